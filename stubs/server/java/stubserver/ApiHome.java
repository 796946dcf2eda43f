// Stands in for the backend's paths of home, news, service screens, settings, complaints and suggestions.
// Answers are computed from the Store; envelopes as in Api.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer.Req;

import static stubserver.Api.empty;
import static stubserver.Api.fail;
import static stubserver.Api.ok;
import static stubserver.Api.str;
import static stubserver.StubServer.route;
import static stubserver.StubServer.store;

class ApiHome {
    /** Points the daily check-in credits. */
    static final int SIGN_POINTS = 5;

    static void register() {
        route("/apps-center/appArticle/getArticleList", true, ApiHome::articles);
        route("/apps-center/appArticle/getArticle", true, ApiHome::article);
        route("/api-user/appOnlineDayUser/countRegister", true, ApiHome::countRegister);
        route("/api-user/appFinance/doSign", true, ApiHome::doSign);
        route("/api-apps/appAd/getOneAdDetail", true, ApiHome::adDetail);
        route("/api-order/appWorkDriver/getCanComplaint", true, ApiHome::canComplain);
        route("/api-user/appComplaint/addComplaint", true, ApiHome::addComplaint);
        route("/api-user/appUsers/addGuestbook", true, r -> keep(r, "guestbook", "请输入产品建议"));
        route("/api-apps/appQueryLicense/getDeduction", true, ApiHome::deduction);
        route("/api-user/appUsers/addTMS", true, ApiHome::addTms);
    }

    private static String today() {
        return Api.now().substring(0, 10);
    }

    /** Articles newest first, without their HTML. */
    static Object articles(Req r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : store().list("article")) {
            JsonObject row = a.deepCopy();
            row.remove("content");
            rows.add(row);
        }
        Collections.reverse(rows);
        return Api.page(rows, r);
    }

    /** One article with its HTML; reading it counts a click. */
    static Object article(Req r) {
        JsonObject a = store().find("article", "article_id", r.param("article_id"));
        if (a == null) return fail("文章不存在");
        a.addProperty("click", Api.num(str(a, "click")) + 1);
        return ok(a, "成功");
    }

    /** Accounts created today, by role. */
    static Object countRegister(Req r) {
        int drivers = 0, owners = 0;
        for (JsonObject u : store().list("user")) {
            String created = str(u, "createTime");
            if (created == null || !created.startsWith(today())) continue;
            if ("3".equals(str(u, "roleId"))) drivers++;
            if ("4".equals(str(u, "roleId"))) owners++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("driverNum", drivers);
        o.addProperty("ownerNum", owners);
        return ok(o, "成功");
    }

    /** The first check-in of a day credits SIGN_POINTS points; later ones that day are refused. */
    static Object doSign(Req r) {
        JsonObject user = r.user();
        String userid = str(user, "userid");
        for (JsonObject l : store().list("ledger")) {
            if (userid.equals(str(l, "user_id")) && "sign".equals(str(l, "type")) && String.valueOf(str(l, "create_time")).startsWith(today())) {
                return fail("今日已签到");
            }
        }
        store().move(user, "score", SIGN_POINTS, "sign", "每日签到");
        return ok(null, "签到成功");
    }

    static Object adDetail(Req r) {
        JsonObject ad = store().find("ad", "id", r.param("id"));
        return ad == null ? fail("广告不存在") : ok(ad, "成功");
    }

    /** The caller's work records (work rows joined with the driver's work_driver rows) not yet complained about. */
    static Object canComplain(Req r) {
        String userid = str(r.user(), "userid");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject wd : store().list("work_driver")) {
            if (!userid.equals(str(wd, "driverid"))) continue;
            JsonObject work = store().find("work", "id", str(wd, "wokid"));
            if (work == null || complained(userid, str(work, "id"))) continue;
            JsonObject row = work.deepCopy();
            row.addProperty("wokid", str(work, "id"));
            for (String k : new String[]{"submitid", "driverid", "drivername", "driverphone"}) {
                if (str(wd, k) != null) row.addProperty(k, str(wd, k));
            }
            rows.add(row);
        }
        return Api.page(rows, r);
    }

    private static boolean complained(String userid, String workId) {
        for (JsonObject c : store().list("complaint")) {
            if (userid.equals(str(c, "complaintUser")) && workId.equals(str(c, "workId"))) return true;
        }
        return false;
    }

    static Object addComplaint(Req r) {
        JsonObject b = r.obj();
        String userid = str(r.user(), "userid"), workId = str(b, "workId");
        if (empty(str(b, "content"))) return fail("请输入投诉主题");
        if (workId != null && complained(userid, workId)) return fail("该工单已投诉");
        JsonObject c = b.deepCopy();
        c.addProperty("complaintId", store().newId());
        c.addProperty("complaintUser", userid);
        c.addProperty("createTime", Api.now());
        store().add("complaint", c);
        return ok(null, "投诉成功");
    }

    /** Stores the request's fields with the caller and the time; content is required. */
    static Object keep(Req r, String table, String noContent) {
        JsonObject b = r.obj().deepCopy();
        if (empty(str(b, "content"))) return fail(noContent);
        b.addProperty("id", store().newId());
        b.addProperty("user_id", str(r.user(), "userid"));
        b.addProperty("create_time", Api.now());
        store().add(table, b);
        return ok(null, "提交成功");
    }

    /** Penalty points of a licence: licence number and record number must both match. */
    static Object deduction(Req r) {
        for (JsonObject l : store().list("license")) {
            if (String.valueOf(r.param("licenseNumber")).equals(str(l, "licensenumber")) && String.valueOf(r.param("licenseId")).equals(str(l, "licenseid"))) {
                return ok(l, "成功");
            }
        }
        return fail("未查询到该驾驶证信息");
    }

    static Object addTms(Req r) {
        JsonObject b = r.obj();
        if (empty(str(b, "company")) || empty(str(b, "phone"))) return fail("请填写公司名称和联系方式");
        String userid = str(r.user(), "userid");
        for (JsonObject t : store().list("tms")) {
            if (userid.equals(str(t, "user_id")) && str(b, "company").equals(str(t, "company"))) return fail("已提交过该公司的注册");
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", store().newId());
        t.addProperty("user_id", userid);
        t.addProperty("company", str(b, "company"));
        t.addProperty("phone", str(b, "phone"));
        t.addProperty("create_time", Api.now());
        store().add("tms", t);
        return ok(null, "提交成功");
    }
}
