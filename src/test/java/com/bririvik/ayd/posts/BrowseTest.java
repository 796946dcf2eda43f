package com.bririvik.ayd.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.AuthenActivity;
import com.bririvik.ayd.activity.me.OwnerChargeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The info hall: each side browses the other role's posts that are on, filters them, and pays coins to see a phone. */
public class BrowseTest extends PostsBase {
    static final String DRIVER = "13800000003", OWNER = "13800000004";
    static final String VEHICLE = ",vehicle_type:'1',vehicle_name:'挖掘机',full_address:'北京市-北京市-东城区',update_time:'2024-01-01 08:00:00',phone:'13912345678'}";
    Activity hall;
    View page;

    /** Logs in verified with the coins given, opens the home shortcut, checks the tab its pageType opens; returns that tab's list. */
    private RecyclerView hall(String phone, int coins, int shortcut, int tab) {
        String role = phone.equals(DRIVER) ? "3" : "4";
        Activity main = login(phone, role);
        user(phone).addProperty("coin", coins);
        store.find(role.equals("3") ? "driver" : "owners", "user_id", "u" + phone).addProperty("audit_state", "3");
        click(main, shortcut);
        hall = next(main);
        ViewPager pager = (ViewPager) all(hall.getWindow().getDecorView(), ViewPager.class).get(0);
        assertEquals(tab, pager.getCurrentItem());
        page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(tab).getView();
        return (RecyclerView) all(page, RecyclerView.class).get(0);
    }

    /** Taps the words in one group (R.id.provinceGroup, cityGroup, areaGroup) of the area dialog shown last. */
    private void tapIn(int group, String text) {
        View v = find(ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(group), text);
        assertNotNull(text, v);
        v.performClick();
        idle();
    }

    /** Opens the list's only post, asks for the phone with the button, agrees to pay, and checks the dial and the payment;
     *  then the operator's ad after it (seed) opens, fetched by id. */
    private void reveal(RecyclerView list, int button, String phone, int coinsLeft, String kind) {
        assertEquals(2, list.getAdapter().getItemCount());
        Activity detail = row(hall, list, 0);
        click(detail, button);
        tapDialog("联系");
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:13912345678", dial.getAction() + " " + dial.getData());
        assertEquals(coinsLeft, user(phone).get("coin").getAsInt());
        JsonObject lookup = store.list("lookup").get(0);
        assertEquals("u" + phone + " " + kind, fields(lookup, "user_id", "kind"));
        assertEquals("驾驶员专场招聘会", ((TextView) row(hall, list, 1).findViewById(R.id.title)).getText().toString());
    }

    /** The driver's 长期招聘 tab (pageType 1) lists the owners' open recruitment → DriverRecruitDetailActivity → getRecruitPhone, 5 coins. */
    @Test
    public void driverRevealsRecruitmentPhone() {
        post("recruit", "{recruitId:1,userid:'u1',licenseType:'A1',salary:'面议',addressName:'北京',phone:'13912345678',isRecruit:0}");
        post("recruit", "{recruitId:2,userid:'u1',licenseType:'B2',salary:'面议',addressName:'北京',phone:'13912345679',isRecruit:1}");
        RecyclerView list = hall(DRIVER, 12, R.id.img_gongcheng, 0);
        assertTrue(rows(list).contains("招聘持A1本货车驾驶员"));
        reveal(list, R.id.call, DRIVER, 7, "recruit");
    }

    /** The driver's 工程机械招聘 tab (pageType 3) → OwnerEngineeringDetailActivity (state 3) → getRecruitVehiclePhone. */
    @Test
    public void driverRevealsMachineryRecruitmentPhone() {
        post("recruitVehicle", "{recruit_id:'1',user_id:'u1',owner_name:'丙公司',isRecruit:0" + VEHICLE);
        post("recruitVehicle", "{recruit_id:'2',user_id:'u1',owner_name:'丁公司',isRecruit:1" + VEHICLE);
        reveal(hall(DRIVER, 5, R.id.img_route, 2), R.id.confirmBtn, DRIVER, 0, "recruitVehicle");
    }

