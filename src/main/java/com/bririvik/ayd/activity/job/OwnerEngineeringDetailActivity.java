/*
 * Shows one driver recruitment posting passed in through the intent and, depending on the integer
 * "state" extra, lets the user publish it, edit, delete or toggle it, or reveal and dial the
 * poster's phone. onCreate reads the extras, then initTopBar and loadData fill the views, and
 * onClick routes the two buttons by that status. Each network action posts through
 * NetUtil.postData with the stored access_token and shows a loading tip dialog that is dismissed
 * on success or error; an "Unauthorized" error clears the preferences, opens LoginActivity and
 * exits the application. Contacting chains getUserInfo, showMessageDialog,
 * showSpendMoneyMessageDialog and showPhone, and showPhone sets is_showPhone so later clicks dial
 * at once. Results are broadcast on EventBus, and the activity listens for ClosePlaceEngineerEvent
 * to close itself.
 */
package com.bririvik.ayd.activity.job;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.bririvik.ayd.Event.ClosePlaceEngineerEvent;
import com.bririvik.ayd.Event.RecruitVehicleEvent;
import com.bririvik.ayd.Event.RefreshEngineerListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.auth.AuthIdCardActivity;
import com.bririvik.ayd.activity.me.AuthenActivity;
import com.bririvik.ayd.activity.me.DriverChargeActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.RecruitVehicle;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Implements View.OnClickListener so one onClick can route both buttons by view id; status is
 * assigned only in onCreate, so the mode chosen there holds for the life of the screen.
 */
