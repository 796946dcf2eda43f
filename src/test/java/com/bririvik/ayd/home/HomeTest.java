/*
 * Drives the main screen and the home features through Robolectric, then checks both the screens
 * and the records the app leaves in the test store. Each test logs in as the driver or owner
 * account, clicks real views, lets queued work run with idle or idleFor, and reads results from
 * started intents, shown dialogs, toasts, web view loads and store rows. ShadowDialog's list of
 * shown dialogs grows over a test, so a count from dialogs is how many times such a dialog
 * appeared, not how many are open.
 */
package com.bririvik.ayd.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.MyinfoDetailActivity;
import com.bririvik.ayd.activity.me.WalletActivity;
import com.bririvik.ayd.activity.news.NewDetailActivity;
import com.bririvik.ayd.activity.news.NewListActivity;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.activity.work.WorkListDriverActivity;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.ChatMsgModel;
import com.bririvik.ayd.model.News;
import com.google.gson.JsonObject;
import com.tencent.bugly.Bugly;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main shell, notice, home, check-in and ad detail and the news. */
public class HomeTest extends HomeBase {
    /**
     * A new AppPreferences over the app context on each call; the tests read the joinstate and
     * user_info keys from it after the app has run.
     */
    private AppPreferences prefs() {
        return new AppPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Starts another MainActivity in the same test, as a relaunch would; store and preferences
     * keep what the first launch wrote, so the tests can check what a relaunch repeats and what it
     * skips.
     */
    private MainActivity main() {
        return start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    @Test
    public void mainShellRefreshesTheUserReportsOnlineAndAsksConsentOnce() {
        // Bugly keeps its started state in statics, so a value left by an earlier test could
        // decide the null check below instead of this login.
        buglyOff();
        login(DRIVER, "3");
        JsonObject user = store.find("user", "username", DRIVER);
        // Logging in must write exactly one online_user row, and it must carry the logged-in
        // user's id.
        assertEquals(1, store.list("online_user").size());
        assertEquals(user.get("userid").getAsString(), store.list("online_user").get(0).get("user_id").getAsString());
        // The consent dialog is found by its reject label; exactly one must have been shown by the
        // first launch.
        List<Dialog> consent = dialogs("拒绝", 0);
        assertEquals(1, consent.size());
        assertNull("Bugly starts only with consent", Bugly.applicationContext);
        ArrayList<View> agree = new ArrayList<>();
        consent.get(0).getWindow().getDecorView().findViewsWithText(agree, "同意", View.FIND_VIEWS_WITH_TEXT);
        // FIND_VIEWS_WITH_TEXT also matches views whose text only contains the word, ignoring
        // case, so just the view whose whole text is the agree label is clicked.
        for (View v : agree) if (((TextView) v).getText().toString().equals("同意")) v.performClick();
        assertEquals("true", prefs().getString("joinstate", ""));
        assertNotNull(Bugly.applicationContext);

        // The test relies on find returning the stored record itself, so renaming it here changes
        // what the relaunch fetches, and user_info must then hold the new nickname.
        user.addProperty("nickname", "新昵称");
        main();
        assertTrue(prefs().getString("user_info", "").contains("新昵称"));
        // Shown dialogs accumulate, so a count still at one means the relaunch did not ask for
        // consent again; online_user likewise stays at one row.
        assertEquals(1, dialogs("拒绝", 0).size());
        assertEquals(1, store.list("online_user").size());
    }

    @Test
    public void newNoticeShowsOnceAndOpensItsMessage() {
        MainActivity main = login(OWNER, "4");
        // A notice dialog is recognised by holding an R.id.image view; the login launch must show
        // exactly one, for notice id 1.
        List<Dialog> notices = dialogs(null, R.id.image);
        assertEquals(1, notices.size());
        // Tapping the notice picture opens the message detail screen with the notice as a
        // ChatMsgModel under the msg extra.
        notices.get(0).findViewById(R.id.image).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(MyinfoDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", ((ChatMsgModel) i.getSerializableExtra("msg")).getId());
        assertEquals("欢迎使用有车优驾", ((ChatMsgModel) i.getSerializableExtra("msg")).getMsg());

        // A relaunch with no new notice keeps the total at one, so a notice already shown is not
        // shown again; after notice id 2 is added, the next launch brings the total to two.
        main();
        assertEquals(1, dialogs(null, R.id.image).size());
        store.add("notice", json("{id:'2',msg_title:'新公告',msg:'春节安排',img:'https://api.app.example/api-file/files/notice.png'}"));
        main();
        assertEquals(2, dialogs(null, R.id.image).size());
    }

    @Test
    public void homeShowsAdsNewsTodaysRegistrationsAndShortcuts() {
        // Uses the same pattern as the createTime values, so these accounts count as registered
        // today.
        String today = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        account("13800000011", "4").addProperty("createTime", today);
        account("13800000012", "4").addProperty("createTime", today);
        account("13800000013", "3").addProperty("createTime", today);
        // Three of the four extra accounts are from today, two with type 4 and one with type 3,
        // matching the 2 and 1 the scroller lines expect; the 2020 account must not be counted.
        account("13800000014", "4").addProperty("createTime", "2020-01-01 08:00:00");
        store.add("ad", json("{id:20,type:1,title:'招募司机',picture_url:'https://api.app.example/api-file/files/home-ad.png'}"));
        MainActivity main = login(DRIVER, "3");

        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        // The banner adapter appears only after its ads load, so this polls up to 30 times,
        // advancing one simulated second each time, before checking the page count.
        for (int k = 0; k < 30 && banner.getAdapter() == null; k++) idleFor(1000);
        assertEquals(2, banner.getAdapter().getCount());
        // The second banner child must be ad 20 from above, opening the ad detail with that Ad
        // under the Ad extra.
        banner.getChildAt(1).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(AdTetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Integer.valueOf(20), ((Ad) i.getSerializableExtra("Ad")).getId());

        RecyclerView news = main.findViewById(R.id.newlistview);
        assertEquals(2, news.getAdapter().getItemCount());
        // row measures and lays the list out first, because a RecyclerView creates no view holders
        // until it has a layout.
        assertTrue(texts(row(news, 0)).contains("替班司机服务规范"));
        row(news, 1).performClick();
        i = shadowOf(main).getNextStartedActivity();
        assertEquals(NewDetailActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("1", ((News) i.getSerializableExtra("news")).getArticle_id());

        ViewGroup scroller = main.findViewById(R.id.qyscroll);
        assertEquals("今日新注册车主:2", ((TextView) scroller.getChildAt(0).findViewById(R.id.detail_tv)).getText().toString());
        assertEquals("今日新注册司机:1", ((TextView) scroller.getChildAt(1).findViewById(R.id.detail_tv)).getText().toString());

        main.findViewById(R.id.img_tiban).performClick();
        assertEquals(WorkListDriverActivity.class.getName(), started(main));
    }

    @Test
    public void newsListOpensAnArticleAndCountsTheRead() {
        MainActivity main = login(DRIVER, "3");
        main.findViewById(R.id.newsmore).performClick();
        NewListActivity list = (NewListActivity) next(main);
        RecyclerView rows = list.findViewById(R.id.newlistview);
        assertEquals(2, rows.getAdapter().getItemCount());
        // The second row must show the title, the source name and a read count of 12.
        assertTrue(texts(row(rows, 1)).containsAll(java.util.Arrays.asList("春运期间货车通行提示", "有车优驾", "12次阅读")));
        row(rows, 1).performClick();
        NewDetailActivity detail = (NewDetailActivity) next(list);
        assertTrue(shadowOf(web(detail.findViewById(R.id.mContentView))).getLastLoadDataWithBaseURL().data.contains("请提前规划路线"));
        // Opening the article raises its stored click count from 12 to 13.
        assertEquals(13, store.find("article", "article_id", "1").get("click").getAsInt());
    }

    @Test
    public void checkInCreditsPointsOnceADayAndItsDialogsOpenTheWallet() {
        MainActivity main = login(DRIVER, "3");
        JsonObject user = store.find("user", "username", DRIVER);
        // The fab does the daily check-in: the first one credits 5 points and writes one ledger
        // row of type sign, and its result dialog is found by its points wording.
        main.findViewById(R.id.fab).performClick();
        idle();
        Dialog signed = dialogs("优车币", 0).get(0);
        assertEquals(5, user.get("score").getAsInt());
        assertEquals(1, store.list("ledger").size());
        assertEquals("sign", store.list("ledger").get(0).get("type").getAsString());
        signed.findViewById(R.id.text_ll).performClick();
        assertEquals(WalletActivity.class.getName(), started(main));

        // Tab 4 holds the second check-in button; a second check-in the same day shows the
        // already-signed dialog and leaves score at 5 and the ledger at one row.
        tab(main, 4);
        main.findViewById(R.id.signinimag).performClick();
        idle();
        Dialog again = dialogs("您今天已经签到过了！明天继续努力哟", 0).get(0);
        assertEquals(5, user.get("score").getAsInt());
        assertEquals(1, store.list("ledger").size());
        // Both check-in dialogs lead to the wallet, the first through text_ll and this one through
        // its picture.
        again.findViewById(R.id.image).performClick();
        assertEquals(WalletActivity.class.getName(), started(main));
    }

    @Test
    public void adDetailIsFetchedByIdOrShownFromThePassedAdAndShares() {
        login(OWNER, "4");
        // An Ad with only id 3 and status 1 makes the screen fetch the ad, so title and content
        // come from the store record, the content loaded as HTML data.
        Ad ad = new Ad();
        ad.setId(3);
        AdTetailActivity fetched = start(AdTetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
        assertEquals("找替班司机", ((TextView) fetched.findViewById(R.id.title)).getText().toString());
        assertTrue(shadowOf(web(fetched.findViewById(R.id.content))).getLastLoadDataWithBaseURL().data.contains("发布替班招聘"));
        ArrayList<View> share = new ArrayList<>();
        fetched.findViewById(R.id.md_public).performClick();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(share, "微信好友", View.FIND_VIEWS_WITH_TEXT);
        ((View) share.get(0).getParent()).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // With status 0 the passed Ad is shown as it is: the web view loads its link as a URL
        // rather than fetched HTML.
        Ad linked = new Ad();
        linked.setId(21);
        linked.setLink("http://vip.carservice.example/pages/ad21.html");
        AdTetailActivity shown = start(AdTetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdTetailActivity.class).putExtra("Ad", linked).putExtra("status", 0));
        assertEquals("http://vip.carservice.example/pages/ad21.html", shadowOf(web(shown.findViewById(R.id.content))).getLastLoadedUrl());
    }
}
