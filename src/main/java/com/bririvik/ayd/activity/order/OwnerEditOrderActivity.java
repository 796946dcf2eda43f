/*
 * Lets the owner edit an existing freight order received as the Serializable Intent extra "order",
 * then submits the edited order as JSON to the editOrder endpoint. loadData first copies the order
 * into the widgets and into shared fields: region ids, car position, car-attribute dictionaries,
 * and the license, driver and charging labels. Pickers, two selection dialogs, ChoosePosActivity
 * and EventBus events overwrite those fields, and editOrder validates and reads them. The activity
 * registers with EventBus in onCreate and unregisters in onDestroy, so the @Subscribe handlers
 * only run while the screen exists.
 */
package com.bririvik.ayd.activity.order;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.DateTimePicker;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Dialog.RemarkDialog;
import com.bririvik.ayd.Event.EditRemarkEvent;
import com.bririvik.ayd.Event.GetAddressForOwnerEditOrderEvent;
import com.bririvik.ayd.Event.OwnerEditEvent;
import com.bririvik.ayd.Event.OwnersOrderRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.bean.CityBeans;
import com.bririvik.ayd.model.DictModel;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.OwnersCar;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.PlaceOrderBefore;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.Results;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.Tool;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Screen for changing one order. Every network call carries the bearer token from the
 * "access_token" preference. An "Unauthorized" error clears all preferences, opens LoginActivity
 * and calls MyApplication's exit.
 */
public class OwnerEditOrderActivity extends BaseActivity {

    @BindView(R.id.top_bar)
    QMUITopBar mTopBar;

    @BindView(R.id.btn_editorder_confirm)
    QMUIButton editorderBtn;

    @BindView(R.id.tb_editorder_startplace)
    TextView startPlace;

    @BindView(R.id.tb_editorder_targetplace)
    TextView targetPlace;

    @BindView(R.id.carinfo)
    TextView carinfo;

    @BindView(R.id.et_editorder_startpos)
    TextView startPos;

    @BindView(R.id.money)
    EditText money;

    @BindView(R.id.tb_editorder_starttime)
    TextView startTime;

    @BindView(R.id.carAttrEdit)
    TextView carAttrEdit;

    /**
     * editOrder reads the checked button's label from this group to choose goods type 1 or 2.
     */
    @BindView(R.id.rbGroup)
    RadioGroup goodsType;
    @BindView(R.id.rb_commongoods)
    AppCompatRadioButton commongoods;
    @BindView(R.id.rb_dangerousgoods)
    AppCompatRadioButton dangerousgoods;

    /**
     * The order passed in by the caller; loadData reads its fields and editOrder copies only its
     * order id into the request body.
     */
    PlaceOrder orders;
    /**
     * Car position; loadData seeds it from the order's car lat/lng, and onActivityResult or the
     * GetAddressForOwnerEditOrderEvent handler overwrite it before editOrder sends it back as
     * strings.
     */
    double lat = 0;
    double lon = 0;
    /**
     * Address text last received for the car position; it is shown in startPos.
     */
    String addressStr;
    /**
     * Same object as this, assigned in onCreate; carInfo and initCheckBox use it to build dialogs
     * and views.
     */
    Context context;

    /**
     * Built by addCar from the plate numbers in list, with the standard spinner item and drop-down
     * layouts.
     */
    ArrayAdapter<String> arrayAdapter;

    @BindView(R.id.remark)
    TextView remark;

    /**
     * Region ids for start and destination: province, city and the district id kept in
     * coordinate_star/coordinate_end. They are set from the order, from the city picker or from
     * getAddress, and editOrder refuses to submit while either district id is empty.
     */
    String province_start;

    String province_end;
    String city_start;
    String city_end;
    String coordinate_star;
    String coordinate_end;

    /**
     * Reassigned to a new FlowRadioGroup each time addCheckBox builds the car-attribute dialog.
     */
    @BindView(R.id.brandGroup)
    FlowRadioGroup brandGroup;

    @BindView(R.id.cartypeGroup)
    FlowRadioGroup cartypeGroup;

    @BindView(R.id.longListGroup)
    FlowRadioGroup longListGroup;

    /**
     * These three groups are rebuilt by initCheckBox each time the driver-info dialog opens.
     */
    @BindView(R.id.drivertypeGroup)
    FlowRadioGroup drivertypeGroup;

    @BindView(R.id.licensetypeGroup)
    FlowRadioGroup licensetypeGroup;

    @BindView(R.id.chargingtypeGroup)
    FlowRadioGroup chargingtypeGroup;

    /**
     * Selected brand, car type and length entries. onCreate creates them empty, and loadData fills
     * in their values from the order. A checked button in the car-attribute dialog replaces them
     * with that button's tagged Dictdt, and editOrder sends their values.
     */
    private Dictdt brandDickt;
    private Dictdt CarTypeDict;
    private Dictdt longDict;

    /**
     * Copied from the order in loadData.
     */
    String conductor;

    /**
     * Cars returned by initCars' request; addCar turns them into plate strings.
     */
    List<OwnersCar> list;

    /**
     * Driver-info selections held as the displayed Chinese labels. licenseType is a comma-joined
     * list, while driverType and chargingType hold one label each. editOrder maps driverType and
     * chargingType back to numeric codes, and an empty chargingType blocks submission.
     */
    String licenseType = "";
    String driverType = "";
    String chargingType = "";

