/*
 * Shows a matched order passed in as a serialized PlaceOrder and lets the driver reveal the
 * owner's phone or grab the order. onCreate reads the "order" extra and fills the views from it
 * synchronously. It then starts two asynchronous lookups: a POST for the owner's rating, and a
 * geocode of the destination that stores latend/lonend and replaces the distance text. Every
 * server call is built by newRequest, which sends the whole current order as JSON with the stored
 * bearer token, and is answered through NetCallback, which forwards only resp_code 0 results. The
 * map button depends on latend from the geocode callback, so it shows a toast until that has
 * arrived.
 */
package com.bririvik.ayd.activity.order;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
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
import com.bririvik.ayd.activity.me.DriverChargeActivity;
import com.bririvik.ayd.model.EvaluateOwnerInfo;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Detail of a relief-driver order matching one of the driver's subscribed routes ("order" extra,
 * from DriverSubscriptionActivity). The driver can see the route, reveal the owner's phone
 * (getOrderPhone, paid) and grab the order (robOrder, then DriverCancelAndStartActivity).
 */
public class DriverOrderMatchActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.dateText)
    TextView dateText;
    @BindView(R.id.startPos)
    TextView startPos;
    @BindView(R.id.targetPos)
    TextView targetPos;
    @BindView(R.id.distances)
    TextView distances;
    @BindView(R.id.seeMapdetail)
    TextView seeMadetail;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.qiangdanBtn)
    QMUIButton qiangdanBtn;
    @BindView(R.id.remark)
    TextView remark;
    @BindView(R.id.driving)
    TextView driving;
    @BindView(R.id.goods_type)
    TextView goods_type;
    @BindView(R.id.licensetype)
    TextView licensetype;
    @BindView(R.id.roadtype)
    TextView roadtype;
    @BindView(R.id.ownerphone)
    TextView ownerphone;
    @BindView(R.id.callphone)
    ImageButton callphone;
    @BindView(R.id.header)
    ImageView header;
    @BindView(R.id.ownername)
    TextView ownername;
    @BindView(R.id.car_brand)
    TextView carBrand;
    @BindView(R.id.models)
    TextView models;
    @BindView(R.id.conductor)
    TextView conductor;
    @BindView(R.id.showphone)
    QMUIButton showphoneBtn;
    @BindView(R.id.main_evaluate)
    TextView mainEvaluate;

    /**
     * Dialog theme handed to QMUIDialog's create in confirm.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Order taken from the intent in onCreate; when it is null, the loaders and click handlers
     * return early. Its ownerphone is updated after a paid reveal, and its serialized form is the
     * body of every request.
     */
    PlaceOrder order;
    /**
     * Destination coordinates written by the geocode callback; they stay 0 until it succeeds, and
     * onViewClicked reads 0 as "not yet known".
     */
    double latend;
    double lonend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_order_match);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // Read before anything else, because every following step reads this order.
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        initTopBar();
        // loadData fills the views at once; getOwnerInfo and getLatlon only start requests whose
        // callbacks update the screen later.
        loadData();
        getOwnerInfo();
        getLatlon();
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
        // Both the title view returned by setTitle and the bar get 80 px of top padding, which
        // keeps the content below the translucent status bar set in onCreate.
        mTopBar.setTitle("订单详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void loadData() {
        if (order == null) {
            return;
        }
        dateText.setText(order.getStart_time());
        startPos.setText(order.getFull_address_start());
        targetPos.setText(order.getFull_address_end());
        distances.setText(order.getDistance());
        // Charging type 1 is priced per person per day and 3 per trip; any other value, null
        // included, leaves the fee view as the layout has it.
        if (order.getCharging_type() != null && order.getCharging_type() == 1) {
            fee.setText(order.getCharging_money() + "元/人/天");
        } else if (order.getCharging_type() != null && order.getCharging_type() == 3) {
            fee.setText(order.getCharging_money() + "元/人/趟");
        }
        remark.setText(order.getRemark());
        // Only goods type "1" is ordinary goods; any other value, null included, is shown as
        // dangerous goods.
        goods_type.setText("1".equals(order.getGoods_type()) ? "普货" : "危险品");
        driving.setText(order.getDriving_name());
        licensetype.setText(order.getLicense_type());
        // Is_highway 1 shows highway preferred; every other value shows national road preferred.
        roadtype.setText(order.getIs_highway() == 1 ? "高速优先" : "国道优先");
        ownername.setText(order.getOwnername());
        carBrand.setText(order.getCar_brand_name());
        models.setText(order.getModels_name());
        conductor.setText(order.getConductor_name());
        // The portrait is loaded through xUtils only when a URL is present, so the layout's
        // default image stays otherwise.
        if (!Strings.isNullOrEmpty(order.getPortraitImg())) {
            x.image().bind(header, order.getPortraitImg());
        }
        // The phone shows only once it has been paid for.
        boolean paid = !Strings.isNullOrEmpty(order.getPay_status()) && !order.getPay_status().equals("0")
                && !Strings.isNullOrEmpty(order.getOwnerphone());
        // Example: a pay_status of "0" or empty, or an empty phone, passes null, so the number is
        // blanked and the paid show-phone button offered; any other status with a phone shows the
        // number and the call button.
        showOwnerPhone(paid ? order.getOwnerphone() : null);
    }

    /**
     * Switches between exactly two states. A non-empty number fills the text, shows the call
     * button and hides the show-phone button; null or empty does the reverse. Used by loadData and
     * after a successful paid reveal.
     */
    private void showOwnerPhone(String phone) {
        boolean shown = !Strings.isNullOrEmpty(phone);
        ownerphone.setText(shown ? phone : "");
        callphone.setVisibility(shown ? View.VISIBLE : View.GONE);
        showphoneBtn.setVisibility(shown ? View.GONE : View.VISIBLE);
    }

    /**
     * Geocodes the destination, then shows the straight-line distance from the car's position.
     */
    private void getLatlon() {
        // The destination must contain a comma, because the query pieces below are cut at commas;
        // otherwise the distance stays as the order gave it.
        if (order == null || Strings.isNullOrEmpty(order.getFull_address_end()) || order.getFull_address_end().indexOf(",") < 0) {
            return;
        }
        String addresses = order.getFull_address_end();
        // The search is asynchronous; the listener runs once the geocoder answers.
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                if (i != AMapException.CODE_AMAP_SUCCESS || geocodeResult == null || geocodeResult.getGeocodeAddressList() == null
                        || geocodeResult.getGeocodeAddressList().size() == 0) {
                    return;
                }
                // Only the first candidate is used.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);
                latend = address.getLatLonPoint().getLatitude();
                lonend = address.getLatLonPoint().getLongitude();
                // The stored coordinates serve the map button even when the car's own position is
                // missing; the distance is replaced only when both car coordinates are present.
                if (!Strings.isNullOrEmpty(order.getCar_lat()) && !Strings.isNullOrEmpty(order.getCar_lng())) {
                    LatLng start = new LatLng(Double.parseDouble(order.getCar_lat()), Double.parseDouble(order.getCar_lng()));
                    // calculateLineDistance gives metres, so dividing by 1000 yields kilometres:
                    // 12345 m becomes 12.345, which is passed to round with 2.
                    float distanceKm = AMapUtils.calculateLineDistance(start, new LatLng(latend, lonend)) / 1000.f;
                    distances.setText("全程大约" + DriverCancelAndStartActivity.round(distanceKm, 2) + "公里");
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {

            }
        });
        // The address is the text after the last comma, and the city is the text between the first
        // and last comma: "A,B,C" queries "C" in "B". With one comma, as in "A,B", both indices
        // are 1, so Math.max makes the range 2..2, giving an empty city rather than a reversed
        // substring.
        geocoderSearch.getFromLocationNameAsyn(new GeocodeQuery(addresses.substring(addresses.lastIndexOf(",") + 1),
                addresses.substring(addresses.indexOf(",") + 1, Math.max(addresses.indexOf(",") + 1, addresses.lastIndexOf(",")))));
    }

    private void getOwnerInfo() {
        if (order == null) {
            return;
        }
        // The owner is identified by the order body itself.
        RequestParams params = newRequest("https://api.drivehire.example/api-order/appOrder/getOwnerInfo");
        NetUtil.postData(params, new NetCallback() {
            @Override
            void onResult(Result result) {
                // The untyped datas is written back to JSON and parsed as EvaluateOwnerInfo; a
                // null result leaves the rating text unchanged.
                EvaluateOwnerInfo ownerInfo = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), EvaluateOwnerInfo.class);
                if (ownerInfo != null) {
                    // A rating of 0 is shown as 100%: 7 volumes and evaluate 0 read
                    // "共发布7单,好评率为100%".
                    mainEvaluate.setText("共发布" + ownerInfo.getVolumes() + "单," + "好评率为" + (ownerInfo.getEvaluate() == 0 ? 100 : ownerInfo.getEvaluate()) + "%");
                }
            }
        });
    }

    /**
     * Both actions need the order, so clicks are ignored without one.
     */
    public void onViewClicked(View v) {
        if (order == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.seeMapdetail:
                // latend is non-zero only after the geocode callback ran; the coordinates travel
                // as strings.
                if (!Strings.isNullOrEmpty(order.getCar_lat()) && latend != 0) {
                    startActivity(new Intent(this, RouteSearchActivity.class)
                            .putExtra("latstart", order.getCar_lat())
                            .putExtra("lonstart", order.getCar_lng())
                            .putExtra("latend", String.valueOf(latend))
                            .putExtra("lonend", String.valueOf(lonend)));
                } else {
                    ToastUtils.showShortToast(this, "未获取坐标信息");
                }
                break;
            case R.id.qiangdanBtn:
                // The grab request is sent only after the driver confirms.
                confirm("抢单", "确认抢单吗？", new Runnable() {
                    @Override
                    public void run() {
                        robOrder();
                    }
                });
                break;
        }
    }

    /**
     * On resp_code 0, the same order object goes to DriverCancelAndStartActivity and this screen
     * finishes, so Back does not return to a grabbed order.
     */
    private void robOrder() {
        NetUtil.postData(newRequest("https://api.carpool.example/api-order/appOrder/robOrder"), new NetCallback() {
            @Override
            void onResult(Result result) {
                startActivity(new Intent(DriverOrderMatchActivity.this, DriverCancelAndStartActivity.class).putExtra("order", order));
                finish();
            }
        });
    }

    /**
     * Two steps: a confirmation warning that the number costs 5 coins, then getOrderPhone. A
     * shortage of coins arrives as a non-zero code, and NetCallback turns it into the recharge
     * prompt.
     */
    public void setShowPhone() {
        if (order == null) {
            return;
        }
        confirm("提示", "查看此联系方式将会扣除5个优车币，是否继续？", new Runnable() {
            @Override
            public void run() {
                NetUtil.postData(newRequest("https://api.carpool.example/api-order/appOrder/getOrderPhone"), new NetCallback() {
                    @Override
                    void onResult(Result result) {
                        PlaceOrder p = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), PlaceOrder.class);
                        if (p != null && !Strings.isNullOrEmpty(p.getOwnerphone())) {
                            // Kept on the order, so later request bodies carry the number too.
                            order.setOwnerphone(p.getOwnerphone());
                            showOwnerPhone(p.getOwnerphone());
                            // RefreshMoney goes out on the default EventBus for any subscriber
                            // tracking the coin balance.
                            EventBus.getDefault().post(new RefreshMoney());
                        }
                    }
                });
            }
        });
    }

    /**
     * Without CALL_PHONE, this only requests the permission and returns; the user has to tap again
     * once it is granted.
     */
    public void callPhone() {
        if (!PerminissionHelper.isHasPermission(this, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, Manifest.permission.CALL_PHONE);
            return;
        }
        // The number comes from the view, so nothing happens until a phone has been shown;
        // ACTION_DIAL opens the dialer with it filled in.
        if (order != null && !Strings.isNullOrEmpty(ownerphone.getText().toString())) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ownerphone.getText())));
        }
    }

    /**
     * Two-button dialog shared by the grab, the paid reveal and the recharge prompt; Cancel only
     * dismisses, and Confirm dismisses before running onConfirm.
     */
    private void confirm(String title, String message, final Runnable onConfirm) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确认", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        onConfirm.run();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * The order itself is the JSON body of every call on this screen.
     */
    private RequestParams newRequest(String url) {
        RequestParams params = new RequestParams(url);
        // The token is read from tray preferences on every call, so a login that replaced it is
        // picked up.
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        params.setAsJsonContent(true);
        // The order is serialized when the request is built, so changes such as a revealed phone
        // are included.
        params.setBodyContent(new Gson().toJson(order));
        return params;
    }

    /**
     * Hands a resp_code 0 result on; other codes are toasted ("余额不足" offers the recharge), and
     * an "Unauthorized" error logs out.
     */
    private abstract class NetCallback implements Callback.CommonCallback<String> {
        /**
         * Called only for a response whose resp_code is 0.
         */
        abstract void onResult(Result result);

        @Override
        public void onSuccess(String s) {
            // An empty body ends the call with no feedback.
            if (Strings.isNullOrEmpty(s)) {
                return;
            }
            Result result = new Gson().fromJson(s, Result.class);
            if (result.getResp_code() == 0) {
                onResult(result);
            } else if (result.getResp_msg() != null && result.getResp_msg().contains("余额不足")) {
                confirm("提示", "您的优车币余额不足，请充值后再进行联系", new Runnable() {
                    @Override
                    public void run() {
                        startActivity(new Intent(DriverOrderMatchActivity.this, DriverChargeActivity.class));
                    }
                });
            } else {
                ToastUtils.showShortToast(DriverOrderMatchActivity.this, result.getResp_msg());
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only an error whose message is exactly "Unauthorized" is handled here; it clears
            // every stored preference, the token included, opens the login screen and calls exit
            // on MyApplication.
            if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                ToastUtils.showShortToast(DriverOrderMatchActivity.this, "用户权限已失效，请重新登录");
                new AppPreferences(DriverOrderMatchActivity.this).clear();
                startActivity(new Intent(DriverOrderMatchActivity.this, LoginActivity.class));
                MyApplication.getInstance().exit();
            }
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }
}
