/*
 * Drives the wallet screens from a logged-in user's Me tab, then checks both the toasts and the
 * rows the store holds. The wallet helper seeds balance and invite money through store.move and
 * opens the wallet by the button that role uses; most tests start from it. Payments answered by
 * WeChat are fed back by wechatAnswers, which builds the SDK's PayResp for the last recharge and
 * starts WXPayEntryActivity with it. Cards are added straight to the store by card or through the
 * add-card screen by fillCard, and results of screens opened for a result are passed back by hand.
 */
package com.bririvik.ayd.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.BindPayActivity;
import com.bririvik.ayd.activity.me.WithDrawBankListActivity;
import com.bririvik.ayd.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet: the hub, balance, recharges, withdrawals, payout accounts and bank cards. */
public class WalletTest extends WalletBase {
    static final String DRIVER = "13900000003", OWNER = "13900000004";

    @Test
    public void walletHubShowsBalanceAndOpensBalance() {
        // One unit is first moved into a second account, so the hub must count only the logged-in
        // user's money.
        store.move(account("13900000013", "3"), "balance", 1, "recharge", "另一账户");
        // Balance 120 and invite money 30 give a hub total of 150.0; the balance screen shows the
        // same 150.0, with 30.0 as its withdrawal figure.
        Activity wallet = wallet(DRIVER, "3", 120, 30);
        assertEquals("150.0", text(wallet, R.id.balance));
        Activity balance = open(wallet, R.id.balance_ll);
        assertEquals("150.0", text(balance, R.id.balancenumber));
        assertEquals("30.0", text(balance, R.id.withdrawnumber));
    }

    /** The wallet of a logged-in user with the given balance, opened from the Me tab as the role does. */
    Activity wallet(String phone, String role, double balance, double invite) {
        MainActivity main = login(phone, role);
        store.move(user(phone), "balance", balance, "recharge", "测试入账");
        store.move(user(phone), "invite_money", invite, "recharge", "测试红包");
        // The moves come after login; role 4 opens the wallet by walletimag, and any other role by
        // executeimag.
        return open(meTab(main), "4".equals(role) ? R.id.walletimag : R.id.executeimag);
    }

