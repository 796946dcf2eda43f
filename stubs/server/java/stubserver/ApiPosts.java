// Stands in for the backend's paths of job posts, recruitment, machinery posts, the info hall and paid look-ups.
// Answers are computed from the Store; envelopes as in Api. Four kinds of post, each a table whose author manages it and
// whose posts that are on (state field 0) the other role browses; a phone is shown to a viewer after a paid look-up
// (coins, table "lookup" {user_id, kind, target_id, create_time}), the price the app's dialogs name.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer.Req;

import static stubserver.StubServer.route;

class ApiPosts {
    /** A kind of post: its table, id, author and on/off fields, the look-up price in coins, and whether its id is a number. */
    static class Kind {
        final String table, id, owner, state, province, city, area, price, author;
        final boolean numericId;

        Kind(String table, String id, String owner, String state, String province, String city, String area, String price, boolean numericId) {
            this.author = table.startsWith("position") ? "3" : "4";
            this.table = table;
            this.id = id;
            this.owner = owner;
            this.state = state;
            this.province = province;
            this.city = city;
            this.area = area;
            this.price = price;
            this.numericId = numericId;
        }
    }

    static final Kind POSITION = new Kind("position", "positionId", "userid", "isJob", "provinceCode", "cityCode", "areaCode", "5", true);
    static final Kind POSITION_VEHICLE = new Kind("positionVehicle", "position_id", "user_id", "isJob", "province_code", "city_code", "area_code", "7", false);
    static final Kind RECRUIT = new Kind("recruit", "recruitId", "userid", "isRecruit", "provinceCode", "cityCode", "areaCode", "5", true);
    static final Kind RECRUIT_VEHICLE = new Kind("recruitVehicle", "recruit_id", "user_id", "isRecruit", "province_code", "city_code", "area_code", "5", false);
    /** The relief-driver orders (table "order") whose owner's phone a driver reveals. */
    static final Kind ORDER = new Kind("order", "order_id", "user_id", "order_state", null, null, null, "5", false);

    /** Fields of a query that are not the post's own. */
    static final List<String> QUERY = Arrays.asList("page", "limit", "queryType", "extend", "pay_status", "access_token");

    static void register() {
        String p = "/apps-center/appPosition/", r = "/apps-center/appRecruit/";
        route(p + "positionList", true, q -> "my".equals(q.param("queryType")) ? mine(q, POSITION) : hall(q, POSITION));
        route(p + "savePosition", true, q -> add(q, POSITION));
        route(p + "modifyPosition", true, q -> modify(q, POSITION));
        route(p + "deletePosition", true, q -> delete(q, POSITION));
        route(p + "getPositionPhone", true, q -> phone(q, POSITION, "position_id"));
        route(p + "getMyPositionPay", true, q -> paid(q, POSITION));
        route(p + "getPositionVehicle", true, q -> hall(q, POSITION_VEHICLE));
        route(p + "getMyPositionVehicle", true, q -> mine(q, POSITION_VEHICLE));
        route(p + "addPositionVehicle", true, q -> add(q, POSITION_VEHICLE));
        route(p + "updatePositionVehicle", true, q -> modify(q, POSITION_VEHICLE));
        route(p + "deletePositionVehicle", true, q -> delete(q, POSITION_VEHICLE));
        route(p + "getPositionVehiclePhone", true, q -> phone(q, POSITION_VEHICLE, "position_id"));
        route(p + "getMyPositionVehiclePay", true, q -> paid(q, POSITION_VEHICLE));
        route(r + "recruitList", true, q -> "my".equals(q.param("queryType")) ? mine(q, RECRUIT) : hall(q, RECRUIT));
        route(r + "addRecruit", true, q -> add(q, RECRUIT));
        route(r + "modifyRecruit", true, q -> modify(q, RECRUIT));
        route(r + "deleteRecruit", true, q -> delete(q, RECRUIT));
        route(r + "getRecruitPhone", true, q -> phone(q, RECRUIT, "recruit_id"));
        route(r + "getMyRecruitPay", true, q -> paid(q, RECRUIT));
        route(r + "getRecruitVehicle", true, q -> hall(q, RECRUIT_VEHICLE));
        route(r + "getMyRecruitVehicle", true, q -> mine(q, RECRUIT_VEHICLE));
        route(r + "addRecruitVehicle", true, q -> add(q, RECRUIT_VEHICLE));
        route(r + "updateRecruitVehicle", true, q -> modify(q, RECRUIT_VEHICLE));
        route(r + "deleteRecruitVehicle", true, q -> delete(q, RECRUIT_VEHICLE));
        route(r + "getRecruitVehiclePhone", true, q -> phone(q, RECRUIT_VEHICLE, "recruit_id"));
        route(r + "getMyRecruitVehiclePay", true, q -> paid(q, RECRUIT_VEHICLE));
        route("/api-order/appOrder/getOrderPhone", true, q -> phone(q, ORDER, "order_id"));
        route("/api-order/appOrder/getMyPayOrder", true, q -> paid(q, ORDER));
    }

