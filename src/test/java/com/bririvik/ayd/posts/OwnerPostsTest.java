package com.bririvik.ayd.posts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The owner's own posts: long-term recruitment (D5, D6) and machinery recruitment (D7, D8). */
public class OwnerPostsTest extends PostsBase {
    static final String ME = "u13800000004";
    static final String PLACE = "provinceCode:110000,cityCode:110100,areaCode:110101,addressName:'北京市-北京市-东城区',address:'一号院',phone:'13800000004',remark:'长期'";
    static final String VPLACE = "province_code:'110000',city_code:'110100',area_code:'110101',full_address:'北京市-北京市-东城区',address:'一号院',phone:'13800000004',remark:'长期'"
            + ",vehicle_type:'1',vehicle_name:'挖掘机',driver_year:'不限',salary:'面议',update_time:'2024-01-01 08:00:00'";

    private Activity menu(MainActivity main, int item) {
        ViewGroup menu = main.getNavigationBar().getAddViewLayout().findViewById(R.id.icon_group);
        menu.getChildAt(item).findViewById(R.id.menu_icon_iv).performClick();
        idle();
        return next(main);
    }

    /** Fills the pickers and fields that the recruitment forms share. */
    private void fill(Activity form) {
        click(form, R.id.driverage);
        tapDialog("三年以上");
        click(form, R.id.transportfee);
        tapDialog("8000元到10000元");
        click(form, R.id.area);
        pickCity();
        ((EditText) form.findViewById(R.id.address)).setText("建国路1号");
        ((EditText) form.findViewById(R.id.remark)).setText("长期合作");
        ((EditText) form.findViewById(R.id.name)).setText("张经理");
    }

    /** D5: centre 长期招聘 → form → check screen → addRecruit. */
    @Test
    public void postsRecruitment() {
        Activity form = menu(login("13800000004", "4"), 2);
        click(form, R.id.driverType);
        tapDialog("确定");
        fill(form);
        click(form, R.id.confirmBtn);
        Activity check = next(form);
        click(check, R.id.confirmBtn);
        JsonObject saved = store.list("recruit").get(0);
        assertEquals(ME + " A1 三年以上 8000元到10000元 张经理 建国路1号 0", saved.get("userid").getAsString() + " " + saved.get("licenseType").getAsString() + " "
                + saved.get("driverYear").getAsString() + " " + saved.get("salary").getAsString() + " " + saved.get("ownerName").getAsString() + " "
                + saved.get("address").getAsString() + " " + saved.get("isRecruit").getAsString());
    }

    /** D6: 我的发布 tab 长期 lists both own posts → detail (status 2): switch, edit, delete. */
    @Test
    public void managesRecruitment() {
        post("recruit", "{recruitId:1,userid:'" + ME + "',ownerName:'甲公司',licenseType:'A1',driverYear:'不限',salary:'面议',isRecruit:0," + PLACE + "}");
        post("recruit", "{recruitId:2,userid:'" + ME + "',ownerName:'乙公司',licenseType:'B2',driverYear:'不限',salary:'面议',isRecruit:1," + PLACE + "}");
        MainActivity main = login("13800000004", "4");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        RecyclerView list = list(mine, 1);
        assertTrue(rows(list).toString(), rows(list).containsAll(java.util.Arrays.asList("招聘持B2本货车驾驶员", "已招满", "招聘持A1本货车驾驶员", "招聘中")));
        row(list, 1);
        Activity detail = next(mine);
        click(detail, R.id.stateswitch);
        assertEquals(1, store.find("recruit", "recruitId", "1").get("isRecruit").getAsInt());
        click(detail, R.id.confirmBtn);
        Activity edit = next(detail);
        ((EditText) edit.findViewById(R.id.name)).setText("甲公司改");
        click(edit, R.id.confirmEdit);
        assertEquals("甲公司改", store.find("recruit", "recruitId", "1").get("ownerName").getAsString());
        row(list, 0);
        detail = next(mine);
        click(detail, R.id.cancleBtn);
        tapDialog("确认");
        assertNull(store.find("recruit", "recruitId", "2"));
    }

    /** D7: centre 工程机械招聘 → form → check screen → addRecruitVehicle. */
    @Test
    public void postsMachineryRecruitment() {
        Activity form = menu(login("13800000004", "4"), 3);
        click(form, R.id.driverType);
        tapDialog("压路机");
        fill(form);
        click(form, R.id.confirmBtn);
        Activity check = next(form);
        click(check, R.id.confirmBtn);
        JsonObject saved = store.list("recruitVehicle").get(0);
        assertEquals(ME + " 3 压路机 张经理 建国路1号 0", saved.get("user_id").getAsString() + " " + saved.get("vehicle_type").getAsString() + " "
                + saved.get("vehicle_name").getAsString() + " " + saved.get("owner_name").getAsString() + " " + saved.get("address").getAsString()
                + " " + saved.get("isRecruit").getAsString());
    }

    /** D8: 我的发布 tab 工程 → detail (state 2): switch, edit, delete. */
    @Test
    public void managesMachineryRecruitment() {
        post("recruitVehicle", "{recruit_id:'1',user_id:'" + ME + "',owner_name:'丙公司',isRecruit:0," + VPLACE + "}");
        post("recruitVehicle", "{recruit_id:'2',user_id:'" + ME + "',owner_name:'丁公司',isRecruit:1," + VPLACE + "}");
        MainActivity main = login("13800000004", "4");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        RecyclerView list = list(mine, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1);
        Activity detail = next(mine);
        click(detail, R.id.stateswitch);
        assertEquals(1, store.find("recruitVehicle", "recruit_id", "1").get("isRecruit").getAsInt());
        click(detail, R.id.confirmBtn);
        Activity edit = next(detail);
        ((EditText) edit.findViewById(R.id.name)).setText("丙公司改");
        click(edit, R.id.confirmBtn);
        assertEquals("丙公司改", store.find("recruitVehicle", "recruit_id", "1").get("owner_name").getAsString());
        row(list, 0);
        detail = next(mine);
        click(detail, R.id.cancleBtn);
        tapDialog("确认");
        assertNull(store.find("recruitVehicle", "recruit_id", "2"));
    }
}
