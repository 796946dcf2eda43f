/*
 * Collects a recipient name, mobile number, region and street line, checks them, and posts them as
 * JSON to the addAddress endpoint with the stored bearer token. The region is kept in shared
 * fields: the province, city, county and town names and their ids. showPickerPop fills these
 * fields from a JDCityPicker. showAreaDialog builds a level-by-level chooser instead: its province
 * list is fetched in onCreate, and each lower level is fetched from getAddressNodes when a button
 * one level up is pressed. nowclass records the level on screen so the back link can step up, and
 * selectAreaGroup holds the chip for the final choice. A saved address posts RefreshAddressList on
 * the EventBus and closes the screen, while any request failing with an Unauthorized message
 * clears preferences, opens LoginActivity and calls the application's exit.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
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
import com.bririvik.ayd.Event.RefreshAddressList;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Address;
import com.bririvik.ayd.model.AddressBean;
import com.bririvik.ayd.model.Myarea;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Handles its own clicks for the region field and the confirm button through the onClick method
 * below, which is registered for both in onCreate.
 */
public class AddAddressActivity extends BaseActivity implements View.OnClickListener {


    /**
     * The views below are injected by ButterKnife from the root view inflated in onCreate, so they
     * are the ones shown once root becomes the content view.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.addresstext)
    EditText addresstext;
    @BindView(R.id.isdefault_switch)
    Switch isdefaultSwitch;
    @BindView(R.id.confirm)
    QMUIButton confirm;
    /**
     * Containers inside the address_layout dialog view. initAreaData looks them up again each time
     * it runs, so they refer to the most recently built dialog.
     */
    LinearLayout areaLayout,selectedAreaLayout;
    /**
     * One group per level (province, city, county, town), plus selectAreaGroup, which shows the
     * chip for the final choice of county or town.
     */
    FlowRadioGroup provinceGroup,cityGroup,areaGroup,townGroup,selectAreaGroup;
    /**
     * Province nodes are filled by the request started in onCreate and read by initAreaData
     * whenever the area dialog is built. While null, no province buttons are drawn.
     */
    List<AddressBean> provinceList = null;
    /**
     * Latest node list for the chosen parent. Each successful response replaces the previous list
     * for its level.
     */
    List<AddressBean> cityList = null;
    List<AddressBean> countryList = null;
    List<AddressBean> townList = null;
    List<Myarea> ortList = null;
    List<Myarea> ortFromList = null;
    Context context;
    /**
     * Shared loading dialog. Every request stores its new dialog here, and the callbacks dismiss
     * whatever this field holds when they run, not necessarily the dialog created for their own
     * request.
     */
    QMUITipDialog tipDialog;
    TextView backToPreClass;
    TextView clearArea;

