package com.bririvik.ayd.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.OwnerChargeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info hall (B6): each side browses the other role's posts that are on, filters them, and pays to see a phone (D9-D12). */
public class BrowseTest extends PostsBase {
    static final String DRIVER = "13800000003", OWNER = "13800000004";
    static final String VEHICLE = "province_code:'110000',city_code:'110100',area_code:'110101',full_address:'北京市-北京市-东城区',update_time:'2024-01-01 08:00:00',phone:'13912345678'";

    /** Logs in (verified, with coins as given) and opens the home shortcut; checks the tab its pageType opens. */
    private Activity hall(String phone, String role, int coins, int shortcut, int tab) {
        MainActivity main = login(phone, role);
        verify("u" + phone, coins);
        click(main, shortcut);
        Activity hall = next(main);
        assertEquals(tab, pager(hall).getCurrentItem());
        return hall;
    }

    private void verify(String userid, int coins) {
        store.find("user", "userid", userid).addProperty("coin", coins);
        for (String t : new String[]{"driver", "owners"}) {
            JsonObject party = store.find(t, "user_id", userid);
            if (party != null) party.addProperty("audit_state", "3");
        }
    }

    private static ViewPager pager(Activity a) {
        List<View> found = new ArrayList<>();
        all(a.getWindow().getDecorView(), ViewPager.class, found);
        return (ViewPager) found.get(0);
    }

    /** The list of the tab that shows. */
    private static RecyclerView shown(Activity a) {
        ViewPager vp = pager(a);
        List<View> found = new ArrayList<>();
        all(((FragmentPagerAdapter) vp.getAdapter()).getItem(vp.getCurrentItem()).getView(), RecyclerView.class, found);
        return (RecyclerView) found.get(0);
    }

    private String dialed(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i.getAction() + " " + i.getData();
    }

    private void assertPaid(String userid, int coinsLeft, String kind) {
        assertEquals(coinsLeft, store.find("user", "userid", userid).get("coin").getAsInt());
        JsonObject lookup = store.list("lookup").get(0);
        assertEquals(userid + " " + kind, lookup.get("user_id").getAsString() + " " + lookup.get("kind").getAsString());
    }

    /** D9: the driver's 长期招聘 tab (home shortcut, pageType 1) lists the owners' open recruitment; 拨打 pays 5 coins, then dials. */
    @Test
    public void driverRevealsRecruitmentPhone() {
        post("recruit", "{recruitId:1,userid:'u1',ownerName:'甲公司',licenseType:'A1',salary:'面议',addressName:'北京市-北京市-东城区',phone:'13912345678',isRecruit:0}");
        post("recruit", "{recruitId:2,userid:'u1',ownerName:'乙公司',licenseType:'B2',salary:'面议',addressName:'北京市-北京市-东城区',phone:'13912345679',isRecruit:1}");
        Activity hall = hall(DRIVER, "3", 12, R.id.img_gongcheng, 0);
        RecyclerView list = shown(hall);
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue(rows(list).contains("招聘持A1本货车驾驶员"));
        row(list, 0);
        Activity detail = next(hall);
        click(detail, R.id.call);
        tapDialog("联系");
        assertEquals("android.intent.action.DIAL tel:13912345678", dialed(detail));
        assertPaid("u" + DRIVER, 7, "recruit");
    }

