/*
 * Collects an engineering-machinery driving job request in a form and hands it to
 * DriverEngineeringDetailActivity with status 1. onCreate prefills phone and name from the stored
 * user JSON, starts the vehicle-type dictionary request, and registers on EventBus so that a
 * ClosePlaceEngineerEvent finishes the screen. getCarType fills items and carTypeList,
 * showDialogByConductor sets checkedIndex, and showPickerPop sets the three region codes. confirm
 * then reads all of that shared state, so a vehicle type can only be chosen after the dictionary
 * has loaded. The click methods are reached through the view-binding class, not called from inside
 * this class.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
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
import com.bririvik.ayd.model.PositionVehicle;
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

public class DriverPlaceEngineeringActivity extends BaseActivity {
    QMUITopBar mTopbar;
    TextView driverType;
    TextView area;
    EditText address;
    EditText remark;
    EditText name;
    EditText phone;
    QMUIButton confirmBtn;
    LinearLayout llAddress;
    RadioButton haveCar;
    RadioButton notCar;
    RadioGroup haveCarGroup;

    /**
     * Theme passed to the checkable dialog's create call.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Index of the chosen vehicle type in both items and carTypeList, because both are built in
     * the same order; it starts at 0, and that is the row preselected the first time the dialog
     * opens.
     */
    private int checkedIndex = 0;
    private String[] items;//单选列表数据
    Context context;
    /**
     * Runs parallel to items: items[i] holds the name of carTypeList.get(i), and confirm reads the
     * value at the same index.
     */
    private List<Dictdt> carTypeList;


    /**
     * These stay null until a region is picked; confirm copies them into the request as they are.
     */
    private String province_code, city_code, area_code;
    QMUITipDialog tipDialog;

    AppPreferences appPreferences;


    /**
     * Null when no "user_info" JSON is stored, and then only the phone is prefilled.
     */
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_place_engineering);
        MyApplication.getInstance().addActivity(this);
        // Views are found inside this inflated root, so the bound fields stay null until
        // ButterKnife.bind has run.
        View mConvertView = LayoutInflater.from(this).inflate(R.layout.activity_driver_place_engineering, null);
        setContentView(mConvertView);
        ButterKnife.bind(this, mConvertView);
        QMUIStatusBarHelper.translucent(this);
        context = this;
        appPreferences = new AppPreferences(context);
        String userJson = appPreferences.getString("user_info", "");
        if (!Strings.isNullOrEmpty(userJson)) {
            user = new Gson().fromJson(userJson, User.class);
        }
        if (user != null) {
            phone.setText(user.getPhone());
            name.setText(user.getTrue_name());
        } else {
            // With no stored user object, the saved login username is used as the contact phone.
            phone.setText(appPreferences.getString("username", ""));
        }
        getCarType();
        initTopBar();

        // The guard is needed because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The address row is hidden, and confirm never reads the address field.
        llAddress.setVisibility(View.GONE);
    }


    private void initTopBar() {
        mTopbar.setBackgroundResource(R.mipmap.topbackground);
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // With the status bar made translucent, the 80-pixel top padding keeps the bar's content
        // below the status bar.
        mTopbar.setTitle("工程机械求职").setPadding(0, 80, 0, 0);
        mTopbar.setPadding(0, 80, 0, 0);
    }

    /**
     * Shows a loading dialog and posts type=vehicle_type with the stored access token; a
     * successful response fills the picker list.
     */
    private void getCarType() {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences mAppPreferences = new AppPreferences(context);
        String token = mAppPreferences.getString("access_token", "");
        String url = "https://api.example/apps-center/apps/getAllDict?access_token=" + token;
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.addBodyParameter("type", "vehicle_type");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // An empty body leaves items null, and the dialog is still dismissed in
                // onFinished.
                if (result == null || result.equals("")) {
                    return;
                }
                tipDialog.dismiss();

                Log.e("result", result);
                Result resultObj = new Gson().fromJson(result, Result.class);
                if (resultObj.getResp_code() == 0) {

                    // datas is serialized back to JSON so that its "vehicle_type" entry can be
                    // taken as an array string; a three-element array there gives a carTypeList
                    // and an items array of length 3.
                    String jsonString = JSON.parseObject(GsonUtils.obj2Str(resultObj.getDatas())).getString("vehicle_type");
                    carTypeList = GsonUtils.json2ListObj(jsonString, Dictdt.class);
                    Log.e("carTypeList", carTypeList.toString());
                    // items is assigned only when resp_code is 0, so any other code leaves it
                    // null.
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
                // An "Unauthorized" error clears every stored preference, opens the login screen
                // and exits the whole app; any other error only closes the loading dialog.
                if ((ex != null) && ("Unauthorized".equals(ex.getMessage()))) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences mAppPreferences = new AppPreferences(context);
                    mAppPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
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
     * 司机类型
     */
    public void showDialogByConductor() {
        // items is still null when the dictionary request failed or has not yet answered.
        if (items == null) {
            ToastUtils.showShortToast(context, "暂无车辆类型数据");
            return;
        }
        // Shows the checked row at checkedIndex; a tap writes that name into driverType and stores
        // its index for confirm.
        new QMUIDialog.CheckableDialogBuilder(context)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        driverType.setText(items[which]);
                        checkedIndex = which;
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    /**
     * Joins the three chosen names with hyphens for display, for example province P, city C and
     * district D become "P-C-D", and stores their ids for the request.
     */
    public void showPickerPop(TextView view) {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(context);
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
        cityPicker.showCityPicker();
    }

    /**
     * 确认提交
     */
    public void confirm() {
        // Checks vehicle type, region, skills, name and phone in that order, shows a toast for the
        // first one that fails and returns without navigating.
        PositionVehicle positionVehicle = new PositionVehicle();
        if (Strings.isNullOrEmpty(driverType.getText().toString())) {
            ToastUtils.showShortToast(context, "请选择车辆类型");
            return;
        } else {
            // checkedIndex selects the dictionary value that belongs to the displayed name,
            // because items was built from carTypeList in the same order.
            positionVehicle.setVehicle_type(carTypeList.get(checkedIndex).getValue());
            positionVehicle.setVehicle_name(driverType.getText().toString());
        }
        if (Strings.isNullOrEmpty(area.getText().toString())) {
            ToastUtils.showShortToast(context, "请选择工作地点");
            return;
        } else {
            positionVehicle.setProvince_code(province_code);
            positionVehicle.setCity_code(city_code);
            positionVehicle.setArea_code(area_code);
            positionVehicle.setFull_address(area.getText().toString());
        }


        if (Strings.isNullOrEmpty(remark.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入个人技能描述");
            return;
        } else {
            positionVehicle.setRemark(remark.getText().toString());
        }
        if (Strings.isNullOrEmpty(name.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入姓名");
            return;
        } else {
            positionVehicle.setDriver_name(name.getText().toString());
        }
        if (Strings.isNullOrEmpty(phone.getText().toString())) {
            ToastUtils.showShortToast(context, "请输入联系方式");
            return;
        } else if (phone.getText().toString().length() < 7 || phone.getText().toString().length() > 12) {
            ToastUtils.showShortToast(this, "请输入正确的联系方式");
            return;
        } else {
            positionVehicle.setPhone(phone.getText().toString());
        }
        // is_car is set only when one of the two buttons is checked; otherwise its setter is not
        // called.
        int id = haveCarGroup.getCheckedRadioButtonId();
        if (id == R.id.haveCar) {
            //有车
            positionVehicle.setIs_car(1);
        } else if (id == R.id.notCar) {
            positionVehicle.setIs_car(0);
        }
        //跳转详情页面

        startActivity(new Intent(context, DriverEngineeringDetailActivity.class).putExtra("positionVehicle", positionVehicle).putExtra("status", 1));


    }


    /**
     * Runs on the main thread whenever any poster sends ClosePlaceEngineerEvent, closing this
     * form.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(ClosePlaceEngineerEvent msg) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Matches the registration made in onCreate, so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
