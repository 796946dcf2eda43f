/*
 * Drives the driver's and owner's verification screens as a user would, then reads the stored rows
 * to check what was saved. Each test logs in through the shared helpers, types into the forms,
 * picks photos and checks the toast or the next screen. pick answers the photo request with a
 * small file written to the screen's cache directory. Approval is done by setting audit_state on
 * the stored row and reopening the main screen, whose Me tab then shows the new state. The last
 * test only checks that the agreement page and four screens started directly come up with their
 * titles.
 */
package com.bririvik.ayd.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.auth.AuthFaceActivity;
import com.bririvik.ayd.activity.me.AddBankCardValidateActivity;
import com.bririvik.ayd.activity.me.AuthDetailActivity;
import com.bririvik.ayd.activity.me.AuthenticationActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verifications: what a driver or owner submits is stored and pending until an operator approves it. */
public class VerifyTest extends WalletBase {
    /**
     * Phones used to log in and, with a leading u, as the user_id that party looks up.
     */
    static final String DRIVER = "13900000023", OWNER = "13900000024";

    /** Picks a photo as the user does: the button (and the app's sheet, 手机相册), then the album answers with its file. */
    void pick(Activity a, View button, boolean sheet, String name) throws Exception {
        // The click must come first, because it starts the request for a result that the lines
        // below answer; with sheet set, the chooser dialog it shows is answered with the album
        // entry before that request exists.
        button.performClick();
        idle();
        if (sheet) clickInDialog("手机相册");
        // The file is written to the screen's cache directory as album- plus the name, which is
        // why stored paths are later checked to end with names like album-licence.png; its few
        // bytes only open like a PNG.
        File photo = new File(a.getCacheDir(), "album-" + name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Robolectric delivers no result on its own, so the intent last started for a result is
        // answered with RESULT_OK and the file's Uri as data; idle then runs whatever the screen
        // posts in reply.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** The main screen opened again (the Me tab reads the user when its view is made), on its Me tab. */
    MainActivity reopenMe() {
        // A fresh MainActivity is started and moved to its Me tab, so the audit marks it shows
        // match the store at that moment.
        return meTab(start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }

    /**
     * Finds the row of the given table whose user_id is the phone prefixed with u.
     */
    JsonObject party(String table, String phone) {
        return store.find(table, "user_id", "u" + phone);
    }

    @Test
    public void driverIdCardIsPendingUntilApproved() throws Exception {
        // Role 3 logs in as DRIVER, and waitexecuteimg on the Me tab opens the ID card form.
        MainActivity main = me(DRIVER, "3");
        Activity idCard = open(main, R.id.waitexecuteimg);
        type(idCard, R.id.username, "张师傅");
        type(idCard, R.id.idnum, "110101199001011234");
        ((android.widget.TextView) idCard.findViewById(R.id.expiredate_tv)).setText("2036-01-01");
        // The first submit has no photos yet and is refused with a toast.
        click(idCard, R.id.nextBtn);
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
        // Front and back photos come from their own buttons, with no chooser sheet (sheet false).
        pick(idCard, idCard.findViewById(R.id.cardz), false, "front.png");
        pick(idCard, idCard.findViewById(R.id.cardf), false, "back.png");
        click(idCard, R.id.nextBtn);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject driver = party("driver", DRIVER);
        // After submit the row is pending (audit_state 1) and holds the name; the back photo's
        // stored path contains /api-file/files/ rather than the album file name.
        assertEquals("1", driver.get("audit_state").getAsString());
        assertEquals("张师傅", driver.get("drivers_name").getAsString());
        assertTrue(driver.get("id_card_reverse").getAsString().contains("/api-file/files/"));

        // The contract screen follows, and confirming it adds exactly one contract row.
        Activity contract = next(idCard);
        click(contract, R.id.confirmBtn);
        assertEquals(1, store.list("contract").size());
        Activity finish = next(contract);
        assertEquals("恭喜你,已经完成实名认证", text(finish, R.id.text));

        // Reopened, the Me tab shows the pending mark; setting audit_state to 3 on the row read
        // earlier and reopening again must show the approved mark.
        main = reopenMe();
        assertTrue(texts(main.getWindow().getDecorView()).contains("(审核中)"));
        driver.addProperty("audit_state", "3");
        main = reopenMe();
        assertTrue(texts(main.getWindow().getDecorView()).contains("(已通过)"));
    }

    @Test
    public void ownerVerificationIsPendingWithItsPhotos() throws Exception {
        // Role 4 logs in as OWNER, and executeimag opens the owner's verification form.
        Activity authen = open(me(OWNER, "4"), R.id.executeimag);
        // Submit checks one field at a time: the empty name first, then the ID number, whose 17
        // digits here fail the 15-or-18 rule; the 18-digit number typed next passes.
        click(authen, R.id.subBtn);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(authen, R.id.usernameEdit, "李老板");
        type(authen, R.id.authcardNum, "11010119800101123");
        click(authen, R.id.subBtn);
        assertEquals("身份证号码长度应该为15位或18位", ShadowToast.getTextOfLatestToast());
        type(authen, R.id.authcardNum, "110101198001011234");
        type(authen, R.id.companyname, "优驾物流");
        click(authen, R.id.zone);
        // For province, city and district in turn, child 1 of that level's layout is clicked;
        // after confirming, the zone shows the picked district and the contents panel is hidden.
        for (int level : new int[]{R.id.provinceLayout, R.id.cityLayout, R.id.districtLayout}) ((ViewGroup) authen.findViewById(level)).getChildAt(1).performClick();
        idle(); // the toggles tell their listeners by a post
        click(authen, R.id.confirmsBtn);
        assertEquals("越秀区", text(authen, R.id.zone));
        assertEquals(View.GONE, authen.findViewById(R.id.contents).getVisibility());
        // Without photos the submit is refused and the row keeps audit_state 0, so a refusal
        // stores nothing.
        click(authen, R.id.subBtn);
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
        assertEquals("0", party("owners", OWNER).get("audit_state").getAsString());

        // The ID photo goes through the chooser sheet; the licence is picked from row 0 of the
        // recycler without one, and row lays the list out first so that row exists.
        pick(authen, authen.findViewById(R.id.selfCard), true, "idcard.png");
        pick(authen, row(authen, R.id.recycler, 0), false, "licence.png");
        click(authen, R.id.subBtn);
        Activity finish = next(authen);
        assertEquals("上传完成,等待审核中~", text(finish, R.id.text));
        JsonObject owner = party("owners", OWNER);
        assertEquals("1", owner.get("audit_state").getAsString());
        assertEquals("110101198001011234", owner.get("owners_idcard").getAsString());
        assertEquals("优驾物流", owner.get("companyname").getAsString());
        // Unlike the driver's ID card, these stored paths keep the album file names.
        assertTrue(owner.get("id_card_postive").getAsString().endsWith("album-idcard.png"));
        assertTrue(owner.get("business_picture_url").getAsString().endsWith("album-licence.png"));
        // Approval is checked the same way as for the driver: pending after submit, approved once
        // audit_state is 3.
        assertTrue(texts(reopenMe().getWindow().getDecorView()).contains("(审核中)"));
        owner.addProperty("audit_state", "3");
        assertTrue(texts(reopenMe().getWindow().getDecorView()).contains("(已通过)"));
    }

    @Test
    public void driverQualificationIsPendingWithItsPhotos() throws Exception {
        MainActivity main = login(DRIVER, "3");
        // The driver row gets an ID number before any screen is opened.
        party("driver", DRIVER).addProperty("drivers_idcard", "110101199001011234");
        Activity info = open(meTab(main), R.id.info_ll);
        Activity auth = open(info, R.id.driverphoto_ll);
        type(auth, R.id.usernameEdit, "张师傅");
        // A name alone is refused until both photos are picked.
        click(auth, R.id.subBtns);
        assertEquals("请上传证件照片", ShadowToast.getTextOfLatestToast());
        pick(auth, auth.findViewById(R.id.driverphoto), true, "licence.png");
        pick(auth, auth.findViewById(R.id.workingphoto), true, "work.png");
        // Tapping dangerousgoods is what makes the stored is_dangerous 2 below.
        click(auth, R.id.dangerousgoods);
        click(auth, R.id.subBtns);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the screen.
        assertTrue(auth.isFinishing());
        JsonObject row = party("driver", DRIVER);
        assertEquals("1", row.get("audit_state").getAsString());
        assertEquals("2", row.get("is_dangerous").getAsString());
        assertTrue(row.get("drivingPath").getAsString().endsWith("album-licence.png"));
        assertTrue(row.get("workingPath").getAsString().endsWith("album-work.png"));
    }

    @Test
    public void agreementAndScreensNothingOpensRunAsTheirCodeSetsThem() {
        Activity authen = open(me(OWNER, "4"), R.id.executeimag);
        Activity protocol = open(authen, R.id.protocol);
        // The agreement page shows its text through loadDataWithBaseURL, which Robolectric's
        // WebView shadow records.
        WebView page = (WebView) protocol.findViewById(R.id.mContentView);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("用户注册协议"));
        // The titles line up by index with the screens, four of each.
        Class<?>[] screens = {AuthenticationActivity.class, AuthDetailActivity.class, AuthFaceActivity.class, AddBankCardValidateActivity.class};
        String[] titles = {"认证中心", "认证流程", "认证中心", "确认绑定银行卡"};
        for (int i = 0; i < screens.length; i++) {
            // The array holds Class<?>, so each entry is cast before it is passed to start; the
            // warning is suppressed on that declaration only.
            @SuppressWarnings("unchecked")
            Class<Activity> type = (Class<Activity>) screens[i];
            // Each screen starts from a bare intent with no extras; the assertion message names
            // the screen whose title is missing.
            Activity a = start(type, new Intent(RuntimeEnvironment.getApplication(), type));
            assertTrue(screens[i].getSimpleName(), texts(a.getWindow().getDecorView()).contains(titles[i]));
        }
    }
}
