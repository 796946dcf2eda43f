/*
 * Shows one recruitment posting passed in through the intent and acts on it according to an
 * integer status mode. In mode 1 the confirm button sends the whole posting to the add endpoint,
 * and cancel just closes the screen. In mode 2 the top bar offers sharing to WeChat, confirm opens
 * the edit screen, cancel deletes the posting, and a state control toggles whether the posting is
 * recruiting. Every request carries a bearer token read from AppPreferences and treats resp_code 0
 * as success. Successful requests post refresh events on the default EventBus. An "Unauthorized"
 * error clears the stored preferences and sends the user to login.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.bririvik.ayd.Event.ClosePlaceRecruitEvent;
import com.bririvik.ayd.Event.MyRecRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.WxShareUtils;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The ButterKnife-bound fields must keep package-private visibility so the binder can assign them,
 * and they are usable only after ButterKnife.bind in onCreate.
 */
public class OwnerRecruitDetailActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.driverage)
    TextView driverage;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.confirm_btn)
    QMUIButton confirmBtn;
    @BindView(R.id.cancle_btn)
    QMUIButton cancleBtn;
    /**
     * The posting from the "Recruit" intent extra. It is serialized whole as the body of the add
     * and delete requests, and only its id is reused by editState and the share link.
     */
    Recruit recruit;
    /**
     * The mode from the "status" intent extra, defaulting to 1. Any value other than 1 or 2 leaves
     * the button labels as in the layout and makes confirm and the dialog's confirm action do
     * nothing.
     */
    int status;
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
     * The theme handed to the QMUIDialog builder in cancleBtn.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Set at the end of onCreate; editState and its callbacks use it, which works because they can
     * only run after a later click.
     */
    Context context;
    /**
     * Holds recruit.getIsRecruit() normalised to 0 or 1 by loadData, and flipped after each
     * successful editState request. editState sends the opposite
     * of this value.
     */
    int is_Recruit=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // rootView is inflated and bound separately and then set as content, so the views on
        // screen are the ones ButterKnife filled in.
        setContentView(R.layout.activity_owner_recruit_detail);
        MyApplication.getInstance().addActivity(OwnerRecruitDetailActivity.this);
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_owner_recruit_detail, null);
        ButterKnife.bind(this, rootView);
        QMUIStatusBarHelper.translucent(this);
        setContentView(rootView);
        Intent intent = getIntent();
        // The cast assumes the extra holds a Recruit; a missing extra leaves recruit null, which
        // loadData tolerates by doing nothing.
        recruit = (Recruit) intent.getSerializableExtra("Recruit");
        status = intent.getIntExtra("status", 1);
        // loadData must follow ButterKnife.bind because it writes into the bound views, and it
        // reads status, so status is read from the intent first.
        loadData();
        Log.e("recruit", recruit.toString());
        Log.e("status", status + "");
        initTopBar();
        context=this;
    }

    /**
     * Sets up the back button, which closes the screen with a slide-out animation. The title
     * depends on status, and the share button exists only in mode 2.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        if (status == 1) {
            mTopBar.setTitle("核对招聘信息").setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);

        } else if (status == 2) {
            mTopBar.setTitle("招聘信息详情").setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);
            // The right button opens the share sheet, which itself does nothing unless the posting
            // has an id and an address name.
            mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            showSimpleBottomSheetGrid();
                        }
                    });
        }

    }

    /**
     * Copies the posting into the views, writing each text only when its value is non-empty, so a
     * null or empty field keeps the layout's default text. Afterwards it sets button labels and
     * state-row visibility from status, and syncs the switch and is_Recruit from getIsRecruit.
     */
    private void loadData() {
        if (recruit!=null){
            // The auth icon and label end up hidden in every path, because both branches of the
            // owner-name check also hide them.
            authimg.setVisibility(View.GONE);
            authstate.setVisibility(View.GONE);
            if (!Strings.isNullOrEmpty(recruit.getOwnerName())){
                // The owner name gets a trailing colon, so "Li" is shown as "Li:".
                name.setText(recruit.getOwnerName()+":");
            }else {
                authimg.setVisibility(View.GONE);
                authstate.setVisibility(View.GONE);
            }
            if (!Strings.isNullOrEmpty(recruit.getPhone())){
                phone.setText(recruit.getPhone());
            }
            // The address is shown only when both parts are present, joined by a comma; for
            // example, "A,B" and "12 Road" give "A,B,12 Road".
            if (!Strings.isNullOrEmpty(recruit.getAddressName())&&!Strings.isNullOrEmpty(recruit.getAddress())){
                address.setText(recruit.getAddressName()+","+recruit.getAddress());
            }
            if (!Strings.isNullOrEmpty(recruit.getLicenseType())){
                driverType.setText(recruit.getLicenseType());
            }
            if (!Strings.isNullOrEmpty(recruit.getDriverYear())){
                driverage.setText(recruit.getDriverYear());
            }
            if (!Strings.isNullOrEmpty(recruit.getSalary())){
                transportfee.setText(recruit.getSalary());
            }
            if (!Strings.isNullOrEmpty(recruit.getRemark())){
                remark.setText(recruit.getRemark());
            }
            if (status==1){
                confirmBtn.setText("确认");
                cancleBtn.setText("取消");
            }else if (status==2){
                confirmBtn.setText("修改招聘");
                cancleBtn.setText("取消");
            }
            if (!Strings.isNullOrEmpty(recruit.getPhoto())){
                // xUtils loads the photo URL into header asynchronously; an empty URL keeps the
                // layout's image.
                x.image().bind(header,recruit.getPhoto());
            }
            // The recruiting-state row and its tip exist only for an existing posting in mode 2.
            if (status==2){
                stateLl.setVisibility(View.VISIBLE);
                tips.setVisibility(View.VISIBLE);
            }else {
                stateLl.setVisibility(View.GONE);
                tips.setVisibility(View.GONE);
            }
            // Any non-zero value, not only 1, is treated as recruiting and normalised to 1.
            if (recruit.getIsRecruit()==0){
                is_Recruit=0;
                stateswitch.setChecked(false);
            }else {
                is_Recruit=1;
                stateswitch.setChecked(true);
            }
        }

    }
    /**
     * In mode 1 it submits the posting to the add endpoint behind a loading dialog. In mode 2 it
     * hands the same posting to OwnerEditRecruitActivity and closes this screen.
     */
    @OnClick(R.id.confirm_btn)
    public void confirmBtn(){
        if (status==1){
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(OwnerRecruitDetailActivity.this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            Log.e("recruit==>",recruit.toString());
            final Gson gson = new Gson();
            RequestParams params = new RequestParams("https://api.demo-app.example/apps-center/appRecruit/addRecruit");
            // A missing token yields the header value "bearer " with nothing after it, and the
            // server decides what to do with that.
            params.addHeader("Authorization", "bearer " +  new AppPreferences(OwnerRecruitDetailActivity.this).getString("access_token",""));
            params.setAsJsonContent(true);
            // The whole Recruit object becomes the JSON body, so every field the previous screen
            // filled in is sent as is.
            params.setBodyContent(gson.toJson(recruit));
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    Log.e("result", s);
                    if (!Strings.isNullOrEmpty(s)) {
                        Result result = gson.fromJson(s, Result.class);
                        if (result != null) {
                            // resp_code 0 is success. Any other code shows the server's message,
                            // dismisses the dialog and keeps the screen open so the user can
                            // retry.
                            if (result.getResp_code().intValue() == 0) {
                                tipDialog.dismiss();
                                ToastUtils.showShortToast(OwnerRecruitDetailActivity.this,result.getResp_msg() );
                                // Both events are posted before finish. ClosePlaceRecruitEvent is
                                // also posted by the cancel dialog in mode 1, and
                                // MyRecRefreshEvent is also posted by deletePosition and
                                // editState.
                                EventBus.getDefault().post(new ClosePlaceRecruitEvent());
                                EventBus.getDefault().post(new MyRecRefreshEvent());
                                finish();
                            } else {
                                tipDialog.dismiss();
                                ToastUtils.showShortToast(OwnerRecruitDetailActivity.this,result.getResp_msg());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    tipDialog.dismiss();
                    Log.e("ex",""+ex.toString());
                    if (ex!=null){
                        // Only an error whose message is exactly "Unauthorized" logs the user out:
                        // it clears all AppPreferences, opens LoginActivity and calls exit. Any
                        // other error just dismisses the dialog with no message.
                        if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(OwnerRecruitDetailActivity.this,"用户权限已失效,请重新登录");
                        new AppPreferences(OwnerRecruitDetailActivity.this).clear();
                        startActivity(new Intent(OwnerRecruitDetailActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                        }
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }
            });

        }else if (status==2){
            // The edit screen receives the same Recruit under the same "Recruit" key this activity
            // reads, and this screen finishes rather than staying underneath.
            Intent intent=new Intent(OwnerRecruitDetailActivity.this,OwnerEditRecruitActivity.class);
            intent.putExtra("Recruit",recruit);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Asks for confirmation first. The first action only dismisses the dialog, while the second,
     * styled as negative, acts on status.
     */
    @OnClick(R.id.cancle_btn)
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
                        // In mode 1 nothing has been stored on the server yet, so cancelling only
                        // broadcasts ClosePlaceRecruitEvent and closes without any request.
                        if (status==1){
                            EventBus.getDefault().post(new ClosePlaceRecruitEvent());
                            finish();
                        }else if (status==2){
                            deletePosition();
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
    /**
     * Deletes the posting by sending the whole Recruit to the delete endpoint. The token, success
     * handling, events and "Unauthorized" logout follow the same pattern as the add request in
     * confirmBtn.
     */
    private void deletePosition() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(OwnerRecruitDetailActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.demo-app.example/apps-center/appRecruit/deleteRecruit");
        params.addHeader("Authorization", "bearer " + new AppPreferences(OwnerRecruitDetailActivity.this).getString("access_token", ""));
        params.setBodyContent(gson.toJson(recruit));
        params.setAsJsonContent(true);
        Log.e("placeRe",recruit.toString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {

                if (!Strings.isNullOrEmpty(s)) {
                    Result result = gson.fromJson(s, Result.class);
                    if (result != null) {
                        if (result.getResp_code().intValue() == 0) {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(OwnerRecruitDetailActivity.this,result.getResp_msg());
                            EventBus.getDefault().post(new ClosePlaceRecruitEvent());
                            EventBus.getDefault().post(new MyRecRefreshEvent());
                            finish();
                        } else {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(OwnerRecruitDetailActivity.this,result.getResp_msg());

                        }
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex",ex.toString());
                if (ex!=null){
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(OwnerRecruitDetailActivity.this,"用户权限已失效,请重新登录");
                        new AppPreferences(OwnerRecruitDetailActivity.this).clear();
                        startActivity(new Intent(OwnerRecruitDetailActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
     * Opens a two-item grid sheet for sharing a web link to the posting through WeChat. It does
     * nothing unless the posting has a non-null id and a non-empty address name.
     */
    private void showSimpleBottomSheetGrid() {
        if (recruit!=null&&recruit.getRecruitId()!=null) {
            if (!Strings.isNullOrEmpty(recruit.getAddressName())){
                // The thumbnail is decoded once when the sheet opens and is reused by whichever
                // item is tapped.
                Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
                new QMUIBottomSheet.BottomGridSheetBuilder(OwnerRecruitDetailActivity.this)
                        .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                        .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                        .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                            @Override
                            public void onClick(QMUIBottomSheet dialog, View itemView) {
                                dialog.dismiss();
                                // The tag holds the value given to addItem, 0 or 1, and that same
                                // value is passed as the last argument of shareWeb.
                                int tag = (int) itemView.getTag();
                                switch (tag) {
                                    case 0:
                                        //微信好友
                                        if ( recruit.getAddressName().lastIndexOf(",") == -1){
                                            String title1 = "全国 招聘司机 点击查看";
                                            WxShareUtils.shareWeb(OwnerRecruitDetailActivity.this,
                                                    "YOUR_WECHAT_APP_ID",
                                                    "http://vip.demo-app.example/pages/share/recruit.html?id="+ recruit.getRecruitId(),
                                                    title1,
                                                    "每日更新司机求职信息在线询价+发单，招司机就上示例出行APP！",
                                                    thumbBmp,
                                                    0);
                                        }else {
                                            // The text before the last comma becomes the title's
                                            // place; for example, an address name of "A,B,C" gives
                                            // a title starting "A,B" followed by the fixed suffix.
                                            String titlename =recruit.getAddressName().substring(0, recruit.getAddressName().lastIndexOf(",")) + " 招聘司机 点击查看";
                                            WxShareUtils.shareWeb(OwnerRecruitDetailActivity.this,
                                                    "YOUR_WECHAT_APP_ID",
                                                    "http://vip.demo-app.example/pages/share/recruit.html?id="+ recruit.getRecruitId(),
                                                    titlename,
                                                    "每日更新司机求职信息在线询价+发单，招司机就上示例出行APP！",
                                                    thumbBmp,
                                                    0);
                                        }

                                        break;
                                    case 1:
                                        //朋友圈
                                        if ( recruit.getAddressName().lastIndexOf(",") == -1){
                                            String title1 = "全国 招聘司机 点击查看";
                                            WxShareUtils.shareWeb(OwnerRecruitDetailActivity.this,
                                                    "YOUR_WECHAT_APP_ID",
                                                    "http://vip.demo-app.example/pages/share/recruit.html?id="+ recruit.getRecruitId(),
                                                    title1,
                                                    "每日更新司机求职信息在线询价+发单，招司机就上示例出行APP！",
                                                    thumbBmp,
                                                    1);
                                        }else {
                                            String titlename =recruit.getAddressName().substring(0, recruit.getAddressName().lastIndexOf(",")) + " 招聘司机 点击查看";
                                            WxShareUtils.shareWeb(OwnerRecruitDetailActivity.this,
                                                    "YOUR_WECHAT_APP_ID",
                                                    "http://vip.demo-app.example/pages/share/recruit.html?id="+ recruit.getRecruitId(),
                                                    titlename,
                                                    "每日更新司机求职信息在线询价+发单，招司机就上示例出行APP！",
                                                    thumbBmp,
                                                    1);
                                        }
                                        break;

                                }
                            }
                        })
                        .build()
                        .show();
            }

        }
    }
    /**
     * Toggles the posting's recruiting flag on the server. It sends a fresh Recruit that carries
     * only the id and the value opposite to is_Recruit, so the request follows is_Recruit and not
     * the switch.
     */
    @OnClick(R.id.edit_state)
    public void editState(){
        stateswitch.isChecked();
        Recruit recruit0=new Recruit();
        recruit0.setRecruitId(recruit.getRecruitId());
        if (is_Recruit==0){
            recruit0.setIsRecruit(1);
        }else {
            recruit0.setIsRecruit(0);
        }
        // The loading dialog is dismissed in both onSuccess and onError, whatever the response
        // holds.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(OwnerRecruitDetailActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params=new RequestParams("https://api.demo-app.example/apps-center/appRecruit/modifyRecruit");
        // Uses context instead of this; both refer to this activity once onCreate has finished.
        params.addHeader("Authorization", "bearer " +  new AppPreferences(context).getString("access_token",""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(recruit0));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result",result);
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)){
                    Result result1= GsonUtils.json2Obj(result,Result.class);
                    // As with the other requests, resp_code 0 is success, and any other code just
                    // shows the server's message and changes nothing locally.
                    if (result1.getResp_code()==0){
                        ToastUtils.showShortToast(context,result1.getResp_msg());
                        // is_Recruit flips only after the server reports success. For example,
                        // with is_Recruit 0 a tap sends 1 and success sets is_Recruit to 1, so the
                        // next tap sends 0. A failed request leaves the value, so the next tap
                        // sends the same value again.
                        is_Recruit = (is_Recruit==0) ? 1 : 0;
                            // The switch keeps whatever checked state it already has; only
                            // is_Recruit records the confirmed value.
                            if (stateswitch.isChecked()){
                                stateswitch.setChecked(true);
                            }else {
                                stateswitch.setChecked(false);
                            }
                        // MyRecRefreshEvent is posted without finishing, so this screen stays open
                        // after the change.
                        EventBus.getDefault().post(new MyRecRefreshEvent());
                    }else {
                        ToastUtils.showShortToast(context,result1.getResp_msg());
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex",ex.toString());
                tipDialog.dismiss();
                if (ex!=null){
                    // An "Unauthorized" error clears the preferences, opens login and calls exit,
                    // the same as the other requests, while other errors only dismiss the dialog.
                    if ("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
