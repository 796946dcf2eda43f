/*
 * Loads an existing machinery job-seeking post from the intent into the posting form and sends the
 * whole edited object back to the server. onCreate reads the post, starts the vehicle-type
 * dictionary request and fills the form. The vehicle-type dialog and the city picker write the
 * display fields together with the codes vehicle_type, province_code, city_code and area_code, and
 * confirm reads all of them. Saving posts a refresh event and closes the screen. An Unauthorized
 * network error clears stored preferences and sends the user to login.
 */
package com.bririvik.ayd.activity.job;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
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
import com.bririvik.ayd.Event.RefreshEngineerListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.PositionVehicle;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Edits a driver's machinery job-seeking post ("positionVehicle" extra, from
 * DriverEngineeringDetailActivity) on the form of DriverPlaceEngineeringActivity and saves it with
 * updatePositionVehicle.
 */
public class DriverEditEngineeringActivity extends BaseActivity {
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

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Index the vehicle-type dialog opens on: set to the post's own type once the dictionary
     * arrives, then to the last choice after each pick.
     */
    private int checkedIndex = 0;
    /**
     * items holds display names in the same order as carTypeList, so one dialog index selects both
     * the name and the Dictdt value; both stay null until the dictionary request succeeds.
     */
    private String[] items;
    private List<Dictdt> carTypeList;
    /**
     * Codes sent to the server; they start from the loaded post and change only when a picker
     * choice is made, while the text views show the matching names.
     */
    private String vehicle_type, province_code, city_code, area_code;