    /**
     * Sent as the string "true" or "false" and set from the switch just before the save request is
     * built.
     */
    String isdefault = "false";//新地址是否设为默认
    /**
     * choosePos and coordinate are only reset to empty in showAreaDialog within this class.
     */
    String choosePos = ""; //选择原点
    /**
     * Names and ids of the chosen region. Ids are either built with String.valueOf from node codes
     * or taken from the picker beans. The save request copies all eight values into the Address
     * body, so levels that were never chosen are sent as empty strings.
     */
    String provinceStr = "";
    String cityStr = "";
    String countryStr = "";
    String townStr = "";
    String province_id = "";
    String city_id = "";
    String country_id = "";
    String town_id = "";
    ArrayList<AddressBean> posList;
    /**
     * Beans of the last button pressed at each level. selectedAreas holds the node behind the most
     * recently created chip or opened county.
     */
    private AddressBean selecedCity,selectedPro,selectedTown,selectedAreas;
    /**
     * Level currently shown in the dialog: 1 province, 2 city, 3 county, 4 town. Each drawing
     * method sets it when its level is built, and the back link lowers it by one.
     */
    private int nowclass;
    String coordinate = "";//该地址的经纬度
    private int types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here and then inflated again as root. ButterKnife binds to root, so
        // setContentView(root) further down must run for the bound views to be the ones on screen.
        setContentView(R.layout.activity_add_address);
        // Registering with MyApplication lets the exit call in the Unauthorized handlers reach
        // this activity as well.
        MyApplication.getInstance().addActivity(this);
        View root = LayoutInflater.from(this).inflate(R.layout.activity_add_address, null);
        ButterKnife.bind(this, root);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(root);
        area.setOnClickListener(this);
        confirm.setOnClickListener(this);
        // The switch starts off, so isdefault stays "false" unless the user turns it on before
        // confirming.
        isdefaultSwitch.setChecked(false);
        // context must be assigned before getProvinceAddressNodes, which builds its loading dialog
        // from it.
        context=this;
        // Province nodes are requested up front and only stored. They are turned into buttons
        // later, when initAreaData builds the area dialog.
        getProvinceAddressNodes();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button finishes the activity and then sets the exit animation.
        // overridePendingTransition must come right after finish to apply to this close.
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddAddressActivity.this.finish();
                        overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
                    }
                });
        // A top padding of 80 px is applied first to the view returned by setTitle and then to the
        // bar itself.
        mTopBar.setTitle("新增收货地址").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }


    @Override
    public void onClick(View v) {
        // Only the area field and the confirm button are routed here. Any other view id falls
        // through the switch and does nothing.
        switch (v.getId()){
            case R.id.area:
                // The keyboard is hidden first so it does not cover the picker that opens next.
                hintKbTwo();//关闭键盘
                showPickerPop(area);
                break;
            case R.id.confirm:
                System.out.println("执行了");
                // Checks run in a fixed order and stop at the first failure, so each press shows
                // only one toast. Emptiness is tested with equals(""), which means input made only
                // of spaces passes these checks.
                if( name.getText().toString().equals("")){
                    ToastUtils.showShortToast(this, "请填写姓名");
                    return;
                }else if(phone.getText().toString().equals("")){
                    ToastUtils.showShortToast(this, "请填写手机号");
                    return;
                }else if (!Pattern.compile("^[1][345789][0-9]{9}$").matcher(phone.getText().toString()).matches()){
                    ToastUtils.showShortToast(this, "请填写正确的手机号");
                    return;
                } else if(area.getText().toString().equals("")){
                    ToastUtils.showShortToast(this, "请选择区域");
                    return;
                } else if(addresstext.getText().toString().equals("")){
                    ToastUtils.showShortToast(this, "请填写详细地址");
                    return;
                }
                isdefault = isdefaultSwitch.isChecked() ? "true" : "false";
                // The loading dialog is shown before the request. Every callback below dismisses
                // it, so it closes however the call ends.
                tipDialog = new QMUITipDialog.Builder(this)
                        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                        .setTipWord("正在加载")
                        .create();
                tipDialog.show();

                Gson gson = new Gson();
                RequestParams params = new RequestParams("https://api.app.example/api-mall/appAddress/addAddress");
                // The same preference store supplies the access token for the Authorization header
                // further down.
                AppPreferences appPreferences = new AppPreferences(this);
                String userString = appPreferences.getString("user_info", "");
                User user = gson.fromJson(userString, User.class);
                Address address = new Address();

                // Region values come from the shared fields last written by the picker or the
                // dialog. After a picker choice the town fields hold whatever the dialog last left
                // in them, which is empty if the dialog was never used.
                address.setProvince(provinceStr);
                address.setProvince_id(province_id);
                address.setCity(cityStr);
                address.setCity_id(city_id);
                address.setCounty(countryStr);
                address.setCounty_id(country_id);
                address.setTown(townStr);
                address.setTown_id(town_id);
                address.setAddress(addresstext.getText().toString());
                address.setReceivername(name.getText().toString());
                address.setMobile(phone.getText().toString());
                address.setIs_default(isdefault);

                // The token is sent as "bearer " followed by the stored value. An empty string is
                // used when no token is stored.
                params.setHeader("Authorization","bearer " + appPreferences.getString("access_token",""));
                params.setAsJsonContent(true);
                // The request body is the Gson JSON of the Address object, sent with a JSON
                // content type.
                params.setBodyContent(gson.toJson(address));

                NetUtil.postData(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        tipDialog.dismiss();
                        // A null or empty body, or a body that parses to null, is ignored apart
                        // from the dialog being closed. Only a Result with resp_code 0 counts as
                        // success.
                        if (result != null && !result.equals("")) {
                            Gson gson = new Gson();
                            Result resultObj = gson.fromJson(result, Result.class);

                            if (resultObj != null) {
                                // 查询结果成功
                                if (resultObj.getResp_code() == 0) {
                                    ToastUtils.showShortToast(AddAddressActivity.this,"添加地址成功");
                                    System.out.println("result123==>"+result);
                                    // The event is posted before finish, so any subscriber
                                    // registered for RefreshAddressList can react while this
                                    // screen closes.
                                    EventBus.getDefault().post(new RefreshAddressList());
                                    AddAddressActivity.this.finish();
                                }else {
                                    tipDialog.dismiss();
                                    // 查询结果失败
                                    ToastUtils.showShortToast(AddAddressActivity.this, resultObj.getResp_msg());
                                }
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        System.out.println(ex);
                        tipDialog.dismiss();
                        // Only an exception whose message is exactly "Unauthorized" triggers the
                        // logout path. Any other error just closes the loading dialog.
                        if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                            //重定向到登陆页面
                            ToastUtils.showShortToast(AddAddressActivity.this,"用户权限已失效，请重新登录");
                            //清除用户先关信息
                            AppPreferences appPreferences = new AppPreferences(AddAddressActivity.this);
                            // clear removes every stored preference, including access_token and
                            // user_info.
                            appPreferences.clear();
                            startActivity(new Intent(AddAddressActivity.this,LoginActivity.class));
                            // LoginActivity is started before exit is called, and this activity
                            // added itself to the application in onCreate.
                            MyApplication.getInstance().exit();
                        }
                    }

                    @Override
                    public void onCancelled(CancelledException ex) {
                        tipDialog.dismiss();
                    }

                    @Override
                    public void onFinished() {
                        // onFinished also dismisses, so the dialog closes whether the call
                        // succeeded, failed or was cancelled.
                        tipDialog.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Builds the level-by-level region chooser in an AlertDialog. Only the province and city
     * names, coordinate and choosePos are reset here. The ids and the county and town values from
     * an earlier choice stay until they are overwritten.
     */
    private void showAreaDialog(){
        cityStr="";
        provinceStr = "";
        coordinate="";
        choosePos = "";
        Log.e("citystarts",cityStr);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择地区信息");
        View v = LayoutInflater.from(this).inflate(R.layout.address_layout,null);
        builder.create();
        // Usable width is the screen width in px minus 70 dp, converted back to dp. On a 1080 px
        // screen at density 3, 70 dp is 210 px, which leaves 870 px, or 290 dp.
        int phoneWight = getWindowManager().getDefaultDisplay().getWidth()-QMUIDisplayHelper.dp2px(context,70);
        int dpwitn = QMUIDisplayHelper.px2dp(context,phoneWight);
        // Province buttons are added to v before it becomes the dialog's view. Their sizes are
        // derived from dpwitn.
        initAreaData(v,dpwitn);
        builder.setView(v);

        // Cancel does nothing. Names and ids already recorded by button presses keep their values
        // after the dialog closes.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("province",provinceStr);
                Log.e("province_id",province_id);
                Log.e("city",cityStr);
                Log.e("city_id",city_id);
                Log.e("country",countryStr);
                Log.e("country_id",country_id);
                Log.e("town",townStr);
                Log.e("town_id",town_id);
                // The area text only changes when a county id exists, so stopping at a province or
                // a city leaves it as it was. With a town the text reads
                // province,city,county,town; without one, the town part and its comma are dropped.
                if (!Strings.isNullOrEmpty(country_id)){
                    area.setText(provinceStr+","+cityStr+","+countryStr+(!townStr.equals("")?","+townStr:""));
                }
            }
        });
        builder.show();
    }

    /**
     * Looks up the dialog's containers, wires the clear and back links, and draws one RadioButton
     * per province from provinceList. It also resets the level to 1.
     */
    private void initAreaData(View view,int dpwith) {
        nowclass=1;
        selectedAreaLayout = view.findViewById(R.id.selectedArea);
        areaLayout = view.findViewById(R.id.areaLayout);
        provinceGroup = view.findViewById(R.id.provinceGroup);
        cityGroup = view.findViewById(R.id.cityGroup);
        areaGroup = view.findViewById(R.id.areaGroup);
        townGroup = view.findViewById(R.id.townGroup);
        selectAreaGroup = view.findViewById(R.id.selectAreaGroup);
        clearArea = view.findViewById(R.id.clearArea);
        backToPreClass = view.findViewById(R.id.backToPreClass);
        //清空
        if (selectAreaGroup!=null && selectAreaGroup.getChildCount()>0){
            Log.e("viewcount",""+selectAreaGroup.getChildCount());
            selectAreaGroup.removeAllViews();
        }
        // Clear only removes the chips. The region strings, the ids and the checked county or town
        // box are left as they are.
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectAreaGroup.removeAllViews();;
            }
        });
        // Back moves up one level. It hides and empties the current group, unchecks every button
        // of the parent level so it can be pressed again, and shows the parent group.
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From counties back to cities. The county buttons are removed, so the next city
                // press rebuilds them from a new request.
                if (nowclass == 3) {
                    nowclass = 2;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    if (cityGroup.getChildCount()>0){
                        for (int i=0;i<cityGroup.getChildCount();i++){
                            RadioButton radioBtn = (RadioButton) cityGroup.getChildAt(i);
                            radioBtn.setChecked(false);
                        }
                    }
                    cityGroup.setVisibility(View.VISIBLE);
                }else if (nowclass == 2){
                    nowclass = 1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    if (provinceGroup.getChildCount()>0){
                        for (int i=0;i<provinceGroup.getChildCount();i++){
                            RadioButton radioBtn = (RadioButton) provinceGroup.getChildAt(i);
                            radioBtn.setChecked(false);
                        }
                    }
                    provinceGroup.setVisibility(View.VISIBLE);
                }else if (nowclass == 4){
                    // Unchecking a county box that was checked fires its change listener, which
                    // sends another town request with isChecked false.
                    nowclass = 3;
                    townGroup.setVisibility(View.GONE);
                    townGroup.removeAllViews();
                    if (areaGroup.getChildCount()>0){
                        for (int i=0;i<areaGroup.getChildCount();i++){
                            // areaGroup only ever receives CheckBoxes from getAreaData, which is
                            // why this cast holds.
                            CheckBox checkBox = (CheckBox) areaGroup.getChildAt(i);
                            checkBox.setChecked(false);
                        }
                    }
                    areaGroup.setVisibility(View.VISIBLE);
                }else {
                    ToastUtils.showShortToast(context,"您已经在第一级了");
                }
            }
        });
        int margin = 25;
        int itemWidth = 4;
        int itemHeight = 2;
        // Four buttons per row fit into the dialog width minus 25 dp, each half as high as it is
        // wide. For 290 dp: (290 - 25) / 4 = 66 dp wide and 66 / 2 = 33 dp high. Integer division
        // drops the fraction (66.25 becomes 66).
        int objwith = (dpwith-margin)/itemWidth;
        int objheight = objwith/itemHeight;
        // When provinceList is still null, for example because the request from onCreate has not
        // returned yet, the province group stays empty.
        if (provinceList!=null && provinceList.size()>0){
            for (int i=0;i<provinceList.size();i++){
                //设置按钮的大小和位置
                RadioButton proBtn = new RadioButton(context);
                //用drawable改变样式
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                //设置Padingleft
                int paddingleft = QMUIDisplayHelper.dp2px(context,5);
                proBtn.setPadding(paddingleft,paddingleft,paddingleft,paddingleft);
                RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                layoutParam.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                layoutParam.topMargin = QMUIDisplayHelper.dp2px(context,10);
                // The bean itself becomes the button's tag, so the click handler reads the node
                // back without indexing the list. pcode 0 and type province are written onto the
                // bean first.
                final AddressBean probean = provinceList.get(i);
                probean.setPcode(0);
                probean.setType("province");
                proBtn.setTag(probean);
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pressing a province records its name and code and swaps the province
                        // group for the city group. It then requests that province's cities; the
                        // city buttons only appear once the response arrives.
                        selectedPro = (AddressBean)proBtn.getTag();
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        provinceStr = probean.getName();
                        province_id = String.valueOf(probean.getCode());
                        //根据Provinceid查询下级数据
                        getCityAddressNodes((AddressBean) proBtn.getTag(),view,dpwith);
                    }
                });

                //取消小圆点显示
                proBtn.setButtonDrawable(null);
                proBtn.setText(provinceList.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(layoutParam);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(proBtn);
            }
        }

    }

    /**
     * Draws one RadioButton per city into cityGroup and marks level 2. It is called from the city
     * request's success callback, so the level only changes once data has arrived.
     */
    private void initCityData(View view,int dpwith,List<AddressBean> cities) {
        nowclass=2;
        int margin = 25;
        int itemWidth = 4;
        int itemHeight = 2;
        int objwith = (dpwith-margin)/itemWidth;
        int objheight = objwith/itemHeight;
        if (cities!=null && cities.size()>0){
            for (int i=0;i<cities.size();i++){
                //设置按钮的大小和位置
                RadioButton cityBtn = new RadioButton(context);
                //用drawable改变样式
                cityBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                cityBtn.setGravity(Gravity.CENTER);
                //设置Padingleft
                int paddingleft = QMUIDisplayHelper.dp2px(context,5);
                cityBtn.setPadding(paddingleft,paddingleft,paddingleft,paddingleft);
                RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                layoutParam.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                layoutParam.topMargin = QMUIDisplayHelper.dp2px(context,10);
                final AddressBean cityBean = cities.get(i);
                // Each city bean gets type city and its own code as pcode before it becomes the
                // button's tag.
                cityBean.setType("city");
                cityBean.setPcode(cityBean.getCode());
                cityBtn.setTag(cityBean);
                cityBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pressing a city records its name and code, swaps to the county group and
                        // requests that city's counties.
                        selecedCity = (AddressBean)cityBtn.getTag();
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        city_id = String.valueOf(cityBean.getCode());
                        cityStr = cityBean.getName();
                        getCountryAddressNodes(view,dpwith,(AddressBean) cityBtn.getTag());
                    }
                });

                //取消小圆点显示
                cityBtn.setButtonDrawable(null);
                cityBtn.setText(cities.get(i).getName());
                cityBtn.setFitsSystemWindows(true);
                cityBtn.setLayoutParams(layoutParam);
                cityBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(cityBtn);
            }
        }

    }

    /**
     * Draws counties as CheckBoxes into areaGroup and marks level 3. Unlike the upper levels, a
     * county reacts to changes in its checked state rather than to clicks.
     */
    private void getAreaData(View view,int dpwith,List<AddressBean> counties) {
        nowclass=3;
        int margin = 25;
        int itemWidth = 4;
        int itemHeight = 2;
        int objwith = (dpwith-margin)/itemWidth;
        int objheight = objwith/itemHeight;
        if (counties!=null && counties.size()>0){
            for (int i=0;i<counties.size();i++){
                //设置按钮的大小和位置
                CheckBox areaBtn = new CheckBox(context);
                //用drawable改变样式
                areaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                areaBtn.setGravity(Gravity.CENTER);
                //设置Padingleft
                int paddingleft = QMUIDisplayHelper.dp2px(context,5);
                areaBtn.setPadding(paddingleft,paddingleft,paddingleft,paddingleft);
                RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                layoutParam.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                layoutParam.topMargin = QMUIDisplayHelper.dp2px(context,10);
                final AddressBean areaBean = counties.get(i);
                areaBean.setType("area");
                areaBean.setCode(counties.get(i).getCode());
                areaBtn.setTag(areaBean);
                areaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // Every change, checked or unchecked, sends a town request for that
                        // county, and the response decides whether the county is final or the town
                        // level opens. objwith and objheight are passed in dp so a chip can match
                        // the button size.
                        getTownAddressNodes(view,dpwith,objwith,objheight,(AddressBean) areaBtn.getTag(),areaBtn,isChecked);
                    }
                });

                //取消小圆点显示
                areaBtn.setButtonDrawable(null);
                areaBtn.setText(counties.get(i).getName());
                areaBtn.setFitsSystemWindows(true);
                areaBtn.setLayoutParams(layoutParam);
                areaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                areaGroup.addView(areaBtn);
            }
        }

    }

    /**
     * Draws towns as CheckBoxes into townGroup and marks level 4. A checked town becomes the
     * single chip in selectAreaGroup.
     */
    private void initTownData(View view, int dpwith, List<AddressBean> towns) {
        nowclass=4;
        int margin = 25;
        int itemWidth = 4;
        int itemHeight = 2;
        int objwith = (dpwith-margin)/itemWidth;
        int objheight = objwith/itemHeight;

        if (towns!=null && towns.size()>0){
            for (int i=0;i<towns.size();i++){
                //设置按钮的大小和位置
                CheckBox townBtn = new CheckBox(context);
                //用drawable改变样式
                townBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                townBtn.setGravity(Gravity.CENTER);
                //设置Padingleft
                int paddingleft = QMUIDisplayHelper.dp2px(context,5);
                townBtn.setPadding(paddingleft,paddingleft,paddingleft,paddingleft);
                RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                layoutParam.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                layoutParam.topMargin = QMUIDisplayHelper.dp2px(context,10);
                final AddressBean townBean = towns.get(i);
                townBean.setType("town");
                // Like cities, each town bean gets its own code as pcode along with type town.
                townBean.setPcode(townBean.getCode());
                townBtn.setTag(townBean);
                //取消小圆点显示
                townBtn.setButtonDrawable(null);
                townBtn.setText(towns.get(i).getName());
                townBtn.setFitsSystemWindows(true);
                townBtn.setLayoutParams(layoutParam);
                townBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                townBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        //如果已经选中了一个行政区
                        if (selectAreaGroup.getChildCount()>=1){
                            ToastUtils.showShortToast(AddAddressActivity.this,"始发地只能选择一个");
                            townBtn.setChecked(false);
                            return;
                        }else {
                            if (isChecked){
                                //显示已样式已选择
                                townStr = townBean.getName();
                                town_id = String.valueOf(townBean.getCode());
                                CheckBox checkBox = new CheckBox(context);
                                //用drawable改变样式
                                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                checkBox.setGravity(Gravity.CENTER);
                                checkBox.setTag(townBtn.getTag());
                                selectedAreas = (AddressBean) checkBox.getTag();
                                //设置Padingleft
                                int paddingleft = QMUIDisplayHelper.dp2px(context,5);
                                checkBox.setPadding(paddingleft,paddingleft,paddingleft,paddingleft);
                                RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                                layoutParam.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                                layoutParam.topMargin = QMUIDisplayHelper.dp2px(context,10);
                                checkBox.setLayoutParams(layoutParam);
                                //取消小圆点显示
                                checkBox.setButtonDrawable(null);
                                checkBox.setText(townBtn.getText().toString());
                                checkBox.setFitsSystemWindows(true);
                                checkBox.setLayoutParams(layoutParam);
                                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                checkBox.setChecked(true);
                                selectAreaGroup.addView(checkBox);
                                //点击checkbox
                                checkBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AddressBean checkAddress = (AddressBean)checkBox.getTag();
                                        if(areaGroup.getChildCount()>0){
                                            for (int j=0;j<areaGroup.getChildCount();j++){
                                                CheckBox areaCheckBox = (CheckBox) areaGroup.getChildAt(j);
                                                AddressBean areaBean = (AddressBean) areaCheckBox.getTag();
                                                if (areaBean.getId() == checkAddress.getId()){
                                                    selectAreaGroup.removeView(checkBox);
                                                    //取消areaGroup里面的对应选择
                                                    areaCheckBox.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                });
                            }else {
                                //反之，删除样式选择
                                townStr="";
                                town_id = "";
                                AddressBean townBean = (AddressBean) townBtn.getTag();
                                for (int j=0;j<selectAreaGroup.getChildCount();j++){
                                    AddressBean selectBean = (AddressBean) selectAreaGroup.getChildAt(j).getTag();
                                    if (selectBean.getId() == townBean.getId()){
                                        selectAreaGroup.removeViewAt(j);
                                    }
                                }
                            }
                        }

                    }
                });

                townGroup.addView(townBtn);
            }
        }
    }

    /**
     * Removes each chip whose bean id equals townBean's id, then unchecks each county box in
     * areaGroup with that same id.
     */
    private void deleteTopLevel(AddressBean townBean) {
        if (selectAreaGroup.getChildCount()>0){
            for (int j=0;j<selectAreaGroup.getChildCount();j++){
                CheckBox selectTown = (CheckBox) selectAreaGroup.getChildAt(j);
                AddressBean selectBean = (AddressBean) selectTown.getTag();
                if (selectBean.getId() == townBean.getId()){
                    selectAreaGroup.removeView(selectTown);
                }
            }
        }
        if (areaGroup.getChildCount()>0){
            for (int i=0;i<areaGroup.getChildCount();i++){
                AddressBean findArea = (AddressBean) areaGroup.getChildAt(i).getTag();
                if (townBean.getId() == findArea.getId()){
                    CheckBox townBtn1 = (CheckBox) areaGroup.getChildAt(i);
                    townBtn1.setChecked(false);
                }
            }
        }
    }

    /**
     * 获取下一级地址选项(省市县)
     */
    private void getProvinceAddressNodes() {
        // Requests the top-level nodes with pcode 0 and type province. The result only fills
        // provinceList; no buttons are drawn here.
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AddressBean addressBean = new AddressBean();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.app.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        addressBean.setPcode(0);
        addressBean.setType("province");
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(addressBean));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result resultObj = GsonUtils.json2Obj(result, Result.class);
                    if (resultObj.getResp_code() == 0) {
                        // datas is turned back into JSON and parsed as a list of AddressBean.
                        String datas = GsonUtils.obj2Str(resultObj.getDatas());
                        provinceList = GsonUtils.json2ListObj(datas, AddressBean.class);

                    } else {
                        // 查询结果失败
                        ToastUtils.showShortToast(context, resultObj.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                // Same logout rule as the save request: only an exception message of exactly
                // "Unauthorized" clears preferences and opens the login screen.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    //重定向到登陆页面
                    ToastUtils.showShortToast(AddAddressActivity.this, "用户权限已失效，请重新登录");
                    //清除用户先关信息
                    AppPreferences appPreferences = new AppPreferences(AddAddressActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(AddAddressActivity.this, LoginActivity.class));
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
     * 获取下一级地址选项(省市县)
     */
    private void getCityAddressNodes(AddressBean provinceAddressBean, View view, int dpwidth){
        // Requests the cities whose pcode is the province's code. On success it stores cityList
        // and draws the city buttons, which also moves the level to 2.
        Log.e("cityAddressBean",provinceAddressBean.toString());
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.app.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization","bearer " + appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        AddressBean cityBean = new AddressBean();
        // The parent link is the province's code, not its id.
        cityBean.setPcode(provinceAddressBean.getCode());
        cityBean.setType("city");
        params.setBodyContent(GsonUtils.obj2Str(cityBean));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)){
                    Result resultObj = GsonUtils.json2Obj(result, Result.class);
                    if (resultObj.getResp_code()==0){
                        String datas = GsonUtils.obj2Str(resultObj.getDatas());
                        cityList = GsonUtils.json2ListObj(datas, AddressBean.class);
                        initCityData(view,dpwidth,cityList);

                    } else {
                        // 查询结果失败
                        ToastUtils.showShortToast(context,resultObj.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    //重定向到登陆页面
                    ToastUtils.showShortToast(AddAddressActivity.this,"用户权限已失效，请重新登录");
                    //清除用户先关信息
                    AppPreferences appPreferences = new AppPreferences(AddAddressActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(AddAddressActivity.this,LoginActivity.class));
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
     * Requests the counties of the given city, with type county and pcode set to the city's code.
     * On success it stores countryList and draws the counties through getAreaData, which moves the
     * level to 3.
     */
    private void getCountryAddressNodes(View view,int dpwith,AddressBean cityAddressBean){
        Log.e("countyAddressBean",cityAddressBean.toString());
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.app.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization","bearer " + appPreferences.getString("access_token",""));
        AddressBean countyBean = new AddressBean();
        countyBean.setType("county");
        countyBean.setPcode(cityAddressBean.getCode());
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(countyBean));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)){
                    Result resultObj = GsonUtils.json2Obj(result, Result.class);
                    if (resultObj.getResp_code()==0){
                        String datas = GsonUtils.obj2Str(resultObj.getDatas());
                        countryList = GsonUtils.json2ListObj(datas, AddressBean.class);
                        getAreaData(view,dpwith,countryList);
                    } else {
                        // 查询结果失败
                        ToastUtils.showShortToast(context,resultObj.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    //重定向到登陆页面
                    ToastUtils.showShortToast(AddAddressActivity.this,"用户权限已失效，请重新登录");
                    //清除用户先关信息
                    AppPreferences appPreferences = new AppPreferences(AddAddressActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(AddAddressActivity.this,LoginActivity.class));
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
     * Runs whenever a county box changes and decides from the answer whether the county is the
     * final choice. An empty town list makes the county itself the selection, shown as a chip; a
     * non-empty or null list opens the town level instead.
     */
    private void getTownAddressNodes(View view,int dpwith,int iwidth,int iheight,AddressBean countyBean, CheckBox areaBtn, Boolean isChecked){
        Log.e("TownBean",countyBean.toString());
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.app.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization","bearer " + appPreferences.getString("access_token",""));
        AddressBean townAddressBean = new AddressBean();
        townAddressBean.setType("town");
        townAddressBean.setPcode(countyBean.getCode());
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(townAddressBean));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("result==>",result.toString());
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Result resultObj = gson.fromJson(result, Result.class);
                    if (resultObj.getResp_code() == 0) {
                        Object datas = resultObj.getDatas();
                        Log.e("datas==>",""+datas);
                        // The untyped datas value goes back through Gson to JSON so it can be
                        // parsed as a list of AddressBean.
                        String json = gson.toJson(datas);
                        Log.e("json==>",json);
                        townList = GsonUtils.json2ListObj(json, AddressBean.class);
                        Log.e("townList",String.valueOf(townList));
                        //如果是后一级数据为空
                        if (townList!=null && townList.size()==0){
                            Log.e("进来了","1");
                            //如果已经选中了一个行政区
                            if (selectAreaGroup.getChildCount()>=1){
                                ToastUtils.showShortToast(AddAddressActivity.this,"始发地只能选择一个");
                                areaBtn.setChecked(false);
                                return;
                            }else {
                                if (isChecked){
                                    //显示已样式已选择
                                    countryStr = countyBean.getName();
                                    country_id = String.valueOf(countyBean.getCode());
                                    townStr = "";
                                    town_id = "";
                                    CheckBox checkBox = new CheckBox(context);
                                    //用drawable改变样式
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    checkBox.setGravity(Gravity.CENTER);
                                    checkBox.setTag(areaBtn.getTag());
                                    selectedAreas = (AddressBean) checkBox.getTag();
                                    //设置Padingleft
                                    int paddingleft = QMUIDisplayHelper.dp2px(context,5);
                                    checkBox.setPadding(paddingleft,paddingleft,paddingleft,paddingleft);
                                    RadioGroup.LayoutParams layoutParam = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,iwidth),QMUIDisplayHelper.dp2px(context,iheight));
                                    layoutParam.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                                    layoutParam.topMargin = QMUIDisplayHelper.dp2px(context,10);
                                    checkBox.setLayoutParams(layoutParam);
                                    //取消小圆点显示
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setText(areaBtn.getText().toString());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setLayoutParams(layoutParam);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    checkBox.setChecked(true);
                                    selectAreaGroup.addView(checkBox);
                                    //点击checkbox
                                    checkBox.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            AddressBean checkAddress = (AddressBean)checkBox.getTag();

                                            if(areaGroup.getChildCount()>0){
                                                for (int k=0;k<areaGroup.getChildCount();k++){
                                                    CheckBox areaCheckBox = (CheckBox) areaGroup.getChildAt(k);
                                                    AddressBean areaBean = (AddressBean) areaCheckBox.getTag();
                                                    if (areaBean.getId() == checkAddress.getId()){
                                                        selectAreaGroup.removeView(checkBox);
                                                        //取消areaGroup里面的对应选择
                                                        areaCheckBox.setChecked(false);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }else {
                                    //反之，删除样式选择
                                    countryStr="";
                                    country_id = "";
                                    townStr="";
                                    town_id = "";
                                    AddressBean countyBean = (AddressBean) areaBtn.getTag();
                                    for (int k=0;k<selectAreaGroup.getChildCount();k++){
                                        AddressBean selectBean = (AddressBean) selectAreaGroup.getChildAt(k).getTag();
                                        if (selectBean.getId() == countyBean.getId()){
                                            selectAreaGroup.removeViewAt(k);
                                        }
                                    }
                                }
                            }
                        }else {

                            // When towns exist, the county is recorded and the town level opens,
                            // whether the box was just checked or unchecked. No chip is added
                            // until a town is checked.
                            countryStr = countyBean.getName();
                            country_id = String.valueOf(countyBean.getCode());
                            Log.e("进来了","2");
                            selectedAreas = (AddressBean) areaBtn.getTag();
                            areaGroup.setVisibility(View.GONE);
                            townGroup.setVisibility(View.VISIBLE);
                            initTownData(view,dpwith,townList);
                        }
                    } else {
                        // 查询结果失败
                        ToastUtils.showShortToast(context,resultObj.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    //重定向到登陆页面
                    ToastUtils.showShortToast(AddAddressActivity.this,"用户权限已失效，请重新登录");
                    //清除用户先关信息
                    AppPreferences appPreferences = new AppPreferences(AddAddressActivity.this);
                    appPreferences.clear();
                    startActivity(new Intent(AddAddressActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            // Neither onCancelled nor onFinished dismisses the dialog here; it is closed only in
            // onSuccess and onError.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }
    /**
     * 弹出省市区选择器
     *
     */
    private void showPickerPop(final TextView textView) {
        // Shows the picker from the lljjcoder library, which returns province, city and district
        // beans.
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The field shows the three names joined by hyphens, unlike the commas used by the
                // dialog's confirm button.
                textView.setText(province.getName() + "-" + city.getName() + "-" + district.getName());

                // The shared names and ids are replaced with the picker's values. The town name
                // and id are left as they were.
                province_id = province.getId();
                city_id = city.getId();
                country_id = district.getId();
                provinceStr = province.getName();
                cityStr = city.getName();
                countryStr = district.getName();

                Log.e("provinceID",""+province.getId());
                Log.e("cityID",""+city.getId());
                Log.e("districtID",""+district.getId());
            }

            // Cancel leaves the field and all shared values unchanged.
            @Override
            public void onCancel() {
            }
        });

        cityPicker.showCityPicker();
    }


    /**
     * Hides the soft keyboard for the focused view. It does nothing when the input method is
     * inactive, when nothing has focus, or when the focused view has no window token.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm.isActive()&&getCurrentFocus()!=null){
            if (getCurrentFocus().getWindowToken()!=null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