    /** The owner's 工程机械求职 tab (pageType 2) → DriverEngineeringDetailActivity (status 3) → getPositionVehiclePhone, 7 coins. */
    @Test
    public void ownerRevealsMachineryJobSeekerPhone() {
        post("positionVehicle", "{position_id:'1',user_id:'u1',driver_name:'李师傅',isJob:0" + VEHICLE);
        post("positionVehicle", "{position_id:'2',user_id:'u1',driver_name:'赵师傅',isJob:1" + VEHICLE);
        RecyclerView list = hall(OWNER, 10, R.id.img_route, 1);
        assertTrue(rows(list).contains("李师傅"));
        reveal(list, R.id.confirmBtn, OWNER, 3, "positionVehicle");
    }

    /** The owner's 司机求职 tab (pageType 4) filtered by licence type and one picked district → OwnerPositionDetailActivity → getPositionPhone. */
    @Test
    public void ownerRevealsJobSeekerPhone() {
        post("position", "{positionId:1,userid:'u1',driverName:'王师傅',age:35,licenseType:'A1,B2',driverYear:'五年以上',salary:'面议',phone:'13912345678',isJob:0,"
                + "provinceCode:440000,cityCode:440100,areaCode:440104}");
        post("position", "{positionId:2,userid:'u1',driverName:'钱师傅',licenseType:'C1',isJob:0}");
        post("position", "{positionId:3,userid:'u1',driverName:'孙师傅',licenseType:'B2',isJob:1}");
        post("position", "{positionId:4,userid:'u1',driverName:'周师傅',licenseType:'B2',isJob:0,provinceCode:440000,cityCode:440100,areaCode:440105}");
        RecyclerView list = hall(OWNER, 5, R.id.img_gongcheng, 3);
        assertEquals(4, list.getAdapter().getItemCount());
        click(hall, R.id.driverType);
        tapDialog("B2");
        click(hall, R.id.startPosition);
        pickCity();
        assertTrue(shows(row(hall, list, 0)).containsAll(Arrays.asList("王师傅", "35", "A1,B2", "五年以上", "面议")));
        reveal(list, R.id.call, OWNER, 0, "position");
    }

