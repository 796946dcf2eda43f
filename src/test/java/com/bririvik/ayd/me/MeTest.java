package com.bririvik.ayd.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.me.AccountActivity;
import com.bririvik.ayd.activity.me.AddOwnerCarActivity;
import com.bririvik.ayd.activity.me.CarListActivity;
import com.bririvik.ayd.activity.me.EditOwnerCarActivity;
import com.bririvik.ayd.activity.me.ShowCarInfoActivity;
import com.bririvik.ayd.activity.me.FriendActivity;
import com.bririvik.ayd.activity.me.InviteActivity;
import com.bririvik.ayd.activity.me.JudgeListActivity;
import com.bririvik.ayd.activity.me.InviteRuleActivity;
import com.bririvik.ayd.activity.me.SaoMaActivity;
import com.bririvik.ayd.activity.me.AuthenActivity;
import com.bririvik.ayd.activity.me.ChangeHeadActivity;
import com.bririvik.ayd.activity.me.DriverAuthActivity;
import com.bririvik.ayd.activity.me.DriverPersonInfoActivity;
import com.bririvik.ayd.activity.me.OwnerPersonalInfoActivity;
import com.bririvik.ayd.activity.me.AddAddressActivity;
import com.bririvik.ayd.activity.me.AddressActivity;
import com.bririvik.ayd.activity.me.EditAddressActivity;
import com.bririvik.ayd.activity.me.ChangePassWordActivity;
import com.bririvik.ayd.activity.me.ChangePhoneActivity;
import com.bririvik.ayd.activity.me.HelpCenterActivity;
import com.bririvik.ayd.activity.me.MyInfoActivity;
import com.bririvik.ayd.activity.me.MyinfoDetailActivity;
import com.bririvik.ayd.activity.me.SettingActivity;
import com.bririvik.ayd.activity.me.TransactionDetailActivity;
import com.bririvik.ayd.activity.me.UnBindActivity;
import com.bririvik.ayd.activity.order.DriverEvaluateListActivity;
import com.bririvik.ayd.activity.order.OwnerEvaluateListActivity;
import com.bririvik.ayd.activity.work.WorkDetailForDriverMyworkActivity;
import com.google.gson.JsonObject;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me and the account (H1–H15). */
public class MeTest extends MeBase {
    static final String DRIVER = "13800000003", OWNER = "13800000004";

