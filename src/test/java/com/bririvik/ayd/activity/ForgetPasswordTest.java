/*
 * Drives the forgot-password screen against AppTest's store. addUser seeds one driver account, and
 * openForget reaches the screen from the login page, fills in the phone and new password and
 * requests a code. logIn then tries the login page with a given password. The success test enters
 * the issued code and checks that only the new password still logs in. The failure test enters a
 * code that cannot match and checks that nothing changed.
 */
package com.bririvik.ayd.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ForgetPasswordTest extends AppTest {
    private static final String PHONE = "13700003333";

    /**
     * Seeds a role-3 user whose password is oldpass, plus a driver row whose user_id points back
     * at that user (500).
     */
    private void addUser() {
        JsonObject user = new JsonObject();
        user.addProperty("userid", "500");
        user.addProperty("username", PHONE);
        user.addProperty("phone", PHONE);
        user.addProperty("password", "oldpass");
        user.addProperty("roleId", "3");
        store.add("user", user);
        JsonObject driver = new JsonObject();
        driver.addProperty("user_id", "500");
        driver.addProperty("drivers_id", "501");
        store.add("driver", driver);
    }

    private LoginActivity login() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /**
     * Asserts that a code was issued before returning, so a later failure in a test points at the
     * reset step and not at code delivery.
     */
    private Activity openForget() {
        LoginActivity login = login();
        login.findViewById(R.id.forget).performClick();
        Activity forget = next(login);
        assertEquals(ForgetPasswordActivity.class, forget.getClass());
        type(forget, R.id.phonenumtext, PHONE);
        type(forget, R.id.passwordtext, "newpass");
        forget.findViewById(R.id.getverificationcode).performClick();
        idle();
        assertNotNull("code issued", store.code(PHONE));
        return forget;
    }

    /**
     * Ticks the privacy checkbox so that consent is never the reason a login fails. Returns the
     * intent the login screen started, or null when it started none, as after a rejected password.
     */
    private Intent logIn(String password) {
        LoginActivity login = login();
        type(login, R.id.phone, PHONE);
        type(login, R.id.password, password);
        ((CheckBox) login.findViewById(R.id.yinsicheckbox)).setChecked(true);
        login.findViewById(R.id.login).performClick();
        idle();
        return shadowOf(login).getNextStartedActivity();
    }

    @Test
    public void resetsPasswordThenLogsInWithIt() {
        addUser();
        Activity forget = openForget();
        type(forget, R.id.verificationcodetext, store.code(PHONE));
        forget.findViewById(R.id.login).performClick();
        idle();
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());
        assertEquals("newpass", store.find("user", "username", PHONE).get("password").getAsString());

        // After the reset, the old password must start nothing and show the wrong-password toast,
        // while the new one opens MainActivity.
        assertNull(logIn("oldpass"));
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), logIn("newpass").getComponent().getClassName());
    }

    @Test
    public void refusesWrongCode() {
        addUser();
        Activity forget = openForget();
        // Picks a code that cannot equal the issued one: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(forget, R.id.verificationcodetext, "000000".equals(store.code(PHONE)) ? "111111" : "000000");
        forget.findViewById(R.id.login).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(forget.isFinishing());
        assertEquals("oldpass", store.find("user", "username", PHONE).get("password").getAsString());
    }
}
