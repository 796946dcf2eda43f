/*
 * Shows one engineering-machinery driver job posting, passed in as a PositionVehicle extra, and
 * adapts its buttons, top bar and visible sections to the integer status extra: checking a new
 * posting before submitting (1), managing one's own posting (2), or viewing someone else's (3).
 * onCreate binds the views, fills them through loadData, then builds the top bar; the confirm and
 * cancel buttons then lead to submit, edit, delete or contact flows. Contacting in mode 3 runs a
 * chain: a user-info request, an audit-state dialog, a cost confirmation, and a phone request
 * whose success opens the dialer. Every request carries the stored access token, and an
 * Unauthorized error clears preferences, opens login and exits the app. EventBus events close this
 * screen and tell other screens to refresh.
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
import android.widget.EditText;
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
import com.bririvik.ayd.Event.PositionVehicleEvent;
import com.bririvik.ayd.Event.RefreshEngineerListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.auth.AuthIdCardActivity;
import com.bririvik.ayd.activity.me.AuthenActivity;
import com.bririvik.ayd.activity.me.OwnerChargeActivity;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.PositionVehicle;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.model.UserInfoModel;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The activity is its own click listener; onClick dispatches on the id of the confirm and cancel
 * buttons, and the mode held in status decides what each press does.
 */
