// Stands in for the backend's paths of relief-driver orders: placing, listing by state, matching, grabbing, starting,
// completing, pricing, paying and rating an order (table "order", PlaceOrder JSON), and the drivers' subscribed routes
// (table "route"). Order states: 2 待匹配, 3 待执行, 4 执行中, 5 done (price not yet confirmed), 7 待支付, 6 已完成 (paid),
// 0 cancelled by the owner. Answers are computed from the Store; envelopes as in Api.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

import static stubserver.Api.empty;
import static stubserver.Api.fail;
import static stubserver.Api.newest;
import static stubserver.Api.ok;
import static stubserver.Api.str;
import static stubserver.StubServer.route;
import static stubserver.StubServer.store;

class ApiOrders {
    static final String P = "/api-order/appOrder/";

    static void register() {
        route(P + "beforeOrder", true, r -> before(r, fields(r.obj(), r.user())));
        route(P + "addOrder", true, ApiOrders::add);
        route(P + "editOrder", true, ApiOrders::edit);
        route(P + "selectOrders", true, ApiOrders::select);
        route(P + "getMatchOrders", true, ApiOrders::match);
        route(P + "robOrder", true, ApiOrders::rob);
        route(P + "cancelOrder", true, ApiOrders::cancel);
        route(P + "initiateOrder", true, r -> step(r, "3", "4", "订单已开始"));
        route(P + "updateOrderTrack", true, ApiOrders::track);
        route(P + "doneOrder", true, ApiOrders::done);
        route(P + "consultPrice", true, ApiOrders::consult);
        route(P + "getPayInfo", true, r -> {
            JsonObject o = mine(r, str(r.obj(), "order_id"));
            return o == null ? fail("订单不存在") : ok(money(o), "成功");
        });
        route(P + "payOrder", true, ApiOrders::payOrder);
        route(P + "pay", true, ApiOrders::pay);
        route(P + "getDriverInfo", true, ApiOrders::driverInfo);
        route(P + "getOwnerInfo", true, ApiOrders::ownerInfo);
        route(P + "evaluationDrivers", true, r -> rate(r, true));
        route(P + "evaluationOwners", true, r -> rate(r, false));
        route(P + "addRoute", true, ApiOrders::addRoute);
        route(P + "getMyRoute", true, ApiOrders::myRoutes);
        route(P + "deleteRoute", true, ApiOrders::deleteRoute);
    }

    static String uid(JsonObject user) {
        return str(user, "userid");
    }

    static boolean isOwner(JsonObject user) {
        return "4".equals(str(user, "roleId"));
    }

    /** The order when the caller is its owner or one of its drivers, else null. */
    static JsonObject mine(Req r, String orderId) {
        JsonObject o = store().find("order", "order_id", orderId);
        String me = uid(r.user());
        if (o == null) return null;
        return me.equals(str(o, "user_id")) || me.equals(str(o, "drivers_id_main")) || me.equals(str(o, "drivers_id_passenger")) ? o : null;
    }

    /** What the owner fills in (the app's whole PlaceOrder) less the fields only the backend sets; the car's and driving's names from the dictionary. */
    static JsonObject fields(JsonObject body, JsonObject owner) {
        JsonObject o = body.deepCopy();
        for (String k : new String[]{"page", "limit", "order_id", "order_state", "drivers_id_main", "drivers_id_passenger",
                "drivers_id_main_name", "main_phone", "pay_time", "is_evaluation", "is_owners_evaluation", "owner_money",
                "driving_star", "owner_star", "evaluation_driver", "evaluation_owner", "cancel_reason", "pay_status"}) o.remove(k);
        o.addProperty("user_id", uid(owner));
        o.addProperty("phone", str(owner, "phone"));
        o.addProperty("ownerphone", str(owner, "phone"));
        o.addProperty("ownername", empty(str(owner, "nickname")) ? str(owner, "phone") : str(owner, "nickname"));
        o.addProperty("owners_name", str(o, "ownername"));
        for (String[] c : new String[][]{{"car_brand", "car_brand"}, {"models", "car_type"}, {"conductor", "car_long"}, {"driving", "driving"}}) {
            for (JsonObject d : store().list("dict")) {
                if (c[1].equals(str(d, "type")) && str(d, "value").equals(str(o, c[0]))) o.addProperty(c[0] + "_name", str(d, "name"));
            }
        }
        return o;
    }