    /**
     * Binds views, wires the pickers, clears the stored region lists, creates the dictionary
     * holders and then fills the form from the order. loadData must come last because it writes
     * into the bound views and the holders created just before it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated twice. ButterKnife binds the second copy, v, and
        // setContentView(v) then replaces the first, so the bound views and @OnClick targets are
        // the ones actually displayed. initTopBar runs between the two calls and already needs
        // mTopBar bound.
        this.setContentView(R.layout.activity_owner_edit_order);
        MyApplication.getInstance().addActivity(this);
        View v = LayoutInflater.from(OwnerEditOrderActivity.this).inflate(R.layout.activity_owner_edit_order,null);
        ButterKnife.bind(this,v);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        this.setContentView(v);
        context = this;
        // Null when the extra is missing; loadData then leaves every field at its default.
        orders = (PlaceOrder) this.getIntent().getSerializableExtra("order");
        System.out.println("order===>"+orders);
        // The guard prevents a second registration, which EventBus rejects; onDestroy removes it
        // again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        startPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerPop(0,startPlace);
            }
        });


        targetPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerPop(1,targetPlace);
            }
        });

        // Default goods type; loadData switches to dangerous goods only when the order says "2".
        commongoods.setChecked(true);

        startTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateTimePicker(startTime);
            }
        });


        // Empties both stored region lists so getAddress and getAddressText find nothing left from
        // an earlier screen; a successful edit clears them again.
        AppPreferences app = new AppPreferences(this);
        app.put("startlist","");
        app.put("targetlist","");

        // The holders must exist before loadData, which calls setValue on them, and before
        // editOrder, which reads their values.
        brandDickt=new Dictdt();
        CarTypeDict=new Dictdt();
        longDict=new Dictdt();

        loadData();

    }

    /**
     * Unregisters before the superclass teardown, so no event handler runs against a destroyed
     * screen.
     */
    @Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The back button finishes the screen with a slide-out-right animation. The first setPadding
     * applies to whatever setTitle returns and the second to the bar itself, both with 80 px at
     * the top.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OwnerEditOrderActivity.this.finish();
                OwnerEditOrderActivity.this.overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("修改订单").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Copies the order onto the form. Goods type "1" or "2" selects the matching radio; any other
     * value keeps the default. Driving codes 1, 3, 4 and 5 map to the four driver labels; other
     * codes leave carinfo and driverType untouched. Charging type 1 and 3 append their labels,
     * while 2 or null add nothing.
     */
    private void loadData(){
        if(orders!=null){
            startPlace.setText(orders.getFull_address_start());
            targetPlace.setText(orders.getFull_address_end());
            if(orders.getGoods_type().equals("1")){
                commongoods.setChecked(true);
                dangerousgoods.setChecked(false);
            }else  if(orders.getGoods_type().equals("2")){
                commongoods.setChecked(false);
                dangerousgoods.setChecked(true);
            }
            if(orders.getDriving().equals("1")){
                carinfo.setText("单驾,");
                driverType = "单驾";
            }else if(orders.getDriving().equals("3")){
                carinfo.setText("主驾,");
                driverType = "主驾";
            }else  if(orders.getDriving().equals("4")){
                carinfo.setText("副驾,");
                driverType = "副驾";
            }else  if(orders.getDriving().equals("5")){
                carinfo.setText("押运员,");
                driverType = "押运员";
            }

            // carinfo is built in steps, and the license type is prepended last. For example,
            // driving "3", charging 1 and license "B2" give "主驾,", then "主驾,按天/人,", then
            // "B2,主驾,按天/人,".
            startTime.setText(orders.getStart_time());
            if(orders.getCharging_type()!=null){
                if(orders.getCharging_type()==1){
                    carinfo.setText(carinfo.getText().toString()+"按天/人,");
                    chargingType = "按天/人";
                }else if(orders.getCharging_type()==2){
                }else if(orders.getCharging_type()==3){
                    carinfo.setText(carinfo.getText().toString()+"按小时/人,");
                    chargingType = "按小时/人";
                }
            }
            carinfo.setText(carinfo.getText().toString());
            // Shows the stored amount as String.valueOf renders it, so a whole amount appears with
            // a ".0" suffix. editOrder re-parses this text and requires at least 200.
            money.setText(String.valueOf(orders.getCharging_money()));
            remark.setText(orders.getRemark());

            List<String> licenses = new ArrayList<>();
            licenses.add(orders.getPlate_number());

            // The order's car lat/lng must be numeric strings. Null makes Double.valueOf throw a
            // NullPointerException, and other text makes it throw a NumberFormatException, before
            // any later field is copied.
            lat = Double.valueOf(orders.getCar_lat());
            lon = Double.valueOf(orders.getCar_lng());

            // Copying the region ids lets editOrder pass its start and destination checks when the
            // user does not pick new regions.
            province_start = orders.getProvince_start();
            province_end = orders.getProvince_end();
            city_start = orders.getCity_start();
            city_end = orders.getCity_end();
            coordinate_star = orders.getCoordinate_star();
            coordinate_end = orders.getCoordinate_end();
            conductor = orders.getConductor();

            if(orders.getIs_highway()!=1){
                orders.getIs_highway();
            }

            if(!Strings.isNullOrEmpty(orders.getLicense_type())){
                carinfo.setText(orders.getLicense_type()+","+carinfo.getText().toString());
                licenseType = orders.getLicense_type();
            }

            // The names are shown, joined by ";", only when all three are present; otherwise the
            // text keeps its layout default.
            if(!Strings.isNullOrEmpty(orders.getCar_brand_name()) && !Strings.isNullOrEmpty(orders.getConductor_name()) &&
                    !Strings.isNullOrEmpty(orders.getModels_name())){
                carAttrEdit.setText(orders.getCar_brand_name()+";"+orders.getConductor_name()+";"+orders.getModels_name());
            }

                    // Restoring the three ids lets editOrder resend the order's existing car
                    // attributes when the car-attribute dialog is never opened.
                    if(!Strings.isNullOrEmpty(orders.getCar_brand()) && !Strings.isNullOrEmpty(orders.getConductor()) &&
                    !Strings.isNullOrEmpty(orders.getModels())){
                Log.e("Car_brand",orders.getCar_brand());
                Log.e("Conductor",orders.getConductor());
                Log.e("Model",orders.getCar_brand());
                brandDickt.setValue(orders.getCar_brand());
                CarTypeDict.setValue(orders.getModels());
                longDict.setValue(orders.getConductor());
            }
        }
    }

