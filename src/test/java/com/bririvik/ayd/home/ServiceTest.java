/*
 * Covers the complaint and suggestion forms, small service screens and the settings screen,
 * checking toasts, finishing screens and the rows they leave in the test store. Forms are first
 * submitted empty to hit a validation toast, then filled and submitted again; photos reach them
 * through pickPhoto, which answers the gallery request the form starts with a copied picture file.
 * Settings tests reset Bugly's statics with buglyOff just before the step under test, so each
 * Bugly.applicationContext check reflects only that step.
 */
package com.bririvik.ayd.home;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.InsuranceActivity;
import com.bririvik.ayd.activity.job.RechargeActivity;
import com.bririvik.ayd.activity.job.RechargeListActivity;
import com.bririvik.ayd.activity.me.GeneralizeActivity;
import com.bririvik.ayd.activity.me.IntegralDetailActivity;
import com.bririvik.ayd.activity.me.PersonDataActivity;
import com.bririvik.ayd.activity.me.PrivacyProtocolActivity;
import com.bririvik.ayd.activity.me.SettingActivity;
import com.bririvik.ayd.activity.order.OwnerPayOrderActivity;
import com.bririvik.ayd.activity.service.InformationSearchActivity;
import com.bririvik.ayd.activity.service.JoinActivity;
import com.bririvik.ayd.activity.service.MerchantDetailActivity;
import com.bririvik.ayd.activity.service.MerchantListActivity;
import com.bririvik.ayd.activity.service.SerurityActivity;
import com.bririvik.ayd.activity.service.TMSActivity;
import com.google.gson.JsonObject;
import com.tencent.bugly.Bugly;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Complaints and suggestions, the service screens and the settings. */
public class ServiceTest extends HomeBase {
    /** Clicks the view showing this text in the dialog shown last. */
    private void choose(String text) {
        // findViewsWithText matches on contained text and ignores case; the first match found is
        // the one clicked.
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        idle();
    }