    static String me(Req q) {
        return Api.str(q.user(), "userid");
    }

    /** The caller's post of the kind named by the body's id field, or null. */
    static JsonObject own(Req q, Kind k) {
        JsonObject row = StubServer.store().find(k.table, k.id, q.param(k.id));
        return row != null && me(q).equals(Api.str(row, k.owner)) ? row : null;
    }

    static Object add(Req q, Kind k) {
        Store s = StubServer.store();
        JsonObject row = new JsonObject();
        for (Map.Entry<String, JsonElement> e : q.obj().entrySet()) {
            if (!QUERY.contains(e.getKey()) && !e.getValue().isJsonNull()) row.add(e.getKey(), e.getValue());
        }
        long id = s.newId();
        if (k.numericId) row.addProperty(k.id, id);
        else row.addProperty(k.id, String.valueOf(id));
        row.addProperty(k.owner, me(q));
        row.addProperty(k.state, 0);
        row.addProperty(k.numericId ? "createTime" : "update_time", Api.now());
        s.add(k.table, row);
        return Api.ok(null, "发布成功");
    }

    /** A full edit, an on/off switch ({id, state field}) or a refresh ({id}): the fields sent replace the stored ones. */
    static Object modify(Req q, Kind k) {
        JsonObject row = own(q, k);
        if (row == null) return Api.fail("信息不存在");
        for (Map.Entry<String, JsonElement> e : q.obj().entrySet()) {
            String f = e.getKey();
            if (QUERY.contains(f) || f.equals(k.id) || f.equals(k.owner) || e.getValue().isJsonNull()) continue;
            if (f.equals("createTime") || f.equals("update_time")) continue;
            row.add(f, e.getValue());
        }
        row.addProperty(k.numericId ? "updateTime" : "update_time", Api.now());
        return Api.ok(null, "修改成功");
    }

    static Object delete(Req q, Kind k) {
        JsonObject row = own(q, k);
        if (row == null) return Api.fail("信息不存在");
        StubServer.store().remove(k.table, row);
        return Api.ok(null, "删除成功");
    }

