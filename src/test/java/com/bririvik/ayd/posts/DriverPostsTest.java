/*
 * Drives the driver's two kinds of job-seeking post through the app's screens and checks the rows
 * that end up in the shared store. Each test logs in as the driver by phone and password, then
 * taps through menus, forms, dialogs and lists with the PostsBase helpers. Afterwards it reads the
 * store by table and key field. The posting tests go form, check screen, confirm. The managing
 * tests first seed rows with post, then open 我的发布 and take one detail screen through switch, edit
 * and delete, in that order, because each step reuses the list or detail opened before it.
 */
package com.bririvik.ayd.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.job.DriverPositionListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The driver's own posts: job-seeking and machinery job-seeking. */
public class DriverPostsTest extends PostsBase {
    /**
     * User id of the logged-in driver, made of "u" followed by the login phone 13800000003;
     * user(phone) looks users up in the same form.
     */
    static final String ME = "u13800000003";

    /** Centre 司机求职 → the form (an empty field gets its message) → check screen → savePosition. */
    @Test
    public void postsJobSeeking() {
        // Item 0 of the centre menu opens the job-seeking form.
        Activity form = menu(login("13800000003", "3"), 0);
        click(form, R.id.confirmBtn);
        // Confirming with nothing chosen is refused with a toast about the license type, and no
        // next screen opens.
        assertEquals("请选择驾照类型", ShadowToast.getTextOfLatestToast());
        click(form, R.id.driverType);
        // Accepting the license dialog as it stands stores A1, as the final assertion shows.
        tapDialog("确定");
        click(form, R.id.driverage);
        tapDialog("两年以上");
        click(form, R.id.transportfee);
        tapDialog("5000元到8000元");
        type(form, R.id.name, "王师傅");
        click(form, R.id.area);
        // Takes the first entry in each list of the picker: province, city and district.
        pickCity();
        click(form, R.id.confirmBtn);
        Activity check = next(form);
        assertTrue(shows(check).contains("王师傅"));
        click(check, R.id.confirmBtn);
        // The saved row carries the login's user id and phone, and a new post starts with isJob 0.
        assertEquals(ME + " 王师傅 A1 两年以上 5000元到8000元 13800000003 0",
                fields(store.list("position").get(0), "userid", "driverName", "licenseType", "driverYear", "salary", "phone", "isJob"));
    }

    /** Home 我的发布 → tab 长期 lists both own posts (on and off) → detail: switch, edit (the form shows and keeps 驾龄), delete. */
    @Test
    public void managesJobSeeking() {
        // Shared tail of the seeded JSON; it starts with a comma so it can be appended inside each
        // object.
        String place = ",salary:'面议',addressName:'北京市-北京市-东城区',provinceCode:110000,cityCode:110100,areaCode:110101,phone:'13800000003'";
        post("position", "{positionId:1,userid:'" + ME + "',driverName:'甲',licenseType:'A1',age:38,driverYear:'五年以上',isJob:0" + place + "}");
        post("position", "{positionId:2,userid:'" + ME + "',driverName:'乙',licenseType:'B2',isJob:1" + place + "}");
        // This post belongs to another user and must not appear among the driver's own posts, so
        // the count below is 2, not 3.
        post("position", "{positionId:3,userid:'u1',driverName:'丙',isJob:0}");
        MainActivity main = login("13800000003", "3");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        RecyclerView list = list(mine, 0);
        assertTrue(rows(list).containsAll(Arrays.asList("乙", "已工作", "甲", "求职中")) && list.getAdapter().getItemCount() == 2);
        // Row 1 is the post with positionId 1, as the switch assertion that follows proves.
        Activity detail = row(mine, list, 1);
        click(detail, R.id.stateswitch);
        assertEquals(1, store.find("position", "positionId", "1").get("isJob").getAsInt());
        click(detail, R.id.confirmBtn);
        Activity edit = next(detail);
        // The edit form is preloaded from the post, so 驾龄 is sent back unchanged when it is not
        // touched.
        assertEquals("五年以上", ((TextView) edit.findViewById(R.id.driverage)).getText().toString());
        type(edit, R.id.name, "甲改");
        click(edit, R.id.confirmEdit);
        // Fields the form did not change, driverYear and age, survive the edit.
        assertEquals("甲改 五年以上 38", fields(store.find("position", "positionId", "1"), "driverName", "driverYear", "age"));
        // Row 0 is post 2, and its delete asks for confirmation with 确定.
        click(row(mine, list, 0), R.id.cancleBtn);
        tapDialog("确定");
        assertNull(store.find("position", "positionId", "2"));
        // A freshly started list screen reads the store again and finds one post left.
        assertEquals(1, list(start(DriverPositionListActivity.class, new Intent(main, DriverPositionListActivity.class)), 0).getAdapter().getItemCount());
    }

