package com.bririvik.ayd;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bririvik.ayd.activity.SplashActivity;

import net.grandcentrix.tray.AppPreferences;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Scanner;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The start (README): the backend stand-in runs, the app starts at its launcher and goes through the real screens:
 * splash, login (privacy consent, phone and password), then the main screen of a driver (role "3") and of an owner (role "4").
 * Not named *Test so that `mvn test` leaves it out; run it with -Dtest=Start.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class Start extends AppTest {
    static final String PASSWORD = "secret12";
    private final Set<Dialog> seen = new HashSet<>();

    @Test
    public void driver() throws Exception {
        run("3", "13800000003", "[首页, 领活, 发布, 信息大厅, 我的]");
    }

    @Test
    public void owner() throws Exception {
        run("4", "13800000004", "[首页, 派工, 发布, 信息大厅, 我的]");
    }

    private void run(String role, String phone, String tabs) throws Exception {
        say("---- start as " + ("3".equals(role) ? "driver" : "owner") + " (role " + role + ", phone " + phone + ")");
        register(phone, role);
        Activity splash = start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        show(splash);
        say("   banners: background " + ((BGABanner) splash.findViewById(R.id.banner_guide_background)).getItemCount()
                + " ad(s), foreground " + ((BGABanner) splash.findViewById(R.id.banner_guide_foreground)).getItemCount() + " ad(s)");
        idleFor(7000);
        Activity login = next(splash);
        show(login);
        click(dialog(), "查看协议");
        Activity privacy = next(login);
        show(privacy);
        privacy.findViewById(R.id.confirmBtn).performClick();
        idle();
        say("   agreed: pref protocol=" + new AppPreferences(login).getString("protocol", ""));
        login.findViewById(R.id.yinsicheckbox).performClick();
        ((TextView) login.findViewById(R.id.phone)).setText(phone);
        ((TextView) login.findViewById(R.id.password)).setText(PASSWORD);
        say("   typed phone " + phone + " and password, ticked the privacy box, clicked 登录");
        login.findViewById(R.id.login).performClick();
        idle();
        MainActivity main = (MainActivity) next(login);
        show(main);
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1);
        List<String> titles = texts(bar);
        say("   tabs: " + titles);
        assertEquals(tabs, titles.toString());
        for (int tab : new int[]{1, 3, 4}) {
            bar.getChildAt(tab).performClick();
            idle();
            say("== tab " + titles.get(tab) + ": " + texts(main.getWindow().getDecorView()));
        }
    }

    /** Creates the account through the backend's own register path (SMS code, then register). */
    private void register(String phone, String role) throws Exception {
        post("/api-auth/oauth/getVerificationCode", "{\"username\":\"" + phone + "\"}");
        String reply = post("/api-auth/oauth/register", "{\"username\":\"" + phone + "\",\"password\":\"" + PASSWORD
                + "\",\"roleId\":\"" + role + "\",\"verificationcode\":\"" + store.code(phone) + "\"}");
        assertTrue(reply, reply.contains("\"resp_code\":0"));
    }

    private static String post(String path, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.app.example" + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
            return in.useDelimiter("\\A").next();
        }
    }

    private void show(Activity a) {
        say("== " + a.getClass().getSimpleName() + ": " + texts(a.getWindow().getDecorView()));
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && seen.add(d)) {
                List<String> t = texts(d.getWindow().getDecorView());
                say("   dialog: " + (t.isEmpty() ? "(an image only)" : t));
            }
        }
    }

    private static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", d != null && d.isShowing());
        return d;
    }

    private void click(Dialog d, String text) {
        ArrayList<View> found = new ArrayList<>();
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertTrue("no " + text, !found.isEmpty());
        found.get(0).performClick();
        idle();
    }

    private static void say(String s) {
        System.out.println(s);
    }
}