public class OwnerEngineeringDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.authimg)
    ImageView authimg;
    @BindView(R.id.cancleBtn)
    QMUIButton cancleBtn;
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.stateswitch)
    Switch stateswitch;
    /**
     * The posting on screen, from the "recruitVehicle" extra; confirm and deletePosition send it
     * whole, showPhone and editState use its recruit_id, and showPhone replaces it with the
     * server's copy after a successful reveal.
     */
    RecruitVehicle recruitVehicle;
    /**
     * Second posting from the "recruitVehicles" extra; it is never displayed and is read only when
     * showPhone posts it inside a RecruitVehicleEvent.
     */
    RecruitVehicle recruitVehicles;

    @BindView(R.id.remark)
    TextView remark;
    /**
     * Style passed to create() for every QMUIDialog message dialog built by this activity.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @BindView(R.id.statement)
    TextView statement;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.driver_year)
    TextView driverYear;
    @BindView(R.id.authstate)
    TextView authstate;
    @BindView(R.id.tips)
    TextView tips;

    /**
     * Assigned this in onCreate; the contact, audit and update code build dialogs, intents and
     * preferences from it, so it must be set before any click can reach them.
     */
    Context context;
    /**
     * Mode from the "state" extra, default 0: 1 checks a new posting before publishing, 2 manages
     * an existing posting, 3 is for contacting the poster; 0 or any other value takes the else
     * branches, getting the status-3 title and share button but no button action.
     */
    int status;
    @BindView(R.id.state_ll)
    LinearLayout stateLl;
    /**
     * Set from pay_status only when status is 3, and set to 1 by showPhone after a successful
     * reveal; onClick dials directly only when it is 1, otherwise it starts the getUserInfo chain.
     */
    int is_showPhone = 0;//0不显示1显示
    /**
     * Mirrors the posting's isRecruit as 0 or 1 (any non-zero value loads as 1); editState sends
     * the opposite value and flips this field only when the server accepts.
     */
    int isRecruit = 0;
    /**
     * Only confirm uses this field; the other request methods each build their own local loading
     * dialog.
     */
    QMUITipDialog tipDialog;

    /**
     * Reads the extras, fills the views and registers for events; status is read before initTopBar
     * and loadData run because both branch on it, and the caller must supply a non-null
     * recruitVehicle because toString is called on it below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_engineering_detail);
        MyApplication.getInstance().addActivity(this);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_owner_engineering_detail, null);
        // ButterKnife binds the fields to views inside root, and root then becomes the content
        // view, so every bound field refers to a view actually on screen.
        ButterKnife.bind(this, root);
        setContentView(root);
        Intent intent = getIntent();
        recruitVehicle = (RecruitVehicle) intent.getSerializableExtra("recruitVehicle");
        recruitVehicles = (RecruitVehicle) intent.getSerializableExtra("recruitVehicles");
        // A missing "state" extra gives 0, which matches none of the button branches below.
        status = intent.getIntExtra("state", 0);
        context = this;
        QMUIStatusBarHelper.translucent(this);                  // 沉浸式状态栏
        initTopBar();
        loadData();
        // Status 1 labels the button "确定" and leaves the cancel button as the layout sets it, 2
        // shows "修改" with cancel visible, and 3 shows "立即联系" with cancel hidden.
        if (status == 1) {
            confirmBtn.setText("确定");
        } else if (status == 2) {
            confirmBtn.setText("修改");
            cancleBtn.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            confirmBtn.setText("立即联系");
            cancleBtn.setVisibility(View.GONE);
        }
        Log.e("recruitVehicle", recruitVehicle.toString());
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception; onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs after loadData, so these settings win; when recruitVehicle is null loadData skips
        // its visibility block and only this one applies.
        if (status == 2) {
            tips.setVisibility(View.VISIBLE);
            statement.setVisibility(View.GONE);
        } else {
            tips.setVisibility(View.GONE);
        }
    }


    /**
     * Builds the top bar: a back button that finishes with a slide-out animation, a title chosen
     * by status, and, for every status except 1, a right-hand button that opens the share sheet.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing uses the slide-out-right animation
                // instead of the default one.
                OwnerEngineeringDetailActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        if (status == 1) {
            // setTitle returns the title view, so the chained setPadding pads the title, and the
            // next line gives the bar itself the same 80-pixel top padding.
            mTopBar.setTitle("核对招聘信息").setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);
        } else if (status == 2) {
            mTopBar.setTitle("工程机械信息详情").setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);
            mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSimpleBottomSheetGrid();
                }
            });
        } else {
            // Reached for status 3 and also for 0 or any unknown status.
            mTopBar.setTitle("工程机械招聘").setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);
            mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSimpleBottomSheetGrid();
                }
            });
        }


    }

    /**
     * Copies recruitVehicle into the views, skipping each null or empty field so the layout's
     * default text stays, then sets the status-2 controls, isRecruit, is_showPhone and the avatar;
     * with a null recruitVehicle only the two auth views are touched.
     */
    private void loadData() {
        // The auth icon and auth state label start hidden here, and no code in this class makes
        // them visible.
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        if (recruitVehicle != null) {
            if (!Strings.isNullOrEmpty(recruitVehicle.getVehicle_name())) {
                // For example a vehicle name "X" gives the title "招聘X司机".
                title.setText("招聘" + recruitVehicle.getVehicle_name() + "司机");

            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getSalary())) {
                transportfee.setText("薪资:" + recruitVehicle.getSalary());
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getFull_address())) {
                address.setText(recruitVehicle.getFull_address());
            }

            // When both parts are present this overwrites the text set just above with their
            // concatenation, so full_address "A,B" and address "Road 5" show "A,BRoad 5"; with
            // only full_address the line above stands, and with only address nothing is set.
            if (!Strings.isNullOrEmpty(recruitVehicle.getFull_address()) && !Strings.isNullOrEmpty(recruitVehicle.getAddress())) {
                address.setText(recruitVehicle.getFull_address() + recruitVehicle.getAddress());
            }

            if (!Strings.isNullOrEmpty(recruitVehicle.getRemark())) {
                remark.setText(recruitVehicle.getRemark());
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getOwner_name())) {
                name.setText(recruitVehicle.getOwner_name());
            } else {
                authimg.setVisibility(View.GONE);
                authstate.setVisibility(View.GONE);
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getPhone())) {
                phone.setText(recruitVehicle.getPhone());
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getDriver_year())) {
                driverYear.setText("驾龄:" + recruitVehicle.getDriver_year());
            }
            // stateLl is shown only for status 2, where the tips text takes the place of the
            // statement text.
            if (status == 2) {
                statement.setVisibility(View.GONE);
                stateLl.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            } else {
                statement.setVisibility(View.VISIBLE);
                stateLl.setVisibility(View.GONE);
                tips.setVisibility(View.GONE);
            }
            // Keeps the switch and isRecruit in step at load time, since editState decides what to
            // send from isRecruit, not from the switch.
            if (recruitVehicle.getIsRecruit() == 0) {
                isRecruit = 0;
                stateswitch.setChecked(false);
            } else {
                isRecruit = 1;
                stateswitch.setChecked(true);
            }
            // pay_status is read only for status 3: "0" keeps is_showPhone at 0 so the contact
            // button goes through the reveal chain, any other non-empty value lets it dial at
            // once, and an empty value leaves the initial 0.
            if (!Strings.isNullOrEmpty(recruitVehicle.getPay_status()) && status == 3) {
                if (recruitVehicle.getPay_status().equals("0")) {
                    is_showPhone = 0;
                } else {
                    is_showPhone = 1;
                }
            }
            if (!Strings.isNullOrEmpty(recruitVehicle.getPhoto())) {
                // xUtils loads the photo URL into the header view in the background; without a
                // photo the layout's image stays.
                x.image().bind(header, recruitVehicle.getPhoto());
            }
        }


    }

    /**
     * Publishes the posting checked in status 1 by posting recruitVehicle as JSON to
     * addRecruitVehicle with the bearer token; resp_code 0 toasts, finishes and posts
     * ClosePlaceEngineerEvent, while any other code only shows the server message.
     */
    public void confirm() {

        // Kept in the field so the callback can dismiss it.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
        final RequestParams requestParams = new RequestParams("https://api.service.example/apps-center/appRecruit/addRecruitVehicle");
        // Bearer token read from the access_token preference, with an empty default when none is
        // stored.
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        // With JSON content set, the body is the whole RecruitVehicle serialised by GsonUtils.
        requestParams.setBodyContent(GsonUtils.obj2Str(recruitVehicle));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dismissed first so the loading dialog closes whatever the response holds.
                tipDialog.dismiss();
                Log.e("result", result.toString());

                if (!Strings.isNullOrEmpty(result)) {
                    Result resultbean = GsonUtils.json2Obj(result, Result.class);
                    if (resultbean.getResp_code() == 0) {
                        ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, resultbean.getResp_msg());
                        finish();
                        // finish runs before this post, but the activity stays registered until
                        // onDestroy, so refreshPos here receives the event as well as any other
                        // subscribers.
                        EventBus.getDefault().post(new ClosePlaceEngineerEvent());
                    } else {
                        ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, resultbean.getResp_msg());
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                // Only an "Unauthorized" message is handled: all stored preferences, token
                // included, are cleared, LoginActivity is opened and MyApplication.exit is called;
                // other errors just close the loading dialog.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(OwnerEngineeringDetailActivity.this);
                    appPreferences.clear();
                    Intent intent = new Intent(OwnerEngineeringDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
                }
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
     * Cancel finishes for status 1 or asks to delete for status 2; confirm publishes for 1, opens
     * the editor for 2 and starts contacting for 3; other combinations do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancleBtn:

                if (status == 1) {
                    finish();
                } else if (status == 2) {
                    cancleBtn();
                }

                break;
            case R.id.confirmBtn:
                if (status == 1) {
                    confirm();
                } else if (status == 2) {
                    modifyPosition();
                } else if (status == 3) {
                    // Without CALL_PHONE the helper is asked to request it and this click ends
                    // there, so the user has to tap again after granting it.
                    if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
                        PerminissionHelper.requestPermissionStringBy48Hour(this, context, Manifest.permission.CALL_PHONE);
                    } else {
                        // With is_showPhone 0 the flow goes account check, cost confirmation, then
                        // reveal; with 1 the phone already in recruitVehicle is dialled at once.
                        if (is_showPhone == 0) {
                            getUserInfo();
                        } else {
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + recruitVehicle.getPhone()));
                            startActivity(intent);
                        }
                    }

                }
                break;
        }
    }


    /**
     * Hands the posting to OwnerEditEngineeringActivity and finishes this screen, so going back
     * from the editor does not return here; nothing happens when recruitVehicle is null.
     */
    private void modifyPosition() {
        if (recruitVehicle != null) {
            Intent intent = new Intent(OwnerEngineeringDetailActivity.this, OwnerEditEngineeringActivity.class);
            intent.putExtra("recruitVehicle", recruitVehicle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Closes this screen on every ClosePlaceEngineerEvent, including those posted by confirm and
     * deletePosition in this class; delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(ClosePlaceEngineerEvent event) {
        finish();
    }

    /**
     * Unregisters before super.onDestroy so no event is delivered to a destroyed activity; pairs
     * with the registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Asks the user to confirm cancelling the posting; the first action only dismisses, and only
     * the second, negative-styled action calls deletePosition.
     */
    public void cancleBtn() {

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要取消该招聘信息吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "确认", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        deletePosition();
                    }
                })
                .create(mCurrentDialogStyle).show();

    }

    /**
     * Sends the whole recruitVehicle as JSON to deleteRecruitVehicle; on resp_code 0 it toasts,
     * posts ClosePlaceEngineerEvent and RefreshEngineerListEvent so listening screens close or
     * reload, then finishes, while a null parse result or a non-zero code leaves the screen open.
     */
    private void deletePosition() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams requestParams = new RequestParams("https://api.service.example/apps-center/appRecruit/deleteRecruitVehicle");
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        requestParams.setBodyContent(gson.toJson(recruitVehicle));
        requestParams.setAsJsonContent(true);
        Log.e("placeRe", recruitVehicle.toString());
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();

                if (!Strings.isNullOrEmpty(result)) {
                    // A parse result of null, as Gson returns for empty JSON, skips all handling
                    // except the dismissal already done.
                    Result resultbean = gson.fromJson(result, Result.class);
                    if (resultbean != null) {
                        if (resultbean.getResp_code() == 0) {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, resultbean.getResp_msg());
                            EventBus.getDefault().post(new ClosePlaceEngineerEvent());
                            EventBus.getDefault().post(new RefreshEngineerListEvent());
                            finish();
                        } else {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, resultbean.getResp_msg());
                        }
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, "用户权限已失效,请重新登录");
                    AppPreferences appPreferences = new AppPreferences(OwnerEngineeringDetailActivity.this);
                    appPreferences.clear();
                    Intent intent = new Intent(OwnerEngineeringDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
                }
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
     * Opens a two-item share sheet only when the posting has a recruit_id and a non-empty
     * full_address, otherwise the share button does nothing; both items use the same link built
     * from recruit_id and differ only in the last argument to WxShareUtils.shareWeb.
     */
    private void showSimpleBottomSheetGrid() {
        if (recruitVehicle != null && recruitVehicle.getRecruit_id() != null && !Strings.isNullOrEmpty(recruitVehicle.getFull_address())) {
            // The share thumbnail is decoded from a bundled image each time the sheet opens,
            // before the user picks an item.
            final Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The tag is the third argument given to addItem, so it is 0 for the
                            // first item and 1 for the second.
                            int tag = (int) itemView.getTag();

                            // 0: 微信好友, 1: 朋友圈
                            switch (tag) {
                                case 0:
                                    // The share title is full_address up to its last comma plus a
                                    // fixed suffix, so "P,C,D" gives "P,C 招聘司机 点击查看"; with no
                                    // comma the prefix "全国" is used.
                                    if (recruitVehicle.getFull_address().lastIndexOf(",") == -1) {
                                        WxShareUtils.shareWeb(OwnerEngineeringDetailActivity.this, "YOUR_WECHAT_APP_ID",
                                                "http://vip.service.example/pages/share/recruit.html?id=" + recruitVehicle.getRecruit_id(),
                                                "全国 招聘司机 点击查看", "每日更新车主招聘信息在线询价+发单，找工作就上速达APP！", bmp
                                                , 0);
                                    } else {
                                        WxShareUtils.shareWeb(OwnerEngineeringDetailActivity.this, "YOUR_WECHAT_APP_ID",
                                                "http://vip.service.example/pages/share/recruit.html?id=" + recruitVehicle.getRecruit_id(),
                                                recruitVehicle.getFull_address().substring(0, recruitVehicle.getFull_address().lastIndexOf(","))
                                                        + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+发单，找工作就上速达APP！", bmp
                                                , 0);
                                    }


                                    break;
                                case 1:
                                    // Same title rule as case 0; only the final argument, 1 here,
                                    // differs.
                                    if (recruitVehicle.getFull_address().lastIndexOf(",") == -1) {

                                        WxShareUtils.shareWeb(OwnerEngineeringDetailActivity.this, "YOUR_WECHAT_APP_ID",
                                                "http://vip.service.example/pages/share/recruit.html?id=" + recruitVehicle.getRecruit_id(),
                                                "全国 招聘司机 点击查看", "每日更新车主招聘信息在线询价+发单，找工作就上速达APP！", bmp
                                                , 1);

                                    } else {
                                        WxShareUtils.shareWeb(OwnerEngineeringDetailActivity.this, "YOUR_WECHAT_APP_ID",
                                                "http://vip.service.example/pages/share/recruit.html?id=" + recruitVehicle.getRecruit_id(),
                                                recruitVehicle.getFull_address().substring(0, recruitVehicle.getFull_address().lastIndexOf(","))
                                                        + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+发单，找工作就上速达APP！", bmp
                                                , 1);
                                    }

                                    break;
                            }
                        }
                    })
                    .build()
                    .show();
        }


    }

    /**
     * Cost confirmation whose contact action shows and dials the phone already held in
     * recruitVehicle, without the showPhone request that showSpendMoneyMessageDialog makes.
     */
    private void showSpendMoney() {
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
                        if (recruitVehicle != null && !Strings.isNullOrEmpty(recruitVehicle.getPhone())) {
                            phone.setText(recruitVehicle.getPhone());
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:" + recruitVehicle.getPhone()));
                            startActivity(intent);
                        }
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Reloads the signed-in account from getUserinfo, sending the token as a body parameter rather
     * than a header, caches the user and role records, then lets showMessageDialog decide from the
     * audit state whether contacting goes on; a non-zero resp_code or a role other than "4" or "3"
     * ends without any message.
     */
    public void getUserInfo() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(context);
        final RequestParams requestParams = new RequestParams("https://api.service.example/api-auth/oauth/getUserinfo");
        requestParams.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();

                if (result == null || result.equals("")) {
                    return;
                }

                if (result == null || result.equals("")) {
                    return;
                }

                AppPreferences mAppPreferences = new AppPreferences(context);
                User user = null;
                Gson gson = new Gson();
                Result returnResult = gson.fromJson(result, Result.class);
                System.out.println("returnResult" + returnResult);
                if (returnResult.getResp_code() == 0) {
                    // datas is turned back into JSON and parsed again to get it as a
                    // UserInfoModel.
                    UserInfoModel userInfoModel = gson.fromJson(gson.toJson(returnResult.getDatas()), UserInfoModel.class);
                    if (userInfoModel != null) {
                        // Role "4" stores the owner record under owners_info and passes its audit
                        // state on; role "3" stores the driver record under driver_info. Both
                        // write user_info, replacing any earlier cached value.
                        if (userInfoModel.getSysUser().getRoleId().equals("4")) {
                            user = userInfoModel.getSysUser();
                            final Owners owners = userInfoModel.getOwners();
                            String user_info = gson.toJson(user);
                            String owners_info = gson.toJson(owners);
                            mAppPreferences.put("user_info", user_info);
                            mAppPreferences.put("owners_info", owners_info);
                            showMessageDialog(owners.getAudit_state(), userInfoModel.getSysUser().getRoleId());
                        } else if (userInfoModel.getSysUser().getRoleId().equals("3")) {
                            user = userInfoModel.getSysUser();
                            PlatDrivers driver = userInfoModel.getDriver();
                            System.out.println("driver" + String.valueOf(driver));
                            String user_info = gson.toJson(user);
                            String driver_info = gson.toJson(driver);
                            mAppPreferences.put("user_info", user_info);
                            mAppPreferences.put("driver_info", driver_info);
                            showMessageDialog(driver.getAudit_state(), userInfoModel.getSysUser().getRoleId());
                        }
                    } else {
                        ToastUtils.showShortToast(context, returnResult.getResp_msg());
                    }
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();

                // Same "Unauthorized" handling as the other requests, but built from context and
                // its application context for the toast.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
                }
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
     * Chooses by audit_state: "0" offers the identity screen for the role (AuthIdCardActivity for
     * "3", AuthenActivity for "4"), "1" offers to dial the service line, "3" moves on to the cost
     * confirmation; any other value shows nothing, so contacting stops there.
     */
    private void showMessageDialog(String audit_state, final String roleId) {
        if (audit_state.equals("0")) {//未认证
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
                            if (roleId.equals("3")) {
                                startActivity(new Intent(context, AuthIdCardActivity.class));
                            } else if (roleId.equals("4")) {
                                startActivity(new Intent(context, AuthenActivity.class));
                            }
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        } else if (audit_state.equals("1")) {//未通过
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
                            Intent intent = new Intent(Intent.ACTION_DIAL);
                            intent.setData(Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        } else if (audit_state.equals("3")) {//审核通过
            showSpendMoneyMessageDialog();
        }

    }

    /**
     * Final step before the reveal; its contact action calls showPhone and then closes this
     * dialog, while cancel just closes it.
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
     * Requests the poster's phone for recruit_id from getRecruitVehiclePhone; on resp_code 0 the
     * returned datas replace recruitVehicle, on a message containing "余额不足" the top-up dialog
     * opens, and any other failure is toasted.
     */
    private void showPhone() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams requestParams = new RequestParams("https://api.service.example/apps-center/appRecruit/getRecruitVehiclePhone");
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        // Concatenating with "" turns the id into a string, so a null id is sent as "null".
        requestParams.addBodyParameter("recruit_id", recruitVehicle.getRecruit_id() + "");
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result resultbean = gson.fromJson(result, Result.class);
                    if (resultbean != null) {
                        if (resultbean.getResp_code() == 0) {
                            //datas字段处理
                            String s = GsonUtils.obj2Str(resultbean.getDatas());
                            // From here recruitVehicle holds only what the server returned, and
                            // later share, edit, delete and update calls use that copy.
                            recruitVehicle = GsonUtils.json2Obj(s, RecruitVehicle.class);
                            // Requires a non-empty phone in the reply; only then is it shown and
                            // dialled, is_showPhone set to 1 so later clicks skip the chain, and
                            // the events posted.
                            if (is_showPhone == 0) {
                                if (recruitVehicle != null && !Strings.isNullOrEmpty(recruitVehicle.getPhone())) {
                                    phone.setText(recruitVehicle.getPhone());
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse("tel:" + recruitVehicle.getPhone()));
                                    startActivity(intent);
                                    is_showPhone = 1;
                                    // Carries recruitVehicles, the second extra, not the posting
                                    // just loaded; RefreshMoney follows so listening screens can
                                    // reload the balance.
                                    EventBus.getDefault().post(new RecruitVehicleEvent(recruitVehicles));
                                    EventBus.getDefault().post(new RefreshMoney());
                                }
                            }

                        } else {
                            if (resultbean.getResp_msg().indexOf("余额不足") != -1) {
                                showChargeMessageDialog();
                            } else {
                                ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, resultbean.getResp_msg());
                            }
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex==>", ex.toString());
                tipDialog.dismiss();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this, "用户权限已失效,请重新登录");
                    AppPreferences appPreferences = new AppPreferences(OwnerEngineeringDetailActivity.this);
                    appPreferences.clear();
                    Intent intent = new Intent(OwnerEngineeringDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
                }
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
     * Shown when the reveal fails for low balance; the top-up action opens DriverChargeActivity
     * without finishing this screen, so the user comes back here and can try again.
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
                        startActivity(new Intent(OwnerEngineeringDetailActivity.this, DriverChargeActivity.class));
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Toggles the posting's recruiting flag by sending a new RecruitVehicle with only recruit_id
     * and the opposite of isRecruit to updateRecruitVehicle; for example isRecruit 1 sends 0, and
     * on resp_code 0 isRecruit becomes 0 and RefreshEngineerListEvent is posted.
     */
    public void editState() {

        stateswitch.isChecked();
        // The request body is this partial object, not recruitVehicle, so no other field of the
        // posting is set.
        RecruitVehicle edit = new RecruitVehicle();
        edit.setRecruit_id(recruitVehicle.getRecruit_id());
        if (isRecruit == 0) {
            edit.setIsRecruit(1);
        } else {
            edit.setIsRecruit(0);
        }
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final RequestParams requestParams = new RequestParams("https://api.service.example/apps-center/appRecruit/updateRecruitVehicle");
        requestParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(GsonUtils.obj2Str(edit));

        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result", result);
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result resultbean = GsonUtils.json2Obj(result, Result.class);
                    if (resultbean.getResp_code() == 0) {
                        ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this.context, resultbean.getResp_msg());
                        // Flipped only after the server accepts, so a failed request leaves
                        // isRecruit at the last accepted value and the next call sends the same
                        // value again.
                        isRecruit = isRecruit == 0 ? 1 : 0;
                        if (stateswitch.isChecked()) {
                            stateswitch.setChecked(true);
                        } else {
                            stateswitch.setChecked(false);
                        }
                        EventBus.getDefault().post(new RefreshEngineerListEvent());
                    } else {
                        ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this.context, resultbean.getResp_msg());
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
                tipDialog.dismiss();
                // Same "Unauthorized" handling as the other requests: preferences are cleared,
                // LoginActivity opens and the application exits.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerEngineeringDetailActivity.this.context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(OwnerEngineeringDetailActivity.this.context);
                    appPreferences.clear();
                    Intent intent = new Intent(OwnerEngineeringDetailActivity.this.context, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });

    }
}