public class DriverEngineeringDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopbar;
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.cancleBtn)
    QMUIButton cancleBtn;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.drivertype)
    TextView driverType;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.createtime)
    TextView createtime;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.authimg)
    ImageView authimg;
    @BindView(R.id.authstate)
    TextView authstate;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.havecar)
    TextView haveCar;
    /**
     * Reflects the posting's job flag; loadData checks it when getIsJob is non-zero.
     */
    @BindView(R.id.stateswitch)
    Switch stateswitch;
    /**
     * Shown only in mode 2, by both loadData and onCreate.
     */
    @BindView(R.id.tips)
    TextView tips;
    /**
     * Row holding the job switch, visible only in mode 2.
     */
    @BindView(R.id.stateLl)
    LinearLayout stateLl;
    /**
     * Shown in modes 1 and 3, hidden in mode 2.
     */
    @BindView(R.id.statement)
    TextView statement;
    /**
     * The posting being displayed and sent in requests; showPhone replaces it with the object
     * parsed from the server response, so later shares, dials and edits use that new object.
     */
    PositionVehicle positionVehicle;
    /**
     * Second posting extra; it is never rendered and is used only as the payload of the
     * PositionVehicleEvent posted after a phone number is revealed.
     */
    PositionVehicle positionVehicles;
    /**
     * Screen mode from the "status" extra; it defaults to 0 when absent, and 0 or any value other
     * than 1, 2 or 3 matches none of the mode branches, leaving the default button text and no
     * share button.
     */
    int status;
    /**
     * Set to this activity in onCreate and used for dialogs, toasts, intents and preferences in
     * the callbacks.
     */
    Context context;
    int is_showPhone = 0;//0：尚未获取联系电话，1：已获取，可直接拨打
    /**
     * Local copy of the posting's job flag, 0 or 1; editState sends the opposite of it and flips
     * it only after the server accepts.
     */
    int isJob =0;
    /**
     * Loading dialog of confirm only; the other request methods build their own local dialog
     * instead.
     */
    QMUITipDialog tipDialog;
    /**
     * Theme passed to every QMUIDialog created here.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Setup order matters: views must be bound before loadData writes them, and status must be
     * read before loadData and initTopBar branch on it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_engineering_detail);
        // Inflating the layout into root and binding ButterKnife against that same root makes the
        // @BindView fields point at the views shown by the following setContentView.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_driver_engineering_detail,null);
        setContentView(root);
        ButterKnife.bind(this, root);
        Intent intent=getIntent();
        positionVehicle= (PositionVehicle) intent.getSerializableExtra("positionVehicle");
        positionVehicles= (PositionVehicle) intent.getSerializableExtra("positionVehicles");
        // Missing extra gives 0, which none of the mode branches below handle.
        status=intent.getIntExtra("status",0);
        context=this;
        QMUIStatusBarHelper.translucent(this);
        // Runs before the button texts are set; it does nothing at all when no positionVehicle
        // extra was passed.
        this.loadData();
        if(status==1){//核对发布信息
            confirmBtn.setText("确定");
        }else if(status==2){//我发布的求职信息
            confirmBtn.setText("修改");
            cancleBtn.setVisibility(View.VISIBLE);
        }else if(status==3){//查看求职信息
            confirmBtn.setText("立即联系");
            cancleBtn.setVisibility(View.GONE);
        }
        this.initTopBar();

        // EventBus throws if the same subscriber registers twice, so the check guards against
        // repeated registration.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Repeats the tips/statement visibility for mode 2 here as well, so it also applies when
        // positionVehicle is null and loadData skipped its own visibility step.
        if(status==2){
            tips.setVisibility(View.VISIBLE);
            statement.setVisibility(View.GONE);
        }else {
            tips.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTopBar() {

        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        // Back arrow closes the screen; overridePendingTransition must come right after finish to
        // replace the default exit animation with a slide to the right.
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        if (status==1){
            // Each mode sets its own title and 80 px of top padding; mode 1 gets no share button
            // because the posting has no server id yet.
            mTopbar.setTitle("核对求职信息").setPadding(0,80,0,0);
            mTopbar.setPadding(0,80,0,0);
        }else if (status==2){
            mTopbar.setTitle("工程机械信息详情").setPadding(0,80,0,0);
            mTopbar.setPadding(0,80,0,0);
            // The share button only opens the sheet; showSimpleBottomSheetGrid itself refuses to
            // show when position_id or full_address is empty.
            mTopbar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSimpleBottomSheetGrid();
                        }
                    });
        }else if (status==3){
            mTopbar.setTitle("工程机械求职").setPadding(0,80,0,0);
            mTopbar.setPadding(0,80,0,0);
            mTopbar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showSimpleBottomSheetGrid();
                        }
                    });
        }
    }

    /**
     * Copies fields of positionVehicle into the views, leaving a view's layout default wherever
     * the matching string is null or empty, and derives is_showPhone for mode 3.
     */
    private void loadData(){
        // The auth badge and state label stay hidden on every path below; each branch sets them to
        // GONE again.
        this.authimg.setVisibility(View.GONE);
        this.authstate.setVisibility(View.GONE);
        if(positionVehicle!=null){
            // In mode 1 the posting has not been saved yet, so the current time stands in as its
            // time; the other modes show the stored update_time in the same yyyy-MM-dd HH:mm:ss
            // pattern.
            if(status==1){
                Date date =new Date();
                SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String str = sdf.format(date);
                createtime.setText(str);
            }else {
                DateFormat fmt =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                createtime.setText(fmt.format(positionVehicle.getUpdate_time()));
            }

            this.authstate.setVisibility(View.GONE);
            //用户信息
            if(!Strings.isNullOrEmpty(positionVehicle.getDriver_name())){
                this.name.setText(positionVehicle.getDriver_name());
                this.authimg.setVisibility(View.GONE);
                this.authstate.setVisibility(View.GONE);
            }else {
                this.authimg.setVisibility(View.GONE);
                this.authstate.setVisibility(View.GONE);
            }

            if(!Strings.isNullOrEmpty(positionVehicle.getVehicle_name())){
                this.driverType.setText(positionVehicle.getVehicle_name());
            }

            if(!Strings.isNullOrEmpty(this.positionVehicle.getFull_address())){
                address.setText(this.positionVehicle.getFull_address());
            }

            // When both parts exist this overwrites the line above with the two strings joined
            // without a separator, e.g. full address "A,B" and address "Road 5" show "A,BRoad 5".
            if(!Strings.isNullOrEmpty(this.positionVehicle.getFull_address()) && !Strings.isNullOrEmpty(positionVehicle.getAddress())){
                address.setText(this.positionVehicle.getFull_address()+this.positionVehicle.getAddress());
            }

            if(!Strings.isNullOrEmpty(this.positionVehicle.getRemark())){
                remark.setText(this.positionVehicle.getRemark());
            }

            if(!Strings.isNullOrEmpty(positionVehicle.getPhone())){
                this.phone.setText(positionVehicle.getPhone());
            }

            if(!Strings.isNullOrEmpty(positionVehicle.getPhoto()))
            {
                // xUtils loads the photo from its URL asynchronously into the header view.
                x.image().bind(this.header,positionVehicle.getPhoto());
            }
            // Any non-zero value counts as on the job, so isJob ends up 0 or 1 only.
            if (positionVehicle.getIsJob()==0){
                this.isJob=0;
                this.stateswitch.setChecked(false);
            }else {
                this.isJob=1;
                this.stateswitch.setChecked(true);
            }
            // Only 1 shows "是"; every other value, including 0, shows "否".
            if (positionVehicle.getIs_car()==1){
                this.haveCar.setText("是");
            }else {
                this.haveCar.setText("否");
            }
            // Only mode 2 shows the job switch row and its tips; the other modes show the
            // statement text instead.
            if(status==2){
                this.statement.setVisibility(View.GONE);
                this.stateLl.setVisibility(View.VISIBLE);
                this.tips.setVisibility(View.VISIBLE);
            }else {
                this.statement.setVisibility(View.VISIBLE);
                this.stateLl.setVisibility(View.GONE);
                this.tips.setVisibility(View.GONE);
            }
            // In mode 3 a pay_status of "0" means the number has not been obtained yet, so the
            // first contact tap goes through the paid flow; any other value lets the button dial
            // at once.
            if(status==3){
                if(positionVehicle.getPay_status().equals("0")){
                    is_showPhone = 0;
                }else{
                    is_showPhone = 1;
                }
            }
        }
    }

    /**
     * Dispatches by button id; in mode 3 the cancel button is hidden, so only the confirm branch
     * matters there.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.confirmBtn:
                if(status==1){

                    confirm();
                }else if(status==2){

                    modifyPosition();
                }else if(status==3){

                    // Without the CALL_PHONE permission the tap only triggers a request and
                    // returns, so the user has to tap again after granting.
                    if(!PerminissionHelper.isHasPermission(context,Manifest.permission.CALL_PHONE)){
                        PerminissionHelper.requestPermissionStringBy48Hour(this, context,Manifest.permission.CALL_PHONE);
                        return;
                    }

                    // First contact runs getUserInfo, which leads through showMessageDialog and
                    // showSpendMoneyMessageDialog to showPhone; once is_showPhone is 1 the stored
                    // number is dialed directly.
                    if(is_showPhone ==0){
                        getUserInfo();
                    }else{
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // still places the call.
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                        intentPhone.setData(Uri.parse("tel:" + positionVehicle.getPhone()));
                        startActivity(intentPhone);
                    }
                }
                break;
            case R.id.cancleBtn:
                // In mode 1 cancel just discards the unsaved posting by closing; in mode 2 it asks
                // before deleting.
                if(status==1){
                    finish();
                }else if(status==2){
                    cancleBtn();
                }
                break;
        }
    }

    /**
     * Submits the whole positionVehicle as a JSON body; on resp_code 0 it closes this screen and
     * posts ClosePlaceEngineerEvent, otherwise it only toasts the server message.
     */
    private void confirm(){
        tipDialog=  new QMUITipDialog.Builder(context).
                setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).
                setTipWord("正在加载").
                create();
        tipDialog.show();

        AppPreferences appPreferences=new AppPreferences(context);
        RequestParams params=new RequestParams("https://api.app-backend.example/apps-center/appPosition/addPositionVehicle");
        // A missing token yields "bearer " followed by an empty string.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(positionVehicle));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(result)){
                    Result r=GsonUtils.json2Obj(result,Result.class);
                    if(r.getResp_code()==0){
                        ToastUtils.showShortToast(context,r.getResp_msg());
                        // The event reaches refreshPos here as well as any other subscribed
                        // screen, so the screens of the publishing flow close together.
                        finish();
                        EventBus.getDefault().post(new ClosePlaceEngineerEvent());
                    }else{
                        ToastUtils.showShortToast(context,r.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                // Only an error whose message is exactly "Unauthorized" is handled; it wipes all
                // stored preferences, not just the token, opens login and exits the app.
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences preferences=new AppPreferences(context);
                    preferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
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
     * Hands the current posting to the edit screen and closes this one, so a back press from the
     * editor does not return here; nothing happens when positionVehicle is null.
     */
    private void modifyPosition() {
        if (this.positionVehicle != null) {
            Intent intent = new Intent(context, DriverEditEngineeringActivity.class);
            intent.putExtra("positionVehicle", this.positionVehicle);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Confirmation before deleting; "取消" only closes the dialog, while the negative-styled "确认"
     * action calls deletePosition.
     */
    public void cancleBtn(){
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("确定要取消该求职信息吗？")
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
     * 删除求职信息
     */
    private void deletePosition() {
        // Local dialog shadows the tipDialog field, so the callbacks below close this instance
        // only.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();


        final Gson gson = new Gson();
        RequestParams params=new RequestParams("https://api.app-backend.example/apps-center/appPosition/deletePositionVehicle");
        AppPreferences preferences = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + preferences.getString("access_token", ""));
        // The full posting object is sent as the delete body, not only its id.
        params.setBodyContent(gson.toJson(positionVehicle));
        params.setAsJsonContent(true);
        Log.e("placeRe", positionVehicle.toString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Dismissal happens inside the branches that parsed a Result, for success and for
                // server-side failure alike.
                if(!Strings.isNullOrEmpty(result)){
                    Result r=gson.fromJson(result,Result.class);
                    if(r!=null){
                        if(r.getResp_code()==0){
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(context,r.getResp_msg());
                            // Closes any screen listening for ClosePlaceEngineerEvent and asks
                            // list screens to reload before this one finishes.
                            EventBus.getDefault().post(new ClosePlaceEngineerEvent());
                            EventBus.getDefault().post(new RefreshEngineerListEvent());
                            finish();
                        }else{
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(context,r.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The loading dialog is closed before the error is inspected, so it never stays up
                // after a network failure.
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context,LoginActivity.class));
                    MyApplication.getInstance().exit();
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
     * 关闭页面
     * @param closePlaceEngineerEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(ClosePlaceEngineerEvent closePlaceEngineerEvent){
        // Runs on the main thread for every ClosePlaceEngineerEvent, including those this activity
        // posts itself in confirm and deletePosition.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the registration in onCreate, so events are not delivered to
        // a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shares a web page for the posting's position_id to a chat friend or to the moments feed;
     * nothing opens unless positionVehicle, its position_id and its full_address are all present.
     */
    private void showSimpleBottomSheetGrid() {
        if(this.positionVehicle!=null && !Strings.isNullOrEmpty(this.positionVehicle.getPosition_id()) && !Strings.isNullOrEmpty(this.positionVehicle.getFull_address())){
            // The shared thumbnail is decoded from a bundled image each time the sheet opens.
            Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.shares_qiu);
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友",Integer.valueOf(0),0)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈",Integer.valueOf(1),0)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The tag is the Integer given to addItem: 0 for the friend item, 1
                            // for the moments item, and it also becomes the last shareWeb
                            // argument.
                            int tag = (int) itemView.getTag();
                            if(tag==0){
                                // The title uses full_address up to its last comma, e.g. "A,B,C"
                                // gives "A,B 司机求职 点击查看"; without a comma the title falls back to
                                // the nationwide "全国" wording.
                                if(positionVehicle.getFull_address().lastIndexOf(",")==-1){
                                    WxShareUtils.shareWeb(DriverEngineeringDetailActivity.this,"YOUR_WX_APP_ID","http://vip.app-backend.example/pages/share/position_vehicle.html?id="+positionVehicle.getPosition_id(),
                                            "全国 司机求职 点击查看", "每日更新司机求职信息在线询价+发单，招司机就上示例APP！", bmp, 0);
                                }else{
                                    WxShareUtils.shareWeb(DriverEngineeringDetailActivity.this,"YOUR_WX_APP_ID","http://vip.app-backend.example/pages/share/position_vehicle.html?id="+positionVehicle.getPosition_id(),
                                            positionVehicle.getFull_address().substring(0, positionVehicle.getFull_address().lastIndexOf(",")) + " " + "司机求职" + " 点击查看", "每日更新司机求职信息在线询价+发单，招司机就上示例APP！", bmp, 0);
                                }
                            }else if(tag==1){
                                // Same title rule as the friend branch; only the final scene
                                // argument differs.
                                if(positionVehicle.getFull_address().lastIndexOf(",")==-1){
                                    WxShareUtils.shareWeb(DriverEngineeringDetailActivity.this,"YOUR_WX_APP_ID","http://vip.app-backend.example/pages/share/position_vehicle.html?id="+positionVehicle.getPosition_id(),
                                            "全国 司机求职 点击查看", "每日更新司机求职信息在线询价+发单，招司机就上示例APP！", bmp, 1);
                                }else{
                                    WxShareUtils.shareWeb(DriverEngineeringDetailActivity.this,"YOUR_WX_APP_ID","http://vip.app-backend.example/pages/share/position_vehicle.html?id="+positionVehicle.getPosition_id(),
                                            positionVehicle.getFull_address().substring(0, positionVehicle.getFull_address().lastIndexOf(",")) + " " + "司机求职" + " " + "点击查看", "每日更新司机求职信息在线询价+发单，招司机就上示例APP！", bmp, 1);
                                }
                            }
                        }
                    })
                    .build()
                    .show();
        }
    }

    /**
     * 花费优驾币提醒
     */
    private void showSpendMoneyMessageDialog(){
        // Last confirmation before the paid phone request; "取消" only closes the dialog, so nothing
        // is charged.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("查看此联系方式将会扣除7个优驾币，是否继续？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("联系", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        //进行电话拨打
                        showPhone();
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    /**
     * 获取用户信息数据
     */
    public void getUserInfo() {
        // Fetches the account, stores the user plus owner or driver record in preferences, and
        // passes that record's audit state to showMessageDialog, which decides whether contacting
        // may proceed.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this).
                setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).
                setTipWord("正在加载").
                create();
        tipDialog.show();

        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.app-backend.example/api-auth/oauth/getUserinfo");
        // Unlike the other requests, this one sends the token as a body parameter rather than an
        // Authorization header.
        params.addBodyParameter("access_token", appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (result != null && !result.equals("")
                        && result != null && !result.equals("")) {
                    AppPreferences appPreferences = new AppPreferences(context);
                    final Gson gson = new Gson();
                    // Only resp_code 0 is acted on; any other code returns without a message.
                    Result r = gson.fromJson(result, Result.class);
                    System.out.println("returnResult" + r);
                    if (r.getResp_code() == 0) {
                        // datas is serialized back to JSON and parsed again to turn it into a
                        // UserInfoModel.
                        String users = gson.toJson(r.getDatas());
                        UserInfoModel userInfoModel = gson.fromJson(users, UserInfoModel.class);
                        if (userInfoModel != null) {
                            //存用户信息
                            if (userInfoModel.getSysUser().getRoleId().equals("4")) {
                                User sysUser = userInfoModel.getSysUser();
                                Owners owner = userInfoModel.getOwners();
                                String userinfo = gson.toJson(sysUser);
                                String ownerinfo = gson.toJson(owner);
                                appPreferences.put("user_info", userinfo);
                                appPreferences.put("owners_info", ownerinfo);
                                showMessageDialog(owner.getAudit_state(), userInfoModel.getSysUser().getRoleId());
                            } else if (userInfoModel.getSysUser().getRoleId().equals("3")) {
                                User sysUser = userInfoModel.getSysUser();
                                PlatDrivers driver = userInfoModel.getDriver();
                                System.out.println("driver" + String.valueOf(driver));
                                String userinfo = gson.toJson(sysUser);
                                String driverInfo = gson.toJson(driver);
                                appPreferences.put("user_info", userinfo);
                                appPreferences.put("driver_info", driverInfo);
                                showMessageDialog(driver.getAudit_state(), userInfoModel.getSysUser().getRoleId());
                            }
                        } else {
                            // Reached only when the data parsed to null, not when the role matches
                            // neither branch.
                            ToastUtils.showShortToast(context, r.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    // The application context is used for this toast because the activity is about
                    // to be left for the login screen.
                    ToastUtils.showShortToast(context.getApplicationContext(), "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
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
     * 认证提示
     * @param type
     */
    private void showMessageDialog(String type, final String roleId) {
        // type is the audit state: "0" asks the user to complete certification, "1" says review is
        // pending and offers the service line, "3" continues to the cost dialog; any other value
        // shows nothing, so contacting stops there.
        if (type.equals("0")) {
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
                            // The certification screen depends on the role: ID-card authentication
                            // for role "3", the general authentication screen for role "4".
                            if (roleId.equals("3")) {
                                startActivity(new Intent(context, AuthIdCardActivity.class));
                            } else if (roleId.equals("4")) {
                                startActivity(new Intent(context, AuthenActivity.class));
                            }
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        } else if (type.equals("1")) {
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
                            // Opens the dialer with the customer service number; this action does
                            // not dismiss the dialog.
                            Intent intentPhone = new Intent(Intent.ACTION_DIAL);
                            intentPhone.setData(Uri.parse("tel:4000000000"));
                            startActivity(intentPhone);
                        }
                    })
                    .create(mCurrentDialogStyle).show();
        } else if (type.equals("3")) {
            showSpendMoneyMessageDialog();
        }
    }

    /**
     * Requests the contact number for position_id; on success it stores the returned posting,
     * dials it once, marks it obtained and notifies listeners, and on an insufficient-balance
     * message offers recharging.
     */
    private void showPhone(){
        final QMUITipDialog tipDialog=  new QMUITipDialog.Builder(this).
                setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).
                setTipWord("正在加载").
                create();
        tipDialog.show();

        final Gson gson = new Gson();
        final AppPreferences appPreferences=new AppPreferences(this);
        RequestParams params=new RequestParams("https://api.app-backend.example/apps-center/appPosition/getPositionVehiclePhone");
        // Sent with a bearer token like the other posting requests, with the position id as a body
        // parameter.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.addBodyParameter("position_id",""+positionVehicle.getPosition_id());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(result)){
                    Result r=gson.fromJson(result, Result.class);
                    if(r!=null){
                        if(r.getResp_code()==0){
                            String strPos=GsonUtils.obj2Str(r.getDatas());
                            // The whole posting is replaced by the server's copy, which carries
                            // the now-revealed phone number.
                            positionVehicle=GsonUtils.json2Obj(strPos, PositionVehicle.class);
                            // The is_showPhone check keeps a repeated success from dialing again;
                            // after it becomes 1, onClick dials the stored number directly.
                            if(is_showPhone==0 && positionVehicle!=null && !Strings.isNullOrEmpty(positionVehicle.getPhone())){
                                phone.setText( positionVehicle.getPhone());

                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + positionVehicle.getPhone()));
                                startActivity(intent);
                                is_showPhone =1;
                                // PositionVehicleEvent carries positionVehicles, the second extra,
                                // not the object just fetched; RefreshMoney lets balance displays
                                // reload after the charge.
                                EventBus.getDefault().post(new PositionVehicleEvent(positionVehicles));
                                EventBus.getDefault().post(new RefreshMoney());
                            }
                        }else{
                            // A failure message containing "余额不足" (insufficient balance) opens the
                            // recharge prompt; any other failure is just shown as a toast.
                            if(r.getResp_msg().indexOf("余额不足")!=-1){
                                showChargeMessageDialog();
                            }else {
                                ToastUtils.showShortToast(DriverEngineeringDetailActivity.this, r.getResp_msg());
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The error is logged before the loading dialog is closed and the Unauthorized
                // case is checked.
                Log.e("ex==>",ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(DriverEngineeringDetailActivity.this,"用户权限已失效,请重新登录");
                    new AppPreferences(DriverEngineeringDetailActivity.this).clear();
                    startActivity(new Intent(DriverEngineeringDetailActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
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
     * 充值优驾币提醒
     */
    private void showChargeMessageDialog(){
        // Offered only after showPhone fails with an insufficient-balance message; "去充值" opens the
        // recharge screen and closes the dialog, and the user must tap contact again afterwards.
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("提示")
                .setMessage("您的优驾币余额不足，请充值后再进行联系")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("去充值", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        startActivity(new Intent(DriverEngineeringDetailActivity.this,OwnerChargeActivity.class));
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * 切换求职状态
     */
    public void editState(){
        // Sends the toggled job flag for this posting, and after the server accepts it flips isJob
        // and asks list screens to refresh.
        stateswitch.isChecked();

        // The request body is a fresh PositionVehicle holding only position_id and the new isJob,
        // not the full posting.
        PositionVehicle positionVehicle1=new PositionVehicle();
        positionVehicle1.setPosition_id(positionVehicle.getPosition_id());

        // The new value comes from isJob, not from the switch. For example, a posting with isJob 0
        // sends 1.
        if (isJob==0){
            positionVehicle1.setIsJob(1);
        }else {
            positionVehicle1.setIsJob(0);
        }

        final QMUITipDialog tipDialog=  new QMUITipDialog.Builder(this).
                setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).
                setTipWord("正在加载").
                create();
        // The loading dialog is shown only after the request body has been built.
        tipDialog.show();

        RequestParams params=new RequestParams("https://api.app-backend.example/apps-center/appPosition/updatePositionVehicle");
        AppPreferences appPreferences=new AppPreferences(context);
        // Authenticated the same way as confirm, with a bearer token header and a JSON body.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(positionVehicle1));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("result",result);
                if(!Strings.isNullOrEmpty(result)){
                    Result r=GsonUtils.json2Obj(result,Result.class);
                    if(r.getResp_code()==0){
                        ToastUtils.showShortToast(context,r.getResp_msg());
                        // isJob flips only after a success, e.g. 0 becomes 1; a failed request
                        // leaves it unchanged, so a retry sends the same value.
                        isJob = isJob==0 ? 1 : 0;
                        if (stateswitch.isChecked()){
                            stateswitch.setChecked(true);
                        }else {
                            stateswitch.setChecked(false);
                        }
                        // Lets list screens reload so the changed job state shows there as well.
                        EventBus.getDefault().post(new RefreshEngineerListEvent());
                    }else{
                        ToastUtils.showShortToast(context,r.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // As in the other requests, only the exact "Unauthorized" message leads to logout;
                // other errors just close the loading dialog.
                Log.e("ex", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences preferences=new AppPreferences(context);
                    preferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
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
}
