/*
 * Drives the owner's order screens end to end: each test seeds order rows with order(), logs in as
 * the owner, moves between activities by clicking views and taking the started activity with
 * after(), then checks both what the screens show and how the stored JsonObject rows changed. The
 * screens and the socket change those rows asynchronously, so state checks go through expect() and
 * await(), which run the main looper until the row matches. after() must come after the click that
 * starts the next activity, and dlg() and ok() act only on the latest dialog.
 */
package com.bririvik.ayd.orders;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.MyOrderActivity;
import com.bririvik.ayd.activity.order.*;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;


import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class OwnerOrdersTest extends OrdersBase {

    /** Centre 替班招聘 → the form (an empty place gets the app's message) → beforeOrder → confirm → addOrder, stored 待匹配. */
    @Test
    public void ownerPlacesOrder() throws Exception {
        // Seeding one waiting order first puts the placed one at index 1, and the final size of 2
        // shows that exactly one row was added.
        order(OWNER, null, "2");
        MainActivity main = login(OWNER, "4");
        // The navigation bar's inner group; its child 2 is the centre tab that shows the 替班招聘
        // entry.
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1);
        click(bar.getChildAt(2));
        // The entry is found by its label and its icon is clicked through the label's parent,
        // since the icon has no text of its own.
        click(((ViewGroup) find(main.getWindow().getDecorView(), "替班招聘").getParent()).findViewById(R.id.menu_icon_iv));
        PlaceOrderActivity place = (PlaceOrderActivity) after(main);
        View form = place.getWindow().getDecorView();
        // Submitting the untouched form must stop at the first check, the start place.
        click(form.findViewById(R.id.orderBtn));
        expectToast("请选择出发地！");

        click(form.findViewById(R.id.startPlace));
        pickCity(0, 1, 2);
        click(form.findViewById(R.id.targetPlace));
        pickCity(1, 0, 0);
        click(form.findViewById(R.id.startTime));
        // ok() is called twice, each time accepting whichever dialog is latest after the
        // start-time click.
        ok();
        ok();
        ((EditText) form.findViewById(R.id.money)).setText("350");
        click(form.findViewById(R.id.carAttrEdit));
        View attrs = dlg();
        // In each of the three chip groups the last child's second view is checked; the confirm
        // screen then has to show 东风.
        for (int groupId : new int[]{R.id.markgrid, R.id.typeLayout, R.id.longLayout}) {
            ViewGroup chips = attrs.findViewById(groupId);
            ((RadioButton) ((ViewGroup) chips.getChildAt(chips.getChildCount() - 1)).getChildAt(1)).setChecked(true);
        }
        ok();
        click(form.findViewById(R.id.carinfo));
        View info = dlg();
        tap(info, "B2");
        tap(info, "主驾");
        tap(info, "按趟/人");
        ok();
        click(form.findViewById(R.id.orderBtn));

        OwnerConfirmOrderActivity confirm = (OwnerConfirmOrderActivity) after(place);
        List<String> shown = texts(confirm.getWindow().getDecorView());
        // 350.0元/人/趟 is the typed 350 shown with the 按趟/人 charging choice.
        assertTrue(shown.toString(), shown.containsAll(asList("深圳市,南山区", "杭州市,上城区", "主驾", "350.0元/人/趟", "东风", "B2")));
        click(confirm.findViewById(R.id.confirmBtn));
        assertTrue(after(confirm) instanceof MainActivity);
        JsonObject placed = store.list("order").get(1);
        expect(placed, "2");
        assertEquals("u" + OWNER, placed.get("user_id").getAsString());
        assertEquals("440300", placed.get("city_start").getAsString());
        // driving becomes "3" from the 主驾 tap, replacing the template's "1".
        assertEquals("3", placed.get("driving").getAsString());
        assertEquals("主驾", field(placed, "driving_name"));
        assertEquals(2, store.list("order").size());
    }

    /** Me 已接运单 → the owner's orders, each in the tab of its state; the paid and the running one show the driver's
     * record; cancel with a reason (a taken order's driver is told); edit the price and the car. */
    @Test
    public void ownerTracksCancelsAndEditsOrders() throws Exception {
        // With n rows already stored, order() gives id 9000+n and start time 2027-01-(10+n) 08:00,
        // so each row has its own time and lists can be compared by times; the sixth row belongs
        // to another owner and must never show.
        JsonObject waiting = order(OWNER, null, "2"), second = order(OWNER, null, "2"), taken = order(OWNER, DRIVER, "3");
        JsonObject running = order(OWNER, DRIVER, "4"), paid = order(OWNER, DRIVER, "6"), others = order("13700000009", null, "2");
        // One rated order for the driver is what the paid and running screens render as
        // 共接1单,好评率为100%.
        paid.addProperty("driving_star", 5);
        account(DRIVER, "3");
        List<String> driverGot = listen("u" + DRIVER);
        MainActivity main = login(OWNER, "4");
        MyOrderActivity mine = myOrders(main);
        View root = laid(mine);
        // The tab open first lists only the paid order (state 6).
        assertEquals(asList(time(paid)), shown(root, time(paid)));
        clickRow(root, time(paid));
        Activity paidScreen = after(mine);
        assertTrue(paidScreen instanceof OwnerAlreadyPayActivity);
        await("the driver's record", () -> texts(paidScreen.getWindow().getDecorView()).contains("共接1单,好评率为100%"));
        tap(root, "执行中");
        assertEquals(asList(time(running)), shown(root, time(running)));
        clickRow(root, time(running));
        Activity process = after(mine);
        assertTrue(process instanceof OwnerOrderProcessActivity);
        await("the driver's record", () -> texts(process.getWindow().getDecorView()).contains("共接1单,好评率为100%"));
        tap(root, "待执行");
        assertEquals(asList(time(taken)), shown(root, time(taken)));
        tap(root, "待匹配");
        // Newest first: second was stored after waiting, so its time comes first.
        assertEquals(asList(time(second), time(waiting)), shown(root, time(waiting)));

        clickRow(root, time(waiting));
        OwnerWaitMatchActivity detail = (OwnerWaitMatchActivity) after(mine);
        click(detail.findViewById(R.id.cancleBtn));
        // Confirming with no reason gives the message and keeps the dialog, which the next lines
        // fill in and confirm again.
        tap(dlg(), "确定");
        expectToast("请输入取消原因");
        edit(dlg()).setText("车已找到");
        tap(dlg(), "确定");
        // Cancelling sets the state to "0" and stores the typed reason.
        expect(waiting, "0");
        assertEquals("车已找到", waiting.get("cancel_reason").getAsString());

        tap(root, "待执行");
        clickRow(root, time(taken));
        detail = (OwnerWaitMatchActivity) after(mine);
        click(detail.findViewById(R.id.cancleBtn));
        edit(dlg()).setText("行程取消");
        tap(dlg(), "确定");
        expect(taken, "0");
        await("the driver told", () -> driverGot.size() == 1);
        // The notice names the owner by the phone's last four digits: substring(7) of 13700000004
        // gives 0004.
        assertTrue(driverGot.get(0), driverGot.get(0).contains("\"extand\":\"车主0004已经取消订单\""));
        // The cancelled order must also leave the 待执行 list once re-laid.
        assertNull(find(laid(root), time(taken)));

        tap(root, "待匹配");
        assertEquals(asList(time(second)), shown(root, time(second)));
        clickRow(root, time(second));
        detail = (OwnerWaitMatchActivity) after(mine);
        click(detail.findViewById(R.id.editBtn));
        OwnerEditOrderActivity edit = (OwnerEditOrderActivity) after(detail);
        ((EditText) edit.findViewById(R.id.money)).setText("150");
        click(edit.findViewById(R.id.editorderBtn));
        // 150 is under the 200 floor, so nothing is saved and the message shows.
        expectToast("运输费用不能低于200元！");
        ((EditText) edit.findViewById(R.id.money)).setText("420");
        click(edit.findViewById(R.id.carAttrEdit));
        for (int groupId : new int[]{R.id.markgrid, R.id.typeLayout, R.id.longLayout}) {
            ViewGroup chips = dlg().findViewById(groupId);
            ((RadioButton) ((ViewGroup) chips.getChildAt(chips.getChildCount() - 1)).getChildAt(2)).setChecked(true);
        }
        ok();
        click(edit.findViewById(R.id.editorderBtn));
        // The save answers asynchronously, so this polls the row for the new price.
        await("the edit stored", () -> second.get("charging_money").getAsInt() == 420);
        assertEquals(asList("重汽", "厢式", "9.6米", "单驾"), asList(field(second, "car_brand_name"), field(second, "models_name"), field(second, "conductor_name"), field(second, "driving_name")));
        // My orders is opened again from the main screen so the detail is reloaded from the stored
        // row.
        mine = myOrders(main);
        tap(laid(mine), "待匹配");
        clickRow(laid(mine), time(second));
        assertTrue(texts(after(mine).getWindow().getDecorView()).containsAll(asList("重汽", "厢式", "9.6米")));
        // Editing keeps the order waiting and leaves the other owner's row as it was.
        expect(second, "2");
        expect(others, "2");
    }

    /** The 待匹配 tab pages on to its second page, though the 待执行 tab beside it has loaded too. */
    @Test
    public void ownerPagesThroughWaitingOrders() throws Exception {
        // Six waiting orders and one taken order, so the 待执行 tab beside 待匹配 also has a row to
        // load.
        JsonObject oldest = order(OWNER, null, "2"), newest = null;
        for (int i = 0; i < 5; i++) newest = order(OWNER, null, "2");
        order(OWNER, DRIVER, "3");
        View root = laid(myOrders(login(OWNER, "4")));
        tap(root, "待匹配");
        // The list is found by the newest time because newest-first order puts it on the first
        // page.
        RecyclerView waiting = (RecyclerView) list(root, time(newest));
        // Scrolling near the end, laying out again and idling a second gives the list the chance
        // to ask for its next page.
        waiting.scrollToPosition(4);
        laid(root);
        idleFor(1000);
        await("the second page", () -> waiting.getAdapter().getItemCount() == 6);
        waiting.scrollToPosition(5);
        // The oldest order is the sixth row, reachable only once the second page has been added.
        assertNotNull(find(laid(root), time(oldest)));
    }


    /** The payment shows the amounts; WeChat stays unpaid; the card pays with its SMS code (a wrong one gets the message); then the rating. */
    @Test
    public void ownerPaysOrderAndRatesDriver() throws Exception {
        JsonObject due = order(OWNER, DRIVER, "7"), other = order(OWNER, DRIVER, "7");
        // owner_money is what the pay screen has to show as the amount.
        due.addProperty("owner_money", "320");
        login(OWNER, "4");
        for (String no : new String[]{"6222000011112222", "6228000033334444"}) {
            // Two cards for the owner, each given the last four digits of its number as id; the
            // card spinner must list both.
            store.add("user_bank", new JsonParser().parse("{id:" + no.substring(12) + ",userid:u" + OWNER + ",card_no:'" + no + "',bank_name:工商银行}").getAsJsonObject());
        }
        Application app = RuntimeEnvironment.getApplication();
        OrderPayActivity pay = start(OrderPayActivity.class, new Intent(app, OrderPayActivity.class).putExtra("order", model(due)));
        List<String> shown = texts(pay.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(asList("320", "司机0003", DRIVER)));

        click(pay.findViewById(R.id.wechatPay));
        click(pay.findViewById(R.id.confirm));
        // WeChat only records a prepay (bizOrderNo); idling first lets late callbacks run before
        // checking the state is still 7.
        await("the WeChat prepay", () -> due.has("bizOrderNo"));
        idle();
        expect(due, "7");

        click(pay.findViewById(R.id.cardPay));
        assertEquals(2, ((Spinner) pay.findViewById(R.id.cardList)).getAdapter().getCount());
        click(pay.findViewById(R.id.getverificationcode));
        expectToast("获取验证码成功");
        String code = store.code(OWNER);
        ((EditText) pay.findViewById(R.id.verificationcode)).setText(code.equals("111111") ? "222222" : "111111");
        click(pay.findViewById(R.id.confirm));
        expectToast("验证码错误");
        // paymentsPaid is set only after the wrong-code attempt, then the right code moves only
        // due to state 6.
        store.paymentsPaid = true;
        ((EditText) pay.findViewById(R.id.verificationcode)).setText(code);
        click(pay.findViewById(R.id.confirm));
        expect(due, "6");
        expect(other, "7");

        OrderJudgeActivity judge = (OrderJudgeActivity) after(pay);
        click(judge.findViewById(R.id.btnClean));
        // Child 4 is the fifth star, stored as driving_star 5.
        click(((ViewGroup) judge.findViewById(R.id.stars)).getChildAt(4));
        ((EditText) judge.findViewById(R.id.otherSay)).setText("准时");
        click(judge.findViewById(R.id.confirm));
        await("the rating stored", () -> due.has("driving_star"));
        assertEquals(5, due.get("driving_star").getAsInt());
        assertEquals("1", due.get("is_evaluation").getAsString());
        // The rating adds one work_judge row of type driver.
        assertEquals("driver", store.list("work_judge").get(0).get("type").getAsString());
        OrderJudgeDetailActivity detail = start(OrderJudgeDetailActivity.class, new Intent(app, OrderJudgeDetailActivity.class).putExtra("order", model(due)));
        assertTrue(texts(detail.getWindow().getDecorView()).contains("评价内容:" + due.get("evaluation_driver").getAsString()));
    }

    /** The list of past orders (from its intent) re-orders a copy, placed as a new order; the car position screen opens from its intent. */
    @Test
    public void ownerReordersFromHistory() throws Exception {
        // Three orders of the owner (paid and rated, cancelled, waiting) and one of another owner,
        // which the history must leave out.
        JsonObject old = order(OWNER, DRIVER, "6"), cancelled = order(OWNER, null, "0"), waiting = order(OWNER, null, "2");
        old.addProperty("is_evaluation", "1");
        order("13700000009", null, "2");
        login(OWNER, "4");
        Application app = RuntimeEnvironment.getApplication();
        OwnerPlaceOrderListActivity history = start(OwnerPlaceOrderListActivity.class, new Intent(app, OwnerPlaceOrderListActivity.class));
        View root = laid(history);
        // Newest first, so old is at position 2.
        assertEquals(asList(time(waiting), time(cancelled), time(old)), shown(root, time(old)));
        RecyclerView rows = (RecyclerView) list(root, time(old));
        RecyclerView.ViewHolder rated = rows.findContainingViewHolder(rowOf(rows, time(old)));
        TextView label = rated.itemView.findViewById(R.id.btntext);
        assertEquals("已评价", label.getText().toString());
        // Binding the rated row's holder to position 0, the waiting order, shows the label is
        // reset, not kept; binding it back to 2 restores the row before it is clicked.
        rows.getAdapter().bindViewHolder(rated, 0);
        assertEquals("the waiting order's row keeps no label of the rated one", "", label.getText().toString());
        rows.getAdapter().bindViewHolder(rated, 2);
        click(rowOf(list(root, time(old)), time(old)).findViewById(R.id.circleBtn));
        PlaceOrderActivity place = (PlaceOrderActivity) after(history);
        View form = place.getWindow().getDecorView();
        // The copy keeps the old order's charging_money of 300.
        assertEquals("300", ((EditText) form.findViewById(R.id.money)).getText().toString());
        click(form.findViewById(R.id.orderBtn));
        // The start time is not copied, so the form stops there until one is picked.
        expectToast("请选择发车时间！");
        click(form.findViewById(R.id.startTime));
        ok();
        ok();
        click(form.findViewById(R.id.orderBtn));
        OwnerConfirmOrderActivity confirm = (OwnerConfirmOrderActivity) after(place);
        click(confirm.findViewById(R.id.confirmBtn));
        after(confirm);
        // Four rows were seeded, so the copy is the fifth.
        JsonObject copy = store.list("order").get(4);
        assertEquals("2", state(copy));
        assertEquals(old.get("full_address_end").getAsString(), copy.get("full_address_end").getAsString());
        assertEquals("4.2米", copy.get("conductor_name").getAsString());
        // Re-ordering leaves the original paid order in state 6.
        expect(old, "6");

        ShowCarposActivity map = start(ShowCarposActivity.class, new Intent(app, ShowCarposActivity.class).putExtra("lat", "23.13").putExtra("lon", "113.26"));
        // The screen stays open when given lat and lon as string extras.
        assertTrue(!map.isFinishing());
    }

    /** A tag ticked and unticked again is not sent with the rating. */
    @Test
    public void ownerRatingLeavesOutUntickedTag() throws Exception {
        JsonObject paid = order(OWNER, DRIVER, "6");
        login(OWNER, "4");
        OrderJudgeActivity judge = start(OrderJudgeActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderJudgeActivity.class).putExtra("order", model(paid)));
        // btnClean is clicked twice, so it ends unticked; only btnRenlu stays ticked.
        click(judge.findViewById(R.id.btnClean));
        click(judge.findViewById(R.id.btnClean));
        click(judge.findViewById(R.id.btnRenlu));
        click(((ViewGroup) judge.findViewById(R.id.stars)).getChildAt(4));
        ((EditText) judge.findViewById(R.id.otherSay)).setText("准时");
        click(judge.findViewById(R.id.confirm));
        await("the rating stored", () -> paid.has("driving_star"));
        // The stored text is the one ticked tag and the typed words joined by a space, with
        // nothing from btnClean.
        assertEquals("快速准时 准时", paid.get("evaluation_driver").getAsString());
    }
}