    /**
     * The post being edited; confirm mutates this same object and serializes it as the request
     * body, so fields the form does not show go back with their loaded values.
     */
    PositionVehicle positionVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_place_engineering);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        // May be null if the extra is absent; loadData and confirm then do nothing.
        positionVehicle = (PositionVehicle) getIntent().getSerializableExtra("positionVehicle");
        initTopBar();
        // Started before loadData, but its callback compares against vehicle_type as it stands
        // when the response arrives, to preselect the post's own type.
        getCarType();
        loadData();
        // The street-address row is hidden, so address is filled but confirm neither checks nor
        // copies it; the post keeps its loaded address.
        llAddress.setVisibility(View.GONE);
        confirmBtn.setText("确认修改");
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
        mTopbar.setTitle("修改工程机械求职").setPadding(0, 80, 0, 0);
        mTopbar.setPadding(0, 80, 0, 0);
    }

    private void loadData() {
        if (positionVehicle == null) {
            return;
        }
        driverType.setText(positionVehicle.getVehicle_name());
        vehicle_type = positionVehicle.getVehicle_type();
        area.setText(positionVehicle.getFull_address());
        province_code = positionVehicle.getProvince_code();
        city_code = positionVehicle.getCity_code();
        area_code = positionVehicle.getArea_code();
        address.setText(positionVehicle.getAddress());
        remark.setText(positionVehicle.getRemark());
        name.setText(positionVehicle.getDriver_name());
        phone.setText(positionVehicle.getPhone());
        // Any is_car value other than 1 selects the no-car button; confirm maps the choice back to
        // 1 or 0.
        haveCarGroup.check(positionVehicle.getIs_car() == 1 ? R.id.haveCar : R.id.notCar);
    }

    private void getCarType() {
        AppPreferences appPreferences = new AppPreferences(this);
        // This request carries the token as a query parameter, unlike the update call, which sends
        // it as a bearer header; an empty string is used if none is stored.
        RequestParams params = new RequestParams("https://api.example/apps-center/apps/getAllDict?access_token=" + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.addBodyParameter("type", "vehicle_type");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (Strings.isNullOrEmpty(result)) {
                    return;
                }
                Result resultObj = new Gson().fromJson(result, Result.class);
                if (resultObj.getResp_code() == 0) {
                    // datas is reserialized and read as a JSON object whose vehicle_type key holds
                    // the list of dictionary entries.
                    String jsonString = JSON.parseObject(GsonUtils.obj2Str(resultObj.getDatas())).getString("vehicle_type");
                    carTypeList = GsonUtils.json2ListObj(jsonString, Dictdt.class);
                    items = new String[carTypeList.size()];
                    for (int i = 0; i < carTypeList.size(); i++) {
                        items[i] = carTypeList.get(i).getName();
                        // Entries with a null value never match; if none matches, checkedIndex
                        // keeps its previous value (0 at first), so the dialog opens on the first
                        // type.
                        if (carTypeList.get(i).getValue() != null && carTypeList.get(i).getValue().equals(vehicle_type)) {
                            checkedIndex = i;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only Unauthorized is acted on; any other failure leaves items null, so the type
                // dialog will not open.
                onNetError(ex);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void showDialogByConductor() {
        // Returns silently until the dictionary has loaded.
        if (items == null) {
            return;
        }
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        driverType.setText(items[which]);
                        checkedIndex = which;
                        // which indexes items and carTypeList alike; picking the third name, for
                        // example, stores the value of carTypeList.get(2).
                        vehicle_type = carTypeList.get(which).getValue();
                        dialog.dismiss();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    public void showPickerPop(TextView view) {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Shown as province-city-district; confirm copies this text into full_address and
                // the three ids into the code fields.
                area.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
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
     * Checks the fields in form order like the posting form, then sends the edited post.
     */
    public void confirm() {
        if (positionVehicle == null) {
            return;
        }
        if (Strings.isNullOrEmpty(driverType.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择车辆类型");
            return;
        }
        if (Strings.isNullOrEmpty(area.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择工作地点");
            return;
        }
        if (Strings.isNullOrEmpty(remark.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入个人技能描述");
            return;
        }
        if (Strings.isNullOrEmpty(name.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入姓名");
            return;
        }
        String phoneText = phone.getText().toString();
        if (Strings.isNullOrEmpty(phoneText)) {
            ToastUtils.showShortToast(this, "请输入联系方式");
            return;
        } else if (phoneText.length() < 7 || phoneText.length() > 12) {
            ToastUtils.showShortToast(this, "请输入正确的联系方式");
            return;
        }
        // The codes come from the loaded post or the last picker choice, not from the displayed
        // text.
        positionVehicle.setVehicle_type(vehicle_type);
        positionVehicle.setVehicle_name(driverType.getText().toString());
        positionVehicle.setProvince_code(province_code);
        positionVehicle.setCity_code(city_code);
        positionVehicle.setArea_code(area_code);
        positionVehicle.setFull_address(area.getText().toString());
        positionVehicle.setRemark(remark.getText().toString());
        positionVehicle.setDriver_name(name.getText().toString());
        positionVehicle.setPhone(phoneText);
        positionVehicle.setIs_car(haveCarGroup.getCheckedRadioButtonId() == R.id.haveCar ? 1 : 0);

        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.app.example/apps-center/appPosition/updatePositionVehicle");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(positionVehicle));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (Strings.isNullOrEmpty(result)) {
                    return;
                }
                Result r = GsonUtils.json2Obj(result, Result.class);
                // On success, listeners are told to reload engineer lists before the screen
                // closes; otherwise the server message is shown and the form stays open for
                // another try.
                if (r.getResp_code() == 0) {
                    EventBus.getDefault().post(new RefreshEngineerListEvent());
                    finish();
                } else {
                    ToastUtils.showShortToast(DriverEditEngineeringActivity.this, r.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                onNetError(ex);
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
     * Handles only an Unauthorized message: it clears all stored preferences, opens login and
     * calls exit on the application. Other errors pass silently.
     */
    private void onNetError(Throwable ex) {
        if (ex != null && "Unauthorized".equals(ex.getMessage())) {
            ToastUtils.showShortToast(this, "用户权限已失效，请重新登录");
            new AppPreferences(this).clear();
            startActivity(new Intent(this, LoginActivity.class));
            MyApplication.getInstance().exit();
        }
    }
}
