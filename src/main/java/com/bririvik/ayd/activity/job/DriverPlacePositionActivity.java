/*
 * Collects a driver's job-seeking post (license types, years of driving, salary band, name, phone,
 * optional age, work location and remark), checks it, and passes the assembled Position to
 * DriverPositionDetailActivity with state 0. onCreate binds the form to a new Position prefilled
 * from stored user data. Picker dialogs write their choices into the TextViews, and onViewClicked
 * reads those views back into the bound Position. EventBus events reload the remark or close the
 * screen, so the registration in onCreate is paired with the unregister in onDestroy. Two
 * hand-built dialogs, a province–city–district selector and a vehicle-attribute selector fed by a
 * dictionary request, keep their state in view tags and activity fields.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Dialog.ZhaoPinDialog;
import com.bririvik.ayd.Event.ClosePlacePositionEvent;
import com.bririvik.ayd.Event.PlacePositionEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.databinding.ActivityDriverPlacePositionBinding;
import com.bririvik.ayd.model.DictModel;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.Myarea;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DriverPlacePositionActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.carType)
    TextView driverType;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.driverage)
    TextView driverage;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.confirm_btn)
    QMUIButton confirmBtn;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    /**
     * Loading indicator, created anew on each submit that passes validation and dismissed before
     * onViewClicked returns.
     */
    QMUITipDialog tipDialog;
    Context context;
    ActivityDriverPlacePositionBinding mBinding;
    /**
     * Built in addCheckBox only after the dictionary request succeeds, so it stays null until
     * then.
     */
    FlowRadioGroup brandGroup;
    LinearLayout selectedAreaLayout, areaLayout;
    FlowRadioGroup provinceGroup;
    /**
     * Comma-joined names of the regions accepted in showAreaDialog; it is reset to "" each time
     * that dialog opens.
     */
    String choosePos = "";
    FlowRadioGroup cityGroup;
    FlowRadioGroup areaGroup;
    private Position position;
    /**
     * Current level shown in the region dialog: 1 provinces, 2 cities, 3 districts. The level
     * builders set it, and the back control lowers it by one.
     */
    private int nowclass;
    private String startPos, targetPos;
    /**
     * selectAreaGroup holds one chip (a CheckBox) per chosen region, and each chip's tag is the
     * CityInfoBean it stands for. The positive button and every removal loop cast its children to
     * CheckBox.
     */
    com.bririvik.ayd.view.FlowRadioGroup cartypeGroup, longListGroup, selectAreaGroup;
    TextView clearArea, backToPreClass;
    /**
     * Last checked entry in each vehicle-attribute section. The confirm button of
     * showCarAttrDialog requires all three to be non-null, and nothing here resets them between
     * openings.
     */
    private Dictdt brandDickt, CarTypeDict, longDict;
    /**
     * One Myarea per region accepted in showAreaDialog: ortFromList when choosing the origin,
     * ortList when choosing the destination.
     */
    List<Myarea> ortFromList, ortList;
    ArrayList<CityInfoBean> posList;
    private CityInfoBean selectedAreas, selecedCity, selectedPro;
    AppPreferences appPreferences;
    /**
     * Filled when showAreaDialog is confirmed, as comma-joined ids per level, for example
     * province_start "11" or city_start "1101".
     */
    String province_start = "", city_start = "", coordinate_star = "";/*province_code和出发地*/
    String province_end = "", city_end = "", coordinate_end = "";/*province_code和目的地*/
    /**
     * Besides choosing the target strings, types == 1 adds the 全国 and 不限 tiles, and types == 0
     * limits the district selection to a single chip.
     */
    private int types;/*0为出发地，1为目的*/
    /**
     * String ids set by showPickerPop, parsed to int in onViewClicked.
     */
    String province_code, city_code, area_code;
    /**
     * Parsed from the "user_info" preference; it stays null when that preference is empty, and
     * onCreate then falls back to "username".
     */
    User user;

    /**
     * Sets up the bound form and fills name and phone before the user types anything.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // The layout must be inflated by data binding before ButterKnife.bind, or the @BindView
        // fields would find no views.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_driver_place_position);
        context = this;
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // EventBus throws if the same subscriber registers twice, so registration happens only
        // when not already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        appPreferences = new AppPreferences(context);
        String userinfo = appPreferences.getString("user_info", "");
        if (!Strings.isNullOrEmpty(userinfo)) {
            user = new Gson().fromJson(userinfo, User.class);
        }
        // An empty driver year gives the bound layout a non-null value to show.
        position = new Position();
        position.setDriverYear("");
        if (user != null) {
            phone.setText(user.getPhone());
            name.setText(user.getTrue_name());
            position.setPhone(user.getPhone());
            position.setDriverName(user.getTrue_name());
        } else {
            phone.setText(appPreferences.getString("username", ""));
            position.setPhone(appPreferences.getString("username", ""));
        }
        // onViewClicked reads this same instance back through getPositions and then overwrites its
        // fields from the views.
        mBinding.setPositions(position);
    }

    /**
     * Sets the bar background, a back button that finishes with a slide-out animation, and a
     * title.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        TextView textView = mTopBar.setTitle("司机求职");
        // The 80 px top padding on the title and the bar keeps them clear of the status bar, which
        // onCreate made translucent.
        textView.setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Each check runs only if the ones before it passed, so the first empty or invalid field shows
     * its toast and ends the method.
     */
    @OnClick(R.id.confirm_btn)
    public void onViewClicked() {
        position = mBinding.getPositions();
        if (Strings.isNullOrEmpty(driverType.getText().toString())) {
            ToastUtils.showShortToast(this, "请选择驾照类型");
        } else {
            // The license type is written before the later checks, so it stays on the Position
            // even when a later field fails.
            position.setLicenseType(driverType.getText().toString());
            if (Strings.isNullOrEmpty(driverage.getText().toString())) {
                ToastUtils.showShortToast(context, "请输入驾龄");
            } else if (Strings.isNullOrEmpty(transportfee.getText().toString())) {
                ToastUtils.showShortToast(context, "请输入薪资");
            } else if (Strings.isNullOrEmpty(name.getText().toString())) {
                ToastUtils.showShortToast(context, "请输入姓名");
            } else if (Strings.isNullOrEmpty(phone.getText().toString())) {
                ToastUtils.showShortToast(context, "请输入联系方式");
            } else if (phone.getText().toString().length() < 7 || phone.getText().toString().length() > 12) {
                ToastUtils.showShortToast(this, "请输入正确的联系方式");
            } else {
                // showPickerPop sets the area text and the three codes together, so a non-empty
                // area means those codes exist for the parsing below.
                if (Strings.isNullOrEmpty(area.getText().toString())) {
                    ToastUtils.showShortToast(context, "请选择工作地点");
                } else {
                    tipDialog = new QMUITipDialog.Builder(context)
                            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                            .setTipWord("正在加载")
                            .create();
                    tipDialog.show();
                    position.setDriverYear(driverage.getText().toString());
                    // Age is optional. When given, it must parse as an int, because
                    // Integer.valueOf throws NumberFormatException on anything else; the age is
                    // then asked for again.
                    if (!Strings.isNullOrEmpty(age.getText().toString())) {
                        try {
                            position.setAge(Integer.valueOf(age.getText().toString().trim()));
                        } catch (NumberFormatException e) {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(context, "请输入正确的年龄");
                            return;
                        }
                    }
                    position.setSalary(transportfee.getText().toString());
                    position.setDriverName(name.getText().toString());
                    position.setPhone(phone.getText().toString());
                    position.setRemark(remark.getText().toString());
                    // Integer.valueOf throws NumberFormatException if the picker id is not a plain
                    // integer.
                    position.setProvinceCode(Integer.valueOf(province_code));
                    position.setCityCode(Integer.valueOf(city_code));
                    position.setAreaCode(Integer.valueOf(area_code));
                    position.setAddressWork(area.getText().toString());
                    position.setAddressName(area.getText().toString());
                    // putExtra accepts the Position only as Serializable or Parcelable, and the
                    // detail screen gets its own copy of the values as they stand now.
                    startActivity(new Intent(this, DriverPositionDetailActivity.class).putExtra("position", position).putExtra("state", 0));
                    // The detail screen has already been started, so the loading dialog is visible
                    // only for a moment.
                    tipDialog.dismiss();
                }
            }
        }
    }

    /*弹出地区对话框*/
    private void showAreaDialog() {
        // Clears only the accumulators for the side being chosen, so the other side's earlier
        // result survives.
        if (types == 0) {/*选择出发地*/
            city_start = "";
            province_start = "";
            coordinate_star = "";
            ortFromList = new ArrayList<>();
        } else {/*选择目的*/
            city_end = "";
            province_end = "";
            coordinate_end = "";
            ortList = new ArrayList<>();
        }
        choosePos = "";
        Log.e("citystarts", city_start);

        posList = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择地区信息");
        View view = LayoutInflater.from(this).inflate(R.layout.area_layout, null);
        AlertDialog alertDialog = builder.create();
        WindowManager wm = this.getWindowManager();
        // Dialog content width is the screen width minus 70 dp, in dp. For example, 1080 px at
        // density 3 gives 1080 - 210 = 870 px, which is 290 dp.
        int marginPx = QMUIDisplayHelper.dp2px(context, 70);
        int width = wm.getDefaultDisplay().getWidth() - marginPx;
        int widthDp = QMUIDisplayHelper.px2dp(context, width);
        initAreaData(view, widthDp);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Reads the chips in their on-screen order, so choosePos and the id strings follow
                // the order of selection.
                if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
                    for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                        CheckBox radioButton = (CheckBox) selectAreaGroup.getChildAt(j);
                        CityInfoBean cityInfoBean = (CityInfoBean) radioButton.getTag();
                        posList.add(cityInfoBean);
                    }
                    if (posList != null && posList.size() > 0) {
                        for (int i1 = 0; i1 < posList.size(); i1++) {
                            // The separator depends on the item's place in the whole list, not
                            // within its level. Chips [province P, city C] give choosePos "P,C",
                            // province_start "P," and city_start "C".
                            choosePos += posList.get(i1).getName() + ((i1 == posList.size() - 1) ? "" : ",");
                            // Entries with an empty id are skipped. The 全国 tile carries id "0", so
                            // it is not skipped and reaches the final else branch.
                            if (!Strings.isNullOrEmpty(posList.get(i1).getId())) {
                                Log.e("citys", posList.get(i1).getName());
                                CityInfoBean cityInfoBean = posList.get(i1);
                                if (types == 0) {
                                    /*起始地点*/
                                    Myarea myarea = new Myarea();
                                    if (cityInfoBean.getType().equals("pro")) {
                                        province_start += posList.get(i1).getId() + ((i1 == posList.size() - 1) ? "" : ",");
                                    } else if (cityInfoBean.getType().equals("city")) {
                                        city_start += posList.get(i1).getId() + ((i1 == posList.size() - 1) ? "" : ",");
                                    } else if (cityInfoBean.getType().equals("area")) {
                                        myarea.setAreaCode(posList.get(i1).getId());
                                        coordinate_star += posList.get(i1).getId() + ((i1 == posList.size() - 1) ? "" : ",");
                                    } else {
                                        myarea.setAreaCode("");
                                        myarea.setCityCode("");
                                        myarea.setProvinceCode("");
                                        province_start = "";
                                        city_start = "";
                                        coordinate_star = "";
                                    }
                                    ortFromList.add(myarea);
                                } else {
                                    /*目的地点*/
                                    Myarea myarea = new Myarea();
                                    if (cityInfoBean.getType().equals("pro")) {
                                        myarea.setProvinceCode(posList.get(i1).getId());
                                        province_end += posList.get(i1).getId() + ((i1 == posList.size() - 1) ? "" : ",");
                                    } else if (cityInfoBean.getType().equals("city")) {
                                        myarea.setCityCode(posList.get(i1).getId());
                                        city_end += posList.get(i1).getId() + ((i1 == posList.size() - 1) ? "" : ",");
                                    } else if (cityInfoBean.getType().equals("area")) {
                                        myarea.setAreaCode(posList.get(i1).getId());
                                        coordinate_end += posList.get(i1).getId() + ((i1 == posList.size() - 1) ? "" : ",");
                                    } else {
                                        myarea.setAreaCode("");
                                        myarea.setCityCode("");
                                        myarea.setProvinceCode("");
                                        province_end = "";
                                        city_end = "";
                                        coordinate_end = "";
                                    }
                                    ortList.add(myarea);
                                }
                            }
                        }
                    }
                }
            }
        });
        builder.show();

    }

    /*省、市、区布局*/
    private void initAreaData(View view, int dpwith) {
        // Each call starts at the province level. The view is freshly inflated, so all grids here
        // belong to this dialog.
        nowclass = 1;
        /*展示已选择地区的布局*/
        selectedAreaLayout = view.findViewById(R.id.selectedArea);
        /*整个区域的布局*/
        areaLayout = view.findViewById(R.id.areaLayout);
        /*省级列表*/
        provinceGroup = view.findViewById(R.id.provinceGroup);
        /*城市列表*/
        cityGroup = view.findViewById(R.id.cityGroup);
        /*区域列表*/
        areaGroup = view.findViewById(R.id.areaGroup);
        /*已选中的省市区*/
        selectAreaGroup = view.findViewById(R.id.selectAreaGroup);
        /*清除已选中*/
        clearArea = view.findViewById(R.id.clearArea);
        /*回到上一级*/
        backToPreClass = view.findViewById(R.id.backToPreClass);
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            Log.e("viewcount", selectAreaGroup.getChildCount() + "");
            selectAreaGroup.removeAllViews();
        }
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes only the chips; the check states of the buttons in the level grids are
                // left as they are.
                selectAreaGroup.removeAllViews();
            }
        });
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going up a level empties the grid being left. initCityData and getAreaData
                // append buttons, so revisiting a level without removeAllViews would duplicate
                // them.
                if (nowclass == 3) {
                    nowclass -= 1;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                } else if (nowclass == 2) {
                    nowclass -= 1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(context, "您已经在第一级了");
                }
            }
        });
        List<CityInfoBean> list = CityListLoader.getInstance().getProListData();
        // Only the province list builds buttons; the city list is only logged.
        List<CityInfoBean> citylist = CityListLoader.getInstance().getCityListData();
        Log.e("prolist", list.toString());
        Log.e("citylist", citylist.toString());
        // Tile size in dp, four per row after 25 dp of margins, with integer division. With 290
        // dp: (290 - 25) / 4 = 66 wide and 66 / 2 = 33 high.
        int titleWidth = (dpwith - 25) / 4;
        int objwith = Math.round(titleWidth);
        float titleheight = (titleWidth / 2);
        int objheight = Math.round(titleheight);
        if (list != null && list.size() > 0) {
            if (types == 1) {
                addAllCountry(objwith, objheight);
            }
            for (int i = 0; i < list.size(); i++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
                radioButton.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                int mpadding = QMUIDisplayHelper.dp2px(context, 5);
                radioButton.setPadding(mpadding, mpadding, mpadding, mpadding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean cityInfoBean = list.get(i);
                // Tags the shared bean from CityListLoader in place: pid "0" and type "pro" mark a
                // top-level entry.
                cityInfoBean.setPid("0");
                cityInfoBean.setType("pro");
                radioButton.setTag(cityInfoBean);
                // Tapping a province records it, switches to the city grid and builds that grid.
                // The tapped button is passed as the view argument, which initCityData does not
                // read.
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPro = (CityInfoBean) radioButton.getTag();
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        initCityData(view, dpwith, (CityInfoBean) radioButton.getTag());
                    }
                });
                radioButton.setButtonDrawable(null);
                radioButton.setText(list.get(i).getName());
                radioButton.setFitsSystemWindows(true);
                radioButton.setLayoutParams(params);
                radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(radioButton);
            }
        }
    }

    /*市*/
    private void initCityData(View view, int dpwith, CityInfoBean province) {
        // Builds the city grid for the chosen province, with a 不限 tile for the whole province
        // first in destination mode.
        nowclass = 2;
        int titleWidth = (dpwith - 25) / 4;
        int objwith = Math.round(titleWidth);
        float titleheight = (titleWidth / 2);
        int objheight = Math.round(titleheight);
        List<CityInfoBean> citylist = province.getCityList();
        if (types == 1) {
            addAllProvince(objwith, objheight, province);
        }
        if (citylist != null && citylist.size() > 0) {
            for (int j = 0; j < citylist.size(); j++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
                radioButton.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                int mpadding = QMUIDisplayHelper.dp2px(context, 5);
                radioButton.setPadding(mpadding, mpadding, mpadding, mpadding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean cityInfoBean = citylist.get(j);
                cityInfoBean.setType("city");
                // The pid links each city back to its province.
                cityInfoBean.setPid(province.getId());
                radioButton.setTag(cityInfoBean);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selecedCity = (CityInfoBean) radioButton.getTag();
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        getAreaData(view, dpwith, (CityInfoBean) radioButton.getTag(), province);
                    }
                });
                radioButton.setButtonDrawable(null);
                radioButton.setText(citylist.get(j).getName());
                radioButton.setFitsSystemWindows(true);
                radioButton.setLayoutParams(params);
                radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(radioButton);
            }
        }
    }

    /*区域*/
    private void getAreaData(View view, int dpwith, CityInfoBean city, CityInfoBean province) {
        // Districts use CheckBoxes so several can be chosen, and they carry both parent ids (pid
        // city, ppid province).
        nowclass = 3;
        int titleWidth = (dpwith - 25) / 4;
        int objwith = Math.round(titleWidth);
        float titleheight = (titleWidth / 2);
        int objheight = Math.round(titleheight);
        List<CityInfoBean> citylist = city.getCityList();
        if (types == 1) {
            // addAllCity uses a CheckBox as well. Both the chip click and deleteTopLevel cast
            // every areaGroup child to CheckBox.
            addAllCity(objwith, objheight, city, province);
        }
        if (citylist != null && citylist.size() > 0) {
            for (int k = 0; k < citylist.size(); k++) {
                CheckBox radioButton = new CheckBox(context);
                radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
                radioButton.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                int mpadding = QMUIDisplayHelper.dp2px(context, 5);
                radioButton.setPadding(mpadding, mpadding, mpadding, mpadding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean cityInfoBean = citylist.get(k);
                cityInfoBean.setType("area");
                cityInfoBean.setPid(city.getId());
                cityInfoBean.setPpid(province.getId());
                radioButton.setTag(cityInfoBean);

                radioButton.setButtonDrawable(null);
                radioButton.setText(citylist.get(k).getName());
                radioButton.setFitsSystemWindows(true);
                radioButton.setLayoutParams(params);
                radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        // In origin mode, once any chip exists, a change on a district box shows a
                        // toast and forces the box unchecked.
                        if (types == 0 && selectAreaGroup.getChildCount() >= 1) {
                            ToastUtils.showShortToast(DriverPlacePositionActivity.this, "始发地只能选择一个");
                            radioButton.setChecked(false);
                        } else {
                            if (b) {
                                // Selecting a single district drops a whole-city selection: the
                                // city's chip is removed and its 不限 box unchecked.
                                deleteTopLevel(city);
                                CheckBox checkBox = new CheckBox(context);
                                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                checkBox.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                                // The chip shares the district's tag, which lets the removal loops
                                // match chips to grid boxes by id.
                                checkBox.setTag(radioButton.getTag());
                                if (types == 0) {
                                    selectedAreas = (CityInfoBean) checkBox.getTag();
                                }
                                int mpadding = QMUIDisplayHelper.dp2px(context, 5);
                                checkBox.setPadding(mpadding, mpadding, mpadding, mpadding);
                                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
                                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                                checkBox.setLayoutParams(params);
                                checkBox.setButtonDrawable(null);
                                checkBox.setText(radioButton.getText().toString());
                                checkBox.setFitsSystemWindows(true);
                                checkBox.setLayoutParams(params);
                                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                checkBox.setChecked(true);
                                selectAreaGroup.addView(checkBox);
                                // Tapping a chip finds the box with the same id in the grid now
                                // shown, removes the chip and unchecks that box. A chip whose
                                // district is not in that grid finds no match.
                                checkBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        CityInfoBean cityInfoBean1 = (CityInfoBean) checkBox.getTag();
                                        if (areaGroup.getChildCount() > 0) {
                                            for (int l = 0; l < areaGroup.getChildCount(); l++) {
                                                CheckBox checkBox1 = (CheckBox) areaGroup.getChildAt(l);
                                                CityInfoBean cityInfoBean2 = (CityInfoBean) checkBox1.getTag();
                                                if (cityInfoBean2.getId().equals(cityInfoBean1.getId())) {
                                                    selectAreaGroup.removeView(checkBox);
                                                    checkBox1.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Unchecking a district removes its chip, matched by id.
                                CityInfoBean cityInfoBeans = (CityInfoBean) radioButton.getTag();
                                for (int l = 0; l < selectAreaGroup.getChildCount(); l++) {
                                    CityInfoBean cityInfoBean = (CityInfoBean) selectAreaGroup.getChildAt(l).getTag();
                                    if (cityInfoBean.getId().equals(cityInfoBeans.getId())) {
                                        selectAreaGroup.removeViewAt(l);
                                    }
                                }
                            }
                        }

                    }
                });
                areaGroup.addView(radioButton);
            }
        }
    }

    /*选中全国*/
    private void addAllCountry(int objwith, int objheight) {
        // Adds the 全国 tile at the head of the province grid. Its tag has type "all", id "0" and an
        // empty city list.
        RadioButton radioButton = new RadioButton(context);
        radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
        radioButton.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
        int mpadding = QMUIDisplayHelper.dp2px(context, 5);
        radioButton.setPadding(mpadding, mpadding, mpadding, mpadding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        CityInfoBean cityInfoBean = new CityInfoBean();
        cityInfoBean.setCityList(new ArrayList<CityInfoBean>());
        cityInfoBean.setId("0");
        cityInfoBean.setName("全国");
        cityInfoBean.setType("all");
        radioButton.setTag(cityInfoBean);
        radioButton.setButtonDrawable(null);
        radioButton.setText("全国");
        radioButton.setFitsSystemWindows(true);
        radioButton.setLayoutParams(params);
        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(radioButton);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                // Builds a fresh chip on every change, whether checking or unchecking.
                CheckBox checkBox = new CheckBox(context);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                checkBox.setTag(radioButton.getTag());
                int mpadding = QMUIDisplayHelper.dp2px(context, 5);
                checkBox.setPadding(mpadding, mpadding, mpadding, mpadding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                checkBox.setLayoutParams(params);
                checkBox.setButtonDrawable(null);
                checkBox.setText(radioButton.getText().toString());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(params);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeAllViews();
                        radioButton.setChecked(false);
                    }
                });
                // Checking 全国 replaces every chip with the 全国 chip; both branches add it, and the
                // count check only decides whether to clear first.
                if (b) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        selectAreaGroup.removeAllViews();
                        selectAreaGroup.addView(checkBox);
                    } else {
                        selectAreaGroup.addView(checkBox);
                    }
                } else {
                    selectAreaGroup.removeView(checkBox);
                }
            }
        });
    }

    /*选中全部省*/
    private void addAllProvince(int objwith, int objheight, CityInfoBean province) {
        // Adds a 不限 tile at the head of the city grid, standing for the whole province. It reuses
        // the province bean, retyped as "pro", as its tag.
        RadioButton radioButton = new RadioButton(context);
        radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
        radioButton.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
        int mpadding = QMUIDisplayHelper.dp2px(context, 5);
        radioButton.setPadding(mpadding, mpadding, mpadding, mpadding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        province.setType("pro");
        radioButton.setTag(province);
        radioButton.setButtonDrawable(null);
        radioButton.setText("不限");
        radioButton.setFitsSystemWindows(true);
        radioButton.setLayoutParams(params);
        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(radioButton);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                checkBox.setTag(radioButton.getTag());
                int mpadding = QMUIDisplayHelper.dp2px(context, 5);
                checkBox.setPadding(mpadding, mpadding, mpadding, mpadding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                checkBox.setLayoutParams(params);
                checkBox.setButtonDrawable(null);
                checkBox.setText(province.getName());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(params);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeView(checkBox);
                        radioButton.setChecked(false);
                    }
                });
                // Checking 不限 removes chips for the province, each of its cities and each of their
                // districts, then adds the province chip. For example, a chip for district D of
                // city C in province P is replaced by one chip for P.
                if (b) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        if (province.getCityList() != null && province.getCityList().size() > 0) {
                            for (int v = 0; v < province.getCityList().size(); v++) {
                                CityInfoBean cityInfoBean = province.getCityList().get(v);
                                for (int k = 0; k < selectAreaGroup.getChildCount(); k++) {
                                    CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(k);
                                    CityInfoBean cityInfoBeans = (CityInfoBean) checkBox1.getTag();
                                    if (province.getId().equals(cityInfoBeans.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                    if (province.getCityList().get(v).getId().equals(cityInfoBeans.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                }
                                for (int k = 0; k < cityInfoBean.getCityList().size(); k++) {
                                    for (int i1 = 0; i1 < selectAreaGroup.getChildCount(); i1++) {
                                        CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(i1);
                                        CityInfoBean cityInfoBean1 = (CityInfoBean) checkBox1.getTag();
                                        if (cityInfoBean.getCityList().get(k).getId().equals(cityInfoBean1.getId())) {
                                            selectAreaGroup.removeView(checkBox1);
                                        }
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(checkBox);
                    } else {
                        selectAreaGroup.addView(checkBox);
                    }
                } else {
                    selectAreaGroup.removeView(checkBox);
                    radioButton.setChecked(false);
                }
            }
        });
    }

    /*选中全部市*/
    private void addAllCity(int objwith, int objheight, CityInfoBean city, CityInfoBean province) {
        // A CheckBox rather than a RadioButton, because areaGroup children are cast to CheckBox
        // elsewhere. Its tag is the city bean, retyped as "city".
        CheckBox radioButton = new CheckBox(context);
        radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
        radioButton.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
        int mpadding = QMUIDisplayHelper.dp2px(context, 5);
        radioButton.setPadding(mpadding, mpadding, mpadding, mpadding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        city.setType("city");
        radioButton.setTag(city);
        radioButton.setButtonDrawable(null);
        radioButton.setText("不限");
        radioButton.setFitsSystemWindows(true);
        radioButton.setLayoutParams(params);
        radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(radioButton);
        radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                CheckBox checkBox = new CheckBox(context);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                checkBox.setTag(radioButton.getTag());
                int mpadding = QMUIDisplayHelper.dp2px(context, 5);
                checkBox.setPadding(mpadding, mpadding, mpadding, mpadding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwith), QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                checkBox.setLayoutParams(params);
                checkBox.setButtonDrawable(null);
                checkBox.setText(city.getName());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(params);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeView(checkBox);
                        radioButton.setChecked(false);
                    }
                });
                // Checking 不限 removes chips for the parent province, the city and its districts,
                // and unchecks the matching district boxes. Each uncheck also runs that box's own
                // listener. The city chip is added last.
                if (b) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        for (int n = 0; n < selectAreaGroup.getChildCount(); n++) {
                            CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(n);
                            CityInfoBean cityInfoBean = (CityInfoBean) checkBox1.getTag();
                            if (cityInfoBean.getId().equals(province.getId())) {
                                selectAreaGroup.removeView(checkBox1);
                            }
                        }
                        if (city.getCityList() != null && city.getCityList().size() > 0) {
                            for (int i1 = 0; i1 < city.getCityList().size(); i1++) {
                                CityInfoBean areaInfo = city.getCityList().get(i1);
                                for (int k = 0; k < selectAreaGroup.getChildCount(); k++) {
                                    CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(k);
                                    CityInfoBean cityInfoBean = (CityInfoBean) checkBox1.getTag();
                                    if (city.getId().equals(cityInfoBean.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                    if (city.getCityList().get(i1).getId().equals(cityInfoBean.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                }
                                for (int n = 0; n < areaGroup.getChildCount(); n++) {
                                    CityInfoBean cityInfoBean = (CityInfoBean) areaGroup.getChildAt(n).getTag();
                                    if (areaInfo.getId().equals(cityInfoBean.getId())) {
                                        CheckBox checkBox2 = (CheckBox) areaGroup.getChildAt(n);
                                        checkBox2.setChecked(false);
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(checkBox);
                    } else {
                        selectAreaGroup.addView(checkBox);
                    }
                } else {
                    selectAreaGroup.removeView(checkBox);
                    radioButton.setChecked(false);
                }
            }
        });
    }

    /*删除上层数据*/
    private void deleteTopLevel(CityInfoBean obj) {
        /*如果选择的是县级，清除已选中的所属市级*/
        if (selectAreaGroup.getChildCount() > 0) {
            // The match is on the city id, which only the 不限 chip and 不限 box carry here, since
            // districts have their own ids.
            for (int v = 0; v < selectAreaGroup.getChildCount(); v++) {
                CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(v);
                CityInfoBean cityInfoBean = (CityInfoBean) checkBox.getTag();
                if (cityInfoBean.getId().equals(obj.getId())) {
                    selectAreaGroup.removeView(checkBox);
                }
            }
        }
        // Unchecking the 不限 box runs addAllCity's listener for the unchecked case.
        if (areaGroup.getChildCount() > 0) {
            for (int i1 = 0; i1 < areaGroup.getChildCount(); i1++) {
                CityInfoBean cityInfoBean = (CityInfoBean) areaGroup.getChildAt(i1).getTag();
                if (obj.getId().equals(cityInfoBean.getId())) {
                    CheckBox checkBox2 = (CheckBox) areaGroup.getChildAt(i1);
                    checkBox2.setChecked(false);
                }
            }
        }
    }

    /**
     * The vehicle-attribute dialog fills in asynchronously, because addCheckBox adds the three
     * sections only when the request returns.
     */
    public void showCarAttrDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择车辆信息");
        View view = LayoutInflater.from(this).inflate(R.layout.carattr_layout, null);
        AlertDialog alertDialog = builder.create();
        WindowManager wm = this.getWindowManager();
        final WindowManager.LayoutParams attr = alertDialog.getWindow().getAttributes();
        int marginPx = QMUIDisplayHelper.dp2px(this, 70);
        int width = wm.getDefaultDisplay().getWidth() - marginPx;
        int widthDp = QMUIDisplayHelper.px2dp(this, width);
        Log.e("dpwith", width + "");
        addCheckBox(view, widthDp);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Puts mShowing back to true so the cancel actually dismisses, even after an
                // earlier notClose.
                closeDialog(dialogInterface);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Missing brand, type or length each show a toast and keep the dialog open through
                // notClose; only a complete choice lets it close.
                if (brandDickt == null) {
                    ToastUtils.showShortToast(DriverPlacePositionActivity.this, "请选择品牌");
                    notClose(dialogInterface);
                } else {
                    if (CarTypeDict == null) {
                        ToastUtils.showShortToast(DriverPlacePositionActivity.this, "请选择车型");
                        notClose(dialogInterface);
                    } else {
                        if (longDict == null) {
                            ToastUtils.showShortToast(DriverPlacePositionActivity.this, "请选择车长");
                            notClose(dialogInterface);
                        } else {
                            closeDialog(dialogInterface);
                        }
                    }
                }
            }
        });
        builder.show();
    }

    /*初始化车辆品牌*/
    private void addCheckBox(View view, int dpwith) {
        LinearLayout markgrid = view.findViewById(R.id.markgrid);
        LinearLayout typeLayout = view.findViewById(R.id.typeLayout);
        LinearLayout longLayout = view.findViewById(R.id.longLayout);
        // POSTs a JSON Dictdt with an empty type, carrying the stored access token as a bearer
        // Authorization header.
        RequestParams params = new RequestParams("https://api.app-center.example/apps-center/apps/getAllDict");
        params.setAsJsonContent(true);
        Dictdt dictdt = new Dictdt();
        dictdt.setType("");
        int titleWidth = (dpwith - 25) / 4;
        int objwith = Math.round(titleWidth);
        Log.e("objwith", "" + objwith);
        float titleheight = (titleWidth / 2);
        int objheight = Math.round(titleheight);
        AppPreferences appPreferences = new AppPreferences(this);
        String mytoken = appPreferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer " + mytoken);
        params.setBodyContent(GsonUtils.obj2Str(dictdt));
        // Errors show a message. Cancellation and completion are not handled, and a failed
        // request leaves the three sections empty.
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!Strings.isNullOrEmpty(s)) {
                    // An empty or unparseable body leaves all three sections empty, with no
                    // message.
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    if (result != null) {
                        Log.e("myresult", s);
                        // Serializing getDatas back to JSON and parsing again converts whatever
                        // type it returns into a DictModel.
                        DictModel dictModel = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), DictModel.class);
                        if (dictModel != null) {
                            List<Dictdt> brandList = dictModel.getCar_brand();
                            Log.e("brandlist", String.valueOf(brandList));
                            // One match-parent, wrap-content layout shared by the three groups. It
                            // shadows the outer RequestParams named params.
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            if (brandList != null && brandList.size() > 0) {
                                brandGroup = new com.bririvik.ayd.view.FlowRadioGroup(DriverPlacePositionActivity.this);
                                brandGroup.setLayoutParams(params);
                                brandGroup.setOrientation(LinearLayout.HORIZONTAL);
                                brandGroup.setGravity(Gravity.CENTER);
                                for (int i = 0; i < brandList.size(); i++) {
                                    RadioButton checkBox = new RadioButton(DriverPlacePositionActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    Dictdt dict = brandList.get(i);
                                    checkBox.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                                    int mpadding = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 5);
                                    checkBox.setPadding(mpadding, mpadding, mpadding, mpadding);
                                    RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, objwith), QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, objheight));
                                    params1.leftMargin = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 5);
                                    params1.topMargin = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 10);
                                    checkBox.setTag(dict);
                                    // Only the checked direction is recorded, so the field holds
                                    // the most recently checked brand.
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            if (b) {
                                                brandDickt = (Dictdt) checkBox.getTag();
                                            }
                                        }
                                    });
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setText(dict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setLayoutParams(params1);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    brandGroup.addView(checkBox);
                                }
                                markgrid.addView(brandGroup);
                            }
                            List<Dictdt> typeList = dictModel.getCar_type();
                            if (typeList != null && typeList.size() > 0) {
                                // Same tile size and layout as the brand section; a check stores
                                // the entry in CarTypeDict.
                                cartypeGroup = new com.bririvik.ayd.view.FlowRadioGroup(DriverPlacePositionActivity.this);
                                cartypeGroup.setLayoutParams(params);
                                cartypeGroup.setOrientation(LinearLayout.HORIZONTAL);
                                cartypeGroup.setGravity(Gravity.CENTER);
                                for (int i = 0; i < typeList.size(); i++) {
                                    RadioButton checkBox = new RadioButton(DriverPlacePositionActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    Dictdt dict = typeList.get(i);
                                    checkBox.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                                    int mpadding = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 5);
                                    checkBox.setPadding(mpadding, mpadding, mpadding, mpadding);
                                    RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, objwith), QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, objheight));
                                    params1.leftMargin = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 5);
                                    params1.topMargin = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 10);
                                    checkBox.setTag(dict);
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            if (b) {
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
                            List<Dictdt> longList = dictModel.getCar_long();
                            if (longList != null && longList.size() > 0) {
                                // The length section follows the same pattern; a check stores the
                                // entry in longDict.
                                longListGroup = new com.bririvik.ayd.view.FlowRadioGroup(DriverPlacePositionActivity.this);
                                longListGroup.setLayoutParams(params);
                                longListGroup.setOrientation(LinearLayout.HORIZONTAL);
                                longListGroup.setGravity(Gravity.CENTER);
                                for (int i = 0; i < longList.size(); i++) {
                                    RadioButton checkBox = new RadioButton(DriverPlacePositionActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    Dictdt dict = longList.get(i);
                                    checkBox.setGravity(Gravity.CENTER);//可以实现checkbox文字剧中显示
                                    int mpadding = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 5);
                                    checkBox.setPadding(mpadding, mpadding, mpadding, mpadding);
                                    RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, objwith), QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, objheight));
                                    params1.leftMargin = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 5);
                                    params1.topMargin = QMUIDisplayHelper.dp2px(DriverPlacePositionActivity.this, 10);
                                    checkBox.setTag(dict);
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setText(dict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    checkBox.setLayoutParams(params1);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                            if (b) {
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
            public void onError(Throwable throwable, boolean b) {
                Log.e("getAllDict", String.valueOf(throwable));
                ToastUtils.showShortToast(DriverPlacePositionActivity.this, "车辆信息加载失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Writes true into the private mShowing field declared on android.app.Dialog. Paired with
     * notClose, which writes false into the same field. Any failure to find or set the field is
     * caught and only printed.
     */
    public void closeDialog(DialogInterface myDialog) {
        try {
            Field field = android.app.Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            // Restoring true lets the dismiss that follows the button handler run normally.
            field.set(myDialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The platform's dismiss path returns early when mShowing is false, so after the AlertDialog
     * button handler returns, its automatic dismiss does nothing and the dialog stays open.
     */
    public void notClose(DialogInterface myDialog) {
        try {
            Field field = android.app.Dialog.class.getDeclaredField("mShowing");
            field.setAccessible(true);
            //   将mShowing变量设为false，表示对话框已关闭
            field.set(myDialog, false);
        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Opens the remark editor with the current remark text and the "placePosition" key.
     */
    public void remark() {
        ZhaoPinDialog dialog = new ZhaoPinDialog(this, R.style.remark_dialog, "placePosition", remark.getText().toString()) {
        };
        dialog.show();
    }

    /**
     * The event carries no data read here; the text comes from the "remark" preference. MAIN
     * delivery is needed because setText must run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(PlacePositionEvent event) {
        String remarkText = new AppPreferences(this).getString("remark", "");
        remark.setText(remarkText);
    }

    /**
     * Lets another screen close this one by posting ClosePlacePositionEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(ClosePlacePositionEvent event) {
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void showPickerPop() {
        // peekDecorView returns null if the window has no decor yet, and then the keyboard is left
        // as it is.
        View localView = this.getWindow().peekDecorView();
        if (localView != null) {
            InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(localView.getWindowToken(), 0);
        }
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Writes the display text and the three ids together, which onViewClicked relies
                // on. Cancelling leaves the earlier choice unchanged.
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

    public void chooseDriverType() {
        final String[] items = new String[]{"A1", "A2", "B1", "B2", "C1", "押运"};
        // Each opening starts with only the first item checked, whatever the field already shows.
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(this)
                .setCheckedItems(new int[]{0})
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        builder.addAction("取消", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                dialog.dismiss();
            }
        });
        builder.addAction("确定", new QMUIDialogAction.ActionListener() {
            @Override
            public void onClick(QMUIDialog dialog, int index) {
                // Joins the checked labels with commas and strips the last one: indexes {0, 3}
                // give "A1,B2". With nothing checked, the field keeps its text.
                if (builder.getCheckedItemIndexes().length > 0) {
                    String str = "";
                    for (int i = 0; i < builder.getCheckedItemIndexes().length; i++) {
                        str += items[builder.getCheckedItemIndexes()[i]] + ",";
                    }
                    str = str.substring(0, str.lastIndexOf(","));
                    driverType.setText(str);
                }
                dialog.dismiss();
            }
        });
        builder.create(mCurrentDialogStyle).show();
    }

    /**
     * Dialog style shared by the three QMUI pickers; field initializers run at construction,
     * before any of them can be shown.
     */
    private int mCurrentDialogStyle = com.bririvik.ayd.R.style.QMUI_Dialog;

    public void showSingleChoiceDialog() {
        final String[] items = new String[]{"面议", "1000元以下", "1000元到2000元", "2000元到3000元", "3000元到5000元", "5000元到8000元", "8000元到10000元", "10000元到15000元", "15000元到20000元", "20000元到25000元", "25000元以上"};
        // Always opens with the first band selected. A tap writes the label into transportfee and
        // closes; onViewClicked stores that text unchanged as the salary.
        new QMUIDialog.CheckableDialogBuilder(context)
                .setCheckedIndex(0)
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
        final String[] items = new String[]{"不限", "一年以上", "两年以上", "三年以上", "五年以上"};
        // Same pattern for years of driving: a tap writes the label into driverage, which
        // onViewClicked copies into setDriverYear.
        new QMUIDialog.CheckableDialogBuilder(context)
                .setCheckedIndex(0)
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
