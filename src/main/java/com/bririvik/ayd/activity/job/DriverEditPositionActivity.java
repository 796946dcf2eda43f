/*
 * Lets a driver edit a job-seeking record that arrives as a Serializable "position" extra, and
 * posts the edited record as JSON with a bearer token. The record is bound to the layout through
 * data binding. Picker dialogs for license types, salary range, driving years, remark and
 * province-city-district write into text views. The confirm click copies those texts back into the
 * same record before serializing it. A zero response code posts a refresh event and closes the
 * screen, while an "Unauthorized" error clears stored preferences and opens login. Two further
 * dialogs, a three-level area chooser that collects picks into a strip of chips and a vehicle
 * attribute chooser filled from a dictionary request, keep their state in fields of this activity.
 */
package com.bririvik.ayd.activity.job;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.LatLng;
import com.google.common.base.Strings;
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
import com.bririvik.ayd.Event.EditPositionEvent;
import com.bririvik.ayd.Event.MyPosRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.RecruitAdapter;
import com.bririvik.ayd.databinding.ActivityDriverEditPositionBinding;
import com.bririvik.ayd.model.DictModel;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.Myarea;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.model.Result;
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

/**
 * All dialog state lives in fields rather than in the dialogs themselves: the area chooser's side,
 * level and chip strip, the vehicle dictionary selections, and the address code strings that the
 * confirm click parses. Each dialog re-points these fields at freshly inflated widgets when it
 * opens, so they always describe the most recently opened dialog.
 */
