/*
 * Robolectric tests of the work-order flow for owners and drivers. Each test seeds orders and
 * sign-ups through work and signUp, logs in, drives the screens by tapping and typing, and then
 * checks the latest toast and the state fields of the rows. Assertions read the same JsonObjects
 * that work and signUp returned, so they depend on the store keeping and changing those objects.
 * The checked order states are: 1 once published, 2 once a driver signs up, 3 after the owner
 * confirms, 4 when paid and 5 when cancelled. A sign-up goes from 1 to 2 when chosen, 3 after 完工
 * and 4 when paid, or to 6 when not chosen.
 */
package com.bririvik.ayd.work;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.order.ChoosePosActivity;
import com.bririvik.ayd.activity.work.ModifyOwnerWorkActivity;
import com.bririvik.ayd.activity.work.WorkDetailForDriverActivity;
import com.bririvik.ayd.activity.work.WorkDetailForDriverMyworkActivity;
import com.bririvik.ayd.activity.work.WorkDetailForOwnerActivity;
import com.bririvik.ayd.activity.work.WorkListDriverActivity;
import com.bririvik.ayd.activity.work.WorkPayActivity;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class WorkTest extends WorkBase {

    /** Centre 派工 → the form (place picked on the map) → stored as open, listed in 我的派工 未开始. */
    @Test
    public void ownerPublishesWork() throws Exception {
        MainActivity main = login(OWNER, "4");
        click(main.getNavigationBar(), "发布");
        ((View) find(main.getNavigationBar().getAddViewLayout(), "派工").getParent()).findViewById(R.id.menu_icon_iv).performClick();
        ModifyOwnerWorkActivity form = (ModifyOwnerWorkActivity) next(main);
        // Agreeing to the notice dialog saves "1" under tongzhi_state in the tray preferences,
        // which the next line checks.
        click(dialog(), "同意");
        assertEquals("1", new AppPreferences(RuntimeEnvironment.getApplication()).getString("tongzhi_state", ""));

        // No location reaches the map screen in the test. Its private position fields are
        // therefore set by reflection, and a reverse-geocode result naming the province, city and
        // district is handed straight to its callback.
        form.findViewById(R.id.area).performClick();
        ChoosePosActivity map = (ChoosePosActivity) next(form);
        set(map, "latgpsnew", 30.25);
        set(map, "mLatLng", new LatLng(30.25, 120.12));
        RegeocodeAddress place = new RegeocodeAddress();
        place.setProvince("浙江省");
        place.setCity("杭州市");
        place.setDistrict("西湖区");
        map.onRegeocodeSearched(new RegeocodeResult(null, place), 1000);
        map.findViewById(R.id.backBtn).performClick();
        // Lets the place chosen on the map reach the form before the next field is filled.
        idle();
        form.findViewById(R.id.drivetype).performClick();
        click(dialog(), "A2驾驶员");
        form.findViewById(R.id.chooseMoneyUnit).performClick();
        click(dialog(), "元/天/人");
        type(form, R.id.money, "300");
        type(form, R.id.workernum, "2");
        form.findViewById(R.id.orderBtn).performClick();
        idle();
        assertToast("发布成功");
        assertTrue(form.isFinishing());
        // The test seeded no orders, so the first row is the one just published. Its workplace
        // holds the three geocoded names joined as in HZ.
        JsonObject w = store.list("work").get(0);
        assertEquals(HZ, w.get("workplace").getAsString());
        assertEquals("u" + OWNER, w.get("ownerid").getAsString());
        assertEquals(1, state(w));
        assertEquals(2, w.get("num").getAsInt());

        Activity mine = myWork(main);
        // The money of 300 is shown as the double 300.0, followed by the unit picked in the
        // dialog.
        assertTrue(texts(mine.getWindow().getDecorView()).containsAll(asList("A2驾驶员", "300.0元/天/人", "待接单")));
    }

    /** An empty required field stops the form with its message. */
    @Test
    public void publishNeedsAPlace() {
        login(OWNER, "4");
        new AppPreferences(RuntimeEnvironment.getApplication()).put("tongzhi_state", "0");
        ModifyOwnerWorkActivity form = start(ModifyOwnerWorkActivity.class,
                intent(ModifyOwnerWorkActivity.class).putExtra("type", "pub"));
        // With every field empty, the first check to fail is the place, so its message is the
        // toast and no row is stored.
        form.findViewById(R.id.orderBtn).performClick();
        assertToast("请选择派工地点");
        assertTrue(store.list("work").isEmpty());
    }

    /** Home 领活 lists open orders; the area picker and the company filter narrow it; a driver's tap signs up. */
    @Test
    public void driverBrowsesAndSignsUp() {
        // Two open orders, one in HZ and one in Nanjing, plus a C1 order in state 3 that the
        // driver's list must leave out.
        work("A1驾驶员", 2, 1);
        JsonObject nanjing = work(OWNER, "B2驾驶员", "乙物流", "江苏省,南京市,玄武区", 2, 1);
        work("C1驾驶员", 2, 3);
        MainActivity main = login(DRIVER, "3");
        main.findViewById(R.id.img_tiban).performClick();
        WorkListDriverActivity list = (WorkListDriverActivity) next(main);
        List<String> shown = texts(list.findViewById(R.id.mlistview));
        assertTrue(shown.containsAll(asList("A1驾驶员", "B2驾驶员")));
        assertFalse(shown.contains("C1驾驶员"));

        list.findViewById(R.id.areaText).performClick();
        Activity area = next(list);
        click(area, "江苏");
        click(area, "南京市");
        click(area, "玄武区");
        // Confirming the area reloads the list with only the Nanjing order.
        area.findViewById(R.id.confirm).performClick();
        idle();
        shown = texts(list.findViewById(R.id.mlistview));
        assertTrue(shown.contains("B2驾驶员"));
        assertFalse(shown.contains("A1驾驶员"));
        // The company filter applies on top of the area. The only order left in 玄武区 belongs to
        // 乙物流, so 甲 matches nothing and 乙 brings that order back.
        type(list, R.id.companyname, "甲");
        list.findViewById(R.id.search_work).performClick();
        idle();
        assertTrue(texts(list.findViewById(R.id.mlistview)).isEmpty());
        type(list, R.id.companyname, "乙");
        list.findViewById(R.id.search_work).performClick();
        idle();

        // Row 0 is that Nanjing order, the only one listed.
        row(list.findViewById(R.id.mlistview), 0).performClick();
        WorkDetailForDriverActivity detail = (WorkDetailForDriverActivity) next(list);
        click(detail, "我要领活");
        idle();
        assertToast("领活成功");
        assertEquals("已领活", ((android.widget.TextView) detail.findViewById(R.id.bmBtn)).getText().toString());
        // Signing up moves the order to 2 and gives the driver's new sign-up state 1.
        assertEquals(2, state(store.find("work", "id", nanjing.get("id").getAsString())));
        assertEquals(1, state(store.find("work_driver", "driverid", "u" + DRIVER)));
    }

    /** An owner sees the open orders on tab 派工 (area picked); a tap opens nothing. */
    @Test
    public void ownerOnlyLooks() {
        work("A1驾驶员", 2, 1);
        MainActivity main = login(OWNER, "4");
        // The grandparent of the 信息大厅 label holds the navigation items. Its second child opens the
        // 派工 tab.
        tap(((android.view.ViewGroup) find(main.getNavigationBar(), "信息大厅").getParent().getParent()).getChildAt(1));
        main.findViewById(R.id.areaText).performClick(); // the tab loads on a location fix, which AMap gives none here, or on an area
        // Choosing the current area in the picker makes the tab load its list.
        next(main).findViewById(R.id.nowarea).performClick();
        idle();
        rowOf(main.findViewById(R.id.mlistview), "A1驾驶员").performClick();
        assertTrue(org.robolectric.Shadows.shadowOf(main).getNextStartedActivity() == null);
    }

    /** Signing up twice, or to a full order, gets the stand-in's refusal. */
    @Test
    public void signUpRefusals() {
        // num 1 leaves room for a single driver, which the full-order refusal below relies on.
        JsonObject w = work("A1驾驶员", 1, 1);
        login(DRIVER, "3");
        // The detail opens straight from the order model. The sign-ups below are stored
        // afterwards, so both refusals come from checks made when the button is tapped.
        Activity detail = start(WorkDetailForDriverActivity.class, intent(WorkDetailForDriverActivity.class).putExtra("workDistribution", model(w)));
        signUp(w, DRIVER, 1);
        tap(detail.findViewById(R.id.bmBtn));
        idle();
        assertToast("您已报名该派工");
        // With the driver's own row gone, DRIVER2 takes the only place, so the next tap is refused
        // as full.
        store.remove("work_driver", store.find("work_driver", "driverid", "u" + DRIVER));
        signUp(w, DRIVER2, 1);
        tap(detail.findViewById(R.id.bmBtn));
        idle();
        assertToast("报名人数已满");
        // Neither refused tap added a row; only DRIVER2's sign-up remains.
        assertEquals(1, store.list("work_driver").size());
    }

    /** 我的派工 → the order with two sign-ups → confirm one → under way; the other is not chosen. */
    @Test
    public void ownerConfirmsDrivers() {
        JsonObject w = work("A1驾驶员", 2, 2);
        work("B2驾驶员", 2, 1);
        JsonObject first = signUp(w, DRIVER, 1), second = signUp(w, DRIVER2, 1);
        account(DRIVER, "3");
        account(DRIVER2, "3");
        Activity mine = myWork(login(OWNER, "4"));
        assertTrue(texts(mine.findViewById(R.id.contentViewPager)).containsAll(asList("B2驾驶员", "待接单", "A1驾驶员", "待开工")));
        rowOf(mine.findViewById(R.id.contentViewPager), "A1驾驶员").performClick();
        Activity detail = next(mine);
        // Driver names come from signUp: 司机 plus the last two digits of each phone number.
        assertTrue(texts(detail.findViewById(R.id.mlistview)).containsAll(asList("司机03", "司机13")));
        ((android.widget.CheckBox) rowOf(detail.findViewById(R.id.mlistview), "司机03").findViewById(R.id.mcheckbox)).setChecked(true);
        click(detail, "确认选择");
        click(dialog(), "确定");
        idle();
        assertToast("派工成功");
        // The confirmed order goes to 3, the ticked sign-up to 2 and the unticked one to 6.
        assertEquals(3, state(w));
        assertEquals(2, state(first));
        assertEquals(6, state(second));
    }

    /** One open order is edited through the form (type modify), 我的派工 opens again, another is cancelled (车主取消). */
    @Test
    public void ownerModifiesAndCancels() {
        JsonObject w = work("A1驾驶员", 2, 1), other = work("B2驾驶员", 2, 1);
        // These fields are not on the form, and the check after saving shows they are carried
        // through unchanged.
        w.addProperty("endaddress", HZ);
        w.addProperty("endlat", "30.25");
        Activity mine = myWork(login(OWNER, "4"));
        rowOf(mine.findViewById(R.id.contentViewPager), "A1驾驶员").performClick();
        Activity detail = next(mine);
        tap(detail.findViewById(R.id.modifyBtn));
        Activity form = next(detail);
        type(form, R.id.money, "260");
        tap(form.findViewById(R.id.orderBtn));
        idle();
        assertToast("修改成功");
        // Only the money changed, from the seeded 200.0 to 260; the type stays as seeded.
        assertEquals(260, w.get("money").getAsInt());
        assertEquals("A1驾驶员", w.get("drivertype").getAsString());
        assertEquals(asList(HZ, "30.25"), asList(w.get("endaddress").getAsString(), w.get("endlat").getAsString()));

        // After saving, the next started screen is 我的派工 again, and the other order is opened from
        // it.
        mine = next(form);
        rowOf(mine.findViewById(R.id.contentViewPager), "B2驾驶员").performClick();
        detail = next(mine);
        detail.findViewById(R.id.cancleBtn).performClick();
        click(dialog(), "确定");
        idle();
        assertToast("取消成功");
        // Cancelling an open order sets it to 5.
        assertEquals(5, state(other));
    }

    /** A finished driver's row → WorkPayNewActivity: SMS code, then pay; paid only when the payment service says so. */
    @Test
    public void ownerPaysCommission() {
        JsonObject w = work("A1驾驶员", 1, 3);
        JsonObject wd = signUp(w, DRIVER, 3), driver = account(DRIVER, "3");
        Activity mine = myWork(login(OWNER, "4"));
        rowOf(mine.findViewById(R.id.contentViewPager), "A1驾驶员").performClick();
        Activity detail = next(mine);
        row(detail.findViewById(R.id.mlistview), 0).findViewById(R.id.pgBtn).performClick();
        Activity pay = next(detail);
        pay.findViewById(R.id.getverificationcode).performClick();
        idle();
        assertToast("验证码已发送");
        // Picks a code sure to differ from the one sent: 111111 if the store sent 000000,
        // otherwise 000000.
        type(pay, R.id.code, "000000".equals(store.code(OWNER)) ? "111111" : "000000");
        pay.findViewById(R.id.confirm).performClick();
        idle();
        assertToast("验证码错误");

        pay.findViewById(R.id.getverificationcode).performClick();
        idle();
        type(pay, R.id.code, store.code(OWNER));
        pay.findViewById(R.id.confirm).performClick();
        idle();
        // The code is right, but the store does not yet report the payment as made, so the sign-up
        // stays at 3.
        assertToast("支付未完成");
        assertEquals(3, state(wd));

        // From here on the store reports payments as made.
        store.paymentsPaid = true;
        pay.findViewById(R.id.getverificationcode).performClick();
        idle();
        type(pay, R.id.code, store.code(OWNER));
        pay.findViewById(R.id.confirm).performClick();
        idle();
        assertToast("支付成功");
        assertEquals(4, state(wd));
        assertEquals(4, state(w));
        // The driver's balance ends at 200, the same figure as the order's money.
        assertEquals(200, driver.get("balance").getAsInt());
    }

    /** 执行中 scrolled down: a row that showed a payable order, now showing one that nobody finished, opens no other order. */
    @Test
    public void unpayableRowOpensNoOtherOrder() {
        // One B2 order in state 3 with nobody signed up, then twelve A1 orders each with a sign-up
        // at 3. Reaching the B2 row therefore takes scrolling, during which row holders are
        // reused.
        work("B2驾驶员", 1, 3);
        for (int i = 0; i < 12; i++) signUp(work("A1驾驶员", 1, 3), DRIVER, 3);
        Activity mine = myWork(login(OWNER, "4"));
        click(mine, "执行中");
        RecyclerView list = (RecyclerView) rowOf(mine.findViewById(R.id.contentViewPager), "A1驾驶员").getParent();
        // Forty steps of 300 pixels scroll the list so the B2 order is shown in a holder that
        // earlier held a payable order.
        for (int i = 0; i < 40; i++) list.scrollBy(0, 300);
        rowOf(list, "B2驾驶员").findViewById(R.id.pgBtn).performClick();
        // The pay button of the order nobody finished starts no screen.
        assertNull(org.robolectric.Shadows.shadowOf(mine).getNextStartedActivity());
    }

    /** WorkPayActivity (started by its intent) pays from the balance with the 10% fee; short funds are refused. */
    @Test
    public void ownerPaysFromBalance() {
        JsonObject w = work("A1驾驶员", 1, 3);
        JsonObject wd = signUp(w, DRIVER, 3), driver = account(DRIVER, "3");
        login(OWNER, "4");
        com.bririvik.ayd.model.PlatDrivers who = new com.bririvik.ayd.model.PlatDrivers();
        // The driver is identified by "d" plus the phone number, not by the "u" form used for user
        // rows.
        who.setDrivers_id("d" + DRIVER);
        WorkPayActivity pay = start(WorkPayActivity.class, intent(WorkPayActivity.class)
                .putExtra("platDrivers", who).putExtra("workDistribution", model(w)));
        type(pay, R.id.moneytext, "100");
        // The typed 100 plus the 10% fee gives 110, shown with two decimals.
        assertEquals("110.00", ((android.widget.TextView) pay.findViewById(R.id.moneycount)).getText().toString());
        tap(pay.findViewById(R.id.balancepayLayout));
        tap(pay.findViewById(R.id.confirm));
        idle();
        // Before the recharge, the owner's balance cannot cover 110.
        assertToast("余额不足");
        JsonObject owner = store.find("user", "userid", "u" + OWNER);
        // Adds 200 to the owner's balance as a recharge.
        store.move(owner, "balance", 200, "recharge", "充值");
        tap(pay.findViewById(R.id.confirm));
        idle();
        assertToast("支付成功");
        // 200 minus the 110 paid leaves 90. The driver's balance shows the 100 typed, without the
        // fee.
        assertEquals(90, owner.get("balance").getAsInt());
        assertEquals(100, driver.get("balance").getAsInt());
        assertEquals(4, state(wd));
    }

    /** 我的领活 → cancel one sign-up (the order reopens), finish another; once paid, rate the owner (for getWorkJudgeList). */
    @Test
    public void driverManagesWorkAndRates() {
        // An order in state 3 whose sign-up is at 2, and an order in state 2 whose sign-up by this
        // driver is still at 1.
        JsonObject w = work("A1驾驶员", 1, 3), open = work("B2驾驶员", 1, 2);
        JsonObject wd = signUp(w, DRIVER, 2), cancelled = signUp(open, DRIVER, 1);
        // The owner's account lets the detail show the owner's phone number, checked below as
        // "number: number".
        account(OWNER, "4");
        Activity mine = myWork(login(DRIVER, "3"));
        rowOf(mine.findViewById(R.id.contentViewPager), "B2驾驶员").performClick();
        click(next(mine), "取消领活");
        idle();
        assertToast("已取消领活");
        // Cancelling sets the sign-up to 5 and puts its order back to 1.
        assertEquals(5, state(cancelled));
        assertEquals(1, state(open));

        rowOf(mine.findViewById(R.id.contentViewPager), "A1驾驶员").performClick();
        Activity detail = next(mine);
        assertTrue(texts(detail.getWindow().getDecorView()).contains(OWNER + ": " + OWNER));
        click(detail, "完工");
        idle();
        // 完工 moves the sign-up from 2 to 3.
        assertEquals(3, state(wd));

        // Marks both rows as paid directly, then opens the detail anew by workid, so it loads the
        // new states and its button offers a rating.
        wd.addProperty("state", 4);
        w.addProperty("state", 4);
        detail = start(WorkDetailForDriverMyworkActivity.class, intent(WorkDetailForDriverMyworkActivity.class).putExtra("workid", w.get("id").getAsString()));
        tap(detail.findViewById(R.id.bmBtn));
        View judge = dialog();
        click(judge, "佣金及时");
        ((RatingBar) judge.findViewById(R.id.ratingBar)).setRating(4);
        judge.findViewById(R.id.confirm).performClick();
        idle();
        assertToast("评价成功");
        JsonObject j = store.list("work_judge").get(0);
        // The rating bar's float 4 is stored as the string 4.0, beside the type owner and the
        // owner's id.
        assertEquals(asList("owner", "u" + OWNER, "佣金及时", "4.0"), asList(j.get("type").getAsString(), j.get("ownerid").getAsString(),
                j.get("judge").getAsString(), j.get("stars").getAsString()));
    }

    /** 我的领活: pulling a tab with more rows than the pages asked so far adds its own next page to its list. */
    @Test
    public void driverPullsMoreOfHisWork() {
        // Forty B2 orders first and sixty A1 orders after them, each with this driver's sign-up at
        // 1.
        for (int i = 0; i < 40; i++) signUp(work("B2驾驶员", 1, 2), DRIVER, 1);
        for (int i = 0; i < 60; i++) signUp(work("A1驾驶员", 1, 2), DRIVER, 1);
        Activity mine = myWork(login(DRIVER, "3"));
        RecyclerView list = (RecyclerView) rowOf(mine.findViewById(R.id.contentViewPager), "A1驾驶员").getParent();
        // The first load of this tab holds a page of 30 rows.
        assertEquals(30, list.getAdapter().getItemCount());
        final boolean[] told = {false};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                told[0] = true;
            }
        });
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(list.getParent(), "mListener")).onRefresh();
        // The list's refresh listener, read by reflection from its SwipeRefreshLayout, has just
        // been called. Delayed work of up to a second, and then posted work, are let run.
        idleFor(1000);
        idle();
        // Sixty rows means one more page of 30 was appended, and every row must be an A1 order.
        assertEquals(60, list.getAdapter().getItemCount());
        for (Object w : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            assertEquals("page 2, not a page counted up by the other tab", "A1驾驶员", ((com.bririvik.ayd.model.WorkDistribution) w).getDrivertype());
        }
        assertTrue("the list is told of the added rows", told[0]);
    }

    /** The owner rates a paid driver from the finished order's detail. */
    @Test
    public void ownerRatesDriver() {
        // Order and sign-up are both at 4, so the driver row's button opens the rating dialog.
        JsonObject w = work("A1驾驶员", 1, 4);
        signUp(w, DRIVER, 4);
        account(DRIVER, "3");
        login(OWNER, "4");
        WorkDetailForOwnerActivity detail = start(WorkDetailForOwnerActivity.class, intent(WorkDetailForOwnerActivity.class).putExtra("workid", w.get("id").getAsString()));
        row(detail.findViewById(R.id.mlistview), 0).findViewById(R.id.pgBtn).performClick();
        View judge = dialog();
        click(judge, "服务态度好");
        ((RatingBar) judge.findViewById(R.id.ratingBar)).setRating(5);
        judge.findViewById(R.id.confirm).performClick();
        idle();
        assertToast("评价成功");
        JsonObject j = store.list("work_judge").get(0);
        assertEquals("driver", j.get("type").getAsString());
        assertEquals("u" + DRIVER, j.get("driverid").getAsString());
    }

    private static void set(Object o, String field, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field declared in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** In the area picker a driver ticks a district, takes it back and ticks another; the list narrows to that one. */
    @Test
    public void areaPickerTakesBackADistrict() {
        // Two open orders in different districts of 南京市.
        work(OWNER, "B2驾驶员", "乙物流", "江苏省,南京市,玄武区", 2, 1);
        work(OWNER, "C1驾驶员", "乙物流", "江苏省,南京市,鼓楼区", 2, 1);
        MainActivity main = login(DRIVER, "3");
        main.findViewById(R.id.img_tiban).performClick();
        WorkListDriverActivity list = (WorkListDriverActivity) next(main);
        list.findViewById(R.id.areaText).performClick();
        Activity area = next(list);
        click(area, "江苏");
        click(area, "南京市");
        View districts = area.findViewById(R.id.areaGroup);
        click(districts, "玄武区");
        // The second tap on 玄武区 takes it back, leaving only 鼓楼区 ticked.
        click(districts, "玄武区");
        click(districts, "鼓楼区");
        area.findViewById(R.id.confirm).performClick();
        idle();
        // The area text names the chosen district, and the list holds only that district's order.
        assertEquals("鼓楼区", ((android.widget.TextView) list.findViewById(R.id.areaText)).getText().toString());
        List<String> shown = texts(list.findViewById(R.id.mlistview));
        assertTrue(shown.contains("C1驾驶员"));
        assertFalse(shown.contains("B2驾驶员"));
    }

    /** A lone "." (the first key of ".5") totals 0 and is refused as an amount. */
    @Test
    public void payAmountThatIsNoNumber() {
        JsonObject w = work("A1驾驶员", 1, 3);
        JsonObject wd = signUp(w, DRIVER, 3);
        account(DRIVER, "3");
        login(OWNER, "4");
        com.bririvik.ayd.model.PlatDrivers who = new com.bririvik.ayd.model.PlatDrivers();
        who.setDrivers_id("d" + DRIVER);
        WorkPayActivity pay = start(WorkPayActivity.class, intent(WorkPayActivity.class)
                .putExtra("platDrivers", who).putExtra("workDistribution", model(w)));
        type(pay, R.id.moneytext, ".");
        // The lone dot counts as 0, so the total shows 0 instead of failing to parse.
        assertEquals("0", ((android.widget.TextView) pay.findViewById(R.id.moneycount)).getText().toString());
        tap(pay.findViewById(R.id.confirm));
        idle();
        // A zero amount is refused, and the sign-up stays at 3.
        assertToast("请输入正确金额");
        assertEquals(3, state(wd));
    }
}
