/*
 * Drives the Me tab and the account, address, message, rating, invite, help, car and transaction
 * screens through Robolectric, checking both what each screen shows and the rows it leaves in the
 * shared store. Each test logs in as the DRIVER or OWNER account from MeBase, seeds store rows
 * with small helpers such as judge, address and invitee, opens a screen, and acts on it by
 * clicking, typing and tapping dialogs. It then reads the views and the store. Each click that
 * starts a screen is followed by next or opens, which take the started activities in the order the
 * clicks asked for them.
 */
package com.bririvik.ayd.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import android.view.ViewGroup;

import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.me.*;
import com.bririvik.ayd.activity.order.DriverEvaluateListActivity;
import com.bririvik.ayd.activity.order.OwnerEvaluateListActivity;
import com.bririvik.ayd.activity.work.WorkDetailForDriverMyworkActivity;
import com.google.gson.JsonObject;
import com.google.zxing.*;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import net.grandcentrix.tray.AppPreferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Me and the account. */
public class MeTest extends MeBase {

    /**
     * Adds a rating row for work w1 between the DRIVER and OWNER users. Its id is one more than
     * the number of rows already stored, so the first call gets 1 and the second gets 2. The type
     * marks which side the rating belongs to, and the screens below tell the two kinds apart by
     * it.
     */
    void judge(String type, String judge) {
        store.add("work_judge", json("id", store.list("work_judge").size() + 1, "workid", "w1", "driverid", "u" + DRIVER, "ownerid", "u" + OWNER,
                "judge", judge, "stars", 4, "createtime", "2024-05-01 10:00:00", "type", type, "ownerName", "王车主", "driverName", "李司机"));
    }

    /**
     * Switches a MainActivity to its Me tab by clicking the fifth button (index 4) in the second
     * child of the navigation bar's first child. It idles so the tab's loads finish before the
     * caller reads it, and returns the same activity for chaining.
     */
    MainActivity meTab(MainActivity main) {
        ((ViewGroup) ((ViewGroup) main.getNavigationBar().getChildAt(0)).getChildAt(1)).getChildAt(4).performClick();
        idle();
        return main;
    }

    @Test
    public void meTabShowsProfileAuditAndRatingsAndOpensTheRoleScreens() {
        MainActivity main = login(DRIVER, "3");
        JsonObject driver = store.find("driver", "user_id", "u" + DRIVER);
        driver.addProperty("drivers_name", "李司机");
        driver.addProperty("audit_state", "1");
        judge("driver", "准时");
        judge("driver", "认真");
        judge("owner", "爽快");
        meTab(main);
        // The checks run on a newly opened MainActivity, whose Me tab is built after the driver
        // row and the ratings above were changed.
        main = meTab(open(MainActivity.class));
        has(shown(main), "司机:李司机", "(审核中)", DRIVER, "我的领活", "通知消息");
        // Two driver-type ratings and one owner-type rating are stored, and the badge is expected
        // to show 2, so only the driver-type rows count here.
        assertEquals("2", ((TextView) main.findViewById(R.id.evaluate)).getText().toString());
        // opens takes each started activity, so the second click is checked on its own.
        opens(main, R.id.waitappraiseimag, MyInfoActivity.class);
        opens(main, R.id.recordimag, DriverEvaluateListActivity.class);
    }

    @Test
    public void meTabOpensForAnOwnerWithoutOwnerRecord() {
        MainActivity main = login(OWNER, "4");
        // With the owner row removed, the tab must still open and show the phone number.
        store.remove("owners", store.find("owners", "user_id", "u" + OWNER));
        meTab(main);
        has(shown(meTab(open(MainActivity.class))), OWNER);
    }

    @Test
    public void driverProfileShowsDocumentsAndOpensTheirScreens() throws Exception {
        MainActivity main = login(DRIVER, "3");
        JsonObject driver = store.find("driver", "user_id", "u" + DRIVER);
        driver.addProperty("drivers_name", "李司机");
        // Only the driving document has a path, so the screen is expected to show 已上传 for it and
        // 未上传 for at least one other document.
        driver.addProperty("drivingPath", "https://api.app.example/api-file/files/notice.png");
        click(meTab(main), R.id.info_ll);
        DriverPersonInfoActivity a = (DriverPersonInfoActivity) next(main);
        has(shown(a), "李司机", DRIVER, "已上传", "未上传");
        opens(a, R.id.driverphoto_ll, DriverAuthActivity.class);
        opens(a, R.id.address_ll, AddressActivity.class);
        avatarTwice(a, R.id.headimg, DRIVER);
    }

