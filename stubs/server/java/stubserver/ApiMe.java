// Stands in for the backend's paths of Me, the account and the points mall.
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer.Req;

import static stubserver.Api.empty;
import static stubserver.Api.fail;
import static stubserver.Api.mine;
import static stubserver.Api.newest;
import static stubserver.Api.now;
import static stubserver.Api.num;
import static stubserver.Api.ok;
import static stubserver.Api.page;
import static stubserver.Api.str;
import static stubserver.StubServer.route;
import static stubserver.StubServer.store;

class ApiMe {
    static final String MALL = "/api-mall/appGoods/", ADDR = "/api-mall/appAddress/", USERS = "/api-user/appUsers/",
            CARS = "/api-ownersunaudited/appOwnersCar/";

    static void register() {
        route(USERS + "changePassword", true, ApiMe::changePassword);
        route(USERS + "setHeadImg", true, ApiMe::setHeadImg);
        route(USERS + "getVerificationCodeUnBind", true, r -> {
            store().issueCode(str(r.user(), "phone"));
            return ok(null, "验证码已发送");
        });
        route(USERS + "doUnBind", true, ApiMe::unBind);
        route(USERS + "getMyChild", true, r -> page(children(r.user()), r));
        route(USERS + "getMyInviteInfo", true, ApiMe::inviteInfo);
        route(USERS + "getScoreLog", true, ApiMe::scoreLog);
        route("/api-user/appFinance/getRechargeList", true, ApiMe::rechargeList);
        route("/api-user/chatMsg/getChatList", true, ApiMe::chatList);
        route("/api-user/chatMsg/getMsgDetail", true, ApiMe::msgDetail);
        route("/api-user/chatMsg/updateState", true, ApiMe::msgRead);
        route("/api-order/appWorkJudge/getWorkJudgeList", true, ApiMe::judgeList);
        route("/api-apps/help/findhelpList", true, r -> page(store().list("help"), r));
        route(MALL + "getGoodsList", false, ApiMe::goodsList);
        route(MALL + "getFavorite", true, r -> page(favorites(r.user()), r));
        route(MALL + "getGoodsRank", true, ApiMe::goodsRank);
        route(MALL + "getGoodsCate", true, ApiMe::goodsCate);
        route(MALL + "getGoodsDetail", true, r -> {
            JsonObject g = goods(r.param("productId"), r.user());
            return g == null ? fail("商品不存在") : ok(g, "成功");
        });
        route(MALL + "addFavorite", true, ApiMe::addFavorite);
        route(MALL + "updateCartItem", true, ApiMe::updateCart);
        route(MALL + "getAppCart", true, ApiMe::cart);
        route(MALL + "submitOrder", true, ApiMe::submitOrder);
        route(MALL + "getGoodsOrder", true, ApiMe::goodsOrders);
        route(MALL + "getGoodsOrderTrack", true, ApiMe::orderTrack);
        route(ADDR + "findAddress", true, r -> ok(mine("address", "user_id", r.user()), "成功"));
        route(ADDR + "addAddress", true, r -> saveAddress(r, null));
        route(ADDR + "updateAddress", true, r -> saveAddress(r, own("address", "id", r.param("id"), r.user())));
        route(ADDR + "deleteAddress", true, ApiMe::deleteAddress);
        route(ADDR + "defaultAddress", true, ApiMe::defaultAddress);
        route(ADDR + "getAddressNodes", true, ApiMe::addressNodes);
        route(CARS + "getCarsByUserid", true, ApiMe::cars);
        route(CARS + "addOwnersCar", true, r -> saveCar(r, null));
        route(CARS + "editOwnersCar", true, r -> saveCar(r, own("owners_car", "oc_id", r.param("oc_id"), r.user())));
        route(CARS + "deleteOwnersCar", true, r -> {
            JsonObject car = own("owners_car", "oc_id", r.param("oc_id"), r.user());
            if (car != null) store().remove("owners_car", car);
            return ok(null, "删除成功");
        });
        route(CARS + "getCarByPlateNumber", true, r -> {
            for (JsonObject c : mine("owners_car", "user_id", r.user())) {
                if (String.valueOf(r.param("plate_number")).equals(str(c, "plate_number"))) return c;
            }
            return new JsonObject();
        });
    }