    /** Error paths of a paid look-up: an unverified viewer is sent to verification; short funds get 余额不足 and the recharge screen. */
    @Test
    public void unverifiedOrShortViewerIsRefused() {
        post("position", "{positionId:1,userid:'u1',driverName:'王师傅',phone:'13912345678',isJob:0}");
        RecyclerView list = hall(OWNER, 4, R.id.img_gongcheng, 3);
        JsonObject owner = store.find("owners", "user_id", "u" + OWNER);
        owner.addProperty("audit_state", "0");
        Activity detail = row(hall, list, 0);
        click(detail, R.id.call);
        tapDialog("确定");
        assertEquals(AuthenActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        owner.addProperty("audit_state", "3");
        click(detail, R.id.call);
        tapDialog("联系");
        tapDialog("去充值");
        assertEquals(OwnerChargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(4, user(OWNER).get("coin").getAsInt());
        assertTrue(store.list("lookup").isEmpty());
    }

    /** The driver's 长期招聘 area filter: a whole city ticked and taken back is not sent, and a cancelled area dialog keeps the
     *  filter for the next reload (a licence picked). */
    @Test
    public void driverAreaFilterKeepsWhatWasPicked() {
        post("recruit", "{recruitId:1,userid:'u1',licenseType:'A1',remark:'广州的岗位',isRecruit:0,provinceCode:440000,cityCode:440100,areaCode:440106}");
        post("recruit", "{recruitId:2,userid:'u1',licenseType:'A1',remark:'深圳的岗位',isRecruit:0,provinceCode:440000,cityCode:440300,areaCode:440304}");
        RecyclerView list = hall(DRIVER, 0, R.id.img_gongcheng, 0);
        assertEquals(3, list.getAdapter().getItemCount());
        page.findViewById(R.id.startPosition).performClick();
        idle();
        tapIn(R.id.provinceGroup, "广东");
        tapIn(R.id.cityGroup, "广州市");
        tapIn(R.id.areaGroup, "不限");
        tapIn(R.id.areaGroup, "不限");
        tapDialog("返回上级");
        tapIn(R.id.cityGroup, "深圳市");
        tapIn(R.id.areaGroup, "不限");
        tapDialog("确定");
        assertTrue(rows(list).contains("深圳的岗位"));
        assertEquals(2, list.getAdapter().getItemCount());
        page.findViewById(R.id.startPosition).performClick();
        idle();
        tapDialog("取消");
        page.findViewById(R.id.driverType).performClick();
        idle();
        tapDialog("A1");
        tapDialog("确定");
        assertTrue(rows(list).contains("深圳的岗位"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The driver's 长期招聘 filters: a licence kept through a cancelled licence dialog, and a whole province left for one of
     *  its districts is not sent. */
    @Test
    public void driverLicenceAndProvinceFilterKeepWhatWasPicked() {
        post("recruit", "{recruitId:1,userid:'u1',licenseType:'A1',remark:'广州的岗位',isRecruit:0,provinceCode:440000,cityCode:440100,areaCode:440106}");
        post("recruit", "{recruitId:2,userid:'u1',licenseType:'A1',remark:'深圳的岗位',isRecruit:0,provinceCode:440000,cityCode:440300,areaCode:440304}");
        post("recruit", "{recruitId:3,userid:'u1',licenseType:'B2',remark:'深圳的B2岗位',isRecruit:0,provinceCode:440000,cityCode:440300,areaCode:440304}");
        RecyclerView list = hall(DRIVER, 0, R.id.img_gongcheng, 0);
        page.findViewById(R.id.driverType).performClick();
        idle();
        tapDialog("A1");
        tapDialog("确定");
        page.findViewById(R.id.driverType).performClick();
        idle();
        tapDialog("取消");
        page.findViewById(R.id.startPosition).performClick();
        idle();
        tapIn(R.id.provinceGroup, "广东");
        tapIn(R.id.cityGroup, "不限");
        tapIn(R.id.cityGroup, "深圳市");
        tapIn(R.id.areaGroup, "福田区");
        tapDialog("确定");
        assertTrue(rows(list).contains("深圳的岗位"));
        assertEquals(2, list.getAdapter().getItemCount());
    }

    /** The driver's 工程机械招聘 area filter. */
    @Test
    public void driverMachineryAreaFilterKeepsWhatWasPicked() {
        post("recruitVehicle", "{recruit_id:'1',user_id:'u1',remark:'天河的岗位',isRecruit:0,province_code:'440000',city_code:'440100',area_code:'440106'" + VEHICLE);
        post("recruitVehicle", "{recruit_id:'2',user_id:'u1',remark:'深圳的岗位',isRecruit:0,province_code:'440000',city_code:'440300',area_code:'440304'" + VEHICLE);
        machineryAreaFilterKeepsWhatWasPicked(hall(DRIVER, 0, R.id.img_route, 2), "天河的岗位");
    }

    /** The owner's 工程机械求职 area filter. */
    @Test
    public void ownerMachineryAreaFilterKeepsWhatWasPicked() {
        post("positionVehicle", "{position_id:'1',user_id:'u1',driver_name:'李师傅',isJob:0,province_code:'440000',city_code:'440100',area_code:'440106'" + VEHICLE);
        post("positionVehicle", "{position_id:'2',user_id:'u1',driver_name:'赵师傅',isJob:0,province_code:'440000',city_code:'440300',area_code:'440304'" + VEHICLE);
        machineryAreaFilterKeepsWhatWasPicked(hall(OWNER, 0, R.id.img_route, 1), "李师傅");
    }

    /** On a machinery tab: a whole province left for one of its districts is not sent, and a cancelled area dialog keeps the
     *  filter for the next reload (a vehicle type picked); the list then shows only the Tianhe row named. */
    private void machineryAreaFilterKeepsWhatWasPicked(RecyclerView list, String tianhe) {
        assertEquals(3, list.getAdapter().getItemCount());
        page.findViewById(R.id.area).performClick();
        idle();
        tapIn(R.id.provinceGroup, "广东");
        tapIn(R.id.cityGroup, "不限");
        tapIn(R.id.cityGroup, "广州市");
        tapIn(R.id.areaGroup, "天河区");
        tapDialog("确定");
        assertTrue(rows(list).contains(tianhe));
        assertEquals(2, list.getAdapter().getItemCount());
        page.findViewById(R.id.area).performClick();
        idle();
        tapDialog("取消");
        page.findViewById(R.id.cartype).performClick();
        idle();
        tapDialog("挖掘机");
        assertTrue(rows(list).contains(tianhe));
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
