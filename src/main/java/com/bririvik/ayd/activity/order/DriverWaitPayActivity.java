/*
 * Shows a completed relief-driver order from the "order" extra and lets the driver call the owner
 * or propose a new price. onCreate fills the views from the order, then posts it to fetch the
 * owner's rating and, when one is returned, a phone number. Editing is a chain of calls.
 * getPayInfo supplies the current amount, and showConfirm presents it for editing. consultPrice
 * then sends the whole-number price, after which MyOrderEvent is posted and the screen closes.
 * Every request goes through post, which adds the stored bearer token and hands only resp_code 0
 * results to a ResultHandler.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.Event.MyOrderEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.ConsultPrice;
import com.bririvik.ayd.model.EvaluateOwnerInfo;
import com.bririvik.ayd.model.OrderMoney;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The driver's view of a finished order waiting for the owner's payment ("order" extra, from
 * MyOrderFragment's 待付款 tab), the counterpart of OwnerWaitPayActivity. The edit button
 * re-proposes the price through consultPrice as DriverProcessActivity does.
 */
public class DriverWaitPayActivity extends BaseActivity {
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
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.driving)
    TextView driving;
    @BindView(R.id.goods_type)
    TextView goods_type;
    @BindView(R.id.ownerphone)
    TextView ownerphone;
    @BindView(R.id.callphone)
    ImageButton callphone;
    @BindView(R.id.licensetype)
    TextView licensetype;
    @BindView(R.id.roadtype)
    TextView roadtype;
    @BindView(R.id.editbtn)
    QMUIButton EditBtn;
    @BindView(R.id.ownername)
    TextView ownername;
    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.models)
    TextView models;
    @BindView(R.id.conductor)
    TextView conductor;
    @BindView(R.id.main_evaluate)
    TextView mainEvaluate;

    /**
     * Order taken from the intent; when it is null, loading and editing return early. Its order_id
     * keys the price proposal.
     */
    PlaceOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_wait_pay);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        initTopBar();
        loadData();
        getOwnerInfo();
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
        // The title view and the bar each get 80 px of top padding, below the translucent status
        // bar.
        mTopBar.setTitle("替班运单详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void loadData() {
        if (order == null) {
            return;
        }
        fachetime.setText(order.getStart_time());
        startpose.setText(order.getFull_address_start());
        targetpos.setText(order.getFull_address_end());
        // Goods type "1" is ordinary goods, and anything else is dangerous goods; charging type 1
        // is per day and 3 per trip, as on the matching screen.
        goods_type.setText("1".equals(order.getGoods_type()) ? "普货" : "危险品");
        driving.setText(order.getDriving_name());
        if (order.getCharging_type() != null && order.getCharging_type() == 1) {
            fee.setText(order.getCharging_money() + "元/人/天");
        } else if (order.getCharging_type() != null && order.getCharging_type() == 3) {
            fee.setText(order.getCharging_money() + "元/人/趟");
        }
        remark.setText(order.getRemark());
        licensetype.setText(order.getLicense_type());
        roadtype.setText(order.getIs_highway() == 1 ? "高速优先" : "国道优先");
        conductor.setText(order.getConductor_name());
        carBrand.setText(order.getCar_brand_name());
        models.setText(order.getModels_name());
        ownername.setText(order.getOwnername());
        // The order's phone is shown at once; getOwnerInfo may replace it later.
        ownerphone.setText(order.getOwnerphone());
    }

    private void getOwnerInfo() {
        if (order == null) {
            return;
        }
        // The whole order is the request body that identifies the owner.
        post("https://api.drivehire.example/api-order/appOrder/getOwnerInfo", new Gson().toJson(order), new ResultHandler() {
            @Override
            public void onResult(Result result) {
                EvaluateOwnerInfo ownerInfo = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), EvaluateOwnerInfo.class);
                if (ownerInfo != null) {
                    // An evaluate of 0 is shown as 100%.
                    mainEvaluate.setText("共发布" + ownerInfo.getVolumes() + "单," + "好评率为" + (ownerInfo.getEvaluate() == 0 ? 100 : ownerInfo.getEvaluate()) + "%");
                    // The phone is overwritten only by a non-empty value, so an empty reply keeps
                    // the order's number.
                    if (!Strings.isNullOrEmpty(ownerInfo.getPhone())) {
                        ownerphone.setText(ownerInfo.getPhone());
                    }
                }
            }
        });
    }

    /**
     * Without CALL_PHONE, this only requests the permission and returns, so the user taps again
     * after granting it.
     */
    public void callPhone() {
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
            return;
        }
        // This dials whatever the phone view holds, with no order check; ACTION_DIAL only opens
        // the dialer.
        if (!Strings.isNullOrEmpty(ownerphone.getText().toString())) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ownerphone.getText())));
        }
    }

    /**
     * Reads the current amounts, then lets the driver propose a whole-number price again.
     */
    public void editBtn() {
        if (order == null) {
            return;
        }
        // The reply is parsed into OrderMoney, which may be null; showConfirm then opens with
        // empty fields.
        post("https://api.service.example/api-order/appOrder/getPayInfo", new Gson().toJson(order), new ResultHandler() {
            @Override
            public void onResult(Result result) {
                showConfirm(GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), OrderMoney.class));
            }
        });
    }

    private void showConfirm(OrderMoney orderMoney) {
        // The dialog body has three inputs: the original amount, the amount to propose and a
        // remark.
        View view = LayoutInflater.from(this).inflate(R.layout.item_moneyinfo, null);
        final EditText amountMoney = view.findViewById(R.id.amountmoney);
        final EditText realityMoney = view.findViewById(R.id.realityMoney);
        final EditText remarkEdit = view.findViewById(R.id.remark);
        if (orderMoney != null) {
            // Example: an original price of 150.0 fills the amount with "150.0" and the proposal
            // with "150". Text after the last dot is dropped, so 150.5 also becomes "150",
            // truncated rather than rounded.
            String price = String.valueOf(orderMoney.getOriginal_price());
            amountMoney.setText(price);
            realityMoney.setText(price.indexOf(".") != -1 ? price.substring(0, price.lastIndexOf(".")) : price);
        }
        new AlertDialog.Builder(this, R.style.MyDialogStyle)
                .setTitle("请您核对金额")
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String money = realityMoney.getText().toString();
                        // Empty text or any dot is rejected. The AlertDialog button still closes
                        // the dialog, so the driver has to tap edit again.
                        if (Strings.isNullOrEmpty(money) || money.indexOf(".") != -1) {
                            ToastUtils.showShortToast(DriverWaitPayActivity.this, "请输入整数金额");
                            return;
                        }
                        ConsultPrice consultPrice = new ConsultPrice();
                        // order_id, the integer money and the remark are the whole payload, not
                        // the full order.
                        consultPrice.setOrder_id(order.getOrder_id());
                        consultPrice.setMoney(Integer.valueOf(money));
                        consultPrice.setRemark(remarkEdit.getText().toString());
                        post("https://api.service.example/api-order/appOrder/consultPrice", new Gson().toJson(consultPrice), new ResultHandler() {
                            @Override
                            public void onResult(Result result) {
                                ToastUtils.showShortToast(DriverWaitPayActivity.this, result.getResp_msg());
                                // MyOrderEvent goes out on the default EventBus for subscribers
                                // such as order lists, before this screen closes.
                                EventBus.getDefault().post(new MyOrderEvent());
                                finish();
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * Receives only results whose resp_code is 0; post handles every other outcome.
     */
    interface ResultHandler {
        void onResult(Result result);
    }

    private void post(String url, String body, final ResultHandler handler) {
        RequestParams params = new RequestParams(url);
        // The token is read from tray preferences on each request.
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(body);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty body ends the call silently.
                if (Strings.isNullOrEmpty(s)) {
                    return;
                }
                Result result = new Gson().fromJson(s, Result.class);
                if (result.getResp_code() == 0) {
                    handler.onResult(result);
                } else {
                    // A non-zero code shows the server's message as a toast, and the handler is
                    // not called.
                    ToastUtils.showShortToast(DriverWaitPayActivity.this, result.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An "Unauthorized" error clears all stored preferences, opens the login screen
                // and calls exit on MyApplication; every other error shows a generic network
                // toast.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(DriverWaitPayActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(DriverWaitPayActivity.this).clear();
                    startActivity(new Intent(DriverWaitPayActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(DriverWaitPayActivity.this, "网络异常，请稍后重试");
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