    /**
     * Only a user whose stored role id is "4" and who has non-empty "owners_info" triggers the
     * request. The body is an OwnersCar filter with is_busy "0" and audit_state "3". The result
     * lands asynchronously in list, so addCar sees cars only after onSuccess has run.
     */
    public void initCars(){
        AppPreferences app = new AppPreferences(this);
        Gson gson = new Gson();
        User user = gson.fromJson(app.getString("user_info", ""),User.class);
        if(user.getRoleId().equals("4")){
            String json = app.getString("owners_info", "");
            if(!Strings.isNullOrEmpty(json)){
                Owners owners = gson.fromJson(json, Owners.class);
                if(owners!=null){
                    owners.getOwners_id();
                    RequestParams params = new RequestParams("https://api.freight.example/api-ownersunaudited/appOwnersCar/getCarsByUserid");
                    params.addHeader("Authorization", "bearer " + app.getString("access_token", ""));
                    OwnersCar model = new OwnersCar();
                    model.setIs_busy("0");
                    model.setAudit_state("3");
                    params.setAsJsonContent(true);
                    params.setBodyContent(gson.toJson(model));
                    Log.e("yourtag",gson.toJson(model));
                    NetUtil.postData(params, new Callback.CommonCallback<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // A TypeToken is needed because Gson cannot recover the generic
                            // Results<OwnersCar> type from a class literal.
                            Type type = new TypeToken<Results<OwnersCar>>(){}.getType();
                            Results<OwnersCar> resultDatas = gson.fromJson(result,type);
                            if(resultDatas!=null){
                                 list = resultDatas.getDatas();
                            }
                        }

                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            // An authentication failure is recognised only by the exception
                            // message "Unauthorized"; every other error is dropped without
                            // feedback.
                            if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                                Toast.makeText(OwnerEditOrderActivity.this, "用户权限已失效,请重新登录", Toast.LENGTH_SHORT).show();
                                new AppPreferences(OwnerEditOrderActivity.this).clear();
                                startActivity(new Intent(OwnerEditOrderActivity.this,LoginActivity.class));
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

        }
    }

    /**
     * Rebuilds the adapter from scratch on each call; with no cars loaded yet, the adapter is
     * simply empty.
     */
    public void addCar(){
        List<String> carlist = new ArrayList<>();
        if(list!=null && !list.isEmpty()){
            for(OwnersCar car:list){
                carlist.add(car.getPlate_number());
            }
        }
        arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, carlist);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    /**
     * Checks run in a fixed order: start district, destination district, start time, amount, car
     * attributes, then charging type. The first failure shows a toast and returns. On success the
     * method builds a fresh PlaceOrder instead of changing orders, so the body carries only the
     * fields set below plus the original order id.
     */
    @OnClick(R.id.btn_editorder_confirm)
    public void editOrder(){
        if(Strings.isNullOrEmpty(coordinate_star)){
            ToastUtils.showShortToast(this,"请选择出发地！");
            return;
        }
        if(Strings.isNullOrEmpty(coordinate_end)){
            ToastUtils.showShortToast(this,"请选择目的地！");
            return;
        }
        if(Strings.isNullOrEmpty(startTime.getText().toString())){
            ToastUtils.showShortToast(this,"请选择发车时间！");
            return;
        }
        // The empty check comes first so parseDouble never sees empty text. For example, "199.5"
        // is rejected and "200" passes. Text that is not a number makes parseDouble throw rather
        // than show the toast.
        if(Strings.isNullOrEmpty(money.getText().toString()) || Double.parseDouble(money.getText().toString()) < 200){
            ToastUtils.showShortToast(this,"运输费用不能低于200元！");
            return;
        }
        if(longDict==null || CarTypeDict==null || brandDickt==null){
            ToastUtils.showShortToast(this,"请选择车辆信息");
            return;
        }

        if(Strings.isNullOrEmpty(chargingType)){
            ToastUtils.showShortToast(this,"请输入计费类型");
            return;
        }


        final AppPreferences app = new AppPreferences(this);
        final Gson gson = new Gson();
        final PlaceOrder order = new PlaceOrder();
        order.setOrder_id(orders.getOrder_id());
        order.setProvince_start(province_start);
        order.setProvince_end(province_end);
        order.setCity_start(city_start);
        order.setCity_end(city_end);
        order.setCoordinate_star(coordinate_star);
        order.setCoordinate_end(coordinate_end);
        order.setConductor(longDict.getValue());
        order.setModels(CarTypeDict.getValue());
        order.setCar_brand(brandDickt.getValue());

        // The goods code is derived from the checked button's label: "普货" gives 1, and any other
        // label gives 2. onCreate checks a button by default, so a checked id normally exists.
        String goods = ((RadioButton)findViewById(goodsType.getCheckedRadioButtonId())).getText().toString();
        if(goods.equals("普货")){
            order.setGoods_type(String.valueOf(1));
        }else {
            order.setGoods_type(String.valueOf(2));
        }
        // Highway flag and driver count are always sent as 1, whatever the original order held.
        order.setIs_highway(1);
        order.setLicense_type(licenseType);

        // Reverse of loadData's mapping: 单驾 gives 1, 主驾 gives 3, 副驾 gives 4 and 押运员 gives 5. An
        // empty or unknown label leaves driving unset on the new order.
        if(driverType.equals("单驾")){
            order.setDriving("1");
        }else if(driverType.equals("主驾")){
            order.setDriving("3");
        }else if(driverType.equals("副驾")){
            order.setDriving("4");
        }else if(driverType.equals("押运员")){
            order.setDriving("5");
        }

        order.setCharging_money(Double.parseDouble(money.getText().toString()));
        order.setStart_time(startTime.getText().toString());
        order.setCar_lat(String.valueOf(lat));
        order.setCar_lng(String.valueOf(lon));
        order.setCar_address(startPos.getText().toString());
        order.setRemark(remark.getText().toString());
        order.setDriver_number(1);

        // 按天/人 is sent as 1 and 按趟/人 as 3; any other label leaves charging type unset.
        if(chargingType.equals("按天/人")){
            order.setCharging_type(1);
        }else if(chargingType.equals("按趟/人")){
            order.setCharging_type(3);
        }

        // The loading dialog stays up until a callback dismisses it. onError, onCancelled and
        // onFinished all dismiss it, and onSuccess dismisses it directly only when the server
        // reports an error.
        RequestParams params = new RequestParams("https://api.freight.example/api-order/appOrder/editOrder");
        params.addHeader("Authorization", "bearer " + app.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any response body, successful or not, clears both stored region lists.
                AppPreferences appPreferences = new AppPreferences(OwnerEditOrderActivity.this);
                appPreferences.put("startlist","");
                appPreferences.put("targetlist","");

                Log.e("mytag",result);
                // resp_code 0 means success. The data is round-tripped through JSON to turn the
                // untyped payload into a PlaceOrderBefore. The method then posts
                // OwnersOrderRefreshEvent so order lists can reload, and finishes the screen. A
                // non-zero code shows the server's message and keeps the form open for another
                // try.
                if(!Strings.isNullOrEmpty(result)){
                    Result results = gson.fromJson(result,Result.class);
                    if(results.getResp_code()==0){
                        String json = gson.toJson(results.getDatas());
                        PlaceOrderBefore porders = gson.fromJson(json, PlaceOrderBefore.class);
                        Log.e("mytag",porders.toString());
                        if(porders!=null){
                            EventBus.getDefault().post(new OwnersOrderRefreshEvent());
                            ToastUtils.showShortToast(OwnerEditOrderActivity.this,"修改成功");
                            OwnerEditOrderActivity.this.finish();
                        }
                    }else{
                        ToastUtils.showShortToast(OwnerEditOrderActivity.this,results.getResp_msg());
                        tipDialog.dismiss();
                    }
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(OwnerEditOrderActivity.this,"用户权限已过期，请重新登录");
                    new AppPreferences(OwnerEditOrderActivity.this).clear();
                    startActivity(new Intent(OwnerEditOrderActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Request code 1 is passed, but onActivityResult selects results by resultCode alone.
     */
    @OnClick(R.id.et_editorder_startpos)
    public void onStartPosClicked() {
        startActivityForResult(new Intent().setClass(this, ChoosePosActivity.class), 1);
    }

    /**
     * Only result code 111 is handled. lat and lon default to 0 when their extras are absent, and
     * any other result code leaves the position unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 111) {
            lat = data.getDoubleExtra("lat", 0);
            lon = data.getDoubleExtra("lon", 0);
            addressStr = data.getStringExtra("address");
            startPos.setText(addressStr);
        }
    }

    /**
     * Formats the current time as "yyyy-MM-dd HH:mm" and cuts it at its separators. Year is the
     * text before the first '-', month lies between the two dashes, day runs up to the space, hour
     * lies between the space and ':', and minutes come after it. The picker allows dates from
     * today up to 31 December a hundred years later and any time from 00:00 to 23:59, starts on
     * the current moment, and writes the pick into the given view as "year-month-day hour:minute".
     */
    private void showDateTimePicker(final TextView editText) {
        Date today = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String todayStr = format.format(today);

        String year=todayStr.substring(0,todayStr.indexOf("-"));
        String month=todayStr.substring(todayStr.indexOf("-")+1,todayStr.lastIndexOf("-"));
        String day=todayStr.substring(todayStr.lastIndexOf("-")+1,todayStr.indexOf(" "));

        String hour=todayStr.substring(todayStr.lastIndexOf(" ")+1,todayStr.indexOf(":"));
        String minutes=todayStr.substring(todayStr.indexOf(":")+1,todayStr.length());
        DateTimePicker picker = new DateTimePicker(this, 3);
        picker.setDateRangeStart(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day));
        picker.setDateRangeEnd(Integer.valueOf(year)+100, 12, 31);
        picker.setSelectedItem(Integer.valueOf(year), Integer.valueOf(month), Integer.valueOf(day), Integer.valueOf(hour), Integer.valueOf(minutes));
        picker.setTimeRangeStart(0, 0);
        picker.setTimeRangeEnd(23, 59);
        picker.setOnDateTimePickListener(new DateTimePicker.OnYearMonthDayTimePickListener() {
            @Override
            public void onDateTimePicked(String year, String month, String day, String hour, String minute) {
                editText.setText(year +"-" + month + "-" + day + " " + hour + ":" + minute);
            }
        });
        picker.show();
    }

    /**
     * type 0 writes the picked ids into the start fields and any other value into the destination
     * fields. The district id becomes the coordinate id that editOrder requires. The view shows
     * "province-city-district".
     */
    private void showPickerPop(final int type,final TextView textView){
        JDCityPicker cityPicker=new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                textView.setText(province.getName()+"-"+city.getName()+"-"+district.getName());
                if(type==0){
                    province_start = province.getId();
                    city_start = city.getId();
                    coordinate_star = district.getId();
                }else{
                    province_end = province.getId();
                    city_end = city.getId();
                    coordinate_end = district.getId();
                }
                Log.e("provinceID",province.getId()+"");
                Log.e("cityID",city.getId()+"");
                Log.e("districtID",district.getId()+"");
            }


            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    /**
     * Resolves the stored region lists into ids. For each list, an entry with code 0 or of type
     * province or city clears all three ids of that side and stops. A county entry sets the
     * district id to its code, finds its city in MyApplication.allCitys by pcode, then finds that
     * city's province by the city's pcode. For example, county 30 with pcode 20, city 20 with
     * pcode 10 and province 10 give "30", "20" and "10".
     */
    public void getAddress(){
        AppPreferences appPreferences = new AppPreferences(this);
        String startlist = appPreferences.getString("startlist","");
        System.out.println("startlist111==>"+startlist);

        String targetlist = appPreferences.getString("targetlist","");
        System.out.println("targetlist111==>"+ targetlist);

        Gson gson = new Gson();
        if(startlist!=null && !startlist.equals("")){
            List<CityBeans> cityBeans = JSONObject.parseArray(JSONArray.parseArray(startlist).toJSONString(),CityBeans.class);
            List<CityBeans> resultData = MyApplication.allCitys;
            // Later county entries overwrite earlier ones, so the last county in the list wins
            // unless a clearing entry stops the loop first.
            int i=0;
            while (i < cityBeans.size()){
                //全国
                if(cityBeans.get(i).getCode()==0){
                    province_start = "";
                    city_start = "";
                    coordinate_star = "";
                    break;
                }

                //省
                if(cityBeans.get(i).getType().equals("province")){
                    province_start = "";
                    city_start = "";
                    coordinate_star = "";
                    break;
                }
                //市
                if(cityBeans.get(i).getType().equals("city")){
                    province_start = "";
                    city_start = "";
                    coordinate_star = "";
                    break;
                }
                //县
                if(cityBeans.get(i).getType().equals("county")){
                    coordinate_star = String.valueOf(cityBeans.get(i).getCode());
                    int city = cityBeans.get(i).getPcode();
                    //查找城市

                    for(int j=0;j<resultData.size();j++){
                        if(resultData.get(j).getCode()==city){
                            city_start = String.valueOf(resultData.get(j).getCode());
                            int province = resultData.get(j).getPcode();
                            //查找省份
                            for(int k=0;k<resultData.size();k++){
                                if(resultData.get(k).getCode()==province){
                                    province_start = String.valueOf(resultData.get(k).getCode());
                                    break;
                                }
                            }
                        }
                    }
                }
                i++;
            }
        }

        // In this loop the clearing branches return instead of break. That ends the whole method,
        // which is harmless only because the destination side is handled last.
        if(targetlist!=null && !targetlist.equals("")){
            List<CityBeans> targetbeans = JSONObject.parseArray(JSONArray.parseArray(targetlist).toJSONString(),CityBeans.class);
            List<CityBeans> resultData1 = MyApplication.allCitys;
            for(int i=0;i<targetbeans.size();i++){
                //全国
                if(targetbeans.get(i).getCode()==0){
                    province_end = "";
                    city_end = "";
                    coordinate_end = "";
                    return;
                }

                //省
                if(targetbeans.get(i).getType().equals("province")){
                    province_end = "";
                    city_end = "";
                    coordinate_end = "";
                    return;
                }
                //市
                if(targetbeans.get(i).getType().equals("city")){
                    province_end = "";
                    city_end = "";
                    coordinate_end = "";
                    return;
                }
                //县
                if(targetbeans.get(i).getType().equals("county")){
                    coordinate_end = String.valueOf(targetbeans.get(i).getCode());
                    int city = targetbeans.get(i).getPcode();
                    //查找城市

                    for(int j=0;j<resultData1.size();j++){
                        if(resultData1.get(j).getCode()==city){
                            city_end = String.valueOf(resultData1.get(j).getCode());
                            int province = resultData1.get(j).getPcode();
                            //查找省份
                            for(int k=0;k<resultData1.size();k++){
                                if(resultData1.get(k).getCode()==province){
                                    province_end = String.valueOf(resultData1.get(k).getCode());
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns each stored region list into display text. Names are joined with commas and the
     * trailing comma is removed, so names "X" and "Y" show as "X,Y". When the first entry has code
     * 0, nothing was appended and the text stays "全国".
     */
    public void getAddressText(){
        AppPreferences appPreferences = new AppPreferences(this);

        String startlist = appPreferences.getString("startlist","");
        System.out.println("startlist==>"+startlist);

        String targetlist = appPreferences.getString("targetlist","");
        System.out.println("targetlist==>"+targetlist);

        Gson gson = new Gson();
        if(startlist!=null && !startlist.equals("")){
            List<CityBeans> cityBeans = JSONObject.parseArray(JSONArray.parseArray(startlist).toJSONString(),CityBeans.class);
            StringBuffer address = new StringBuffer();
            for(int i=0;i<cityBeans.size();i++){
                //全国
                if(cityBeans.get(i).getCode()==0){
                   startPlace.setText("全国");
                    break;
                }

                address.append(cityBeans.get(i).getName()+",");
            }

            if(address.lastIndexOf(",")!=-1 && address.lastIndexOf(",")==address.length()-1){
                startPlace.setText(address.substring(0,address.lastIndexOf(",")));
            }
        }

        if(targetlist!=null && !targetlist.equals("")){
            List<CityBeans> cityBeans = JSONObject.parseArray(JSONArray.parseArray(targetlist).toJSONString(),CityBeans.class);
            StringBuffer address = new StringBuffer();
            for(int i=0;i<cityBeans.size();i++){
                //全国
                if(cityBeans.get(i).getCode()==0){
                    targetPlace.setText("全国");
                    break;
                }

                address.append(cityBeans.get(i).getName()+",");
            }

            if(address.lastIndexOf(",")!=-1 && address.lastIndexOf(",")==address.length()-1){
                targetPlace.setText(address.substring(0,address.lastIndexOf(",")));
            }
        }
    }

    /**
     * Only reads and logs the stored start list; nothing on screen changes when this event
     * arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(OwnerEditEvent event){
        AppPreferences appPreferences = new AppPreferences(this);
        String start = appPreferences.getString("startlist","");
        Log.e("startlist",start);
        System.out.println("执行了");
    }

    /**
     * Takes the car position chosen elsewhere. The coordinates are always overwritten, but the
     * displayed address changes only when the event carries a non-empty one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getAddress(GetAddressForOwnerEditOrderEvent event){
        System.out.println("执行了11");
        addressStr = event.address;
        lat = event.lat;
        lon = event.lon;
        if (!Strings.isNullOrEmpty(addressStr)) {
            startPos.setText(addressStr);
        }
    }

    /**
     * The dialog's choices arrive asynchronously from addCheckBox, so the dialog can show before
     * they appear. The positive button checks each holder in order: brand, type, length. On a
     * failure it keeps the dialog open through notClose; on success it writes "brand;type;length"
     * names and lets the dialog close through closeDialog.
     */
    @OnClick(R.id.carAttrEdit)
    public void onCarAttrEditClicked() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择车辆信息");

        View view = LayoutInflater.from(this).inflate(R.layout.carattr_layout, null);
        addCheckBox(view);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(brandDickt==null){
                    ToastUtils.showShortToast(OwnerEditOrderActivity.this,"请选择品牌");
                    notClose(dialog);
                }
                else if(CarTypeDict==null){
                    ToastUtils.showShortToast(OwnerEditOrderActivity.this,"请选择车型");
                    notClose(dialog);
                }
                else if(longDict==null){
                    ToastUtils.showShortToast(OwnerEditOrderActivity.this,"请选择车长");
                    notClose(dialog);
                }
               else {
                    carAttrEdit.setText(brandDickt.getName()+";"+CarTypeDict.getName()+";"+longDict.getName());
                    closeDialog(dialog);
                }
            }
        });
        builder.show();
    }

    /**
     * Fetches all dictionaries with an empty type filter and builds one group each from car_brand,
     * car_type and car_long. A group is added only when its list is non-empty. Every button is 70
     * by 35 dp and carries its Dictdt as a tag. Request failures leave the dialog without choices
     * and show nothing.
     */
    private void addCheckBox(View v){
        LinearLayout markLayout = (LinearLayout) v.findViewById(R.id.markgrid);
        LinearLayout typeLayout = (LinearLayout) v.findViewById(R.id.typeLayout);
        LinearLayout longLayout = (LinearLayout) v.findViewById(R.id.longLayout);

        RequestParams params = new RequestParams("https://api.freight.example/apps-center/apps/getAllDict");
        params.setAsJsonContent(true);
        Dictdt dictType = new Dictdt();
        dictType.setType("");
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        params.setBodyContent(GsonUtils.obj2Str(dictType));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!Strings.isNullOrEmpty(result)){
                Result results = GsonUtils.json2Obj(result,Result.class);
                if(results!=null){
                    Log.e("myresult",result);
                    // Round-trips the untyped data through JSON to map it onto DictModel's lists.
                    DictModel model = GsonUtils.json2Obj(GsonUtils.obj2Str(results.getDatas()),DictModel.class);
                    if(model!=null){
                        List<Dictdt> brandlist = model.getCar_brand();
                        Log.e("brandlist",String.valueOf(brandlist));
                        // Shared by all three groups, each of which fills the parent's width.
                        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        if(brandlist!=null && brandlist.size()>0){
                            brandGroup = new FlowRadioGroup(OwnerEditOrderActivity.this);
                            brandGroup.setLayoutParams(params);
                            brandGroup.setOrientation(RadioGroup.HORIZONTAL);
                            brandGroup.setGravity(Gravity.CENTER);
                            brandGroup.setPadding(5,5,5,5);
                            for(int i=0;i<brandlist.size();i++){
                                final RadioButton checkBox = new RadioButton(OwnerEditOrderActivity.this);
                                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                final Dictdt dict = brandlist.get(i);
                                checkBox.setGravity(Gravity.CENTER);
                                int padding = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this, 5);
                                checkBox.setPadding(padding, padding, padding, padding);
                                RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(Tool.dp2px(OwnerEditOrderActivity.this,70), Tool.dp2px(OwnerEditOrderActivity.this,35));
                                params1.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this,5);
                                params1.topMargin = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this,10);
                                checkBox.setTag(dict);
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        // Only a check event updates the holder, so it keeps the
                                        // most recently checked entry; unchecking changes nothing.
                                        if(isChecked){
                                            brandDickt = (Dictdt) checkBox.getTag();
                                        }
                                    }
                                });
                                // Removing the radio indicator leaves only the background drawable
                                // and the text to show each choice.
                                checkBox.setButtonDrawable(null);
                                checkBox.setText(dict.getName());
                                checkBox.setFitsSystemWindows(true);
                                checkBox.setLayoutParams(params1);
                                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                brandGroup.addView(checkBox);
                            }
                            markLayout.addView(brandGroup);
                        }

                        List<Dictdt> typelist = model.getCar_type();
                        if(typelist!=null && typelist.size()>0){
                            cartypeGroup = new FlowRadioGroup(OwnerEditOrderActivity.this);
                            cartypeGroup.setLayoutParams(params);
                            cartypeGroup.setOrientation(RadioGroup.HORIZONTAL);
                            cartypeGroup.setGravity(Gravity.CENTER);
                            for(int i=0;i<typelist.size();i++){
                                final RadioButton checkBox = new RadioButton(OwnerEditOrderActivity.this);
                                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                final Dictdt dict = typelist.get(i);
                                checkBox.setGravity(Gravity.CENTER);
                                int padding = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this, 5);
                                checkBox.setPadding(padding, padding, padding, padding);
                                RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(Tool.dp2px(OwnerEditOrderActivity.this,70), Tool.dp2px(OwnerEditOrderActivity.this,35));
                                params1.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this,5);
                                params1.topMargin = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this,10);
                                checkBox.setTag(dict);
                                checkBox.setButtonDrawable(null);
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if(isChecked){
                                            CarTypeDict = (Dictdt) checkBox.getTag();
                                        }
                                    }
                                });
                                checkBox.setText(dict.getName());
                                checkBox.setFitsSystemWindows(true);
                                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                checkBox.setLayoutParams(params1);
                                cartypeGroup.addView(checkBox);
                            }
                            typeLayout.addView(cartypeGroup);
                        }

                        List<Dictdt> longList = model.getCar_long();
                        if(longList!=null && longList.size()>0){
                            longListGroup = new FlowRadioGroup(OwnerEditOrderActivity.this);
                            longListGroup.setLayoutParams(params);
                            longListGroup.setOrientation(RadioGroup.HORIZONTAL);
                            longListGroup.setGravity(Gravity.CENTER);
                            for(int i=0;i<longList.size();i++){
                                final RadioButton checkBox = new RadioButton(OwnerEditOrderActivity.this);
                                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                final Dictdt dict = longList.get(i);
                                checkBox.setGravity(Gravity.CENTER);
                                int padding = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this, 5);
                                checkBox.setPadding(padding, padding, padding, padding);
                                RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(Tool.dp2px(OwnerEditOrderActivity.this,70), Tool.dp2px(OwnerEditOrderActivity.this,35));
                                params1.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this,5);
                                params1.topMargin = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this,10);
                                checkBox.setTag(dict);
                                checkBox.setButtonDrawable(null);
                                checkBox.setText(dict.getName());
                                checkBox.setFitsSystemWindows(true);
                                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                checkBox.setLayoutParams(params1);
                                // Checking a length button stores its tagged Dictdt in longDict,
                                // the value editOrder sends as conductor.
                                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                        if(isChecked){
                                            longDict = (Dictdt) checkBox.getTag();
                                        }
                                    }
                                });
                                longListGroup.addView(checkBox);
                            }
                            longLayout.addView(longListGroup);
                        }
                    }
                }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Uses reflection to set the private "mShowing" flag, declared on the dialog's superclass, to
     * false. This is paired with closeDialog, which sets it back to true. Any reflection failure
     * is printed and otherwise ignored, so the dialog then behaves as if this method had not run.
     */
    public void notClose(DialogInterface dialog){
        try {

            Field field = dialog.getClass()

                    .getSuperclass().getDeclaredField(

                            "mShowing" );

            field.setAccessible(true);

            // 将mShowing变量设为false，表示对话框已关闭

            field.set(dialog, false );

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Sets the same reflected "mShowing" flag back to true after a successful selection or on
     * cancel. Any failure is only printed.
     */
    public void closeDialog(DialogInterface dialog){
        try {

            Field field = dialog.getClass()

                    .getSuperclass().getDeclaredField(

                            "mShowing" );

            field.setAccessible(true);

            // 将mShowing变量设为true，允许对话框关闭

            field.set(dialog, true );

        } catch (Exception e) {

            e.printStackTrace();

        }
    }

    /**
     * Opens the remark editor with the current remark text; the edited text comes back through
     * EditRemarkEvent.
     */
    public void showRemark() {
        RemarkDialog dialog = new RemarkDialog(OwnerEditOrderActivity.this, R.style.remark_dialog, "EditOrder",remark.getText().toString()) {

        };
        dialog.show();

    }

    /**
     * EventBus picks this overload by its EditRemarkEvent parameter. It takes the text from the
     * "remark" preference, not from the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(EditRemarkEvent event){
        AppPreferences app = new AppPreferences(this);
        String content = app.getString("remark", "");
        remark.setText(content);
    }

    /**
     * Sizes the choice buttons from the screen width minus 70 dp, converted to dp. For example,
     * 1080 px at density 3 gives 1080 − 210 = 870 px, which is 290 dp. On confirm the trailing
     * comma is cut from licenseType, so "A1,B2," becomes "A1,B2", and carinfo shows
     * "license,driver,charging".
     */
    @OnClick(R.id.carinfo)
    public void carInfo(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择司机信息");

        View v = LayoutInflater.from(context).inflate(R.layout.carinfo_layout,null);

        AlertDialog alertDialog = builder.create();
        Display display = getWindowManager().getDefaultDisplay();
        alertDialog.getWindow().getAttributes();
        int with = (display.getWidth()-QMUIDisplayHelper.dp2px(context,70));
        int dpwith = QMUIDisplayHelper.px2dp(context,with);
        Log.e("dpwith",""+with);

        initCheckBox(v,dpwith);
        builder.setView(v);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                closeDialog(dialog);
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("linType",licenseType);
                Log.e("drivtype",driverType);
                Log.e("123",chargingType);
                Log.e("lastof",""+licenseType.lastIndexOf(","));
                if(licenseType.lastIndexOf(",")!=-1){
                    licenseType = licenseType.substring(0,licenseType.lastIndexOf(","));
                }
                carinfo.setText(licenseType+","+driverType+","+chargingType);
            }
        });
        builder.show();
    }

    /**
     * License options are CheckBoxes, so several can be chosen and each check appends "label," to
     * licenseType. Driver and charging options are RadioButtons holding one label each.
     * licenseType is reset here, while driverType and chargingType keep their previous values
     * until a new button is checked.
     */
    private void initCheckBox(View v,int width){
        List<String> licenselist = new ArrayList<>();
        licenselist.add("A1");
        licenselist.add("A2");
        licenselist.add("B1");
        licenselist.add("B2");
        licenselist.add("C1");
        licenselist.add("押运");

        List<String> drivertypelist = new ArrayList<>();
        drivertypelist.add("单驾");
        drivertypelist.add("主驾");
        drivertypelist.add("副驾");
        drivertypelist.add("押运员");

        List<String> chargingtypelist = new ArrayList<>();
        chargingtypelist.add("按天/人");
        chargingtypelist.add("按趟/人");

        licenseType = "";

        LinearLayout licenseTypeLayout = (LinearLayout) v.findViewById(R.id.licensetype);
        LinearLayout drivertypeLayout = (LinearLayout) v.findViewById(R.id.drivertype);
        LinearLayout chargingtypeLayout = (LinearLayout) v.findViewById(R.id.chargingtype);

        int padding = QMUIDisplayHelper.dp2px(OwnerEditOrderActivity.this, 5);

        // Four buttons share the row after a 25 dp allowance, and each is half as tall as it is
        // wide. With 290 dp, (290 − 25) / 4 = 66 in integer division, giving 66 dp by 33 dp.
        int params1width = (width-25)/4;
        int dpparams1width = Math.round(params1width);
        int dpparams1height = Math.round(params1width/2);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        licensetypeGroup = new FlowRadioGroup(context);
        licensetypeGroup.setLayoutParams(params);
        licensetypeGroup.setOrientation(RadioGroup.HORIZONTAL);
        licensetypeGroup.setGravity(Gravity.CENTER);
        for(int i=0;i<licenselist.size();i++){
            final CheckBox checkBox = new CheckBox(context);
            checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
            String data = licenselist.get(i);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setPadding(padding, padding, padding, padding);
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,dpparams1width), QMUIDisplayHelper.dp2px(context,dpparams1height));
            params1.leftMargin = QMUIDisplayHelper.dp2px(context,5);
            params1.topMargin = QMUIDisplayHelper.dp2px(context,10);
            checkBox.setTag(data);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Appends on every check, so checking the same option twice adds its label
                        // twice; unchecking removes nothing.
                        licenseType = licenseType+checkBox.getTag()+",";
                    }
                }
            });
            checkBox.setButtonDrawable(null);
            checkBox.setText(data);
            checkBox.setFitsSystemWindows(true);
            checkBox.setLayoutParams(params1);
            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            licensetypeGroup.addView(checkBox);
        }
        licenseTypeLayout.addView(licensetypeGroup);



        drivertypeGroup = new FlowRadioGroup(context);
        drivertypeGroup.setLayoutParams(params);
        drivertypeGroup.setOrientation(RadioGroup.HORIZONTAL);
        drivertypeGroup.setGravity(Gravity.CENTER);
        for(int i=0;i<drivertypelist.size();i++){
            final RadioButton checkBox = new RadioButton(context);
            checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
            String data = drivertypelist.get(i);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setPadding(padding, padding, padding, padding);
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,dpparams1width), QMUIDisplayHelper.dp2px(context,dpparams1height));
            params1.leftMargin = QMUIDisplayHelper.dp2px(context,5);
            params1.topMargin = QMUIDisplayHelper.dp2px(context,10);
            checkBox.setTag(data);
            checkBox.setButtonDrawable(null);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Stores the label itself; editOrder turns it back into a driving code.
                        driverType = (String) checkBox.getTag();
                    }
                }
            });
            checkBox.setText(data);
            checkBox.setFitsSystemWindows(true);
            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            checkBox.setLayoutParams(params1);
            drivertypeGroup.addView(checkBox);
        }
        drivertypeLayout.addView(drivertypeGroup);

        chargingtypeGroup = new FlowRadioGroup(context);
        chargingtypeGroup.setLayoutParams(params);
        chargingtypeGroup.setOrientation(RadioGroup.HORIZONTAL);
        chargingtypeGroup.setGravity(Gravity.CENTER);
        for(int i=0;i<chargingtypelist.size();i++){
            final RadioButton checkBox = new RadioButton(context);
            checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
            String data = chargingtypelist.get(i);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setPadding(padding, padding, padding, padding);
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,dpparams1width), QMUIDisplayHelper.dp2px(context,dpparams1height));
            params1.leftMargin = QMUIDisplayHelper.dp2px(context,5);
            params1.topMargin = QMUIDisplayHelper.dp2px(context,10);
            checkBox.setTag(data);
            checkBox.setButtonDrawable(null);
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if(isChecked){
                        // Stores the charging label, which editOrder requires to be non-empty and
                        // then maps to a code.
                        chargingType = (String) checkBox.getTag();
                    }
                }
            });
            checkBox.setText(data);
            checkBox.setFitsSystemWindows(true);
            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            checkBox.setLayoutParams(params1);
            chargingtypeGroup.addView(checkBox);
        }
        chargingtypeLayout.addView(chargingtypeGroup);
    }
}
