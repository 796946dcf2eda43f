/*
 * Checks the splash screen. Ads from the store fill its two banners, the countdown or the skip
 * button leads to login, and opening an ad shows its page and stops the countdown. ad adds one ad
 * row with a fixed picture URL to the store and returns it.
 */
package com.bririvik.ayd.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.bririvik.ayd.AppTest;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Ad;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import cn.bingoogolapple.bgabanner.BGABanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SplashTest extends AppTest {

    private SplashActivity splash() {
        return start(SplashActivity.class, new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    private JsonObject ad(int id, int type, int state, String link) {
        JsonObject ad = new JsonObject();
        ad.addProperty("id", id);
        ad.addProperty("type", type);
        ad.addProperty("state", state);
        ad.addProperty("title", "广告" + id);
        ad.addProperty("link", link);
        ad.addProperty("picture_url", "https://api.app.example/api-file/files/splash-fg.png");
        return store.add("ad", ad);
    }

    @Test
    public void adsFillTheBannersAndTheCountdownOrSkipLeadsToLogin() {
        ad(10, 0, 0, null);
        ad(11, 1, 0, null);
        SplashActivity a = splash();
        BGABanner background = a.findViewById(R.id.banner_guide_background), foreground = a.findViewById(R.id.banner_guide_foreground);
        // With one ad of type 0 and one of type 1, the background banner shows two items and the
        // foreground one, and both background images are loaded.
        assertEquals(2, background.getItemCount());
        assertEquals(1, foreground.getItemCount());
        assertNotNull(background.getItemImageView(0).getDrawable());
        assertNotNull(background.getItemImageView(1).getDrawable());
        assertEquals(View.VISIBLE, a.tvGuideSkip.getVisibility());
        // Nothing is started after 4.5 seconds, but LoginActivity is started by 7 seconds, which
        // places the end of the countdown between the two.
        idleFor(4500);
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
        idleFor(2500);
        assertEquals(LoginActivity.class, next(a).getClass());
        assertTrue(a.isFinishing());

        SplashActivity b = splash();
        // Skip opens LoginActivity at once, with no idling.
        b.tvGuideSkip.performClick();
        assertEquals(LoginActivity.class, next(b).getClass());
    }

    @Test
    public void openingAnAdShowsItsPageAndBackLeadsToLogin() {
        ad(12, 0, 0, "http://vip.appserver.example/pages/ad12.html");
        SplashActivity a = splash();
        BGABanner background = a.findViewById(R.id.banner_guide_background);
        // Clicking the second background item opens the detail page with ad id 12 and loads the
        // ad's link.
        background.setCurrentItem(1);
        background.getItemImageView(1).performClick();
        SplashAdTetailActivity page = (SplashAdTetailActivity) next(a);
        assertEquals(Integer.valueOf(12), ((Ad) page.getIntent().getSerializableExtra("Ad")).getId());
        WebView web = page.mAgentWeb.getWebView();
        assertEquals("http://vip.appserver.example/pages/ad12.html", shadowOf(web).getLastLoadedUrl());
        // The page hides its title. Seven seconds of idling start nothing from the splash, so
        // opening an ad stops the countdown.
        assertEquals(View.GONE, page.title.getVisibility());
        idleFor(7000);
        assertTrue(shadowOf(a).getNextStartedActivity() == null);

        // Back on the ad page opens LoginActivity and finishes the page.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(LoginActivity.class, next(page).getClass());
        assertTrue(page.isFinishing());
    }
}
