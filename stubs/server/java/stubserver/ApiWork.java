// Stands in for the backend's paths of work orders and invoices.
// Answers are computed from the Store; envelopes as in Api.
// Work order state: 1 open (no sign-up yet), 2 sign-ups waiting for the owner's choice, 3 under way, 4 done (every chosen
// driver paid), 5 cancelled by the owner. A driver's sign-up ("work_driver") state: 1 signed up, 2 chosen (working),
// 3 finished (waiting for pay), 4 paid, 5 sign-up cancelled, 6 not chosen or the order was cancelled.
// Payments ("work_pay") of commissions go through the outside payment services unless paid from the balance: they stay
// unpaid unless store.paymentsPaid. Invoices ("invoice") cover paid commissions; titles in "invoice_title".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

import static stubserver.Api.empty;
import static stubserver.Api.fail;
import static stubserver.Api.mine;
import static stubserver.Api.newest;
import static stubserver.Api.num;
import static stubserver.Api.ok;
import static stubserver.Api.str;
import static stubserver.StubServer.route;
import static stubserver.StubServer.store;

class ApiWork {
    static void register() {
        route("/api-order/appWork/saveWorkDistribution", true, r -> saveWork(r, false));
        route("/api-order/appWork/updateWorkDistribution", true, r -> saveWork(r, true));
        route("/api-order/appWork/deleteWorkDistribution", true, ApiWork::cancelWork);
        route("/api-order/appWork/getAllWorkDistribution", true, ApiWork::openWorks);
        route("/api-order/appWork/getMyWorkDistribution", true, ApiWork::ownWorks);
        route("/api-order/appWork/getDetail", true, ApiWork::detail);
        route("/api-order/appWork/getOwnerInfo", true, r -> ok(ownerInfo(work(r.param("wokid"))), "成功"));
        route("/api-order/appWorkDriver/getMyWorkDirver", true, ApiWork::driverWorks);
        route("/api-order/appWorkDriver/saveWorkDriver", true, ApiWork::signUp);
        route("/api-order/appWorkDriver/removeWorkDriver", true, r -> driverStep(r, 1, 5, "已取消领活"));
        route("/api-order/appWorkDriver/finishWorkDriver", true, r -> driverStep(r, 2, 3, "已完工，等待车主结算"));
        route("/api-order/appWorkDriver/updateWorkDriver", true, ApiWork::chooseDrivers);
        route("/api-order/appWorkDriver/getDriverInfoList", true, ApiWork::signUps);
        route("/api-order/appWorkPay/getPayVerificationCode", true, ApiWork::payCode);
        route("/api-order/appWorkPay/workPay", true, ApiWork::workPay);
        route("/api-order/appWorkPay/ownerPay", true, ApiWork::ownerPay);
        route("/api-order/appWorkJudge/updateWorkJudge", true, ApiWork::judge);
        route("/api-order/appInvoice/queryWorkPayed", true, r -> Api.page(payedWorks(r.user(), null), r));
        route("/api-order/appInvoice/queryWorkDetail", true, r -> Api.page(payedWorks(r.user(), empty(r.param("invoiceId")) ? "" : r.param("invoiceId")), r));
        route("/api-order/appInvoice/makeInvoice", true, ApiWork::makeInvoice);
        route("/api-order/appInvoice/queryInvoiceRecord", true, r -> Api.page(newest(mine("invoice", "ownerid", r.user())), r));
        route("/api-order/appInvoiceTitle/queryTitles", true, ApiWork::titles);
        route("/api-order/appInvoiceTitle/addTitle", true, r -> saveTitle(r, false));
        route("/api-order/appInvoiceTitle/updateTitle", true, r -> saveTitle(r, true));
        route("/api-order/appInvoiceTitle/deleteTitle", true, ApiWork::deleteTitle);
    }

    static String id(JsonObject user) {
        return str(user, "userid");
    }

    static JsonObject work(String id) {
        return store().find("work", "id", id);
    }

    /** The user row of a driver named by userid or by drivers_id. */
    static JsonObject driverUser(String id) {
        JsonObject u = store().find("user", "userid", id);
        JsonObject d = u == null ? store().find("driver", "drivers_id", id) : null;
        return d == null ? u : store().find("user", "userid", str(d, "user_id"));
    }

