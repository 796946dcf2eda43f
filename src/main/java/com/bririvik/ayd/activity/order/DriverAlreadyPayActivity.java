/*
 * Shows the details of one order handed in by the launching screen and adds the owner's record,
 * which it fetches from the server. onCreate binds the views, reads the "order" extra, and then
 * runs loadData, initTopBar and getOwnerSInfo, all of which read the shared order field. loadData
 * turns the order's codes into labels and fills the bound text views. getOwnerSInfo posts the
 * order as JSON and fills one more line from the reply. Taps on the phone views and the judge
 * button arrive through the generated binding class at callPhone and setGojudge, and the top bar's
 * right button opens a share sheet.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.EvaluateOwnerInfo;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DriverAlreadyPayActivity extends BaseActivity {
    /**
     * The view fields are package-private so the generated binding class can assign them, and they
     * are null until binding runs in onCreate.
     */
    QMUITopBar mTopBar;
    /**
     * Created anew on each getOwnerSInfo call and dismissed from the request callbacks.
     */
    QMUITipDialog tipDialog;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Set once in onCreate from the Serializable "order" extra and null if the extra is absent;
     * loadData, callPhone, setGojudge and the share sheet check for null before using it.
     */
    PlaceOrder order;
    TextView fachetime;
    TextView startpose;
    TextView targetpos;
    TextView fee;
    TextView driving;
    TextView goods_type;
    TextView remark;
    TextView ownerphone;
    ImageButton callPhone;
    TextView licensetype;
    TextView roadtype;
    ImageView header;
    TextView ownername;
    TextView carBrand;
    TextView models;
    TextView conductor;
    TextView mainEvaluate;
    QMUIButton gojudge;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_already_pay);
        MyApplication.getInstance().addActivity(this);
        LayoutInflater inflater=LayoutInflater.from(this);
        View contentView=inflater.inflate(R.layout.activity_driver_already_pay, null);
        // Binds the fields to this second inflated tree, which then replaces the first content
        // view, so the bound fields point at the views on screen. The calls below all touch bound
        // views, so they must come after this line.
        ButterKnife.bind(this,contentView);
        QMUIStatusBarHelper.translucent(this);
        setContentView(contentView);
        order=(PlaceOrder) getIntent().getSerializableExtra("order");
        loadData();
        initTopBar();
        getOwnerSInfo();
    }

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

        mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showSimpleBottomSheetGrid();
                    }
                });
        // The first setPadding acts on the view that setTitle returns and the second on the bar
        // itself; both add 80 px of top padding.
        mTopBar.setTitle("替班招聘详情").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }
    private void loadData(){
        if(order!=null){
            fachetime.setText(order.getStart_time());
            // Keeps the text after the first comma: "A,B,C" shows "B,C". With no comma, indexOf
            // gives -1, so the substring starts at 0 and the whole address shows.
            startpose.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",")+1, order.getFull_address_start().length()));
            targetpos.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",")+1, order.getFull_address_end().length()));
            // Only "1" gets the first label; any other value, including an unknown code, shows the
            // second.
            goods_type.setText(order.getGoods_type().equals("1")?"普货":"危险品");
            // Driving codes 1 to 5 each map to one label. An unmatched code leaves the view's text
            // as the layout set it, and so does an unmatched charging type or highway flag below.
            if(order.getDriving().equals("1")){
                driving.setText("单驾");
            }
            else if(order.getDriving().equals("3")){
                driving.setText("主驾");
            }
            else if(order.getDriving().equals("4")){
                driving.setText("副驾");
            }
            else if(order.getDriving().equals("5")){
                driving.setText("押运员");
            }
            else if(order.getDriving().equals("2")){
                driving.setText("双驾");
            }
            // The charging type picks the unit suffix; for example, money 300 with type 1 shows
            // "300元/人/天".
            if(order.getCharging_type()==1){
                fee.setText(order.getCharging_money()+"元/人/天");
            }
            else if(order.getCharging_type()==2){
                fee.setText(order.getCharging_money()+"元/小时");
            }
            else if(order.getCharging_type()==3){
                fee.setText(order.getCharging_money()+"元/人/趟");
            }
            remark.setText(order.getRemark());
            ownerphone.setText(order.getOwnerphone());
            // The dial button shows only when there is a number to dial.
            if(!Strings.isNullOrEmpty(order.getOwnerphone())){
                callPhone.setVisibility(View.VISIBLE);
            }
            else {
                callPhone.setVisibility(View.GONE);
            }
            // All three vehicle fields must be non-empty; if any one is missing, none of the three
            // views is updated.
            if(!Strings.isNullOrEmpty(order.getConductor_name())
                    &&!Strings.isNullOrEmpty(order.getCar_brand_name())
                    &&!Strings.isNullOrEmpty(order.getModels_name())){
                conductor.setText(order.getConductor_name());
                carBrand.setText(order.getCar_brand_name());
                models.setText(order.getModels_name());
            }
            if(order.getIs_highway()==1){
                roadtype.setText("高速优先");
            }
            else if(order.getIs_highway()==2){
                roadtype.setText("国道优先");
            }
            if(!Strings.isNullOrEmpty(order.getOwnername())){
                ownername.setText(order.getOwnername());
            }
            licensetype.setText(order.getLicense_type());
            // A flag of "0" means not yet rated, and any other non-empty value counts as rated.
            // Null or empty leaves the button text unchanged. setGojudge applies the same test.
            if(!Strings.isNullOrEmpty(order.getIs_owners_evaluation())){
                if(order.getIs_owners_evaluation().equals("0")){//未评价
                    gojudge.setText("去评价");
                }
                else {//已评价
                    gojudge.setText("已评价");
                }
            }
        }
    }
    /**
     * Bound to taps on both the phone text and the phone button. Without CALL_PHONE it only asks
     * for the permission and returns, so the user must tap again after granting it. ACTION_DIAL
     * opens the dialer with the number filled in; it does not place the call.
     */
    public void callPhone(){
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
            return;
        }
        if(order!=null){
            if(!Strings.isNullOrEmpty(order.getOwnerphone())){
                Intent intent2 = new Intent(Intent.ACTION_DIAL);
                Uri uri = Uri.parse("tel:"+order.getOwnerphone());
                intent2.setData(uri);
                startActivity(intent2);
            }
        }
    }
    /**
     * Opens the judge screen with the same order under "order" only when the flag is "0"; for a
     * rated or flagless order the tap does nothing.
     */
    public void setGojudge(){
        if(order!=null){
            if(!Strings.isNullOrEmpty(order.getIs_owners_evaluation())){
                if(order.getIs_owners_evaluation().equals("0")){//未评价
                    startActivity(new Intent(this, DriverOrderJudgeActivity.class).putExtra("order", order));
                }
            }
        }
    }
    private void showSimpleBottomSheetGrid() {
        // The id and the start address are both needed to build the link and title, and shareTitle
        // would fail on a null address.
        if(order!=null&&order.getOrder_id()!=null&&! Strings.isNullOrEmpty(order.getFull_address_start())) {
            // Decoded once when the sheet opens and shared by both items.
            final Bitmap shareIcon= BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
            new QMUIBottomSheet.BottomGridSheetBuilder(this)
                    .addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                    .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                        @Override
                        public void onClick(QMUIBottomSheet dialog, View itemView) {
                            dialog.dismiss();
                            // The tag is the int passed to addItem above, so it is 0 or 1.
                            int tag = (int) itemView.getTag();
                            // 0 shares to a WeChat friend, 1 to the moments timeline
                            if (tag == 0) {
                                // Both branches send the same link, which is built from the order
                                // id, and the same texts; only the last argument differs.
                                WxShareUtils.shareWeb(DriverAlreadyPayActivity.this, "YOUR_WX_APP_ID", "http://vip.freight-hub.example/pages/share/order.html?id=" + order.getOrder_id(), shareTitle(order.getFull_address_start()) + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+接单，找工作就上安途APP！", shareIcon, 0);
                            } else if (tag == 1) {
                                WxShareUtils.shareWeb(DriverAlreadyPayActivity.this, "YOUR_WX_APP_ID", "http://vip.freight-hub.example/pages/share/order.html?id=" + order.getOrder_id(), shareTitle(order.getFull_address_start()) + " 招聘司机 点击查看", "每日更新车主招聘信息在线询价+接单，找工作就上安途APP！", shareIcon, 1);
                            }
                        }
                    }).build().show();
        }

    }

    /**
     * Drops everything from the last comma on: "A,B,C" gives "A,B", and an address without a comma
     * is returned whole. This is the opposite end from loadData, which drops text up to the first
     * comma.
     */
    private String shareTitle(String address) {
        int end = address.lastIndexOf(",");
        return end < 0 ? address : address.substring(0, end);
    }

    /**
     * Posts the whole order as the JSON body, with the bearer token from preferences, and shows a
     * loading dialog that every callback dismisses.
     */
    public void getOwnerSInfo(){
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson=new Gson();
        final AppPreferences appPreferences=new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.freight-hub.example/api-order/appOrder/getOwnerInfo");
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("123result==>",String.valueOf(result));
                Result result1=gson.fromJson(result,Result.class);
                // A null parse result ends handling with nothing shown.
                if(result1==null){
                    return;
                }
                if(result1.getResp_code()==0){//返回成功
                    // Sends datas through JSON and back to convert it to EvaluateOwnerInfo.
                    EvaluateOwnerInfo ownerInfo= GsonUtils.json2Obj(GsonUtils.obj2Str(result1.getDatas()),EvaluateOwnerInfo.class);
                    if(ownerInfo!=null){
                        // An evaluate value of 0 is shown as 100. Volumes 12 with evaluate 0 gives
                        // "共发布12单,好评率为100%", and evaluate 85 gives 85%.
                        mainEvaluate.setText("共发布"+ownerInfo.getVolumes()+"单,好评率为"+(ownerInfo.getEvaluate()==0?100:ownerInfo.getEvaluate())+"%");
                    }
                }
                else {//返回提示
                    // For any non-zero resp_code, the server's own message is shown.
                    ToastUtils.showShortToast(DriverAlreadyPayActivity.this,result1.getResp_msg());
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("123ex==>",ex.toString());
                // Only an "Unauthorized" message logs the user out. It clears all stored
                // preferences, including the token, opens the login screen and exits the app. Any
                // other error only closes the dialog.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(DriverAlreadyPayActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(DriverAlreadyPayActivity.this).clear();
                    startActivity(new Intent(DriverAlreadyPayActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

}
