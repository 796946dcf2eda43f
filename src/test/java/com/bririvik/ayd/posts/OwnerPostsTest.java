/*
 * Drives the owner's two kinds of recruitment post through the app's screens and checks the rows
 * saved in the store. The posting tests pick a type in the form themselves, then hand the rest of
 * the form and both confirms to fillAndPost. The managing tests seed two own rows, id 1 switched
 * off and id 2 switched on, and pass the table and field names to manage. manage switches and
 * renames row 1, then deletes row 2, in that order, reusing the list opened at the start.
 */
package com.bririvik.ayd.posts;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.job.OwnerRecruitListActivity;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The owner's own posts: long-term recruitment and machinery recruitment. */
public class OwnerPostsTest extends PostsBase {
    /**
     * User id of the logged-in owner, made of "u" followed by the login phone 13800000004.
     */
    static final String ME = "u13800000004";

    /** Fills the fields the recruitment forms share, confirms the form, then confirms the check screen. */
    private void fillAndPost(Activity form) {
        // The caller must already have picked the license or vehicle type; this method fills only
        // the fields both forms share.
        click(form, R.id.driverage);
        tapDialog("三年以上");
        click(form, R.id.transportfee);
        tapDialog("8000元到10000元");
        click(form, R.id.area);
        pickCity();
        type(form, R.id.address, "建国路1号");
        type(form, R.id.remark, "长期合作");
        type(form, R.id.name, "张经理");
        click(form, R.id.confirmBtn);
        // next(form) is the check screen, and its confirm is the step that saves the row.
        click(next(form), R.id.confirmBtn);
    }

    /** Home 我的发布 → tab n: two own posts (on, off) → the second's detail: switch, edit the name; the first's: delete. */
    private void manage(int tab, String table, String idField, String stateField, String nameField) {
        // Expects the caller to have seeded exactly two own rows in table, ids 1 and 2, with id 1
        // switched off.
        MainActivity main = login("13800000004", "4");
        click(main, R.id.img_forum);
        Activity mine = next(main);
        RecyclerView list = list(mine, tab);
        // Only the two rows seeded by the caller exist, so the tab lists exactly 2.
        assertEquals(2, list.getAdapter().getItemCount());
        Activity detail = row(mine, list, 1);
        click(detail, R.id.stateswitch);
        // The switch turns post 1 from 0 to 1 in stateField.
        assertEquals(1, store.find(table, idField, "1").get(stateField).getAsInt());
        click(detail, R.id.confirmBtn);
        Activity edit = next(detail);
        type(edit, R.id.name, "新名");
        // The two edit screens save from different buttons: tab 1 uses confirmEdit, and the other
        // tab uses confirmBtn.
        click(edit, tab == 1 ? R.id.confirmEdit : R.id.confirmBtn);
        assertEquals("新名", store.find(table, idField, "1").get(nameField).getAsString());
        click(row(mine, list, 0), R.id.cancleBtn);
        tapDialog("确认");
        assertNull(store.find(table, idField, "2"));
        // For tab 1 only, a freshly started list screen reads the store again and finds one post
        // left.
        if (tab == 1) assertEquals(1, list(start(OwnerRecruitListActivity.class, new Intent(main, OwnerRecruitListActivity.class)), 0).getAdapter().getItemCount());
    }

    /** Centre 长期招聘 → form → check screen → addRecruit. */
    @Test
    public void postsRecruitment() {
        Activity form = menu(login("13800000004", "4"), 2);
        click(form, R.id.driverType);
        // Accepting the license dialog as it stands gives A1.
        tapDialog("确定");
        fillAndPost(form);
        assertEquals(ME + " A1 三年以上 8000元到10000元 张经理 建国路1号 0",
                fields(store.list("recruit").get(0), "userid", "licenseType", "driverYear", "salary", "ownerName", "address", "isRecruit"));
    }

    /** MyReleaseActivity tab 长期 → OwnerRecruitDetailActivity (status 2) → OwnerEditRecruitActivity. */
    @Test
    public void managesRecruitment() {
        // Closes each seeded JSON object with its brace, so every post string is complete once
        // this is appended.
        String rest = ",driverYear:'不限',salary:'面议',provinceCode:110000,cityCode:110100,areaCode:110101,addressName:'北京市-北京市-东城区',address:'一号院',phone:'13800000004'}";
        post("recruit", "{recruitId:1,userid:'" + ME + "',ownerName:'甲公司',licenseType:'A1',isRecruit:0" + rest);
        post("recruit", "{recruitId:2,userid:'" + ME + "',ownerName:'乙公司',licenseType:'B2',isRecruit:1" + rest);
        manage(1, "recruit", "recruitId", "isRecruit", "ownerName");
    }

    /** Centre 工程机械招聘 → form → check screen → addRecruitVehicle. */
    @Test
    public void postsMachineryRecruitment() {
        Activity form = menu(login("13800000004", "4"), 3);
        click(form, R.id.driverType);
        tapDialog("压路机");
        fillAndPost(form);
        // vehicle_type is the code the form keeps for the picked type, and the picked type's name
        // goes to vehicle_name.
        assertEquals(ME + " 3 压路机 张经理 建国路1号 0",
                fields(store.list("recruitVehicle").get(0), "user_id", "vehicle_type", "vehicle_name", "owner_name", "address", "isRecruit"));
    }

    /** MyReleaseActivity tab 工程 → OwnerEngineeringDetailActivity (state 2) → OwnerEditEngineeringActivity. */
    @Test
    public void managesMachineryRecruitment() {
        String rest = ",province_code:'110000',city_code:'110100',area_code:'110101',full_address:'北京市-北京市-东城区',address:'一号院',phone:'13800000004',"
                + "remark:'长期',vehicle_type:'1',vehicle_name:'挖掘机',driver_year:'不限',salary:'面议',update_time:'2024-01-01 08:00:00'}";
        post("recruitVehicle", "{recruit_id:'1',user_id:'" + ME + "',owner_name:'丙公司',isRecruit:0" + rest);
        post("recruitVehicle", "{recruit_id:'2',user_id:'" + ME + "',owner_name:'丁公司',isRecruit:1" + rest);
        manage(2, "recruitVehicle", "recruit_id", "isRecruit", "owner_name");
    }
}
