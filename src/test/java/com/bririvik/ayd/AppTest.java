package com.bririvik.ayd;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvik.ayd.activity.LoginActivity;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import stubserver.Store;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** Base of the app's tests: the backend stand-in runs around each test, and the app's permissions are granted. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected Store store;

    /**
     * Screens of an earlier test stay subscribed to the default bus, and a ButterKnife click whose re-enabling post never ran
     * (its view went away) blocks every later bound click: each test starts with a fresh bus and clicks enabled.
     */
    @Before
    public void startBackend() throws Exception {
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        store = StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopBackend() {
        idle(); // runs what the last click posted (ButterKnife re-enables clicks that way), so the next test can click
        StubServer.stop();
    }

    /** Adds an account to the stand-in's store: user row (password "secret1", ledger at zero) and its owner ("4") or driver ("3") row. */
    protected JsonObject account(String phone, String role) {
        String id = "u" + phone;
        JsonObject u = new JsonObject();
        u.addProperty("userid", id);
        u.addProperty("id", Math.abs(phone.hashCode()));
        u.addProperty("username", phone);
        u.addProperty("phone", phone);
        u.addProperty("nickname", phone);
        u.addProperty("password", "secret1");
        u.addProperty("roleId", role);
        for (String k : new String[]{"audit_state", "score", "coin", "isPay", "balance", "invite_money"}) u.addProperty(k, 0);
        store.add("user", u);
        JsonObject party = new JsonObject();
        party.addProperty("user_id", id);
        party.addProperty("audit_state", "0");
        if (role.equals("4")) {
            party.addProperty("owners_id", "o" + phone);
            party.addProperty("phone", phone);
            party.addProperty("username", phone);
            store.add("owners", party);
        } else {
            party.addProperty("drivers_id", "d" + phone);
            party.addProperty("phone_first", phone);
            store.add("driver", party);
        }
        return u;
    }

    /** Makes the account (see account) and logs in through LoginActivity with phone and password, as a user does; returns the main screen. */
    protected MainActivity login(String phone, String role) {
        account(phone, role);
        Application app = RuntimeEnvironment.getApplication();
        new AppPreferences(app).put("protocol", "true");
        LoginActivity a = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText("secret1");
        ((CheckBox) a.findViewById(R.id.yinsicheckbox)).setChecked(true);
        a.findViewById(R.id.login).performClick();
        for (int i = 0; i < 20 && shadowOf(a).peekNextStartedActivity() == null; i++) idle(); // the first answers of a run are slow
        return (MainActivity) next(a);
    }

    /** Starts an activity as the app does (create, start, resume, visible) and lets the main looper run. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        idle();
        return c.get();
    }

    /** Starts the activity with a plain intent, as a screen that nothing else opens is started by the host. */
    protected <T extends Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** Clicks the view of the activity, then lets the answers come in. */
    protected void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** Starts the activity that the given one asked for last. */
    protected Activity next(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from.getClass().getSimpleName(), i != null);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
            return start(c, i);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper and the answers of the backend (xUtils posts them to it) run until xUtils has no request left and the stand-in has been quiet a while. */
    protected void idle() {
        android.os.Looper main = android.os.Looper.getMainLooper();
        for (int i = 0; i < 300; i++) {
            shadowOf(main).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
            if (i >= 3 && !xUtilsBusy() && StubServer.quietFor() >= 250 && shadowOf(main).isIdle()) break;
        }
        shadowOf(main).idle();
    }

    /** True while xUtils has a request queued or running (its answer is then still to be posted to the main looper). */
    private static boolean xUtilsBusy() {
        java.util.concurrent.ThreadPoolExecutor pool = ((org.xutils.common.task.PriorityExecutor)
                org.robolectric.util.ReflectionHelpers.getStaticField(org.xutils.http.HttpTask.class, "HTTP_EXECUTOR")).getThreadPoolExecutor();
        return pool.getActiveCount() > 0 || !pool.getQueue().isEmpty();
    }

    protected void idleFor(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        idle();
    }

    /** All texts shown under a view, for checks and for the start's report. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                out.addAll(texts(g.getChildAt(i)));
            }
        }
        return out;
    }
}