    static String uid(JsonObject user) {
        return str(user, "userid");
    }

    /** The user's row of the table with that key, or null. */
    static JsonObject own(String table, String key, String value, JsonObject user) {
        for (JsonObject row : mine(table, "user_id", user)) if (String.valueOf(value).equals(str(row, key))) return row;
        return null;
    }

    // ---- account

    static Object changePassword(Req r) {
        JsonObject user = r.user();
        String old = r.param("oldPassword"), newPassword = r.param("newPassword");
        if (empty(old) || !old.equals(str(user, "password"))) return fail("原密码错误");
        if (empty(newPassword)) return fail("请输入新密码");
        user.addProperty("password", newPassword);
        return ok(null, "修改密码成功");
    }

    static Object setHeadImg(Req r) {
        JsonObject user = r.user();
        if (r.files.isEmpty()) return fail("请选择头像");
        Req.Part p = r.files.get(0);
        user.addProperty("headImgUrl", r.origin() + Api.FILES + store().saveFile(p.filename, p.bytes));
        JsonObject out = new JsonObject();
        out.add("headImgUrl", user.get("headImgUrl"));
        return ok(out, "修改头像成功");
    }

    /** Checks the SMS code issued for the user's phone, then deregisters: the account is removed as deleteUser does. */
    static Object unBind(Req r) {
        JsonObject user = r.user();
        if (!store().takeCode(str(user, "phone"), r.param("verificationcode"))) return fail("验证码错误");
        Api.deleteUser(r);
        return ok(null, "解绑成功");
    }