    /** The caller's own posts, newest first. */
    static Object mine(Req q, Kind k) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : StubServer.store().list(k.table)) {
            if (me(q).equals(Api.str(row, k.owner))) rows.add(row.deepCopy());
        }
        Collections.reverse(rows);
        return Api.page(rows, q);
    }

    /** For the other role, others' posts that are on, filtered by area (any listed province, city or district; for 司机求职, whose
     *  RecruitFragment sends one pick, each one sent; extend = a city) and type (licence or vehicle), then the operator's hall ads
     *  (seed "ad", type 2) as rows {id field: the ad's id, extend "ad", photo}; for the kind's author role (whose duplicate lists
     *  ask without queryType) the caller's own posts. */
    static Object hall(Req q, Kind k) {
        if (k.author.equals(Api.str(q.user(), "roleId"))) return mine(q, k);
        JsonObject b = q.obj();
        boolean vehicle = !k.numericId;
        String[] provinces = list(Api.str(b, vehicle ? "province_code" : "provinceStart")), cities = list(Api.str(b, vehicle ? "city_code" : "cityStart")),
                areas = list(Api.str(b, vehicle ? "area_code" : "areaStart"));
        String extend = Api.str(b, "extend"), type = Api.str(b, vehicle ? "vehicle_type" : "licenseType");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : StubServer.store().list(k.table)) {
            if (me(q).equals(Api.str(row, k.owner)) || Api.num(Api.str(row, k.state)) != 0) continue;
            boolean anyArea = provinces.length + cities.length + areas.length == 0;
            if (!anyArea && !in(provinces, Api.str(row, k.province)) && !in(cities, Api.str(row, k.city)) && !in(areas, Api.str(row, k.area))) continue;
            if (k == POSITION && (provinces.length > 0 && !in(provinces, Api.str(row, k.province)) || cities.length > 0 && !in(cities, Api.str(row, k.city))
                    || areas.length > 0 && !in(areas, Api.str(row, k.area)))) continue;
            if (!Api.empty(extend) && !extend.equals(Api.str(row, k.city))) continue;
            if (!Api.empty(type) && !in(list(Api.str(row, vehicle ? "vehicle_type" : "licenseType")), type)) continue;
            rows.add(shown(q, k, row));
        }
        Collections.reverse(rows);
        for (JsonObject ad : StubServer.store().list("ad")) {
            if (Api.num(Api.str(ad, "type")) != 2) continue;
            JsonObject row = new JsonObject();
            row.add(k.id, ad.get("id"));
            row.addProperty("extend", "ad");
            row.addProperty("photo", Api.str(ad, "picture_url"));
            rows.add(row);
        }
        return Api.page(rows, q);
    }

    /** The posts (or orders) whose phone the caller paid to see, last look-up first. */
    static Object paid(Req q, Kind k) {
        Store s = StubServer.store();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : s.list("lookup")) {
            if (!me(q).equals(Api.str(l, "user_id")) || !k.table.equals(Api.str(l, "kind"))) continue;
            JsonObject row = s.find(k.table, k.id, Api.str(l, "target_id"));
            if (row != null) rows.add(0, shown(q, k, row));
        }
        return Api.page(rows, q);
    }

    /** The paid look-up: the first one for a post deducts its price in coins and records it; later ones show the phone free.
     *  The answer leaves out update_time, which the app reads back here without the lists' date format. */
    static Object phone(Req q, Kind k, String idParam) {
        Store s = StubServer.store();
        JsonObject user = q.user();
        String id = q.param(idParam);
        JsonObject row = s.find(k.table, k.id, id);
        if (row == null) return Api.fail("信息不存在");
        if (lookup(me(q), k, id) == null) {
            if (!s.move(user, "coin", -Double.parseDouble(k.price), "consume", "查看联系方式")) return Api.fail("优车币余额不足");
            JsonObject l = new JsonObject();
            l.addProperty("user_id", me(q));
            l.addProperty("kind", k.table);
            l.addProperty("target_id", id);
            l.addProperty("create_time", Api.now());
            s.add("lookup", l);
        }
        JsonObject out = shown(q, k, row);
        out.remove("update_time");
        return Api.ok(out, "成功");
    }

    /** A copy of the post as the caller may see it: the phone only to its author or a viewer who paid (pay_status "1"). */
    static JsonObject shown(Req q, Kind k, JsonObject row) {
        JsonObject out = row.deepCopy();
        boolean paid = lookup(me(q), k, Api.str(row, k.id)) != null;
        out.addProperty("pay_status", paid ? "1" : "0");
        if (k == ORDER) out.addProperty("ownerphone", paid ? Api.str(row, "phone") : null);
        else if (!paid && !me(q).equals(Api.str(row, k.owner))) out.addProperty("phone", mask(Api.str(row, "phone")));
        return out;
    }

    static JsonObject lookup(String userid, Kind k, String id) {
        for (JsonObject l : StubServer.store().list("lookup")) {
            if (userid.equals(Api.str(l, "user_id")) && k.table.equals(Api.str(l, "kind")) && String.valueOf(id).equals(Api.str(l, "target_id"))) return l;
        }
        return null;
    }

    static String mask(String phone) {
        return phone == null || phone.length() < 7 ? phone : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    static String[] list(String s) {
        return Api.empty(s) ? new String[0] : s.split(",");
    }

    static boolean in(String[] values, String v) {
        return v != null && Arrays.asList(values).contains(v);
    }
}
