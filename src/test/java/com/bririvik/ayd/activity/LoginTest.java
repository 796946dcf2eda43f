/*
 * Checks the login screen and the session it leaves in AppPreferences. It covers password and
 * SMS-code logins for a driver (role 3) and an owner (role 4), their error toasts, and logout and
 * account deletion from the settings screens. loginScreen, submit and passwordLogin drive the
 * form, while startedClass and the click/find pair inspect what an action launched and press
 * dialog buttons by their label.
 */
package com.bririvik.ayd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.AccountActivity;
import com.bririvik.ayd.activity.me.SettingActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {
    static final String DRIVER = "13800000003", OWNER = "13800000004";

    AppPreferences prefs;

    /**
     * Runs before each test. Storing protocol as true keeps the login screen from showing the
     * privacy dialog, and the two accounts are added with roles 3 and 4.
     */
    @Before
    public void accounts() {
        prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.put("protocol", "true");
        account(DRIVER, "3");
        account(OWNER, "4");
    }

    private LoginActivity loginScreen() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Always ticks consent and calls idle() after the click so that toasts and started activities
     * are ready to assert. The same screen can be submitted several times in one test.
     */
    private void submit(LoginActivity a, String phone, String secret) {
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.password)).setText(secret);
        a.yinsicheckbox.setChecked(true);
        a.findViewById(R.id.login).performClick();
        idle();
    }

    /**
     * Every account here logs in with secret1. The cast fails if login started anything other than
     * MainActivity.
     */
    private MainActivity passwordLogin(String phone) {
        LoginActivity a = loginScreen();
        submit(a, phone, "secret1");
        return (MainActivity) next(a);
    }

    /**
     * Compares only the last tabs.length labels of the navigation bar. With seven labels and five
     * expected, subList(2, 7) is compared. Math.max keeps the start at 0 when there are fewer
     * labels, and the size mismatch then fails the assertion.
     */
    private void assertTabs(MainActivity main, String... tabs) {
        List<String> shown = texts(main.getNavigationBar());
        assertEquals(Arrays.asList(tabs), shown.subList(Math.max(0, shown.size() - tabs.length), shown.size()));
    }

    /**
     * getNextStartedActivity consumes the recorded intent, so a later call only sees activities
     * started after this one.
     */
    private static String startedClass(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void driverLogsInWithPassword() {
        MainActivity main = passwordLogin(DRIVER);
        assertTabs(main, "首页", "领活", "发布", "信息大厅", "我的");
        // A driver login stores the username, a token the store maps to a user, user_info with
        // role 3 and driver_info, but no owners_info and no password.
        assertEquals(DRIVER, prefs.getString("username", ""));
        assertNotNull(store.userOfToken(prefs.getString("access_token", null)));
        assertTrue(prefs.getString("user_info", "").contains("\"roleId\":\"3\""));
        assertTrue(prefs.getString("driver_info", "").contains("d" + DRIVER));
        assertNull(prefs.getString("owners_info", null));
        assertNull(prefs.getString("password", null));
    }

    @Test
    public void ownerLogsInWithPassword() {
        MainActivity main = passwordLogin(OWNER);
        assertTabs(main, "首页", "派工", "发布", "信息大厅", "我的");
        assertTrue(prefs.getString("user_info", "").contains("\"roleId\":\"4\""));
        assertTrue(prefs.getString("owners_info", "").contains("o" + OWNER));
        assertNull(prefs.getString("driver_info", null));
    }

    @Test
    public void passwordLoginErrors() {
        LoginActivity a = loginScreen();
        submit(a, "", "secret1");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // The same screen is reused. A wrong password shows its toast, starts nothing and leaves
        // username empty. An unknown phone then shows its own toast and opens RegisterActivity.
        submit(a, DRIVER, "wrong");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(startedClass(a));
        assertEquals("", prefs.getString("username", ""));
        submit(a, "13900000000", "secret1");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.class.getName(), startedClass(a));
    }

    @Test
    public void logsInWithSmsCode() {
        LoginActivity a = loginScreen();
        // Switching to code login changes the link text to the password-login label. In this mode
        // the code goes into the password field, which is why submit passes it as the secret.
        a.findViewById(R.id.tv_loginmethod).performClick();
        idle();
        assertEquals("账号密码登录", a.tv_loginmethod.getText().toString());
        ((EditText) a.findViewById(R.id.phone)).setText(OWNER);
        a.findViewById(R.id.getverificationcode).performClick();
        idle();
        String code = store.code(OWNER);
        assertNotNull(code);
        // A code that differs from the issued one (111111 when the issued code is 000000, else
        // 000000) must start nothing before the real code is accepted.
        submit(a, OWNER, code.equals("000000") ? "111111" : "000000");
        assertNull(startedClass(a));
        submit(a, OWNER, code);
        assertTabs((MainActivity) next(a), "首页", "派工", "发布", "信息大厅", "我的");
        assertEquals(OWNER, prefs.getString("username", ""));
    }

    @Test
    public void smsCodeForUnknownPhoneLeadsToRegister() {
        LoginActivity a = loginScreen();
        a.findViewById(R.id.tv_loginmethod).performClick();
        idle();
        ((EditText) a.findViewById(R.id.phone)).setText("13900000000");
        a.findViewById(R.id.getverificationcode).performClick();
        idle();
        assertEquals("手机号不存在！", ShadowToast.getTextOfLatestToast());
        assertEquals(RegisterActivity.class.getName(), startedClass(a));
    }

    @Test
    public void logsOutFromSettings() {
        passwordLogin(DRIVER);
        SettingActivity s = start(SettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
        s.findViewById(R.id.logout).performClick();
        click(ShadowDialog.getLatestDialog(), "退出");
        idle();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(s.isFinishing());
        assertEquals("", prefs.getString("username", ""));
        assertNull(prefs.getString("access_token", null));
        // A fresh login screen must stay open and not move on to MainActivity, which shows that
        // the stored session is gone.
        LoginActivity again = loginScreen();
        assertNotEquals(MainActivity.class.getName(), startedClass(again));
        assertFalse(again.isFinishing());
    }

    @Test
    public void deletesAccountFromAccountSettings() {
        passwordLogin(OWNER);
        AccountActivity a = start(AccountActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class));
        a.findViewById(R.id.logout).performClick();
        click(ShadowDialog.getLatestDialog(), "确定");
        click(ShadowDialog.getLatestDialog(), "确定");
        idle();
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), startedClass(a));
        assertTrue(a.isFinishing());
        assertEquals("", prefs.getString("username", ""));
        assertNull(store.find("user", "username", OWNER));
        // Consent is stored again so the reopened login screen shows no privacy dialog. Logging in
        // with the deleted phone then reports an unknown user.
        prefs.put("protocol", "true");
        LoginActivity again = loginScreen();
        submit(again, OWNER, "secret1");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }

    private static void click(Dialog d, String label) {
        Button b = find(d.getWindow().getDecorView(), label);
        assertNotNull("no button " + label, b);
        b.performClick();
    }

    /**
     * Depth-first search of the view tree. Returns the first Button whose text equals label
     * exactly, or null. click turns null into an assertion failure naming the label.
     */
    private static Button find(View v, String label) {
        if (v instanceof Button && label.equals(((TextView) v).getText().toString())) {
            return (Button) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                Button b = find(((ViewGroup) v).getChildAt(i), label);
                if (b != null) {
                    return b;
                }
            }
        }
        return null;
    }
}
