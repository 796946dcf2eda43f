package com.bririvik.ayd.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.BalanceActivity;
import com.bririvik.ayd.activity.me.WalletActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The wallet jobs (I1-I8): the hub, balance, recharges, withdrawals, payout accounts and bank cards. */
public class WalletTest extends AppTest {
    static final String DRIVER = "13900000003", OWNER = "13900000004";

    /** Warms the HTTPS client up, so that the first request of the app is answered within idle(). */
    @Before
    public void warmUp() throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.app.example/api-user/appUsers/getBalance").openConnection();
        c.setRequestMethod("POST");
        assertEquals(401, c.getResponseCode());
    }

    /** Logs in and opens the Me tab (which refreshes the cached user). */
    MainActivity me(String phone, String role) {
        MainActivity main = login(phone, role);
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1);
        bar.getChildAt(4).performClick();
        idle();
        return main;
    }

    JsonObject user(String phone) {
        return store.find("user", "username", phone);
    }

    Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        idle();
        return next(from);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        found.get(0).performClick();
        idle();
    }

    @Test
    public void walletHubShowsBalanceAndOpensBalance() {
        MainActivity main = login(DRIVER, "3");
        store.move(user(DRIVER), "balance", 120, "recharge", "测试入账");
        store.move(user(DRIVER), "invite_money", 30, "recharge", "测试红包");
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1);
        bar.getChildAt(4).performClick();
        idle();
        Activity wallet = open(main, R.id.executeimag);
        assertEquals(WalletActivity.class, wallet.getClass());
        assertEquals("150.0", text(wallet, R.id.balance));
        Activity balance = open(wallet, R.id.balance_ll);
        assertEquals(BalanceActivity.class, balance.getClass());
        assertEquals("150.0", text(balance, R.id.balancenumber));
        assertEquals("30.0", text(balance, R.id.withdrawnumber));
    }
}