    /** Centre 工程机械求职 → the form (vehicle types from the dictionary, city picker) → check screen → addPositionVehicle. */
    @Test
    public void postsMachineryJobSeeking() {
        Activity form = menu(login("13800000003", "3"), 1);
        click(form, R.id.driverType);
        tapDialog("装载机");
        click(form, R.id.area);
        pickCity();
        type(form, R.id.remark, "十年装载机");
        type(form, R.id.name, "李师傅");
        click(form, R.id.confirmBtn);
        click(next(form), R.id.confirmBtn);
        // vehicle_type holds the code the form stored for the picked type, and the picked type's
        // name goes to vehicle_name.
        assertEquals(ME + " 2 装载机 李师傅 十年装载机 0",
                fields(store.list("positionVehicle").get(0), "user_id", "vehicle_type", "vehicle_name", "driver_name", "remark", "isJob"));
    }

    /** 我的发布 tab 工程 lists own machinery posts, loading more by its own path → detail: switch, edit, delete. */
    @Test
    public void managesMachineryJobSeeking() {
        // Eleven posts, so the full count needs a second load; only post 1 starts with isJob 1.
        for (int i = 1; i <= 11; i++) {
            post("positionVehicle", "{position_id:'" + i + "',user_id:'" + ME + "',driver_name:'师傅" + i + "',phone:'13800000003',vehicle_name:'挖掘机',"
                    + "full_address:'北京市-北京市-东城区',isJob:" + (i == 1 ? 1 : 0) + ",update_time:'2024-01-01 08:00:00'}");
        }
        MainActivity main = login("13800000003", "3");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        RecyclerView list = list(mine, 1);
        rows(list);
        // Binding the last row asks for the next page, and idling lets that answer arrive before
        // the rows are counted.
        idleFor(1000);
        assertEquals(11, list.getAdapter().getItemCount());
        // Row 10 is post 1, shown as 师傅1; contains compares whole texts, so 师傅10 and 师傅11 do not
        // match it.
        Activity detail = row(mine, list, 10);
        assertTrue(shows(detail).contains("师傅1"));
        click(detail, R.id.stateswitch);
        assertEquals(0, store.find("positionVehicle", "position_id", "1").get("isJob").getAsInt());
        click(detail, R.id.confirmBtn);
        Activity edit = next(detail);
        type(edit, R.id.remark, "会开挖掘机");
        click(edit, R.id.confirmBtn);
        assertEquals("会开挖掘机", store.find("positionVehicle", "position_id", "1").get("remark").getAsString());
        // Row 0 is post 11, and this screen's delete dialog confirms with 确认, not 确定.
        click(row(mine, list, 0), R.id.cancleBtn);
        tapDialog("确认");
        assertNull(store.find("positionVehicle", "position_id", "11"));
    }

    /** The detail's switch turns a post on, and a second tap turns it off again. */
    @Test
    public void switchesJobSeekingOnAndOff() {
        post("position", "{positionId:1,userid:'" + ME + "',driverName:'甲',licenseType:'A1',isJob:0,salary:'面议',"
                + "addressName:'北京市-北京市-东城区',provinceCode:110000,cityCode:110100,areaCode:110101,phone:'13800000003'}");
        MainActivity main = login("13800000003", "3");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        Activity detail = row(mine, list(mine, 0), 0);
        click(detail, R.id.stateswitch);
        assertEquals(1, store.find("position", "positionId", "1").get("isJob").getAsInt());
        // A second tap on the same switch writes 0 back, so each tap flips the stored state.
        click(detail, R.id.stateswitch);
        assertEquals(0, store.find("position", "positionId", "1").get("isJob").getAsInt());
    }
}
