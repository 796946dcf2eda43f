// Stands in for the backend's paths of the wallet, recharge, withdrawals, payout accounts, bank cards and verification.
// Answers are computed from the Store; envelopes as in Api. The ledger moves only through Store.move. WeChat Pay and Alipay
// are outside services: a recharge through them stays unpaid (nothing credited) unless a test set store.paymentsPaid.
// Withdrawals take the amount off at once and are recorded as applied (table "withdraw", status 0): the payout is outside.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import stubserver.StubServer.Req;

import static stubserver.Api.empty;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.str;
import static stubserver.StubServer.route;
import static stubserver.StubServer.store;

class ApiWallet {
    static void register() {
        route("/api-user/appUsers/getBalance", true, ApiWallet::balance);
        route("/api-user/appFinance/recharge", true, ApiWallet::recharge);
        route("/api-user/appUsers/withDrawInviteMoney", true, ApiWallet::withdrawInvite);
        route("/api-user/appUsers/getMoneyBackByWx", true, r -> withdraw(r, "wechat", str(r.user(), "openid"), r.param("openid"), "微信提现"));
        route("/api-user/appUsers/getMoneyBackByAlipay", true, r -> withdraw(r, "alipay", r.param("account"), r.param("account"), "支付宝提现"));
        route("/api-user/appUsers/getAllVerificationCodeForPay", true, ApiWallet::payCode);
        route("/api-user/appUsers/bindingWeixin", true, r -> bind(r, "openid", "openid", null));
        route("/api-user/appUsers/bindingZfb", true, r -> bind(r, "zfbid", "zfbid", "bindname"));
        route("/api-user/appUsers/unbundlingWeixin", true, r -> bind(r, "openid", null, null));
        route("/api-user/appUsers/unbundlingZfb", true, r -> bind(r, "zfbid", null, "bindname"));
        route("/api-user/userBank", true, ApiWallet::addCard);
        route("/api-user/userBank/edit", true, ApiWallet::editCard);
        route("/api-user/userBank/delete", true, ApiWallet::deleteCards);
        route("/api-user/userBank/getBankListByUserId", true, r -> ok(cards(str(r.user(), "userid")), "成功"));
        route("/api-ownersunaudited/appOwners/updateOwners", true, r -> submit(r, "owners"));
        route("/api-driver/appDriver/updateDrivers", true, r -> submit(r, "driver"));
        route("/api-driver/appDriver/updateDriverIdentifyNew", true, r -> submit(r, "driver"));
        route("/api-user/yiYunZhang/signContract", true, ApiWallet::signContract);
    }

    static double amount(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e == null || e.isJsonNull() || str(row, field).isEmpty() ? 0 : e.getAsDouble();
    }

    /** balance: what the user can spend or withdraw; allBalance: that and the invite money (红包) together. */
    static Object balance(Req r) {
        JsonObject u = r.user(), o = new JsonObject();
        o.addProperty("balance", amount(u, "balance"));
        o.addProperty("allBalance", amount(u, "balance") + amount(u, "invite_money"));
        if (u.has("headImgUrl")) o.add("headImgUrl", u.get("headImgUrl"));
        return ok(o, "成功");
    }

