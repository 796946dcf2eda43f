/*
 * Covers the driver's side of an order: subscribing to a route and grabbing its orders, then
 * starting or cancelling an accepted order. It also covers finishing an order, proposing its price
 * and rating the owner. Orders are seeded as store rows for OWNER with a driver and a state
 * string. Screens are started directly or followed with after, dialogs are answered with tap and
 * ok, and await and expect wait for store rows to change. Messages to the owner go through
 * SocketRelay, where listen gathers the frames sent to a user id so the tests can check their
 * count and content.
 */
package com.bririvik.ayd.orders;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.MyOrderActivity;
import com.bririvik.ayd.activity.order.*;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocketListener;
import stubserver.SocketRelay;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DriverOrdersTest extends OrdersBase {

    /** The subscription screen adds a route with the two-level city picker, lists its orders, grabs one; a taken one is refused; the info hall lists the open ones; delete. */
    @Test
    public void driverSubscribesRouteAndGrabsOrder() throws Exception {
        // Two open orders (state 2), plus one already held by another driver in state 3.
        JsonObject wanted = order(OWNER, null, "2"), alsoWanted = order(OWNER, null, "2"), taken = order(OWNER, "13700000008", "3");
        JsonObject elsewhere = order(OWNER, null, "2");
        // A different start city keeps this order out of the route's orders, while it still shows
        // in the info hall.
        elsewhere.addProperty("city_start", "440300");
        MainActivity main = login(DRIVER, "3");
        Application app = RuntimeEnvironment.getApplication();
        DriverSubscriptionActivity subs = start(DriverSubscriptionActivity.class, new Intent(app, DriverSubscriptionActivity.class));
        click(subs.findViewById(R.id.addroute));
        DriverAddSubscriptionRouteActivity add = (DriverAddSubscriptionRouteActivity) after(subs);
        click(add.findViewById(R.id.startpose));
        tap(dlg(), "广东");
        tap(dlg(), "广州市");
        ok();
        click(add.findViewById(R.id.endpose));
        tap(dlg(), "浙江");
        tap(dlg(), "杭州市");
        ok();
        click(add.findViewById(R.id.confirmBtn));
        // The picked start and end cities are saved as the codes checked below.
        await("the route stored", () -> store.list("route").size() == 1);
        JsonObject route = store.list("route").get(0);
        assertEquals("440100", route.get("start_city").getAsString());
        assertEquals("330100", route.get("end_city").getAsString());

        View root = subs.getWindow().getDecorView();
        ExpandableListView groups = subs.findViewById(R.id.expandablelist);
        // The group title names both cities and counts the route's orders, here 2. The order with
        // the other start city is left out, and so is the taken order, which is not open.
        await("the route listed", () -> find(laid(subs), "广州市->杭州市(2)") != null);
        // Clicking group 0 expands it so its orders load.
        groups.performItemClick(find(root, "广州市->杭州市(2)"), 0, 0);
        await("its orders", () -> find(laid(subs), time(wanted)) != null);
        // The order created later is listed first.
        assertEquals(asList(time(alsoWanted), time(wanted)), times(groups));
        click(rowOf(groups, time(wanted)).findViewById(R.id.orderinfo));
        DriverOrderMatchActivity match = (DriverOrderMatchActivity) after(subs);
        View detail = match.getWindow().getDecorView();
        await("the owner's record", () -> texts(detail).contains("共发布0单,好评率为100%"));
        click(match.findViewById(R.id.qiangdanBtn));
        tap(dlg(), "确认");
        // Grabbing moves the order to state 3 and makes DRIVER its main driver.
        expect(wanted, "3");
        assertEquals("u" + DRIVER, wanted.get("drivers_id_main").getAsString());
        DriverCancelAndStartActivity accepted = (DriverCancelAndStartActivity) after(match);
        assertTrue(texts(accepted.getWindow().getDecorView()).contains(time(wanted)));

        // The taken order is opened directly, with its model in the intent.
        match = start(DriverOrderMatchActivity.class, new Intent(app, DriverOrderMatchActivity.class).putExtra("order", model(taken)));
        click(match.findViewById(R.id.qiangdanBtn));
        tap(dlg(), "确认");
        expectToast("该订单已被抢");
        // The refused grab leaves the other driver on the order.
        assertEquals("u13700000008", taken.get("drivers_id_main").getAsString());

        // Index 3 in the navigation bar opens the info hall.
        click(((ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1)).getChildAt(3));
        tap(laid(main), "替班");
        await("the info hall's 替班 list", () -> find(laid(main), time(elsewhere)) != null);
        // The hall lists the open orders, elsewhere before alsoWanted. wanted was grabbed above
        // and no longer appears.
        assertEquals(asList(time(elsewhere), time(alsoWanted)), shown(main.getWindow().getDecorView(), time(elsewhere)));

        // Deletes the route through the edit dialog.
        tap(root, "编辑");
        tap(dlg(), "广州市->杭州市");
        tap(dlg(), "删除");
        await("the route deleted", () -> store.list("route").isEmpty());
    }

    /** Starting an accepted order tells the owner and offers navigation; the route screen opens; cancelling with a reason gives it back. */
    @Test
    public void driverStartsOrCancelsAcceptedOrder() throws Exception {
        // Both orders are accepted by DRIVER; only the first has car coordinates.
        JsonObject first = order(OWNER, DRIVER, "3"), second = order(OWNER, DRIVER, "3");
        first.addProperty("car_lat", "23.13");
        first.addProperty("car_lng", "113.26");
        account(OWNER, "4");
        // Gathers the frames the relay delivers to the owner's user id.
        List<String> ownerGot = listen("u" + OWNER);
        login(DRIVER, "3");
        Application app = RuntimeEnvironment.getApplication();
        DriverCancelAndStartActivity screen = start(DriverCancelAndStartActivity.class, new Intent(app, DriverCancelAndStartActivity.class).putExtra("order", model(first)));
        // Actions start only after the app's socket is connected, so the owner's messages can go
        // out.
        await("the app's socket", () -> SocketRelay.connected("u" + DRIVER));
        assertTrue(texts(screen.getWindow().getDecorView()).contains("车主0004"));
        click(screen.findViewById(R.id.startBtn));
        tap(dlg(), "确定");
        // Starting moves the order to state 4 and tells the owner.
        expect(first, "4");
        await("the owner told", () -> ownerGot.size() == 1);
        assertTrue(ownerGot.get(0), ownerGot.get(0).contains(DRIVER + "已经发起订单"));
        // After starting, a dialog asks whether to navigate.
        assertTrue(texts(dlg()).contains("确定要导航吗？"));
        click(screen.findViewById(R.id.seeMapdetail));
        assertTrue(after(screen) instanceof RouteSearchActivity);

        screen = start(DriverCancelAndStartActivity.class, new Intent(app, DriverCancelAndStartActivity.class).putExtra("order", model(second)));
        click(screen.findViewById(R.id.cancleBtn));
        tap(dlg(), "确定");
        // An empty reason is refused with a toast, and the dialog stays open for the reason to be
        // typed.
        expectToast("请填入取消原因");
        edit(dlg()).setText("车坏了");
        tap(dlg(), "确定");
        // Cancelling puts the order back to open state 2 and stores the reason.
        expect(second, "2");
        assertEquals("车坏了", second.get("cancel_reason").getAsString());
        await("the owner told", () -> ownerGot.size() == 2);
        assertTrue(ownerGot.get(1), ownerGot.get(1).contains(DRIVER + "已经取消订单"));
    }

    /** 已接运单 by state; completing an order sends the owner the "please pay" frame; in 待付款 the driver proposes a
     * whole price; in 已完成 the driver rates the owner of a paid order; on the owner's phone the frame is a notice opening the payment. */
    @Test
    public void driverCompletesOrderAndProposesPrice() throws Exception {
        // One DRIVER order in each of states 4, 3 and 6; the paid one has no owner rating yet.
        JsonObject running = order(OWNER, DRIVER, "4"), accepted = order(OWNER, DRIVER, "3"), paid = order(OWNER, DRIVER, "6");
        paid.addProperty("is_owners_evaluation", "0");
        List<String> ownerGot = listen("u" + OWNER);
        MyOrderActivity mine = myOrders(login(DRIVER, "3"));
        View root = laid(mine);
        tap(root, "待执行");
        // Each tab lists only the orders in its state.
        assertEquals(asList(time(accepted)), shown(root, time(accepted)));
        tap(root, "执行中");
        assertEquals(asList(time(running)), shown(root, time(running)));
        clickRow(root, time(running));
        DriverProcessActivity process = (DriverProcessActivity) after(mine);
        await("the app's socket", () -> SocketRelay.connected("u" + DRIVER));
        click(process.findViewById(R.id.finishBtn));
        // Finishing moves the order to state 5 and sends the owner a frame with msgId 1, addressed
        // to the owner's user id.
        expect(running, "5");
        await("the owner told", () -> ownerGot.size() == 1);
        assertTrue(ownerGot.get(0), ownerGot.get(0).contains("\"msgId\":\"1\"") && ownerGot.get(0).contains("\"receiverId\":\"u" + OWNER + "\""));

        tap(root, "待付款");
        assertEquals(asList(time(running)), shown(root, time(running)));
        clickRow(root, time(running));
        DriverWaitPayActivity waitPay = (DriverWaitPayActivity) after(mine);
        click(waitPay.findViewById(R.id.editbtn));
        EditText price = dialog().findViewById(R.id.realityMoney);
        // The price dialog starts from the order's 300.
        assertEquals("300", price.getText().toString());
        price.setText("320.5");
        ok();
        // A fractional price is refused, and the state stays 5.
        expectToast("请输入整数金额");
        expect(running, "5");
        click(waitPay.findViewById(R.id.editbtn));
        ((EditText) dialog().findViewById(R.id.realityMoney)).setText("320");
        ok();
        // A whole price moves the order to state 7 and is saved as owner_money. The accepted order
        // stays in state 3.
        expect(running, "7");
        assertEquals("320", running.get("owner_money").getAsString());
        expect(accepted, "3");

        tap(root, "已完成");
        assertEquals(asList(time(paid)), shown(root, time(paid)));
        clickRow(root, time(paid));
        DriverAlreadyPayActivity alreadyPaid = (DriverAlreadyPayActivity) after(mine);
        click(alreadyPaid.findViewById(R.id.gojudge));
        DriverOrderJudgeActivity judge = (DriverOrderJudgeActivity) after(alreadyPaid);
        tap(judge.getWindow().getDecorView(), "付款及时");
        // Tapping the fourth star (index 3) gives a rating of 4.
        click(((ViewGroup) judge.findViewById(R.id.stars)).getChildAt(3));
        ((EditText) judge.findViewById(R.id.otherSay)).setText("很好");
        click(judge.findViewById(R.id.confirm));
        await("the rating stored", () -> paid.has("owner_star"));
        assertEquals(4, paid.get("owner_star").getAsInt());
        // The chosen tag and the typed text are joined with a space.
        assertEquals("付款及时 很好", paid.get("evaluation_owner").getAsString());
        // The rating also adds a work_judge row of type owner.
        assertEquals("owner", store.list("work_judge").get(0).get("type").getAsString());

        // On the owner's phone: the driver's frame becomes the "please pay" notice, which opens that order's payment
        myOrders(login(OWNER, "4"));
        // Resends the frame captured at finishing through a new WebSocket to the relay, so the
        // owner's app receives it.
        new OkHttpClient().newWebSocket(new Request.Builder().url("wss://socket.appserver.example/ws").build(), new WebSocketListener() {}).send(ownerGot.get(0));
        NotificationManager notices = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await("the notice", () -> !shadowOf(notices).getAllNotifications().isEmpty());
        Notification notice = shadowOf(notices).getAllNotifications().get(0);
        // The notice shows the 300 carried in the frame, which was sent before the price became
        // 320. The payment screen reads the order's current 320.
        assertEquals("用户" + OWNER + "请您支付300", String.valueOf(notice.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tapped = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(OrderPayActivity.class.getName(), tapped.getComponent().getClassName());
        OrderPayActivity pay = start(OrderPayActivity.class, tapped);
        await("its amounts", () -> texts(pay.getWindow().getDecorView()).containsAll(asList("320", "司机0003")));
    }

    /** Reopening the start picker and cancelling it keeps the route already picked. */
    @Test
    public void driverKeepsRouteWhenPickerIsCancelled() throws Exception {
        login(DRIVER, "3");
        DriverAddSubscriptionRouteActivity add = start(DriverAddSubscriptionRouteActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriverAddSubscriptionRouteActivity.class));
        click(add.findViewById(R.id.startpose));
        tap(dlg(), "广东");
        tap(dlg(), "广州市");
        ok();
        click(add.findViewById(R.id.endpose));
        tap(dlg(), "浙江");
        tap(dlg(), "杭州市");
        ok();
        click(add.findViewById(R.id.startpose));
        // Cancels the reopened start picker with its negative button.
        click(((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        click(add.findViewById(R.id.confirmBtn));
        await("the route stored", () -> store.list("route").size() == 1);
        // The start city picked first is kept.
        assertEquals("440100", store.list("route").get(0).get("start_city").getAsString());
    }
}