    /**
     * The newest recharge row; with an empty table, get(-1) throws.
     */
    JsonObject lastRecharge() {
        java.util.List<JsonObject> rows = store.list("recharge");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void ownerRechargesFromBalanceAndByWechatButNotShortOfFunds() {
        Activity wallet = wallet(OWNER, "4", 120, 0);
        Activity charge = open(wallet, R.id.recharge_ll);
        ((RadioButton) charge.findViewById(R.id.onehundred)).setChecked(true);
        // Paying the hundred package from balance takes 120 down to 20, credits 100 coins and
        // stores the recharge as paid (status 1).
        click(charge, R.id.balancepayBtn);
        click(charge, R.id.confirmBtn);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertTrue(charge.isFinishing());
        assertEquals(20, user(OWNER).get("balance").getAsInt());
        assertEquals(100, user(OWNER).get("coin").getAsInt());
        assertEquals("1", lastRecharge().get("status").getAsString());

        charge = open(wallet, R.id.recharge_ll);
        ((RadioButton) charge.findViewById(R.id.month)).setChecked(true);
        click(charge, R.id.wechatpay);
        click(charge, R.id.confirmBtn);
        // The month package by WeChat only creates an unpaid recharge (status 0, package_id 4), so
        // the balance stays 20 and no expire_time is set before an answer comes.
        assertEquals("4", lastRecharge().get("package_id").getAsString());
        assertEquals("0", lastRecharge().get("status").getAsString());
        assertFalse(user(OWNER).has("expire_time"));
        assertEquals(20, user(OWNER).get("balance").getAsInt());

        // WeChat's answer, through the SDK's own channel
        Activity entry = wechatAnswers(charge, BaseResp.ErrCode.ERR_OK);
        assertTrue(ShadowToast.showedToast("用户支付完成"));
        assertTrue(entry.isFinishing());

        ((RadioButton) charge.findViewById(R.id.year)).setChecked(true);
        // The year package from the remaining 20 is refused, and neither the balance nor the
        // recharge count, still 2, changes.
        click(charge, R.id.balancepayBtn);
        click(charge, R.id.confirmBtn);
        assertEquals("余额不足，请选择其他支付方式", ShadowToast.getTextOfLatestToast());
        assertEquals(20, user(OWNER).get("balance").getAsInt());
        assertEquals(2, store.list("recharge").size());
    }

    @Test
    public void failedWechatAnswerClosesItsScreen() {
        Activity charge = open(wallet(OWNER, "4", 0, 0), R.id.recharge_ll);
        ((RadioButton) charge.findViewById(R.id.month)).setChecked(true);
        click(charge, R.id.wechatpay);
        click(charge, R.id.confirmBtn);
        // An ERR_COMM answer shows the failure toast, still closes the entry screen and leaves the
        // recharge unpaid.
        Activity entry = wechatAnswers(charge, BaseResp.ErrCode.ERR_COMM);
        assertTrue(ShadowToast.showedToast("支付失败"));
        assertTrue(entry.isFinishing());
        assertEquals("0", lastRecharge().get("status").getAsString());
    }

    @Test
    public void driverRechargeByAlipayPaidOnlyWhenTheServiceSaysSo() {
        // With store.paymentsPaid set before anything opens, the Alipay recharge is stored as paid
        // at once (status 1, package_id 8) and 50 coins are credited.
        store.paymentsPaid = true;
        Activity wallet = wallet(DRIVER, "3", 0, 0);
        Activity charge = open(wallet, R.id.recharge_ll);
        ((RadioButton) charge.findViewById(R.id.fifty)).setChecked(true);
        click(charge, R.id.alipay);
        click(charge, R.id.confirmBtn);
        assertEquals("8", lastRecharge().get("package_id").getAsString());
        assertEquals("1", lastRecharge().get("status").getAsString());
        assertEquals(50, user(DRIVER).get("coin").getAsInt());
    }

    void card(String phone, int id, String cardNo, String bank) {
        // Gson's JsonParser reads leniently, so keys and plain words may go unquoted; the card
        // number and phone are quoted so they stay strings and are not read as numbers.
        store.add("user_bank", new JsonParser().parse("{id:" + id + ",userid:u" + phone + ",card_no:'" + cardNo + "',bank_name:" + bank
                + ",branch:" + bank + "北京分行,phone:'" + phone + "'}").getAsJsonObject());
    }

    @Test
    public void withdrawsInviteMoneyToAPickedCard() {
        Activity wallet = wallet(DRIVER, "3", 0, 30);
        // Both cards exist before the withdraw screen opens, so the picker lists them.
        card(DRIVER, 7001, "6222000011112222", "工商银行");
        card(DRIVER, 7002, "6228000033334444", "农业银行");
        Activity withdraw = open(wallet, R.id.hongbao_ll);
        // Opened from hongbao_ll, the pager starts on page 1, which shows the 30.0 of invite money
        // seeded above.
        assertEquals(1, ((ViewPager) withdraw.findViewById(R.id.contentViewPager)).getCurrentItem());
        assertEquals("30.0", text(withdraw, R.id.hongbaousablebalance));
        // 19 is refused because the invite withdrawal minimum is 20.
        type(withdraw, R.id.hongbaowithdrawmoney, "19");
        click(withdraw, R.id.hongbaoconfirmwithdraw);
        assertEquals("红包提现金额不能少于20元", ShadowToast.getTextOfLatestToast());
        // 25 passes the minimum, but no card is chosen yet, so the screen starts the card picker
        // that next returns.
        type(withdraw, R.id.hongbaowithdrawmoney, "25");
        click(withdraw, R.id.hongbaoconfirmwithdraw);
        assertEquals("请先选择银行卡", ShadowToast.getTextOfLatestToast());
        Activity picker = next(withdraw);
        assertTrue(texts(picker.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("6222000011112222", "6228000033334444")));
        // A third card is added through the picker's add screen; row 2, the third row, is that
        // card, and tapping it closes the picker with its result.
        Activity add = open(picker, R.id.addbank);
        fillCard(add, "6217000055556666", "建设银行");
        click(add, R.id.confirm);
        tapRow(picker, R.id.banklistview, 2);
        assertTrue(picker.isFinishing());
        // Robolectric does not pass the result back itself; receiveResult finds the request code
        // by an intent equal to the one started for a result, so it is given one naming
        // WithDrawBankListActivity, together with the picker's code and intent.
        shadowOf(withdraw).receiveResult(new Intent(withdraw, WithDrawBankListActivity.class), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        click(withdraw, R.id.hongbaoconfirmwithdraw);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());
        // 30 minus 25 leaves 5 of invite money; the withdrawal row goes to the added card with
        // status 0.
        assertEquals(5, user(DRIVER).get("invite_money").getAsInt());
        JsonObject applied = store.list("withdraw").get(0);
        assertEquals("6217000055556666", applied.get("to").getAsString());
        assertEquals(0, applied.get("status").getAsInt());
    }

    @Test
    public void withdrawsToWechatOrAlipayOnlyWhenBound() {
        Activity wallet = wallet(DRIVER, "3", 100, 0);
        // An Alipay account and name are bound straight on the user row, while WeChat stays
        // unbound.
        user(DRIVER).addProperty("zfbid", "driver@alipay.example");
        user(DRIVER).addProperty("bindname", "张师傅");
        Activity withdraw = open(wallet, R.id.withdraw_ll);
        // With WeChat unbound, confirming its dialog opens BindPayActivity.
        click(withdraw, R.id.btnWechat);
        clickInDialog("确定");
        assertEquals(BindPayActivity.class, next(withdraw).getClass());
        // Alipay asks for the amount in a dialog: 40 taken from 100 leaves 60, paid to the bound
        // account.
        click(withdraw, R.id.btnAli);
        typeInDialog("40");
        clickInDialog("确定");
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        assertEquals(60, user(DRIVER).get("balance").getAsInt());
        JsonObject applied = store.list("withdraw").get(0);
        assertEquals("driver@alipay.example", applied.get("to").getAsString());

        // The separate Alipay screen pays the account typed on it, and it refuses without a real
        // name.
        Activity byAli = open(wallet, R.id.alipay_withdraw_ll);
        type(byAli, R.id.account, "other@alipay.example");
        type(byAli, R.id.money, "60");
        click(byAli, R.id.BtnConfirmTX);
        assertEquals("请填写真实姓名!", ShadowToast.getTextOfLatestToast());
        type(byAli, R.id.username, "张师傅");
        // 61 is more than the 60 left, so it is refused and no second withdrawal row appears.
        type(byAli, R.id.money, "61");
        click(byAli, R.id.BtnConfirmTX);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1, store.list("withdraw").size());
        // 60 takes the balance to 0, and the second row goes to the typed account, not the bound
        // one.
        type(byAli, R.id.money, "60");
        click(byAli, R.id.BtnConfirmTX);
        assertTrue(byAli.isFinishing());
        assertEquals(0, user(DRIVER).get("balance").getAsInt());
        assertEquals("other@alipay.example", store.list("withdraw").get(1).get("to").getAsString());
    }

