/*
 * Shows a driver's job-seeking post that arrives in the launching Intent, and lets the user
 * submit, edit, withdraw, share it or flip its job flag. The "state" extra picks the mode. With 0
 * the post is new, so confirm saves it to the server and cancel only closes the screen. With 1 the
 * post already exists, so confirm opens the edit screen, cancel deletes it on the server, and the
 * share button and the state switch appear. Every network call shows a loading tip, sends JSON
 * with the stored bearer token and, when the server accepts it, posts EventBus events so other
 * screens close or refresh.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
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
import com.bririvik.ayd.Event.ClosePlacePositionEvent;
import com.bririvik.ayd.Event.MyPosRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.databinding.ActivityDriverPositionDetailBinding;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.WxShareUtils;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * ButterKnife binds the views and the click handlers, while the data-binding layout gets the
 * Position, so fields set on it before setPositions show up in the layout.
 */
public class DriverPositionDetailActivity extends BaseActivity {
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
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.cancleBtn)
    QMUIButton cancleBtn;
    @BindView(R.id.btnLayout)
    LinearLayout btnLayout;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.authimg)
    ImageView authimg;
    @BindView(R.id.authstate)
    TextView authstate;
    @BindView(R.id.stateswitch)
    Switch stateswitch;
    @BindView(R.id.state_ll)
    LinearLayout stateLl;
    @BindView(R.id.tips)
    TextView tips;
    /**
     * The post on screen. It is read from the "position" extra, sent as the body by the save and
     * delete calls, and passed on to the edit screen.
     */
    Position position;
    Context context;
    /**
     * Mode from the "state" extra: 0 for a new post, 1 for an existing one. Any other value gets
     * the modify label, but no state row or share button, and cancel then does nothing.
     */
    int state = 0;
    /**
     * Logged-in user, parsed from the "user_info" preference as JSON. Only its head image URL is
     * used here.
     */
    User userInfo;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // The rest of onCreate dereferences this, so the caller has to put a Position under
        // "position".
        position = (Position) intent.getSerializableExtra("position");
        ActivityDriverPositionDetailBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_driver_position_detail);
        // Binding has to follow setContentView so the views exist. It also wires the confirm,
        // cancel and switch clicks through the binding class.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // Read before initTopBar, because the share button there depends on it.
        state = intent.getIntExtra("state",0);
        if (state == 0){
            confirmBtn.setText("确认");
        }else {
            confirmBtn.setText("修改");
        }
        MyApplication.getInstance().addActivity(this);
        this.context = this;
        userInfo = new Gson().fromJson(new AppPreferences(context).getString("user_info", ""), User.class);
        // With no combined car text, one is built from brand, model and conductor names, each
        // followed by a comma. For example "A", "B" and "C" give "A,B,C,". It is set before
        // setPositions so the layout shows it.
        if (Strings.isNullOrEmpty(position.getMycar())) {
            String mycar = position.getCarBrandName() + "," + position.getModelsName() + "," + position.getConductorName() + ",";
            this.position.setMycar(mycar);
        }
        // The auth icon and label are hidden here when no driver name is set, and hidden again
        // below in every case, so they never show on this screen.
        if (Strings.isNullOrEmpty(position.getDriverName())) {
            authimg.setVisibility(View.GONE);
            authstate.setVisibility(View.GONE);
        }
        if (!Strings.isNullOrEmpty(userInfo.getHeadImgUrl())) {
            // The header is drawn circular, with the driver placeholder used both while loading
            // and on failure. With no URL, the layout's own image stays.
            ImageOptions options = new ImageOptions.Builder().setLoadingDrawableId(R.mipmap.driver)
                    .setUseMemCache(true)
                    .setIgnoreGif(false)
                    .setCircular(true)
                    .setFailureDrawableId(R.mipmap.driver).build();
            x.image().bind(header, userInfo.getHeadImgUrl(),options);
        }
        // Runs after the car text is filled in, so the bound layout sees the final Position.
        binding.setPositions(position);
        initTopBar();
        Log.e("position==>", position.toString()+"");
        authimg.setVisibility(View.GONE);
        authstate.setVisibility(View.GONE);
        // The state row and its tips appear only for an existing post, since only that mode can
        // change the job flag.
        if (state == 1){
            stateLl.setVisibility(View.VISIBLE);
            tips.setVisibility(View.VISIBLE);
        }else {
            stateLl.setVisibility(View.GONE);
            tips.setVisibility(View.GONE);
        }
        if (position!=null){
            // Seeds isJob and the switch from the post. A value of 0 leaves the switch unchecked;
            // any other value checks it and is stored as 1, so isJob holds only 0 or 1.
            if (position.getIsJob() == 0){
                isJob = 0;
                stateswitch.setChecked(false);
            }else {
                stateswitch.setChecked(true);
                isJob = 1;
            }
        }

    }

    /**
     * The back button finishes with a slide-out animation, and the share button is added only in
     * mode 1. setTitle returns the title view, so the first padding call pads the title and the
     * second pads the bar.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                    }
                });
        if (state == 1){
            mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showSimpleBottomSheetGrid();
                        }
                    });
        }

        mTopBar.setTitle("核对信息").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);

    }

    /**
     * Both buttons arrive here through the binding class. Confirm saves in mode 0 and opens the
     * editor otherwise; cancel first asks for confirmation.
     */
    @OnClick({R.id.confirmBtn, R.id.cancleBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirmBtn:
                if (state == 0) {
                    subData();
                }else {
                    modifyPosition();
                }
                break;
            case R.id.cancleBtn:
                new QMUIDialog.MessageDialogBuilder(context)
                        .setTitle("提示")
                        .setMessage("确定要取消该招聘信息吗？")
                        .addAction("取消", new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                dialog.dismiss();
                            }
                        })
                        .addAction(0, "确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                            @Override
                            public void onClick(QMUIDialog dialog, int index) {
                                // In mode 0 nothing has been saved, so the screen just tells its
                                // listeners to close and finishes. In mode 1 the post is deleted
                                // on the server.
                                if (state == 0){
                                    EventBus.getDefault().post(new ClosePlacePositionEvent());
                                    finish();
                                }else if (state ==1 ){
                                    deletePosition();
                                }

                            }
                        })
                        .create(mCurrentDialogStyle).show();
                break;
        }
    }

    /**
     * Passes the current post to the edit screen and finishes this one, so going back from the
     * editor skips this screen.
     */
    private void modifyPosition() {
        if (position != null){
            startActivity(new Intent(context,DriverEditPositionActivity.class).putExtra("position",position));
            finish();
        }
    }

    /**
     * Posts the post as JSON to the delete endpoint. resp_code 0 counts as success and leads to a
     * toast, close and refresh events, and finish. Any other code shows the server's message. An
     * empty body only dismisses the tip. Among errors, only the message "Unauthorized" is handled:
     * it clears the preferences, opens login and exits the app. Other errors just dismiss the tip.
     */
    private void deletePosition() {
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams(
                "https://api.app-service.example/apps-center/appPosition/deletePosition");
        params.setAsJsonContent(true);
        params.addHeader("Authorization", "bearer "
                + new AppPreferences(context).getString("access_token", ""));
        params.setBodyContent(GsonUtils.obj2Str(position));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(s)) {
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    if (result != null && result.getResp_code() == 0) {
                        ToastUtils.showShortToast(context, result.getResp_msg());
                        EventBus.getDefault().post(new ClosePlacePositionEvent());
                        EventBus.getDefault().post(new MyPosRefreshEvent());
                        finish();
                    } else {
                        tipDialog.dismiss();
                        if (result != null) {
                            ToastUtils
                                    .showShortToast(context, result.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                if (throwable != null) {
                    if ("Unauthorized".equals(throwable.getMessage())) {
                        ToastUtils.showShortToast(context,
                                "用户权限已失效,请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same request and response handling as deletePosition, but against the save endpoint. A null
     * post stops the call with a prompt before any dialog or request.
     */
    private void subData() {
        if (position == null){
            ToastUtils.showShortToast(context,"请确认信息完整");
            return;
        }
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams(
                "https://api.app-service.example/apps-center/appPosition/savePosition");
        params.setAsJsonContent(true);
        params.addHeader("Authorization", "bearer "
                + new AppPreferences(context).getString("access_token", ""));
        params.setBodyContent(GsonUtils.obj2Str(position));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(s)) {
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    if (result != null && result.getResp_code() == 0) {
                        ToastUtils.showShortToast(context, result.getResp_msg());
                        EventBus.getDefault().post(new ClosePlacePositionEvent());
                        EventBus.getDefault().post(new MyPosRefreshEvent());
                        finish();
                    } else {
                        tipDialog.dismiss();
                        if (result != null) {
                            ToastUtils
                                    .showShortToast(context, result.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                if (throwable != null) {
                    if ("Unauthorized".equals(throwable.getMessage())) {
                        ToastUtils.showShortToast(context,
                                "用户权限已失效,请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * 简单的grid sheet 微信好友、朋友圈
     */

    private void showSimpleBottomSheetGrid() {
        // Sharing needs both a post id and an address name; if either is missing, nothing opens.
        // Both grid items share the same link, built from the post id.
        if (position!=null){
            if (position.getPositionId() == null){
                return;
            }
            if (Strings.isNullOrEmpty(position.getAddressName())){
                return;
            }
            // Decoded once and used as the thumbnail for both share targets.
            Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_qiu);
            // 构造
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, 0)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, 0)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The tag is the third addItem argument, 0 or 1. It is passed
                            // unchanged as the last shareWeb argument to pick the share target.
                            int tag = (int) itemView.getTag();
                            switch (tag) {
                                case 0:
                                    // The title starts with the address up to its last comma; with
                                    // no comma, a fixed nationwide prefix is used. For example,
                                    // "P,C,D" gives "P,C".
                                    if (position.getAddressName().lastIndexOf(",") == -1){
                                        WxShareUtils.shareWeb(DriverPositionDetailActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.app-service.example/pages/share/position.html?id=" + position.getPositionId(), "全国 司机求职 点击查看", "每日更新司机求职信息在线询价+发单，招司机就上畅行APP！", logo, 0);
                                    }else {
                                        WxShareUtils.shareWeb(DriverPositionDetailActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.app-service.example/pages/share/position.html?id=" + position.getPositionId(), position.getAddressName().substring(0, position.getAddressName().lastIndexOf(",")) + " 司机求职 点击查看", "每日更新司机求职信息在线询价+发单，招司机就上畅行APP！", logo, 0);
                                    }
                                    break;
                                case 1:
                                    if (position.getAddressName().lastIndexOf(",") == -1){
                                        WxShareUtils.shareWeb(DriverPositionDetailActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.app-service.example/pages/share/position.html?id=" + position.getPositionId(), "全国 司机求职 点击查看", "每日更新司机求职信息在线询价+发单，招司机就上畅行APP！", logo, 1);
                                    }else {
                                        WxShareUtils.shareWeb(DriverPositionDetailActivity.this, "YOUR_WECHAT_APP_ID", "http://vip.app-service.example/pages/share/position.html?id=" + position.getPositionId(), position.getAddressName().substring(0, position.getAddressName().lastIndexOf(",")) + " 司机求职 点击查看", "每日更新司机求职信息在线询价+发单，招司机就上畅行APP！", logo, 1);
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
     * Called when the switch is tapped, through the binding class. The request carries only the
     * post id and the opposite of isJob: with isJob 1 it sends 0, and with 0 it sends 1. The local
     * isJob changes only after resp_code 0, so the next tap sends the opposite again.
     */
    public void editState(){
        stateswitch.isChecked();
        // A new object, separate from the field, so the body holds only the id and the flag, not
        // the whole post.
        Position position = new Position();
        position.setPositionId(this.position.getPositionId());
        if (isJob !=0 ){
            position.setIsJob(0);
        }else {
            position.setIsJob(1);
        }
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams("https://api.app-service.example/apps-center/appPosition/modifyPosition");
        params.addHeader("Authorization", "bearer "
                + new AppPreferences(context).getString("access_token",
                ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(position));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result",result);
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result mResult = GsonUtils.json2Obj(result, Result.class);
                    if (mResult.getResp_code() == 0) {
                        ToastUtils.showShortToast(context, mResult.getResp_msg());
                        // Records the flag the server accepted, keeping isJob in step with the
                        // switch, which the tap has already toggled.
                        isJob = isJob != 0 ? 0 : 1;
                        if (stateswitch.isChecked()){
                            stateswitch.setChecked(true);
                        }else {
                            stateswitch.setChecked(false);
                        }
                        // Only a refresh event is posted. No close event is sent and the screen
                        // stays open, unlike after save or delete.
                        EventBus.getDefault().post(new MyPosRefreshEvent());
                    } else {
                        ToastUtils.showShortToast(context, mResult.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex",ex.toString());
                tipDialog.dismiss();
                if (ex != null) {
                    // A token rejected as "Unauthorized" ends the session here, the same way as in
                    // the save and delete calls.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**
     * Local copy of the post's job flag, always 0 or 1. onCreate seeds it and only a successful
     * editState flips it, so it decides the value the next switch tap sends.
     */
    int isJob = 0;
}
