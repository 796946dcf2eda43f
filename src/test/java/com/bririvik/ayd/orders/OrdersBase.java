package com.bririvik.ayd.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.MyOrderActivity;
import com.bririvik.ayd.model.PlaceOrder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubserver.SocketRelay;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the order tests: orders in the stand-in's shape, views found by their text, the other side's socket. */
abstract class OrdersBase extends AppTest {
    static final String OWNER = "13700000004", DRIVER = "13700000003";

    /** Starts the activity the given one asks for, once it has asked. */
    Activity after(Activity from) {
        await("an activity from " + from.getClass().getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        idle();
        return next(from);
    }

    /** An order of the owner in the given state, taken by the driver when one is named (table "order", PlaceOrder JSON). */
    JsonObject order(String owner, String driver, String state) {
        String id = String.valueOf(9000 + store.list("order").size());
        JsonObject o = new Gson().fromJson("{\"province_start\":\"440000\",\"city_start\":\"440100\",\"coordinate_star\":\"440104\","
                + "\"full_address_start\":\"广东省,广州市,越秀区\",\"province_end\":\"330000\",\"city_end\":\"330100\",\"coordinate_end\":\"330102\","
                + "\"full_address_end\":\"浙江省,杭州市,上城区\",\"goods_type\":\"1\",\"driving\":\"1\",\"license_type\":\"B2\",\"charging_type\":1,"
                + "\"charging_money\":300,\"is_highway\":1,\"car_brand\":\"1\",\"car_brand_name\":\"解放\","
                + "\"models\":\"1\",\"models_name\":\"平板\",\"car_lat\":\"23.13\",\"car_lng\":\"113.26\",\"car_address\":\"越秀区停车场\",\"conductor\":\"1\",\"conductor_name\":\"4.2米\",\"create_date\":\"2026-12-01 08:00:00\"}", JsonObject.class);
        o.addProperty("order_id", id);
        o.addProperty("start_time", "2027-01-" + (10 + store.list("order").size()) + " 08:00");
        o.addProperty("user_id", "u" + owner);
        o.addProperty("phone", owner);
        o.addProperty("ownerphone", owner);
        o.addProperty("ownername", "车主" + owner.substring(7));
        o.addProperty("order_state", state);
        if (driver != null) {
            o.addProperty("drivers_id_main", "u" + driver);
            o.addProperty("drivers_id_main_name", "司机" + driver.substring(7));
            o.addProperty("main_phone", driver);
        }
        return store.add("order", o);
    }

    static PlaceOrder model(JsonObject row) {
        return new Gson().fromJson(row, PlaceOrder.class);
    }

    static String state(JsonObject row) {
        return row.get("order_state").getAsString();
    }

    /** Lays the activity out at a phone's size, so lists and pagers make their rows. */
    static View laid(Activity a) {
        return laid(a.getWindow().getDecorView());
    }

    static View laid(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    /** The first shown view under v (v too) that passes the test. */
    static View first(View v, Predicate<View> test) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (test.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = first(((ViewGroup) v).getChildAt(i), test);
            if (f != null) return f;
        }
        return null;
    }

    /** The first shown view whose own text is the text. */
    static View find(View v, String text) {
        return first(v, x -> x instanceof TextView && text.equals(String.valueOf(((TextView) x).getText())));
    }

    static EditText edit(View v) {
        return (EditText) first(v, x -> x instanceof EditText);
    }

    /** Clicks the view showing the text. */
    void tap(View root, String text) {
        View v = find(root, text);
        assertNotNull("nothing shows " + text, v);
        click(v);
    }

    /** A field of a stored row as text, null when it is not set. */
    static String field(JsonObject row, String key) {
        return row.has(key) ? row.get(key).getAsString() : null;
    }

    static String time(JsonObject row) {
        return row.get("start_time").getAsString();
    }

    /** The list (a RecyclerView) under root that shows the text, once the stand-in's answer has filled it. */
    static ViewGroup list(View root, String text) {
        View[] l = new View[1];
        await("a list showing " + text, () -> (l[0] = first(laid(root), x -> x instanceof RecyclerView && find(x, text) != null)) != null);
        return (ViewGroup) l[0];
    }

    /** The start times a list shows: its orders, one a row. */
    static List<String> times(View list) {
        List<String> out = new ArrayList<>();
        for (String t : texts(list)) if (t.startsWith("2027-")) out.add(t);
        return out;
    }

    /** The orders of the list that shows the text. */
    static List<String> shown(View root, String text) {
        return times(list(root, text));
    }

    /** The row of a list that shows the text. */
    static View rowOf(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) if (find(list.getChildAt(i), text) != null) return list.getChildAt(i);
        throw new AssertionError("no row shows " + text);
    }

    void clickRow(View root, String text) {
        click(rowOf(list(root, text), text));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Clicks the positive button of the latest dialog (an AlertDialog of either kind). */
    void ok() {
        Dialog d = dialog();
        click(d instanceof AlertDialog ? ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE)
                : ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Picks province, city and district (by position) in the city picker's three lists. */
    void pickCity(int... at) {
        ViewGroup lists = (ViewGroup) first(dlg(), x -> x instanceof ListView).getParent();
        for (int i = 0; i < at.length; i++) {
            ((ListView) lists.getChildAt(i)).performItemClick(null, at[i], at[i]);
            idle();
        }
    }

    /** The other side's app on the socket: connects as the user and keeps every frame it gets. */
    List<String> listen(String userid) {
        List<String> got = new CopyOnWriteArrayList<>();
        WebSocket ws = new OkHttpClient().newWebSocket(new Request.Builder().url("wss://socket.appserver.example/ws").build(), new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                got.add(text);
            }
        });
        ws.send("{\"action\":1,\"chatMsg\":{\"senderId\":\"" + userid + "\",\"msgId\":\"0\"},\"extand\":\"\"}");
        await("socket of " + userid, () -> SocketRelay.connected(userid));
        return got;
    }

    /** Lets the app run until done holds (however long the stand-in takes under load), or fails. */
    static void await(String what, BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(50_000_000L);
        }
        assertTrue("timed out waiting for " + what + " (last toast: " + toast() + ")", done.getAsBoolean());
    }

    static void expect(JsonObject row, String state) {
        await("order state " + state, () -> state.equals(state(row)));
    }

    static void expectToast(String text) {
        await("toast " + text, () -> text.equals(toast()));
    }

    /** Clicks as a user does: one tap, then the screen settles (ButterKnife ignores a second click in the same frame). */
    void click(View v) {
        v.performClick();
        idle();
    }

    /** The latest dialog's views. */
    static View dlg() {
        return dialog().getWindow().getDecorView();
    }

    /** Me → 已接运单: the user's orders by state. */
    MyOrderActivity myOrders(MainActivity main) {
        click(((ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1)).getChildAt(4));
        click(main.findViewById(R.id.alreadypayimag));
        return (MyOrderActivity) after(main);
    }
}
