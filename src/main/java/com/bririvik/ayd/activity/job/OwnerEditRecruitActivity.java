/*
 * Edits an existing recruit posting. It takes a Recruit from the launching intent, copies its
 * fields into the form in loadData, and lets the user change them through pickers and choice
 * dialogs. confirm then validates each field, writes it back into the same Recruit and posts it as
 * JSON to the modify endpoint. A separate multi-level region dialog walks province, city and
 * district buttons and collects picks as removable chips in selectAreaGroup. Its OK button turns
 * those chips into comma-joined id strings for the start or destination side, chosen by types.
 * Most state is shared through fields: the area codes that confirm parses come from loadData or
 * the city picker, and addCheckBox's dictionary buttons write their pick into brandDickt,
 * CarTypeDict and longDict.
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
import com.bririvik.ayd.Event.EditRecruitEvent;
import com.bririvik.ayd.Event.MyRecRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.DictModel;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.Myarea;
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
 * Methods pass results through fields rather than return values, so which pickers ran, and in what
 * order, decides what the form shows and what confirm writes into the Recruit.
 */
public class OwnerEditRecruitActivity extends BaseActivity {
    @BindView(R.id.mTopBar)
    QMUITopBar mTopBar;
    /**
     * Set to this activity in onCreate and used as the builder context of the two single-choice
     * dialogs.
     */
    Context context;
    /**
     * Loading indicator that confirm creates anew on each call; both network callbacks dismiss it.
     */
    QMUITipDialog tipDialog;
    @BindView(R.id.transportfee)
    TextView transportfee;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.driverage)
    EditText driverage;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.address)
    EditText address;
    @BindView(R.id.remark)
    EditText remark;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.confirmEdit)
    QMUIButton confirmEdit;
    /**
     * Region codes held as decimal strings, filled from the Recruit in loadData or from the city
     * picker. Whenever the area text is non-empty, confirm parses all three with Integer.valueOf,
     * so each must then hold a numeric string.
     */
    String province_code;
    String city_code;
    String area_access;
    @BindView(R.id.name)
    EditText name;
    /**
     * The posting being edited; loadData reads it and confirm writes validated values back into
     * this same object before serialising it.
     */
    Recruit recruit;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Recreated empty on every showAreaDialog call and filled by that dialog's OK button with the
     * chips' tags, in chip order.
     */
    ArrayList<CityInfoBean> posList;
    private int types;//0:地址出发地，目的地，
    /**
     * The level and chip containers of the region dialog are re-pointed at a freshly inflated
     * layout on each initAreaData call. The first three names are the dictionary groups built
     * inside addCheckBox's callback.
     */
    FlowRadioGroup brandGroup, cartypeGroup, longListGroup, areaGroup, cityGroup, provinceGroup, selectAreaGroup;
    /**
     * The three holders start as empty Dictdt objects in onCreate and are seeded from the Recruit
     * in loadData. They are then replaced by the tag of whichever dictionary button becomes
     * checked, and are never cleared when a button is unchecked.
     */
    private Dictdt brandDickt;//车品牌
    private Dictdt CarTypeDict;//车辆类型
    private Dictdt longDict;//车长
    List<Dictdt> brandDictList;
    List<String> brandNameList;
    List<Dictdt> longDictList;
    List<String> longNameList;
    List<Dictdt> cartypeDictList;
    List<String> cartypeNameList;

    /**
     * Comma-joined ids produced by the region dialog: the *_start strings when types is 0, the
     * *_end strings otherwise. Each showAreaDialog call resets only the side it is about to fill.
     */
    String province_start = "";//起点省
    String city_start = "";
    String coordinate_star = "";//区域
    String province_end = "";
    String city_end = "";
    String coordinate_end = "";
    /**
     * The last tapped city, the origin district chip (start side only) and the last tapped
     * province, written by the region dialog's listeners.
     */
    private CityInfoBean selecedCity;
    private CityInfoBean selectedAreas;
    private CityInfoBean selectedPro;
    /**
     * One Myarea per chip with a non-empty id, appended by the OK button: ortFromList for the
     * start side and ortList for the destination. Each is recreated empty when its side's dialog
     * opens.
     */
    List<Myarea> ortFromList;
    List<Myarea> ortList;
    LinearLayout selectedAreaLayout, areaLayout;
    /**
     * Takes 1 (province), 2 (city) or 3 (district); the three level builders set it and the back
     * control steps it down.
     */
    private int nowclass; //当前的等级
    /**
     * Comma-joined names of all chips, rebuilt from empty on each dialog and filled by its OK
     * press.
     */
    String choosePos = "";
    /**
     * Copies of the Recruit's length, model and brand strings taken one by one in loadData; each
     * stays empty when the Recruit lacks it.
     */
    String conductor = "", models = "", carBrand = "";


    /**
     * Inflates and binds the layout, reads the Recruit from the intent and fills the form; it
     * builds no picker content itself.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_owner_edit_recruit);
        View rootview = LayoutInflater.from(this).inflate(R.layout.activity_owner_edit_recruit, null);
        // ButterKnife binds against rootview, and the setContentView below makes that same view
        // the screen, so every @BindView field points at a visible widget.
        ButterKnife.bind(this, rootview);
        context = this;
        setContentView(rootview);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // The launching intent must carry a serializable Recruit under the key "Recruit"; the log
        // line below dereferences it.
        recruit = (Recruit) getIntent().getSerializableExtra("Recruit");
        Log.e("Recruit==>", recruit.toString());
        // Empty holders must exist before loadData, because loadData calls setValue on them rather
        // than assigning new objects.
        brandDickt = new Dictdt();
        CarTypeDict = new Dictdt();
        longDict = new Dictdt();
        loadData();

    }

    /**
     * Sets the bar background, a back button and the title. setPadding takes pixels, so the 80 is
     * a raw pixel top inset, not dp.
     */
    private void initTopBar() {

        mTopBar.setBackgroundResource(R.mipmap.topbackground);

        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                OwnerEditRecruitActivity.this.finish();
                // Called right after finish so the slide animation replaces this activity's
                // default exit transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);

            }
        });
        mTopBar.setTitle("修改招聘信息").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);

    }

    /**
     * Copies each non-empty Recruit field into its widget or field; null or empty values leave the
     * layout default in place, and a null recruit leaves the whole form untouched.
     */
    private void loadData() {

        if (recruit != null) {
            if (!Strings.isNullOrEmpty(recruit.getPhone())) {
                phone.setText(recruit.getPhone());
            }
            if (!Strings.isNullOrEmpty(recruit.getAddress())) {
                address.setText(recruit.getAddress());
            }

            if (!Strings.isNullOrEmpty(recruit.getAddressName())) {
                area.setText(recruit.getAddressName());
            }

            // The three holders are seeded only when brand, model and length are all present; if
            // any one is missing none is set. The plain string copies further down are taken
            // independently.
            if (!Strings.isNullOrEmpty(recruit.getCarBrand()) && !Strings.isNullOrEmpty(recruit.getModels()) && !Strings.isNullOrEmpty(recruit.getConductor())) {
                brandDickt.setValue(recruit.getCarBrand());
                longDict.setValue(recruit.getConductor());
                CarTypeDict.setValue(recruit.getModels());
            }

            if (!Strings.isNullOrEmpty(recruit.getDriverYear())) driverage.setText(recruit.getDriverYear());

            if (!Strings.isNullOrEmpty(recruit.getSalary())) {
                transportfee.setText(recruit.getSalary());
            }
            if (!Strings.isNullOrEmpty(recruit.getRemark())) {
                remark.setText(recruit.getRemark());
            }

            if (!Strings.isNullOrEmpty(recruit.getConductor())) {
                conductor = recruit.getConductor();

            }
            if (!Strings.isNullOrEmpty(recruit.getModels())) {
                models = recruit.getModels();

            }
            if (!Strings.isNullOrEmpty(recruit.getCarBrand())) {
                carBrand = recruit.getCarBrand();

            }
            // Codes are Integer values on the Recruit and become decimal strings here. A null code
            // leaves the field null: a Recruit with province code 12 and no city code yields
            // province_code "12" and city_code null.
            if (recruit.getProvinceCode() != null) {
                province_code = String.valueOf(recruit.getProvinceCode());
            }
            if (recruit.getCityCode() != null) {
                city_code = String.valueOf(recruit.getCityCode());
            }
            if (recruit.getAreaCode() != null) {
                area_access = String.valueOf(recruit.getAreaCode());
            }
            if (!Strings.isNullOrEmpty(recruit.getLicenseType())) driverType.setText(recruit.getLicenseType());
            if (!Strings.isNullOrEmpty(recruit.getOwnerName())) name.setText(recruit.getOwnerName());

        }


    }

    /**
     * Looks up a field named mShowing declared on the dialog's direct superclass through
     * reflection, makes it accessible and writes true. Any failure, such as the field not being
     * declared there, is caught and only printed.
     */
    public void closeDialog(DialogInterface dialogInterface) {
        try {
            Field field = dialogInterface.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，表示对话框已显示
            field.set(dialogInterface, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Same lookup as closeDialog but writes false into the field; failures are swallowed the same
     * way.
     */
    public void notClose(DialogInterface dialogInterface) {
        try {
            Field field = dialogInterface.getClass().getSuperclass()
                    .getDeclaredField("mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(dialogInterface, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the given view's markgrid, typeLayout and longLayout with brand, vehicle-type and
     * length buttons from a dictionary request; dpwith is the usable width in dp. All building
     * happens in the asynchronous success callback, so the groups appear later and only if the
     * reply parses.
     */
    private void addCheckBox(View view, int dpwith) {


        LinearLayout markLayout = (LinearLayout) view.findViewById(R.id.markgrid);
        LinearLayout typeLayout = (LinearLayout) view.findViewById(R.id.typeLayout);
        LinearLayout longLayout = (LinearLayout) view.findViewById(R.id.longLayout);

        String requestUrl = "https://api.recruitapp.example/apps-center/apps/getAllDict";
        RequestParams dictPar = new RequestParams(requestUrl);
        dictPar.setAsJsonContent(true);
        Dictdt dickt = new Dictdt();
        dickt.setType("");


        // Four buttons per row: 25dp is subtracted and the rest split by four with integer
        // division, with height half the width. For example, dpwith 290 gives (290 - 25) / 4 =
        // 66dp wide and 33dp tall; Math.round on these ints changes nothing.
        int myobjwidth = dpwith - 25;
        myobjwidth = myobjwidth / 4;
        int objwith = Math.round(myobjwidth);
        Log.e("objwith", objwith + "");

        int objheight = Math.round(myobjwidth / 2);
        // Token from tray preferences, empty if none is stored, sent as a bearer Authorization
        // header.
        String AccessToken = new AppPreferences(this).getString("access_token", "");

        dictPar.addHeader("Authorization", "bearer " + AccessToken);

        dictPar.setBodyContent(GsonUtils.obj2Str(dickt));
        NetUtil.postData(dictPar, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {

                    // Parsed in two steps: getDatas is serialised back to JSON and read again as
                    // DictModel. A null at either step leaves all three layouts empty.
                    Result result1 = GsonUtils.json2Obj(result, Result.class);
                    if (result1 != null) {
                        Log.e("myresult", result);
                        DictModel dictModel = GsonUtils.json2Obj(GsonUtils.obj2Str(result1.getDatas()), DictModel.class);
                        if (dictModel != null) {

                            List<Dictdt> brandlist = dictModel.getCar_brand();
                            Log.e("brandlist", String.valueOf(brandlist));
                            RadioGroup.LayoutParams markGroupParams = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                            if (brandlist != null && brandlist.size() > 0) {
                                brandGroup = new FlowRadioGroup(OwnerEditRecruitActivity.this);
                                brandGroup.setLayoutParams(markGroupParams);

                                brandGroup.setOrientation(RadioGroup.HORIZONTAL);
                                brandGroup.setGravity(Gravity.CENTER);
                                // Each button carries its Dictdt as its tag, and the
                                // checked-change listener copies that tag into brandDickt, so the
                                // holder reflects the last button that became checked.
                                for (int i = 0; i < brandlist.size(); i++) {
                                    final RadioButton checkBox = new RadioButton(OwnerEditRecruitActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    final Dictdt chooseDict = brandlist.get(i);

                                    checkBox.setGravity(Gravity.CENTER);
                                    int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                                    checkBox.setPadding(padding, padding, padding, padding);
                                    // Width and height come from the row calculation above,
                                    // converted from dp to pixels; buttons get 5dp left and 10dp
                                    // top margins.
                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                                    params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                                    params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                                    checkBox.setTag(chooseDict);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                brandDickt = (Dictdt) checkBox.getTag();
                                            }
                                        }
                                    });
                                    // With the button drawable removed, the checkbox_mstyle
                                    // background is the only thing that shows the checked state.
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setText(chooseDict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setLayoutParams(params);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    brandGroup.addView(checkBox);
                                }
                                // The group is attached only when the list has entries, so an
                                // empty or missing brand list leaves markGroup without children.
                                markLayout.addView(brandGroup);
                            }

                            // Vehicle types use the same pattern as brands, feeding CarTypeDict.
                            List<Dictdt> typeList = dictModel.getCar_type();
                            if (typeList != null && typeList.size() > 0) {
                                cartypeGroup = new FlowRadioGroup(OwnerEditRecruitActivity.this);
                                cartypeGroup.setLayoutParams(markGroupParams);
                                cartypeGroup.setOrientation(RadioGroup.HORIZONTAL);
                                cartypeGroup.setGravity(Gravity.CENTER);
                                for (int i = 0; i < typeList.size(); i++) {
                                    final RadioButton checkBox = new RadioButton(OwnerEditRecruitActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    final Dictdt chooseDict = typeList.get(i);

                                    checkBox.setGravity(Gravity.CENTER);
                                    int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                                    checkBox.setPadding(padding, padding, padding, padding);
                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                                    params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                                    params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                                    checkBox.setTag(chooseDict);
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
                                                CarTypeDict = (Dictdt) checkBox.getTag();

                                            }
                                        }
                                    });
                                    checkBox.setText(chooseDict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    checkBox.setLayoutParams(params);
                                    cartypeGroup.addView(checkBox);
                                }
                                typeLayout.addView(cartypeGroup);
                            }

                            // Lengths use the same pattern, feeding longDict.
                            List<Dictdt> longList = dictModel.getCar_long();
                            if (longList != null && longList.size() > 0) {
                                longListGroup = new FlowRadioGroup(OwnerEditRecruitActivity.this);
                                longListGroup.setLayoutParams(markGroupParams);

                                longListGroup.setOrientation(RadioGroup.HORIZONTAL);
                                longListGroup.setGravity(Gravity.CENTER);
                                for (int i = 0; i < longList.size(); i++) {
                                    final RadioButton checkBox = new RadioButton(OwnerEditRecruitActivity.this);
                                    checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                                    final Dictdt chooseDict = longList.get(i);

                                    checkBox.setGravity(Gravity.CENTER);
                                    int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                                    checkBox.setPadding(padding, padding, padding, padding);
                                    RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                                    params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                                    params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                                    checkBox.setTag(chooseDict);
                                    checkBox.setButtonDrawable(null);
                                    checkBox.setText(chooseDict.getName());
                                    checkBox.setFitsSystemWindows(true);
                                    checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                                    checkBox.setLayoutParams(params);
                                    checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                                        @Override
                                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                            if (isChecked) {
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

            // Error, cancel and finish are ignored: no message is shown, nothing is built and the
            // three holders keep their values.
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
     * Opens the three-level JD city picker. A selection writes "province-city-district" into the
     * area text and the three ids into the code fields that confirm later parses; cancelling
     * changes nothing.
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

                                                      // The ids are kept as the picker returns them;
                                                      // confirm converts them with Integer.valueOf, which
                                                      // throws NumberFormatException on a non-numeric id.
                                                      province_code = province.getId();
                                                      city_code = city.getId();
                                                      area_access = district.getId();
                                                  }

                                                  @Override
                                                  public void onCancel() {

                                                  }
                                              }
        );
        cityPicker.showCityPicker();

    }


    //初始化开始/目的地信息
    public void showAreaDialog() {
        // types picks the side being edited. 0 clears the start strings and origin list; any other
        // value clears the destination ones. The other side keeps what an earlier dialog produced.
        if (types == 0) {
            city_start = "";
            province_start = "";
            coordinate_star = "";
            ortFromList = new ArrayList<>();
        } else {
            city_end = "";
            province_end = "";
            coordinate_end = "";
            ortList = new ArrayList<>();

        }
        choosePos = "";
        Log.e("citystarts", city_start);
        // posList and choosePos start empty here, so each OK press builds them only from the chips
        // present at that moment.
        posList = new ArrayList<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("请选择地区信息");
        // A fresh area_layout is inflated on every call, so the level groups and chip list start
        // empty and no views from earlier dialogs are reused.
        View rootview = LayoutInflater.from(this).inflate(R.layout.area_layout, null);
        builder.create();
        // Screen width minus 70dp, converted back to dp. E.g. a
        // 1080px screen at density 3 gives (1080 - 210) / 3 = 290dp.
        int widthDp = QMUIDisplayHelper.px2dp(this, ((getWindowManager()).getDefaultDisplay()).getWidth() - QMUIDisplayHelper.dp2px(this, 70));

        // initAreaData must run before setView so the province buttons and their handlers exist
        // when the dialog appears; it also re-points the group fields at this new layout.
        initAreaData(rootview, widthDp);

        builder.setView(rootview);
        // Cancel only dismisses; the side cleared above stays empty.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {


            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                // OK walks the chips in display order and adds each chip's CityInfoBean tag to
                // posList. Every chip is created as a CheckBox, which the cast relies on.
                if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
                    for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                        CheckBox childView = (CheckBox) selectAreaGroup.getChildAt(j);
                        CityInfoBean cityInfo = (CityInfoBean) childView.getTag();
                        Log.e("cfid", cityInfo.getId() + "");
                        Log.e("cfPid", cityInfo.getPid() + "");
                        Log.e("cfid", cityInfo.getPpid() + "");
                        posList.add(cityInfo);

                    }
                    if (posList != null && posList.size() > 0) {
                        for (int i1 = 0; i1 < posList.size(); i1++) {


                            // Names are joined with commas and no comma after the last entry:
                            // chips named A and B give "A,B".
                            choosePos = choosePos + posList.get(i1).getName() + (i1 == posList.size() - 1 ? "" : ",");

                            // An entry with a null or empty id adds its name to choosePos but no
                            // code and no Myarea.
                            if (!Strings.isNullOrEmpty(posList.get(i1).getId())) {
                                Log.e("cityid", posList.get(i1).getId() + "");
                                Log.e("cityPid", posList.get(i1).getPid() + "");
                                Log.e("ppid", posList.get(i1).getPpid() + "");
                                CityInfoBean cityInfo = posList.get(i1);
                                if (types == 0) {
                                    Myarea cityModel = new Myarea();
                                    // Each id goes into the string for its level, but the
                                    // separator test uses the position in the whole posList, not
                                    // within that level. For example, posList [province 11, city
                                    // 1101] on the start side gives province_start "11," and
                                    // city_start "1101".
                                    if (cityInfo.getType().equals("pro")) {


                                        province_start = province_start + posList.get(i1).getId() + (i1 == posList.size() - 1 ? "" : ",");


                                    } else if (cityInfo.getType().equals("city")) {


                                        city_start = city_start + posList.get(i1).getId() + (i1 == posList.size() - 1 ? "" : ",");

                                    } else if (cityInfo.getType().equals("area")) {
                                        // On the start side only district entries record a code on
                                        // the Myarea; province and city entries still add a Myarea
                                        // with no code set.
                                        cityModel.setAreaCode(posList.get(i1).getId());
                                        coordinate_star = coordinate_star + posList.get(i1).getId() + (i1 == posList.size() - 1 ? "" : ",");
                                    } else {
                                        cityModel.setAreaCode("");
                                        cityModel.setCityCode("");
                                        cityModel.setProvinceCode("");
                                        province_start = "";
                                        city_start = "";
                                        coordinate_star = "";

                                    }
                                    ortFromList.add(cityModel);
                                } else {
                                    Myarea cityModel = new Myarea();
                                    // On the destination side each level also records its id on
                                    // the Myarea, in the matching code field.
                                    if (cityInfo.getType().equals("pro")) {
                                        cityModel.setProvinceCode(posList.get(i1).getId());
                                        province_end = province_end + posList.get(i1).getId() + (i1 == posList.size() - 1 ? "" : ",");
                                    } else if (cityInfo.getType().equals("city")) {
                                        city_end = city_end + posList.get(i1).getId() + (i1 == posList.size() - 1 ? "" : ",");
                                        cityModel.setCityCode(posList.get(i1).getId());
                                    } else if (cityInfo.getType().equals("area")) {
                                        cityModel.setAreaCode(posList.get(i1).getId());
                                        coordinate_end = coordinate_end + posList.get(i1).getId() + (i1 == posList.size() - 1 ? "" : ",");
                                    } else {
                                        cityModel.setAreaCode("");
                                        cityModel.setCityCode("");
                                        cityModel.setProvinceCode("");
                                        province_end = "";
                                        city_end = "";
                                        coordinate_end = "";

                                    }
                                    ortList.add(cityModel);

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
     * Builds the province level inside view and wires the clear and back controls; dpwith sizes
     * four buttons per row. On the destination side a 全国 button is placed before the provinces.
     */
    private void initAreaData(View view, int dpwith) {
        nowclass = 1;
        selectedAreaLayout = view.findViewById(R.id.selectedArea);
        areaLayout = view.findViewById(R.id.areaLayout);
        provinceGroup = view.findViewById(R.id.provinceGroup);
        cityGroup = view.findViewById(R.id.cityGroup);
        areaGroup = view.findViewById(R.id.areaGroup);
        selectAreaGroup = view.findViewById(R.id.selectAreaGroup);
        clearArea = view.findViewById(R.id.clearArea);
        backToPreClass = view.findViewById(R.id.backToPreClass);

        // Any chips already in the group are removed before new selections begin.
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            Log.e("viewcount", selectAreaGroup.getChildCount() + "");
            selectAreaGroup.removeAllViews();
        }


        // Clear removes every chip but leaves the level buttons' checked states as they are.
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                selectAreaGroup.removeAllViews();

            }
        });
        // Back goes up one level and empties the level it leaves, so tapping another parent
        // rebuilds that level from scratch. At level 1 it only shows a toast.
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                    ToastUtils.showShortToast(OwnerEditRecruitActivity.this, "您已经在第一级了");
                }
            }
        });
        // Province and city lists come from the CityListLoader singleton; the loop below sets pid
        // and type directly on these shared beans.
        final List<CityInfoBean> proData = CityListLoader.getInstance().getProListData();
        final List<CityInfoBean> cityData = CityListLoader.getInstance().getCityListData();
        Log.e("prolist", proData.toString());
        Log.e("citylist", cityData.toString());
        // Same sizing as addCheckBox: (dpwith - 25) / 4 in integer dp, with height half of that.
        int myobjwidth = dpwith - 25;
        myobjwidth = myobjwidth / 4;
        int objwith = Math.round(myobjwidth);
        int objheight = Math.round(myobjwidth / 2);
        if (proData != null && proData.size() > 0) {
            if (types == 1) {//如果是目的地
                addAllCountry(objwith, objheight);
            }
            for (int i = 0; i < proData.size(); i++) {
                final RadioButton proBtn = new RadioButton(OwnerEditRecruitActivity.this);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                proBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                CityInfoBean provinceBeans = proData.get(i);
                // Provinces are marked pid "0" and type "pro" so the OK handler can tell their
                // level from the tag.
                provinceBeans.setPid("0");
                provinceBeans.setType("pro");
                proBtn.setTag(provinceBeans);
                // Province buttons navigate rather than select: a tap hides the province level and
                // builds the city level for the tagged province.
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectedPro = (CityInfoBean) proBtn.getTag();
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        // The view passed on is the tapped button; initCityData does not read it.
                        initCityData(view, dpwith, (CityInfoBean) proBtn.getTag());
                    }
                });
                proBtn.setButtonDrawable(null);
                proBtn.setText(proData.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(params);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(proBtn);
            }
        }
    }

    /**
     * Builds one province's city level into cityGroup, with a 不限 button for the whole province
     * first on the destination side. Each city is tagged type "city" with pid set to the province
     * id, and tapping it opens that city's districts.
     */
    private void initCityData(View view, int dpwith, CityInfoBean provinceBeans) {
        nowclass = 2;
        int myobjwidth = dpwith - 25;
        myobjwidth = myobjwidth / 4;
        int objwith = Math.round(myobjwidth);
        int objheight = Math.round(myobjwidth / 2);
        // A province with a null or empty city list yields a level holding at most the 不限 button.
        List<CityInfoBean> cityDatas = provinceBeans.getCityList();


        if (types == 1) {//如果是目的地
            addAllProvince(objwith, objheight, provinceBeans);
        }


        if (cityDatas != null && cityDatas.size() > 0) {
            for (int i = 0; i < cityDatas.size(); i++) {
                final RadioButton proBtn = new RadioButton(OwnerEditRecruitActivity.this);

                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                proBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                CityInfoBean cityInfoBean = cityDatas.get(i);
                cityInfoBean.setType("city");
                cityInfoBean.setPid(provinceBeans.getId());
                proBtn.setTag(cityInfoBean);
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selecedCity = (CityInfoBean) proBtn.getTag();
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        getAreaData(view, dpwith, (CityInfoBean) proBtn.getTag(), provinceBeans);
                    }
                });
                proBtn.setButtonDrawable(null);
                proBtn.setText(cityDatas.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(params);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(proBtn);
            }
        }
    }

    /**
     * Builds one city's district level into areaGroup as CheckBoxes, so several districts can be
     * chosen; on the destination side a 不限 CheckBox for the whole city comes first. Each district
     * is tagged type "area" with pid set to the city id and ppid to the province id. Checking one
     * adds a matching chip to selectAreaGroup.
     */
    private void getAreaData(View view, int dpwith, CityInfoBean cityInfoBean, CityInfoBean provinceBeans) {
        nowclass = 3;
        int myobjwidth = dpwith - 25;
        myobjwidth = myobjwidth / 4;
        int objwith = Math.round(myobjwidth);
        int objheight = Math.round(myobjwidth / 2);
        List<CityInfoBean> areaDatas = cityInfoBean.getCityList();

        if (types == 1) {//如到是终点站
            addAllCity(objwith, objheight, cityInfoBean, provinceBeans);
        }

        if (areaDatas != null && areaDatas.size() > 0) {
            for (int i = 0; i < areaDatas.size(); i++) {
                final CheckBox areaBtn = new CheckBox(OwnerEditRecruitActivity.this);
                areaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                areaBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                areaBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                CityInfoBean cityInfo = areaDatas.get(i);
                cityInfo.setType("area");
                areaBtn.setTag(cityInfo);
                cityInfo.setPid(cityInfoBean.getId());
                cityInfo.setPpid(provinceBeans.getId());
                areaBtn.setButtonDrawable(null);

                areaBtn.setText(areaDatas.get(i).getName());
                areaBtn.setFitsSystemWindows(true);
                areaBtn.setLayoutParams(params);
                areaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                areaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // On the start side, any check change while a chip exists is refused with
                        // a toast and the box is forced back off, so this path creates at most one
                        // origin chip.
                        if (types == 0) {
                            if (selectAreaGroup.getChildCount() >= 1) {
                                ToastUtils.showShortToast(OwnerEditRecruitActivity.this, "始发地只能选择一个");
                                areaBtn.setChecked(false);
                                return;
                            }
                        }
                        if (isChecked) {
                            // Before adding a district chip, any whole-city chip for the same city
                            // is removed and the city's 不限 box, where present, is unchecked; that
                            // box is tagged with the city bean, so it shares the city's id.
                            deleteTopLevel(cityInfoBean);
                            final CheckBox checkBox = new CheckBox(OwnerEditRecruitActivity.this);
                            checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                            checkBox.setGravity(Gravity.CENTER);
                            // The chip shares the district's tag object, which is how the chip's
                            // click handler and the uncheck branch below match chips and boxes by
                            // id.
                            checkBox.setTag(areaBtn.getTag());
                            if (types == 0) selectedAreas = (CityInfoBean) checkBox.getTag();
                            int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                            checkBox.setPadding(padding, padding, padding, padding);
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                            params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                            params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                            checkBox.setLayoutParams(params);
                            checkBox.setButtonDrawable(null);
                            checkBox.setText(areaBtn.getText().toString());
                            checkBox.setFitsSystemWindows(true);
                            checkBox.setLayoutParams(params);
                            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            checkBox.setChecked(true);
                            selectAreaGroup.addView(checkBox);

                            // Tapping a chip removes it and unchecks the district box with the
                            // same id, but only when that box is in the district level currently
                            // shown; once the level has been emptied by going back, the chip
                            // stays.
                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CityInfoBean Bean = (CityInfoBean) checkBox.getTag();
                                    if (areaGroup.getChildCount() > 0) {
                                        for (int j1 = 0; j1 < areaGroup.getChildCount(); j1++) {
                                            CheckBox childView = (CheckBox) areaGroup.getChildAt(j1);
                                            CityInfoBean cityInfo2 = (CityInfoBean) childView.getTag();
                                            if (cityInfo2.getId().equals(Bean.getId())) {
                                                selectAreaGroup.removeView(checkBox);
                                                childView.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });

                        } else {
                            // Unchecking removes chips whose tag id matches this district.
                            CityInfoBean cityBean = (CityInfoBean) areaBtn.getTag();
                            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                                CityInfoBean cityInfo2 = (CityInfoBean) selectAreaGroup.getChildAt(i).getTag();
                                if (cityInfo2.getId().equals(cityBean.getId())) {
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


    /**
     * Clear-all and back-one-level controls of the region dialog, re-bound by initAreaData for
     * each new layout.
     */
    TextView clearArea, backToPreClass;

    //全国
    private void addAllCountry(int objwith, int objheight) {
        // Adds a 全国 button before the provinces. Its tag is a new bean with id "0", type "all" and
        // an empty city list. Checking it replaces every chip with a single 全国 chip, and the OK
        // handler turns that type into empty destination strings.
        final RadioButton proBtn = new RadioButton(OwnerEditRecruitActivity.this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
        proBtn.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
        CityInfoBean all = new CityInfoBean();
        all.setCityList(new ArrayList<CityInfoBean>());
        all.setId("0");
        all.setName("全国");
        all.setType("all");
        proBtn.setTag(all);
        proBtn.setButtonDrawable(null);
        proBtn.setText("全国");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(params);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A new chip is built on every checked change, whichever the direction.
                final CheckBox checkBox = new CheckBox(OwnerEditRecruitActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                checkBox.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
                checkBox.setLayoutParams(params);
                checkBox.setButtonDrawable(null);
                checkBox.setText(proBtn.getText().toString());
                checkBox.setFitsSystemWindows(true);
                checkBox.setLayoutParams(params);
                checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox.setChecked(true);
                // Tapping the 全国 chip clears every chip and unchecks the button.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeAllViews();
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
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

    //全省
    private void addAllProvince(int objwith, int objheight, final CityInfoBean province) {
        // Adds a 不限 button at the head of a province's city level, tagged with the province bean
        // itself and type "pro". Checking it removes chips for the province, its cities and their
        // districts, then adds one chip named after the province. For example, with a chip for
        // district D of city C in province P, checking P's 不限 leaves the single chip "P".
        final RadioButton proBtn = new RadioButton(OwnerEditRecruitActivity.this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
        proBtn.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
        province.setType("pro");
        proBtn.setTag(province);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(params);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox checkBox = new CheckBox(OwnerEditRecruitActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                checkBox.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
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
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
                    if (selectAreaGroup.getChildCount() > 0) {

                        // The nested loops call getCityList().size() on each city without a null
                        // check. The province's own chip is looked for only when the province has
                        // at least one city.
                        if (province.getCityList() != null && province.getCityList().size() > 0) {
                            for (int n1 = 0; n1 < province.getCityList().size(); n1++) {
                                CityInfoBean cityInfoBean = province.getCityList().get(n1);
                                for (int m1 = 0; m1 < selectAreaGroup.getChildCount(); m1++) {


                                    CheckBox childViews = (CheckBox) selectAreaGroup.getChildAt(m1);
                                    CityInfoBean cityInfo2 = (CityInfoBean) childViews.getTag();
                                    if (province.getId().equals(cityInfo2.getId())) {
                                        selectAreaGroup.removeView(childViews);
                                    }
                                    if (province.getCityList().get(n1).getId().equals(cityInfo2.getId())) {
                                        selectAreaGroup.removeView(childViews);
                                    }
                                }

                                for (int j = 0; j < cityInfoBean.getCityList().size(); j++) {
                                    for (int m1 = 0; m1 < selectAreaGroup.getChildCount(); m1++) {
                                        CheckBox childViews = (CheckBox) selectAreaGroup.getChildAt(m1);
                                        CityInfoBean cityInfo2 = (CityInfoBean) childViews.getTag();
                                        if (cityInfoBean.getCityList().get(j).getId().equals(cityInfo2.getId())) {
                                            selectAreaGroup.removeView(childViews);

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
                    proBtn.setChecked(false);
                }

            }
        });
    }

    //全市
    private void addAllCity(int objwith, int objheight, final CityInfoBean city, final CityInfoBean province) {
        // Adds a 不限 button at the head of a city's district level, tagged with the city bean and
        // type "city". It must stay a CheckBox, because the district chip click handler casts
        // every areaGroup child to CheckBox.
        final CheckBox proBtn = new CheckBox(OwnerEditRecruitActivity.this);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
        proBtn.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
        city.setType("city");
        proBtn.setTag(city);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(params);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(proBtn);

        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox checkBox = new CheckBox(OwnerEditRecruitActivity.this);
                checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox.setGravity(Gravity.CENTER);
                checkBox.setTag(proBtn.getTag());
                int padding = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                checkBox.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objwith), QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, objheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(OwnerEditRecruitActivity.this, 10);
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
                        proBtn.setChecked(false);
                    }
                });


                if (isChecked) {//全市
                    // Checking first drops a whole-province chip for this city's province, then
                    // chips for the city and each of its districts. It also unchecks the district
                    // boxes shown in areaGroup, whose own listeners then remove their chips, and
                    // finally adds one chip named after the city.
                    if (selectAreaGroup.getChildCount() > 0) {
                        for (int m1 = 0; m1 < selectAreaGroup.getChildCount(); m1++) {
                            CheckBox childView = (CheckBox) selectAreaGroup.getChildAt(m1);
                            CityInfoBean cityInfo2 = (CityInfoBean) childView.getTag();
                            if (cityInfo2.getId().equals(province.getId())) {
                                selectAreaGroup.removeView(childView);
                            }
                        }
                        if (city.getCityList() != null && city.getCityList().size() > 0) {
                            for (int n1 = 0; n1 < city.getCityList().size(); n1++) {
                                //区id
                                CityInfoBean cityInfoss = city.getCityList().get(n1);
                                for (int m1 = 0; m1 < selectAreaGroup.getChildCount(); m1++) {
                                    CheckBox childViews = (CheckBox) selectAreaGroup.getChildAt(m1);
                                    CityInfoBean cityInfo2 = (CityInfoBean) childViews.getTag();
                                    if (city.getId().equals(cityInfo2.getId())) {
                                        selectAreaGroup.removeView(childViews);
                                    }
                                    if (city.getCityList().get(n1).getId().equals(cityInfo2.getId())) {
                                        selectAreaGroup.removeView(childViews);
                                    }
                                }
                                //如果数据左侧选中清除之
                                if (areaGroup.getChildCount() > 0) {
                                    for (int j = 0; j < areaGroup.getChildCount(); j++) {
                                        CityInfoBean cityBeans = (CityInfoBean) areaGroup.getChildAt(j).getTag();
                                        if (cityInfoss.getId().equals(cityBeans.getId())) {
                                            CheckBox checkView = (CheckBox) areaGroup.getChildAt(j);
                                            checkView.setChecked(false);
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
                    proBtn.setChecked(false);
                }

            }
        });

    }

    /**
     * Removes chips whose id equals the given bean's id and unchecks the areaGroup box with that
     * id. Called with a city bean when a district is picked, it drops the whole-city chip and
     * turns off that city's 不限 box, so a district pick replaces a city-wide pick for the same
     * city.
     */
    private void deleteTopLevel(CityInfoBean cityInfo) {
        if (selectAreaGroup.getChildCount() > 0) {
            for (int j1 = 0; j1 < selectAreaGroup.getChildCount(); j1++) {
                CheckBox childView = (CheckBox) selectAreaGroup.getChildAt(j1);
                CityInfoBean cityInfo2 = (CityInfoBean) childView.getTag();
                if (cityInfo2.getId().equals(cityInfo.getId())) {
                    selectAreaGroup.removeView(childView);
                }
            }
        }

        //如果数据左侧选中清除之
        if (areaGroup.getChildCount() > 0) {
            for (int j = 0; j < areaGroup.getChildCount(); j++) {
                CityInfoBean cityBeans = (CityInfoBean) areaGroup.getChildAt(j).getTag();
                if (cityInfo.getId().equals(cityBeans.getId())) {
                    CheckBox checkView = (CheckBox) areaGroup.getChildAt(j);
                    checkView.setChecked(false);
                }
            }
        }
    }

    /**
     * Opens the remark dialog seeded with the current remark text; the remark field itself is
     * refilled in refreshPos when an EditRecruitEvent arrives.
     */
    public void remark() {
        ZhaoPinDialog zhaoPinDialog = new ZhaoPinDialog(this, R.style.remark_dialog, "editRecruit", remark.getText().toString()) {

        };
        zhaoPinDialog.show();
    }

    /**
     * Runs on the main thread for each EditRecruitEvent and copies the string stored under
     * "remark" in tray preferences into the remark field, or an empty string if none is stored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(EditRecruitEvent editRecruitEvent) {
        String text = new AppPreferences(this).getString("remark", "");

        remark.setText(text);
    }

    /**
     * Checks the form in a fixed order: licence, driving years, salary, area, address, remark,
     * contact name, phone. Each value is copied into recruit as it passes, and the first empty
     * required field shows a toast and returns with no request sent. An early return therefore
     * leaves fields checked before it already changed on recruit.
     */
    public void confirm() {
        if (!Strings.isNullOrEmpty(driverType.getText().toString())) {
            recruit.setLicenseType(driverType.getText().toString());
        } else {
            ToastUtils.showShortToast(this, "请选择驾照类型");
            return;
        }

        if (!Strings.isNullOrEmpty(driverage.getText().toString())) {
            recruit.setDriverYear(driverage.getText().toString());
        } else {
            ToastUtils.showShortToast(this, "请输入驾龄");
            return;
        }

        if (!Strings.isNullOrEmpty(transportfee.getText().toString())) {
            recruit.setSalary(transportfee.getText().toString());
        } else {
            ToastUtils.showShortToast(this, "请输入薪资");
            return;
        }

        // A non-empty area text requires all three code fields to hold decimal strings;
        // Integer.valueOf throws NumberFormatException on a null or non-numeric code.
        if (!Strings.isNullOrEmpty(area.getText().toString())) {
            recruit.setProvinceCode(Integer.valueOf(province_code));
            recruit.setCityCode(Integer.valueOf(city_code));
            recruit.setAreaCode(Integer.valueOf(area_access));
            recruit.setAddressName(area.getText().toString());

        } else {
            ToastUtils.showShortToast(this, "请选择地区");
            return;
        }

        if (!Strings.isNullOrEmpty(address.getText().toString())) {
            recruit.setAddress(address.getText().toString());
        } else {
            ToastUtils.showShortToast(this, "请输入详细地址");
            return;
        }

        // 备注为选填
        if (!Strings.isNullOrEmpty(remark.getText().toString())) {
            recruit.setRemark(remark.getText().toString());
        } else {
            // The remark is optional; when empty it is sent as an empty string rather than keeping
            // the Recruit's old value.
            recruit.setRemark("");
        }
        if (!Strings.isNullOrEmpty(name.getText().toString())) {
            recruit.setOwnerName(name.getText().toString());
        } else {
            ToastUtils.showShortToast(this, "请输入联系人");
            return;
        }
        if (!Strings.isNullOrEmpty(phone.getText().toString())) {
            recruit.setPhone(phone.getText().toString());
        } else {
            ToastUtils.showShortToast(this, "请输入联系方式");
            return;
        }
        // Shown before the request is sent; onSuccess and onError each dismiss it first.
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Gson gson = new Gson();
        String requestUrl = "https://api.recruitapp.example/apps-center/appRecruit/modifyRecruit";
        RequestParams params = new RequestParams(requestUrl);

        String AccessToken = new AppPreferences(this).getString("access_token", "");


        params.addHeader("Authorization", "bearer " + AccessToken);
        // The whole Recruit, including fields the form does not edit, is serialised with Gson as
        // the JSON body.
        params.setBodyContent(gson.toJson(recruit));
        params.setAsJsonContent(true);
        Log.e("EditRe", recruit.toString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // An empty body, or one Gson maps to null, leaves the form open with no message.
                if (!Strings.isNullOrEmpty(result)) {
                    Result result1 = gson.fromJson(result, Result.class);
                    if (result1 != null) {
                        // resp_code 0 counts as success: the server message is shown, a
                        // MyRecRefreshEvent is posted on EventBus and the screen closes. Any other
                        // code only shows the message and keeps the form open.
                        if (result1.getResp_code() == 0) {
                            ToastUtils.showShortToast(OwnerEditRecruitActivity.this, result1.getResp_msg());
                            EventBus.getDefault().post(new MyRecRefreshEvent());
                            finish();
                        } else {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(OwnerEditRecruitActivity.this, result1.getResp_msg());
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex", ex.toString());
                // Only an error whose message is exactly "Unauthorized" is handled: preferences
                // are cleared, the login screen is started and MyApplication.exit is called. Other
                // errors only dismiss the dialog and log.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(OwnerEditRecruitActivity.this, "用户权限已失效,请重新登录");
                    new AppPreferences(OwnerEditRecruitActivity.this).clear();
                    startActivity(new Intent(OwnerEditRecruitActivity.this, LoginActivity.class));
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


    /**
     * Multi-choice licence dialog with the first item pre-checked. The item click listener does
     * nothing, so only the confirm action reads the checked indexes.
     */
    public void chooseDriverType() {
        final String[] items = new String[]{"A1", "A2", "B1", "B2", "C1", "押运"};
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
                int[] checkedIndexes = builder.getCheckedItemIndexes();
                String selectStrings = "";
                // Checked items are joined with a trailing comma, which is then cut at the last
                // comma: A1 and B2 give "A1,B2," and then "A1,B2". With nothing checked the text
                // becomes empty, which confirm rejects.
                for (int i = 0; i < checkedIndexes.length; i++) {
                    selectStrings = selectStrings + items[checkedIndexes[i]] + ",";
                }
                if (selectStrings.length() > 0) {
                    selectStrings = selectStrings.substring(0, selectStrings.lastIndexOf(","));
                }
                driverType.setText(selectStrings);
                dialog.dismiss();
            }
        });
        builder.create(mCurrentDialogStyle).show();
    }

    /**
     * Salary choice dialog. The pre-checked first item is only a visual default; transportfee
     * changes only when an item is tapped, which also closes the dialog.
     */
    public void showSingleChoiceDialog() {
        final String[] items = new String[]{"面议", "1000元以下", "1000元到2000元", "2000元到3000元", "3000元到5000元", "5000元到8000元", "8000元到10000元", "10000元到15000元", "15000元到20000元", "20000元到25000元", "25000元以上", };
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(context).setCheckedIndex(0).addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                transportfee.setText(items[which]);
            }
        });
        builder.create(mCurrentDialogStyle).show();
    }

    /**
     * Driving-years choice with the same behaviour, writing the chosen label into driverage, which
     * can also be typed into directly.
     */
    public void showSingleChoiceDriverAge() {
        final String[] items = new String[]{"不限", "一年以上", "两年以上", "三年以上", "五年以上"};
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(context).setCheckedIndex(0).addItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                driverage.setText(items[which]);
            }
        });
        builder.create(mCurrentDialogStyle).show();

    }


}
