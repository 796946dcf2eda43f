/*
 * Covers the privacy-consent dialog that the login screen shows: opening the policy and confirming
 * it, agreeing from the refusal dialog, and refusing twice. choose presses a dialog button by its
 * exact text, and web finds the WebView that renders the policy. Consent is checked through the
 * protocol value in AppPreferences.
 */
package com.bririvik.ayd.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.PrivacyProtocolActivity;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PrivacyTest extends AppTest {

    private LoginActivity login() {
        return start(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
    }

    /** Clicks the button with just this text in the dialog shown last. */
    private void choose(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d != null && d.isShowing());
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches substrings without regard to case, so 同意 would also find 不同意
        // and 仍不同意. removeIf keeps exact matches only, and get(0) throws when none is left.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(v -> !text.equals(String.valueOf(((TextView) v).getText())));
        found.get(0).performClick();
        idle();
    }

    /**
     * Depth-first search that returns the first WebView under v, v included, or null.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) return (WebView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    @Test
    public void agreeingStoresConsentAndLoginAsksForTheTick() {
        LoginActivity login = login();
        choose("查看协议");
        Activity policy = next(login);
        assertEquals(PrivacyProtocolActivity.class, policy.getClass());
        // The policy page must load HTML containing the policy title through loadDataWithBaseURL.
        assertTrue(shadowOf(web(policy.getWindow().getDecorView())).getLastLoadDataWithBaseURL().data.contains("有车优驾隐私协议"));
        policy.findViewById(R.id.confirmBtn).performClick();
        idle();
        assertEquals("true", new AppPreferences(login).getString("protocol", ""));
        assertTrue(policy.isFinishing());

        // Consent alone is not enough: with the checkbox unticked, login is refused with the
        // tick-reminder toast.
        login.phone.setText("13800000003");
        login.password.setText("secret12");
        login.login.performClick();
        idle();
        assertEquals("请先阅读同意并勾选有车优驾用户隐私协议", ShadowToast.getTextOfLatestToast());

        // Resetting the dialog record shows that a new login screen opens no dialog once consent
        // is stored.
        ShadowDialog.reset();
        login();
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void agreeingInTheRefusalDialogStoresConsent() {
        LoginActivity login = login();
        choose("查看协议");
        Activity policy = next(login);
        policy.findViewById(R.id.cancleBtn).performClick();
        choose("同意");
        assertEquals("true", new AppPreferences(login).getString("protocol", ""));
        assertTrue(policy.isFinishing());
    }

    @Test
    public void refusingTwiceClearsPrefsAndExits() {
        // Seeds a value so the test can see that the second refusal clears the preferences.
        new AppPreferences(RuntimeEnvironment.getApplication()).put("joinstate", "true");
        LoginActivity login = login();
        choose("不同意");
        // The first refusal leads to a second prompt and leaves the login screen open.
        assertFalse(login.isFinishing());
        choose("仍不同意");
        assertEquals("", new AppPreferences(login).getString("joinstate", ""));
        assertTrue(login.isFinishing());
    }
}