    /** Taps the photo button, picks 相册 and hands back a picture file, which the screen uploads. */
    private void pickPhoto(Activity a) throws Exception {
        a.findViewById(R.id.image).performClick();
        choose("手机相册");
        // createTempFile has already created the file, so the copy needs REPLACE_EXISTING or it
        // throws FileAlreadyExistsException.
        File photo = File.createTempFile("photo", ".png");
        Files.copy(Paths.get("stubs/server/files/home-ad.png"), photo.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Choosing the gallery made the screen call startActivityForResult; answering that same
        // intent with RESULT_OK and the file Uri delivers the result to the screen's
        // onActivityResult.
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /**
     * Adds a work record owned by OWNER plus a work_driver row tying it to driverid under
     * submitid; the ids are strings here, while the complaint below is checked to hold them as
     * numbers.
     */
    private void work(String id, String driverid, String submitid) {
        store.add("work", json("{id:'" + id + "',ownerid:'u" + OWNER + "',state:3,companyname:'济南运输公司',drivertype:'A1',"
                + "starttime:'2024-03-01',endtime:'2024-03-05',money:300,workplace:'山东省,济南市,历下区'}"));
        store.add("work_driver", json("{submitid:'" + submitid + "',wokid:'" + id + "',driverid:'" + driverid + "',state:3}"));
    }

    @Test
    public void driverComplainsAboutAWorkRecordWithAPhoto() throws Exception {
        // Two of the three records belong to the logged-in driver, so the complaint list must show
        // two rows; 2003 belongs to another driver.
        account(OWNER, "4");
        work("2001", "u" + DRIVER, "3001");
        work("2002", "u" + DRIVER, "3002");
        work("2003", "u13800000099", "3003");
        MainActivity main = tab(login(DRIVER, "3"), 4);
        main.findViewById(R.id.opinionimag).performClick();
        Activity list = next(main);
        RecyclerView rows = list.findViewById(R.id.mlistview);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertTrue(texts(row(rows, 0)).contains("A1驾驶员"));
        // The second row is work 2002 with submit 3002, which the saved complaint's workId and
        // submitid confirm below.
        row(rows, 1).performClick();
        Activity add = next(list);

        // An empty submit stops at the subject check and writes no complaint.
        add.findViewById(R.id.comfirmBtn).performClick();
        idle();
        assertEquals("请输入投诉主题", ShadowToast.getTextOfLatestToast());
        assertTrue(store.list("complaint").isEmpty());

        pickPhoto(add);
        // The suggest field supplies the complaint content and the phone field the contact number.
        type(add, R.id.suggest, "工资未按时结算");
        type(add, R.id.phone, DRIVER);
        add.findViewById(R.id.comfirmBtn).performClick();
        idle();
        assertEquals("提交成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JsonObject c = store.list("complaint").get(0);
        assertEquals("工资未按时结算", c.get("content").getAsString());
        // The complaint keeps the chosen record's ids as numbers and the record's owner as the
        // complained-about user.
        assertEquals(2002, c.get("workId").getAsLong());
        assertEquals(3002, c.get("submitid").getAsLong());
        assertEquals("u" + OWNER, c.get("complaintedUser").getAsString());
        // img holds a path to the uploaded file; dropping everything up to the last slash leaves
        // the file name, which the store must hold.
        assertNotNull(store.file(c.get("img").getAsString().replaceAll(".*/", "")));
        // The list behind the form drops the record just complained about, going from two rows to
        // one.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void ownerSendsASuggestionWithAPhoto() throws Exception {
        // For the owner the same entry opens the suggestion form, which writes to guestbook
        // instead of complaint and needs no work record.
        MainActivity main = tab(login(OWNER, "4"), 4);
        main.findViewById(R.id.opinionimag).performClick();
        Activity suggest = next(main);
        suggest.findViewById(R.id.comfirmBtn).performClick();
        idle();
        assertEquals("请输入产品建议", ShadowToast.getTextOfLatestToast());
        assertTrue(store.list("guestbook").isEmpty());

        pickPhoto(suggest);
        type(suggest, R.id.suggest, "希望增加夜间模式");
        type(suggest, R.id.phone, OWNER);
        suggest.findViewById(R.id.comfirmBtn).performClick();
        idle();
        assertEquals("提交成功，感谢您的支持！", ShadowToast.getTextOfLatestToast());
        JsonObject g = store.list("guestbook").get(0);
        assertEquals("希望增加夜间模式", g.get("content").getAsString());
        assertEquals("u" + OWNER, g.get("user_id").getAsString());
        assertNotNull(store.file(g.get("img").getAsString().replaceAll(".*/", "")));
    }

    @Test
    public void licencePointsShowForAKnownLicenceOnly() {
        login(DRIVER, "3");
        InformationSearchActivity a = open(InformationSearchActivity.class);
        // The search checks the licence number first and the record number second, each with its
        // own toast, before any lookup.
        a.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入驾驶证号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.licensenumber, "370102199001011234");
        idle();
        a.findViewById(R.id.searchBtn).performClick();
        assertEquals("请输入档案号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.recordnumber, "370100000000");
        idle();
        // Record 370100000000 does not match the licence, so the lookup ends in a not-found toast;
        // 370100123456 matches and opens a dialog showing 6 points deducted.
        a.findViewById(R.id.searchBtn).performClick();
        idle();
        assertEquals("未查询到该驾驶证信息", ShadowToast.getTextOfLatestToast());
        type(a, R.id.recordnumber, "370100123456");
        a.findViewById(R.id.searchBtn).performClick();
        idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("扣分：6"));
    }

    @Test
    public void safetyPageFromHomeMoreLoadsItsUrl() {
        MainActivity main = login(DRIVER, "3");
        // The safety page is two screens deep: img_myorder opens a more screen whose gosecrity
        // entry opens SerurityActivity, which must load its fixed URL.
        main.findViewById(R.id.img_myorder).performClick();
        Activity more = next(main);
        more.findViewById(R.id.gosecrity).performClick();
        SerurityActivity page = (SerurityActivity) next(more);
        assertEquals("http://sxzx.ccib.com.cn/O2O/productDetail.html?id=225&shareid=100020511", shadowOf(web(page.findViewById(R.id.content))).getLastLoadedUrl());
    }

    @Test
    public void tmsRegistrationIsStoredAndNeedsACompany() {
        login(DRIVER, "3");
        TMSActivity a = open(TMSActivity.class);
        // The phone field starts filled with the logged-in account's number.
        assertEquals(DRIVER, ((EditText) a.findViewById(R.id.phone)).getText().toString());
        // Validation goes company first, then phone format: with a company set, a five-digit phone
        // gets the contact toast, and the login number passes.
        a.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请输入公司名称", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, "12345");
        type(a, R.id.company, "济南运输公司");
        a.findViewById(R.id.confirmBtn).performClick();
        assertEquals("请输入正确的联系方式", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, DRIVER);
        a.findViewById(R.id.confirmBtn).performClick();
        idle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        // The registration is stored with the company and the phone typed last.
        JsonObject t = store.list("tms").get(0);
        assertEquals("济南运输公司", t.get("company").getAsString());
        assertEquals(DRIVER, t.get("phone").getAsString());
    }

    @Test
    public void smallInfoScreensOpenFromTheirIntents() {
        login(OWNER, "4");
        // Each row pairs a screen with a text its window must show, or null where only opening
        // without finishing is checked.
        Object[][] screens = {{JoinActivity.class, "加入我们"}, {GeneralizeActivity.class, "我的推广"}, {PersonDataActivity.class, "会员信息"},
                {IntegralDetailActivity.class, "积分规则"}, {RechargeActivity.class, "充值"}, {RechargeListActivity.class, "充值记录"},
                {MerchantListActivity.class, "商铺列表"}, {MerchantDetailActivity.class, null}, {InsuranceActivity.class, null},
                {OwnerPayOrderActivity.class, null}};
        for (Object[] s : screens) {
            @SuppressWarnings("unchecked")
            Activity a = open((Class<? extends Activity>) s[0]);
            assertFalse(a.isFinishing());
            // The class name is the assertion message, so a failure names the screen.
            if (s[1] != null) assertTrue(s[0] + "", texts(a.getWindow().getDecorView()).contains(s[1]));
        }
        JoinActivity join = open(JoinActivity.class);
        // The call button starts an intent whose data is a tel: Uri with the service number.
        join.findViewById(R.id.callBtn).performClick();
        assertEquals(Uri.parse("tel:4000000000"), shadowOf(join).getNextStartedActivity().getData());
    }

    @Test
    public void updateCheckRunsThroughBuglyAndTheVersionShows() {
        login(DRIVER, "3");
        // buglyOff runs after login and before the settings screen, so any Bugly start from login
        // is cleared and the update check must start Bugly itself.
        buglyOff();
        SettingActivity s = open(SettingActivity.class);
        assertEquals("3.0.73", ((android.widget.TextView) s.findViewById(R.id.versioncode)).getText().toString());
        s.findViewById(R.id.checkversions).performClick();
        idle();
        assertNotNull(Bugly.applicationContext);
    }

    @Test
    public void crashReportAndPushSwitchesFollowTheUser() {
        login(DRIVER, "3");
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        buglyOff();
        SettingActivity s = open(SettingActivity.class);
        Switch crash = s.findViewById(R.id.stateswitch), push = s.findViewById(R.id.notifiswitch);
        // The crash switch starts off for this user, and its row carries the crash-log upload
        // label.
        assertFalse(crash.isChecked());
        assertTrue(texts(s.findViewById(R.id.join_ll)).contains("上传崩溃日志"));
        // Turning the switch on stores joinstate true and starts Bugly.
        crash.performClick();
        idle();
        assertTrue(crash.isChecked());
        assertEquals("true", prefs.getString("joinstate", ""));
        assertNotNull(Bugly.applicationContext);
        // Bugly is reset again so the null check after switching off shows this step did not start
        // it; tapping the row, not the switch, also toggles it and stores false.
        buglyOff();
        s.findViewById(R.id.join_ll).performClick();
        idle();
        assertFalse(crash.isChecked());
        assertEquals("false", prefs.getString("joinstate", ""));
        assertNull(Bugly.applicationContext);

        // Turning push on stores tongzhi_state 1 and logs exactly two JPush lines: init, then
        // setAlias with the user id followed by _车@.
        push.performClick();
        idle();
        assertTrue(push.isChecked());
        assertEquals("1", prefs.getString("tongzhi_state", ""));
        List<String> pushLog = new ArrayList<>();
        for (ShadowLog.LogItem l : ShadowLog.getLogsForTag("JPush")) pushLog.add(l.msg);
        assertEquals("[init, setAlias u" + DRIVER + "_车@]", pushLog.toString());
        // Turning push off through its row stores 0 and adds no JPush log line, so the count stays
        // at two.
        s.findViewById(R.id.notifi_ll).performClick();
        idle();
        assertFalse(push.isChecked());
        assertEquals("0", prefs.getString("tongzhi_state", ""));
        assertEquals(2, ShadowLog.getLogsForTag("JPush").size());
    }

    @Test
    public void privacyPolicyFromSettingsShowsWithoutConsentButtons() {
        login(OWNER, "4");
        SettingActivity s = open(SettingActivity.class);
        s.findViewById(R.id.privacyprotocollayout).performClick();
        PrivacyProtocolActivity p = (PrivacyProtocolActivity) next(s);
        // Opened from settings, the policy hides its consent buttons and loads its text as HTML
        // data.
        assertEquals(View.GONE, p.findViewById(R.id.button_ll).getVisibility());
        assertTrue(shadowOf(web(p.findViewById(R.id.mContentView))).getLastLoadDataWithBaseURL().data.contains("有车优驾隐私协议"));
    }

    @Test
    public void aSuggestionSendsTheLastPickedPhoto() throws Exception {
        MainActivity main = tab(login(OWNER, "4"), 4);
        main.findViewById(R.id.opinionimag).performClick();
        Activity suggest = next(main);
        // Two photos are picked in a row; the saved image name must end with a dash and the second
        // file's name, so the later pick replaces the first.
        pickPhoto(suggest);
        suggest.findViewById(R.id.image).performClick();
        choose("手机相册");
        File second = File.createTempFile("second", ".png");
        Files.copy(Paths.get("stubs/server/files/notice.png"), second.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(suggest).receiveResult(shadowOf(suggest).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        idle();
        type(suggest, R.id.suggest, "希望增加夜间模式");
        type(suggest, R.id.phone, OWNER);
        suggest.findViewById(R.id.comfirmBtn).performClick();
        idle();
        assertTrue(store.list("guestbook").get(0).get("img").getAsString().endsWith("-" + second.getName()));
    }
}
