// Stands in for the backend's API paths that the app calls (start and account: ads, privacy/protocol texts, SMS codes,
// login, user info, token refresh, register, forgotten password, account deletion, online report, notice, dictionary, upload).
// Answers are computed from the Store; envelopes {resp_code, resp_msg, datas} (0 = success) or bare where the app reads bare.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import stubserver.StubServer.HttpError;
import stubserver.StubServer.Req;

import static stubserver.StubServer.route;

class Api {
    static final String FILES = "/api-file/files/";

    /**
     * Maps each path to its handler, then lets the other Api classes add their own paths. A
     * handler gives back an ok/fail envelope or a bare JsonObject, or throws HttpError.
     */
    static void register() {
        route("/api-auth/oauth/user/token", false, Api::login);
        route("/api-auth/oauth/getUserinfo", true, Api::userInfo);
        // Answers with whatever issueToken returns for the caller's id, with no ok envelope around
        // it, while login wraps the same call in ok.
        route("/api-auth/oauth/refresh/token", true, r -> StubServer.store().issueToken(str(r.user(), "userid")));
        // Login codes and forgotten-password codes pass registered = true, so the phone must
        // already belong to a user; registerCode passes false for new numbers.
        route("/api-auth/oauth/getLoginCode", false, r -> sendCode(str(r.obj(), "username"), true));
        route("/api-auth/oauth/getVerificationCode", false, Api::registerCode);
        route("/api-auth/oauth/register", false, Api::register);
        route("/api-user/appUsers/getVerificationCodeForgetPassword", false, r -> sendCode(str(r.obj(), "phone"), true));
        route("/api-user/appUsers/forgetPassword", false, Api::forgetPassword);
        route("/api-user/appUsers/deleteUser", true, Api::deleteUser);
        route("/api-user/appOnlineDayUser/addOnlineUser", true, Api::onlineUser);
        route("/api-user/chatMsg/getNotice", true, Api::notice);
        route("/apps-center/apps/getAllDict", true, Api::dict);
        route("/api-apps/appAd/getAppadListNew", false, Api::ads);
        route("/api-apps/appYinsi/getYinsi", false, r -> latest("yinsi"));
        route("/api-apps/appAgreement/getAgreement", false, r -> latest("agreement"));
        route("/api-file/files-anon", false, Api::upload);
        ApiHome.register();
        ApiOrders.register();
        ApiPosts.register();
        ApiWork.register();
        ApiMe.register();
        ApiWallet.register();
    }

    /**
     * A null datas leaves the field out. A JsonElement is added as it is, and any other object
     * goes through Gson, so dict's LinkedHashMap becomes an object of arrays keyed by type.
     */
    static JsonObject ok(Object datas, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", 0);
        o.addProperty("resp_msg", msg);
        if (datas != null) o.add("datas", datas instanceof JsonElement ? (JsonElement) datas : StubServer.GSON.toJsonTree(datas));
        return o;
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", 1);
        o.addProperty("resp_msg", msg);
        return o;
    }

    /** PageResult {code:0, count, data}: the rows of the asked page (page 1-based, limit; all rows when either is missing or 0). */
    static JsonObject page(java.util.List<? extends JsonElement> rows, Req r) {
        // Worked example with 25 rows and limit 10: page 3 gives from 20, to min(25, 30) = 25, so
        // 5 rows. Page 4 gives from 30, to 25, so data is empty. Count is the total row count in
        // every case.
        int page = num(r.param("page")), limit = num(r.param("limit"));
        JsonArray data = new JsonArray();
        int from = page > 0 && limit > 0 ? (page - 1) * limit : 0, to = page > 0 && limit > 0 ? Math.min(rows.size(), from + limit) : rows.size();
        for (int i = from; i < to; i++) data.add(rows.get(i));
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("count", rows.size());
        o.add("data", data);
        return o;
    }

    /** The rows of the table whose field holds the user's id. */
    static java.util.List<JsonObject> mine(String table, String field, JsonObject user) {
        java.util.List<JsonObject> out = new java.util.ArrayList<>();
        // The ids are compared as text, so a numeric field such as 7 matches the userid "7". A row
        // without the field gives null and never matches.
        for (JsonObject row : StubServer.store().list(table)) if (str(user, "userid").equals(str(row, field))) out.add(row);
        return out;
    }

    /** The rows, newest first (reversed in place). */
    static java.util.List<JsonObject> newest(java.util.List<JsonObject> rows) {
        // The list passed in is itself reordered, not a copy of it.
        java.util.Collections.reverse(rows);
        return rows;
    }