    static List<JsonObject> children(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : store().list("user")) {
            if (String.valueOf(str(user, "phone")).equals(str(u, "invite_user"))) {
                JsonObject c = u.deepCopy();
                c.remove("password");
                out.add(c);
            }
        }
        return out;
    }

    /** count: the invitees; percent: the invite money earned; star: the invitees that have done an order. */
    static Object inviteInfo(Req r) {
        JsonObject user = r.user();
        List<JsonObject> kids = children(user);
        int done = 0;
        for (JsonObject k : kids) if (num(str(k, "is_done_order")) == 1) done++;
        JsonObject o = new JsonObject();
        o.addProperty("count", kids.size());
        o.addProperty("percent", String.valueOf(user.has("invite_money") ? user.get("invite_money").getAsDouble() : 0));
        o.addProperty("star", String.valueOf(done));
        return ok(o, "成功");
    }

    // ---- ledger

    static Object scoreLog(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : mine("ledger", "user_id", r.user())) {
            if (!"score".equals(str(m, "field"))) continue;
            JsonObject s = new JsonObject();
            s.addProperty("score", num(str(m, "money").replace("+", "")));
            s.add("current_score", m.get("after"));
            s.add("add_time", m.get("create_time"));
            s.add("reason", m.get("name"));
            out.add(s);
        }
        return page(newest(out), r);
    }

    static Object rechargeList(Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : mine("ledger", "user_id", r.user())) {
            if (!empty(r.param("type")) && !r.param("type").equals(str(m, "type"))) continue;
            JsonObject c = m.deepCopy();
            c.remove("after");
            c.remove("id");
            out.add(c);
        }
        return page(newest(out), r);
    }

    // ---- messages

    static Object chatList(Req r) {
        return page(newest(mine("message", "belongto", r.user())), r);
    }

    /** The user's message with the asked id, or the notice with that id. */
    static JsonObject message(Req r) {
        String id = r.param("id");
        for (JsonObject m : mine("message", "belongto", r.user())) if (String.valueOf(id).equals(str(m, "id"))) return m;
        return store().find("notice", "id", id);
    }

    static Object msgDetail(Req r) {
        JsonObject m = message(r);
        if (m == null) return fail("消息不存在");
        JsonArray a = new JsonArray();
        a.add(m);
        return ok(a, "成功");
    }

    static Object msgRead(Req r) {
        JsonObject m = message(r);
        if (m == null) return fail("消息不存在");
        if (m.has("belongto")) m.addProperty("sign_flag", 1);
        return ok(null, "已读");
    }

    /**
     * With a type: the ratings of that type (driver: owners rated drivers; owner: drivers rated owners) that the caller gave or
     * got. Without one: the ratings the caller got.
     */
    static Object judgeList(Req r) {
        String me = uid(r.user()), type = r.param("type");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject j : store().list("work_judge")) {
            String t = str(j, "type");
            boolean mineAsDriver = me.equals(str(j, "driverid")), mineAsOwner = me.equals(str(j, "ownerid"));
            if (empty(type) ? ("driver".equals(t) && mineAsDriver || "owner".equals(t) && mineAsOwner)
                    : type.equals(t) && (mineAsDriver || mineAsOwner)) out.add(j);
        }
        return page(newest(out), r);
    }

    // ---- the mall

    static boolean favorite(String productId, JsonObject user) {
        if (user == null) return false;
        for (JsonObject f : mine("favorite", "user_id", user)) if (String.valueOf(productId).equals(str(f, "product_id"))) return true;
        return false;
    }

    /** A copy of the goods row, with isFavorite for the user (null: none). */
    static JsonObject goods(String productId, JsonObject user) {
        JsonObject g = store().find("goods", "productId", String.valueOf(num(productId)));
        if (g == null) return null;
        g = g.deepCopy();
        g.addProperty("isFavorite", favorite(str(g, "productId"), user) ? 1 : 0);
        return g;
    }

    static Object goodsList(Req r) {
        JsonObject user = store().userOfToken(r.token());
        String tab = r.param("tab"), cate = r.param("productCate");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store().list("goods")) {
            if (!empty(tab) && !tab.equals(str(g, "tab"))) continue;
            if (!empty(cate) && num(cate) != num(str(g, "productCate"))) continue;
            out.add(goods(str(g, "productId"), user));
        }
        return page(out, r);
    }

    static List<JsonObject> favorites(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject f : mine("favorite", "user_id", user)) {
            JsonObject g = goods(str(f, "product_id"), user);
            if (g != null) out.add(g);
        }
        return out;
    }

    static Object goodsRank(Req r) {
        JsonObject user = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : store().list("goods")) out.add(goods(str(g, "productId"), user));
        out.sort((a, b) -> num(str(b, "orderCount")) - num(str(a, "orderCount")));
        int limit = num(r.param("limit"));
        return ok(limit > 0 && out.size() > limit ? out.subList(0, limit) : out, "成功");
    }

    /** The categories under pid (the top level when none is asked). */
    static Object goodsCate(Req r) {
        int pid = num(r.param("pid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : store().list("goods_cate")) if (num(str(c, "pid")) == pid) out.add(c);
        return ok(out, "成功");
    }

    static Object addFavorite(Req r) {
        JsonObject user = r.user();
        String id = String.valueOf(num(r.param("product_id")));
        if (goods(id, user) == null) return fail("商品不存在");
        for (JsonObject f : mine("favorite", "user_id", user)) if (id.equals(str(f, "product_id"))) store().remove("favorite", f);
        if (!"add".equals(r.param("type"))) return ok(null, "已取消收藏");
        JsonObject f = new JsonObject();
        f.addProperty("user_id", uid(user));
        f.addProperty("product_id", id);
        store().add("favorite", f);
        return ok(null, "收藏成功");
    }

    /** Each item's num is added to the user's count of that product; a count that reaches 0 or less leaves the cart. */
    static Object updateCart(Req r) {
        JsonObject user = r.user();
        JsonArray items = r.json != null && r.json.isJsonArray() ? r.json.getAsJsonArray() : new JsonArray();
        for (JsonElement e : items) {
            JsonObject item = e.getAsJsonObject();
            String id = String.valueOf(num(str(item, "productId")));
            if (goods(id, user) == null) return fail("商品不存在");
            JsonObject row = own("cart", "productId", id, user);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("id", String.valueOf(store().newId()));
                row.addProperty("user_id", uid(user));
                row.addProperty("productId", Integer.parseInt(id));
                row.addProperty("num", 0);
                store().add("cart", row);
            }
            int n = row.get("num").getAsInt() + num(str(item, "num"));
            if (n <= 0) store().remove("cart", row);
            else row.addProperty("num", n);
        }
        return ok(null, "成功");
    }

    static Object cart(Req r) {
        JsonObject user = r.user();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine("cart", "user_id", user)) {
            JsonObject g = goods(str(c, "productId"), user), item = c.deepCopy();
            if (g == null) continue;
            for (String k : new String[]{"name", "thumbnailImage", "consumptionIntegral"}) item.add(k, g.get(k));
            out.add(item);
        }
        return ok(out, "成功");
    }

    /** Takes Σ consumptionIntegral × num from the user's points (refused when short) and records the order, waiting for shipment. */
    static Object submitOrder(Req r) {
        JsonObject user = r.user(), b = r.obj();
        JsonObject address = own("address", "id", str(b, "address_id"), user);
        if (address == null) return fail("请设置默认收货地址");
        JsonArray entries = b.has("goodsOrderEntryList") ? b.getAsJsonArray("goodsOrderEntryList") : new JsonArray();
        if (entries.size() == 0) return fail("请选择商品");
        String key = "G" + store().newId();
        int total = 0, count = 0;
        JsonArray list = new JsonArray();
        StringBuilder names = new StringBuilder();
        for (JsonElement e : entries) {
            JsonObject en = e.getAsJsonObject();
            JsonObject g = goods(str(en, "product_id"), user);
            int n = num(str(en, "num"));
            if (g == null || n <= 0) return fail("商品不存在");
            int price = num(str(g, "consumptionIntegral"));
            total += price * n;
            count += n;
            JsonObject entry = new JsonObject();
            entry.addProperty("id", String.valueOf(store().newId()));
            entry.addProperty("order_key", key);
            entry.addProperty("num", n);
            entry.addProperty("product_id", num(str(g, "productId")));
            entry.addProperty("name", str(g, "name"));
            entry.addProperty("thumbnail_image", str(g, "thumbnailImage"));
            entry.addProperty("score", price);
            entry.addProperty("create_time", now());
            list.add(entry);
            names.append(names.length() > 0 ? "、" : "").append(str(g, "name"));
        }
        if (!store().move(user, "score", -total, "consume", "积分兑换：" + names)) return fail("积分不足");
        JsonObject order = new JsonObject();
        order.addProperty("order_id", String.valueOf(store().newId()));
        order.addProperty("order_key", key);
        order.addProperty("user_id", uid(user));
        order.addProperty("status", "waiting_shipment");
        order.addProperty("goods_name", names.toString());
        order.add("goods_image", list.get(0).getAsJsonObject().get("thumbnail_image"));
        order.addProperty("all_score", total);
        order.addProperty("all_num", count);
        order.addProperty("address_id", num(str(address, "id")));
        order.add("receiver_name", address.get("receivername"));
        order.add("mobile", address.get("mobile"));
        for (String k : new String[]{"province", "city", "county", "town", "address"}) order.add(k, address.get(k));
        order.addProperty("create_time", now());
        order.add("goodsOrderEntryList", list);
        store().add("goods_order", order);
        for (JsonElement e : list) {
            JsonObject g = store().find("goods", "productId", str(e.getAsJsonObject(), "product_id"));
            g.addProperty("orderCount", num(str(g, "orderCount")) + e.getAsJsonObject().get("num").getAsInt());
        }
        JsonObject answer = order.deepCopy();
        answer.remove("create_time"); // a Date the app reads with plain Gson
        return ok(answer, "兑换成功");
    }

    static Object goodsOrders(Req r) {
        String status = r.param("status");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : newest(mine("goods_order", "user_id", r.user()))) {
            if (empty(status) || "all".equals(status) || status.equals(str(o, "status"))) out.add(o);
        }
        return page(out, r);
    }

    /** The order's track: its submission, then each step its status has passed. */
    static Object orderTrack(Req r) {
        JsonObject order = own("goods_order", "order_key", r.param("order_key"), r.user());
        if (order == null) return fail("订单不存在");
        String[] steps = {"waiting_shipment", "waiting_confirmed", "completed"};
        String[] words = {"订单已提交，积分已扣除，等待发货", "商品已发货", "订单已完成"};
        JsonArray contents = new JsonArray();
        for (int i = 0; i < steps.length; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("description", words[i]);
            c.add("time", order.get("create_time"));
            contents.add(c);
            if (steps[i].equals(str(order, "status"))) break;
        }
        JsonObject t = new JsonObject();
        t.add("order_key", order.get("order_key"));
        t.add("status", order.get("status"));
        t.add("contents", contents);
        return ok(t, "成功");
    }

    // ---- addresses

    static final String[] ADDRESS_FIELDS = {"province", "province_id", "city", "city_id", "county", "county_id", "town", "town_id",
            "address", "receivername", "mobile", "is_default"};

    static Object saveAddress(Req r, JsonObject row) {
        JsonObject user = r.user(), b = r.obj();
        if (empty(str(b, "receivername")) || empty(str(b, "mobile"))) return fail("请填写收货人和手机号");
        if (row == null && r.path.endsWith("updateAddress")) return fail("地址不存在");
        if (row == null) {
            row = new JsonObject();
            row.addProperty("id", store().newId());
            row.addProperty("user_id", uid(user));
            store().add("address", row);
        }
        for (String k : ADDRESS_FIELDS) if (b.has(k)) row.add(k, b.get(k));
        if ("true".equals(str(row, "is_default")) || mine("address", "user_id", user).size() == 1) makeDefault(row, user);
        else row.addProperty("is_default", "false");
        return ok(null, "保存成功");
    }

    static void makeDefault(JsonObject row, JsonObject user) {
        for (JsonObject a : mine("address", "user_id", user)) a.addProperty("is_default", a == row ? "true" : "false");
    }

    static Object deleteAddress(Req r) {
        JsonObject user = r.user(), row = own("address", "id", r.param("id"), user);
        if (row == null) return fail("地址不存在");
        store().remove("address", row);
        List<JsonObject> left = mine("address", "user_id", user);
        if ("true".equals(str(row, "is_default")) && !left.isEmpty()) makeDefault(left.get(0), user);
        return ok(null, "删除成功");
    }

    static Object defaultAddress(Req r) {
        JsonObject user = r.user(), row = own("address", "id", r.param("id"), user);
        if (row == null) return fail("地址不存在");
        makeDefault(row, user);
        return ok(null, "设置成功");
    }

    /** The region nodes of the asked level under pcode (provinces: pcode 0). */
    static Object addressNodes(Req r) {
        String type = r.param("type");
        int pcode = num(r.param("pcode"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store().list("address_node")) {
            if (String.valueOf(type).equals(str(n, "type")) && num(str(n, "pcode")) == pcode) out.add(n);
        }
        return ok(out, "成功");
    }

    // ---- an owner's vehicles

    static Object cars(Req r) {
        String busy = r.param("is_busy"), audit = r.param("audit_state");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : mine("owners_car", "user_id", r.user())) {
            if (!empty(busy) && !busy.equals(str(c, "is_busy")) || !empty(audit) && !audit.equals(str(c, "audit_state"))) continue;
            out.add(c);
        }
        return ok(out, "成功");
    }

    /** Stores the car with its photos (named by filelist), pending review (audit_state "1"). */
    static Object saveCar(Req r, JsonObject car) {
        JsonObject user = r.user();
        if (car == null && r.path.endsWith("editOwnersCar")) return fail("车辆不存在");
        String plate = r.param("plate_number");
        if (empty(plate)) return fail("请输入车牌号");
        for (JsonObject c : mine("owners_car", "user_id", user)) {
            if (c != car && plate.equals(str(c, "plate_number"))) return fail("该车辆已添加");
        }
        if (car == null) {
            car = new JsonObject();
            car.addProperty("oc_id", String.valueOf(store().newId()));
            car.addProperty("user_id", uid(user));
            car.addProperty("is_busy", "0");
            store().add("owners_car", car);
        }
        for (String k : new String[]{"plate_number", "phone", "conductor", "carPathDate", "whose_car"}) {
            if (r.param(k) != null) car.addProperty(k, r.param(k));
        }
        JsonArray names = empty(r.param("filelist")) ? new JsonArray()
                : new com.google.gson.JsonParser().parse(r.param("filelist")).getAsJsonArray();
        List<Req.Part> files = new ArrayList<>();
        for (Req.Part p : r.files) if ("file".equals(p.name)) files.add(p);
        for (int i = 0; i < files.size() && i < names.size(); i++) {
            String field = str(names.get(i).getAsJsonObject(), "name");
            car.addProperty(field, r.origin() + Api.FILES + store().saveFile(files.get(i).filename, files.get(i).bytes));
        }
        car.addProperty("audit_state", "1");
        return ok(null, "保存成功");
    }
}
