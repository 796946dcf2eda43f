/*
 * Registers accounts through the form reached from the login screen, then checks what the store
 * and preferences hold. fill walks the whole form: code request, password, code from the store,
 * area picker, role sheet and consent tick. submit presses register and returns the activity it
 * started, or null. The first test registers a driver and an owner and logs in again. The second
 * walks the consent, wrong-code and duplicate-phone refusals, in that order.
 */
package com.bririvik.ayd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    private LoginActivity login() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    private Activity openRegister() {
        LoginActivity login = login();
        login.findViewById(R.id.md_public).performClick();
        Activity register = next(login);
        assertEquals(RegisterActivity.class, register.getClass());
        return register;
    }

    /**
     * click runs AppTest's idle() after the click, while tap only runs tasks queued on the main
     * looper. The form uses tap to open the area and role pickers.
     */
    private void click(View v) {
        v.performClick();
        idle();
    }

    private void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds every view under v, v included, that is an instance of type to out in depth-first
     * order, and returns out.
     */
    private static <T extends View> List<T> find(View v, Class<T> type, List<T> out) {
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), type, out);
        }
        return out;
    }

    /**
     * Clicks the first TextView in the dialog whose text equals text exactly. Throws an
     * AssertionError when none does.
     */
    private static void clickText(Dialog d, String text) {
        for (TextView t : find(d.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            if (text.equals(t.getText().toString())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text + " in dialog");
    }

    /** Fills the whole form as a user does (code from the server, area from the picker, role from the sheet). */
    private void fill(Activity reg, String phone, String password, String role) {
        type(reg, R.id.phone, phone);
        click(reg.findViewById(R.id.getverificationcode));
        assertNotNull("code issued", store.code(phone));
        type(reg, R.id.password, password);
        type(reg, R.id.verificationcode, store.code(phone));
        tap(reg.findViewById(R.id.area));
        // Picks position 0 in every list the area dialog holds, which the first test expects to
        // yield 广东省-广州市-越秀区.
        List<ListView> lists = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, new ArrayList<>());
        for (ListView l : lists) {
            l.performItemClick(null, 0, 0);
        }
        tap(reg.findViewById(R.id.role_ll));
        clickText(ShadowDialog.getLatestDialog(), role);
        ((CheckBox) reg.findViewById(R.id.yinsicheckbox)).setChecked(true);
    }

    private Intent submit(Activity reg) {
        reg.findViewById(R.id.registerBtn).performClick();
        idle();
        return shadowOf(reg).getNextStartedActivity();
    }

    @Test
    public void registersDriverAndOwnerThenLogsIn() {
        Activity reg = openRegister();
        fill(reg, "13800001111", "secret1", "司机");
        assertEquals("广东省-广州市-越秀区", ((EditText) reg.findViewById(R.id.area)).getText().toString());
        Intent main = submit(reg);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        JsonObject user = store.find("user", "username", "13800001111");
        // Those first entries must be saved on the user as province 440000, city 440100 and area
        // 440104, along with role 3 and a linked driver row. The password is not kept in
        // preferences.
        assertEquals("3", user.get("roleId").getAsString());
        assertEquals(440000, user.get("province_code").getAsInt());
        assertEquals(440100, user.get("city_code").getAsInt());
        assertEquals(440104, user.get("area_access").getAsInt());
        assertNotNull(store.find("driver", "user_id", user.get("userid").getAsString()));
        AppPreferences prefs = new AppPreferences(reg);
        assertEquals("13800001111", prefs.getString("username", ""));
        assertNotNull(prefs.getString("driver_info", null));
        assertNull(prefs.getString("password", null));

        // Clearing the preferences ends the first session, so the login screen opened next stays
        // on the form.
        prefs.clear();
        Activity reg2 = openRegister();
        fill(reg2, "13900002222", "secret2", "企业或车主");
        assertEquals(MainActivity.class.getName(), submit(reg2).getComponent().getClassName());
        assertEquals("4", store.find("user", "username", "13900002222").get("roleId").getAsString());
        assertNotNull(new AppPreferences(reg2).getString("owners_info", null));

        // After clearing again, the driver logs in with the password chosen at registration.
        new AppPreferences(reg2).clear();
        LoginActivity login = login();
        type(login, R.id.phone, "13800001111");
        type(login, R.id.password, "secret1");
        ((CheckBox) login.findViewById(R.id.yinsicheckbox)).setChecked(true);
        click(login.findViewById(R.id.login));
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusesUncheckedConsentWrongCodeAndRegisteredPhone() {
        Activity reg = openRegister();
        fill(reg, "13800001111", "secret1", "司机");
        ((CheckBox) reg.findViewById(R.id.yinsicheckbox)).setChecked(false);
        assertNull(submit(reg));
        assertEquals("请先阅读同意并勾选示例出行用户隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.yinsicheckbox)).setChecked(true);
        // The typed code differs from the issued one (111111 if the issued code is 000000, else
        // 000000), so the code is rejected and no user is created.
        type(reg, R.id.verificationcode, "000000".equals(store.code("13800001111")) ? "111111" : "000000");
        assertNull(submit(reg));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(store.find("user", "username", "13800001111"));

        // With the right code the same form succeeds. A second registration of that phone is then
        // refused as soon as a code is requested, and no code is on record for it.
        type(reg, R.id.verificationcode, store.code("13800001111"));
        assertNotNull(submit(reg));
        new AppPreferences(reg).clear();
        Activity again = openRegister();
        type(again, R.id.phone, "13800001111");
        click(again.findViewById(R.id.getverificationcode));
        assertEquals("该手机号已注册", ShadowToast.getTextOfLatestToast());
        assertNull(store.code("13800001111"));
    }
}
