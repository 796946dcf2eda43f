/*
 * Drives the owner's invoice screens, then checks the toasts and the invoice, work_pay and
 * invoice_title rows the store holds. paid adds a paid order, with or without an invoiceId, and
 * title adds an invoice title; both go straight into the store before myInvoices or the Me tab
 * opens the screens. Asking for an invoice runs through the list of paid orders, the form that
 * sums the ticked ones and the title dialog. A successful submit is expected to create one invoice
 * row and put its invoiceId on each order it covers.
 */
package com.bririvik.ayd.work;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.Switch;
import android.widget.TextView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.invoice.MyInvoiceActivity;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InvoiceTest extends WorkBase {

    /** A commission the owner paid for the order ("work_pay"). */
    JsonObject paid(JsonObject work, String driver, double money, Long invoiceId) {
        // The row id is p plus the work id; invoiceId is left out when null, which marks the order
        // as not yet invoiced.
        JsonObject p = json("id", "p" + work.get("id").getAsString(), "wokid", work.get("id").getAsString(), "driverid", "u" + driver,
                "ownerid", "u" + OWNER, "payed", money);
        if (invoiceId != null) p.addProperty("invoiceId", invoiceId);
        return store.add("work_pay", p);
    }

    JsonObject title(String name, int type, int bdefault) {
        // titleId is 700 plus the number of titles already stored, so the first is 700 and the
        // second 701; bdefault 1 marks the default title.
        return store.add("invoice_title", json("titleId", 700 + store.list("invoice_title").size(), "ownerId", "u" + OWNER,
                "invoiceTitleType", type, "companyName", name, "companyTaxNum", "91330100", "bdefault", bdefault));
    }

    private MyInvoiceActivity myInvoices() {
        // Logs in and then starts MyInvoiceActivity directly, not through the Me tab and the
        // wallet.
        login(OWNER, "4");
        return start(MyInvoiceActivity.class, intent(MyInvoiceActivity.class));
    }

    /** 我的 → 钱包 → 发票 → tick the paid orders → the default title is offered first → one invoice for both. */
    @Test
    public void ownerAsksForInvoice() {
        // Orders of 200 and 300 and two titles, with the default title added last.
        JsonObject pay1 = paid(work("A1驾驶员", 1, 4), DRIVER, 200, null);
        JsonObject pay2 = paid(work("B2驾驶员", 1, 4), DRIVER2, 300, null);
        title("个人甲", 2, 0);
        title("丙公司", 1, 1);
        MainActivity main = login(OWNER, "4");
        // The path goes through the Me tab, walletimag, invoice_ll and hankpbtn, and each next
        // returns the screen just started.
        click(main.getNavigationBar(), "我的");
        idle();
        main.findViewById(R.id.walletimag).performClick();
        Activity wallet = next(main);
        wallet.findViewById(R.id.invoice_ll).performClick();
        Activity mine = next(wallet);
        mine.findViewById(R.id.hankpbtn).performClick();
        Activity list = next(mine);
        ((CheckBox) rowOf(list.findViewById(R.id.mlistview), "A1驾驶员").findViewById(R.id.checkBtn)).setChecked(true);
        ((CheckBox) rowOf(list.findViewById(R.id.mlistview), "B2驾驶员").findViewById(R.id.checkBtn)).setChecked(true);
        // With both rows ticked, addInvoice opens the form, which shows 200 plus 300 as 500.0 and
        // one invoice covering two orders.
        list.findViewById(R.id.addInvoice).performClick();
        Activity pub = next(list);
        assertTrue(texts(pub.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("500.0", "1张发票含2派工单")));
        pub.findViewById(R.id.chooseTitle).performClick();
        List<String> offered = texts(dialog());
        // The default title is offered before the other one, although it was added later.
        assertTrue(offered.indexOf("丙公司") < offered.indexOf("个人甲"));
        click(dialog(), "丙公司");
        pub.findViewById(R.id.submit).performClick();
        idle();
        assertToast("开票申请已提交");
        // The single invoice holds the 500 and the chosen title, and both orders carry its
        // invoiceId.
        JsonObject invoice = store.list("invoice").get(0);
        assertEquals(500, invoice.get("invoiceMoney").getAsInt());
        assertEquals("丙公司", invoice.get("companyName").getAsString());
        assertEquals(invoice.get("invoiceId"), pay1.get("invoiceId"));
        assertEquals(invoice.get("invoiceId"), pay2.get("invoiceId"));
    }

    /** Asking with nothing ticked gets the stand-in's refusal. */
    @Test
    public void invoiceNeedsTickedOrders() {
        paid(work("A1驾驶员", 1, 4), DRIVER, 200, null);
        title("丙公司", 1, 1);
        MyInvoiceActivity mine = myInvoices();
        mine.findViewById(R.id.hankpbtn).performClick();
        Activity list = next(mine);
        // No row is ticked before addInvoice.
        list.findViewById(R.id.addInvoice).performClick();
        Activity pub = next(list);
        pub.findViewById(R.id.chooseTitle).performClick();
        click(dialog(), "丙公司");
        pub.findViewById(R.id.submit).performClick();
        idle();
        // The refusal keeps the form open and stores no invoice.
        assertToast("请选择要开票的派工单");
        assertFalse(pub.isFinishing());
        assertTrue(store.list("invoice").isEmpty());
    }

    /** 开票历史 lists the invoices asked for; a row shows the orders it covers. */
    @Test
    public void invoiceHistory() {
        // Each order already carries the invoiceId of an invoice added below, 801 or 802.
        paid(work("A1驾驶员", 1, 4), DRIVER, 200, 801L);
        paid(work("B2驾驶员", 1, 4), DRIVER2, 300, 802L);
        for (long id = 801; id <= 802; id++) {
            // id - 800 gives 1 or 2, so each invoice gets its own date, and its money matches its
            // order's.
            store.add("invoice", json("invoiceId", id, "ownerid", "u" + OWNER, "invoiceDate", "2026-12-0" + (id - 800),
                    "invoiceMoney", id == 801 ? 200.0 : 300.0, "goodsName", "派工服务费"));
        }
        MyInvoiceActivity mine = myInvoices();
        mine.findViewById(R.id.recordBtn).performClick();
        Activity records = next(mine);
        assertTrue(texts(records.findViewById(R.id.mlistview)).containsAll(java.util.Arrays.asList("2026-12-01", "200.0", "2026-12-02", "300.0")));
        // The detail of invoice 802 lists only the order whose invoiceId is 802.
        rowOf(records.findViewById(R.id.mlistview), "2026-12-02").performClick();
        Activity detail = next(records);
        List<String> shown = texts(detail.findViewById(R.id.mlistview));
        assertTrue(shown.contains("B2驾驶员"));
        assertFalse(shown.contains("A1驾驶员"));

        // With an expired token in Tray's preferences, the next detail load ends in the relogin
        // toast, and no dialog is left showing.
        new AppPreferences(records).put("access_token", "expired-token");
        rowOf(records.findViewById(R.id.mlistview), "2026-12-01").performClick();
        next(records);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertToast("用户权限已失效，请重新登录");
    }

    /** 发票抬头 lists the titles; one is added, then edited; an edit of the default title shows and keeps it default. */
    @Test
    public void invoiceTitles() {
        title("个人甲", 2, 1);
        MyInvoiceActivity mine = myInvoices();
        mine.findViewById(R.id.taitouBtn).performClick();
        Activity titles = next(mine);
        assertTrue(texts(titles.findViewById(R.id.mlistview)).contains("个人甲"));
        titles.findViewById(R.id.addInvoice).performClick();
        Activity add = next(titles);
        // coms is clicked before the company name and tax number are typed.
        add.findViewById(R.id.coms).performClick();
        type(add, R.id.companyname, "丁公司");
        type(add, R.id.companynum, "91330200");
        add.findViewById(R.id.submit).performClick();
        idle();
        assertToast("添加成功");
        // The new title is listed with its type label and tax number.
        assertTrue(texts(titles.findViewById(R.id.mlistview)).containsAll(java.util.Arrays.asList("个人甲", "丁公司", "单位 91330200")));

        // An edit through the row's dialog renames the title in place: there are still two rows,
        // and the second now has the new name.
        rowOf(titles.findViewById(R.id.mlistview), "丁公司").performClick();
        click(dialog(), "编辑");
        Activity edit = next(titles);
        type(edit, R.id.companyname, "丁有限公司");
        edit.findViewById(R.id.submit).performClick();
        idle();
        assertToast("修改成功");
        assertEquals(2, store.list("invoice_title").size());
        assertEquals("丁有限公司", store.list("invoice_title").get(1).get("companyName").getAsString());

        // The default title's edit form opens with its switch on, and saving it unchanged keeps
        // bdefault at 1.
        rowOf(titles.findViewById(R.id.mlistview), "个人甲").performClick();
        click(dialog(), "编辑");
        Activity editDefault = next(titles);
        assertTrue(((Switch) editDefault.findViewById(R.id.switchs)).isChecked());
        editDefault.findViewById(R.id.submit).performClick();
        idle();
        assertEquals(1, store.list("invoice_title").get(0).get("bdefault").getAsInt());
    }

    /** Once every paid order has its invoice the list comes back empty; 开票 again opens an empty form that is refused. */
    @Test
    public void askingAgainAfterAllInvoiced() {
        paid(work("A1驾驶员", 1, 4), DRIVER, 200, null);
        title("丙公司", 1, 1);
        MyInvoiceActivity mine = myInvoices();
        mine.findViewById(R.id.hankpbtn).performClick();
        Activity list = next(mine);
        ((CheckBox) rowOf(list.findViewById(R.id.mlistview), "A1驾驶员").findViewById(R.id.checkBtn)).setChecked(true);
        list.findViewById(R.id.addInvoice).performClick();
        Activity pub = next(list);
        pub.findViewById(R.id.chooseTitle).performClick();
        click(dialog(), "丙公司");
        pub.findViewById(R.id.submit).performClick();
        idle();
        assertToast("开票申请已提交");
        // The same list screen is used again; the second request is submitted with no order
        // ticked, is refused, and the invoice count stays at 1.
        list.findViewById(R.id.addInvoice).performClick();
        Activity again = next(list);
        again.findViewById(R.id.chooseTitle).performClick();
        click(dialog(), "丙公司");
        again.findViewById(R.id.submit).performClick();
        idle();
        assertToast("请选择要开票的派工单");
        assertEquals(1, store.list("invoice").size());
    }

    /** The form adds the ticked orders' money as money: 200.1 and 300.2 make 500.3. */
    @Test
    public void invoiceAmountIsSummedAsMoney() {
        paid(work("A1驾驶员", 1, 4), DRIVER, 200.1, null);
        paid(work("B2驾驶员", 1, 4), DRIVER2, 300.2, null);
        MyInvoiceActivity mine = myInvoices();
        mine.findViewById(R.id.hankpbtn).performClick();
        Activity list = next(mine);
        ((CheckBox) rowOf(list.findViewById(R.id.mlistview), "A1驾驶员").findViewById(R.id.checkBtn)).setChecked(true);
        ((CheckBox) rowOf(list.findViewById(R.id.mlistview), "B2驾驶员").findViewById(R.id.checkBtn)).setChecked(true);
        list.findViewById(R.id.addInvoice).performClick();
        Activity pub = next(list);
        assertEquals("500.3", ((TextView) pub.findViewById(R.id.amount)).getText().toString());
    }
}
