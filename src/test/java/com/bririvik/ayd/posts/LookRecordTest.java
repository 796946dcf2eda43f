package com.bririvik.ayd.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.order.DriverOrderMatchActivity;
import com.bririvik.ayd.model.PlaceOrder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The records of paid look-ups (the driver's and the owner's), reached from Home 更多 → 查看记录. */
public class LookRecordTest extends PostsBase {

    private Activity records(MainActivity main) {
        click(main, R.id.img_myorder);
        Activity more = next(main);
        click(more, R.id.seeRecord);
        return next(more);
    }

    private void lookup(String userid, String kind, Object id) {
        post("lookup", "{user_id:'" + userid + "',kind:'" + kind + "',target_id:'" + id + "'}");
    }

    /** The driver reveals an order's phone (getOrderPhone, 5 coins); 替班, 长期 and 工程 list what the driver paid to see. */
    @Test
    public void driverReviewsPaidLookups() {
        JsonObject order = post("order", "{order_id:'9',user_id:'u13800000004',phone:'13800000004',ownername:'周老板',order_state:'2',goods_type:'1',"
                + "full_address_start:'北京,北京,东城',full_address_end:'天津,天津,和平',start_time:'2024-01-02',create_date:'2024-01-01 08:00:00'}");
        post("recruit", "{recruitId:1,userid:'u1',licenseType:'A1',addressName:'北京',phone:'13912345678',isRecruit:0}");
        post("recruitVehicle", "{recruit_id:'2',user_id:'u1',vehicle_name:'挖掘机',full_address:'北京',isRecruit:0,update_time:'2024-01-01 08:00:00'}");
        MainActivity main = login("13800000003", "3");
        user("13800000003").addProperty("coin", 6);
        lookup("u13800000003", "recruit", 1);
        lookup("u13800000003", "recruitVehicle", 2);
        Activity match = start(DriverOrderMatchActivity.class, new Intent(RuntimeEnvironment.getApplication(), DriverOrderMatchActivity.class)
                .putExtra("order", new Gson().fromJson(order, PlaceOrder.class)));
        click(match, R.id.showphone);
        tapDialog("确认");
        assertTrue(shows(match).contains("13800000004"));
        assertEquals(1, user("13800000003").get("coin").getAsInt());
        Activity records = records(main);
        assertTrue(rows(list(records, 0)).contains("周老板"));
        assertTrue(rows(list(records, 0)).stream().anyMatch(t -> t.startsWith("距您")));
        assertEquals(1, list(records, 2).getAdapter().getItemCount());
        assertTrue(shows(row(records, list(records, 1), 0)).contains("13912345678"));
    }

    /** The owner's 长期 and 工程 tabs list the job-seekers the owner paid to see, each loading its next page from its own path. */
    @Test
    public void ownerReviewsPaidLookups() {
        for (int i = 1; i <= 6; i++) {
            post("position", "{positionId:" + i + ",userid:'u1',driverName:'师傅',salary:'面议',phone:'1391234567" + i + "',isJob:0}");
            post("positionVehicle", "{position_id:'" + i + "',user_id:'u1',vehicle_name:'挖掘机',full_address:'北京',isJob:0,update_time:'2024-01-01 08:00:00'}");
            lookup("u13800000004", "position", i);
            lookup("u13800000004", "positionVehicle", i);
        }
        Activity records = records(login("13800000004", "4"));
        for (int tab = 0; tab < 2; tab++) {
            RecyclerView list = list(records, tab);
            rows(list);
            idleFor(1000);
            assertEquals(6, list.getAdapter().getItemCount());
        }
        assertTrue(shows(row(records, list(records, 0), 0)).contains("13912345676"));
    }

    /** The session runs out as the driver leaves the records; the answer of each of the three tabs still opens the login. */
    @Test
    public void driverLeavesRecordsAsSessionRunsOut() throws Exception {
        leaveRecordsAsSessionRunsOut(login("13800000003", "3"), 3);
    }

    /** The same for the owner's two tabs. */
    @Test
    public void ownerLeavesRecordsAsSessionRunsOut() throws Exception {
        leaveRecordsAsSessionRunsOut(login("13800000004", "4"), 2);
    }

    /** Opens the records, lets the session run out, has each tab's empty view ask again and leaves before the answers come. */
    @SuppressWarnings("unchecked")
    private void leaveRecordsAsSessionRunsOut(MainActivity main, int tabs) throws Exception {
        click(main, R.id.img_myorder);
        Activity more = next(main);
        click(more, R.id.seeRecord);
        Intent intent = shadowOf(more).getNextStartedActivity();
        ActivityController<Activity> records = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        idle();
        new AppPreferences(main).put("access_token", "expired-token");
        for (View empty : all(records.get().getWindow().getDecorView(), QMUIEmptyView.class)) empty.performClick();
        records.destroy();
        idle();
        for (int tab = 0; tab < tabs; tab++) {
            Intent login = shadowOf(main).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login == null ? null : login.getComponent().getClassName());
        }
    }
}
