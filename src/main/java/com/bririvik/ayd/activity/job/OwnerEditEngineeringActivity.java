/*
 * Lets an owner edit an existing vehicle recruitment post, which arrives in the intent as
 * "recruitVehicle". onCreate binds the layout and fills the form from that object through
 * loadData. It also starts a request for the vehicle type dictionary, whose names feed the type
 * picker. The pickers write into the text views and into vehicle_type and the three region codes,
 * and confirm later copies all of these onto the same recruitVehicle object. confirm validates
 * each field in turn, then posts the object as JSON; on success it finishes and posts two events.
 * Registering with EventBus in onCreate lets a ClosePlaceEngineerEvent close this screen, and
 * onDestroy unregisters it.
 */
package com.bririvik.ayd.activity.job;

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
import com.bririvik.ayd.Event.RefreshEngineerListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.RecruitVehicle;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerEditEngineeringActivity extends BaseActivity {
    //顶部栏
    QMUITopBar mTopBar;
    //车辆类型
    TextView driverType;
    //驾龄要求
    TextView driverage;
    //运费/月薪
    TextView transportfee;
    //工作地点
    TextView area;
    //工作地详细地址
    EditText address;
    //工作描述
    EditText remark;
    //车主名字
    EditText name;
    //联系电话
    EditText phone;
    //确认按钮
    QMUIButton confirmBtn;
    /**
     * Vehicle type names in the same order as carTypeList. It stays null until the dictionary
     * loads, and while it is null the type dialog does not open.
     */
    private String[] items;
    private List<Dictdt> carTypeList;
    /**
     * Dictionary value of the chosen type, sent alongside the shown name. It is set by loadData or
     * by the type dialog.
     */
    private String vehicle_type;
    /**
     * Region ids set by the city picker or by loadData, and copied onto recruitVehicle in confirm.
     */
    private String province_code;
    private String city_code;
    private String area_code;


    /**
     * Loading dialog for the dictionary request only; confirm builds its own local dialog.
     */
    QMUITipDialog tipDialog;

    /**
     * Index last chosen in the type dialog. It starts at 0, so the first type is preselected even
     * when the loaded post has another type.
     */
    private int checkedIndex = 0;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * The post being edited. confirm changes it in place and sends it whole, so fields not on this
     * form keep the values they arrived with.
     */
    RecruitVehicle recruitVehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_engineering_vehicle);
        // Registers the screen with the application object; the Unauthorized paths below call
        // exit() on that same object.
        MyApplication.getInstance().addActivity(this);
        // The layout is inflated into a view held here, so ButterKnife.bind can use it as the root
        // for lookups.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_engineering_vehicle,null);
        setContentView(view);

        ButterKnife.bind(this,view);

        QMUIStatusBarHelper.translucent(OwnerEditEngineeringActivity.this);

        // The caller must supply this extra, because the toString call on the next line throws on
        // null.
        recruitVehicle = (RecruitVehicle) getIntent().getSerializableExtra("recruitVehicle");
        Log.e("editrecruitVehicle",recruitVehicle.toString());

        initTopBar();
        // The request runs asynchronously while loadData fills the form at once, so the type name
        // shows before the picker's items exist.
        getCarType();
        loadData();
        // EventBus throws when an already registered subscriber registers again, so it is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        // Sets the button label in code, replacing whatever text the layout gives it.
        confirmBtn.setText("确认修改");
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Must follow finish(), so the closing screen slides out to the right while the
                // one below stays still.
                OwnerEditEngineeringActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80 pixel top padding pushes the bar's content below the translucent status bar set
        // in onCreate.
        mTopBar.setTitle("修改工程车辆招聘").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    private void getCarType() {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // The token falls back to an empty string if it was never stored. Here it goes in the
        // query string, while confirm sends it as a bearer header.
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams requestParams = new RequestParams("https://api.recruit.example/apps-center/apps/getAllDict" + "?access_token=" + appPreferences.getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        // Requests only the vehicle_type dictionary; the response's datas object holds that list
        // under the same key.
        requestParams.addBodyParameter("type","vehicle_type");
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves items null and the dialog is closed later by
                // onFinished.
                if (null != result && !result.equals("")) {
                    tipDialog.dismiss();
                    Log.e("result", result);
                    Gson gson = new Gson();
                    Result result1 = gson.fromJson(result, Result.class);
                    if (result1.getResp_code() == 0) {
                        // datas is re-serialized with Gson and read back with fastjson to pull out
                        // the vehicle_type array as a string, which is then parsed into Dictdt
                        // objects.
                        String t1 = JSON.parseObject(GsonUtils.obj2Str(result1.getDatas())).getString("vehicle_type");
                        carTypeList = GsonUtils.json2ListObj(t1, Dictdt.class);
                        Log.e("carTypeList", carTypeList.toString());
                        // If the dictionary holds three entries, items gets their three names in
                        // the same order, so index which in the dialog maps back to
                        // carTypeList.get(which).
                        items = new String[carTypeList.size()];

                        for (int i = 0; i < carTypeList.size(); i++) {
                            items[i] = carTypeList.get(i).getName();

                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                //直接打印异常信息
                System.err.println(ex);
                // Only an "Unauthorized" message logs the user out: all preferences are cleared,
                // the login screen opens and the application exits. Other errors are only logged.
                if (null!=ex&&"Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerEditEngineeringActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences1 = new AppPreferences(OwnerEditEngineeringActivity.this);
                    appPreferences1.clear();
                    startActivity(new Intent(OwnerEditEngineeringActivity.this, LoginActivity.class));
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

    public void showDialogByConductor() {
        // This returns without feedback while the dictionary has not loaded or its request failed.
        if (null == items) {
            return;
        }
        new QMUIDialog.CheckableDialogBuilder(this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        driverType.setText(items[which]);
                        checkedIndex = which;
                        dialog.dismiss();
                        // The value is read from carTypeList by the same index as the shown name,
                        // which keeps the two in step.
                        vehicle_type = carTypeList.get(checkedIndex).getValue();

                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    //选择工作地点
    public void showPickerPop(final TextView v_pickerview) {
        // The selection joins the names with dashes: province P, city C and district D give
        // "P-C-D" in area, and the three ids are stored for confirm.
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {

                area.setText(province.getName()+ "-" +city.getName() +"-"+  district.getName());
                //地区id
                Log.e("provinceID", province.getId()+"");
                Log.e("cityID", city.getId()+"");
                Log.e("districtID", district.getId()+"");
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
     * Checks fields in form order and stops at the first empty one. Fields before it have already
     * been written onto recruitVehicle: if remark is empty, type, age, salary, area and address
     * are set, but remark, name and phone are not.
     */
    public void confirm() {

        if (Strings.isNullOrEmpty(driverType.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择车辆类型");
            return;
        } else {
            recruitVehicle.setVehicle_type(vehicle_type);
            recruitVehicle.setVehicle_name(driverType.getText().toString());
        }
        if (Strings.isNullOrEmpty(driverage.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入驾龄");
            return;
        } else {
            recruitVehicle.setDriver_year(driverage.getText().toString());
        }
        if (Strings.isNullOrEmpty(transportfee.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入薪资");
            return;
        } else {
            recruitVehicle.setSalary(transportfee.getText().toString());
        }
        if (Strings.isNullOrEmpty(area.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择工作地点");
            return;
        } else {
            // These codes come from loadData unless the user picked a new place, so an unchanged
            // area resends the original ids.
            recruitVehicle.setProvince_code(province_code);
            recruitVehicle.setCity_code(city_code);
            recruitVehicle.setArea_code(area_code);
            recruitVehicle.setFull_address(area.getText().toString());
        }

        if (Strings.isNullOrEmpty(address.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入详细地址");
            return;
        } else {
            recruitVehicle.setAddress(address.getText().toString());
        }

        if (Strings.isNullOrEmpty(remark.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入工作描述");
            return;
        } else {
            recruitVehicle.setRemark(remark.getText().toString());
        }

        if (Strings.isNullOrEmpty(name.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入姓名");
            return;
        } else {
            recruitVehicle.setOwner_name(name.getText().toString());
        }

        if (Strings.isNullOrEmpty(phone.getText().toString())) {
            ToastUtils.showShortToast(this, "请输入联系方式");
            return;
        }else if (phone.getText().toString().length()<7||phone.getText().toString().length()>12){
            ToastUtils.showShortToast(this, "请输入正确的联系方式");
            return;
        }else {
            recruitVehicle.setPhone(phone.getText().toString());
        }

        // This local dialog shadows the field, so the dictionary request's dialog is left alone.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        RequestParams requestParams = new RequestParams("https://api.recruit.example/apps-center/appRecruit/updateRecruitVehicle");
        AppPreferences appPreferences = new AppPreferences(OwnerEditEngineeringActivity.this);
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        // The whole object is serialized, including ids and any fields this form does not show.
        requestParams.setBodyContent(GsonUtils.obj2Str(recruitVehicle));

        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // With an empty body nothing happens here, and onFinished only closes the dialog.
                if (!Strings.isNullOrEmpty(result)) {
                    tipDialog.dismiss();
                    Result result1 = GsonUtils.json2Obj(result, Result.class);
                    if (result1.getResp_code() == 0) {
                        finish();
                        // These events go to any subscribed screens; this activity's own
                        // refreshPos subscribes to the first one.
                        EventBus.getDefault().post(new ClosePlaceEngineerEvent());
                        EventBus.getDefault().post(new RefreshEngineerListEvent());
                    } else {
                        // On a non-zero code the server's message is shown and the form stays
                        // open, so the user can retry.
                        ToastUtils.showShortToast(OwnerEditEngineeringActivity.this, result1.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                if (null!=ex&&"Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerEditEngineeringActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(OwnerEditEngineeringActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(OwnerEditEngineeringActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * MAIN mode runs finish on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(ClosePlaceEngineerEvent event){
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so no event reaches it afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    private void loadData(){

        // Copies only non-empty values. vehicle_type and the region codes are copied along with
        // their display text, so confirm resends them when the user changes nothing.
        if (null!=recruitVehicle){
            if(!Strings.isNullOrEmpty(recruitVehicle.getVehicle_name())){
                driverType.setText(recruitVehicle.getVehicle_name());
                vehicle_type = recruitVehicle.getVehicle_type();
            }

            if(!Strings.isNullOrEmpty(recruitVehicle.getSalary())){
                transportfee.setText(recruitVehicle.getSalary());
            }

            if(!Strings.isNullOrEmpty(recruitVehicle.getFull_address())){
                area.setText(recruitVehicle.getFull_address());
                province_code = recruitVehicle.getProvince_code();
                city_code = recruitVehicle.getCity_code();
                area_code = recruitVehicle.getArea_code();
            }

            if(!Strings.isNullOrEmpty(recruitVehicle.getRemark())){
                remark.setText(recruitVehicle.getRemark());
            }

            if(!Strings.isNullOrEmpty(recruitVehicle.getOwner_name())){
                name.setText(recruitVehicle.getOwner_name());
            }
            if(!Strings.isNullOrEmpty(recruitVehicle.getPhone())){
                phone.setText(recruitVehicle.getPhone());
            }
            if(!Strings.isNullOrEmpty(recruitVehicle.getDriver_year())){
                driverage.setText(recruitVehicle.getDriver_year());
            }

            if(!Strings.isNullOrEmpty(recruitVehicle.getAddress())){
                address.setText(recruitVehicle.getAddress());
            }
        }
    }

    public void showSingleChoiceDialog() {
        // Salary choices are display strings, and the chosen text itself is what confirm sends as
        // the salary.
        final String[] items = new String[]{"面议","1000元以下", "1000元到2000元", "2000元到3000元", "3000元到5000元", "5000元到8000元", "8000元到10000元", "10000元到15000元", "15000元到20000元", "20000元到25000元", "25000元以上"};
        // This local index is always 0, so the dialog opens with the first option checked whatever
        // salary is shown.
        int checkedIndex = 0;
        new QMUIDialog.CheckableDialogBuilder(OwnerEditEngineeringActivity.this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        transportfee.setText(items[which]);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    public void showSingleChoiceDriverAge() {
        // Driver age options; as with salary, the chosen text is stored as is and the dialog
        // always opens on the first option.
        final String[] items = new String[]{"不限","一年以上", "两年以上", "三年以上", "五年以上"};
        int checkedIndex = 0;
        new QMUIDialog.CheckableDialogBuilder(OwnerEditEngineeringActivity.this)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        driverage.setText(items[which]);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
}