    /** Checks the form as the backend does; null when it is complete. */
    static String invalid(JsonObject o) {
        if (empty(str(o, "city_start")) || empty(str(o, "city_end"))) return "请选择出发地和目的地";
        if (empty(str(o, "start_time"))) return "请选择发车时间";
        if (Api.num(str(o, "charging_money")) < 200) return "运输费用不能低于200元";
        return null;
    }

    /** The pre-order step: the order as it will be placed and how many drivers subscribe to its route. */
    static Object before(Req r, JsonObject o) {
        if (!isOwner(r.user())) return fail("只有车主可以下单");
        String bad = invalid(o);
        if (bad != null) return fail(bad);
        int drivers = 0;
        for (JsonObject route : store().list("route")) {
            if (String.valueOf(Api.num(str(o, "city_start"))).equals(str(route, "start_city"))
                    && String.valueOf(Api.num(str(o, "city_end"))).equals(str(route, "end_city"))) drivers++;
        }
        JsonObject b = new JsonObject();
        b.add("order", o);
        b.addProperty("driverCount", drivers);
        return ok(b, "成功");
    }

    static Object add(Req r) {
        JsonObject user = r.user();
        if (!isOwner(user)) return fail("只有车主可以下单");
        JsonObject o = fields(r.obj(), user);
        String bad = invalid(o);
        if (bad != null) return fail(bad);
        o.addProperty("order_id", String.valueOf(store().newId()));
        o.addProperty("order_state", "2");
        o.addProperty("create_date", Api.now());
        store().add("order", o);
        return ok(null, "下单成功");
    }

    /** Only an unmatched order of the caller's can be edited; answers PlaceOrderBefore as beforeOrder does. */
    static Object edit(Req r) {
        JsonObject user = r.user(), o = store().find("order", "order_id", str(r.obj(), "order_id"));
        if (o == null || !uid(user).equals(str(o, "user_id"))) return fail("订单不存在");
        if (!"2".equals(str(o, "order_state"))) return fail("订单已被接单，不能修改");
        JsonObject edited = fields(r.obj(), user);
        String bad = invalid(edited);
        if (bad != null) return fail(bad);
        for (Map.Entry<String, JsonElement> e : edited.entrySet()) o.add(e.getKey(), e.getValue());
        return before(r, o);
    }