    /** D10: the driver's 工程机械招聘 tab (pageType 3) → OwnerEngineeringDetailActivity (state 3) → getRecruitVehiclePhone. */
    @Test
    public void driverRevealsMachineryRecruitmentPhone() {
        post("recruitVehicle", "{recruit_id:'1',user_id:'u1',owner_name:'丙公司',vehicle_type:'1',vehicle_name:'挖掘机',isRecruit:0," + VEHICLE + "}");
        post("recruitVehicle", "{recruit_id:'2',user_id:'u1',owner_name:'丁公司',vehicle_type:'2',vehicle_name:'装载机',isRecruit:1," + VEHICLE + "}");
        Activity hall = hall(DRIVER, "3", 5, R.id.img_route, 2);
        RecyclerView list = shown(hall);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0);
        Activity detail = next(hall);
        click(detail, R.id.confirmBtn);
        tapDialog("联系");
        assertEquals("android.intent.action.DIAL tel:13912345678", dialed(detail));
        assertPaid("u" + DRIVER, 0, "recruitVehicle");
    }

    /** D11: the owner's 工程机械求职 tab (pageType 2) → DriverEngineeringDetailActivity (status 3) → getPositionVehiclePhone, 7 coins. */
    @Test
    public void ownerRevealsMachineryJobSeekerPhone() {
        post("positionVehicle", "{position_id:'1',user_id:'u1',driver_name:'李师傅',vehicle_type:'1',vehicle_name:'挖掘机',isJob:0," + VEHICLE + "}");
        post("positionVehicle", "{position_id:'2',user_id:'u1',driver_name:'赵师傅',vehicle_type:'1',vehicle_name:'挖掘机',isJob:1," + VEHICLE + "}");
        Activity hall = hall(OWNER, "4", 10, R.id.img_route, 1);
        RecyclerView list = shown(hall);
        assertTrue(rows(list).toString(), rows(list).contains("李师傅") && list.getAdapter().getItemCount() == 1);
        row(list, 0);
        Activity detail = next(hall);
        click(detail, R.id.confirmBtn);
        tapDialog("联系");
        assertEquals("android.intent.action.DIAL tel:13912345678", dialed(detail));
        assertPaid("u" + OWNER, 3, "positionVehicle");
    }

    /** D12: the owner's 司机求职 tab (pageType 4) filtered by licence type → OwnerPositionDetailActivity → getPositionPhone. */
    @Test
    public void ownerRevealsJobSeekerPhone() {
        post("position", "{positionId:1,userid:'u1',driverName:'王师傅',age:35,licenseType:'A1,B2',driverYear:'五年以上',salary:'面议',addressName:'北京市-北京市-东城区',phone:'13912345678',isJob:0}");
        post("position", "{positionId:2,userid:'u1',driverName:'钱师傅',licenseType:'C1',salary:'面议',isJob:0}");
        post("position", "{positionId:3,userid:'u1',driverName:'孙师傅',licenseType:'B2',salary:'面议',isJob:1}");
        Activity hall = hall(OWNER, "4", 5, R.id.img_gongcheng, 3);
        RecyclerView list = shown(hall);
        assertEquals(2, list.getAdapter().getItemCount());
        click(hall, R.id.driverType);
        tapDialog("B2");
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0);
        Activity detail = next(hall);
        assertTrue(texts(detail.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("王师傅", "35", "A1,B2", "五年以上", "面议")));
        click(detail, R.id.call);
        tapDialog("联系");
        assertEquals("android.intent.action.DIAL tel:13912345678", dialed(detail));
        assertPaid("u" + OWNER, 0, "position");
    }

    /** Error paths of a paid look-up: an unverified viewer is sent to verification; short funds get 余额不足 and the recharge screen. */
    @Test
    public void unverifiedOrShortViewerIsRefused() {
        post("position", "{positionId:1,userid:'u1',driverName:'王师傅',licenseType:'A1',salary:'面议',phone:'13912345678',isJob:0}");
        Activity hall = hall(OWNER, "4", 4, R.id.img_gongcheng, 3);
        store.find("owners", "user_id", "u" + OWNER).addProperty("audit_state", "0");
        RecyclerView list = shown(hall);
        row(list, 0);
        Activity detail = next(hall);
        click(detail, R.id.call);
        tapDialog("确定");
        assertEquals(com.bririvik.ayd.activity.me.AuthenActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        store.find("owners", "user_id", "u" + OWNER).addProperty("audit_state", "3");
        click(detail, R.id.call);
        tapDialog("联系");
        assertTrue(dialogTexts().contains("您的优车币余额不足，请充值后再进行联系"));
        tapDialog("去充值");
        assertEquals(OwnerChargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, store.find("user", "userid", "u" + OWNER).get("coin").getAsInt());
        assertTrue(store.list("lookup").isEmpty());
    }
}