public class DriverEditPositionActivity extends BaseActivity {
    private Context context;
    @BindView(R.id.mTopBar)
    QMUITopBar mTopBar;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.remark)
    EditText remark;
    FlowRadioGroup areaGroup;
    FlowRadioGroup cityGroup;
    FlowRadioGroup provinceGroup;
    FlowRadioGroup selectAreaGroup;
    LinearLayout areaLayout;
    LinearLayout selectedAreaLayout;
    TextView clearArea;
    TextView backToPreClass;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.confirmEdit)
    QMUIButton confirmEdit;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.driverage)
    TextView driverage;
    /**
     * The record being edited. onCreate hands this same instance to the binding, so the setters
     * called on it in onViewClicked change the object that is serialized as the request body.
     */
    Position position;

    List<Recruit> list;
    RecruitAdapter recruitAdapter;
    /**
     * Address codes are kept as strings from the moment they are set until the confirm click. They
     * are set either in onCreate from the record or by the city picker, and the confirm click
     * parses each one with Integer.valueOf when the area text is not empty.
     */
    String province_code;
    String city_code;
    String area_code;
    /**
     * Comma-joined id lists built by the area dialog's confirm button, one string per level
     * (province, city, district). The _start fields belong to the origin side and the _end fields
     * to the destination side, and showAreaDialog empties only the side it is opened for.
     */
    String province_start="";
    String city_start="";
    String coordinate_star="";
    String province_end="";
    String city_end="";
    String coordinate_end="";
    /**
     * Comma-joined names of every chip in the strip at the time the area dialog was confirmed; for
     * example, chips named X, Y and Z give "X,Y,Z". It is emptied at every opening.
     */
    String choosePos="";
    /**
     * Decides which set of _start or _end fields showAreaDialog resets and fills. It also decides
     * whether the "all" buttons are added at each level (destination only) and whether only a
     * single district may be picked (origin).
     */
    private int types=0;//0始发地 1目的地
    String mycity="";
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    boolean  state = false;
    Double longpsnew;
    Double latgpsnew;
    private int page=1;
    int pagesize=5;
    /**
     * One Myarea is added per confirmed chip with a non-empty id, and the list is recreated empty
     * each time the area dialog opens for its side.
     */
    List<Myarea> ortFromList;//始发地点
    List<Myarea> ortList;//目的地点
    /**
     * Filled from the chip strip in child order when the area dialog is confirmed, and recreated
     * empty at each opening, so it never mixes two confirmations.
     */
    ArrayList<CityInfoBean> posList;//选择的地点列表
    /**
     * These hold the last button tapped at each level of the area dialog. selectedAreas is written
     * only on the origin side, where the strip holds at most one district chip.
     */
    private CityInfoBean selectedPro;//第一级 省或者其他
    private CityInfoBean selecedCity;//第二级
    private CityInfoBean selectedAreas;//第三级
    /**
     * The level the area dialog is showing: 1 provinces, 2 cities, 3 districts. Each init method
     * sets it when building its level, and the back button lowers it by one.
     */
    private int nowclass;
    /**
     * The loading dialog is created on each confirm click and kept in a field because the network
     * callbacks dismiss it later; onSuccess and onError both dismiss it first.
     */
    QMUITipDialog tipDialog;
    LatLng mLatLng;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    String driveType;
    FlowRadioGroup driverGroup;
    /**
     * Created by DataBindingUtil.setContentView. Its positions variable is the object
     * onViewClicked reads back and sends.
     */
    ActivityDriverEditPositionBinding activityDriverEditPositionBinding;
    View rootView;
    @SuppressLint("ResourceType")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the application object, the same object whose exit() is called in
        // onViewClicked when the server answers "Unauthorized".
        MyApplication.getInstance().addActivity(this);
        context= this;
        Intent intent=getIntent();
        // If the extra is missing, position stays null. The binding then gets null, initView and
        // the address block below are skipped, and the confirm click does nothing because the
        // binding's object is null.
        position= (Position) intent.getSerializableExtra("position");
        // The data-binding setContentView must run before ButterKnife.bind, because the annotated
        // fields are looked up in the layout that this call inflates.
        activityDriverEditPositionBinding=DataBindingUtil.setContentView(this,R.layout.activity_driver_edit_position);
        activityDriverEditPositionBinding.setPositions(position);
        ButterKnife.bind(this);
        // Lets content draw under a translucent status bar; initTopBar then pushes the bar's
        // contents down by 80 pixels.
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        initView();
        // The guard avoids a second register call, which EventBus rejects with an exception.
        // onDestroy unregisters, so refreshPos only receives events while the screen exists.
        if(!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        if(position!=null)
        {
            // The three codes are copied only when the record has an address name. A record
            // without one leaves the code strings null and the area text empty until the city
            // picker fills them.
            if(!Strings.isNullOrEmpty(position.getAddressName()))
            {
                area.setText(position.getAddressName());
                province_code=String.valueOf(position.getProvinceCode());
                city_code=String.valueOf(position.getCityCode());
                area_code=String.valueOf(position.getAreaCode());
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before teardown so an EditPositionEvent posted later cannot reach refreshPos
        // on a destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Copies the record's license type into driverType; with a null record the view keeps its
     * layout text.
     */
    private void initView() {
        if(position!=null)
        {
            driverType.setText(position.getLicenseType());
        }
    }
    @SuppressLint("ResourceType")
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button finishes the screen with a still-then-slide-out-right animation pair
        // instead of the default transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        // The first setPadding applies to the object setTitle returns, and the next line pads the
        // bar itself. The values are pixels, not dp, and they move the content down below the
        // translucent status bar.
        mTopBar.setTitle("修改求职").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Copies the form into the record and posts it. The three picker-backed texts overwrite the
     * record only when they are non-empty. License type, name, phone and remark are always copied,
     * so clearing one of those sends an empty value.
     */
    @OnClick(R.id.confirmEdit)
    public void onViewClicked() {
        // The binding returns the object that onCreate set, which is position itself, so every
        // setter below on position also changes the body built from positions.
        Position positions= activityDriverEditPositionBinding.getPositions();
        if(positions!=null)
        {
            tipDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            // An empty picker text leaves the record's existing driver years, age or salary
            // untouched, so opening the form and confirming without touching those pickers keeps
            // the server values.
            if(!Strings.isNullOrEmpty(driverage.getText().toString()))
            {
                position.setDriverYear(driverage.getText().toString());
            }
            if(!Strings.isNullOrEmpty(age.getText().toString()))
            {
                // Integer.valueOf throws NumberFormatException when the trimmed text is not a whole
                // number, for example a value beyond int range; the age is then asked for again.
                try {
                    position.setAge(Integer.valueOf(age.getText().toString().trim()));
                } catch (NumberFormatException e) {
                    tipDialog.dismiss();
                    ToastUtils.showShortToast(context,"请输入正确的年龄");
                    return;
                }
            }
            if(!Strings.isNullOrEmpty(transportfee.getText().toString()))
            {
                position.setSalary(transportfee.getText().toString());
            }
            // A non-empty area text comes either from the record's address name in onCreate or
            // from the city picker. Both paths set all three code strings, which are parsed here
            // into the record's integer codes.
            if(!Strings.isNullOrEmpty(area.getText().toString()))
            {
                position.setProvinceCode(Integer.valueOf(province_code));
                position.setCityCode(Integer.valueOf(city_code));
                position.setAreaCode(Integer.valueOf(area_code));
            }
            position.setLicenseType(driverType.getText().toString());
            position.setDriverName(name.getText().toString());
            position.setPhone(phone.getText().toString());
            position.setRemark(remark.getText().toString());
            // The stored access token is read on every click and sent as a bearer Authorization
            // header, so a token refreshed elsewhere is picked up without reopening the screen.
            AppPreferences appPreferences=new AppPreferences(context);
            RequestParams params = new RequestParams("https://api.app.example/apps-center/appPosition/modifyPosition");
            params.setAsJsonContent(true);
            params.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
            // Serialized only after all the setters above have run, so the body carries the edited
            // values.
            params.setBodyContent(GsonUtils.obj2Str(positions));
            Log.e("Editpositions",positions.toString());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // Dismisses the loading dialog before anything else; a null or empty body then
                    // ends here with no message.
                    tipDialog.dismiss();
                    Log.e("Editpositions111",result.toString());
                    if(!Strings.isNullOrEmpty(result))
                    {
                        Result res= GsonUtils.json2Obj(result,Result.class);
                        // Response code 0 means success: the server message is shown,
                        // MyPosRefreshEvent is posted for any subscriber, and the screen closes.
                        // Any other code only shows the message and leaves the form open for
                        // another attempt.
                        if(res!=null && res.getResp_code()==0)
                        {
                            ToastUtils.showShortToast(context,res.getResp_msg());
                            EventBus.getDefault().post(new MyPosRefreshEvent());
                            finish();
                        }else if(res!=null) {
                            ToastUtils.showShortToast(context,res.getResp_msg());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Reached on network or HTTP failure; the loading dialog is dismissed in every
                    // case.
                    tipDialog.dismiss();
                    Log.e("ex-->",ex.toString());
                    if(ex!=null)
                    {
                        // Only a message exactly equal to "Unauthorized" is acted on. In that case
                        // every stored preference, the access token included, is cleared, the
                        // login screen is started and the application's exit() runs. Other errors
                        // just end with the dialog dismissed.
                        if("Unauthorized".equals(ex.getMessage()))
                        {
                            ToastUtils.showShortToast(context,"用户权限已失效,请重新登录");
                            AppPreferences appPreferences=new AppPreferences(context);
                            appPreferences.clear();
                            startActivity(new Intent(context, LoginActivity.class));
                            MyApplication.getInstance().exit();
                        }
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
    //地区选择器对话框
    private void showAreaDialog() {
        // Opens the area chooser and resets only the side selected by types. Confirming the
        // destination side therefore keeps the origin lists from an earlier run, and the reverse.
        if(types==0)
        {
            city_start="";
            province_start="";
            coordinate_star="";
            ortFromList=new ArrayList<>();
        }else {
            city_end="";
            province_end="";
            coordinate_end="";
            ortList=new ArrayList<>();
        }
        // The joined names and the collected chip list are cleared for both sides at every
        // opening.
        choosePos="";
        Log.e("citystarts",city_start);
        posList=new ArrayList<>();
        AlertDialog.Builder builder;
        builder =new AlertDialog.Builder(context);
        //    设置Title的内容
        builder.setTitle("请选择地区信息");
        //设置对话框内容
        View view = LayoutInflater.from(context).inflate(R.layout.area_layout, null);
        //通过AlertDialog.Builder创建一个AlertDialog的实例
        builder.create();
        // Dialog content width is the screen width minus 70dp, converted back to dp for
        // initAreaData. For example, a 360dp-wide screen gives 290.
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽
        int widthPx=d.getWidth()-QMUIDisplayHelper.dp2px(context,70);
        initAreaData(view,QMUIDisplayHelper.px2dp(context,widthPx));
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirm reads the chip strip, not the level buttons. Each chip's tag is the
                // CityInfoBean that created it, so the strip is the only record of what was
                // chosen, and an empty strip collects nothing.
                if(selectAreaGroup!=null && selectAreaGroup.getChildCount()>0)
                {
                    for(int i=0;i<selectAreaGroup.getChildCount();i++)
                    {
                        CheckBox checkBox= (CheckBox) selectAreaGroup.getChildAt(i);
                        CityInfoBean pro= (CityInfoBean) checkBox.getTag();
                        posList.add(pro);
                    }
                    if(posList!=null && posList.size()>0)
                    {
                        for(int i=0;i<posList.size();i++)
                        {
                            // Names are followed by a comma except the last entry of posList; for
                            // example, chips A, B and C give "A,B,C".
                            choosePos=choosePos+posList.get(i).getName()+(i==posList.size()-1?"":",");
                            // An entry with an empty id still appears in choosePos but adds no id
                            // and no Myarea.
                            if(!Strings.isNullOrEmpty(posList.get(i).getId()))
                            {
                                Log.e("citys",posList.get(i).getName());
                                CityInfoBean pro= posList.get(i);
                                // The tag's type picks which level string receives the id. Type
                                // "all", which only the country-wide button produces, falls to the
                                // else branch: it empties all three strings for the side and adds
                                // a Myarea with empty codes.
                                if(types==0)
                                {
                                    Myarea myarea=new Myarea();
                                    if(pro.getType().equals("pro"))
                                    {
                                        province_start=province_start+posList.get(i).getId()+(i==posList.size()-1?"":",");
                                    }else if(pro.getType().equals("city")){
                                        city_start=city_start+posList.get(i).getId()+(i==posList.size()-1?"":",");
                                    }else if(pro.getType().equals("area")){
                                        myarea.setAreaCode(posList.get(i).getId());
                                        coordinate_star=coordinate_star+posList.get(i).getId()+(i==posList.size()-1?"":",");
                                    }else {
                                        myarea.setAreaCode("");
                                        myarea.setCityCode("");
                                        myarea.setProvinceCode("");
                                        province_start="";
                                        city_start="";
                                        coordinate_star="";
                                    }
                                    ortFromList.add(myarea);
                                }else {
                                    // On the destination side each Myarea also gets the code of
                                    // its own level, so ortList holds one entry per chip with a
                                    // non-empty id.
                                    Myarea myarea=new Myarea();
                                    if(pro.getType().equals("pro"))
                                    {
                                        myarea.setProvinceCode(posList.get(i).getId());
                                        province_end=province_end+posList.get(i).getId()+(i==posList.size()-1?"":",");
                                    }else if(pro.getType().equals("city")){
                                        myarea.setCityCode(posList.get(i).getId());
                                        city_end=city_end+posList.get(i).getId()+(i==posList.size()-1?"":",");
                                    }else if(pro.getType().equals("area")){
                                        myarea.setAreaCode(posList.get(i).getId());
                                        coordinate_end=coordinate_end+posList.get(i).getId()+(i==posList.size()-1?"":",");
                                    }else {
                                        myarea.setAreaCode("");
                                        myarea.setCityCode("");
                                        myarea.setProvinceCode("");
                                        province_end="";
                                        city_end="";
                                        coordinate_end="";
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
    /**
     * Fills the province level of a freshly inflated area dialog and wires its clear and back
     * buttons. The group fields are pointed at this view's widgets, so every listener built later
     * in the chooser works on the open dialog.
     */
    @SuppressLint("ResourceType")
    private void initAreaData(View view,int dpwith) {
        // Every opening starts at level 1, whatever level the previous dialog was left on.
        nowclass=1;
        selectedAreaLayout= (LinearLayout) view.findViewById(R.id.selectedArea);
        areaLayout= (LinearLayout) view.findViewById(R.id.areaLayout);
        provinceGroup= (FlowRadioGroup) view.findViewById(R.id.provinceGroup);
        cityGroup= (FlowRadioGroup) view.findViewById(R.id.cityGroup);
        areaGroup= (FlowRadioGroup) view.findViewById(R.id.areaGroup);
        selectAreaGroup= (FlowRadioGroup) view.findViewById(R.id.selectAreaGroup);
        clearArea= (TextView) view.findViewById(R.id.clearArea);
        backToPreClass= (TextView) view.findViewById(R.id.backToPreClass);
        if(selectAreaGroup!=null && selectAreaGroup.getChildCount()>0)
        {
            Log.e("viewcount",selectAreaGroup.getChildCount()+"");
            selectAreaGroup.removeAllViews();
        }
        // Clear empties the chip strip only; buttons already checked in the level groups stay
        // checked.
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaGroup.removeAllViews();
            }
        });
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back hides the current level and removes its buttons, so tapping a parent
                // again rebuilds the level from scratch. At level 1 there is nothing to go back
                // to, and a toast says so.
                if(nowclass==3)//如果当前正在第三级
                {
                    nowclass=2;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                }else if(nowclass==2)
                {
                    nowclass=1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                }else
                {
                    ToastUtils.showShortToast(context,"您已经在第一级了");
                }
            }
        });
        // Both lists come from the shared CityListLoader instance. The province beans are changed
        // below (pid and type are set), and the chooser's tags refer to these same objects.
        List<CityInfoBean> proList=CityListLoader.getInstance().getProListData();
        List<CityInfoBean> cityList=CityListLoader.getInstance().getCityListData();
        Log.e("prolist",proList.toString());
        Log.e("citylist",cityList.toString());
        //获取单个宽度，需要去除左右的margin 左右都是5 然后还得把空格去掉
        int radiuswidth= (dpwith-25)/4;
        int oneWidth= Math.round(radiuswidth);
        int oneheight= Math.round(radiuswidth/2);
        if(proList!=null && proList.size()>0 )
        {
            // Only the destination side gets the country-wide button, and it is added before the
            // provinces so it appears first.
            if(types==1)
            {
                addAllCountry(oneWidth,oneheight);
            }
            for(int i=0;i<proList.size();i++)
            {
                RadioButton proBtn=new RadioButton(context);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int padding=QMUIDisplayHelper.dp2px(context,5);
                proBtn.setPadding(padding,padding,padding,padding);
                RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
                layoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                layoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
                CityInfoBean provinceBean= proList.get(i);
                // Province tags get pid "0" and type "pro"; the confirm button uses the type to
                // place the id in the province string.
                provinceBean.setPid("0");
                provinceBean.setType("pro");
                proBtn.setTag(provinceBean);
                // Tapping a province stores it in selectedPro, swaps the province group for the
                // city group and builds that province's cities. Province buttons only navigate and
                // never add a chip.
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        selectedPro= (CityInfoBean) proBtn.getTag();
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        initCityData(v,dpwith,(CityInfoBean) proBtn.getTag());
                    }
                });
                // Without the button drawable no radio mark is drawn, so the background resource
                // and the centred text are all that show.
                proBtn.setButtonDrawable(null);
                proBtn.setText(proList.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(layoutParam);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(proBtn);
            }
        }
    }
    /**
     * Builds level 2 for one province with the same sizing rule as level 1, using the width handed
     * down from initAreaData. On the destination side a "不限" button standing for the whole
     * province comes first.
     */
    private void initCityData(View v, int width, CityInfoBean provinceBean) {
        nowclass=2;
        //获取单个宽度，需要去除左右的margin 左右都是5 然后还得把空格去掉
        int radiuswidth= (width-25)/4;
        int oneWidth= Math.round(radiuswidth);
        int oneheight= Math.round(radiuswidth/2);
        List<CityInfoBean> list=provinceBean.getCityList();
        if(types==1)
        {
            addAllProvince(oneWidth,oneheight,provinceBean);
        }
        if(list!=null && list.size()>0)
        {
            for(int i=0;i<list.size();i++)
            {
                RadioButton proBtn=new RadioButton(context);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int padding=QMUIDisplayHelper.dp2px(context,5);
                proBtn.setPadding(padding,padding,padding,padding);
                RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
                layoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                layoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
                CityInfoBean cityInfoBean=list.get(i);
                // City tags get type "city" and the province id as pid.
                cityInfoBean.setType("city");
                cityInfoBean.setPid(provinceBean.getId());
                proBtn.setTag(cityInfoBean);
                // Like the province buttons, a city tap only navigates. It stores selecedCity,
                // shows the district group and builds the districts of that city under its
                // province.
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selecedCity= (CityInfoBean) proBtn.getTag();
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        getAreaData(v, width,(CityInfoBean) proBtn.getTag(),provinceBean);
                    }
                });
                proBtn.setButtonDrawable(null);
                proBtn.setText(list.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(layoutParam);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(proBtn);
            }
        }
    }

    /**
     * Builds level 3 for one city as check boxes. Checking a district adds a chip for it to the
     * strip, and on the destination side several can be checked. A "不限" box for the whole city
     * comes first there.
     */
    private void getAreaData(View v, int width, CityInfoBean cityInfoBean,CityInfoBean provinceBean) {
        nowclass=3;
        //获取单个宽度，需要去除左右的margin 左右都是5 然后还得把空格去掉
        int radiuswidth= (width-25)/4;
        int oneWidth= Math.round(radiuswidth);
        int oneheight= Math.round(radiuswidth/2);
        List<CityInfoBean> list= cityInfoBean.getCityList();
        if(types==1)
        {
            addAllCity(oneWidth,oneheight,cityInfoBean,provinceBean);
        }
        if(list!=null && list.size()>0)
        {
            for(int i=0;i<list.size();i++)
            {
                CheckBox proBtn=new CheckBox(context);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int padding=QMUIDisplayHelper.dp2px(context,5);
                proBtn.setPadding(padding,padding,padding,padding);
                RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
                layoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                layoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
                // District tags carry type "area", the city id as pid and the province id as ppid.
                CityInfoBean cityInfo=list.get(i);
                cityInfo.setType("area");
                cityInfo.setPid(cityInfoBean.getId());
                cityInfo.setPpid(provinceBean.getId());
                proBtn.setTag(cityInfo);
                proBtn.setButtonDrawable(null);
                proBtn.setText(list.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(layoutParam);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // On the origin side the strip may hold one chip. Once a chip is present,
                        // checking another district shows a toast and unchecks it. The test runs
                        // before isChecked is read, so it also applies when a district is
                        // unchecked.
                        if(types==0 && selectAreaGroup.getChildCount()>=1)
                        {
                            ToastUtils.showShortToast(context,"始发地只能选择一个");
                            proBtn.setChecked(false);
                        }else {
                            if(isChecked)//如果选择了 就把选中的字段添加到已选中
                            {
                                // Checking a district first drops the whole-city choice for its
                                // city: deleteTopLevel removes the chip with the city's id and
                                // unchecks the city's "不限" box.
                                deleteTopLevel(cityInfoBean);
                                CheckBox checkBox=new CheckBox(context);
                                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                checkBox.setGravity(Gravity.CENTER);
                                // The chip shares the district's tag, which is how the confirm
                                // button reads the choice and how the removal loops match chips to
                                // buttons by id.
                                checkBox.setTag(proBtn.getTag());
                                if(types==0)
                                {
                                    selectedAreas= (CityInfoBean) checkBox.getTag();
                                }
                                int padding=QMUIDisplayHelper.dp2px(context,5);
                                checkBox.setPadding(padding,padding,padding,padding);
                                RadioGroup.LayoutParams  checklayoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
                                checklayoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                                checklayoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
                                checkBox.setLayoutParams(checklayoutParam);
                                checkBox.setButtonDrawable(null);
                                checkBox.setText(proBtn.getText().toString());
                                checkBox.setFitsSystemWindows(true);
                                checkBox.setLayoutParams(checklayoutParam);
                                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                checkBox.setChecked(true);
                                selectAreaGroup.addView(checkBox);
                                // Tapping a chip looks for a district with the same id among the
                                // buttons now in areaGroup, then removes the chip and unchecks
                                // that button. areaGroup only holds the city on screen, because
                                // the back button empties it.
                                checkBox.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CityInfoBean delete= (CityInfoBean) checkBox.getTag();
                                        if(areaGroup.getChildCount()>0)
                                        {
                                            for(int i=0;i<areaGroup.getChildCount();i++)
                                            {
                                                CheckBox checkView= (CheckBox) areaGroup.getChildAt(i);
                                                CityInfoBean compare= (CityInfoBean) checkView.getTag();
                                                if(compare.getId().equals(delete.getId()))
                                                {
                                                    selectAreaGroup.removeView(checkBox);
                                                    checkView.setChecked(false);
                                                }
                                            }
                                        }
                                    }
                                });
                            }else {
                                //如果去掉选择就把已选的去掉
                                CityInfoBean cityInfoBean= (CityInfoBean) proBtn.getTag();
                                // Unchecking a district removes the strip chips whose id equals
                                // the district's id.
                                for(int j=0;j<selectAreaGroup.getChildCount();j++)
                                {
                                    CheckBox checkBox= (CheckBox) selectAreaGroup.getChildAt(j);
                                    CityInfoBean checktag= (CityInfoBean) checkBox.getTag();
                                    if(checktag.getId().equals(cityInfoBean.getId()))
                                    {
                                        selectAreaGroup.removeViewAt(j);
                                    }
                                }
                            }
                        }
                    }
                });
                areaGroup.addView(proBtn);
            }
        }
    }
    /**
     * Adds the destination-only country-wide button at the head of the province level. Its tag is
     * a new bean with id "0", type "all" and an empty city list, and confirming with its chip
     * sends the confirm loop into the branch that clears the destination strings.
     */
    private void addAllCountry(int oneWidth, int oneheight) {
        RadioButton proBtn=new RadioButton(context);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding=QMUIDisplayHelper.dp2px(context,5);
        proBtn.setPadding(padding,padding,padding,padding);
        RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
        layoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
        layoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
        CityInfoBean provinceBean=new CityInfoBean();
        provinceBean.setCityList(new ArrayList<CityInfoBean>());
        provinceBean.setId("0");
        provinceBean.setName("全国");
        provinceBean.setType("all");
        proBtn.setTag(provinceBean);
        proBtn.setButtonDrawable(null);
        proBtn.setText("全国");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(layoutParam);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckBox checkBox=new CheckBox(context);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding=QMUIDisplayHelper.dp2px(context,5);
                checkBox.setPadding(padding,padding,padding,padding);
                RadioGroup.LayoutParams  checklayoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
                checklayoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                checklayoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
                checkBox.setLayoutParams(checklayoutParam);
                checkBox.setButtonDrawable(null);
                checkBox.setText(proBtn.getText().toString());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(checklayoutParam);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                // Tapping the country-wide chip empties the whole strip and unchecks the button.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeAllViews();
                        proBtn.setChecked(false);
                    }
                });
                // Checking the country-wide button replaces whatever is in the strip with a single
                // country-wide chip.
                if(isChecked)
                {
                    if(selectAreaGroup.getChildCount()>0)
                    {
                        selectAreaGroup.removeAllViews();
                        selectAreaGroup.addView(checkBox);
                    }else {
                        selectAreaGroup.addView(checkBox);
                    }
                }else {
                    selectAreaGroup.removeView(checkBox);
                }
            }
        });
    }
    /**
     * Adds a "不限" button at the head of a province's city level meaning the whole province. Its
     * tag is the province bean itself, so the chip shows the province name and carries the
     * province id and type "pro".
     */
    private void addAllProvince(int oneWidth, int oneheight, CityInfoBean provinceBean) {
        RadioButton proBtn=new RadioButton(context);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding=QMUIDisplayHelper.dp2px(context,5);
        proBtn.setPadding(padding,padding,padding,padding);
        RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
        layoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
        layoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
        provinceBean.setType("pro");
        proBtn.setTag(provinceBean);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(layoutParam);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckBox checkBox=new CheckBox(context);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding=QMUIDisplayHelper.dp2px(context,5);
                checkBox.setPadding(padding,padding,padding,padding);
                RadioGroup.LayoutParams  checklayoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
                checklayoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                checklayoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
                checkBox.setLayoutParams(checklayoutParam);
                checkBox.setButtonDrawable(null);
                checkBox.setText(provinceBean.getName());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(checklayoutParam);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                // Tapping the province chip removes it and unchecks the button.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeView(checkBox);
                        proBtn.setChecked(false);
                    }
                });
                if(isChecked)
                {
                    if(selectAreaGroup.getChildCount()>0)
                    {
                        // Before the province chip is added, chips inside the province are
                        // dropped. For each city these are the chips with the province id or that
                        // city's id, then the chips for each of that city's districts. For
                        // example, with chips for one city of the province and one of its
                        // districts, checking "不限" leaves only the province chip.
                        if(!(provinceBean.getCityList()==null) && (provinceBean.getCityList().size()>0))
                        {
                            for (int j=0;j<provinceBean.getCityList().size();j++)
                            {
                                CityInfoBean city=provinceBean.getCityList().get(j);
                                for(int y=0;y<selectAreaGroup.getChildCount();y++)
                                {
                                    CheckBox checkBox1= (CheckBox) selectAreaGroup.getChildAt(y);
                                    CityInfoBean del= (CityInfoBean) checkBox1.getTag();
                                    if(provinceBean.getId().equals(del.getId()))
                                    {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                    if(provinceBean.getCityList().get(j).getId().equals(del.getId()))
                                    {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                }
                                for(int j1=0;j1<city.getCityList().size();j1++)
                                {
                                    for(int y=0;y<selectAreaGroup.getChildCount();y++)
                                    {
                                        CheckBox checkBox1= (CheckBox) selectAreaGroup.getChildAt(y);
                                        CityInfoBean del= (CityInfoBean) checkBox1.getTag();
                                        if(city.getCityList().get(j1).getId().equals(del.getId()))
                                        {
                                            selectAreaGroup.removeView(checkBox1);
                                        }
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(checkBox);
                    }else {
                        selectAreaGroup.addView(checkBox);
                    }
                }else {
                    selectAreaGroup.removeView(checkBox);
                    proBtn.setChecked(false);
                }
            }
        });
    }
    /**
     * Adds a "不限" check box at the head of a city's district level meaning the whole city. It is
     * tagged with the city bean set to type "city", so its chip shows the city name.
     */
    private void addAllCity(int oneWidth, int oneheight, CityInfoBean cityInfoBean,CityInfoBean provinceBean) {
        CheckBox proBtn=new CheckBox(context);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding=QMUIDisplayHelper.dp2px(context,5);
        proBtn.setPadding(padding,padding,padding,padding);
        RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
        layoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
        layoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
        cityInfoBean.setType("city");
        proBtn.setTag(cityInfoBean);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(layoutParam);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                CheckBox checkBox=new CheckBox(context);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding=QMUIDisplayHelper.dp2px(context,5);
                checkBox.setPadding(padding,padding,padding,padding);
                RadioGroup.LayoutParams  checklayoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,oneWidth), QMUIDisplayHelper.dp2px(context,oneheight));
                checklayoutParam.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                checklayoutParam.topMargin=QMUIDisplayHelper.dp2px(context,10);
                checkBox.setLayoutParams(checklayoutParam);
                checkBox.setButtonDrawable(null);
                checkBox.setText(cityInfoBean.getName());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(checklayoutParam);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeView(checkBox);
                        proBtn.setChecked(false);
                    }
                });
                if(isChecked)
                {
                    if(selectAreaGroup.getChildCount()>0)
                    {
                        // The whole-city choice first drops a chip for the enclosing province.
                        for(int j=0;j<selectAreaGroup.getChildCount();j++)
                        {
                            CheckBox checkBox1= (CheckBox) selectAreaGroup.getChildAt(j);
                            CityInfoBean del= (CityInfoBean) checkBox1.getTag();
                            if(del.getId().equals(provinceBean.getId()))
                            {
                                selectAreaGroup.removeView(checkBox1);
                            }
                        }
                        // It then drops chips with the city id or a district id and unchecks the
                        // matching district boxes on screen. Each uncheck runs the district
                        // listener, which on this side removes that district's chip as well.
                        if(!(cityInfoBean.getCityList()==null) && (cityInfoBean.getCityList().size()>0))
                        {
                            for (int j=0;j<cityInfoBean.getCityList().size();j++)
                            {
                                CityInfoBean city=cityInfoBean.getCityList().get(j);
                                for(int y=0;y<selectAreaGroup.getChildCount();y++)
                                {
                                    CheckBox checkBox1= (CheckBox) selectAreaGroup.getChildAt(y);
                                    CityInfoBean del= (CityInfoBean) checkBox1.getTag();
                                    if(cityInfoBean.getId().equals(del.getId()))
                                    {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                    if(cityInfoBean.getCityList().get(j).getId().equals(del.getId()))
                                    {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                }
                                if(areaGroup.getChildCount()>0)
                                {
                                    for(int j1=0;j1<areaGroup.getChildCount();j1++)
                                    {
                                        CheckBox checkBox2= (CheckBox) areaGroup.getChildAt(j1);
                                        CityInfoBean sub= (CityInfoBean) checkBox2.getTag();
                                        if(city.getId().equals(sub.getId()))
                                        {
                                            checkBox2.setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(checkBox);
                    }else {
                        selectAreaGroup.addView(checkBox);
                    }
                }else {
                    selectAreaGroup.removeView(checkBox);
                    proBtn.setChecked(false);
                }
            }
        });
    }
    /**
     * Clears the whole-city choice when one of its districts is checked. It removes strip chips
     * whose id equals the city's and unchecks any areaGroup box with that id, which is the city's
     * "不限" box because that box is tagged with the city bean. The casts hold because only check
     * boxes are added to areaGroup.
     */
    private void deleteTopLevel(CityInfoBean cityInfoBean) {
        if(selectAreaGroup.getChildCount()>0)
        {
            for(int i=0;i<selectAreaGroup.getChildCount();i++)
            {
                CheckBox checkBox= (CheckBox) selectAreaGroup.getChildAt(i);
                CityInfoBean delete= (CityInfoBean) checkBox.getTag();
                if(delete.getId().equals(cityInfoBean.getId()))
                {
                    selectAreaGroup.removeView(checkBox);
                }
            }
        }
        if(areaGroup.getChildCount()>0)
        {
            for(int i=0;i<areaGroup.getChildCount();i++)
            {
                CheckBox checkView= (CheckBox)areaGroup.getChildAt(i);
                CityInfoBean compare= (CityInfoBean) checkView.getTag();
                if(compare.getId().equals(cityInfoBean.getId()))
                {
                    checkView.setChecked(false);
                }
            }
        }
    }
    /**
     * Opens the vehicle attribute dialog. The three selections are cleared first, so confirm
     * succeeds only after a brand, a type and a length have been chosen in this opening.
     */
    @OnClick({R.id.carAttrEdit})
    public void onCarAttrEditClicked() {
        brandDickt=null;
        CarTypeDict=null;
        longDict=null;
        AlertDialog.Builder builder;
        AlertDialog alertDialog;
        builder =new AlertDialog.Builder(DriverEditPositionActivity.this);
        //    设置Title的内容
        builder.setTitle("请选择车辆信息");
        //设置对话框内容
        View view = LayoutInflater.from(DriverEditPositionActivity.this).inflate(R.layout.carattr_layout, null);
        //通过AlertDialog.Builder创建一个AlertDialog的实例
        alertDialog =builder.create();
        Display d = this.getWindowManager().getDefaultDisplay(); // 为获取屏幕宽
        alertDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        // Same width rule as the area chooser: screen width minus 70dp, converted to dp for the
        // button sizing in addCheckBox.
        int widthPx=d.getWidth()-QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,70);
        //获取动态宽度
        int widthDp=QMUIDisplayHelper.px2dp(DriverEditPositionActivity.this,widthPx);
        Log.e("dpwith",widthPx+"");
        // addCheckBox only starts a request. The option groups are added to this view when the
        // reply arrives, which can be after the dialog is already showing.
        addCheckBox(view,widthDp);
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also restores mShowing, so a dialog that an earlier confirm held open
                // still closes.
                closeDialog(dialog);
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checks brand, then type, then length, and reports only the first one missing.
                // Each failure calls notClose, so the dialog stays up for another choice.
                if(brandDickt==null)
                {
                    ToastUtils.showShortToast(DriverEditPositionActivity.this,"请选择品牌");
                    notClose(dialog);
                }else if(CarTypeDict==null) {
                    ToastUtils.showShortToast(DriverEditPositionActivity.this,"请选择车型");
                    notClose(dialog);
                }else if(longDict==null){
                    ToastUtils.showShortToast(DriverEditPositionActivity.this,"请选择车长");
                    notClose(dialog);
                }else {
                    closeDialog(dialog);
                }
            }
        });
        builder.show();
    }
    /**
     * One flow group per vehicle attribute, created in addCheckBox from the dictionary reply.
     */
    FlowRadioGroup brandGroup;
    FlowRadioGroup longListGroup;
    FlowRadioGroup cartypeGroup;
    List<String> brandNameList;
    List<String> longNameList;
    List<String> cartypeNameList;
    /**
     * Each field is set when a button in its group becomes checked and is never cleared on
     * uncheck; only reopening the dialog resets it to null.
     */
    private Dictdt brandDickt;//选中的品牌
    private Dictdt CarTypeDict;//选中的车型
    private Dictdt longDict;//选中的车长

    List<Dictdt> brandDictList;
    List<Dictdt> longDictList;
    List<Dictdt> cartypeDictList;
    /**
     * Requests the whole dictionary with an empty type and fills the brand, type and length
     * sections of the dialog view from the reply. Each section gets its own group, and each
     * button's listener writes only its own section's field.
     */
    private void addCheckBox(View view, int dpwith) {
        LinearLayout markLayout= (LinearLayout) view.findViewById(R.id.markgrid);
        LinearLayout typeLayout= (LinearLayout) view.findViewById(R.id.typeLayout);
        LinearLayout longLayout= (LinearLayout) view.findViewById(R.id.longLayout);
        RequestParams params=new RequestParams("https://api.app.example/apps-center/apps/getAllDict");
        params.setAsJsonContent(true);
        Dictdt dictdt=new Dictdt();
        dictdt.setType("");
        //获取单个宽度，需要去除左右的margin 然后还得把空格去掉
        int radiuswidth= (dpwith-25)/4;
        int oneWidth= Math.round(radiuswidth);
        Log.e("objwith",oneWidth+"");
        int oneheight= Math.round(radiuswidth/2);
        AppPreferences appPreferences=new AppPreferences(DriverEditPositionActivity.this);
        params.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
        // The request body is a Dictdt whose only set field is the empty type.
        params.setBodyContent(GsonUtils.obj2Str(dictdt));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if(!Strings.isNullOrEmpty(result))
                {
                    Result res= GsonUtils.json2Obj(result,Result.class);
                    if(res!=null )
                    {
                        Log.e("myresult",result);
                        // datas is serialized back to JSON and parsed as DictModel, so the payload
                        // ends up typed whatever object Result holds it as. A null res or
                        // dictModel leaves the dialog without options.
                        DictModel dictModel=GsonUtils.json2Obj(GsonUtils.obj2Str(res.getDatas()),DictModel.class);
                        if(dictModel!=null)
                        {
                            List<Dictdt> brandlist=dictModel.getCar_brand();
                            Log.e("brandlist",String.valueOf(brandlist));
                            // One LayoutParams instance, full width and wrap height, is given to
                            // all three groups.
                            RadioGroup.LayoutParams pgroup=new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT,RadioGroup.LayoutParams.WRAP_CONTENT);
                            // A section is skipped when its list is null or empty, and its
                            // selection field then stays null, so confirm keeps asking for it.
                            if(brandlist!=null && brandlist.size()>0)
                            {
                                brandGroup=new FlowRadioGroup(DriverEditPositionActivity.this);
                                brandGroup.setLayoutParams(pgroup);
                                brandGroup.setOrientation(FlowRadioGroup.HORIZONTAL);
                                brandGroup.setGravity(Gravity.CENTER);
                                for(int i = 0; i< brandlist.size(); i++){
                                    RadioButton checkBox=new RadioButton(DriverEditPositionActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    Dictdt dict=brandlist.get(i);
                                    checkBox.setGravity(Gravity.CENTER);
                                    int padding=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,5);
                                    checkBox.setPadding(padding,padding,padding,padding);
                                    RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,oneWidth), QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,oneheight));
                                    layoutParam.leftMargin=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,5);
                                    layoutParam.topMargin=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,10);
                                    checkBox.setTag(dict);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if(isChecked)
                                            {
                                                brandDickt=(Dictdt) checkBox.getTag();
                                            }
                                        }
                                    });
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setText(dict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setLayoutParams(layoutParam);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    brandGroup.addView(checkBox);
                                }
                                markLayout.addView( brandGroup);
                            }
                            List<Dictdt> cartypeList=dictModel.getCar_type();
                            if(cartypeList!=null && cartypeList.size()>0)
                            {
                                cartypeGroup=new FlowRadioGroup(DriverEditPositionActivity.this);
                                cartypeGroup.setLayoutParams(pgroup);
                                cartypeGroup.setOrientation(FlowRadioGroup.HORIZONTAL);
                                cartypeGroup.setGravity(Gravity.CENTER);
                                for(int i = 0; i< cartypeList.size(); i++){
                                    RadioButton checkBox=new RadioButton(DriverEditPositionActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    Dictdt dict=cartypeList.get(i);
                                    checkBox.setGravity(Gravity.CENTER);
                                    int padding=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,5);
                                    checkBox.setPadding(padding,padding,padding,padding);
                                    RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,oneWidth), QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,oneheight));
                                    layoutParam.leftMargin=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,5);
                                    layoutParam.topMargin=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,10);
                                    checkBox.setTag(dict);
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if(isChecked)
                                            {
                                                CarTypeDict=(Dictdt)checkBox.getTag();
                                            }
                                        }
                                    });
                                    checkBox.setText(dict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    checkBox.setLayoutParams(layoutParam);
                                    cartypeGroup.addView(checkBox);
                                }
                                typeLayout.addView(cartypeGroup);
                            }
                            List<Dictdt> longList=dictModel.getCar_long();
                            if(longList!=null && longList.size()>0)
                            {
                                longListGroup=new FlowRadioGroup(DriverEditPositionActivity.this);
                                longListGroup.setLayoutParams(pgroup);
                                longListGroup.setOrientation(FlowRadioGroup.HORIZONTAL);
                                longListGroup.setGravity(Gravity.CENTER);
                                for(int i = 0; i< longList.size(); i++){
                                    RadioButton checkBox=new RadioButton(DriverEditPositionActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    Dictdt dict=longList.get(i);
                                    checkBox.setGravity(Gravity.CENTER);
                                    int padding=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,5);
                                    checkBox.setPadding(padding,padding,padding,padding);
                                    RadioGroup.LayoutParams  layoutParam= new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,oneWidth), QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,oneheight));
                                    layoutParam.leftMargin=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,5);
                                    layoutParam.topMargin=QMUIDisplayHelper.dp2px(DriverEditPositionActivity.this,10);
                                    checkBox.setTag(dict);
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setText(dict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    checkBox.setLayoutParams(layoutParam);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if(isChecked)
                                            {
                                                longDict=(Dictdt) checkBox.getTag();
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
                // On failure the dialog stays open without options, and confirm keeps reporting
                // the brand as missing.
                ToastUtils.showShortToast(DriverEditPositionActivity.this, "车辆信息加载失败，请稍后重试");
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
     * 关闭Dialog
     */
    public void closeDialog(DialogInterface dialog){
        try {
            // Flips the private mShowing flag that Dialog.dismiss checks. Setting it back to true
            // lets the dismiss that follows a button click close the dialog again after notClose
            // has held it open. The field is declared on android.app.Dialog. If the lookup fails,
            // the exception is printed and the dialog state stays as it was.
            Field field = android.app.Dialog.class
                    .getDeclaredField(
                            "mShowing");
            field.setAccessible(true);
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 不关闭Dialog
     */
    public void notClose(DialogInterface dialog){
        // Dialog dismissal returns early while mShowing is false. After this call, the dismissal
        // that follows the confirm click does nothing and the dialog stays on screen until
        // closeDialog restores the flag.
        try {
            Field field = android.app.Dialog.class
                    .getDeclaredField(
                            "mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @OnClick(R.id.remark)
    public void remark()
    {
        // Opens the remark editor with the current text and the "editPosition" key; the empty
        // braces make an anonymous subclass. This screen updates the remark field only in
        // refreshPos, from preferences.
        ZhaoPinDialog re= new ZhaoPinDialog(this,R.style.remark_dialog,"editPosition",remark.getText().toString()){}
        ;
        re.show();
    }
    /**
     * Runs on the main thread for each EditPositionEvent. It replaces the remark field with the
     * value stored under "remark", or with an empty string when none is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(EditPositionEvent event)
    {
        //获取到对应的备注信息
        AppPreferences appPreferences=new AppPreferences(DriverEditPositionActivity.this);
        String beizhu= appPreferences.getString("remark","");
        remark.setText(beizhu);
    }
    @OnClick(R.id.area)
    public void showPickerPop() {
        // Hides the soft keyboard first. peekDecorView returns null before a window decor exists,
        // and then nothing is hidden.
        View view = getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
//设置三级联动效果
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(DriverEditPositionActivity.this);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The choice is shown as province-city-district joined by hyphens and replaces all
                // three code strings that onViewClicked parses. Cancelling keeps the earlier text
                // and codes.
                area.setText(province.getName() + "-" + city.getName() + "-" + district.getName() );
                Log.e("provinceID", province.getId()+"");
                Log.e("cityID", city.getId()+"");
                Log.e("districtID", district.getId()+"");
                //返回结果
                //ProvinceBean 省份信息
                //CityBean 城市信息
                //DistrictBean 区县信息
                province_code=province.getId();
                city_code=city.getId();
                area_code=district.getId();
            }
            @Override
            public void onCancel() {
            }
        });
        cityPicker.showCityPicker();
    }
    @OnClick(R.id.driverType)
    public void chooseDriverType()
    {
        // Multi-choice license dialog. The first item is pre-checked at every opening, whatever
        // driverType currently shows.
        final String[] items = new String[] {"A1","A2", "B1", "B2", "C1", "押运"};
        final QMUIDialog.MultiCheckableDialogBuilder builder=new QMUIDialog.MultiCheckableDialogBuilder(this)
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
                String result="";
                // Confirm joins the checked items in the order getCheckedItemIndexes returns them,
                // each followed by a comma, then cuts at the last comma. For example, indexes 0
                // and 3 give "A1,B2," and then "A1,B2".
                for (int i=0;i<builder.getCheckedItemIndexes().length;i++)
                {
                    result=result+items[builder.getCheckedItemIndexes()[i]]+",";
                }
                // 未选择任何项时没有末尾逗号可去掉
                String input=result.isEmpty()?"":result.substring(0,result.lastIndexOf(","));
                driverType.setText(input);
                dialog.dismiss();
            }
        });
        builder.create(mCurrentDialogStyle).show();

    }
    @OnClick(R.id.transportfee)
    public void showSingleChoiceDialog() {
        // Single-choice salary dialog with the first item pre-checked. Picking an item closes the
        // dialog and shows its text, which onViewClicked copies into the record's salary when
        // non-empty.
        final String[] items = new String[] {"面议","1000元以下","1000元到2000元","2000元到3000元"
                ,"3000元到5000元","5000元到8000元","8000元到10000元","10000元到15000元","15000元到20000元","20000元到25000元"
                ,"25000元以上"};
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
    @OnClick(R.id.driverage)
    public void showSingleChoiceDriverAge() {
        // Single-choice driving-years dialog with the first item pre-checked. The picked text goes
        // to driverage, which onViewClicked copies into the record through setDriverYear when
        // non-empty.
        final String[] items = new String[] {"实习","一年以上","两年以上","三年以上","五年以上"};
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
