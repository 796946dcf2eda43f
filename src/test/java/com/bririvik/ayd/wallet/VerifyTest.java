package com.bririvik.ayd.wallet;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;


import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.auth.AlectronicContractActivity;
import com.bririvik.ayd.activity.auth.AuthIdCardActivity;
import com.bririvik.ayd.activity.me.AuthFinishActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The verification jobs (M1-M6): what a driver or owner submits is stored and pending until an operator approves it. */
public class VerifyTest extends WalletBase {
    static final String DRIVER = "13900000023", OWNER = "13900000024";

    /** A photo the user picks from the album: the app asked for it by startActivityForResult, the album answers its uri. */
    void pickPhoto(Activity a, int id, String name) throws Exception {
        click(a, id);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        File photo = new File(a.getCacheDir(), "album-" + name);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        shadowOf(a).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        idle();
    }

    /** The main screen opened again (the Me tab reads the user when its view is made), on its Me tab. */
    MainActivity reopenMe() {
        return meTab(start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
    }

    JsonObject party(String table, String phone) {
        return store.find(table, "user_id", "u" + phone);
    }

    @Test
    public void driverIdCardIsPendingUntilApproved() throws Exception {
        MainActivity main = me(DRIVER, "3");
        Activity id = open(main, R.id.waitexecuteimg);
        assertEquals(AuthIdCardActivity.class, id.getClass());
        type(id, R.id.username, "张师傅");
        type(id, R.id.idnum, "110101199001011234");
        ((android.widget.TextView) id.findViewById(R.id.expiredate_tv)).setText("2036-01-01");
        click(id, R.id.nextBtn);
        assertEquals("请上传身份证正反面照片", ShadowToast.getTextOfLatestToast());
        pickPhoto(id, R.id.cardz, "front.png");
        pickPhoto(id, R.id.cardf, "back.png");
        click(id, R.id.nextBtn);
        assertEquals("提交成功，请等待审核", ShadowToast.getTextOfLatestToast());
        JsonObject driver = party("driver", DRIVER);
        assertEquals("1", driver.get("audit_state").getAsString());
        assertEquals("张师傅", driver.get("drivers_name").getAsString());
        assertTrue(driver.get("id_card_reverse").getAsString().contains("/api-file/files/"));

        Activity contract = next(id);
        assertEquals(AlectronicContractActivity.class, contract.getClass());
        click(contract, R.id.confirmBtn);
        assertEquals(1, store.list("contract").size());
        Activity finish = next(contract);
        assertEquals(AuthFinishActivity.class, finish.getClass());
        assertEquals("恭喜你,已经完成实名认证", text(finish, R.id.text));

        main = reopenMe();
        assertTrue(texts(main.getWindow().getDecorView()).contains("(审核中)"));
        driver.addProperty("audit_state", "3");
        main = reopenMe();
        assertTrue(texts(main.getWindow().getDecorView()).contains("(已通过)"));
    }
}