    static List<JsonObject> signUpsOf(String workId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject wd : store().list("work_driver")) if (String.valueOf(workId).equals(str(wd, "wokid"))) out.add(wd);
        return out;
    }

    static JsonObject signUp(String workId, String driverId) {
        for (JsonObject wd : signUpsOf(workId)) if (driverId.equals(str(wd, "driverid"))) return wd;
        return null;
    }

    static int state(JsonObject row) {
        return num(str(row, "state"));
    }

    static int count(String workId, int min, int max) {
        int n = 0;
        for (JsonObject wd : signUpsOf(workId)) if (state(wd) >= min && state(wd) <= max) n++;
        return n;
    }

    static JsonObject judged(String workId, String driverId, String type) {
        for (JsonObject j : store().list("work_judge")) {
            if (workId.equals(str(j, "workid")) && driverId.equals(str(j, "driverid")) && type.equals(str(j, "type"))) return j;
        }
        return null;
    }

    /** Average stars given to the user (as driver or owner), "5.0" while unrated. */
    static String score(String userid, String type) {
        double sum = 0;
        int n = 0;
        for (JsonObject j : store().list("work_judge")) {
            if (type.equals(str(j, "type")) && userid.equals(str(j, "driver".equals(type) ? "driverid" : "ownerid"))) {
                sum += j.get("stars").getAsDouble();
                n++;
            }
        }
        return n == 0 ? "5.0" : String.valueOf(Math.round(sum / n * 10) / 10.0);
    }

    static String name(JsonObject user) {
        JsonObject d = store().find("driver", "user_id", id(user));
        String n = str(d, "drivers_name");
        return empty(n) ? str(user, "nickname") : n;
    }

    /** The work order as the caller sees it: counts, and the caller's own sign-up when a driver. */
    static JsonObject shown(JsonObject work, JsonObject caller) {
        JsonObject o = work.deepCopy();
        o.addProperty("countWorker", count(str(work, "id"), 1, 4));
        o.addProperty("countdriverfinish", count(str(work, "id"), 3, 4));
        JsonObject mine = caller == null ? null : signUp(str(work, "id"), id(caller));
        o.addProperty("exists", mine != null && state(mine) <= 4);
        if (mine != null) {
            o.addProperty("driverstate", state(mine));
            o.addProperty("driverupdatetime", str(mine, "updatetime"));
            o.addProperty("driverid", id(caller));
            o.addProperty("judgestate", judged(str(work, "id"), id(caller), "owner") == null ? 1 : 2);
        }
        return o;
    }

    /** Separates "省市区" as the app reads places: "浙江省杭州市西湖区" → "浙江省,杭州市,西湖区". */
    static String place(String address) {
        return address == null ? "" : address.replaceAll("(省|自治区|市|自治州|地区|盟)(?=.)", "$1,");
    }

    static Object saveWork(Req r, boolean update) {
        JsonObject user = r.user(), b = r.obj(), w;
        if (!"4".equals(str(user, "roleId"))) return fail("只有车主可以派工");
        if (update) {
            w = work(str(b, "id"));
            if (w == null || !id(user).equals(str(w, "ownerid"))) return fail("派工不存在");
            if (state(w) != 1) return fail("已有司机报名，不能修改");
        } else {
            w = new JsonObject();
        }
        if (num(str(b, "num")) <= 0 || empty(str(b, "drivertype")) || empty(str(b, "starttime")) || empty(str(b, "endtime"))
                || empty(str(b, "moneytype")) || b.get("money") == null || b.get("money").getAsDouble() <= 0) {
            return fail("请填写完整的派工信息");
        }
        for (String k : new String[]{"money", "num", "drivertype", "moneytype", "starttime", "endtime", "detail", "startlat", "startlng",
                "startaddress", "endlat", "endlng", "endaddress"}) {
            if (b.has(k)) w.add(k, b.get(k));
        }
        if (!empty(str(b, "endaddress"))) w.addProperty("workplace", place(str(b, "endaddress")));
        w.addProperty("updatetime", Api.now());
        if (update) return ok(null, "修改成功");
        JsonObject owner = store().find("owners", "user_id", id(user));
        String company = str(owner, "companyname");
        w.addProperty("id", String.valueOf(store().newId()));
        w.addProperty("ownerid", id(user));
        w.addProperty("state", 1);
        w.addProperty("companyname", empty(company) ? (empty(str(owner, "owners_name")) ? str(user, "nickname") : str(owner, "owners_name")) : company);
        w.addProperty("createtime", Api.now());
        store().add("work", w);
        return ok(null, "发布成功");
    }

    /** The owner cancels an order that is not under way: it shows as 车主取消, and its drivers are told. */
    static Object cancelWork(Req r) {
        JsonObject user = r.user(), w = work(r.param("id"));
        if (w == null || !id(user).equals(str(w, "ownerid"))) return fail("派工不存在");
        if (state(w) > 2) return fail("派工已开始，不能取消");
        w.addProperty("state", 5);
        for (JsonObject wd : signUpsOf(str(w, "id"))) {
            if (state(wd) != 1) continue;
            wd.addProperty("state", 6);
            store().message(str(wd, "driverid"), "派工取消", "您报名的派工(" + str(w, "drivertype") + ")已被车主取消", str(w, "id"));
        }
        return ok(null, "取消成功");
    }

    /** Orders taking sign-ups, in the asked area (a place name within the workplace) and company, newest first. */
    static Object openWorks(Req r) {
        JsonObject user = r.user();
        String place = r.param("workplace"), company = r.param("companyname");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject w : newest(store().list("work"))) {
            if (state(w) > 2) continue;
            if (!empty(place) && !String.valueOf(str(w, "workplace")).contains(place)) continue;
            if (!empty(company) && !String.valueOf(str(w, "companyname")).contains(company)) continue;
            rows.add(shown(w, user));
        }
        return Api.page(rows, r);
    }

    static Object ownWorks(Req r) {
        JsonObject user = r.user();
        int min = num(r.param("minstate")), max = r.param("maxstate") == null ? 99 : num(r.param("maxstate"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject w : newest(mine("work", "ownerid", user))) if (state(w) >= min && state(w) <= max) rows.add(shown(w, null));
        return Api.page(rows, r);
    }

    static Object driverWorks(Req r) {
        JsonObject user = r.user();
        int min = num(r.param("minstate")), max = r.param("maxstate") == null ? 99 : num(r.param("maxstate"));
        List<JsonElement> rows = new ArrayList<>();
        for (JsonObject wd : newest(mine("work_driver", "driverid", user))) {
            if (state(wd) >= min && state(wd) <= max) rows.add(shown(work(str(wd, "wokid")), user));
        }
        return Api.page(rows, r);
    }

    static JsonObject ownerInfo(JsonObject w) {
        if (w == null) return null;
        String ownerId = str(w, "ownerid");
        JsonObject user = store().find("user", "userid", ownerId), owner = store().find("owners", "user_id", ownerId);
        JsonObject o = owner == null ? new JsonObject() : owner.deepCopy();
        if (empty(str(o, "owners_name"))) o.addProperty("owners_name", str(user, "nickname"));
        o.addProperty("phone", str(user, "phone"));
        int works = 0;
        for (JsonObject row : store().list("work")) if (ownerId.equals(str(row, "ownerid"))) works++;
        o.addProperty("countworkdistribution", works);
        o.addProperty("ordercount", String.valueOf(works));
        o.addProperty("score", score(ownerId, "owner"));
        if (user != null && user.has("headImgUrl")) o.add("headImgUrl", user.get("headImgUrl"));
        return o;
    }

    static Object detail(Req r) {
        JsonObject user = r.user(), w = work(r.param("wokid"));
        if (w == null) return fail("派工不存在");
        JsonObject d = new JsonObject();
        d.add("workDistribution", shown(w, user));
        d.add("owner", ownerInfo(w));
        d.add("driver", drivers(w, 1, 4));
        return ok(d, "成功");
    }

    /** The drivers signed up to the order (states min..max) as PlatDrivers with their state, pay state and rating state. */
    static JsonArray drivers(JsonObject w, int min, int max) {
        JsonArray out = new JsonArray();
        for (JsonObject wd : signUpsOf(str(w, "id"))) {
            if (state(wd) < min || state(wd) > max) continue;
            String uid = str(wd, "driverid");
            JsonObject d = store().find("driver", "user_id", uid);
            JsonObject p = d == null ? new JsonObject() : d.deepCopy();
            p.addProperty("drivers_id", d == null ? uid : str(d, "drivers_id"));
            p.addProperty("drivers_name", str(wd, "drivername"));
            p.addProperty("phone_first", str(wd, "driverphone"));
            p.addProperty("countDriver", chosenCount(uid));
            p.addProperty("score", score(uid, "driver"));
            p.addProperty("driverWorkState", state(wd));
            p.addProperty("driverWorkPayState", state(wd) == 4 ? 2 : 1);
            p.addProperty("judgestate", judged(str(w, "id"), uid, "driver") == null ? 1 : 2);
            out.add(p);
        }
        return out;
    }

    /** Orders the driver has been chosen for. */
    static int chosenCount(String driverId) {
        int n = 0;
        for (JsonObject wd : store().list("work_driver")) if (driverId.equals(str(wd, "driverid")) && state(wd) >= 2 && state(wd) <= 4) n++;
        return n;
    }

    /** The owner sees the order's drivers (no order, or another's: none). */
    static Object signUps(Req r) {
        JsonObject user = r.user(), w = work(r.param("wokid"));
        if (w == null || !id(user).equals(str(w, "ownerid"))) return ok(new JsonArray(), "成功");
        return ok(drivers(w, 1, 4), "成功");
    }

    static Object signUp(Req r) {
        JsonObject user = r.user(), w = work(r.param("wokid"));
        if (!"3".equals(str(user, "roleId"))) return fail("只有司机可以领活");
        if (w == null || state(w) > 2) return fail("该派工已停止报名");
        JsonObject wd = signUp(str(w, "id"), id(user));
        if (wd != null && state(wd) <= 4) return fail("您已报名该派工");
        if (count(str(w, "id"), 1, 1) >= num(str(w, "num"))) return fail("报名人数已满");
        if (wd == null) {
            wd = new JsonObject();
            wd.addProperty("submitid", String.valueOf(store().newId()));
            wd.addProperty("wokid", str(w, "id"));
            wd.addProperty("driverid", id(user));
            store().add("work_driver", wd);
        }
        wd.addProperty("drivername", name(user));
        wd.addProperty("driverphone", str(user, "phone"));
        wd.addProperty("state", 1);
        wd.addProperty("updatetime", Api.now());
        w.addProperty("state", 2);
        store().message(str(w, "ownerid"), "领活报名", name(user) + "报名了您的派工(" + str(w, "drivertype") + ")", str(w, "id"));
        return ok(null, "领活成功");
    }

    /** The driver moves the own sign-up from one state to the next (cancel 1→5, finish 2→3). */
    static Object driverStep(Req r, int from, int to, String msg) {
        JsonObject user = r.user(), w = work(r.param("wokid"));
        JsonObject wd = w == null ? null : signUp(str(w, "id"), id(user));
        if (wd == null || state(wd) != from) return fail(to == 5 ? "当前状态不能取消领活" : "当前状态不能完工");
        wd.addProperty("state", to);
        wd.addProperty("updatetime", Api.now());
        if (to == 5 && state(w) == 2 && count(str(w, "id"), 1, 1) == 0) w.addProperty("state", 1);
        if (to == 3) store().message(str(w, "ownerid"), "司机完工", name(user) + "已完工，请结算佣金", str(w, "id"));
        return ok(null, msg);
    }

    /** The owner picks drivers among the sign-ups: they start the work (2), the others are not chosen (6); the order is under way. */
    static Object chooseDrivers(Req r) {
        JsonObject user = r.user();
        JsonArray picks = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray();
        if (picks.size() == 0) return fail("请选择司机");
        JsonObject w = work(str(picks.get(0).getAsJsonObject(), "wokid"));
        if (w == null || !id(user).equals(str(w, "ownerid"))) return fail("派工不存在");
        if (state(w) != 2) return fail("该派工不在选择司机阶段");
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : picks) {
            JsonObject driver = driverUser(str(e.getAsJsonObject(), "driverid"));
            JsonObject wd = driver == null ? null : signUp(str(w, "id"), id(driver));
            if (wd == null || state(wd) != 1) return fail("所选司机未报名");
            chosen.add(wd);
        }
        for (JsonObject wd : signUpsOf(str(w, "id"))) {
            if (state(wd) != 1) continue;
            boolean picked = chosen.contains(wd);
            wd.addProperty("state", picked ? 2 : 6);
            wd.addProperty("updatetime", Api.now());
            store().message(str(wd, "driverid"), picked ? "派工开始" : "未被选中", picked ? "车主已选择您开工(" + str(w, "drivertype") + ")"
                    : "您报名的派工(" + str(w, "drivertype") + ")未被选中", str(w, "id"));
        }
        w.addProperty("state", 3);
        return ok(null, "派工成功");
    }

    /** The finished, unpaid sign-up of the driver in the caller's order, or a refusal text. */
    static Object payable(JsonObject user, JsonObject b) {
        JsonObject w = work(str(b, "wokid")), driver = driverUser(str(b, "driverid"));
        if (w == null || !id(user).equals(str(w, "ownerid")) || driver == null) return "派工不存在";
        JsonObject wd = signUp(str(w, "id"), id(driver));
        if (wd == null || state(wd) == 4) return wd == null ? "派工不存在" : "佣金已支付";
        return state(wd) == 3 ? wd : "司机尚未完工";
    }

    static Object payCode(Req r) {
        JsonObject user = r.user();
        Object wd = payable(user, r.obj());
        if (wd instanceof String) return fail((String) wd);
        store().issueCode(str(user, "phone"));
        return ok(null, "验证码已发送");
    }

    /** Pays the commission through the outside payment service, confirmed by the SMS code. */
    static Object workPay(Req r) {
        JsonObject user = r.user(), b = r.obj();
        Object wd = payable(user, b);
        if (wd instanceof String) return fail((String) wd);
        if (!store().takeCode(str(user, "phone"), str(b, "verificationCode"))) return fail("验证码错误");
        // No payment service is contacted here: the store flag alone decides whether the
        // commission counts as paid. This check comes after the SMS code check, so a correct code
        // still ends in 支付未完成 while the flag is off.
        if (!store().paymentsPaid) return fail("支付未完成");
        JsonObject w = work(str(b, "wokid"));
        settle(user, w, (JsonObject) wd, w.get("money").getAsDouble(), 0, 1);
        return ok(null, "支付成功");
    }

    /** payway 4 pays from the balance with the 10% service fee; 2 Alipay and 3 WeChat return their order (paid only if store.paymentsPaid). */
    static Object ownerPay(Req r) {
        JsonObject user = r.user(), b = r.obj();
        Object wd = payable(user, b);
        if (wd instanceof String) return fail((String) wd);
        double payed = b.has("payed") ? b.get("payed").getAsDouble() : 0, fee = Math.round(payed * 10) / 100.0;
        if (payed <= 0) return fail("请输入正确金额");
        int way = num(str(b, "payway"));
        JsonObject w = work(str(b, "wokid"));
        if (way == 4) {
            if (!store().move(user, "balance", -(payed + fee), "consume", "派工佣金")) return fail("余额不足");
            settle(user, w, (JsonObject) wd, payed, fee, way);
            return ok(null, "支付成功");
        }
        String trade = String.valueOf(store().newId());
        // No payment service is asked or waited for. With store.paymentsPaid set, the driver is
        // paid and the sign-up moves to state 4 at once, before the app has paid anything. Without
        // it, nothing is recorded and no later notice ever settles the order.
        if (store().paymentsPaid) settle(user, w, (JsonObject) wd, payed, fee, way);
        if (way == 3) {
            JsonObject pay = new JsonObject();
            // The WeChat order has fixed appid and partnerid values and the sign "unsigned", so
            // the real WeChat Pay SDK would reject it. The commission is settled only through
            // store.paymentsPaid, which settles it before this order is even returned.
            pay.addProperty("appid", "stand-in");
            pay.addProperty("partnerid", "stand-in");
            pay.addProperty("prepayid", trade);
            pay.addProperty("noncestr", trade);
            pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.addProperty("sign", "unsigned");
            return ok(pay, "成功");
        }
        // This Alipay order string has no app_id, method or sign, unlike the one built in
        // ApiWallet.recharge. The real Alipay SDK needs a signed order string and would refuse
        // this one.
        return ok("out_trade_no=" + trade + "&total_amount=" + (payed + fee) + "&subject=派工佣金", "成功");
    }

    /** Records the payment, credits the driver, and closes the order once every chosen driver is paid. */
    static void settle(JsonObject owner, JsonObject w, JsonObject wd, double payed, double fee, int way) {
        JsonObject p = new JsonObject();
        p.addProperty("id", String.valueOf(store().newId()));
        p.addProperty("wokid", str(w, "id"));
        p.addProperty("driverid", str(wd, "driverid"));
        p.addProperty("ownerid", id(owner));
        p.addProperty("payed", payed);
        p.addProperty("servicemoney", fee);
        p.addProperty("payway", way);
        p.addProperty("paystate", 1);
        p.addProperty("paytime", Api.now());
        store().add("work_pay", p);
        store().move(store().find("user", "userid", str(wd, "driverid")), "balance", payed, "work", "派工佣金");
        wd.addProperty("state", 4);
        wd.addProperty("updatetime", Api.now());
        if (count(str(w, "id"), 2, 3) == 0) w.addProperty("state", 4);
        store().message(str(wd, "driverid"), "佣金到账", "车主已支付派工佣金" + payed + "元", str(w, "id"));
    }

    /** The owner rates a paid driver of the order (driverid), or such a driver rates the owner (ownerid); once each. */
    static Object judge(Req r) {
        JsonObject user = r.user(), b = r.obj(), w = work(str(b, "workid"));
        if (w == null) return fail("派工不存在");
        boolean byOwner = !empty(str(b, "driverid"));
        JsonObject driver = byOwner ? driverUser(str(b, "driverid")) : user;
        if (byOwner && !id(user).equals(str(w, "ownerid"))) return fail("派工不存在");
        JsonObject wd = driver == null ? null : signUp(str(w, "id"), id(driver));
        if (wd == null || state(wd) != 4) return fail("派工完成后才能评价");
        String type = byOwner ? "driver" : "owner";
        if (judged(str(w, "id"), id(driver), type) != null) return fail("您已评价过");
        JsonObject owner = store().find("user", "userid", str(w, "ownerid"));
        JsonObject j = new JsonObject();
        j.addProperty("id", store().newId());
        j.addProperty("workid", str(w, "id"));
        j.addProperty("driverid", id(driver));
        j.addProperty("ownerid", str(w, "ownerid"));
        j.addProperty("judge", str(b, "judge"));
        j.addProperty("stars", b.has("stars") ? b.get("stars").getAsDouble() : 0);
        j.addProperty("createtime", Api.now());
        j.addProperty("type", type);
        j.addProperty("ownerName", str(ownerInfo(w), "owners_name"));
        j.addProperty("driverName", str(wd, "drivername"));
        store().add("work_judge", j);
        store().message(byOwner ? id(driver) : str(w, "ownerid"), "收到评价", "您收到了一条新的评价", str(w, "id"));
        return ok(null, "评价成功");
    }

    /** The owner's paid commissions per order (InvoiceWorkPayed): not yet invoiced (invoiceId null), of one invoice, or all (""). */
    static List<JsonObject> payedWorks(JsonObject user, String invoiceId) {
        Map<String, JsonObject> byWork = new LinkedHashMap<>();
        for (JsonObject p : mine("work_pay", "ownerid", user)) {
            String inv = str(p, "invoiceId");
            if (invoiceId == null ? inv != null : !invoiceId.isEmpty() && !invoiceId.equals(inv)) continue;
            JsonObject w = work(str(p, "wokid")), row = byWork.get(str(w, "id"));
            if (row == null) {
                row = new JsonObject();
                row.addProperty("workId", Long.parseLong(str(w, "id")));
                row.addProperty("money", 0);
                for (String k : new String[]{"drivertype", "starttime", "endtime", "workplace"}) row.addProperty(k, str(w, k));
                byWork.put(str(w, "id"), row);
            }
            row.addProperty("money", row.get("money").getAsDouble() + p.get("payed").getAsDouble());
        }
        return newest(new ArrayList<>(byWork.values()));
    }

    /** One invoice for the ticked orders' commissions that no invoice covers yet. */
    static Object makeInvoice(Req r) {
        JsonObject user = r.user(), b = r.obj();
        JsonArray ticked = b.has("workPayed") && b.get("workPayed").isJsonArray() ? b.getAsJsonArray("workPayed") : new JsonArray();
        if (ticked.size() == 0) return fail("请选择要开票的派工单");
        if (empty(str(b, "companyName"))) return fail("请填写发票抬头");
        List<String> works = new ArrayList<>();
        for (JsonElement e : ticked) works.add(String.valueOf(num(str(e.getAsJsonObject(), "workId"))));
        List<JsonObject> pays = new ArrayList<>();
        double sum = 0;
        for (JsonObject p : mine("work_pay", "ownerid", user)) {
            if (works.contains(str(p, "wokid")) && str(p, "invoiceId") == null) {
                pays.add(p);
                sum += p.get("payed").getAsDouble();
            }
        }
        if (pays.isEmpty()) return fail("所选派工单已开票");
        long invoiceId = store().newId();
        for (JsonObject p : pays) p.addProperty("invoiceId", invoiceId);
        JsonObject inv = new JsonObject();
        inv.addProperty("invoiceId", invoiceId);
        inv.addProperty("ownerid", id(user));
        inv.addProperty("invoiceDate", Api.now());
        inv.addProperty("invoiceMoney", sum);
        inv.addProperty("goodsName", "派工服务费");
        for (String k : new String[]{"invoiceTitleType", "companyName", "companyTaxNum", "companyAddress", "companyTelephone", "bank",
                "bankAccount", "email"}) {
            if (b.has(k)) inv.add(k, b.get(k));
        }
        store().add("invoice", inv);
        return ok(null, "开票申请已提交");
    }

    /** The caller's titles, the default one first. */
    static Object titles(Req r) {
        List<JsonObject> rows = mine("invoice_title", "ownerId", r.user());
        rows.sort((a, c) -> num(str(c, "bdefault")) - num(str(a, "bdefault")));
        return Api.page(rows, r);
    }

    static Object saveTitle(Req r, boolean update) {
        JsonObject user = r.user(), b = r.obj(), t;
        if (empty(str(b, "companyName"))) return fail("请填写发票抬头");
        if (update) {
            t = store().find("invoice_title", "titleId", str(b, "titleId"));
            if (t == null || !id(user).equals(str(t, "ownerId"))) return fail("抬头不存在");
        } else {
            t = new JsonObject();
            t.addProperty("titleId", store().newId());
            t.addProperty("ownerId", id(user));
            store().add("invoice_title", t);
        }
        for (String k : new String[]{"invoiceTitleType", "companyName", "companyTaxNum", "companyAddress", "companyTelephone", "bank",
                "bankAccount", "email", "bdefault"}) {
            if (b.has(k)) t.add(k, b.get(k));
        }
        if (num(str(t, "bdefault")) == 1) {
            for (JsonObject o : mine("invoice_title", "ownerId", user)) if (o != t) o.addProperty("bdefault", 0);
        }
        return ok(null, update ? "修改成功" : "添加成功");
    }

    static Object deleteTitle(Req r) {
        JsonObject t = store().find("invoice_title", "titleId", r.param("titleId"));
        if (t == null || !id(r.user()).equals(str(t, "ownerId"))) return fail("抬头不存在");
        store().remove("invoice_title", t);
        return ok(null, "删除成功");
    }
}
