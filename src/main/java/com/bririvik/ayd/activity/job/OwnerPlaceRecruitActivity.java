/*
 * Collects a driver-recruitment posting from a vehicle owner and hands it to
 * OwnerRecruitDetailActivity as a Recruit extra. onCreate binds the form views, prefills name and
 * phone from the user JSON (or the stored username) in AppPreferences, and registers with
 * EventBus, whose events refresh the remark text or finish the screen. Choice dialogs write
 * license type, driving years and salary into their TextViews, and showPickerPop fills the
 * work-location text plus the province, city and district ids that confirm later parses.
 * showAreaDialog builds a separate three-level province/city/district chooser whose grids and
 * selected-chip strip live in shared fields; on OK it turns the chips into comma-joined id strings
 * and Myarea lists for the origin or the destination, chosen by types. confirm reads only the
 * bound form views and the picker ids, validating them in a fixed order.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Dialog.ZhaoPinDialog;
import com.bririvik.ayd.Event.ClosePlaceRecruitEvent;
import com.bririvik.ayd.Event.PlaceRecruitEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.Myarea;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
 * 车主招聘
 * */
public class OwnerPlaceRecruitActivity extends BaseActivity {
    /**
     * ButterKnife fills these fields in onCreate from the view passed to bind, so they are null
     * until then and nothing may touch them earlier.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.driverage)
    TextView driverage;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.confirm)
    QMUIButton confirmBtn;
    int startStatus=0,endStatus=0;
    /**
     * The *_start and *_end strings are comma-joined id lists built by showAreaDialog's OK
     * handler, *_start for the origin (types 0) and *_end for the destination, and choosePos holds
     * the chosen names. province_code, city_code and area_access start null, are set by
     * showPickerPop's onSelected, and are converted by confirm with Integer.valueOf.
     */
    String province_start="",city_start="",coordinate_star="",province_end="",city_end="",coordinate_end="",choosePos="",province_code,city_code,area_access;
    Context context;
    /**
     * Logged-in user decoded by Gson from the user_info preference; it stays null when that
     * preference is empty, and onCreate then falls back to the username preference for the phone
     * field.
     */
    User user;
    private Dictdt brandDickt, CarTypeDict,longDict;
    List<Dictdt> brandDictList, cartypeDictList, longDictList;
    /**
     * Myarea entries, one per chosen chip with an id, rebuilt by showAreaDialog: ortFromList for
     * the origin, ortList for the destination.
     */
    List<Myarea> ortFromList,ortList;
    List<String> brandNameList, cartypeNameList, longNameList;
    AppPreferences appPreferences;
    /**
     * Beans last picked in the area dialog: the province and city that were clicked, and, for the
     * origin, the district whose chip was added.
     */
    private CityInfoBean selectedPro, selecedCity, selectedAreas;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * nowclass tracks which grid of the area dialog is on show: 1 is provinces, 2 is cities and 3
     * is districts. The back button steps it down one level.
     */
    private int nowclass, types;//types：0是始发地，1是到达地
    QMUITipDialog tipDialog;
    /**
     * Views of the area dialog. initAreaData looks them up again each time showAreaDialog inflates
     * a fresh layout. selectAreaGroup is the strip of chosen chips, each tagged with the
     * CityInfoBean it stands for, and every selection handler reads and edits it.
     */
    LinearLayout selectedAreaLayout, areaLayout;
    FlowRadioGroup provinceGroup, cityGroup, areaGroup, selectAreaGroup,longListGroup, brandGroup, cartypeGroup;
    TextView clearArea, backToPreClass, zone;
    /**
     * Beans collected from the chips when the area dialog's OK is pressed; reset at the start of
     * every showAreaDialog call.
     */
    ArrayList<CityInfoBean> posList;
    /**
     * Order matters here: the views are bound first, then name and phone are filled, then the top
     * bar is set up and the screen subscribes to EventBus.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_place_recruit);
        MyApplication.getInstance().addActivity(this);
        // The layout is inflated into a view that becomes the content, and ButterKnife binds
        // against that same view, so the @BindView fields point at what is on screen.
        View view= LayoutInflater.from(this).inflate(R.layout.activity_owner_place_recruit,null);
        setContentView(view);
        ButterKnife.bind(this,view);
        context=this;
        appPreferences=new AppPreferences(context);
        String user_str=appPreferences.getString("user_info","");
        // Strings.isNullOrEmpty keeps Gson from parsing an empty preference; with no stored JSON,
        // user stays null.
        if(!Strings.isNullOrEmpty(user_str)){
            user=new Gson().fromJson(user_str,User.class);
        }
        if(user!=null){
            phone.setText(user.getPhone());
            name.setText(user.getTrue_name());
        }else{
            // Without a stored user, only the phone is filled, from the username preference; the
            // name field keeps whatever the layout gives it.
            String telephone=appPreferences.getString("username","");
            phone.setText(telephone);
        }
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        brandDictList=new ArrayList<>();
        cartypeDictList=new ArrayList<>();
        longDictList=new ArrayList<>();
        brandNameList=new ArrayList<>();
        cartypeNameList=new ArrayList<>();
        longNameList=new ArrayList<>();
        // EventBus throws if the same subscriber registers twice, so the check skips a second
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    @Override
    protected void onDestroy() {
        // Unregistering first stops refreshPos and close from being delivered to an activity that
        // is being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish followed by overridePendingTransition replaces the default exit animation
                // with a slide to the right while the screen below stays still.
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        // setTitle returns the title TextView, so the first setPadding pads the title and the next
        // line pads the bar itself.
        mTopBar.setTitle("车主招聘").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Uses reflection to set mShowing to true, looking the field up on the direct superclass of
     * the dialog's runtime class. The platform Dialog checks this flag when dismissing, so a true
     * value lets the next dismiss go ahead. If that superclass does not declare the field, the
     * lookup throws, the stack trace is printed and the dialog is left as it was.
     */
    public void closeDialog(DialogInterface dialog) {
        Field field = null;
        try {
            field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，表示对话框已显示
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counterpart of closeDialog that writes false to the same field. A dismiss that follows, such
     * as the automatic one after an AlertDialog button, then sees the dialog as already closed and
     * leaves it on screen. Lookup failures are printed and ignored in the same way.
     */
    public void notClose(DialogInterface dialog) {
        Field field = null;
        try {
            field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the three-level city picker. On selection the area text becomes
     * "province-city-district" and the three ids are stored for confirm. Cancelling leaves both
     * the text and the previous ids untouched.
     */
    public void showPickerPop() {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                area.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                Log.e("provinceID", province.getId() + "");
                Log.e("cityID", city.getId() + "");
                Log.e("districtID", district.getId() + "");
                // The ids are kept as strings here and only parsed to integers in confirm.
                province_code=province.getId();
                city_code=city.getId();
                area_access=district.getId();
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    /**
     * Opens the multi-select area chooser for the side picked by types. The previous result for
     * that side is wiped before the dialog appears, so cancelling leaves that side empty rather
     * than restoring the old choice.
     */
    public void showAreaDialog() {
        if (types == 0) {
            city_start="";province_start="";
            coordinate_star="";
            ortFromList=new ArrayList<>();
        } else {
            city_end="";province_end="";
            coordinate_end="";
            ortList=new ArrayList<>();
        }
        // choosePos and posList are shared by both sides and reset on every call.
        choosePos="";
        Log.e("citystarts",city_start);
        posList=new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择地区信息");
        LayoutInflater inflater = LayoutInflater.from(this);
        // 引入窗口配置文件
        View view = inflater.inflate(R.layout.area_layout, null);
        // 创建对话框
        builder.create();
        // Computes the dialog content width in dp: the window width in pixels minus a 70dp
        // allowance, converted back to dp, so a 400dp-wide window gives about 330dp. initAreaData
        // and the per-level builders divide this into four cells per row.
        int wimindowWith=getWindowManager().getDefaultDisplay().getWidth();
        int realWith=wimindowWith- QMUIDisplayHelper.dp2px(this,70);
        int dpwith=QMUIDisplayHelper.px2dp(this,realWith);
        initAreaData(view,dpwith);
        // The view is handed to the builder after initAreaData has filled its province grid.
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // OK copies every chip's bean into posList in strip order, then builds the result
                // strings from it. With no chips nothing is added, so the side keeps the empty
                // values set when the dialog opened.
                if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
                    CityInfoBean cfpInfoBean;
                    for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox)selectAreaGroup.getChildAt(i);
                        cfpInfoBean= (CityInfoBean) checkBox.getTag();
                        Log.e("cfid",""+cfpInfoBean.getId());
                        Log.e("cfPid",""+cfpInfoBean.getPid());
                        Log.e("cfid",""+cfpInfoBean.getPpid());
                        posList.add(cfpInfoBean);
                    }
                    if(posList!=null&&posList.size()>0){
                        for(int i=0;i<posList.size();i++){
                            // Names go into choosePos separated by commas, with no comma after the
                            // last chip; for chips named A and B it becomes "A,B".
                            choosePos+=posList.get(i).getName()+(i!=(posList.size()-1)?",":"");
                            // Only beans with a non-empty id are sorted, by the type set when
                            // their button was built: pro, city or area. The comma test uses the
                            // chip's position in the whole list, not within its type, so with
                            // chips [province P, district D] the origin gets province_start "P,"
                            // and coordinate_star "D".
                            if(!Strings.isNullOrEmpty(posList.get(i).getId())){
                                Log.e("cityid",""+posList.get(i).getId());
                                Log.e("cityPid",""+posList.get(i).getPid());
                                Log.e("ppid",""+posList.get(i).getPpid());
                                CityInfoBean loc=posList.get(i);
                                if (types == 0) {//始发地
                                    Myarea myarea=new Myarea();
                                    if(loc.getType().equals("pro")){
                                        province_start+=posList.get(i).getId()+(i!=(posList.size()-1)?",":"");
                                    }else if(loc.getType().equals("city")){
                                        city_start+=posList.get(i).getId()+(i!=(posList.size()-1)?",":"");
                                    }else if(loc.getType().equals("area")){
                                        myarea.setAreaCode(posList.get(i).getId());
                                        coordinate_star+=posList.get(i).getId()+(i!=(posList.size()-1)?",":"");
                                    }else{
                                        myarea.setAreaCode("");
                                        myarea.setCityCode("");
                                        myarea.setProvinceCode("");
                                        province_start="";
                                        city_start="";
                                        coordinate_star="";
                                    }
                                    // Every chip with a non-empty id adds one Myarea to
                                    // ortFromList.
                                    ortFromList.add(myarea);
                                }else{
                                    Myarea myarea=new Myarea();
                                    if(loc.getType().equals("pro")){
                                        myarea.setProvinceCode(posList.get(i).getId());
                                        province_end+=posList.get(i).getId()+(i!=(posList.size()-1)?",":"");
                                    }else if(loc.getType().equals("city")){
                                        city_end+=posList.get(i).getId()+(i!=(posList.size()-1)?",":"");
                                        myarea.setCityCode(posList.get(i).getId());
                                    }else if(loc.getType().equals("area")){
                                        myarea.setAreaCode(posList.get(i).getId());
                                        coordinate_end+=posList.get(i).getId()+(i!=(posList.size()-1)?",":"");
                                    }else{
                                        myarea.setAreaCode("");
                                        myarea.setCityCode("");
                                        myarea.setProvinceCode("");
                                        province_end="";
                                        city_end="";
                                        coordinate_end="";
                                    }
                                    // Destination entries carry the code for whichever level the
                                    // chip was at.
                                    ortList.add(myarea);
                                }
                            }
                        }
                    }
                }
            }
        });
        // The OK handler runs only on a tap, so the side's fields are filled after show returns.
        builder.show();
    }

    /**
     * Wires up a freshly inflated area layout and fills its province grid. dpwith is captured by
     * the click handlers so every deeper level uses the same cell size.
     */
    private void initAreaData(View view, int dpwith) {
        nowclass = 1;
        selectedAreaLayout = (LinearLayout) view.findViewById(R.id.selectedArea);
        areaLayout = (LinearLayout) view.findViewById(R.id.areaLayout);
        provinceGroup = (FlowRadioGroup) view.findViewById(R.id.provinceGroup);
        cityGroup = (FlowRadioGroup) view.findViewById(R.id.cityGroup);
        areaGroup = (FlowRadioGroup) view.findViewById(R.id.areaGroup);
        selectAreaGroup = (FlowRadioGroup) view.findViewById(R.id.selectAreaGroup);
        clearArea = (TextView) view.findViewById(R.id.clearArea);
        backToPreClass = (TextView) view.findViewById(R.id.backToPreClass);
        // Removes any chips already in the strip so the selection starts empty.
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            Log.e("viewcount", "" + selectAreaGroup.getChildCount());
            selectAreaGroup.removeAllViews();
        }
        // Clear empties the chip strip only; boxes ticked in the visible grid keep their state.
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaGroup.removeAllViews();
            }
        });
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back moves up one level. Leaving a level removes its buttons, so reopening a
                // city or district grid builds it fresh from the clicked bean. At the province
                // level it only shows a toast.
                if (nowclass == 3) {
                    nowclass = 2;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                } else if (nowclass == 2) {
                    nowclass = 1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                } else {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(OwnerPlaceRecruitActivity.this, "您已经在第一级了");
                }
            }
        });
        // Province and city lists come from the CityListLoader singleton; the beans in them are
        // edited below by setting pid and type.
        List<CityInfoBean> prolist = CityListLoader.getInstance().getProListData();
        List<CityInfoBean> citylist = CityListLoader.getInstance().getCityListData();
        Log.e("prolist", prolist.toString());
        Log.e("citylist", citylist.toString());
        // Four cells per row: with the window 360dp wide, dpwith is 290, so the cell is (290 - 25)
        // / 4 = 66dp wide and 33dp tall (integer division). The 25dp leaves room for the 5dp left
        // margins.
        int objwith = (dpwith - 25) / 4;    //计算每个单元格的宽度
        int objheight = objwith / 2;       //取宽度的一半作为每个单元格的默认高度
        // Only the destination gets the nationwide button, placed ahead of the provinces.
        if (prolist != null && prolist.size() > 0) {
            if(types==1){
                addAllCountry(objwith,objheight);
            }
            for (int i = 0; i < prolist.size(); i++) {
                // Each province is a RadioButton tagged with its bean; clicking it drills into its
                // cities rather than adding a chip.
                final RadioButton proBtn = new RadioButton(OwnerPlaceRecruitActivity.this);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);  //设置文字居中
                int objpadding = QMUIDisplayHelper.dp2px(this, 5);
                proBtn.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
                // The cell size is held in dp by objwith and objheight and converted to pixels
                // here, with 5dp left and 10dp top margins. The same sizing repeats for every
                // button and chip in the dialog.
                RadioGroup.LayoutParams proLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, objwith), QMUIDisplayHelper.dp2px(this, objheight));
                proLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(this, 5);//设置文字与文字左边界距离
                proLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 10);//设置文字与文字上边界距离
                CityInfoBean pro = prolist.get(i);
                // Marks the province bean as top level with pid "0" and type "pro"; the OK handler
                // uses the type to sort ids.
                pro.setPid("0");
                pro.setType("pro");
                proBtn.setTag(pro); // 将循环变量值设为参数保存到按钮之上
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking swaps the province grid for the city grid and builds the cities
                        // of the tagged province.
                        selectedPro = (CityInfoBean) proBtn.getTag();
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        initCityData(view, dpwith, (CityInfoBean) proBtn.getTag());
                    }
                });
                // Removing the button drawable leaves the background selector as the only sign of
                // state.
                proBtn.setButtonDrawable(null);
                proBtn.setText(prolist.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(proLayoutParams);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(proBtn);
            }
        }
    }

    /**
     * Builds the city grid for one province and sets nowclass to 2 so that back returns to the
     * provinces. For the destination, an unlimited button for the whole province comes first. Each
     * city bean gets type "city" and the province id as pid.
     */
    private void initCityData(View view, int dpwith, CityInfoBean cityInfoBean) {
        nowclass = 2;
        int objwith = (dpwith - 25) / 4;    //计算每个单元格的宽度
        int objheight = objwith / 2;       //取宽度的一半作为每个单元格的默认高度
        List citylist = cityInfoBean.getCityList();
        if(types==1){
            addAllProvince(objwith,objheight,cityInfoBean);
        }
        // A province with a null or empty city list shows only the unlimited button, or nothing at
        // all for the origin.
        if (citylist != null && citylist.size() > 0) {
            for (int i = 0; i < citylist.size(); i++) {

                final RadioButton cityBtn = new RadioButton(OwnerPlaceRecruitActivity.this);
                cityBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                cityBtn.setGravity(Gravity.CENTER);  //设置文字居中
                int objpadding = QMUIDisplayHelper.dp2px(this, 5);
                cityBtn.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
                RadioGroup.LayoutParams proLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, objwith), QMUIDisplayHelper.dp2px(this, objheight));
                proLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(this, 5);//设置文字与文字左边界距离
                proLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 10);//设置文字与文字上边界距离
                CityInfoBean city = (CityInfoBean) citylist.get(i);
                city.setType("city");
                city.setPid(cityInfoBean.getId());
                cityBtn.setTag(city); // 将循环变量值设为参数保存到按钮之上
                // A city click swaps to the district grid and passes both city and province,
                // because the district beans record both ids.
                cityBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selecedCity= (CityInfoBean) cityBtn.getTag();
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        getAreaData(view, dpwith, (CityInfoBean) cityBtn.getTag(), cityInfoBean);
                    }
                });
                cityBtn.setButtonDrawable(null);
                cityBtn.setText(((CityInfoBean) citylist.get(i)).getName());
                cityBtn.setFitsSystemWindows(true);
                cityBtn.setLayoutParams(proLayoutParams);
                cityBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(cityBtn);
            }
        }
    }

    /**
     * Builds the district grid. Districts are CheckBoxes, so several can be picked, and each tick
     * mirrors a chip in selectAreaGroup that shares the same bean as its tag. Each district bean
     * gets type "area", the city id as pid and the province id as ppid.
     */
    private void getAreaData(View view, int dpwith, CityInfoBean city, CityInfoBean province) {
        nowclass = 3;
        int objwith = (dpwith - 25) / 4;    //计算每个单元格的宽度
        int objheight = objwith / 2;       //取宽度的一半作为每个单元格的默认高度
        List citylist = city.getCityList();
        // The destination also gets an unlimited box for the whole city, placed first.
        if(types==1){
            addAllCity(objwith,objheight,city,province);
        }
        if (citylist != null && citylist.size() > 0) {
            for (int i = 0; i < citylist.size(); i++) {
                final CheckBox areaBtn = new CheckBox(OwnerPlaceRecruitActivity.this);
                areaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                areaBtn.setGravity(Gravity.CENTER);  //设置文字居中
                int objpadding = QMUIDisplayHelper.dp2px(this, 5);
                areaBtn.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
                RadioGroup.LayoutParams areaLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, objwith), QMUIDisplayHelper.dp2px(this, objheight));
                areaLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(this, 5);//设置文字与文字左边界距离
                areaLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 10);//设置文字与文字上边界距离
                CityInfoBean citydetail = (CityInfoBean) citylist.get(i);
                citydetail.setType("area");
                areaBtn.setTag(citydetail);
                citydetail.setPid(city.getId());
                citydetail.setPpid(province.getId());
                areaBtn.setButtonDrawable(null);
                areaBtn.setText(((CityInfoBean) citylist.get(i)).getName());
                areaBtn.setFitsSystemWindows(true);
                areaBtn.setLayoutParams(areaLayoutParams);
                areaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

                //区级checkbox的选中事件
                areaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The origin allows one chip. This guard runs before isChecked is read, so
                        // with one chip present any tick is undone at once. The nested
                        // setChecked(false) fires this listener again, hits the same guard and
                        // returns.
                        if (types == 0&&selectAreaGroup.getChildCount()>=1) {
                            ToastUtils.showShortToast(OwnerPlaceRecruitActivity.this, "始发地只能选择一个");
                            areaBtn.setChecked(false);
                            return;
                        }
                        // Before the district chip is added, deleteTopLevel drops the chip of its
                        // city and unticks the city's unlimited box, so the city-wide choice gives
                        // way to the specific district.
                        if (isChecked) {
                            deleteTopLevel(city);
                            final CheckBox checkBox = new CheckBox(OwnerPlaceRecruitActivity.this);
                            checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                            checkBox.setGravity(Gravity.CENTER);  //设置文字居中
                            checkBox.setTag(areaBtn.getTag());
                            // For the origin, the single chosen district is also kept in
                            // selectedAreas.
                            if (types == 0) {
                                selectedAreas = (CityInfoBean) checkBox.getTag();
                            }
                            int objpadding = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);
                            checkBox.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
                            RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objheight));
                            radioLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);//设置文字与文字左边界距离
                            radioLayoutParams.topMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 10);//设置文字与文字上边界距离
                            checkBox.setLayoutParams(radioLayoutParams);
                            checkBox.setButtonDrawable(null);
                            checkBox.setText(areaBtn.getText().toString());
                            checkBox.setFitsSystemWindows(true);
                            checkBox.setLayoutParams(radioLayoutParams);
                            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            checkBox.setChecked(true);
                            selectAreaGroup.addView(checkBox);
                            // Clicking a chip looks for a district box with the same id in the
                            // grid on show. On a match it removes the chip and unticks the box,
                            // whose listener then finds no chip left to remove. If the grid shows
                            // another city, nothing matches and the chip stays.
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CityInfoBean selectedArea = (CityInfoBean) checkBox.getTag();
                                    if (areaGroup.getChildCount() > 0) {
                                        for (int i = 0; i < areaGroup.getChildCount(); i++) {
                                            CheckBox child = (CheckBox) areaGroup.getChildAt(i);
                                            if (((CityInfoBean) child.getTag()).getId().equals(selectedArea.getId())) {
                                                selectAreaGroup.removeView(checkBox);
                                                child.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            //这里就是当areaBtn 没有被选中的时候要做的事情。
                            CityInfoBean loc = (CityInfoBean) areaBtn.getTag();
                            // Unticking a district removes the chips whose id matches its bean.
                            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                                CityInfoBean selectCheckout = (CityInfoBean) selectAreaGroup.getChildAt(i).getTag();
                                if (selectCheckout.getId().equals(loc.getId())) {
                                    selectAreaGroup.removeViewAt(i);
                                }
                            }
                        }
                    }
                });
                areaGroup.addView(areaBtn);
            }
        }
    }
    /*
    * 添加全国
    * */
    private void addAllCountry(int objwith, int objheight) {
        final RadioButton proBtn = new RadioButton(OwnerPlaceRecruitActivity.this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);  //设置文字居中
        int objpadding = QMUIDisplayHelper.dp2px(this, 5);
        proBtn.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
        RadioGroup.LayoutParams proLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, objwith), QMUIDisplayHelper.dp2px(this, objheight));
        proLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(this, 5);//设置文字与文字左边界距离
        proLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 10);//设置文字与文字上边界距离
        CityInfoBean pro=new CityInfoBean();
        pro.setCityList(new ArrayList<>());
        pro.setId("0");
        pro.setName("全国");
        pro.setType("all");
        proBtn.setTag(pro); // 将地区信息保存到按钮之上
        proBtn.setButtonDrawable(null);
        proBtn.setText("全国");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(proLayoutParams);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A new chip is built on every change, but it is added to the strip only when the
                // button becomes ticked.
                final CheckBox checkBox = new CheckBox(OwnerPlaceRecruitActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);  //设置文字居中
                checkBox.setTag(proBtn.getTag());
                int objpadding = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);
                checkBox.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
                RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objheight));
                radioLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);//设置文字与文字左边界距离
                radioLayoutParams.topMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 10);//设置文字与文字上边界距离
                checkBox.setLayoutParams(radioLayoutParams);
                checkBox.setButtonDrawable(null);
                checkBox.setText(proBtn.getText().toString());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(radioLayoutParams);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeAllViews();
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
                    if(selectAreaGroup.getChildCount()>0){
                        selectAreaGroup.removeAllViews();
                        selectAreaGroup.addView(checkBox);
                    }else{
                        selectAreaGroup.addView(checkBox);
                    }
                }else{
                    // removeChip matches by reference, so only chips tagged with this button's own
                    // bean are removed.
                    removeChip(proBtn.getTag());
                }
            }
        });
    }
    /*
    * 添加省份不限
    * */
    private void addAllProvince(int objwith, int objheight, CityInfoBean cityInfoBean) {
        final RadioButton proBtn = new RadioButton(OwnerPlaceRecruitActivity.this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);  //设置文字居中
        int objpadding = QMUIDisplayHelper.dp2px(this, 5);
        proBtn.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
        RadioGroup.LayoutParams proLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, objwith), QMUIDisplayHelper.dp2px(this, objheight));
        proLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(this, 5);//设置文字与文字左边界距离
        proLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 10);//设置文字与文字上边界距离
        // Setting type "pro" on the province bean files its chip id under the province string on
        // OK.
        cityInfoBean.setType("pro");
        proBtn.setTag(cityInfoBean); // 将省份信息保存到按钮之上
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(proLayoutParams);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox checkBox = new CheckBox(OwnerPlaceRecruitActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);  //设置文字居中
                checkBox.setTag(proBtn.getTag());
                int objpadding = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);
                checkBox.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
                RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objheight));
                radioLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);//设置文字与文字左边界距离
                radioLayoutParams.topMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 10);//设置文字与文字上边界距离
                checkBox.setLayoutParams(radioLayoutParams);
                checkBox.setButtonDrawable(null);
                checkBox.setText(cityInfoBean.getName());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(radioLayoutParams);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeView(checkBox);
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
                    if(selectAreaGroup.getChildCount()>0){
                        if(cityInfoBean.getCityList()!=null&&cityInfoBean.getCityList().size()>0){
                            for(int i=0;i<cityInfoBean.getCityList().size();i++){
                                CityInfoBean loc=(CityInfoBean)cityInfoBean.getCityList().get(i);
                                for(int j=0;j<selectAreaGroup.getChildCount();j++){
                                    CheckBox childAt = (CheckBox) selectAreaGroup.getChildAt(j);
                                    CityInfoBean selectCheckout = (CityInfoBean) childAt.getTag();
                                    if(cityInfoBean.getId().equals(selectCheckout.getId())){
                                        selectAreaGroup.removeView(childAt);
                                    }
                                    if(((CityInfoBean)cityInfoBean.getCityList().get(i)).getId().equals(selectCheckout.getId())){
                                        selectAreaGroup.removeView(childAt);
                                    }
                                }
                                // loc.getCityList() is read without a null check, so each city
                                // reached here must carry a list.
                                for(int j=0;j<loc.getCityList().size();j++){
                                    for(int k=0;k<selectAreaGroup.getChildCount();k++){
                                        CheckBox childAt = (CheckBox) selectAreaGroup.getChildAt(k);
                                        CityInfoBean selectCheckout = (CityInfoBean) childAt.getTag();
                                        if(((CityInfoBean)loc.getCityList().get(j)).getId().equals(selectCheckout.getId())){
                                            selectAreaGroup.removeView(childAt);
                                        }
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(checkBox);
                    }else{
                        selectAreaGroup.addView(checkBox);
                    }

                }else{
                    // Unticking removes this province's chip by reference.
                    removeChip(proBtn.getTag());
                    proBtn.setChecked(false);
                }
            }
        });
    }
    /*
    * 添加城市不限
    * */
    private void addAllCity(int objwith, int objheight, CityInfoBean city, CityInfoBean province) {
        final CheckBox proBtn = new CheckBox(OwnerPlaceRecruitActivity.this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);  //设置文字居中
        int objpadding = QMUIDisplayHelper.dp2px(this, 5);
        proBtn.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
        RadioGroup.LayoutParams proLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(this, objwith), QMUIDisplayHelper.dp2px(this, objheight));
        proLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(this, 5);//设置文字与文字左边界距离
        proLayoutParams.topMargin = QMUIDisplayHelper.dp2px(this, 10);//设置文字与文字上边界距离
        // Retyping the city bean as "city" files its chip id under the city string on OK.
        city.setType("city");
        proBtn.setTag(city); // 将城市信息保存到按钮之上
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(proLayoutParams);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox checkBox = new CheckBox(OwnerPlaceRecruitActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);  //设置文字居中
                checkBox.setTag(proBtn.getTag());
                int objpadding = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);
                checkBox.setPadding(objpadding, objpadding, objpadding, objpadding);//设置文字四周间隔
                RadioGroup.LayoutParams radioLayoutParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, objheight));
                radioLayoutParams.leftMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 5);//设置文字与文字左边界距离
                radioLayoutParams.topMargin = QMUIDisplayHelper.dp2px(OwnerPlaceRecruitActivity.this, 10);//设置文字与文字上边界距离
                checkBox.setLayoutParams(radioLayoutParams);
                checkBox.setButtonDrawable(null);
                checkBox.setText(city.getName());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(radioLayoutParams);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeView(checkBox);
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
                    if(selectAreaGroup.getChildCount()>0){
                        for(int i=0;i<selectAreaGroup.getChildCount();i++){
                            CheckBox childAt = (CheckBox) selectAreaGroup.getChildAt(i);
                            CityInfoBean selectCheckout = (CityInfoBean) childAt.getTag();
                            // A chip for the parent province is removed first, so the
                            // whole-province choice gives way to the single city.
                            if(selectCheckout.getId().equals(province.getId())){
                                selectAreaGroup.removeView(childAt);
                            }
                        }
                        if(city.getCityList()!=null&&city.getCityList().size()>0){
                            for(int i=0;i<city.getCityList().size();i++){
                                CityInfoBean loc=(CityInfoBean)city.getCityList().get(i);
                                for(int j=0;j<selectAreaGroup.getChildCount();j++){
                                    CheckBox childAt = (CheckBox) selectAreaGroup.getChildAt(j);
                                    CityInfoBean selectCheckout = (CityInfoBean) childAt.getTag();
                                    if(city.getId().equals(selectCheckout.getId())){
                                        selectAreaGroup.removeView(childAt);
                                    }
                                    if(((CityInfoBean)city.getCityList().get(i)).getId().equals(selectCheckout.getId())){
                                        selectAreaGroup.removeView(childAt);
                                    }
                                }
                                // Unticking a district box fires that box's own listener, which
                                // also removes any chip with the district's id.
                                if(areaGroup.getChildCount()>0){
                                    for(int j=0;j<areaGroup.getChildCount();j++){
                                        CityInfoBean selectCheckout = (CityInfoBean) areaGroup.getChildAt(j).getTag();
                                        if(loc.getId().equals(selectCheckout.getId())){
                                            ((CheckBox)(areaGroup.getChildAt(j))).setChecked(false);
                                        }
                                    }
                                }
                            }
                        }

                        selectAreaGroup.addView(checkBox);
                    }else{
                        selectAreaGroup.addView(checkBox);
                    }

                }else{
                    // Unticking drops the city chip by reference.
                    removeChip(proBtn.getTag());
                    proBtn.setChecked(false);
                }
            }
        });
    }

    /**
     * Removes every chip whose tag is the same object as tag; separate but equal beans are not
     * matched. Walking from the end keeps the indices of unvisited chips stable while views are
     * removed.
     */
    private void removeChip(Object tag) {
        for (int i = selectAreaGroup.getChildCount() - 1; i >= 0; i--) {
            if (selectAreaGroup.getChildAt(i).getTag() == tag) {
                selectAreaGroup.removeViewAt(i);
            }
        }
    }

    /**
     * Called with the city bean when one of its districts is ticked. It drops chips carrying the
     * city's id, then unticks the box in the district grid with that id, which is the city's
     * unlimited box when one exists. Unticking that box fires its listener, which removes the city
     * chip by reference.
     */
    private void deleteTopLevel(CityInfoBean loc) {
        /*begin 点击区级的时候要将所属城市从已选区域中移除*/
        if (selectAreaGroup.getChildCount() > 0) {
            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                CheckBox childAt = (CheckBox) selectAreaGroup.getChildAt(i);
                CityInfoBean selectCheckout = (CityInfoBean) childAt.getTag();
                if (selectCheckout.getId().equals(loc.getId())) {
                    selectAreaGroup.removeView(childAt);
                }
            }
        }
        /*end*/
        /*begin 点击区级的时候要取消所属城市的不限选项*/
        if (areaGroup.getChildCount() > 0) {
            for (int i = 0; i < areaGroup.getChildCount(); i++) {
                CityInfoBean loc1=(CityInfoBean)areaGroup.getChildAt(i).getTag();
                if(loc.getId().equals(loc1.getId())){
                    ((CheckBox) (areaGroup.getChildAt(i))).setChecked(false);
                }
            }
        }
        /*end*/
    }

    /**
     * Opens ZhaoPinDialog with the remark dialog style, the key "placeRecruit" and the current
     * remark text. The edited text comes back through the "remark" preference and refreshPos.
     */
    public void remark(){
        ZhaoPinDialog zhaoPinDialog=new ZhaoPinDialog(this,R.style.remark_dialog,"placeRecruit",remark.getText().toString()) {
        };
        zhaoPinDialog.show();
    }
    /**
     * Runs on the main thread for each PlaceRecruitEvent and copies the stored "remark" preference
     * into the remark field; if the preference is absent, the field becomes empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(PlaceRecruitEvent placeRecruitEvent){
        AppPreferences appPreferences=new AppPreferences(this);
        String mremark= appPreferences.getString("remark","");
        remark.setText(mremark);
    }
    /**
     * Checks the form in a fixed order: license type, driving years, salary, contact name, phone,
     * work area, address. It stops at the first empty field with a toast naming it, and copies
     * each value into the Recruit as soon as it passes. Remark is optional and becomes an empty
     * string. On success OwnerRecruitDetailActivity starts with the Recruit and status 1, and this
     * screen stays open.
     */
    public void confirm(){
        Recruit recruit=new Recruit();
        if(!Strings.isNullOrEmpty(driverType.getText().toString())){
            recruit.setLicenseType(driverType.getText().toString());
            if(!Strings.isNullOrEmpty(driverage.getText().toString())){
                recruit.setDriverYear(driverage.getText().toString());
                if(!Strings.isNullOrEmpty(transportfee.getText().toString())){
                    recruit.setSalary(transportfee.getText().toString());
                    if(!Strings.isNullOrEmpty(name.getText().toString())){
                        recruit.setOwnerName(name.getText().toString());
                        if(!Strings.isNullOrEmpty(phone.getText().toString())){
                            // The phone must be 7 to 12 characters long; a 6- or 13-character
                            // entry is rejected and no later field is checked.
                            if(phone.getText().toString().length()<7||phone.getText().toString().length()>12){
                                ToastUtils.showShortToast(this,"请输入正确的联系方式");
                                return;
                            }
                            recruit.setPhone(phone.getText().toString());
                            if(!Strings.isNullOrEmpty(area.getText().toString())){
                                // Integer.valueOf throws NumberFormatException for a null or
                                // non-numeric id, so these lines rely on the area text having come
                                // from showPickerPop, which sets the text and the ids together.
                                recruit.setProvinceCode(Integer.valueOf(province_code));
                                recruit.setCityCode(Integer.valueOf(city_code));
                                recruit.setAreaCode(Integer.valueOf(area_access));
                                recruit.setAddressName(area.getText().toString());
                                if(!Strings.isNullOrEmpty(address.getText().toString())){
                                    recruit.setAddress(address.getText().toString());
                                    if(!Strings.isNullOrEmpty(remark.getText().toString())){
                                        recruit.setRemark(remark.getText().toString());
                                    }else{
                                        recruit.setRemark("");
                                    }
                                    Intent intent=new Intent(this, OwnerRecruitDetailActivity.class);
                                    intent.putExtra("Recruit",recruit).putExtra("status",1);
                                    startActivity(intent);
                                }else{
                                    ToastUtils.showShortToast(this,"请输入详细地址");
                                }
                            }else{
                                ToastUtils.showShortToast(this,"请选择工作地点");
                            }
                        }else{
                            ToastUtils.showShortToast(this,"请输入联系方式");
                        }
                    }else{
                        ToastUtils.showShortToast(this,"请输入联系人");
                    }
                }else{
                    ToastUtils.showShortToast(this,"请输入薪资");
                }
            }else{
                ToastUtils.showShortToast(this,"请输入驾龄");
            }
        }else{
            ToastUtils.showShortToast(this,"请选择驾照类型");
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(ClosePlaceRecruitEvent event){
        finish();
    }
    /**
     * Shows a multi-choice license dialog with the first item pre-ticked. OK joins the ticked
     * labels, in the order getCheckedItemIndexes returns them, with commas and then drops the
     * final comma, so ticks on items 0 and 3 give "A1,B2," and then "A1,B2". With nothing ticked,
     * the text keeps its old value; both actions dismiss.
     */
    public void chooseDriverType(){
        final String[] items = new String[]{"A1", "A2", "B1", "B2","C1","押运"};
        final QMUIDialog.MultiCheckableDialogBuilder builder = new QMUIDialog.MultiCheckableDialogBuilder(this)
                .setCheckedItems(new int[]{0})
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {}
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
                if(builder.getCheckedItemIndexes().length>0){
                    String newDrivertype="";
                    for(int i=0;i<builder.getCheckedItemIndexes().length;i++){
                        newDrivertype+=items[builder.getCheckedItemIndexes()[i]]+",";
                    }
                    int lastComma=newDrivertype.lastIndexOf(",");
                    newDrivertype=newDrivertype.substring(0,lastComma);
                    driverType.setText(newDrivertype);
                }
                dialog.dismiss();
            }
        });
        builder.create(mCurrentDialogStyle).show();
    }
    /**
     * Single-choice salary dialog: a tap dismisses it and writes the tapped label to transportfee.
     * Index 0 is only highlighted, so closing without a tap leaves the field as it was.
     */
    public void showSingleChoiceDialog() {
        final String items[] = {"面议", "1000元以下", "1000元到2000元", "2000元到3000元", "3000元到5000元", "5000元到8000元", "8000元到10000元", "10000元到15000元","15000元到20000元","20000元到25000元","25000元以上"};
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
    /**
     * Same pattern for driving years, writing the tapped label to driverage; index 0 is
     * preselected but not written unless tapped.
     */
    public void showSingleChoiceDriverAge() {
        final String items[] = {"不限","一年以上","两年以上", "三年以上", "五年以上"};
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