    /** The text as a whole number (a JSON double such as "2.0" too), or 0. */
    static int num(String s) {
        try {
            // "2.0" gives 2, "2.9" gives 2 (the cast truncates), and "abc" or null give 0.
            return s == null ? 0 : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The field as text, or null when absent or JSON null. */
    static String str(JsonObject o, String field) {
        JsonElement e = o == null ? null : o.get(field);
        // getAsString turns a JSON number into its text, e.g. 5 becomes "5".
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static String now() {
        // Formatted in the server's default time zone. onlineUser takes the first 10 characters as
        // the yyyy-MM-dd day.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** login_type 1: username (phone) + password; 2: username + the SMS code in password. */
    static Object login(Req r) {
        // Reads form parameters through r.param, while register reads the JSON body. An unknown
        // user is rejected before the secret is looked at.
        Store s = StubServer.store();
        String phone = r.param("username"), secret = r.param("password");
        JsonObject user = s.find("user", "username", phone);
        if (user == null) return fail("用户不存在");
        // Only login_type "2" takes the SMS-code path. Any other value, or none, checks the
        // password.
        if ("2".equals(r.param("login_type"))) {
            if (!s.takeCode(phone, secret)) return fail("验证码错误");
        } else if (empty(secret) || !secret.equals(str(user, "password"))) {
            return fail("密码错误");
        }
        return ok(s.issueToken(str(user, "userid")), "登录成功");
    }

    static Object userInfo(Req r) {
        Store s = StubServer.store();
        // deepCopy keeps the stored user row intact when the password is removed from the answer.
        JsonObject user = r.user().deepCopy();
        user.remove("password");
        JsonObject info = new JsonObject();
        info.add("sysUser", user);
        // A user has at most one of owners or driver in practice. Gson's add turns the missing one
        // into JSON null in the answer.
        info.add("owners", s.find("owners", "user_id", str(user, "userid")));
        info.add("driver", s.find("driver", "user_id", str(user, "userid")));
        return ok(info, "成功");
    }

    /** Issues an SMS code; when registered is true the phone must belong to a user. */
    static Object sendCode(String phone, boolean registered) {
        // The number must be exactly 11 digits, so "+86…" or a number with spaces is refused.
        if (empty(phone) || !phone.matches("\\d{11}")) return fail("请输入正确的手机号");
        boolean exists = StubServer.store().find("user", "username", phone) != null;
        if (registered && !exists) return fail("手机号不存在！");
        if (!registered && exists) return fail("该手机号已注册");
        StubServer.store().issueCode(phone);
        return ok(null, "验证码已发送");
    }

    static Object registerCode(Req r) {
        return sendCode(str(r.obj(), "username"), false);
    }

    static Object register(Req r) {
        Store s = StubServer.store();
        JsonObject b = r.obj();
        // The checks run in a fixed order: fields, role, duplicate, then code. The code is taken
        // only after every other check passes.
        String phone = str(b, "username"), password = str(b, "password"), role = str(b, "roleId");
        if (empty(phone) || empty(password)) return fail("手机号和密码不能为空");
        // Role "4" makes an owners row and role "3" makes a driver row.
        if (!"3".equals(role) && !"4".equals(role)) return fail("请选择身份");
        if (s.find("user", "username", phone) != null) return fail("该手机号已注册");
        if (!s.takeCode(phone, str(b, "verificationcode"))) return fail("验证码错误");
        // The same id serves as the numeric id and as the text userid. The owners or driver row
        // gets its own separate newId.
        long id = s.newId();
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("userid", String.valueOf(id));
        user.addProperty("username", phone);
        user.addProperty("phone", phone);
        user.addProperty("nickname", phone);
        user.addProperty("password", password);
        user.addProperty("roleId", role);
        user.addProperty("enabled", true);
        user.addProperty("createTime", now());
        user.addProperty("score", 0);
        user.addProperty("coin", 0);
        user.addProperty("isPay", 0);
        user.addProperty("audit_state", 0);
        // These keys are copied with their JSON type unchanged. invite_user goes only to the user
        // row.
        for (String k : new String[]{"province_code", "city_code", "area_access", "invite_user"}) {
            if (b.has(k)) user.add(k, b.get(k));
        }
        s.add("user", user);
        JsonObject party = new JsonObject();
        party.addProperty("user_id", String.valueOf(id));
        party.addProperty("audit_state", "0");
        // The party row gets these values as text, and only when present and not JSON null.
        for (String k : new String[]{"province_code", "city_code", "area_access"}) {
            if (str(b, k) != null) party.addProperty(k, str(b, k));
        }
        if ("4".equals(role)) {
            party.addProperty("owners_id", String.valueOf(s.newId()));
            party.addProperty("username", phone);
            party.addProperty("phone", phone);
            s.add("owners", party);
        } else {
            party.addProperty("drivers_id", String.valueOf(s.newId()));
            party.addProperty("phone_first", phone);
            s.add("driver", party);
        }
        return ok(null, "注册成功");
    }

    static Object forgetPassword(Req r) {
        Store s = StubServer.store();
        JsonObject b = r.obj();
        // The phone is matched against username, which register sets to the phone number.
        String phone = str(b, "phone"), password = str(b, "password");
        JsonObject user = s.find("user", "username", phone);
        if (user == null) return fail("手机号不存在！");
        if (empty(password)) return fail("请填写密码");
        // The new password is set only after the user is found, the password is not empty and the
        // code is taken.
        if (!s.takeCode(phone, str(b, "verificationcode"))) return fail("验证码错误");
        user.addProperty("password", password);
        return ok(null, "密码修改成功");
    }

    /** Deletes the caller's account: the user row and its owner or driver row; its tokens then stop working. */
    static Object deleteUser(Req r) {
        Store s = StubServer.store();
        JsonObject user = r.user();
        // The user row goes first. Both the owners and the driver tables are then searched, so
        // either party row is removed whatever the role.
        s.remove("user", user);
        for (String t : new String[]{"owners", "driver"}) {
            JsonObject party = s.find(t, "user_id", str(user, "userid"));
            if (party != null) s.remove(t, party);
        }
        return ok(null, "注销成功");
    }

    /** One row per user, client type and day. */
    static Object onlineUser(Req r) {
        Store s = StubServer.store();
        // A missing clientType is stored as JSON null. String.valueOf turns it into "null" on both
        // sides, so repeated requests without it still count as one row per day.
        String userid = str(r.user(), "userid"), type = r.param("clientType"), day = now().substring(0, 10);
        for (JsonObject row : s.list("online_user")) {
            if (userid.equals(str(row, "user_id")) && day.equals(str(row, "day")) && String.valueOf(type).equals(String.valueOf(str(row, "clientType")))) {
                return ok(null, "成功");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("user_id", userid);
        row.addProperty("clientType", type);
        row.addProperty("day", day);
        s.add("online_user", row);
        return ok(null, "成功");
    }

    /** The newest notice addressed to everyone or to this user. */
    static Object notice(Req r) {
        String userid = str(r.user(), "userid");
        JsonObject found = null;
        for (JsonObject n : StubServer.store().list("notice")) {
            String to = str(n, "accept_user_id");
            // Each match overwrites found, so the last match in list order is returned.
            if (empty(to) || to.equals(userid)) found = n;
        }
        return found == null ? fail("暂无公告") : ok(found, "成功");
    }

    /** Dictionary entries keyed by type; only the asked type when the request names one. */
    static Object dict(Req r) {
        // The type comes from the JSON body. Groups keep the order in which each type first
        // appears. An unknown type gives an empty datas object.
        String type = str(r.obj(), "type");
        Map<String, JsonArray> byType = new LinkedHashMap<>();
        for (JsonObject d : StubServer.store().list("dict")) {
            String t = str(d, "type");
            if (empty(type) || type.equals(t)) byType.computeIfAbsent(t, k -> new JsonArray()).add(d);
        }
        return ok(byType, "成功");
    }

    /** Ads of the asked type, for the asked city (address) and district (area); an ad without them is shown everywhere. */
    static Object ads(Req r) {
        JsonObject q = r.obj();
        JsonArray out = new JsonArray();
        for (JsonObject ad : StubServer.store().list("ad")) {
            // String.valueOf turns a missing query type into "null", which matches only an ad
            // whose type is that text, so such a request normally gets an empty list.
            if (!String.valueOf(str(q, "type")).equals(str(ad, "type"))) continue;
            if (!sameOrAny(str(ad, "address"), str(q, "address")) || !sameOrAny(str(ad, "area"), str(q, "area"))) continue;
            out.add(ad);
        }
        return ok(out, "成功");
    }

    private static boolean sameOrAny(String own, String asked) {
        // An ad with address "0" or none is shown in every city. A query with address "0" or none
        // gets the ads of every city. The same holds for area.
        return empty(own) || "0".equals(own) || empty(asked) || "0".equals(asked) || own.equals(asked);
    }

    static Object latest(String table) {
        java.util.List<JsonObject> rows = StubServer.store().list(table);
        // The last row in the table is taken as the current text. An empty table gives fail.
        return rows.isEmpty() ? fail("暂无数据") : ok(rows.get(rows.size() - 1), "成功");
    }

    /** Stores the first file part; answers bare {url} where the file is served. */
    static Object upload(Req r) {
        // Only the first part is stored and any further parts are ignored. A request with no file
        // parts gets 400.
        if (r.files.isEmpty()) throw new HttpError(400, "Bad Request");
        Req.Part p = r.files.get(0);
        JsonObject o = new JsonObject();
        // The URL is the request's origin, then FILES, then the name saveFile returns. file()
        // strips FILES off the path to find the same name again.
        o.addProperty("url", r.origin() + FILES + StubServer.store().saveFile(p.filename, p.bytes));
        return o;
    }

    static Object file(Req r) {
        // Everything after the FILES prefix is the stored name.
        String name = r.path.substring(FILES.length());
        byte[] bytes = StubServer.store().file(name);
        if (bytes == null) throw new HttpError(404, "Not Found");
        // The content type is chosen from the file name.
        return new StubServer.Raw(StubServer.contentType(name), bytes);
    }
}
