/*
 * Shows one driver's job post and gates calling behind a paid number lookup. loadData fills the
 * views and sets is_showPhone from pay_status. call checks the phone permission, then either dials
 * directly or starts the unlock chain. In that chain, getUserInfo refreshes and caches the owner's
 * profile, showMessageDialog picks a dialog from the audit state, and only the charge dialog's
 * confirm button runs showPhone. A successful lookup stores the number on the post and flips
 * is_showPhone, so later taps dial without a new lookup, and it posts a balance refresh event.
 */
package com.bririvik.ayd.activity.job;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.me.AuthenActivity;
import com.bririvik.ayd.activity.me.OwnerChargeActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Owner's view of a driver's job post ("position" extra, from RecruitFragment). The phone number
 * is revealed through the paid getPositionPhone lookup, as DriverRecruitDetailActivity does for
 * recruit posts.
 */
public class OwnerPositionDetailActivity extends BaseActivity {

    /**
     * Kept so toasts, dialogs and intents built inside network callbacks can refer to this
     * activity.
     */
    Context context;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.driverage)
    TextView driverage;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.call)
    QMUIButton call;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.salary)
    TextView salary;
    @BindView(R.id.authimg)
    ImageView authimg;
    @BindView(R.id.authstate)
    TextView authstate;

    Position position;
    /**
     * 0 while the number is still locked; any pay_status other than "0" unlocks it.
     */
    int is_showPhone = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_position_detail);
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        QMUIStatusBarHelper.translucent(this);
        context = this;
        // May be null; loadData then leaves the views empty and call returns early.
        position = (Position) getIntent().getSerializableExtra("position");
        initTopBar();
        loadData();
    }

    private void loadData() {
        // The verification badge is hidden on this screen whatever the post contains.
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        if (position == null) {
            return;
        }
        if (!Strings.isNullOrEmpty(position.getPhoto())) {
            // The photo is loaded only when a URL is present; otherwise the header keeps its
            // layout image.
            x.image().bind(header, position.getPhoto());
        }
        name.setText(position.getDriverName());
        phone.setText(position.getPhone());
        if (position.getAge() != null) {
            age.setText(String.valueOf(position.getAge()));
        }
        driverType.setText(position.getLicenseType());
        driverage.setText(position.getDriverYear());
        remark.setText(position.getRemark());
        salary.setText(position.getSalary());
        area.setText(position.getAddressName());
        // Update time is preferred; creation time is shown when update time is null or empty.
        createtime.setText(!Strings.isNullOrEmpty(position.getUpdateTime()) ? position.getUpdateTime() : position.getCreateTime());
        // A pay_status that is null, empty or "0" keeps the number locked; a value such as "1"
        // unlocks it, so call dials straight away.
        if (!Strings.isNullOrEmpty(position.getPay_status()) && !position.getPay_status().equals("0")) {
            is_showPhone = 1;
        }
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("求职详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    @OnClick(R.id.call)
    public void call() {
        // The permission check runs first, so a missing CALL_PHONE permission triggers the request
        // even for an unlocked number, and the tap must be repeated after it is granted.
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, context, Manifest.permission.CALL_PHONE);
            return;
        }
        if (position == null) {
            return;
        }
        // Locked: run the profile refresh and dialogs instead of dialing. Unlocked but with no
        // phone: nothing happens.
        if (is_showPhone == 0) {
            getUserInfo();
        } else if (!Strings.isNullOrEmpty(position.getPhone())) {
            // ACTION_CALL places the call immediately, which is why CALL_PHONE is required above.
            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + position.getPhone())));
        }
    }

    /**
     * Refreshes the owner's profile, then picks the dialog by its audit state.
     */
    private void getUserInfo() {
        final AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.app.example/api-auth/oauth/getUserinfo");
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (Strings.isNullOrEmpty(s)) {
                    return;
                }
                Gson gson = new Gson();
                Result returnResult = gson.fromJson(s, Result.class);
                if (returnResult.getResp_code() != 0) {
                    ToastUtils.showShortToast(context, returnResult.getResp_msg());
                    return;
                }
                // datas is reserialized and mapped onto UserInfoModel; nothing is cached or shown
                // unless the profile has owner data.
                UserInfoModel model = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                if (model != null && model.getOwners() != null) {
                    Owners owners = model.getOwners();
                    // Replaces the cached user_info and owners_info with the fresh values, so
                    // other screens read the current state.
                    appPreferences.put("user_info", gson.toJson(model.getSysUser()));
                    appPreferences.put("owners_info", gson.toJson(owners));
                    showMessageDialog(owners.getAudit_state());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onNetError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * "0" asks for verification, "1" reports pending review, "3" asks to confirm the coin charge.
     */
    private void showMessageDialog(String status) {
        // Any other status, including null, shows no dialog, so the tap has no visible effect.
        if ("0".equals(status)) {
            showDialog("您的信息尚未完善,请到认证中心完善个人信息！", "确定", new Runnable() {
                @Override
                public void run() {
                    startActivity(new Intent(context, AuthenActivity.class));
                }
            });
        } else if ("1".equals(status)) {
            showDialog("您的信息尚未通过审核，请耐心等待，详细信息可以拨打客服电话联系", "客服电话", new Runnable() {
                @Override
                public void run() {
                    // ACTION_DIAL only opens the dialer with the number filled in, so it needs no
                    // call permission.
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                }
            });
        } else if ("3".equals(status)) {
            showDialog("查看此联系方式将会扣除5个优车币，是否继续？", "联系", new Runnable() {
                @Override
                public void run() {
                    showPhone();
                }
            });
        }
    }

    /**
     * Cancel only dismisses. The action button dismisses first and then runs onAction, which may
     * start an activity or another request.
     */
    private void showDialog(String message, String action, final Runnable onAction) {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage(message)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(action, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        onAction.run();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Paid lookup of the driver's phone; "余额不足" in the message leads to the owner's recharge.
     */
    private void showPhone() {
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.app.example/apps-center/appPosition/getPositionPhone");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.addBodyParameter("position_id", position.getPositionId() + "");
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (Strings.isNullOrEmpty(s)) {
                    return;
                }
                Result r = new Gson().fromJson(s, Result.class);
                if (r.getResp_code() == 0) {
                    // datas is mapped back to a Position only to read its phone; nothing else on
                    // the local post changes.
                    Position p = GsonUtils.json2Obj(GsonUtils.obj2Str(r.getDatas()), Position.class);
                    // If the response carries no phone, nothing changes and the number stays
                    // locked.
                    if (p != null && !Strings.isNullOrEmpty(p.getPhone())) {
                        position.setPhone(p.getPhone());
                        phone.setText(p.getPhone());
                        is_showPhone = 1;
                        // Unlike call, this uses ACTION_DIAL, so the user still confirms the call
                        // in the dialer.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + p.getPhone())));
                        // Tells listeners the coin balance changed after the charge.
                        EventBus.getDefault().post(new RefreshMoney());
                    }
                } else if (r.getResp_msg() != null && r.getResp_msg().contains("余额不足")) {
                    showDialog("您的优车币余额不足，请充值后再进行联系", "去充值", new Runnable() {
                        @Override
                        public void run() {
                            startActivity(new Intent(context, OwnerChargeActivity.class));
                        }
                    });
                } else {
                    ToastUtils.showShortToast(context, r.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onNetError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Only Unauthorized is handled: preferences are cleared, login opens and the application
     * exits; other errors are ignored.
     */
    private void onNetError(Throwable ex) {
        if (ex != null && "Unauthorized".equals(ex.getMessage())) {
            ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
            new AppPreferences(context).clear();
            startActivity(new Intent(context, LoginActivity.class));
            MyApplication.getInstance().exit();
        }
    }
}
