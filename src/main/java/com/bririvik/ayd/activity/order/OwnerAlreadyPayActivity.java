/*
 * Shows a paid driver-replacement order that arrives as the "order" intent extra. It fills the
 * labels from that order, then posts the order as JSON to the driver-info service and shows the
 * returned driver name and order and rating figures. onCreate binds the views with ButterKnife
 * before initTopBar, loadData and getDriverInfo run, because all three write to the bound fields
 * and read the shared order field. The top bar gives back navigation and a two-item share sheet.
 * The evaluate button opens OrderJudgeActivity only while is_evaluation is "0". The phone labels
 * open the dialer after a CALL_PHONE permission check.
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
import android.widget.LinearLayout;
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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.EvaluateDriverInfo;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.util.WxShareUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;

/**
 * 车主模式已支付页面
 */
public class OwnerAlreadyPayActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.fachetime)
    TextView fachetime;
    @BindView(R.id.startpose)
    TextView startpose;
    @BindView(R.id.targetpos)
    TextView targetpos;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.gojudge)
    QMUIButton gojudge;
    @BindView(R.id.main_name)
    TextView mainName;
    @BindView(R.id.main_linearlayout)
    LinearLayout mainLinearlayout;
    @BindView(R.id.passenger_name)
    TextView passengerName;
    @BindView(R.id.passenger_linearlayout)
    LinearLayout passengerLinearlayout;
    @BindView(R.id.driving)
    TextView driving;
    @BindView(R.id.goods_type)
    TextView goods_type;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.main_phone)
    TextView mainPhone;
    @BindView(R.id.passenger_phone)
    TextView passengerPhone;
    @BindView(R.id.licensetype)
    TextView licensetype;
    @BindView(R.id.roadtype)
    TextView roadtype;
    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.models)
    TextView models;
    @BindView(R.id.conductor)
    TextView conductor;
    @BindView(R.id.main_evaluate)
    TextView mainEvaluate;
    @BindView(R.id.ll_driverinfo)
    LinearLayout llDriverinfo;

    /**
     * Loading dialog. Each getDriverInfo call creates a new one, and every network callback
     * dismisses it.
     */
    QMUITipDialog tipDialog;

    List<PlatDrivers> driverList;

    /**
     * Order taken from the intent extra "order", or null when it is absent. loadData, both dial
     * handlers and the share sheet skip their work when it is null.
     */
    PlaceOrder order;

    /**
     * Views are bound against the inflated view before it becomes the content, so every field is
     * set before initTopBar, loadData and the listener assignment touch them. getDriverInfo runs
     * last, after the labels are already filled from the local order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_already_pay);
        MyApplication.getInstance().addActivity(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_owner_already_pay, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        System.out.println("order===>" + order);
        initTopBar();
        QMUIStatusBarHelper.translucent(OwnerAlreadyPayActivity.this);
        loadData();
        gojudge.setOnClickListener(this);
        getDriverInfo();
    }

    /**
     * Sets the top bar background and the title. It adds a back button that closes the page and a
     * right-hand button that opens the share sheet. The bar gets a top padding of 80 pixels.
     */
    private void initTopBar() {

        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        //设置返回键
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OwnerAlreadyPayActivity.this.finish();
                // Called after finish so that leaving the page uses the slide-out-right animation
                // instead of the default one.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.addRightImageButton(R.mipmap.zhuanfa, R.id.md_public).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //底部弹框
                showSimpleBottomSheetGrid();
            }
        });
        //设置标题
        mTopBar.setTitle("替班运单详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Only the evaluate button is handled. It opens the evaluation page only when is_evaluation is
     * exactly "0". A null or empty value, or any other value, does nothing, which matches the
     * evaluated label that loadData sets.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.gojudge:
                if (!Strings.isNullOrEmpty(order.getIs_evaluation())&&order.getIs_evaluation().equals("0")) {
                    startActivity(new Intent(OwnerAlreadyPayActivity.this, OrderJudgeActivity.class).putExtra("order", order));
                }
                break;
        }
    }

    /**
     * Copies order fields into the labels. Codes that match no branch leave that label with its
     * layout text. Each address shows only the text after its first comma, so "A,B,C" becomes
     * "B,C". With no comma, indexOf returns -1 and the whole string is shown.
     */
    private void loadData() {
        if (order != null) {
            fachetime.setText(order.getStart_time());

            startpose.setText(order.getFull_address_start().substring(order.getFull_address_start().indexOf(",") + 1, order.getFull_address_start().length()));
            targetpos.setText(order.getFull_address_end().substring(order.getFull_address_end().indexOf(",") + 1, order.getFull_address_end().length()));
            // A goods_type of "1" gets the first label, and any other value gets the second.
            goods_type.setText(order.getGoods_type().equals("1") ? "普货" : "危险品");
            // Driving codes "1" to "5" each map to their own label. Any other code leaves the
            // label unchanged.
            if (order.getDriving().equals("1")) {
                driving.setText("单驾");
            } else if (order.getDriving().equals("3")) {
                driving.setText("主驾");
            } else if (order.getDriving().equals("4")) {
                driving.setText("副驾");
            } else if (order.getDriving().equals("5")) {
                driving.setText("押运员");
            } else if (order.getDriving().equals("2")) {
                driving.setText("双驾");
            }

            remark.setText(order.getRemark());
            // The charging_type picks the unit suffix: 1 is per person per day, 2 is per hour and
            // 3 is per person per trip. For example, money 300 with type 1 shows "300元/人/天".
            if (order.getCharging_type() == 1) {
                fee.setText(order.getCharging_money() + "元/人/天");
            } else if (order.getCharging_type() == 2) {
                fee.setText(order.getCharging_money() + "元/小时");
            } else if (order.getCharging_type() == 3) {
                fee.setText(order.getCharging_money() + "元/人/趟");
            }
            licensetype.setText(order.getLicense_type());
            // An is_highway of 1 or 2 picks the route preference label. Other values leave the
            // label as it is.
            if (order.getIs_highway() == 1) {
                roadtype.setText("高速优先");
            } else if (order.getIs_highway() == 2) {
                roadtype.setText("国道优先");
            }
            // The three vehicle labels are written only when all three names are non-empty. If any
            // one is missing, none of them is set.
            if (!Strings.isNullOrEmpty(order.getConductor_name()) && !Strings.isNullOrEmpty(order.getCar_brand_name()) && !Strings.isNullOrEmpty(order.getModels_name())) {
                conductor.setText(order.getConductor_name());
                carBrand.setText(order.getCar_brand_name());
                models.setText(order.getModels_name());
            }

            // The main phone label shows the owner name. The number that mainPhone() dials comes
            // from main_phone instead.
            if (!Strings.isNullOrEmpty(order.getOwnername())) {
                mainPhone.setText(order.getOwnername());
            }
            // "0" shows the to-evaluate text, and any other non-empty value shows the evaluated
            // text. A null or empty value keeps the layout text.
            if (!Strings.isNullOrEmpty(order.getIs_evaluation())){
                if (order.getIs_evaluation().equals("0")){
                    gojudge.setText("去评价");
                }else {
                    gojudge.setText("已评价");
                }
            }
        }
    }
    //获取司机信息及评价
    public void getDriverInfo(){
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Gson gson=new Gson();
        AppPreferences mAppPreferences = new AppPreferences(this);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams("https://api.carshare.example/api-order/appOrder/getDriverInfo");
        params.addHeader("Authorization","bearer "+ mAppPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("123result==>",String.valueOf(result));
                // A null parse result returns early, and the dialog was already dismissed above.
                Result res = gson.fromJson(result,Result.class);
                if(res==null){
                    return;
                }
                if(res.getResp_code()==0) {
                    // The datas payload is re-serialized and parsed again into EvaluateDriverInfo.
                    // For example, volumes 12 and evaluate 95 produce "共接12单,好评率为95%".
                    EvaluateDriverInfo info = GsonUtils.json2Obj(GsonUtils.obj2Str(res.getDatas()),EvaluateDriverInfo.class);
                    if(info!=null) {
                        if (!Strings.isNullOrEmpty(info.getDriverName())){
                            mainName.setText( info.getDriverName());
                        }
                        mainEvaluate.setText("共接"+info.getVolumes()+"单,好评率为"+info.getEvaluate()+"%");
                    }
                    // On success the passenger section is hidden even when info is null. On any
                    // other code the driver section is hidden and the server's message is shown as
                    // a toast.
                    passengerLinearlayout.setVisibility(View.GONE);
                }else{
                    llDriverinfo.setVisibility(View.GONE);
                    ToastUtils.showShortToast(OwnerAlreadyPayActivity.this,res.getResp_msg());
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("123ex==>",ex.toString());
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(OwnerAlreadyPayActivity.this,"用户权限已失效，请重新登录");
                    new AppPreferences(OwnerAlreadyPayActivity.this).clear();
                    startActivity(new Intent(OwnerAlreadyPayActivity.this, LoginActivity.class));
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
    //拨打主班司机电话
    @OnClick(R.id.main_phone)
    public void mainPhone() {
        boolean isPermi = PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE);
        if (!isPermi) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
            return;
        }
        if (order != null && !Strings.isNullOrEmpty(order.getMain_phone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + order.getMain_phone());
            intent.setData(data);
            startActivity(intent);
        }
    }

    @OnClick(R.id.passenger_phone)
    public void passengerPhone() {
        boolean isPermi = PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE);
        if (!isPermi) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
            return;
        }
        if (order != null && !Strings.isNullOrEmpty(order.getPassenger_phone())) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:" + order.getPassenger_phone());
            intent.setData(data);
            startActivity(intent);
        }
    }
    /**
     * 底部分享列表
     */
    private void showSimpleBottomSheetGrid() {
        if (order == null || order.getOrder_id() == null || Strings.isNullOrEmpty(order.getFull_address_start())) {
            return;
        }
        String url = "http://vip.carshare.example/pages/share/order.html?id=" + order.getOrder_id();

        int lastComma = order.getFull_address_start().lastIndexOf(",");
        String beg = lastComma < 0 ? order.getFull_address_start() : order.getFull_address_start().substring(0, lastComma);
        String title = beg + " 招聘司机 点击查看";
        String cont = "每日更新车主招聘信息在线询价+接单，找工作就上好司机APP！";
        // Decoded once each time the sheet opens and shared by both items. It is final so the item
        // listener can capture it.
        final Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.shares_zhao);
        QMUIBottomSheet.BottomGridSheetBuilder dialog = new QMUIBottomSheet.BottomGridSheetBuilder(this);
        dialog.addItem(R.mipmap.icon_more_operation_share_friend, "微信好友", 0, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .addItem(R.mipmap.icon_more_operation_share_moment, "朋友圈", 1, QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE)
                .setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
                    @Override
                    public void onClick(QMUIBottomSheet dialog, View itemView) {
                        dialog.dismiss();
                        // The tag is the third argument given to addItem, 0 or 1. The same number
                        // goes as the last shareWeb argument to pick the share target.
                        int tag = (int) itemView.getTag();
                        switch (tag) {
                            case 0:
                                //微信好友
                                WxShareUtils.shareWeb(OwnerAlreadyPayActivity.this, "YOUR_WX_APP_ID", url, title, cont, thumb, 0);
                                break;
                            case 1:
                                //朋友圈
                                WxShareUtils.shareWeb(OwnerAlreadyPayActivity.this, "YOUR_WX_APP_ID", url, title, cont, thumb, 1);
                                break;
                        }
                    }
                })
                .build()
                .show();
    }
}