    /**
     * Buys a recharge package (table "recharge_package": id, name, role, money in yuan, coin it gives, days of membership).
     * pay_type 4 pays from the balance at once; 2 (Alipay) and 3 (WeChat) make an order the outside service pays, which
     * stays unpaid unless a test set store.paymentsPaid. Every order is kept in table "recharge".
     */
    static Object recharge(Req r) {
        JsonObject u = r.user(), b = r.obj();
        JsonObject pack = store().find("recharge_package", "id", String.valueOf(Api.num(str(b, "package_id"))));
        if (pack == null || !str(pack, "role").equals(str(u, "roleId"))) return fail("套餐不存在");
        int payType = Api.num(str(b, "pay_type"));
        if (payType != 2 && payType != 3 && payType != 4) return fail("不支持的支付方式");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "R" + store().newId());
        order.addProperty("user_id", str(u, "userid"));
        order.addProperty("package_id", str(pack, "id"));
        order.addProperty("name", str(pack, "name"));
        order.addProperty("money", amount(pack, "money"));
        order.addProperty("pay_type", payType);
        order.addProperty("status", 0);
        order.addProperty("create_time", Api.now());
        if (payType == 4) {
            if (!store().move(u, "balance", -amount(pack, "money"), "consume", str(pack, "name"))) return fail("余额不足，请选择其他支付方式");
            store().add("recharge", order);
            credit(u, pack, order);
            return ok(null, "充值成功");
        }
        store().add("recharge", order);
        if (store().paymentsPaid) credit(u, pack, order);
        if (payType == 2) {
            return ok("app_id=ayd&method=alipay.trade.app.pay&out_trade_no=" + str(order, "order_id") + "&total_amount="
                    + amount(pack, "money") + "&subject=" + str(pack, "name") + "&sign=" + sign(str(order, "order_id")), "成功");
        }
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "WECHAT_APP_ID_PLACEHOLDER");
        pay.addProperty("partnerid", "ayd");
        pay.addProperty("prepayid", str(order, "order_id"));
        pay.addProperty("noncestr", Long.toHexString(store().newId()));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", sign(str(pay, "prepayid") + str(pay, "noncestr") + str(pay, "timestamp")));
        return ok(pay, "成功");
    }

    /** What a paid package gives: its coins through the ledger, its days of membership on expire_time. */
    static void credit(JsonObject u, JsonObject pack, JsonObject order) {
        order.addProperty("status", 1);
        if (amount(pack, "coin") > 0) store().move(u, "coin", amount(pack, "coin"), "recharge", str(pack, "name"));
        if (amount(pack, "days") > 0) {
            SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
            iso.setTimeZone(TimeZone.getTimeZone("UTC"));
            long from = System.currentTimeMillis();
            try {
                if (!empty(str(u, "expire_time"))) from = Math.max(from, iso.parse(str(u, "expire_time")).getTime());
            } catch (java.text.ParseException ignored) {
            }
            u.addProperty("expire_time", iso.format(new Date(from + (long) amount(pack, "days") * 86400000L)));
        }
    }

    static String sign(String text) {
        try {
            StringBuilder s = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) s.append(String.format("%02X", x));
            return s.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject record(JsonObject u, String channel, String to, double money) {
        JsonObject w = new JsonObject();
        w.addProperty("id", store().newId());
        w.addProperty("userid", str(u, "userid"));
        w.addProperty("phone", str(u, "phone"));
        w.addProperty("channel", channel);
        w.addProperty("to", to);
        w.addProperty("money", money);
        w.addProperty("status", 0);
        w.addProperty("create_time", Api.now());
        return store().add("withdraw", w);
    }

    /** Invite money (红包) to one of the user's bank cards, at least 20 yuan. */
    static Object withdrawInvite(Req r) {
        JsonObject u = r.user(), b = r.obj();
        double money = amount(b, "money");
        JsonObject card = card(u, str(b, "bank_id"));
        if (card == null) return fail("请先选择银行卡");
        if (money < 20) return fail("红包提现金额不能少于20元");
        if (!store().move(u, "invite_money", -money, "withdraw", "红包提现")) return fail("红包余额不足");
        record(u, "bank", str(card, "card_no"), money);
        return ok(null, "提现申请已提交");
    }

    /** The balance to a WeChat (the bound openid) or Alipay account. */
    static Object withdraw(Req r, String channel, String bound, String to, String name) {
        JsonObject u = r.user();
        double money = Api.num(r.param("money"));
        if (empty(to) || !to.equals(bound)) return fail("wechat".equals(channel) ? "请先绑定微信" : "请填写支付宝账号");
        if (money <= 0) return fail("请填入要提现的金额");
        if (!store().move(u, "balance", -money, "withdraw", name)) return fail("余额不足");
        record(u, channel, to, money);
        return ok(null, "提现申请已提交");
    }

    /** Sends an SMS code to the user's phone for binding or unbinding a payout account. */
    static Object payCode(Req r) {
        String phone = str(r.user(), "phone");
        if (empty(phone)) return fail("手机号不存在！");
        store().issueCode(phone);
        return ok(null, "验证码已发送");
    }

    /** Binds (value given in param) or unbinds (param null) a payout account on the user row, with the SMS code. */
    static Object bind(Req r, String field, String param, String name) {
        JsonObject u = r.user();
        if (param != null && empty(r.param(param))) return fail("请输入账号");
        if (!store().takeCode(str(u, "phone"), r.param("verificationcode"))) return fail("验证码错误");
        if (param == null) {
            u.remove(field);
            if (name != null) u.remove(name);
            return ok(null, "解绑成功");
        }
        u.addProperty(field, r.param(param));
        if (name != null) u.addProperty(name, r.param(name));
        return ok(null, "绑定成功");
    }

    static JsonArray cards(String userid) {
        JsonArray out = new JsonArray();
        for (JsonObject c : store().list("user_bank")) if (userid.equals(str(c, "userid"))) out.add(c);
        return out;
    }

    static JsonObject card(JsonObject u, String id) {
        JsonObject c = store().find("user_bank", "id", String.valueOf(Api.num(id)));
        return c != null && str(u, "userid").equals(str(c, "userid")) ? c : null;
    }

    static String fillCard(JsonObject c, JsonObject b) {
        for (String k : new String[]{"card_no", "bank_name", "branch", "phone"}) {
            if (empty(str(b, k))) return "请填写完整的银行卡信息";
            c.addProperty(k, str(b, k));
        }
        return null;
    }

    static Object addCard(Req r) {
        JsonObject u = r.user(), c = new JsonObject();
        for (JsonElement e : cards(str(u, "userid"))) {
            if (String.valueOf(str(r.obj(), "card_no")).equals(str(e.getAsJsonObject(), "card_no"))) return fail("该银行卡已绑定");
        }
        c.addProperty("id", store().newId());
        c.addProperty("userid", str(u, "userid"));
        String error = fillCard(c, r.obj());
        if (error != null) return fail(error);
        c.addProperty("create_time", Api.now());
        store().add("user_bank", c);
        return ok(c, "绑定银行卡成功");
    }

    static Object editCard(Req r) {
        JsonObject c = card(r.user(), str(r.obj(), "id"));
        if (c == null) return fail("银行卡不存在");
        JsonObject edited = c.deepCopy();
        String error = fillCard(edited, r.obj());
        if (error != null) return fail(error);
        for (String k : edited.keySet()) c.add(k, edited.get(k));
        return ok(c, "修改银行卡成功");
    }

    /** ids as a JSON array in the body, or as one or more ids in the parameter (the form depends on the xUtils version). */
    static Object deleteCards(Req r) {
        JsonObject u = r.user();
        JsonElement ids = r.obj().get("ids");
        if (ids != null && ids.isJsonPrimitive() && ids.getAsString().startsWith("[")) ids = new JsonParser().parse(ids.getAsString());
        JsonArray list = ids == null ? new JsonArray() : ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray();
        if (ids != null && ids.isJsonPrimitive()) for (String id : ids.getAsString().split(",")) list.add(id.trim());
        int removed = 0;
        for (JsonElement id : list) {
            JsonObject c = card(u, id.getAsString());
            if (c != null) {
                store().remove("user_bank", c);
                removed++;
            }
        }
        return removed == 0 ? fail("银行卡不存在") : ok(null, "解绑成功");
    }

    /**
     * A verification the user submits: the text fields and the uploaded photos (files named by the filelist part) go on the
     * user's owner or driver row, which is then pending (audit_state "1") until an operator approves it ("3").
     */
    static Object submit(Req r, String table) {
        JsonObject u = r.user();
        JsonObject row = store().find(table, "user_id", str(u, "userid"));
        if (row == null) return fail("owners".equals(table) ? "请以车主身份认证" : "请以司机身份认证");
        String name = "owners".equals(table) ? "owners_name" : "drivers_name", idcard = "owners".equals(table) ? "owners_idcard" : "drivers_idcard";
        if (empty(r.param(name)) || empty(r.param(idcard))) return fail("请填写姓名和身份证号");
        JsonArray names = empty(r.param("filelist")) ? new JsonArray() : new JsonParser().parse(r.param("filelist")).getAsJsonArray();
        if (r.files.isEmpty() || names.size() != r.files.size()) return fail("请上传证件照片");
        for (java.util.Map.Entry<String, String> p : r.params.entrySet()) {
            if (!p.getKey().equals("access_token") && !p.getKey().equals("filelist")) row.addProperty(p.getKey(), p.getValue());
        }
        for (int i = 0; i < r.files.size(); i++) {
            Req.Part f = r.files.get(i);
            row.addProperty(str(names.get(i).getAsJsonObject(), "name"), r.origin() + Api.FILES + store().saveFile(f.filename, f.bytes));
        }
        row.addProperty("audit_state", "1");
        row.addProperty("update_time", java.time.Instant.now().truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString()); // as expire_time: the app reads Owners.update_time as a Date
        return ok(null, "提交成功，请等待审核");
    }

    /** The electronic contract (e-sign service stand-in): recorded once per user after the ID was submitted. */
    static Object signContract(Req r) {
        JsonObject u = r.user();
        JsonObject party = store().find("driver", "user_id", str(u, "userid"));
        if (party == null) party = store().find("owners", "user_id", str(u, "userid"));
        if (party == null || "0".equals(str(party, "audit_state"))) return fail("请先完成实名认证");
        if (store().find("contract", "user_id", str(u, "userid")) == null) {
            JsonObject c = new JsonObject();
            c.addProperty("user_id", str(u, "userid"));
            c.addProperty("create_time", Api.now());
            store().add("contract", c);
        }
        return ok(null, "签署成功");
    }
}
