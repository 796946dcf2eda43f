/*
 * Shows one driver-recruitment posting passed in through the launching Intent, binds it to the
 * layout and lets the user share it to WeChat or contact the poster. Tapping call first needs the
 * CALL_PHONE permission; an unlocked number is dialled at once, while a locked one starts a chain:
 * fetch the user profile, cache it in AppPreferences, then route by audit state to verification, a
 * wait-for-review notice or a coin-charge confirmation. Confirming the charge requests the number
 * from the server, replaces the recruit field, opens the dialer, marks the number unlocked and
 * posts EventBus events so listeners can refresh the posting and the balance. An Unauthorized
 * error from either request wipes stored preferences and sends the user to login.
 */
package com.bririvik.ayd.activity.job;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshRecruitEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.auth.AuthIdCardActivity;
import com.bririvik.ayd.activity.me.AuthenActivity;
import com.bririvik.ayd.activity.me.DriverChargeActivity;
import com.bririvik.ayd.databinding.ActivityDriverRecruitDetailBinding;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class DriverRecruitDetailActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.authimg)
    ImageView authimg;
    @BindView(R.id.authstate)
    TextView authstate;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.driverage)
    TextView driverage;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.call)
    QMUIButton call;
    @BindView(R.id.remark)
    TextView remark;
    /**
     * The posting on screen, read from the "recruit" extra; after a successful unlock showPhone
     * overwrites it with the object parsed from the server response, so later direct calls use
     * that phone number.
     */
    Recruit recruit;

    /**
     * Read from the "recruits" extra and used only as the payload of RefreshRecruitEvent once a
     * number is unlocked; it is never replaced by the server response.
     */
    Recruit recruits;

    /**
     * Set to this activity in onCreate; dialogs, preferences and toasts are built from it.
     */
    Context context;

    /**
     * Theme passed to create() for every message dialog shown here.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * 0 means the number is still locked, so the call button runs the paid unlock flow; 1 means
     * dial directly. Set from pay_status in onCreate and switched to 1 after a successful unlock.
     */
    int is_showPhone = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MyApplication.getInstance().addActivity(this);

        // Both extras are read before the layout is inflated so the binding and the views below
        // can be filled from recruit.
        recruit = (Recruit) getIntent().getSerializableExtra("recruit");
        recruits = (Recruit) getIntent().getSerializableExtra("recruits");
        // setContentView inflates the layout and attaches it; ButterKnife.bind must run after it,
        // otherwise the @BindView fields would stay null.
        ActivityDriverRecruitDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_driver_recruit_detail);
        ButterKnife.bind(this);
        context = this;
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // The avatar is loaded only when a photo URL is present; loading and failure both fall
        // back to the driver mipmap, drawn as a circle.
        if (!Strings.isNullOrEmpty(recruit.getPhoto())) {
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setLoadingDrawableId(R.mipmap.driver)
                    .setUseMemCache(true)
                    .setIgnoreGif(false)//是否忽略gif图。false表示不忽略
                    .setCircular(true)
                    .setFailureDrawableId(R.mipmap.driver)
                    .build();
            x.image().bind(header, recruit.getPhoto(), imageOptions);
        }

        // The binding fills the fields from the Recruit; the address and phone views are then set
        // again by hand below.
        binding.setRecruit(recruit);

        if (recruit != null) {
            authimg.setVisibility(View.GONE);
            authstate.setVisibility(View.GONE);
            // Example: addressName "A" and address "B" give "A,B"; if either part is empty only
            // addressName is shown.
            if (!Strings.isNullOrEmpty(recruit.getAddressName()) && !Strings.isNullOrEmpty(recruit.getAddress())) {
                address.setText(recruit.getAddressName() + "," + recruit.getAddress());
            } else {
                address.setText(recruit.getAddressName());
            }

            // The phone view is only overwritten when a number exists, leaving the bound text
            // otherwise.
            if (!Strings.isNullOrEmpty(recruit.getPhone())) {
                phone.setText(recruit.getPhone());
            }

            if (Strings.isNullOrEmpty(recruit.getOwnerName())) {
                authimg.setVisibility(View.GONE);
                authstate.setVisibility(View.GONE);
            }

            // pay_status "0" keeps the number locked, any other non-empty value unlocks it; a null
            // or empty pay_status leaves the default 0.
            if (!Strings.isNullOrEmpty(recruit.getPay_status())) {
                if (recruit.getPay_status().equals("0")) {
                    is_showPhone = 0;
                } else {
                    is_showPhone = 1;
                }
            }
        }
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button finishes the activity and then swaps the exit animation to slide out to
        // the right.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DriverRecruitDetailActivity.this.finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80-pixel top padding leaves room for the status bar made translucent in onCreate.
        mTopBar.setTitle("招聘详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
        // The right-hand icon opens the WeChat share grid for this posting.
        mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        showSimpleBottomSheetGrid();
                    }
                });
    }

    /**
     * Without CALL_PHONE the permission is requested and the method returns, so the user must tap
     * again after granting. ACTION_CALL places the call immediately, which is why the permission
     * check comes first; a locked number instead goes through getUserInfo and the audit-state
     * dialogs.
     */
    @OnClick(R.id.call)
    public void onViewClicked() {
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            //请求所需权限
            PerminissionHelper.requestPermissionStringBy48Hour(DriverRecruitDetailActivity.this,context, Manifest.permission.CALL_PHONE);
            return;
        }
        if (is_showPhone == 0) {
            getUserInfo();
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + recruit.getPhone()));
            //直接拨打电话
            startActivity(intent);
        }
    }

    /**
     * The sheet opens only when the recruit has an id and a non-empty addressName, since both the
     * share link and the share title are built from them; otherwise the tap does nothing.
     */
    private void showSimpleBottomSheetGrid() {

        if (recruit != null) {

            Log.e("12121=>", String.valueOf(recruit.getAddressName()));
            if (!(recruit.getRecruitId() == null || Strings.isNullOrEmpty(recruit.getAddressName()))) {
                // The thumbnail is decoded once per sheet and reused by both share items.
                Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.mipmap.shares_zhao);


                new QMUIBottomSheet.BottomGridSheetBuilder(this)
                        .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                        .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView) {
                                dialog.dismiss();
                                // The tag is the int given as the third addItem argument: 0 for
                                // the friend item, 1 for the moments item. The same value is
                                // passed as the last argument to shareWeb.
                                int tag = (int) itemView.getTag();
                                switch (tag) {
                                    case 0:
                                        // 分享给微信好友
                                        if (recruit.getAddressName().lastIndexOf(",") == -1) {
                                            WxShareUtils.shareWeb(DriverRecruitDetailActivity.this,"YOUR_WECHAT_APP_ID",
                                                    "http://vip.app.example/pages/share/recruit.html?id="+recruit.getRecruitId(),
                                                    "全国 招聘司机 点击查看",
                                                    "每日更新车主招聘信息在线询价+发单，找工作就上示例APP！",
                                                    thumb,0);

                                        } else {
                                            WxShareUtils.shareWeb(DriverRecruitDetailActivity.this,"YOUR_WECHAT_APP_ID",
                                                    "http://vip.app.example/pages/share/recruit.html?id="+recruit.getRecruitId(),
                                                    recruit.getAddressName().substring(0,recruit.getAddressName().lastIndexOf(","))+" 招聘司机 点击查看",
                                                    "每日更新车主招聘信息在线询价+发单，找工作就上示例APP！",
                                                    thumb,0);
                                        }
                                        break;
                                    case 1:
                                        // 分享到朋友圈
                                        if (recruit.getAddressName().lastIndexOf(",") == -1) {
                                            WxShareUtils.shareWeb(DriverRecruitDetailActivity.this,"YOUR_WECHAT_APP_ID",
                                                    "http://vip.app.example/pages/share/recruit.html?id="+recruit.getRecruitId(),
                                                    "全国 招聘司机 点击查看",
                                                    "每日更新车主招聘信息在线询价+发单，找工作就上示例APP！",
                                                    thumb,1);
                                        } else {
                                            WxShareUtils.shareWeb(DriverRecruitDetailActivity.this,"YOUR_WECHAT_APP_ID",
                                                    "http://vip.app.example/pages/share/recruit.html?id="+recruit.getRecruitId(),
                                                    recruit.getAddressName().substring(0,recruit.getAddressName().lastIndexOf(","))+" 招聘司机 点击查看",
                                                    "每日更新车主招聘信息在线询价+发单，找工作就上示例APP！",
                                                    thumb,1);
                                        }
                                        break;
                                    default:
                                }
                            }
                        })
                        .build()
                        .show();
            }
        }
    }


    /**
     * Posts the stored access token and, on resp_code 0, reads the profile; role "4" caches the
     * user and owner records, role "3" the user and driver records, and each passes its
     * audit_state and role to showMessageDialog. Any other role, or a non-zero resp_code, ends
     * with no message.
     */
    public void getUserInfo() {
        final QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // The loading dialog is dismissed in both onSuccess and onError, so it closes on every
        // outcome that reaches either callback.
        tipDialog.show();

        final AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.app.example/api-auth/oauth/getUserinfo");

        // Here the token travels as a body parameter; a missing token is sent as the empty
        // default.
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if (s != null && !s.equals("")) {
                    if (s != null && !s.equals("")) {
                        AppPreferences appPreferences1 = new AppPreferences(context);
                        Gson gson = new Gson();

                        Result returnResult = gson.fromJson(s, Result.class);
                        System.out.println("returnResult" + returnResult);
                        if (returnResult.getResp_code() == 0) {
                            // datas is serialized back to JSON and parsed again as UserInfoModel
                            // to obtain a typed object from the generic Result.
                            UserInfoModel model = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);

                            if (model != null) {
                                if (model.getSysUser().getRoleId().equals("4")) {
                                    User user = model.getSysUser();
                                    Owners owners = model.getOwners();

                                    String userInfo = gson.toJson(user);
                                    String ownersInfo = gson.toJson(owners);

                                    // Profile records are kept as JSON strings under fixed
                                    // preference keys, overwriting any earlier values.
                                    appPreferences1.put("user_info", userInfo);
                                    appPreferences1.put("owners_info", ownersInfo);
                                    showMessageDialog(owners.getAudit_state(), model.getSysUser().getRoleId());
                                } else if (model.getSysUser().getRoleId().equals("3")) {
                                    User user = model.getSysUser();
                                    PlatDrivers driver = model.getDriver();
                                    System.out.println("driver" + String.valueOf(driver));
                                    String userInfo = gson.toJson(user);
                                    String driverInfo = gson.toJson(driver);

                                    appPreferences1.put("user_info", userInfo);
                                    appPreferences1.put("driver_info", driverInfo);

                                    showMessageDialog(driver.getAudit_state(), model.getSysUser().getRoleId());
                                }
                            } else {
                                // Reached only when the parsed model is null; the server message
                                // is shown as a toast.
                                ToastUtils.showShortToast(context, returnResult.getResp_msg());
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                // Only an error whose message is exactly "Unauthorized" logs out: all preferences
                // are cleared, the login screen opens and MyApplication exits the app. Any other
                // error just closes the loader.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Status "0" asks the user to complete verification, status "1" reports pending review with a
     * support-number option, and status "3" moves on to the coin-charge confirmation. Any other
     * status shows nothing and the tap has no visible effect.
     */
    private void showMessageDialog(String status, final String roleId) {

        if (status.equals("0")) { //待认证

            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage("您的信息尚未完善,请到认证中心完善个人信息！")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("确定", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                            // Role "3" is sent to ID-card verification and role "4" to the other
                            // verification screen; any other role just closes the dialog.
                            if (roleId.equals("3")) {
                                startActivity(new Intent(context, AuthIdCardActivity.class));
                            } else if (roleId.equals("4")) {
                                startActivity(new Intent(context, AuthenActivity.class));
                            }
                        }
                    })
                    .create(mCurrentDialogStyle).show();

        } else if (status.equals("1")) { //待审核
            new QMUIDialog.MessageDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage("您的信息尚未通过审核，请耐心等待，详细信息可以拨打客服电话联系")
                    .addAction("取消", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .addAction("客服电话", new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            //跳到拨号界面，同时传递电话号码
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                            startActivity(dialIntent);
                        }
                    })
                    .create(mCurrentDialogStyle).show();

        } else if (status.equals("3")) {

            showSpendMoneyMessageDialog();

        }
    }

    /**
     * No request is made unless the user confirms; "取消" only closes the dialog, and "联系" starts
     * showPhone before dismissing.
     */
    private void showSpendMoneyMessageDialog() {

        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("查看此联系方式将会扣除5个优车币，是否继续？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("联系", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        showPhone();
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    /**
     * Requests the poster's number for this recruit id. On resp_code 0 the response replaces
     * recruit, and only if the number is still locked and the returned phone is non-empty does it
     * show the number, open the dialer, set is_showPhone to 1 and post the refresh events. The
     * is_showPhone check stops a repeated success from posting the events again.
     */
    private void showPhone() {

        final QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        final Gson gson = new Gson();
        final AppPreferences appPreferences = new AppPreferences(this);

        RequestParams params = new RequestParams("https://api.app.example/apps-center/appRecruit/getRecruitPhone");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));

        // The id is turned into a string by concatenation, so a null id would be sent as the text
        // "null".
        params.addBodyParameter("recruit_id", recruit.getRecruitId() + "");
        // xUtils sends recruit_id inside a JSON body rather than as form fields. The token goes in
        // the Authorization header, unlike getUserInfo, which posts it as a body parameter.
        params.setAsJsonContent(true);

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();

                if (!Strings.isNullOrEmpty(s)) {
                    Result r = gson.fromJson(s, Result.class);
                    if (r != null) {

                        if (r.getResp_code() == 0) {
                            String str = GsonUtils.obj2Str(r.getDatas());
                            // The posting is replaced by the server copy before any check, so a
                            // response without a phone still overwrites the field.
                            recruit = GsonUtils.json2Obj(str, Recruit.class);

                            if (is_showPhone == 0 && recruit != null && !Strings.isNullOrEmpty(recruit.getPhone())) {
                                phone.setText(recruit.getPhone());

                                // ACTION_DIAL opens the dialer rather than calling, so the user
                                // still confirms the call there.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + recruit.getPhone()));
                                //开启系统拨号器
                                startActivity(intent);


                                is_showPhone = 1;

                                // The event carries the original "recruits" extra, not the freshly
                                // parsed recruit; RefreshMoney has no payload.
                                EventBus.getDefault().post(new RefreshRecruitEvent(recruits));
                                EventBus.getDefault().post(new RefreshMoney());
                            }
                        } else {
                            // A failure message containing 余额不足 means the balance is too low and
                            // opens the recharge dialog; any other failure message is shown as a
                            // toast.
                            if (r.getResp_msg().indexOf("余额不足") != -1) {
                                showChargeMessageDialog();
                            } else {
                                ToastUtils.showShortToast(DriverRecruitDetailActivity.this, r.getResp_msg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                Log.e("ex==>", e.toString());
                tipDialog.dismiss();
                // Same logout rule as getUserInfo: only an exact "Unauthorized" message clears
                // preferences, opens login and exits the app.
                if (e != null && "Unauthorized".equals(e.getMessage())) {
                    ToastUtils.showShortToast(DriverRecruitDetailActivity.this, "用户权限已失效,请重新登录");
                    AppPreferences appPreferences = new AppPreferences(DriverRecruitDetailActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(DriverRecruitDetailActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Offers a recharge after an insufficient-balance failure; "去充值" opens DriverChargeActivity,
     * and nothing resumes the unlock afterwards, so the user must tap call again once the balance
     * is topped up.
     */
    private void showChargeMessageDialog() {

        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("您的优车币余额不足，请充值后再进行联系")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("去充值", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        startActivity(new Intent(DriverRecruitDetailActivity.this, DriverChargeActivity.class));
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

}
