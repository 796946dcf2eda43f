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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The driver's own posts: job-seeking (D1, D2) and machinery job-seeking (D3, D4). */
public class DriverPostsTest extends PostsBase {
    static final String ME = "u13800000003";

    /** D1: centre 司机求职 → the form (an empty field gets its message) → check screen → savePosition. */
    @Test
    public void postsJobSeeking() {
        MainActivity main = login("13800000003", "3");
        ViewGroup menu = main.getNavigationBar().getAddViewLayout().findViewById(R.id.icon_group);
        menu.getChildAt(0).findViewById(R.id.menu_icon_iv).performClick();
        idle();
        Activity form = next(main);
        click(form, R.id.confirmBtn);
        assertEquals("请选择驾照类型", toast());
        click(form, R.id.driverType);
        tapDialog("确定");
        click(form, R.id.driverage);
        tapDialog("两年以上");
        click(form, R.id.transportfee);
        tapDialog("5000元到8000元");
        ((EditText) form.findViewById(R.id.name)).setText("王师傅");
        click(form, R.id.confirmBtn);
        assertEquals("请选择工作地点", toast());
        click(form, R.id.area);
        pickCity();
        click(form, R.id.confirmBtn);
        Activity check = next(form);
        assertTrue(texts(check.getWindow().getDecorView()).contains("王师傅"));
        tap(check, "确认");
        JsonObject saved = store.list("position").get(0);
        assertEquals(ME, saved.get("userid").getAsString());
        assertEquals("王师傅 A1 两年以上 5000元到8000元 13800000003", saved.get("driverName").getAsString() + " " + saved.get("licenseType").getAsString()
                + " " + saved.get("driverYear").getAsString() + " " + saved.get("salary").getAsString() + " " + saved.get("phone").getAsString());
        assertTrue(check.isFinishing());
    }

    /** D2: Home 我的发布 → tab 长期 lists both own posts (on and off) → detail: switch, edit, delete. */
    @Test
    public void managesJobSeeking() {
        post("position", "{positionId:1,userid:'" + ME + "',driverName:'甲',licenseType:'A1',salary:'面议',addressName:'北京市-北京市-东城区',provinceCode:110000,cityCode:110100,areaCode:110101,phone:'13800000003',isJob:0}");
        post("position", "{positionId:2,userid:'" + ME + "',driverName:'乙',licenseType:'B2',salary:'面议',addressName:'北京市-北京市-东城区',provinceCode:110000,cityCode:110100,areaCode:110101,phone:'13800000003',isJob:1}");
        post("position", "{positionId:3,userid:'u1',driverName:'丙',isJob:0}");
        MainActivity main = login("13800000003", "3");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        RecyclerView list = mine.findViewById(R.id.mlistview);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(rows(list).toString(), rows(list).containsAll(java.util.Arrays.asList("乙", "已工作", "甲", "求职中")));
        row(list, 1);
        Activity detail = next(mine);
        click(detail, R.id.stateswitch);
        assertEquals(1, store.find("position", "positionId", "1").get("isJob").getAsInt());
        tap(detail, "修改");
        Activity edit = next(detail);
        ((EditText) edit.findViewById(R.id.name)).setText("甲改");
        click(edit, R.id.confirmEdit);
        assertEquals("甲改", store.find("position", "positionId", "1").get("driverName").getAsString());
        assertTrue(edit.isFinishing());
        row(list, 0);
        detail = next(mine);
        click(detail, R.id.cancleBtn);
        tapDialog("确定");
        assertEquals(null, store.find("position", "positionId", "2"));
        assertFalse(store.list("position").isEmpty());
    }

    /** D3: centre 工程机械求职 → the form (vehicle types from the dictionary, city picker) → check screen → addPositionVehicle. */
    @Test
    public void postsMachineryJobSeeking() {
        MainActivity main = login("13800000003", "3");
        ViewGroup menu = main.getNavigationBar().getAddViewLayout().findViewById(R.id.icon_group);
        menu.getChildAt(1).findViewById(R.id.menu_icon_iv).performClick();
        idle();
        Activity form = next(main);
        click(form, R.id.driverType);
        tapDialog("装载机");
        click(form, R.id.area);
        pickCity();
        ((EditText) form.findViewById(R.id.remark)).setText("十年装载机");
        ((EditText) form.findViewById(R.id.name)).setText("李师傅");
        click(form, R.id.confirmBtn);
        Activity check = next(form);
        click(check, R.id.confirmBtn);
        JsonObject saved = store.list("positionVehicle").get(0);
        assertEquals(ME + " 2 装载机 李师傅 十年装载机", saved.get("user_id").getAsString() + " " + saved.get("vehicle_type").getAsString() + " "
                + saved.get("vehicle_name").getAsString() + " " + saved.get("driver_name").getAsString() + " " + saved.get("remark").getAsString());
    }

    /** D4: 我的发布 tab 工程 lists own machinery posts, loading more by its own path → detail: switch, edit, delete. */
    @Test
    public void managesMachineryJobSeeking() {
        for (int i = 1; i <= 11; i++) {
            post("positionVehicle", "{position_id:'" + i + "',user_id:'" + ME + "',driver_name:'师傅" + i + "',phone:'13800000003',vehicle_name:'挖掘机',full_address:'北京市-北京市-东城区',isJob:" + (i == 1 ? 1 : 0) + ",update_time:'2024-01-01 08:00:00'}");
        }
        MainActivity main = login("13800000003", "3");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        RecyclerView list = list(mine, 1);
        rows(list);
        idleFor(1000);
        assertEquals(11, list.getAdapter().getItemCount());
        row(list, 10);
        Activity detail = next(mine);
        assertTrue(texts(detail.getWindow().getDecorView()).contains("师傅1"));
        click(detail, R.id.stateswitch);
        assertEquals(0, store.find("positionVehicle", "position_id", "1").get("isJob").getAsInt());
        click(detail, R.id.confirmBtn);
        Activity edit = next(detail);
        ((EditText) edit.findViewById(R.id.remark)).setText("会开挖掘机");
        click(edit, R.id.confirmBtn);
        assertEquals("会开挖掘机", store.find("positionVehicle", "position_id", "1").get("remark").getAsString());
        row(list, 0);
        detail = next(mine);
        click(detail, R.id.cancleBtn);
        tapDialog("确认");
        assertEquals(null, store.find("positionVehicle", "position_id", "11"));
    }
}