    @Test
    public void ownerProfileOpensVerificationAndAddresses() throws Exception {
        MainActivity main = login(OWNER, "4");
        store.find("owners", "user_id", "u" + OWNER).addProperty("owners_name", "王车主");
        click(meTab(main), R.id.info_ll);
        OwnerPersonalInfoActivity a = (OwnerPersonalInfoActivity) next(main);
        has(shown(a), "王车主", OWNER);
        opens(a, R.id.business_ll, AuthenActivity.class);
        opens(a, R.id.address_ll, AddressActivity.class);
        avatarTwice(a, R.id.headimg, OWNER);
    }

    /** Picks two photos in turn as the avatar; each time the stand-in keeps the one just picked. Returns its URL. */
    String avatarTwice(Activity a, int button, String phone) throws Exception {
        // Holds the URL of the latest pick; after the loop it is the second pick's URL.
        String url = null;
        for (int i = 0; i < 2; i++) {
            // pickPhoto's counter makes each pick's bytes differ. The second check would therefore
            // fail if the first upload were still the one kept.
            byte[] photo = pickPhoto(a, button);
            assertEquals("修改头像成功", toast());
            url = store.find("user", "username", phone).get("headImgUrl").getAsString();
            // The stored file is looked up by the URL's last path segment, so a URL ending in
            // /files/abc.png gives abc.png. That file must hold exactly the bytes just picked.
            assertTrue(Arrays.equals(photo, store.file(url.substring(url.lastIndexOf('/') + 1))));
        }
        return url;
    }