    /** The caller's orders in the asked state (an owner's placed orders, a driver's accepted ones); 5 待付款 covers 7. */
    static Object select(Req r) {
        JsonObject user = r.user();
        String me = uid(user), state = str(r.obj(), "order_state");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store().list("order")) {
            boolean own = isOwner(user) ? me.equals(str(o, "user_id")) : me.equals(str(o, "drivers_id_main")) || me.equals(str(o, "drivers_id_passenger"));
            String st = str(o, "order_state");
            if (own && (empty(state) || state.equals(st) || "5".equals(state) && "7".equals(st))) rows.add(o);
        }
        return Api.page(newest(rows), r);
    }

    /** Unmatched orders, of the asked start and end city when given. */
    static Object match(Req r) {
        JsonObject q = r.obj();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : store().list("order")) {
            if ("2".equals(str(o, "order_state")) && sameCity(str(q, "city_start"), str(o, "city_start"))
                    && sameCity(str(q, "city_end"), str(o, "city_end"))) rows.add(o);
        }
        return Api.page(newest(rows), r);
    }

    static boolean sameCity(String asked, String own) {
        return empty(asked) || "0".equals(asked) || Api.num(asked) == Api.num(own);
    }

    /** A driver grabs an unmatched order, which becomes theirs (待执行). */
    static Object rob(Req r) {
        JsonObject user = r.user();
        if (isOwner(user)) return fail("只有司机可以抢单");
        synchronized (ApiOrders.class) {
            JsonObject o = store().find("order", "order_id", str(r.obj(), "order_id"));
            if (o == null || !"2".equals(str(o, "order_state"))) return fail("该订单已被抢");
            o.addProperty("order_state", "3");
            o.addProperty("drivers_id_main", uid(user));
            o.addProperty("drivers_id_main_name", empty(str(user, "nickname")) ? str(user, "phone") : str(user, "nickname"));
            o.addProperty("main_phone", str(user, "phone"));
            store().message(str(o, "user_id"), "订单已被接单", str(user, "phone") + "已接单", null);
        }
        return ok(null, "抢单成功");
    }

    /** The owner cancels an order not yet started (it is closed: 0); its driver gives an accepted one back (待匹配 again). */
    static Object cancel(Req r) {
        JsonObject user = r.user(), o = mine(r, str(r.obj(), "order_id"));
        String reason = str(r.obj(), "cancel_reason");
        if (o == null) return fail("订单不存在");
        if (empty(reason)) return fail("请填入取消原因");
        String st = str(o, "order_state");
        if (!"2".equals(st) && !"3".equals(st)) return fail("订单已开始，不能取消");
        o.addProperty("cancel_reason", reason);
        if (uid(user).equals(str(o, "user_id"))) {
            o.addProperty("order_state", "0");
        } else {
            o.addProperty("order_state", "2");
            for (String k : new String[]{"drivers_id_main", "drivers_id_main_name", "main_phone"}) o.remove(k);
        }
        return ok(null, "取消成功");
    }

    /** The main driver moves their order from one state to the next. */
    static Object step(Req r, String from, String to, String msg) {
        JsonObject o = store().find("order", "order_id", str(r.obj(), "order_id"));
        if (o == null || !uid(r.user()).equals(str(o, "drivers_id_main"))) return fail("订单不存在");
        if (!from.equals(str(o, "order_state"))) return fail("订单状态已改变");
        o.addProperty("order_state", to);
        return ok(null, msg);
    }

    static Object track(Req r) {
        JsonObject o = store().find("order", "order_id", str(r.obj(), "order_id"));
        if (o == null || !uid(r.user()).equals(str(o, "drivers_id_main"))) return fail("订单不存在");
        for (String k : new String[]{"serviceId", "terminalId", "trackId"}) if (r.obj().has(k)) o.add(k, r.obj().get(k));
        return ok(null, "成功");
    }

    /** The driver completes the order; the price is the agreed fee until the driver proposes another. */
    static Object done(Req r) {
        Object res = step(r, "4", "5", "订单已完成");
        JsonObject o = store().find("order", "order_id", str(r.obj(), "order_id"));
        if (((JsonObject) res).get("resp_code").getAsInt() != 0) return res;
        o.addProperty("end_time", Api.now());
        o.addProperty("owner_money", String.valueOf(Api.num(str(o, "charging_money"))));
        return ok(money(o), "订单已完成");
    }

    /** The driver proposes the price (a whole number) of a completed order; it then waits for payment. */
    static Object consult(Req r) {
        JsonObject q = r.obj(), o = store().find("order", "order_id", str(q, "order_id"));
        if (o == null || !uid(r.user()).equals(str(o, "drivers_id_main"))) return fail("订单不存在");
        String st = str(o, "order_state");
        if (!"5".equals(st) && !"7".equals(st)) return fail("订单未完成");
        if (empty(str(q, "money")) || Api.num(str(q, "money")) <= 0) return fail("请输入实际金额");
        o.addProperty("owner_money", String.valueOf(Api.num(str(q, "money"))));
        if (!empty(str(q, "remark"))) o.addProperty("price_remark", str(q, "remark"));
        o.addProperty("order_state", "7");
        return ok(null, "金额已提交，等待车主付款");
    }

    /** OrderMoney of an order: what the owner pays and the driver gets. */
    static JsonObject money(JsonObject o) {
        JsonObject m = new JsonObject();
        String price = empty(str(o, "owner_money")) ? String.valueOf(Api.num(str(o, "charging_money"))) : str(o, "owner_money");
        m.addProperty("order_id", str(o, "order_id"));
        m.addProperty("owner_id", str(o, "user_id"));
        m.addProperty("owner_phone", str(o, "phone"));
        m.addProperty("owner_money", price);
        m.addProperty("original_price", Api.num(str(o, "charging_money")));
        m.addProperty("drivers_main_id", str(o, "drivers_id_main"));
        m.addProperty("drivers_main_name", str(o, "drivers_id_main_name"));
        m.addProperty("drivers_main_phone", str(o, "main_phone"));
        m.addProperty("drivers_main_money", price);
        m.addProperty("create_time", str(o, "create_date"));
        m.addProperty("remark", str(o, "price_remark"));
        m.addProperty("order_state", Api.num(str(o, "order_state")));
        return m;
    }

    static JsonObject payable(Req r, JsonObject q) {
        JsonObject o = store().find("order", "order_id", str(q, "order_id"));
        return o != null && uid(r.user()).equals(str(o, "user_id")) && "7".equals(str(o, "order_state")) ? o : null;
    }

    /**
     * Starts the payment of an order waiting for it. Card (1): the charge service sends the owner an SMS code and answers
     * bizOrderNo/tradeNo for pay. WeChat (2): the prepay order; the payment side answers unpaid unless a test set it paid.
     */
    static Object payOrder(Req r) {
        JsonObject q = r.obj(), o = payable(r, q);
        if (o == null) return fail("订单不能支付");
        JsonObject m = money(o);
        m.addProperty("pay_type", str(q, "pay_type"));
        m.addProperty("bizOrderNo", "B" + store().newId());
        m.addProperty("tradeNo", "T" + store().newId());
        o.addProperty("bizOrderNo", str(m, "bizOrderNo"));
        JsonObject d = new JsonObject();
        d.add("orderMoney", m);
        if ("1".equals(str(q, "pay_type"))) {
            if (empty(str(q, "bank_id"))) return fail("请选择银行卡");
            store().issueCode(str(r.user(), "phone"));
            return ok(d, "验证码已发送");
        }
        // The WeChat path places no prepay order with WeChat Pay. The order is settled at once
        // only when the store's paymentsPaid flag is set, and otherwise stays at 7. In WeChat Pay,
        // a payment is confirmed only after the payer completes it in the app.
        if (store().paymentsPaid) paid(o);
        d.add("weChatPay", new JsonObject());
        return ok(d, "成功");
    }

    /** The card payment, confirmed with the SMS code the owner got. */
    static Object pay(Req r) {
        JsonObject q = r.obj(), user = r.user(), o = store().find("order", "bizOrderNo", str(q, "bizOrderNo"));
        if (o == null || !uid(user).equals(str(o, "user_id")) || !"7".equals(str(o, "order_state"))) return fail("订单不能支付");
        if (!store().takeCode(str(user, "phone"), str(q, "verificationCode"))) return fail("验证码错误");
        // No card is charged here. The outcome comes from the store's paymentsPaid flag alone, so
        // while the flag is unset, every payment with a correct code fails. With a real card
        // charge, the outcome depends on the bank's answer.
        if (!store().paymentsPaid) return fail("支付失败");
        paid(o);
        return ok(null, "支付成功");
    }

    static void paid(JsonObject o) {
        o.addProperty("order_state", "6");
        o.addProperty("pay_status", "1");
        o.addProperty("pay_time", Api.now());
        o.addProperty("is_evaluation", "0");
        o.addProperty("is_owners_evaluation", "0");
        store().message(str(o, "drivers_id_main"), "订单已付款", "订单" + str(o, "order_id") + "已付款", null);
    }

    /** Completed orders and the share (%) of good ratings, 4 stars or more, of a driver (driving_star) or an owner (owner_star). */
    static JsonObject record(String userid, boolean driver, String name, String phone) {
        int volumes = 0, rated = 0, good = 0;
        for (JsonObject o : store().list("order")) {
            if (!userid.equals(str(o, driver ? "drivers_id_main" : "user_id")) || !"6".equals(str(o, "order_state"))) continue;
            volumes++;
            String star = str(o, driver ? "driving_star" : "owner_star");
            if (!empty(star)) {
                rated++;
                if (Api.num(star) >= 4) good++;
            }
        }
        JsonObject info = new JsonObject();
        info.addProperty(driver ? "driverName" : "ownerName", name);
        info.addProperty("volumes", volumes);
        info.addProperty("evaluate", rated == 0 ? 0 : Math.round(100f * good / rated));
        info.addProperty("phone", phone);
        return info;
    }

    static Object driverInfo(Req r) {
        JsonObject o = mine(r, str(r.obj(), "order_id"));
        if (o == null || empty(str(o, "drivers_id_main"))) return fail("暂无司机接单");
        return ok(record(str(o, "drivers_id_main"), true, str(o, "drivers_id_main_name"), str(o, "main_phone")), "成功");
    }

    /** The owner's record, for the order's owner and drivers, and for any driver while the order is open. */
    static Object ownerInfo(Req r) {
        JsonObject open = store().find("order", "order_id", str(r.obj(), "order_id"));
        JsonObject o = open != null && "2".equals(str(open, "order_state")) && !isOwner(r.user()) ? open : mine(r, str(r.obj(), "order_id"));
        if (o == null) return fail("订单不存在");
        return ok(record(str(o, "user_id"), false, str(o, "ownername"), str(o, "phone")), "成功");
    }

    /** The owner rates the driver of a paid order, or the driver the owner; once each. Also a row of "work_judge". */
    static Object rate(Req r, boolean driver) {
        JsonObject q = r.obj(), o = mine(r, str(q, "order_id"));
        String flag = driver ? "is_evaluation" : "is_owners_evaluation", star = driver ? "driving_star" : "owner_star";
        String text = driver ? "evaluation_driver" : "evaluation_owner";
        if (o == null || !uid(r.user()).equals(str(o, driver ? "user_id" : "drivers_id_main"))) return fail("订单不存在");
        if (!"6".equals(str(o, "order_state")) || "1".equals(str(o, flag))) return fail("该订单不能评价");
        if (Api.num(str(q, star)) < 1) return fail("请选择星级");
        o.addProperty(star, Api.num(str(q, star)));
        o.addProperty(text, str(q, text));
        o.addProperty(flag, "1");
        o.addProperty(driver ? "owner_evaluation_time" : "driver_evaluation_time", Api.now());
        JsonObject j = new JsonObject();
        j.addProperty("id", String.valueOf(store().newId()));
        j.addProperty("workid", str(o, "order_id"));
        j.addProperty("driverid", str(o, "drivers_id_main"));
        j.addProperty("ownerid", str(o, "user_id"));
        j.addProperty("judge", str(q, text));
        j.addProperty("stars", Api.num(str(q, star)));
        j.addProperty("createtime", Api.now());
        j.addProperty("type", driver ? "driver" : "owner");
        j.addProperty("ownerName", str(o, "ownername"));
        j.addProperty("driverName", str(o, "drivers_id_main_name"));
        store().add("work_judge", j);
        return ok(null, "评价成功");
    }

    /** City names by code, read from the region data the app ships (src/main/assets/city.json). */
    static Map<Integer, String> cities;

    static synchronized String cityName(int code) throws Exception {
        if (cities == null) {
            cities = new HashMap<>();
            File f = new File(System.getProperty("stubserver.regions", "src/main/assets/city.json"));
            try (InputStreamReader in = new InputStreamReader(Files.newInputStream(f.toPath()), StandardCharsets.UTF_8)) {
                names(new JsonParser().parse(in).getAsJsonArray());
            }
        }
        return cities.get(code);
    }

    static void names(JsonArray nodes) {
        for (JsonElement e : nodes) {
            JsonObject n = e.getAsJsonObject();
            cities.put(n.get("code").getAsInt(), n.get("name").getAsString());
            if (n.has("cityList")) names(n.getAsJsonArray("cityList"));
        }
    }

    static Object addRoute(Req r) throws Exception {
        JsonObject user = r.user(), q = r.obj();
        int from = Api.num(str(q, "start_city")), to = Api.num(str(q, "end_city"));
        if (cityName(from) == null || cityName(to) == null) return fail("请选择出发城市和到达城市");
        for (JsonObject route : store().list("route")) {
            if (uid(user).equals(str(route, "user_id")) && from == Api.num(str(route, "start_city")) && to == Api.num(str(route, "end_city"))) {
                return fail("该路线已订阅");
            }
        }
        JsonObject route = new JsonObject();
        route.addProperty("id", String.valueOf(store().newId()));
        route.addProperty("user_id", uid(user));
        route.addProperty("start_city", String.valueOf(from));
        route.addProperty("end_city", String.valueOf(to));
        route.addProperty("start_city_name", cityName(from));
        route.addProperty("end_city_name", cityName(to));
        store().add("route", route);
        return ok(null, "订阅成功");
    }

    static Object myRoutes(Req r) {
        String me = uid(r.user());
        JsonArray out = new JsonArray();
        for (JsonObject route : store().list("route")) {
            if (!me.equals(str(route, "user_id"))) continue;
            int count = 0;
            for (JsonObject o : store().list("order")) {
                if ("2".equals(str(o, "order_state")) && sameCity(str(route, "start_city"), str(o, "city_start"))
                        && sameCity(str(route, "end_city"), str(o, "city_end"))) count++;
            }
            JsonObject row = route.deepCopy();
            row.addProperty("order_count", count);
            out.add(row);
        }
        return ok(out, "成功");
    }

    static Object deleteRoute(Req r) {
        JsonObject route = store().find("route", "id", str(r.obj(), "id"));
        if (route == null || !uid(r.user()).equals(str(route, "user_id"))) return fail("路线不存在");
        store().remove("route", route);
        return ok(null, "删除成功");
    }
}
