/*
 * Builds a driver recruitment post for an engineering vehicle and passes it to
 * OwnerEngineeringDetailActivity for the next step. onCreate binds the views, pre-fills the
 * contact fields from stored user data and starts getCarType, whose callback fills carTypeList and
 * items for the vehicle-type dialog. The pick dialogs and the region picker write their choices
 * into TextViews and fields. confirm then reads all of them back in a fixed order. An EventBus
 * subscription lets a ClosePlaceEngineerEvent finish this screen; it is registered in onCreate and
 * removed in onDestroy.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.ClosePlaceEngineerEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.RecruitVehicle;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerPlaceEngineeringActivity extends BaseActivity {
    QMUITopBar mTopBar;

    TextView driverType;

    TextView driverage;

    TextView transportfee;

    TextView area;

    EditText address;

    EditText remark;

    EditText name;

    EditText phone;

    QMUIButton confirmBtn;

    /**
     * Stays null until a getCarType response with resp_code 0 arrives; confirm reads the entry at
     * checkedIndex to get the vehicle type value.
     */
    private List<Dictdt> carTypeList;

    /**
     * Shared index into items and carTypeList. Both are filled by the same loop, so position i
     * names the same Dictdt in each. It starts at 0, so the type dialog pre-checks the first
     * entry.
     */
    private int checkedIndex = 0;

    /**
     * Labels for the vehicle-type dialog; null until the type list loads, and
     * showDialogByConductor does nothing while it is null.
     */
    private String[] items;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    QMUITipDialog tipDialog;

    Context context;

    AppPreferences appPreferences;

    User user;

    /**
     * These three codes are set only by a region picker selection, and confirm copies them into
     * the post.
     */
    private String province_code;

    private String city_code;

    private String area_code;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_vehicle);
        MyApplication.getInstance().addActivity(this);
        // The inflated view becomes the content and is the root ButterKnife binds from, so the
        // view fields are non-null only after the bind call.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_engineering_vehicle, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);
        context = this;
        appPreferences = new AppPreferences(context);

        // user_info holds a User as JSON. When it is missing or empty, user stays null and only
        // the phone field is filled, from the stored username.
        String userInfo = appPreferences.getString("user_info", "");
        if (!Strings.isNullOrEmpty(userInfo)) {
            Gson gson = new Gson();
            user = gson.fromJson(userInfo, User.class);
        }
        if (user != null) {
            phone.setText(user.getPhone());
            name.setText(user.getTrue_name());
        } else {
            phone.setText(appPreferences.getString("username", ""));
        }

        initTopBar();

        getCarType();

        // EventBus rejects registering the same subscriber twice, so registration happens only
        // when it has not already been done.
        if (!EventBus.getDefault().isRegistered(this))//加上判断
        {
            EventBus.getDefault().register(this);
        }
    }


    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> {
                    OwnerPlaceEngineeringActivity.this.finish();
                    OwnerPlaceEngineeringActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                }
        );
        // Both calls set the same top padding of 80 pixels on the top bar.
        mTopBar.setTitle("工程机械招聘").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }


    /**
     * Shows a loading tip, then posts a JSON body with type set to vehicle_type. The stored
     * access_token is sent as a query parameter. Results arrive on the callback below.
     */
    private void getCarType() {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();

        tipDialog.show();


        AppPreferences appPreferences = new AppPreferences(this);
        String access_token = appPreferences.getString("access_token", "");
        String url = "https://api.app.example/apps-center/apps/getAllDict?access_token=" + access_token;
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.addBodyParameter("type", "vehicle_type");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // An empty body returns before any parsing; the tip dialog is still closed in
                // onFinished.
                if (result == null || result.equals("")) {
                    return;
                }
                tipDialog.dismiss();
                Log.e("result", result);
                Gson gson = new Gson();
                Result apiResult = gson.fromJson(result, Result.class);
                // resp_code 0 is the success case. datas is turned back into a JSON string and its
                // vehicle_type array is read as Dictdt objects. Each name becomes one dialog
                // label, so a list of three types gives items of length 3.
                if (apiResult.getResp_code() == 0) {
                    String datas = GsonUtils.obj2Str(apiResult.getDatas());
                    JSONObject jsonObject = JSON.parseObject(datas);
                    String vehicleTypeList = jsonObject.getString("vehicle_type");
                    carTypeList = GsonUtils.json2ListObj(vehicleTypeList, Dictdt.class);
                    Log.e("carTypeList", carTypeList.toString());
                    items = new String[carTypeList.size()];
                    for (int i = 0; i < carTypeList.size(); i++) {
                        items[i] = carTypeList.get(i).getName();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                System.err.println(ex);
                // An Unauthorized failure wipes all stored preferences, including the token and
                // user_info. It then opens LoginActivity and exits the app through MyApplication.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerPlaceEngineeringActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(OwnerPlaceEngineeringActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(OwnerPlaceEngineeringActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            // xUtils calls onFinished after success, error or cancel, so the loading tip is
            // dismissed on every path.
            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Triggered by a click on driverType. The chosen label is shown there and its index is kept in
     * checkedIndex, which confirm later uses to look up the Dictdt value.
     */
    public void showDialogByConductor() {
        if (items == null) {
            return;
        }
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, (dialog, which) -> {
                    driverType.setText(items[which]);
                    checkedIndex = which;
                    dialog.dismiss();
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * The picker writes province-city-district names into area, for example "A-B-C", and stores
     * the three ids as codes. Cancelling keeps any earlier choice.
     */
    public void showPickerPop(TextView textView) {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        //设置监听返回的数据
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                area.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                Log.e("provinceID", province.getId() + "");
                Log.e("cityID", city.getId() + "");
                Log.e("districtID", district.getId() + "");

                province_code = province.getId();
                city_code = city.getId();
                area_code = district.getId();
            }

            @Override
            public void onCancel() {
            }
        });

        //展示
        cityPicker.showCityPicker();
    }

    /**
     * Checks the fields in screen order and stops at the first empty one with a toast naming it.
     * If a type is chosen but driving years are empty, only that toast shows and nothing is sent.
     * Values are copied into RecruitVehicle as each check passes.
     */
    public void confirm() {
        RecruitVehicle recruitVehicle = new RecruitVehicle();

        if (Strings.isNullOrEmpty(driverType.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择车辆类型");
            return;
        }

        // The vehicle type is stored as the Dictdt value, while the shown label goes into
        // vehicle_name.
        recruitVehicle.setVehicle_type(carTypeList.get(checkedIndex).getValue());
        recruitVehicle.setVehicle_name(driverType.getText().toString());

        if (Strings.isNullOrEmpty(driverage.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入驾龄");
            return;
        }

        recruitVehicle.setDriver_year(driverage.getText().toString());

        if (Strings.isNullOrEmpty(transportfee.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入薪资");
            return;
        }

        recruitVehicle.setSalary(transportfee.getText().toString());

        // area gets text only from a picker selection, so passing this check means the three codes
        // were set in the same selection.
        if (Strings.isNullOrEmpty(area.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择工作地点");
            return;
        }

        recruitVehicle.setProvince_code(province_code);
        recruitVehicle.setCity_code(city_code);
        recruitVehicle.setArea_code(area_code);
        recruitVehicle.setFull_address(area.getText().toString());


        if (Strings.isNullOrEmpty(address.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入详细地址");
            return;
        }

        recruitVehicle.setAddress(address.getText().toString());


        if (Strings.isNullOrEmpty(remark.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入工作描述");
            return;
        }

        recruitVehicle.setRemark(remark.getText().toString());

        if (Strings.isNullOrEmpty(name.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入姓名");
            return;
        }

        recruitVehicle.setOwner_name(name.getText().toString());


        if (Strings.isNullOrEmpty(phone.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入联系方式");
            return;
        }
        // Accepts 7 to 12 characters inclusive: an 11-digit number passes, and 6 or 13 characters
        // are rejected.
        if (phone.getText().length() < 7 || phone.getText().length() > 12) {
            ToastUtils.showShortToast(this, "请输入正确的联系方式");
            return;
        }

        recruitVehicle.setPhone(phone.getText().toString());

        // The post travels as an Intent extra, which needs RecruitVehicle to be Serializable or
        // Parcelable; state is passed as 1.
        startActivity(new Intent(this, OwnerEngineeringDetailActivity.class)
                .putExtra("recruitVehicle", recruitVehicle)
                .putExtra("state", 1));

    }

    /**
     * Delivered on the main thread, so another screen can close this one by posting
     * ClosePlaceEngineerEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(ClosePlaceEngineerEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * The dialog always pre-checks the first option, not the current one. The chosen label is
     * stored as the salary text exactly as shown.
     */
    public void showSingleChoiceDialog() {
        final String[] items = new String[]{"面议","1000元以下", "1000元到2000元", "2000元到3000元","3000元到5000元","5000元到8000元", "8000元到10000元", "10000元到15000元","15000元到20000元","20000元到25000元", "25000元以上"};
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(0)
                .addItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    transportfee.setText(items[which]);
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Same pattern as the salary dialog: option 0 is pre-checked and the label becomes the
     * driver_year text.
     */
    public void showSingleChoiceDriverAge() {
        final String[] items = new String[]{"不限","一年以上", "两年以上", "三年以上","五年以上"};
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(0)
                .addItems(items, (dialog, which) -> {
                    dialog.dismiss();
                    driverage.setText(items[which]);
                })
                .create(mCurrentDialogStyle).show();
    }
}
