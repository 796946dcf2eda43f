/*
 * Shows the details of an order handed in by the previous screen and, when the user confirms,
 * posts that order as JSON to the order service. onCreate reads the PlaceOrder from the "order"
 * intent extra, and loadData turns its codes into display text. A click on the confirm button
 * reaches onViewClicked through the view binding, and onViewClicked serialises the same order
 * object with Gson and sends it with the stored access token. The reply is parsed as a Result:
 * code 0 opens MainActivity, an "Unauthorized" error clears preferences and sends the user to
 * login, and the loading dialog is dismissed in each callback.
 */
package com.bririvik.ayd.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MainActivity;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.OwnersCar;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.ToastUtil;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerConfirmOrderActivity extends BaseActivity {

    // 视图由 OwnerConfirmOrderActivity_ViewBinding 绑定
    QMUITopBar topbar;
    TextView fachetime;
    TextView startpose;
    TextView targetpos;
    QMUIButton confirmBtn;
    TextView fee;
    TextView remark;
    TextView goodsType;
    TextView driving;
    TextView licensetype;
    TextView roadtype;
    TextView carBrand;
    TextView models;
    TextView conductor;
    private OwnersCar ownersCar;
    /**
     * Order to display and submit. It is null when the intent carried no "order" extra; then
     * loadData sets no text and the confirm button only shows a toast.
     */
    private PlaceOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail2);
        // Registers this screen in the application-wide list that
        // MyApplication.getInstance().exit() is later called on, when the session has expired.
        MyApplication.getInstance().addActivity(this);
        // Must come after setContentView, because the binding looks views up in the window's decor
        // view. initTopBar and loadData both use the bound fields, so they must come after this
        // call.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is missing, which is why loadData and
        // onViewClicked both check order for null.
        order = (PlaceOrder) intent.getSerializableExtra("order");
        ownersCar = (OwnersCar) intent.getSerializableExtra("car");
        loadData();
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        // The back button closes the screen and plays the slide-out-right exit animation instead
        // of the default transition.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("确认订单").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    private void loadData() {
        if (order != null) {
            fachetime.setText(order.getStart_time());
            // 只显示地址中第一个逗号之后的部分
            startpose.setText(order.getFull_address_start().substring(order.getFull_address_start()
                    .indexOf(",") + 1, order.getFull_address_start().length()));
            // Same trimming as for the start address: "a,b,c" becomes "b,c". With no comma,
            // indexOf gives -1, so the substring starts at 0 and the whole address is shown.
            targetpos.setText(order.getFull_address_end().substring(order.getFull_address_end()
                    .indexOf(",") + 1, order.getFull_address_end().length()));
            // Any goods_type other than "1", including an empty string, is shown as dangerous
            // goods.
            goodsType.setText(order.getGoods_type().equals("1") ? "普货" : "危险品");
            // Driving codes "1" to "5" each map to one label. Any other value leaves the driving
            // view unchanged.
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
            // charging_type picks the unit suffix. For example, money 300 with type 3 shows
            // "300元/人/趟". Types other than 1 to 3 leave fee unchanged.
            if (order.getCharging_type() == 1) {
                fee.setText(order.getCharging_money() + "元/人/天");
            } else if (order.getCharging_type() == 2) {
                fee.setText(order.getCharging_money() + "元/小时");
            } else if (order.getCharging_type() == 3) {
                fee.setText(order.getCharging_money() + "元/人/趟");
            }
            remark.setText(order.getRemark());
            licensetype.setText(order.getLicense_type());
            // Only the values 1 and 2 set a road preference; any other value leaves roadtype
            // unchanged.
            if (order.getIs_highway() == 1) {
                roadtype.setText("高速优先");
            } else if (order.getIs_highway() == 2) {
                roadtype.setText("国道优先");
            }
            // Conductor, brand and model are set only as a group. If any one of the three is null
            // or empty, none of the three views is updated.
            if (!Strings.isNullOrEmpty(order.getConductor_name()) && !Strings.isNullOrEmpty(order
                    .getCar_brand_name()) && !Strings.isNullOrEmpty(order.getModels_name())) {
                conductor.setText(order.getConductor_name());
                carBrand.setText(order.getCar_brand_name());
                models.setText(order.getModels_name());
            }
        }
    }

    /**
     * Click handler for confirmBtn, called through the binding's debouncing listener. It posts the
     * whole order as JSON, authorised with the access_token stored in AppPreferences. If no token
     * is stored, the header becomes just "bearer ".
     */
    public void onViewClicked() {
        if (order != null) {
            // The loading dialog is shown before the request. onSuccess dismisses it only when the
            // body parses to a Result, so an empty reply is left for onFinished to close.
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            final Gson gson = new Gson();
            RequestParams params = new RequestParams("https://api.ordersvc.example/api-" +
                    "order/appOrder/addOrder");
            AppPreferences appPreferences = new AppPreferences(this);
            params.addHeader("Authorization", "bearer " + appPreferences.getString("access_" +
                    "token", ""));
            // Gson writes the PlaceOrder's non-transient fields as the request body, and
            // setAsJsonContent marks that body as JSON.
            String json = gson.toJson(order);
            params.setAsJsonContent(true);
            params.setBodyContent(json);
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null or empty body is ignored here: no toast and no navigation.
                    if (!com.google.common.base.Strings.isNullOrEmpty(result)) {
                        Result result1 = gson.fromJson(result, Result.class);
                        if (result1 != null) {
                            tipDialog.dismiss();
                            // resp_code 0 shows the server's message and starts MainActivity
                            // without finishing this screen. Any other code only shows the message
                            // and stays here.
                            if (result1.getResp_code() == 0) {
                                ToastUtils.showShortToast(OwnerConfirmOrderActivity.this,
                                        result1.getResp_msg());
                                startActivity(new Intent(OwnerConfirmOrderActivity.this, MainActivity.class));
                            } else {
                                ToastUtils.showShortToast(OwnerConfirmOrderActivity.this,
                                        result1.getResp_msg());
                            }
                        } else {
                            tipDialog.dismiss();
                        }
                    }
                }

                /**
                 * 网络请求错误时调用
                 */
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    tipDialog.dismiss();
                    // Only an "Unauthorized" message logs the user out. Every other error closes
                    // the dialog and tells the user the order was not submitted.
                    if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(OwnerConfirmOrderActivity.this, "用户权限已失效," +
                                "请重新登录");
                        // Clears every stored preference, not just the token, before opening login
                        // and calling exit on the application.
                        AppPreferences appPreferences = new AppPreferences(OwnerConfirmOrderActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(OwnerConfirmOrderActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    } else {
                        ToastUtils.showShortToast(OwnerConfirmOrderActivity.this, "订单提交失败,请重试");
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException cex) {
                    tipDialog.dismiss();
                }

                @Override
                public void onFinished() {
                    // The dialog is dismissed here as well, so it also closes after an empty
                    // success body.
                    tipDialog.dismiss();
                }
            });
        } else {
            // Without an order, nothing is sent.
            ToastUtil.show(OwnerConfirmOrderActivity.this, "未获取到订单信息");
        }
    }
}
