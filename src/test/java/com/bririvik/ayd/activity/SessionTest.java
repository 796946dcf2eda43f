/*
 * Exercises the session after login: the socket that delivers notifications, the timed token
 * refresh, and the return to login when a stored token is rejected. account seeds an owner with
 * role 4 and password secret1. await polls a condition while running the main looper, and
 * notification waits until notification id 3 carries a given text.
 */
package com.bririvik.ayd.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.MyInfoActivity;
import com.bririvik.ayd.activity.order.OrderPayActivity;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.service.TimerService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import stubserver.SocketRelay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SessionTest extends AppTest {
    static final String PHONE = "13800000005", ID = "u13800000005";

    @Test
    public void socketNotifiesAndTokenRefreshes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(app);
        prefs.put("protocol", "true");
        account();
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // The test waits for mWebSocket to be set before it logs in.
        await("login screen's socket", () -> login.mWebSocket != null);
        ((EditText) login.findViewById(R.id.phone)).setText(PHONE);
        ((EditText) login.findViewById(R.id.password)).setText("secret1");
        ((CheckBox) login.findViewById(R.id.yinsicheckbox)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        idle();
        // Login must start TimerService. Robolectric only records that intent, so the test builds
        // and creates the service itself.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(TimerService.class.getName(), service.getComponent().getClassName());
        String firstToken = prefs.getString("access_token", "");
        Robolectric.buildService(TimerService.class, service).create();
        Activity main = next(login);
        assertTrue(main instanceof MainActivity);

        // Waits until the relay has a connection registered under the user's id before a second
        // client sends to it.
        await("CONNECT with the user's id", () -> SocketRelay.connected(ID));
        WebSocket other = new OkHttpClient().newWebSocket(new Request.Builder().url("wss://socket.appserver.example/ws").build(), new WebSocketListener() { });
        // Action 2 carries a chat message whose msg is itself escaped JSON with phone, owner_money
        // 255.0 and order_id 77. The notification must read 用户13900000001请您支付255 and open
        // OrderPayActivity with order 77.
        other.send("{\"action\":2,\"chatMsg\":{\"senderId\":\"d1\",\"receiverId\":\"" + ID + "\",\"msgId\":\"1\","
                + "\"msg\":\"{\\\"phone\\\":\\\"13900000001\\\",\\\"owner_money\\\":\\\"255.0\\\",\\\"order_id\\\":\\\"77\\\"}\"},\"extand\":\"\"}");
        Notification pay = notification("用户13900000001请您支付255");
        Intent open = shadowOf(pay.contentIntent).getSavedIntent();
        assertEquals(OrderPayActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("77", ((PlaceOrder) open.getSerializableExtra("order")).getOrder_id());

        // When extand holds text, the notification shows that text and opens MyInfoActivity. Both
        // messages end up in the store's chat list.
        other.send("{\"action\":2,\"chatMsg\":{\"senderId\":\"d1\",\"receiverId\":\"" + ID + "\",\"msgId\":\"4\",\"msg\":\"x\"},\"extand\":\"13900000001已经取消订单\"}");
        Notification info = notification("13900000001已经取消订单");
        assertEquals(MyInfoActivity.class.getName(), shadowOf(info.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(2, store.list("chat").size());
        other.close(1000, null);

        prefs.put("expiretime", System.currentTimeMillis()); // the login's token runs out
        // Waits for a new access_token, then checks that the store maps it to the same user id.
        await("token refreshed", () -> !prefs.getString("access_token", "").equals(firstToken));
        String token = prefs.getString("access_token", "");
        assertEquals(ID, store.userOfToken(token).get("userid").getAsString());
        // expires_in is in seconds: the next 10-second check must not refresh again
        assertTrue(prefs.getLong("expiretime", 0) > System.currentTimeMillis() + 60000);
    }

    @Test
    public void unauthorizedSessionGoesBackToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(app);
        account();
        prefs.put("protocol", "true");
        prefs.put("username", PHONE);
        prefs.put("access_token", "expired-token");
        prefs.put("user_info", "{\"userid\":\"" + ID + "\",\"username\":\"" + PHONE + "\",\"phone\":\"" + PHONE + "\",\"roleId\":\"4\"}");
        prefs.put("owners_info", "{\"user_id\":\"" + ID + "\",\"audit_state\":\"0\"}");

        // With username, token, user_info and owners_info stored, the login screen goes straight
        // to MainActivity. expired-token is not a token the store issued in this test, so the
        // session is rejected.
        Activity main = next(start(LoginActivity.class, new Intent(app, LoginActivity.class)));
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("用户权限已失效")); // some screens write "," for "，"
        // The rejection clears username and access_token, and MainActivity starts LoginActivity
        // again.
        assertEquals("", prefs.getString("username", ""));
        assertEquals("", prefs.getString("access_token", ""));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    private void account() {
        // The user's audit state, score and coin start at zero. The owner row links back through
        // user_id and carries owners_id o plus the phone.
        JsonObject u = new Gson().fromJson("{\"password\":\"secret1\",\"roleId\":\"4\",\"audit_state\":0,\"score\":0,\"coin\":0}", JsonObject.class);
        u.addProperty("userid", ID);
        u.addProperty("username", PHONE);
        u.addProperty("phone", PHONE);
        store.add("user", u);
        JsonObject owner = new JsonObject();
        owner.addProperty("user_id", ID);
        owner.addProperty("owners_id", "o" + PHONE);
        owner.addProperty("audit_state", "0");
        store.add("owners", owner);
    }

    private Notification notification(String text) throws Exception {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        await("notification " + text, () -> {
            // Only the notification posted with id 3 is read. A later post with that id replaces
            // it, which is how the second wait sees the cancellation text.
            Notification n = shadowOf(nm).getNotification(3);
            return n != null && text.equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        });
        return shadowOf(nm).getNotification(3);
    }

    private void await(String what, Callable<Boolean> done) throws Exception {
        // Polls up to 300 times, idling the main looper and sleeping 100 ms between checks, about
        // 30 seconds in all. The final call turns a timeout into a failure naming what was
        // awaited.
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertTrue("timed out waiting for " + what, done.call());
    }
}