    /** Me 绑定账户 (bindacount_img) → BindPayActivity. */
    Activity bindPay(String phone, String role) {
        return open(me(phone, role), R.id.bindacount_img);
    }

    @Test
    public void bindsAndUnbindsAlipayWithTheSmsCodeWechatNeedsItsApp() {
        Activity bind = bindPay(DRIVER, "3");
        // With nothing bound, the label offers binding.
        assertEquals("支付宝绑定", text(bind, R.id.alishowText));
        Activity ali = open(bind, R.id.alipayBindBtn);
        type(ali, R.id.alipayAccount, "driver@alipay.example");
        type(ali, R.id.username, "张师傅");
        click(ali, R.id.getverificationcode);
        // store.code is read after a code is requested, and the typed code always differs from it:
        // 111111 if it is 000000, otherwise 000000.
        String code = store.code(DRIVER);
        type(ali, R.id.verificationcode, "000000".equals(code) ? "111111" : "000000");
        click(ali, R.id.bindAli);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // A wrong code binds nothing.
        assertFalse(user(DRIVER).has("zfbid"));
        type(ali, R.id.verificationcode, code);
        click(ali, R.id.bindAli);
        assertTrue(ali.isFinishing());
        assertEquals("driver@alipay.example", user(DRIVER).get("zfbid").getAsString());
        // The bind screen, still open, now offers unbinding.
        assertEquals("支付宝解绑", text(bind, R.id.alishowText));

        // Once an account is bound, the same button opens the unbind form, which needs a fresh
        // code.
        Activity unbind = open(bind, R.id.alipayBindBtn);
        click(unbind, R.id.getverificationcode);
        type(unbind, R.id.verificationcode, store.code(DRIVER));
        click(unbind, R.id.unbindBtn);
        assertTrue(unbind.isFinishing());
        assertFalse(user(DRIVER).has("zfbid"));
        assertEquals("支付宝绑定", text(bind, R.id.alishowText));

        // WeChat binding passes the code check, but with no WeChat client on the device it ends in
        // a toast and no openid is stored.
        Activity wx = open(bind, R.id.weixinBindBtn);
        click(wx, R.id.getverificationcode);
        type(wx, R.id.verificationcode, store.code(DRIVER));
        click(wx, R.id.bindWechat);
        assertEquals("您的设备没有安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(user(DRIVER).has("openid"));
    }


    /**
     * Each card filled here gets DRIVER's phone and a branch named after its bank.
     */
    void fillCard(Activity add, String cardNo, String bank) {
        type(add, R.id.carnumtext, cardNo);
        type(add, R.id.banknametext, bank);
        type(add, R.id.branchtext, bank + "朝阳支行");
        type(add, R.id.phonenumtext, DRIVER);
    }

    @Test
    public void addsEditsAndDeletesBankCards() {
        Activity bind = bindPay(DRIVER, "3");
        Activity cards = open(bind, R.id.yinlianBtn);
        Activity add = open(cards, R.id.addbank);
        // Only the bank name is typed, so the missing card number is the first refusal.
        type(add, R.id.banknametext, "工商银行");
        click(add, R.id.confirm);
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        fillCard(add, "6222000011112222", "工商银行");
        click(add, R.id.confirm);
        assertTrue(add.isFinishing());
        // Once one card is saved, the add button becomes an edit button, and opening it again
        // shows that card's number.
        assertEquals("修改银行卡", text(cards, R.id.addbank));
        assertTrue(texts(cards.getWindow().getDecorView()).contains("6222000011112222"));

        Activity edit = open(cards, R.id.addbank);
        assertEquals("6222000011112222", text(edit, R.id.carnumtext));
        // Saving the edit rewrites the one row: there is still a single user_bank row, now holding
        // the new number.
        fillCard(edit, "6222000099998888", "工商银行");
        click(edit, R.id.confirm);
        assertTrue(edit.isFinishing());
        assertEquals(1, store.list("user_bank").size());
        assertEquals("6222000099998888", store.list("user_bank").get(0).get("card_no").getAsString());

        // A second card for the driver and a card of another account go straight into the store,
        // so the list screen is finished and opened again to show them.
        card(DRIVER, 7002, "6228000033334444", "农业银行");
        account("13900000013", "3");
        card("13900000013", 7003, "6217000055556666", "建设银行");
        cards.finish();
        cards = open(bind, R.id.yinlianBtn);
        java.util.List<String> shown = texts(cards.getWindow().getDecorView());
        assertTrue(shown.containsAll(java.util.Arrays.asList("6222000099998888", "6228000033334444")));
        // The other account's card is not listed.
        assertFalse(shown.contains("6217000055556666"));
        // Unbinding row 0 removes the card that card() added here, leaving the driver one card.
        tapRow(cards, R.id.banklistview, 0);
        clickInDialog("解绑");
        assertEquals(1, store.list("user_bank").stream().filter(c -> c.get("userid").getAsString().equals("u" + DRIVER)).count());
        assertFalse(texts(cards.getWindow().getDecorView()).contains("6228000033334444"));
    }

    @Test
    public void transactionLogShowsTheRecordsOnceItsEmptyViewIsTapped() {
        // The log opens with no records; the recharge of 50 is moved only afterwards, so tapping
        // the empty view must load it.
        Activity log = open(open(meTab(login(DRIVER, "3")), R.id.executeimag), R.id.detail_ll);
        store.move(user(DRIVER), "balance", 50, "recharge", "充值");
        log.findViewById(R.id.emptyView).performClick();
        idle();
        // row lays the list out so its rows' texts exist; the view it returns is not needed.
        row(log, R.id.listview, 0);
        assertTrue(texts(log.getWindow().getDecorView()).contains("+50"));
    }

    @Test
    public void alipayWithdrawOpensAgainAfterItsDialogIsLeftWithBack() {
        Activity wallet = wallet(DRIVER, "3", 100, 0);
        user(DRIVER).addProperty("zfbid", "driver@alipay.example");
        user(DRIVER).addProperty("bindname", "张师傅");
        Activity withdraw = open(wallet, R.id.withdraw_ll);
        click(withdraw, R.id.btnAli);
        // Back leaves the amount dialog; a second tap on btnAli must show a dialog again, and it
        // still takes 40 from 100.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().onBackPressed();
        idle();
        click(withdraw, R.id.btnAli);
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        typeInDialog("40");
        clickInDialog("确定");
        assertEquals(60, user(DRIVER).get("balance").getAsInt());
    }

    /** WeChat's answer to the last recharge, through the SDK's own channel; returns the entry screen it opens. */
    private Activity wechatAnswers(Activity charge, int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The answer carries the last recharge's order_id as its prepayId, which ties it to that
        // order.
        resp.prepayId = lastRecharge().get("order_id").getAsString();
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // MMessageActV2.send starts an intent for the named class in the app's own package, and
        // the test asserts that it returns true.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = charge.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        assertTrue(MMessageActV2.send(charge, args));
        // The started intent is taken from the shadow and given the wx_token_key extra;
        // WXPayEntryActivity is then started with it and returned.
        Intent answer = shadowOf(charge).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        return start(WXPayEntryActivity.class, answer);
    }
}
