/*
 * Edits one saved delivery address: the form is filled from the Address passed in the starting
 * Intent, and the user can change the name, phone, detail text, default flag and region before the
 * result is posted as JSON to an update endpoint. The region is chosen in a dialog that walks down
 * four levels (province, city, county and town), each fetched from the same node endpoint with the
 * parent's code and drawn as a grid of buttons. The picked names and ids live in shared string
 * fields; opening the dialog saves and clears them, and cancelling, or confirming without a
 * county, puts them back. A successful update posts a RefreshAddressList event on EventBus and
 * closes the screen. Any request that fails with an Unauthorized message clears the stored
 * preferences and opens LoginActivity.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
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
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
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
 * Clicks on the area field and on the confirm button both come through onClick below; onCreate
 * registers both.
 */
public class EditAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Sent as the string "true" or "false", set from the switch on each submit.
     */
    String isdefault="false";
    /**
     * ButterKnife binds these to the view inflated from activity_edit_address, not to the first
     * content view, so they can be used only after the bind in onCreate.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.confirmedit)
    QMUIButton confirmedit;
    @BindView(R.id.isdefault)
    Switch isdefaultSwitch;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area)
    EditText area;
    @BindView(R.id.addresstext)
    EditText addresstext;

    /**
     * The address being edited, read from the "AddressData" extra. Only its id is reused when the
     * update is built; every other sent field comes from the form or from the region fields.
     */
    Address addressData;

    private int types;

    /**
     * selectedPro, selecedCity and selectedAreas hold the bean of the last tapped province, city
     * and county or town. The request bodies and the update are built from the name and id strings
     * below, not from these beans.
     */
    private AddressBean selecedCity,selectedAreas,selectedPro,selectedTown;
    String choosePos="";
    String provincedata ,citydata ,countrydata;
    /**
     * Region names sent in the update. An empty town means the region stops at the county, and the
     * area text then ends with the county name.
     */
    String province="",city="",country="",town="";
    /**
     * Codes of the picked region, kept as strings made from AddressBean codes. The dialog's
     * confirm button treats a non-empty country_id as a complete pick.
     */
    String province_id = "",city_id ="",country_id="",town_id="";
    ArrayList<AddressBean> posList;

    /**
     * Level shown in the picker: 1 province, 2 city, 3 county, 4 town. Each draw method sets it
     * when its list is drawn, so it moves forward only after the next level's request succeeds.
     * backToPreClass moves it back one step.
     */
    private int nowclass;
    /**
     * Set in onCreate before the province request, which builds its loading dialog from it.
     */
    Context context;

    /**
     * These picker views belong to the dialog layout and are looked up again in initAreaData on
     * each opening, so they refer to the latest dialog.
     */
    LinearLayout selectedAreaLayout,areaLayout;

    /**
     * provinceGroup, cityGroup, areaGroup and townGroup each hold one level's buttons.
     * selectAreaGroup holds the chip for the chosen county or town, and the check handlers add a
     * chip only while it is empty.
     */
    FlowRadioGroup provinceGroup,cityGroup,areaGroup,townGroup,selectAreaGroup;
    TextView clearArea,backToPreClass;
    /**
     * provinceList is fetched once in onCreate and reused by every opening of the dialog. The
     * other three are replaced by each successful response for their level.
     */
    List<AddressBean> provinceList;
    List<AddressBean> cityList;
    List<AddressBean> countryList;
    List<AddressBean> townList;
    /**
     * A single shared loading-dialog reference. Each request assigns a new dialog to it, and the
     * callbacks dismiss whatever dialog the field holds when they run.
     */
    QMUITipDialog tipDialog;

    String coordinate="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView is called twice. This layout is shown first, then replaced by the edit
        // layout once that layout has been bound.
        setContentView(R.layout.activity_add_address);
        // Registers this activity with the application object, whose exit() is called after an
        // Unauthorized reply.
        MyApplication.getInstance().addActivity(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_edit_address, null);
        // The bind must come before initTopBar, because mTopBar is a bound field.
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);

        area.setOnClickListener(this);
        confirmedit.setOnClickListener(this);
        // The switch starts off. getAddressData turns it on only when the stored flag says so.
        isdefaultSwitch.setChecked(false);

        getAddressData();

        // Must be set before getProvinceAddressNodes, which builds its loading dialog from it;
        // getAddressData above does not use it.
        context=EditAddressActivity.this;
        // Provinces are fetched in the background. The dialog draws buttons only from
        // provinceList, so opening it before the reply arrives shows an empty first level.
        getProvinceAddressNodes();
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
        // The 80 px top padding is set on the title view returned by setTitle, then on the bar
        // itself.
        mTopBar.setTitle("修改收货地址").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.area:
                // The keyboard is hidden first so it does not stay open over the region dialog.
                hintKbTwo();
                showAreaDialog();
                break;
            case R.id.confirmedit:
                System.out.println("执行了");
                putComfirmData();
                break;
            default:
                break;

        }
    }

    /**
     * The starting Intent must carry an Address under "AddressData", because every step below
     * reads from it.
     */
    private void getAddressData() {
        addressData = (Address)getIntent().getSerializableExtra("AddressData");
        name.setText(addressData.getReceivername());
        phone.setText(addressData.getMobile());
        // For province A, city B, county C and an empty town, the field shows "A,B,C". With town D
        // it shows "A,B,C,D".
        area.setText(addressData.getProvince()+","+addressData.getCity()+","+addressData.getCounty()+(!addressData.getTown().equals("") ? ","+addressData.getTown() :""));
        addresstext.setText(addressData.getAddress());
        // The stored region is sent back unless the picker gives a new one.
        restoreArea(new String[]{addressData.getProvince(), addressData.getCity(), addressData.getCounty(), addressData.getTown(),
                addressData.getProvince_id(), addressData.getCity_id(), addressData.getCounty_id(), addressData.getTown_id()});
        // Only the exact string "true" turns the switch on; any other value leaves it off.
        if(addressData.getIs_default().equals("true")){
            isdefaultSwitch.setChecked(true);
        }
    }

    /**
     * Opening the dialog clears the province and city names and the other picker text. The ids,
     * county and town are cleared too, so each opening starts a new pick. Closing it without a new
     * county puts the earlier region back, so the area text and the region sent still match.
     */
    private void showAreaDialog() {

        // before copies the eight region strings in restoreArea's order (names, then ids) so the
        // cancel paths can put them back.
        final String[] before = {province, city, country, town, province_id, city_id, country_id, town_id};
        city = "";
        province = "";
        country = "";
        town = "";
        province_id = "";
        city_id = "";
        country_id = "";
        town_id = "";
        // coordinate and choosePos are cleared but are not saved in before, so cancelling does not
        // restore them.
        coordinate = "";
        choosePos = "";
        Log.e("citystarts",city);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择地区信息");
        final View view = LayoutInflater.from(this).inflate(R.layout.address_layout, null);

        builder.create();
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // Grid width is the screen width minus 70 dp, in px, then converted back to dp for
        // initAreaData. On a 1080 px screen at density 3, 70 dp is 210 px, which leaves 870 px, or
        // about 290 dp.
        int width = display.getWidth() - QMUIDisplayHelper.dp2px(context, 70); // 设置宽度
        initAreaData(view,QMUIDisplayHelper.px2dp(context,width));
        builder.setView(view);

        // The negative button and a cancel by back press or outside touch need separate listeners.
        // Both restore the saved region.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restoreArea(before);
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                restoreArea(before);
            }
        });

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("province",province);
                Log.e("province_id",province_id);
                Log.e("city",city);
                Log.e("city_id",city_id);

                Log.e("country",country);
                Log.e("country_id",country_id);

                Log.e("town",town);
                Log.e("town_id",town_id);

                // A pick counts only once a county id is set, either by checking a county with no
                // towns or by checking a county that has towns; the town stays optional. A
                // province or city alone restores the old region and leaves the area text
                // unchanged.
                if(!Strings.isNullOrEmpty(country_id)){
                    area.setText(province+","+city+","+country+(!town.equals("") ? ","+town :""));
                }else{
                    restoreArea(before);
                }
            }
        });
        builder.show();
    }

    /**
     * Expects at least eight entries: province, city, county and town names, then their ids in the
     * same order. The callers in getAddressData and showAreaDialog build their arrays in that
     * order.
     */
    private void restoreArea(String[] before) {
        province = before[0];
        city = before[1];
        country = before[2];
        town = before[3];
        province_id = before[4];
        city_id = before[5];
        country_id = before[6];
        town_id = before[7];
    }

    /**
     * Binds the new dialog's views and draws level 1 from provinceList. Deeper levels are added
     * later by the request callbacks, into the same dialog view. dpwith is the grid width in dp.
     */
    private void initAreaData(View view, int dpwith) {
        // nowclass is reset to 1 for each new dialog, whatever level the previous one reached.
        nowclass = 1;
        selectedAreaLayout = view.findViewById(R.id.selectedArea);
        areaLayout = view.findViewById(R.id.areaLayout);
        provinceGroup = view.findViewById(R.id.provinceGroup);
        cityGroup = view.findViewById(R.id.cityGroup);
        areaGroup = view.findViewById(R.id.areaGroup);
        townGroup = view.findViewById(R.id.townGroup);
        selectAreaGroup = view.findViewById(R.id.selectAreaGroup);
        clearArea = view.findViewById(R.id.clearArea);
        backToPreClass = view.findViewById(R.id.backToPreClass);

        if(selectAreaGroup!=null){
            if(selectAreaGroup.getChildCount() > 0){
                Log.e("viewcount",""+selectAreaGroup.getChildCount());
                selectAreaGroup.removeAllViews();
            }
        }

        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unchecking the boxes runs their listeners, which clear the chosen town, or a
                // county without towns, as tapping its chip does. A county above a town stays.
                selectAreaGroup.removeAllViews();
                for (int i = 0; i < areaGroup.getChildCount(); i++) {
                    ((CheckBox)areaGroup.getChildAt(i)).setChecked(false);
                }
                for (int i = 0; i < townGroup.getChildCount(); i++) {
                    ((CheckBox)townGroup.getChildAt(i)).setChecked(false);
                }
            }
        });

        // Steps back one level. Only the level being left loses its buttons; the level returned to
        // keeps its buttons and their checked states. Region fields and chips are not touched
        // here.
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Level 1, or any value other than 2, 3 and 4, shows the already-at-first-level
                // toast.
                if(nowclass==3){
                    nowclass=2;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                }else if(nowclass==2){
                    nowclass = 1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                }else if(nowclass==4){
                    nowclass=3;
                    townGroup.setVisibility(View.GONE);
                    townGroup.removeAllViews();
                    areaGroup.setVisibility(View.VISIBLE);
                }else{
                    ToastUtils.showShortToast(context,"您已经在第一级了");
                }
            }
        });

        Log.e("prolist",String.valueOf(provinceList));
        // Four cells per row: 25 dp is taken off for margins and the rest is split in four by int
        // division, with height half the width. For dpwith 290, cellWidth is (290-25)/4 = 66, so
        // buttons are 66 by 33 dp. Math.round returns these ints unchanged.
        int cellWidth = (dpwith-25)/4;
        int width = Math.round(cellWidth);
        int height = Math.round(cellWidth/2);

        // Nothing is drawn while provinceList is null or empty, for example when the province
        // request has not returned yet or has failed.
        if(provinceList!=null && provinceList.size()>0){
            for (int i = 0; i < provinceList.size(); i++) {
                final RadioButton proBtn = new RadioButton(context);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context,5);
                proBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(context, width),
                        QMUIDisplayHelper.dp2px(context, height));
                params.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                params.topMargin = QMUIDisplayHelper.dp2px(context,10);
                // The bean inside provinceList is changed and used directly as the tag, so each
                // opening of the dialog rewrites the same objects.
                AddressBean probean = provinceList.get(i);
                probean.setPcode(0);
                probean.setType("province");
                proBtn.setTag(probean);

                // A tap hides the province grid, records the province and asks for its cities. The
                // city grid is shown now but fills only when the reply comes. City, county and
                // town fields are not reset here, so earlier values stay until a later tap
                // overwrites them.
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedPro = (AddressBean)proBtn.getTag();
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        province = probean.getName();
                        province_id = String.valueOf(probean.getCode());
                        getCityAddressNodes((AddressBean)proBtn.getTag(),v,dpwith);


                    }
                });

                // Removing the button drawable leaves the background drawable as the only sign of
                // the checked state.
                proBtn.setButtonDrawable(null);
                proBtn.setText(provinceList.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(params);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(proBtn);
            }
        }
    }

    /**
     * Draws level 2 into cityGroup from the fetched cities. Called only from the city request's
     * success callback.
     */
    private void initCityData(View view, int dpwith, List<AddressBean> cityBean) {
        nowclass = 2;

        int cellWidth = (dpwith-25)/4;
        int width = Math.round(cellWidth);
        int height = Math.round(cellWidth/2);


        if(cityBean!=null && cityBean.size()>0){
            for (int i = 0; i < cityBean.size(); i++) {
                final RadioButton cityBtn = new RadioButton(context);
                cityBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                cityBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context,5);
                cityBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(context, width),
                        QMUIDisplayHelper.dp2px(context, height));
                params.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                params.topMargin = QMUIDisplayHelper.dp2px(context,10);

                AddressBean cityBean2 = cityBean.get(i);
                cityBean2.setType("city");
                // pcode is set to the city's own code here. The county request reads the city's
                // code through getCode, not this pcode.
                cityBean2.setPcode(cityBean2.getCode());
                cityBtn.setTag(cityBean2);


                // Tapping a city records it and requests its counties. areaGroup is shown before
                // the reply fills it.
                cityBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selecedCity = (AddressBean)cityBtn.getTag();
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        city_id = String.valueOf(cityBean2.getCode());
                        city = cityBean2.getName();
                        getCountryAddressNodes(v,dpwith,(AddressBean)cityBtn.getTag());


                    }
                });

                cityBtn.setButtonDrawable(null);
                cityBtn.setText(cityBean.get(i).getName());
                cityBtn.setFitsSystemWindows(true);
                cityBtn.setLayoutParams(params);
                cityBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(cityBtn);
            }
        }
    }

    /**
     * Draws level 3: counties become CheckBoxes so a county can be toggled off. Every check
     * change, on or off, sends a town request for that county. The reply decides whether the
     * county is the final choice or opens the town level.
     */
    private void getAreaData(View view, int dpwith, List<AddressBean> countyBean) {
        nowclass = 3;

        int cellWidth = (dpwith-25)/4;
        final int objwith = Math.round(cellWidth);
        final int objheight = Math.round(cellWidth/2);


        if(countyBean!=null && countyBean.size()>0){
            for (int i = 0; i < countyBean.size(); i++) {
                final CheckBox areaBtn = new CheckBox(context);
                areaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                areaBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context,5);
                areaBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(context, objwith),
                        QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                params.topMargin = QMUIDisplayHelper.dp2px(context,10);

                AddressBean bean = countyBean.get(i);
                bean.setType("area");
                bean.setCode(countyBean.get(i).getCode());
                areaBtn.setTag(bean);

                areaBtn.setButtonDrawable(null);
                areaBtn.setText(countyBean.get(i).getName());
                areaBtn.setFitsSystemWindows(true);
                areaBtn.setLayoutParams(params);
                areaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                // This listener also fires when code calls setChecked and the state changes, for
                // example in clearArea, in the single-choice guard or on a chip tap, so those
                // paths send town requests too.
                areaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        getTownAddressNodes( view,  dpwith,
                         objwith,  objheight, (AddressBean)areaBtn.getTag(),areaBtn,isChecked);
                    }
                });

                areaBtn.setButtonDrawable(null);
                areaBtn.setText(countyBean.get(i).getName());
                areaBtn.setFitsSystemWindows(true);
                areaBtn.setLayoutParams(params);
                areaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                areaGroup.addView(areaBtn);
            }
        }
    }

    /**
     * Draws level 4 into townGroup. Town boxes follow the one-chip rule, sharing selectAreaGroup
     * with counties that have no towns.
     */
    private void initTownData(View view, int dpwith, List<AddressBean> townBean) {
        nowclass=4;

        int cellWidth = (dpwith-25)/4;
        final int objwith = Math.round(cellWidth);
        final int objheight = Math.round(cellWidth/2);

        if(townBean!=null && townBean.size()>0){
            for (int i = 0; i < townBean.size(); i++) {
                final CheckBox townBtn = new CheckBox(context);
                townBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                townBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context,5);
                townBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        QMUIDisplayHelper.dp2px(context, objwith),
                        QMUIDisplayHelper.dp2px(context, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                params.topMargin = QMUIDisplayHelper.dp2px(context,10);
                AddressBean townAddressBean = townBean.get(i);
                townAddressBean.setType("town");
                townAddressBean.setPcode(townAddressBean.getCode());
                townBtn.setTag(townAddressBean);
                townBtn.setButtonDrawable(null);
                townBtn.setText(townBean.get(i).getName());
                townBtn.setFitsSystemWindows(true);
                townBtn.setLayoutParams(params);
                townBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                townBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only one chosen place is allowed. A second check is undone at once. That
                        // setChecked(false) runs this listener again with isChecked false, which
                        // leaves the current choice alone because it is a different town.
                        if(isChecked && selectAreaGroup.getChildCount()>=1){
                            ToastUtils.showShortToast(EditAddressActivity.this,"始发地只能选择一个");
                            townBtn.setChecked(false);
                        }else{
                            // A check records the town and adds a chip for it to selectAreaGroup.
                            // The chip carries the town's bean as its tag, and tapping it removes
                            // the chip and unchecks the town box with the same bean id.
                            if(isChecked){
                                town = townAddressBean.getName();
                                town_id = String.valueOf(townAddressBean.getCode());
                                final CheckBox selectAreaBtn = new CheckBox(context);
                                selectAreaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                                selectAreaBtn.setGravity(Gravity.CENTER);
                                selectAreaBtn.setTag(townBtn.getTag());
                                selectedAreas = (AddressBean)selectAreaBtn.getTag();
                                int padding = QMUIDisplayHelper.dp2px(context,5);
                                selectAreaBtn.setPadding(padding, padding, padding, padding);
                                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                        QMUIDisplayHelper.dp2px(context, objwith),
                                        QMUIDisplayHelper.dp2px(context, objheight));
                                params.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                                params.topMargin = QMUIDisplayHelper.dp2px(context,10);

                                selectAreaBtn.setLayoutParams(params);
                                selectAreaBtn.setButtonDrawable(null);
                                selectAreaBtn.setText(townBtn.getText().toString());
                                selectAreaBtn.setFitsSystemWindows(true);
                                selectAreaBtn.setLayoutParams(params);
                                selectAreaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                selectAreaBtn.setChecked(true);

                                selectAreaGroup.addView(selectAreaBtn);

                                // Unchecking the town box runs the else branch below, which clears
                                // town and town_id. The chip is already gone by then, so that
                                // branch's chip loop finds nothing.
                                selectAreaBtn.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AddressBean selectedCheckBoxTag = (AddressBean)selectAreaBtn.getTag();
                                        if(townGroup.getChildCount()>0){

                                            for (int l = 0; l < townGroup.getChildCount(); l++) {
                                                CheckBox boxChildAt = (CheckBox)townGroup.getChildAt(l);

                                                if(((AddressBean)boxChildAt.getTag()).getId()==selectedCheckBoxTag.getId()){
                                                    selectAreaGroup.removeView(selectAreaBtn);
                                                    boxChildAt.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                });
                            }else{
                                // Fields are matched by code here, while the chips below are
                                // matched by bean id. Under the one-chip rule, at most one chip
                                // matches.
                                if(town_id.equals(String.valueOf(townAddressBean.getCode()))){
                                    town = "";
                                    town_id="" ;
                                }
                                AddressBean selectedCheckBoxTag = (AddressBean)townBtn.getTag();

                                for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                    if(((AddressBean)selectAreaGroup.getChildAt(j).getTag()).getId()==selectedCheckBoxTag.getId()){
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
     * Removes the chip whose tag has the same bean id as the argument and unchecks the county box
     * with that id. Unchecking a checked box runs its listener and so sends a town request.
     */
    private void deleteTopLevel(AddressBean id){
        if(selectAreaGroup.getChildCount()>0){
            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                CheckBox selectedAreaBtn = (CheckBox)selectAreaGroup.getChildAt(i);
                if(((AddressBean)selectedAreaBtn.getTag()).getId()==id.getId()){
                    selectAreaGroup.removeView(selectedAreaBtn);
                }
            }
        }
        if(areaGroup.getChildCount()>0){
            for (int i = 0; i < areaGroup.getChildCount(); i++) {
                AddressBean child = (AddressBean)areaGroup.getChildAt(i).getTag();
                if(id.getId()==child.getId()){

                    ((CheckBox)areaGroup.getChildAt(i)).setChecked(false);
                }
            }

        }


    }

    /**
     * Checks the form fields in order and shows a toast only for the first one that fails. The
     * request is sent only when all five checks pass.
     */
    private void putComfirmData(){
        if(this.name.getText().toString().equals("")){
            ToastUtils.showShortToast(EditAddressActivity.this,"请填写姓名");
        }else if(this.phone.getText().toString().equals("")){
            ToastUtils.showShortToast(EditAddressActivity.this,"请填写手机号");
        }else if(!Pattern.compile("^[1][345789][0-9]{9}$").matcher(this.phone.getText().toString()).matches()){
            ToastUtils.showShortToast(EditAddressActivity.this,"请填写正确的手机号");
        }else if(this.area.getText().toString().equals("")){
            ToastUtils.showShortToast(EditAddressActivity.this,"请选择区域");
        }else if(this.addresstext.getText().toString().equals("")){
            ToastUtils.showShortToast(EditAddressActivity.this,"请填写详细地址");
        }else {
            if(isdefaultSwitch.isChecked()){
                isdefault = "true";
            }else{
                isdefault = "false";
            }

            // Replaces the shared tipDialog. Every callback below dismisses the dialog held in
            // that field.
            tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在提交")
                    .create();
            tipDialog.show();


                //修改地址
                Gson gson = new Gson();
                RequestParams params = new RequestParams("https://api.shopapp.example/api-mall/appAddress/updateAddress");
                AppPreferences appPreferences = new AppPreferences(this);
                User user = gson.fromJson(appPreferences.getString("user_info",""), User.class);
                Address updateAddress=new Address();
                // The id from the passed address selects the record to update. The region fields
                // hold the stored region or the picked one, and the rest come from the form.
                updateAddress.setId(addressData.getId());
                updateAddress.setProvince(this.province);
                updateAddress.setProvince_id(this.province_id);
                updateAddress.setCity(this.city);
                updateAddress.setCity_id(this.city_id);
                updateAddress.setCounty(this.country);
                updateAddress.setCounty_id(this.country_id);
                updateAddress.setTown(this.town);
                updateAddress.setTown_id(this.town_id);
                updateAddress.setAddress(this.addresstext.getText().toString());
                updateAddress.setReceivername(this.name.getText().toString());
                updateAddress.setMobile(this.phone.getText().toString());
                updateAddress.setIs_default(this.isdefault);
                // The bearer token is read from AppPreferences under access_token on each request,
                // as in the node requests.
                params.setHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
                params.setAsJsonContent(true);
                params.setBodyContent(gson.toJson(updateAddress));

                NetUtil.postData(params, new Callback.CommonCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // A null or empty reply, or a null Result, does nothing here, which leaves
                        // dismissing the dialog to onFinished.
                        if(result!=null && !result.equals("")){
                            Gson gson = new Gson();
                            Result resultBean = gson.fromJson(result, Result.class);
                            if (resultBean != null) {
                                if (resultBean.getResp_code() == 0){
                                    tipDialog.dismiss();
                                    ToastUtils.showShortToast(EditAddressActivity.this,"修改地址成功");
                                    System.out.println("result123==>"+result);
                                    // Posts RefreshAddressList on the default EventBus, then
                                    // closes this screen.
                                    EventBus.getDefault().post(new RefreshAddressList());
                                    finish();

                                }
                                else {
                                    ToastUtils.showShortToast(EditAddressActivity.this,resultBean.getResp_msg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        tipDialog.dismiss();
                        System.out.println(ex);
                        ToastUtils.showShortToast(EditAddressActivity.this, "修改地址失败");
                        // An exception whose message is exactly "Unauthorized" also clears all
                        // stored preferences, opens LoginActivity and calls the application's
                        // exit().
                        if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                            ToastUtils.showShortToast(EditAddressActivity.this, "用户权限已失效，请重新登录");
                            new AppPreferences(EditAddressActivity.this).clear();
                            startActivity(new Intent(EditAddressActivity.this,LoginActivity.class));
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
    }

    /**
     * Requests the top level with pcode 0 and type "province" and only stores the list. Buttons
     * are built from it when the area dialog opens.
     */
    private void getProvinceAddressNodes(){
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        AddressBean addressBean = new AddressBean();
        final AppPreferences appPreferences = new AppPreferences(this);

        // Every level uses this one endpoint; only type and pcode in the JSON body differ.
        RequestParams params = new RequestParams("https://api.shopapp.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        addressBean.setPcode(0);
        addressBean.setType("province");
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(addressBean));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(result)){
                    Result resultBean = GsonUtils.json2Obj(result,Result.class);
                    if (resultBean.getResp_code() == 0){
                        // datas arrives as a generic object, so it is written back to JSON and
                        // read again as a list of AddressBean.
                        String datas = GsonUtils.obj2Str(resultBean.getDatas());
                        provinceList = GsonUtils.json2ListObj(datas,AddressBean.class);
                    }
                    else {
                        ToastUtils.showShortToast(context,resultBean.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(EditAddressActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(EditAddressActivity.this).clear();
                    startActivity(new Intent(EditAddressActivity.this,LoginActivity.class));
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
     * Asks for the cities under the tapped province, sending its code as pcode with type "city".
     * On success it stores cityList and draws level 2 in the dialog.
     */
    private void getCityAddressNodes(AddressBean provinceBean, final View view, final int dpwith) {
        Log.e("cityAddressBean",provinceBean.toString());
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.shopapp.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);
        AddressBean addressBean = new AddressBean();
        addressBean.setPcode(provinceBean.getCode());
        addressBean.setType("city");
        params.setBodyContent(GsonUtils.obj2Str(addressBean));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(result)){
                    Result resultBean = GsonUtils.json2Obj(result,Result.class);
                    if (resultBean.getResp_code() == 0){
                        String datas = GsonUtils.obj2Str(resultBean.getDatas());
                        cityList = GsonUtils.json2ListObj(datas,AddressBean.class);
                        initCityData(view,dpwith,cityList);
                    }
                    else {
                        ToastUtils.showShortToast(context,resultBean.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(EditAddressActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(EditAddressActivity.this).clear();
                    startActivity(new Intent(EditAddressActivity.this,LoginActivity.class));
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
     * Asks for the counties under the tapped city with type "county" and the city's code. On
     * success getAreaData draws them as check boxes.
     */
    private void getCountryAddressNodes(View view, int dpwith, AddressBean cityBean) {
        Log.e("countyAddressBean",cityBean.toString());
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.shopapp.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        AddressBean addressBean = new AddressBean();
        addressBean.setType("county");
        addressBean.setPcode(cityBean.getCode());
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(addressBean));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(result)){
                    Result resultBean = GsonUtils.json2Obj(result,Result.class);
                    if (resultBean.getResp_code() == 0){
                        String datas = GsonUtils.obj2Str(resultBean.getDatas());
                         countryList = GsonUtils.json2ListObj(datas,AddressBean.class);
                        getAreaData(view,dpwith,countryList);
                    }
                    else {
                        ToastUtils.showShortToast(context,resultBean.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(EditAddressActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(EditAddressActivity.this).clear();
                    startActivity(new Intent(EditAddressActivity.this,LoginActivity.class));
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
     * Called on every county box change, with that box and its new state. It asks for the county's
     * towns. An empty list makes the county itself the choice, whether checked or unchecked; a
     * non-empty list on a check opens the town level; a non-empty list on an uncheck changes
     * nothing.
     */
    private void getTownAddressNodes(final View view, final int dpwith, final int objwith, final int objheight, AddressBean addressBean, final CheckBox areaBtn, final Boolean isChecked) {
        Log.e("TownBean",addressBean.toString());
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.shopapp.example/api-mall/appAddress/getAddressNodes");
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        AddressBean townListRequestBean = new AddressBean();
        townListRequestBean.setType("town");
        townListRequestBean.setPcode(addressBean.getCode());
        params.setAsJsonContent(true);

        params.setBodyContent(GsonUtils.obj2Str(townListRequestBean));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("result==>",result.toString());
                if(!Strings.isNullOrEmpty(result)){
                    Gson gson = new Gson();
                    Result resultBean = gson.fromJson(result,Result.class);
                    if (resultBean.getResp_code() == 0){
                        Object objResult = resultBean.getDatas();
                        Log.e("datas==>",""+objResult);
                        String json = gson.toJson(objResult);
                        Log.e("json==>",json);
                        townList = GsonUtils.json2ListObj(json,AddressBean.class);
                        Log.e("townList",String.valueOf(townList));
                        // A county without towns is selected directly; otherwise the town level is shown
                        if(townList!=null && townList.size()==0){
                            Log.e("进来了","1");
                            // Same single-choice rule as for town boxes. With a chip already
                            // present, the new check is undone, which fires the box listener again
                            // with isChecked false and sends another request.
                            if(isChecked && selectAreaGroup.getChildCount()>=1){
                                ToastUtils.showShortToast(EditAddressActivity.this,"始发地只能选择一个");
                                areaBtn.setChecked(false);
                            }else{
                                // A county without towns becomes the choice: its name and code go
                                // into the county fields, the town is emptied, and a chip is added
                                // that unchecks this county box when tapped.
                                if(isChecked){
                                    country = addressBean.getName();
                                    country_id = String.valueOf(addressBean.getCode());
                                    town = "";
                                    town_id = "";
                                    final CheckBox selectAreaBtn = new CheckBox(context);
                                    selectAreaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    selectAreaBtn.setGravity(Gravity.CENTER);
                                    selectAreaBtn.setTag(areaBtn.getTag());
                                    selectedAreas = (AddressBean)selectAreaBtn.getTag();
                                    int padding = QMUIDisplayHelper.dp2px(context,5);
                                    selectAreaBtn.setPadding(padding, padding, padding, padding);
                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                                            QMUIDisplayHelper.dp2px(context, objwith),
                                            QMUIDisplayHelper.dp2px(context, objheight));
                                    params.leftMargin = QMUIDisplayHelper.dp2px(context,5);
                                    params.topMargin = QMUIDisplayHelper.dp2px(context,10);

                                    selectAreaBtn.setLayoutParams(params);
                                    selectAreaBtn.setButtonDrawable(null);
                                    selectAreaBtn.setText(areaBtn.getText().toString());
                                    selectAreaBtn.setFitsSystemWindows(true);
                                    selectAreaBtn.setLayoutParams(params);
                                    selectAreaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    selectAreaBtn.setChecked(true);

                                    selectAreaGroup.addView(selectAreaBtn);

                                    selectAreaBtn.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AddressBean selectedCheckBoxTag = (AddressBean)selectAreaBtn.getTag();
                                            if(areaGroup.getChildCount()>0){

                                                for (int l = 0; l < areaGroup.getChildCount(); l++) {
                                                    CheckBox boxChildAt = (CheckBox)areaGroup.getChildAt(l);

                                                    if(((AddressBean)boxChildAt.getTag()).getId()==selectedCheckBoxTag.getId()){
                                                        selectAreaGroup.removeView(selectAreaBtn);
                                                        boxChildAt.setChecked(false);
                                                    }
                                                }
                                            }
                                        }
                                    });
                                }else{
                                    // Unchecking the chosen county clears both the county and the
                                    // town choice.
                                    if(country_id.equals(String.valueOf(addressBean.getCode()))){
                                        country = "";
                                        country_id = "";
                                        town = "";
                                        town_id="" ;
                                    }
                                    AddressBean selectedCheckBoxTag = (AddressBean)areaBtn.getTag();

                                    for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                        if(((AddressBean)selectAreaGroup.getChildAt(j).getTag()).getId()==selectedCheckBoxTag.getId()){
                                            selectAreaGroup.removeViewAt(j);
                                        }
                                    }

                                }
                            }

                        }
                        else if(isChecked){
                            // A county with towns is recorded now, and the town is chosen at the
                            // next level. A town kept from another county is dropped with its chip.
                            if(!town_id.equals("") && !country_id.equals(String.valueOf(addressBean.getCode()))){
                                town = "";
                                town_id = "";
                                selectAreaGroup.removeAllViews();
                            }
                            country = addressBean.getName();
                            country_id = String.valueOf(addressBean.getCode());
                            Log.e("进来了","2");
                            // The county box stays checked while the town grid is shown. Going
                            // back and tapping it unchecks it, and that reply leaves the fields
                            // unchanged because the county has towns.
                            selectedAreas = (AddressBean)areaBtn.getTag();
                            areaGroup.setVisibility(View.GONE);
                            townGroup.setVisibility(View.VISIBLE);
                            initTownData(view,dpwith,townList);
                        }

                    }
                    else {
                        ToastUtils.showShortToast(context,resultBean.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", ex.toString());
                tipDialog.dismiss();
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(EditAddressActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(EditAddressActivity.this).clear();
                    startActivity(new Intent(EditAddressActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            // Unlike the other node requests, onCancelled and onFinished here leave the dialog
            // open; only onSuccess and onError dismiss it.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Hides the soft keyboard from the focused view's window. Does nothing when the input method
     * is inactive, when no view has focus, or when the focused view has no window token.
     */
    private void hintKbTwo() {
        InputMethodManager imm =
                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

}