    <T extends Activity> T open(Class<T> type) {
        return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    static View content(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    String startedClass(Activity a) {
        Intent i = shadowOf(a).peekNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    void judge(String type, String judge, double stars) {
        JsonObject j = new JsonObject();
        j.addProperty("id", store.list("work_judge").size() + 1);
        j.addProperty("workid", "w1");
        j.addProperty("driverid", "u" + DRIVER);
        j.addProperty("ownerid", "u" + OWNER);
        j.addProperty("judge", judge);
        j.addProperty("stars", stars);
        j.addProperty("createtime", "2024-05-01 10:00:00");
        j.addProperty("type", type);
        j.addProperty("ownerName", "王车主");
        j.addProperty("driverName", "李司机");
        store.add("work_judge", j);
    }

    MainActivity meTab(MainActivity main) {
        ViewGroup bar = (ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1);
        bar.getChildAt(4).performClick();
        idle();
        return main;
    }

    @Test
    public void meTabShowsProfileAuditAndRatingsAndOpensTheRoleScreens() {
        MainActivity main = login(DRIVER, "3");
        JsonObject driver = store.find("driver", "user_id", "u" + DRIVER);
        driver.addProperty("drivers_name", "李司机");
        driver.addProperty("audit_state", "1");
        judge("driver", "准时", 5);
        judge("driver", "认真", 4);
        judge("owner", "爽快", 5);
        meTab(main);
        main = meTab(start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)));
        List<String> shown = texts(content(main));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("司机:李司机", "(审核中)", DRIVER, "我的领活", "通知消息")));
        assertEquals("2", ((TextView) main.findViewById(R.id.evaluate)).getText().toString());
        main.findViewById(R.id.waitappraiseimag).performClick();
        assertEquals(MyInfoActivity.class.getName(), startedClass(main));
        idle();
        main.findViewById(R.id.recordimag).performClick();
        assertEquals(DriverEvaluateListActivity.class.getName(), startedClass(main));
    }

    @Test
    public void changesPassword() {
        login(OWNER, "4");
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.changepassword).performClick();
        ChangePassWordActivity a = (ChangePassWordActivity) next(account);
        type(a, R.id.oldpasswordtext, "wrong1");
        type(a, R.id.newpasswordtext, "secret2");
        type(a, R.id.confirmpassword, "secret2");
        a.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.oldpasswordtext, "secret1");
        a.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        assertEquals("secret2", store.find("user", "username", OWNER).get("password").getAsString());
    }

    @Test
    public void unbindsWithTheIssuedCodeOnly() {
        login(DRIVER, "3");
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.unbind).performClick();
        UnBindActivity a = (UnBindActivity) next(account);
        a.findViewById(R.id.getverificationcode).performClick();
        idle();
        String code = store.code(DRIVER);
        type(a, R.id.verificationcode, code.equals("000000") ? "111111" : "000000");
        a.findViewById(R.id.confirmBtn).performClick();
        idle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        type(a, R.id.verificationcode, code);
        a.findViewById(R.id.confirmBtn).performClick();
        idle();
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        assertNull(prefs.getString("access_token", null));
        assertNull(store.find("user", "username", DRIVER));
    }

    @Test
    public void changePhoneOpensFromAccount() {
        login(DRIVER, "3");
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.changephone).performClick();
        Activity a = next(account);
        assertTrue(a instanceof ChangePhoneActivity);
        assertTrue(a.findViewById(R.id.topbar).isShown());
    }

    @Test
    public void readsMessagesAndOpensTheirWork() {
        login(DRIVER, "3");
        store.message("u" + DRIVER, "派工通知", "您已被选中参加派工", "w9");
        store.message("u" + DRIVER, "系统消息", "欢迎使用", null);
        store.message("u" + OWNER, "别人的", "不显示", null);
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.myinfo).performClick();
        MyInfoActivity list = (MyInfoActivity) next(settings);
        RecyclerView rows = list.findViewById(R.id.myinfolist);
        List<String> shown = rows(rows);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("派工通知", "系统消息")));
        assertTrue(!shown.contains("别人的"));
        row(rows, 1).performClick();
        MyinfoDetailActivity detail = (MyinfoDetailActivity) next(list);
        assertTrue(rows(detail.findViewById(R.id.myinfolist)).contains("您已被选中参加派工"));
        assertEquals(1, store.find("message", "msg_title", "派工通知").get("sign_flag").getAsInt());
        detail.findViewById(R.id.detailBtn).performClick();
        assertEquals(WorkDetailForDriverMyworkActivity.class.getName(), startedClass(detail));
    }

    @Test
    public void showsRatingsGivenAndReceived() {
        login(OWNER, "4");
        judge("owner", "爽快", 5);
        judge("driver", "准时", 4);
        OwnerEvaluateListActivity a = open(OwnerEvaluateListActivity.class);
        List<String> shown = texts(content(a));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("我的评价", "司机评价", "李司机", "评价内容:爽快", "评价内容:准时")));
    }

    @Test
    public void helpCentreListsQuestionsAndAnswers() {
        login(DRIVER, "3");
        HelpCenterActivity a = open(HelpCenterActivity.class);
        ExpandableListView list = a.findViewById(R.id.expandablelist);
        list.expandGroup(1);
        idle();
        List<String> shown = texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("如何发布替班招聘？", "积分有什么用？")));
        a.findViewById(R.id.customerphone).performClick();
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).peekNextStartedActivity().getAction());
    }

    @Test
    public void transactionRecordsFilterByType() {
        MainActivity main = login(DRIVER, "3");
        JsonObject user = store.find("user", "username", DRIVER);
        store.move(user, "score", 5, "sign", "签到");
        store.move(user, "balance", 100, "recharge", "充值");
        meTab(main);
        main.findViewById(R.id.detailimag).performClick();
        TransactionDetailActivity a = (TransactionDetailActivity) next(main);
        List<String> shown = rows(a.findViewById(R.id.listview));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("充值", "+100")));
        a.findViewById(R.id.typeBtn).performClick();
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        clickText(d.getWindow().getDecorView(), "签到");
        d.findViewById(R.id.sure).performClick();
        idle();
        shown = rows(a.findViewById(R.id.listview));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("签到", "+5")));
        assertTrue(!shown.contains("+100"));
    }

    static boolean clickText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            View target = v;
            while (!target.hasOnClickListeners() && target.getParent() instanceof View) target = (View) target.getParent();
            (target.hasOnClickListeners() ? target : v).performClick();
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    JsonObject address(int id, String name, String isDefault) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("user_id", "u" + DRIVER);
        a.addProperty("receivername", name);
        a.addProperty("mobile", "1390000000" + id);
        a.addProperty("province", "广东省");
        a.addProperty("city", "广州市");
        a.addProperty("county", "天河区");
        a.addProperty("town", "");
        a.addProperty("address", "天河路" + id + "号");
        a.addProperty("is_default", isDefault);
        return store.add("address", a);
    }

    @Test
    public void listsAddressesSetsTheDefaultAndDeletes() {
        login(DRIVER, "3");
        JsonObject first = address(1, "张三", "true"), second = address(2, "李四", "false");
        SettingActivity settings = open(SettingActivity.class);
        settings.findViewById(R.id.addresslayout).performClick();
        AddressActivity a = (AddressActivity) next(settings);
        RecyclerView list = a.findViewById(R.id.listview);
        assertTrue(rows(list).containsAll(Arrays.asList("张三", "天河路1号", "李四", "天河路2号")));
        row(list, 1).findViewById(R.id.checked).performClick();
        idle();
        assertEquals("true", second.get("is_default").getAsString());
        assertEquals("false", first.get("is_default").getAsString());
        row(list, 0).findViewById(R.id.remove).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        idle();
        assertEquals(Arrays.asList(second), store.list("address"));
        assertTrue(!rows(list).contains("张三"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addsAnAddressWithItsRegion() {
        login(DRIVER, "3");
        AddressActivity list = open(AddressActivity.class);
        list.findViewById(R.id.addaddress).performClick();
        AddAddressActivity a = (AddAddressActivity) next(list);
        a.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());
        type(a, R.id.name, "王五");
        a.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.phone, "13900000009");
        a.findViewById(R.id.area).performClick();
        idle();
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        for (String place : new String[]{"广东省", "广州市", "天河区"}) {
            ListView level = find(picker, place);
            level.performItemClick(null, ((android.widget.ArrayAdapter<String>) level.getAdapter()).getPosition(place), 0);
        }
        type(a, R.id.address, "体育西路9号");
        a.findViewById(R.id.confirm).performClick();
        idle();
        assertEquals("添加地址成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = store.find("address", "receivername", "王五");
        assertEquals("广东省", saved.get("province").getAsString());
        assertEquals("体育西路9号", saved.get("address").getAsString());
        assertTrue(rows(list.findViewById(R.id.listview)).contains("王五"));
    }

    /** The list under the view that shows the text. */
    static ListView find(View v, String text) {
        if (v instanceof ListView) {
            android.widget.Adapter ad = ((ListView) v).getAdapter();
            for (int i = 0; ad != null && i < ad.getCount(); i++) if (text.equals(String.valueOf(ad.getItem(i)))) return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = find(((ViewGroup) v).getChildAt(i), text);
                if (l != null) return l;
            }
        }
        return null;
    }

    @Test
    public void editsAnAddressThroughTheRegionTree() {
        login(DRIVER, "3");
        JsonObject row = address(1, "张三", "true");
        AddressActivity list = open(AddressActivity.class);
        row(list.findViewById(R.id.listview), 0).findViewById(R.id.edit).performClick();
        EditAddressActivity a = (EditAddressActivity) next(list);
        a.findViewById(R.id.area).performClick();
        idle();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        for (String place : new String[]{"北京市", "北京市", "朝阳区", "建外街道"}) {
            assertTrue(place, clickText(d.getWindow().getDecorView(), place));
            idle();
        }
        clickText(d.getWindow().getDecorView(), "确定");
        type(a, R.id.name, "张三丰");
        a.findViewById(R.id.confirmedit).performClick();
        idle();
        assertEquals("修改地址成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三丰", row.get("receivername").getAsString());
        assertEquals("建外街道", row.get("town").getAsString());
        assertEquals("110105001", row.get("town_id").getAsString());
    }

    @Test
    public void driverProfileShowsDocumentsAndOpensTheirScreens() {
        MainActivity main = login(DRIVER, "3");
        JsonObject driver = store.find("driver", "user_id", "u" + DRIVER);
        driver.addProperty("drivers_name", "李司机");
        driver.addProperty("drivingPath", "https://api.app.example/api-file/files/notice.png");
        meTab(main).findViewById(R.id.info_ll).performClick();
        DriverPersonInfoActivity a = (DriverPersonInfoActivity) next(main);
        List<String> shown = texts(content(a));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李司机", DRIVER, "已上传", "未上传")));
        a.findViewById(R.id.driverphoto_ll).performClick();
        assertEquals(DriverAuthActivity.class.getName(), startedClass(a));
        idle();
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.address_ll).performClick();
        assertEquals(AddressActivity.class.getName(), startedClass(a));
    }

    @Test
    public void ownerProfileOpensVerificationAndAddresses() {
        MainActivity main = login(OWNER, "4");
        store.find("owners", "user_id", "u" + OWNER).addProperty("owners_name", "王车主");
        meTab(main).findViewById(R.id.info_ll).performClick();
        OwnerPersonalInfoActivity a = (OwnerPersonalInfoActivity) next(main);
        List<String> shown = texts(content(a));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王车主", OWNER)));
        a.findViewById(R.id.business_ll).performClick();
        assertEquals(AuthenActivity.class.getName(), startedClass(a));
        idle();
        shadowOf(a).getNextStartedActivity();
        a.findViewById(R.id.address_ll).performClick();
        assertEquals(AddressActivity.class.getName(), startedClass(a));
    }

    @Test
    public void changesTheAvatarFromTheAlbum() throws Exception {
        login(DRIVER, "3");
        AccountActivity account = open(AccountActivity.class);
        account.findViewById(R.id.chengehead).performClick();
        ChangeHeadActivity a = (ChangeHeadActivity) next(account);
        a.findViewById(R.id.topbar_right_change_button).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        java.io.File photo = java.io.File.createTempFile("head", ".png");
        byte[] png = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/files/goods-1.png"));
        java.nio.file.Files.write(photo.toPath(), png);
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        idle();
        assertEquals("修改头像成功", ShadowToast.getTextOfLatestToast());
        String url = store.find("user", "username", DRIVER).get("headImgUrl").getAsString();
        assertTrue(Arrays.equals(png, store.file(url.substring(url.lastIndexOf('/') + 1))));
        assertTrue(new AppPreferences(a).getString("user_info", "").contains(url));
    }

    void invitee(String phone, String name) {
        JsonObject u = account(phone, "3");
        u.addProperty("invite_user", DRIVER);
        u.addProperty("nickname", name);
        u.addProperty("createTime", "2024-05-01 10:00:00");
    }

    @Test
    public void invitesWithTheQrCodeAndListsInvitees() throws Exception {
        MainActivity main = login(DRIVER, "3");
        invitee("13800000011", "小张");
        invitee("13800000012", "小王");
        account("13800000013", "3");
        meTab(main).findViewById(R.id.meinvite).performClick();
        InviteActivity invite = (InviteActivity) next(main);
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) invite.findViewById(R.id.codeImage)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        com.google.zxing.BinaryBitmap image = new com.google.zxing.BinaryBitmap(new com.google.zxing.common.HybridBinarizer(
                new com.google.zxing.RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertTrue(new com.google.zxing.qrcode.QRCodeReader().decode(image,
                java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText().endsWith("invite_user=" + DRIVER));
        invite.findViewById(R.id.invite_button).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "微信好友");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        invite.findViewById(R.id.invite_detail).performClick();
        FriendActivity friends = (FriendActivity) next(invite);
        assertTrue(rows(friends.findViewById(R.id.mlistview)).containsAll(Arrays.asList("小张", "13800000011", "小王", "13800000012")));
        assertEquals("2", ((TextView) friends.findViewById(R.id.invitenumber)).getText().toString());
        invite.findViewById(R.id.invite_rule).performClick();
        InviteRuleActivity rules = (InviteRuleActivity) next(invite);
        String url = shadowOf((android.webkit.WebView) ((ViewGroup) rules.findViewById(R.id.content)).getChildAt(0)).getLastLoadedUrl();
        String html = new String(com.google.common.io.ByteStreams.toByteArray(rules.getAssets().open(url.substring(url.lastIndexOf('/') + 1))), "UTF-8");
        assertTrue(html.contains("邀请好友活动规则"));
    }

    @Test
    public void scanCodeScreenShowsTheInviteCode() {
        login(DRIVER, "3");
        SaoMaActivity a = open(SaoMaActivity.class);
        assertTrue(((android.widget.ImageView) a.findViewById(R.id.codeImage)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    JsonObject car(String id, String plate) {
        JsonObject c = new JsonObject();
        c.addProperty("oc_id", id);
        c.addProperty("user_id", "u" + OWNER);
        c.addProperty("plate_number", plate);
        c.addProperty("phone", "13900000001");
        c.addProperty("conductor", "2");
        c.addProperty("whose_car", "2025-06-30");
        c.addProperty("carPathDate", "2026-06-30");
        c.addProperty("audit_state", "1");
        c.addProperty("is_busy", "0");
        return store.add("owners_car", c);
    }

    /** Picks the photo from the album for the image button (the sheet's 手机相册). */
    void pickPhoto(Activity a, int button) throws Exception {
        a.findViewById(button).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "手机相册");
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        java.io.File photo = java.io.File.createTempFile("car", ".png");
        java.nio.file.Files.write(photo.toPath(), new byte[]{1, 2, 3});
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
        idle();
    }

    @Test
    public void listsShowsAndDeletesAnOwnersCars() {
        login(OWNER, "4");
        car("c1", "粤A12345");
        JsonObject second = car("c2", "粤B67890");
        CarListActivity list = open(CarListActivity.class);
        RecyclerView rows = list.findViewById(R.id.carlistview);
        assertTrue(rows(rows).containsAll(Arrays.asList("粤A12345", "粤B67890", "审核中")));
        int first = rows(rows).indexOf("粤A12345") < rows(rows).indexOf("粤B67890") ? 0 : 1;
        row(rows, first).findViewById(R.id.look).performClick();
        ShowCarInfoActivity show = (ShowCarInfoActivity) next(list);
        List<String> shown = texts(content(show));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("粤A12345", "6.8米", "2026-06-30")));
        row(rows, 1 - first).findViewById(R.id.remove).performClick();
        idle();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        idle();
        assertTrue(!store.list("owners_car").contains(second));
        assertTrue(!rows(rows).contains("粤B67890"));
    }

    @Test
    public void addsACarWithItsLicencePhotosAndEditsIt() throws Exception {
        login(OWNER, "4");
        CarListActivity list = open(CarListActivity.class);
        list.findViewById(R.id.addcar).performClick();
        AddOwnerCarActivity add = (AddOwnerCarActivity) next(list);
        add.findViewById(R.id.addownercar).performClick();
        assertEquals("请填写车牌号", ShadowToast.getTextOfLatestToast());
        idle();
        type(add, R.id.platenumber, "粤C11111");
        type(add, R.id.phone, "13900000002");
        type(add, R.id.conductor, "4.2米");
        type(add, R.id.whose_car, "2025-01-01");
        type(add, R.id.carPathDate, "2027-01-01");
        pickPhoto(add, R.id.xingshizheng1);
        pickPhoto(add, R.id.xingshizheng2);
        pickPhoto(add, R.id.carphoto);
        add.findViewById(R.id.addownercar).performClick();
        idle();
        assertTrue(ShadowToast.showedToast("添加车辆成功"));
        assertTrue(rows(list.findViewById(R.id.carlistview)).contains("粤C11111"));
        JsonObject car = store.find("owners_car", "plate_number", "粤C11111");
        assertEquals("1", car.get("audit_state").getAsString());
        assertEquals("1", car.get("conductor").getAsString());
        assertTrue(car.has("carPath1") && car.has("carPath2") && car.has("car_photo"));
        android.os.Bundle data = new android.os.Bundle();
        data.putString("plate_number", "粤C11111");
        data.putString("oc_id", car.get("oc_id").getAsString());
        EditOwnerCarActivity edit = start(EditOwnerCarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditOwnerCarActivity.class).putExtra("data", data));
        assertEquals("13900000002", ((TextView) edit.findViewById(R.id.phone)).getText().toString());
        type(edit, R.id.phone, "13900000003");
        edit.findViewById(R.id.editownercar).performClick();
        idle();
        assertEquals("13900000003", car.get("phone").getAsString());
    }

    @Test
    public void judgeListShowsTheRatingsReceived() {
        login(DRIVER, "3");
        judge("driver", "准时", 5);
        judge("driver", "认真", 4);
        judge("owner", "爽快", 5);
        JudgeListActivity a = open(JudgeListActivity.class);
        List<String> shown = rows(a.findViewById(R.id.mlistview));
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("王车主", "评价内容:准时", "评价内容:认真")));
        assertTrue(!shown.contains("评价内容:爽快"));
    }
}