    @Test
    public void changesTheAvatarFromTheAlbum() throws Exception {
        login(DRIVER, "3");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.chengehead);
        ChangeHeadActivity a = (ChangeHeadActivity) next(account);
        String url = avatarTwice(a, R.id.topbar_right_change_button, DRIVER);
        // The new avatar URL must also reach the cached user_info in AppPreferences, not only the
        // user row.
        assertTrue(new AppPreferences(a).getString("user_info", "").contains(url));
    }

    @Test
    public void changesPasswordAndOpensChangePhone() {
        login(OWNER, "4");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.changephone);
        // This only checks that the change-phone screen opens with its top bar. Taking it here
        // makes the next take return the password screen.
        assertTrue(next(account).findViewById(R.id.topbar).isShown());
        click(account, R.id.changepassword);
        ChangePassWordActivity a = (ChangePassWordActivity) next(account);
        // A wrong old password is tried first. The new and confirm fields keep their text, so only
        // the old password is retyped below.
        type(a, R.id.oldpasswordtext, "wrong1");
        type(a, R.id.newpasswordtext, "secret2");
        type(a, R.id.confirmpassword, "secret2");
        click(a, R.id.confirm);
        assertEquals("原密码错误", toast());
        type(a, R.id.oldpasswordtext, "secret1");
        click(a, R.id.confirm);
        assertEquals("修改密码成功", toast());
        // On success the screen finishes and the user row holds the new password.
        assertTrue(a.isFinishing());
        assertEquals("secret2", store.find("user", "username", OWNER).get("password").getAsString());
    }

    @Test
    public void unbindsWithTheIssuedCodeOnly() {
        login(DRIVER, "3");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.unbind);
        UnBindActivity a = (UnBindActivity) next(account);
        click(a, R.id.getverificationcode);
        String code = store.code(DRIVER);
        // Chooses a code that differs from the one issued: 111111 if the issued code is 000000,
        // otherwise 000000.
        type(a, R.id.verificationcode, code.equals("000000") ? "111111" : "000000");
        click(a, R.id.confirmBtn);
        assertEquals("验证码错误", toast());
        type(a, R.id.verificationcode, code);
        click(a, R.id.confirmBtn);
        assertEquals("解绑成功", toast());
        assertTrue(a.isFinishing());
        // Unbinding clears the stored access token and removes the user row.
        assertNull(new AppPreferences(a).getString("access_token", null));
        assertNull(store.find("user", "username", DRIVER));
    }

    JsonObject address(int id, String name, String isDefault) {
        // Adds a DRIVER address with the given id, name and default flag. The id feeds the mobile
        // number and the street, so id 2 gives mobile 13900000002 and 天河路2号. is_default is kept as
        // the string true or false, which the default checks below compare.
        return store.add("address", json("id", id, "user_id", "u" + DRIVER, "receivername", name, "mobile", "1390000000" + id,
                "province", "广东省", "city", "广州市", "county", "天河区", "town", "", "address", "天河路" + id + "号", "is_default", isDefault));
    }

    @Test
    public void listsAddressesSetsTheDefaultAndDeletes() {
        login(DRIVER, "3");
        JsonObject first = address(1, "张三", "true"), second = address(2, "李四", "false");
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.addresslayout);
        AddressActivity a = (AddressActivity) next(settings);
        RecyclerView list = a.findViewById(R.id.listview);
        has(rows(list), "张三", "天河路1号", "李四", "天河路2号");
        // Checking the second row moves the default to it. The test reads the JsonObjects it
        // already holds, so the store rows are expected to change in place.
        row(list, 1).findViewById(R.id.checked).performClick();
        idle();
        assertEquals("true", second.get("is_default").getAsString());
        assertEquals("false", first.get("is_default").getAsString());
        // Deleting asks for confirmation, and the row goes only after 删除 is tapped in the dialog.
        row(list, 0).findViewById(R.id.remove).performClick();
        idle();
        inDialog("删除");
        // Only the second address remains in the store, and the first address's name leaves the
        // list.
        assertEquals(Arrays.asList(second), store.list("address"));
        assertFalse(rows(list).contains("张三"));
    }

    static List<String> region(JsonObject address) {
        List<String> out = new java.util.ArrayList<>();
        // Reads the four region levels in order. A missing key would throw here, so every saved
        // address is expected to carry all four levels, with town empty when no street was picked.
        for (String k : new String[]{"province", "city", "county", "town"}) out.add(address.get(k).getAsString());
        return out;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void addsAnAddressWithItsRegionAndEditsItThroughTheRegionTree() {
        login(DRIVER, "3");
        AddressActivity list = open(AddressActivity.class);
        click(list, R.id.addaddress);
        AddAddressActivity a = (AddAddressActivity) next(list);
        // The form checks its fields in order: an empty form reports the name first, and once the
        // name is typed it reports the phone.
        click(a, R.id.confirm);
        assertEquals("请填写姓名", toast());
        type(a, R.id.name, "王五");
        click(a, R.id.confirm);
        assertEquals("请填写手机号", toast());
        type(a, R.id.phone, "13900000009");
        click(a, R.id.area);
        // The first area picker is a dialog whose content's first child holds the level lists:
        // province, city and county at indexes 0 to 2.
        ViewGroup lists = (ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        String[] place = {"广东省", "广州市", "天河区"};
        for (int i = 0; i < 3; i++) {
            ListView level = (ListView) lists.getChildAt(i);
            // Each level is clicked at the position its wanted name has in that level's
            // ArrayAdapter, with the province first.
            level.performItemClick(null, ((ArrayAdapter<String>) level.getAdapter()).getPosition(place[i]), 0);
        }
        type(a, R.id.address, "体育西路9号");
        click(a, R.id.confirm);
        assertEquals("添加地址成功", toast());
        JsonObject saved = store.find("address", "receivername", "王五");
        // This picker has no street level, so town is saved as an empty string.
        assertEquals(Arrays.asList("广东省", "广州市", "天河区", ""), region(saved));
        RecyclerView recycler = list.findViewById(R.id.listview);
        has(rows(recycler), "王五", "体育西路9号");
        row(recycler, 0).findViewById(R.id.edit).performClick();
        EditAddressActivity edit = (EditAddressActivity) next(list);
        type(edit, R.id.address, "体育西路10号");
        click(edit, R.id.confirmedit);
        assertEquals("体育西路10号", saved.get("address").getAsString());
        // Editing only the street keeps the region picked when the address was created.
        assertEquals(Arrays.asList("广东省", "广州市", "天河区", ""), region(saved));
        row(recycler, 0).findViewById(R.id.edit).performClick();
        edit = (EditAddressActivity) next(list);
        click(edit, R.id.area);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The edit screen's picker is a tree walked by tapping texts: a province, a city, a
        // county, a street, then confirm. The city here has the same name as the province, so 北京市
        // is tapped on two levels. Idling after each tap lets the next level load.
        for (String p : new String[]{"北京市", "北京市", "朝阳区", "建外街道", "确定"}) {
            assertTrue(p, clickText(picker, p));
            idle();
        }
        type(edit, R.id.name, "王小五");
        click(edit, R.id.confirmedit);
        assertEquals("修改地址成功", toast());
        assertEquals("王小五", saved.get("receivername").getAsString());
        assertEquals("建外街道", saved.get("town").getAsString());
        // The street's id is saved next to its name.
        assertEquals("110105001", saved.get("town_id").getAsString());
    }

    @Test
    public void readsTheNoticeAndMessagesAndOpensTheirWork() {
        MainActivity main = login(DRIVER, "3");
        // Right after login, any shown dialog holding an image view is taken as the notice.
        // Tapping its image opens the message list, which shows the welcome notice.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.image) != null) d.findViewById(R.id.image).performClick();
        has(rows(next(main).findViewById(R.id.myinfolist)), "欢迎使用有车优驾");
        store.message("u" + DRIVER, "派工通知", "您已被选中参加派工", "w9");
        store.message("u" + DRIVER, "系统消息", "欢迎使用", null);
        store.message("u" + OWNER, "别人的", "不显示", null);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.myinfo);
        MyInfoActivity list = (MyInfoActivity) next(settings);
        RecyclerView recycler = list.findViewById(R.id.myinfolist);
        has(rows(recycler), "派工通知", "系统消息");
        assertFalse(rows(recycler).contains("别人的"));
        // Row 1 is expected to be the 派工通知 message, the one tied to work w9. Opening it shows its
        // body and sets its sign_flag to 1.
        row(recycler, 1).performClick();
        MyinfoDetailActivity detail = (MyinfoDetailActivity) next(list);
        assertTrue(rows(detail.findViewById(R.id.myinfolist)).contains("您已被选中参加派工"));
        assertEquals(1, store.find("message", "msg_title", "派工通知").get("sign_flag").getAsInt());
        opens(detail, R.id.detailBtn, WorkDetailForDriverMyworkActivity.class);
    }

    @Test
    public void showsRatingsGivenAndReceived() {
        login(OWNER, "4");
        judge("owner", "爽快");
        judge("driver", "准时");
        has(shown(open(OwnerEvaluateListActivity.class)), "我的评价", "司机评价", "李司机", "评价内容:爽快", "评价内容:准时");
        // The received list shows only the owner-type rating, while the overview screen above
        // shows both kinds.
        List<String> received = rows(open(JudgeListActivity.class).findViewById(R.id.mlistview));
        has(received, "李司机", "评价内容:爽快");
        assertFalse(received.contains("评价内容:准时"));
    }

    void invitee(String phone, String name) {
        JsonObject u = account(phone, "3");
        // Marks the new account as invited by DRIVER; the nickname is the name the friends list
        // shows.
        u.addProperty("invite_user", DRIVER);
        u.addProperty("nickname", name);
    }

    static String qr(ImageView view) throws Exception {
        // The code image is expected to hold a BitmapDrawable. Its ARGB pixels are copied out row
        // by row, with a stride of w, for ZXing.
        android.graphics.Bitmap qr = ((android.graphics.drawable.BitmapDrawable) view.getDrawable()).getBitmap();
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        // PURE_BARCODE tells the reader the image holds only the code and nothing around it, which
        // suits a generated image. The decoded text is returned.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    @Test
    public void invitesWithTheQrCodeAndListsInvitees() throws Exception {
        MainActivity main = login(DRIVER, "3");
        invitee("13800000011", "小张");
        invitee("13800000012", "小王");
        // An account with no inviter, which the friends list must leave out. The two invitees
        // alone give the count 2.
        account("13800000013", "3");
        click(meTab(main), R.id.meinvite);
        InviteActivity invite = (InviteActivity) next(main);
        // The invite link encoded in the QR code ends with the inviter's phone as invite_user.
        assertTrue(qr(invite.findViewById(R.id.codeImage)).endsWith("invite_user=" + DRIVER));
        click(invite, R.id.invite_button);
        inDialog("微信好友");
        // Sharing to WeChat friends without the client installed is reported with a toast.
        assertEquals("您还未安装微信客户端", toast());
        click(invite, R.id.invite_detail);
        FriendActivity friends = (FriendActivity) next(invite);
        has(rows(friends.findViewById(R.id.mlistview)), "小张", "13800000011", "小王", "13800000012");
        assertEquals("2", ((TextView) friends.findViewById(R.id.invitenumber)).getText().toString());
        click(invite, R.id.invite_rule);
        InviteRuleActivity rules = (InviteRuleActivity) next(invite);
        // The rules page is a WebView, the first child of the content view. The part of its loaded
        // URL after the last slash names the asset file to read.
        String url = shadowOf((android.webkit.WebView) ((ViewGroup) rules.findViewById(R.id.content)).getChildAt(0)).getLastLoadedUrl();
        String html = new String(com.google.common.io.ByteStreams.toByteArray(rules.getAssets().open(url.substring(url.lastIndexOf('/') + 1))), "UTF-8");
        assertTrue(html.contains("邀请好友活动规则"));
        // The scan screen shows the same invite code.
        assertTrue(qr(open(SaoMaActivity.class).findViewById(R.id.codeImage)).endsWith("invite_user=" + DRIVER));
    }

    @Test
    public void helpCentreListsQuestionsAndAnswersAndDials() {
        login(DRIVER, "3");
        HelpCenterActivity a = open(HelpCenterActivity.class);
        ExpandableListView list = a.findViewById(R.id.expandablelist);
        // Group 1 is expanded so its answer is laid out and can be read along with the questions.
        list.expandGroup(1);
        idle();
        has(texts(list), "如何发布替班招聘？", "积分有什么用？", "每日签到可得积分，积分可在积分商城兑换商品。");
        click(a, R.id.customerphone);
        // peek leaves the dial intent queued; only its action is checked.
        assertEquals(Intent.ACTION_DIAL, shadowOf(a).peekNextStartedActivity().getAction());
    }

    @Test
    public void addsListsShowsEditsAndDeletesAnOwnersCars() throws Exception {
        login(OWNER, "4");
        // A car of the owner's that has already passed audit (audit_state 3), listed next to the
        // one added below.
        store.add("owners_car", json("oc_id", "c1", "user_id", "u" + OWNER, "plate_number", "粤A12345", "phone", "13900000001",
                "conductor", 2, "whose_car", "2025-06-30", "carPathDate", "2026-06-30", "audit_state", 3, "is_busy", 0));
        CarListActivity list = open(CarListActivity.class);
        click(list, R.id.addcar);
        AddOwnerCarActivity add = (AddOwnerCarActivity) next(list);
        click(add, R.id.addownercar);
        assertEquals("请填写车牌号", toast());
        type(add, R.id.platenumber, "粤C11111");
        type(add, R.id.phone, "13900000002");
        type(add, R.id.conductor, "4.2米");
        type(add, R.id.whose_car, "2025-01-01");
        type(add, R.id.carPathDate, "2027-01-01");
        // Three picks into the same slot still fill only one slot, so the save is refused for
        // missing photos.
        for (int i = 0; i < 3; i++) pickPhoto(add, R.id.xingshizheng1);
        click(add, R.id.addownercar);
        assertEquals("one slot picked three times is one photo", "请选择图片", toast());
        for (int button : new int[]{R.id.xingshizheng1, R.id.xingshizheng2, R.id.carphoto}) pickPhoto(add, button);
        click(add, R.id.addownercar);
        assertTrue(ShadowToast.showedToast("添加车辆成功"));
        JsonObject car = store.find("owners_car", "plate_number", "粤C11111");
        // The length typed as 4.2米 is stored as conductor 1.
        assertEquals("1", car.get("conductor").getAsString());
        assertTrue(car.has("carPath1") && car.has("carPath2") && car.has("car_photo"));
        RecyclerView recycler = list.findViewById(R.id.carlistview);
        // The new car is listed as under audit and the seeded car as passed.
        has(rows(recycler), "粤A12345", "通过审核", "粤C11111", "审核中");
        // The order of the two rows is not fixed here, so the new car's position is found from the
        // row texts: 0 if its plate comes first, otherwise 1.
        int mine = rows(recycler).indexOf("粤C11111") < rows(recycler).indexOf("粤A12345") ? 0 : 1;
        row(recycler, mine).findViewById(R.id.look).performClick();
        has(shown(next(list)), "粤C11111", "4.2米", "2027-01-01");
        row(recycler, mine).findViewById(R.id.edit).performClick();
        EditOwnerCarActivity edit = (EditOwnerCarActivity) next(list);
        type(edit, R.id.phone, "13900000003");
        click(edit, R.id.editownercar);
        assertEquals("13900000003", car.get("phone").getAsString());
        // Saving the edit updates the held store row in place, and the list shows the new phone.
        assertTrue(rows(recycler).contains("13900000003"));
        row(recycler, mine).findViewById(R.id.remove).performClick();
        idle();
        inDialog("删除");
        assertFalse(store.list("owners_car").contains(car));
        assertFalse(rows(recycler).contains("粤C11111"));
    }

    @Test
    public void transactionRecordsFilterByType() {
        MainActivity main = login(DRIVER, "3");
        JsonObject user = store.find("user", "username", DRIVER);
        // Records two gains on the user: 5 score points from signing in and 100 balance from a
        // recharge.
        store.move(user, "score", 5, "sign", "签到");
        store.move(user, "balance", 100, "recharge", "充值");
        click(meTab(main), R.id.detailimag);
        TransactionDetailActivity a = (TransactionDetailActivity) next(main);
        // Before filtering, the list shows the recharge as +100.
        has(rows(a.findViewById(R.id.listview)), "充值", "+100");
        click(a, R.id.typeBtn);
        inDialog("签到");
        // The sure button in the type dialog applies the 签到 choice.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        idle();
        List<String> shown = rows(a.findViewById(R.id.listview));
        has(shown, "签到", "+5");
        // After filtering, only the +5 sign-in remains.
        assertFalse(shown.contains("+100"));
    }

    @Test
    public void cancellingTheAlbumUploadsNoAvatar() throws Exception {
        login(DRIVER, "3");
        AccountActivity account = open(AccountActivity.class);
        click(account, R.id.chengehead);
        ChangeHeadActivity a = (ChangeHeadActivity) next(account);
        String url = avatarTwice(a, R.id.topbar_right_change_button, DRIVER);
        // Counts the toasts shown so far, since a cancelled pick must add none.
        int toasts = ShadowToast.shownToastCount();
        click(a, R.id.topbar_right_change_button);
        inDialog("手机相册");
        // The album returns RESULT_CANCELED with no data.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals(toasts, ShadowToast.shownToastCount());
        // The avatar URL stays the one from the second pick.
        assertEquals(url, store.find("user", "username", DRIVER).get("headImgUrl").getAsString());
    }

    @Test
    public void editsTheRegionInAnotherCountyAndKeepsItWhenThePickerIsCancelled() {
        login(DRIVER, "3");
        JsonObject saved = address(1, "张三", "true");
        AddressActivity list = open(AddressActivity.class);
        row(list.findViewById(R.id.listview), 0).findViewById(R.id.edit).performClick();
        EditAddressActivity edit = (EditAddressActivity) next(list);
        click(edit, R.id.area);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Walks down to a street in one county, then goes back up three levels to the province
        // list. It then picks a street in another province, and this final path replaces the first
        // one.
        for (String p : new String[]{"广东省", "广州市", "天河区", "石牌街道", "返回上级", "返回上级", "返回上级", "北京市", "北京市", "朝阳区", "建外街道", "确定"}) {
            assertTrue(p, clickText(picker, p));
            idle();
        }
        // Reopening the picker and cancelling it leaves the chosen region as it was.
        click(edit, R.id.area);
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消"));
        idle();
        click(edit, R.id.confirmedit);
        assertEquals("修改地址成功", toast());
        assertEquals(Arrays.asList("北京市", "北京市", "朝阳区", "建外街道"), region(saved));
        assertEquals("110105001", saved.get("town_id").getAsString());
    }

    @Test
    public void pullingTheMessagesAddsTheNextPage() {
        login(DRIVER, "3");
        // Adds seven messages, 消息1 to 消息7, in that order.
        for (int i = 1; i <= 7; i++) store.message("u" + DRIVER, "消息" + i, "内容" + i, null);
        SettingActivity settings = open(SettingActivity.class);
        click(settings, R.id.myinfo);
        MyInfoActivity a = (MyInfoActivity) next(settings);
        RecyclerView list = a.findViewById(R.id.myinfolist);
        // The first page shows 消息7 down to 消息3, five rows, and leaves out 消息2.
        has(rows(list), "消息7", "消息3");
        assertFalse(rows(list).contains("消息2"));
        // A pull ends in a draw pass, which Robolectric does not run: the layout's refresh listener is called as it would.
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) org.robolectric.util.ReflectionHelpers.getField(a.findViewById(R.id.myinfo_pullfresh), "mListener")).onRefresh();
        // Two seconds of idle time let the refresh load the next page, which brings in 消息2 and
        // 消息1.
        idleFor(2000);
        has(rows(list), "消息7", "消息3", "消息2", "消息1");
    }
}
