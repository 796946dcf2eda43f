/*
 * Lets a driver pick a start and an end area and post them as a subscription route. Tapping either
 * area row opens a dialog that showAreaDialog builds fresh each time. initAreaData fills it with
 * province buttons, and a province tap calls initCityData to swap in that province's city check
 * boxes. Each checked city also shows as a chip in the selected-area strip. The picks live in
 * eight shared string fields, and types says which side the open dialog writes (0 start, 1 end).
 * The confirm button sends the two city ids through addRoute, which on success posts a refresh
 * event over EventBus and closes the activity.
 */
package com.bririvik.ayd.activity.order;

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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshSubListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DriverAddSubscriptionRouteActivity extends BaseActivity {


    @BindView(R.id.startposetext)
    TextView startposetext;
    @BindView(R.id.startpose)
    RelativeLayout startpose;
    @BindView(R.id.endposetext)
    TextView endposetext;
    @BindView(R.id.endpose)
    RelativeLayout endpose;
    @BindView(R.id.confirmBtn)
    QMUIButton confirmBtn;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;


    /**
     * Views of the dialog now showing. initAreaData rebinds them each time a dialog opens, so they
     * always point into the latest dialog's layout.
     */
    FlowRadioGroup provinceGroup;
    FlowRadioGroup cityGroup;
    FlowRadioGroup selectAreaGroup;//已选择的地区
    TextView clearArea;//清空
    TextView backToPreClass;//返回上一级
    LinearLayout selectedAreaLayout;
    LinearLayout areaLayout;
    FlowRadioGroup areaGroup;
    ArrayList<CityInfoBean> posList;

    String choosePos ="";

    /**
     * Each side keeps two pairs of fields. The underscore fields hold ids, which addRoute sends,
     * and the camel-case fields hold names, which the confirm button shows as "province,city".
     */
    String province_start ="";
    String city_start ="";
    String province_end ="";
    String city_end ="";
    String provinceStart ="";
    String cityStart ="";
    String provinceEnd ="";
    String cityEnd ="";
    Context context;
    /**
     * 1 while province buttons show, 2 while one province's cities show; the back link reads it to
     * decide whether it can step up.
     */
    private int nowclass;//当前层级
    List<CityInfoBean> ortList;
    List<CityInfoBean> ortFromList;
    View rootView;//布局
    /**
     * 0 when the start row opened the dialog, 1 for the end row; every listener inside the dialog
     * uses it to choose which side's fields to write.
     */
    private int types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_add_subscription_route);
        // The bound fields point into rootView, a second inflation of the same layout, which then
        // replaces the first content view, so the views on screen are the bound ones.
        rootView= LayoutInflater.from(this).inflate(R.layout.activity_driver_add_subscription_route,null);
        ButterKnife.bind(this, rootView);
        QMUIStatusBarHelper.translucent(this);//沉浸式状态栏
        setContentView(rootView);
        context=this;
        // Needs mTopBar, so it must run after ButterKnife.bind.
        initTopBar();//初始化最上方标题栏

    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back arrow closes the activity and plays a slide-out-to-the-right exit animation.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // View.setPadding takes pixels, so 80 is px, not dp.
        mTopBar.setTitle("添加路线").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }
    /**
     * One handler serves all three bound clicks; the area rows set types before opening the dialog
     * so its listeners know which side to fill.
     */
    @OnClick({R.id.confirmBtn,R.id.startpose, R.id.endpose})
    public void choosePose(View view) {
        switch (view.getId()) {
            case R.id.confirmBtn:
                //确认添加路线
                addRoute();
                break;
            case R.id.startpose:
                types=0;
                showAreaDialog();
                break;
            case R.id.endpose:
                types=1;
                showAreaDialog();
                break;
            default:
        }
    }

    /**
     * Clears only the side being chosen, so the other side keeps its earlier pick. Cancel restores
     * the earlier values. Each call inflates a new layout, so no buttons or chips carry over from a
     * previous dialog.
     */
    private void showAreaDialog() {
        // Indexes 0-3 hold the start side (id, city id, name, city name) and 4-7 the end side in
        // the same order; onCancel copies back by the same indexes.
        final String[] saved={province_start,city_start,provinceStart,cityStart,province_end,city_end,provinceEnd,cityEnd};
        if(types==0){
            city_start="";
            province_start="";
            cityStart="";
            provinceStart="";
        }
        else{
            city_end="";
            province_end="";
            cityEnd="";
            provinceEnd="";
        }
        choosePos="";
        Log.e("citystarts",city_start);
        posList=new ArrayList<>();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("请选择地区信息");
        View view= LayoutInflater.from(context).inflate(R.layout.subscriptionroute_layout,null);
        builder.create();
        // Dialog content width: screen width in px less 70 dp converted to px, then turned back
        // into dp for initAreaData. For example, 1080 px at density 3 gives 1080-210=870 px, which
        // is 290 dp.
        int rootWith=getWindowManager().getDefaultDisplay().getWidth()-QMUIDisplayHelper.dp2px(context,70);

        initAreaData(view,QMUIDisplayHelper.px2dp(context,rootWith));
        builder.setView(view);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // cancel() rather than dismiss() so the cancel listener below runs and restores
                // the snapshot.
                dialog.cancel();
            }
        });
        // 取消, the back key and a tap outside all restore the earlier pick.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                province_start=saved[0];city_start=saved[1];provinceStart=saved[2];cityStart=saved[3];
                province_end=saved[4];city_end=saved[5];provinceEnd=saved[6];cityEnd=saved[7];
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Log.e("provinceStart",provinceStart);
                Log.e("province_start",province_start);
                Log.e("cityStart",cityStart);
                Log.e("city_start",city_start);
                Log.e("provinceEnd",provinceEnd);
                Log.e("province_end",province_end);
                Log.e("cityEnd",cityEnd);
                Log.e("city_end",city_end);
                // Only the side being chosen gets new text. With a province but no city the city
                // name is empty, so province A shows as "A,". With nothing tapped the text is just
                // "," and the side stays cleared.
                if(types==0){
                    startposetext.setText(provinceStart+","+cityStart);
                }
                else{
                    endposetext.setText(provinceEnd+","+cityEnd);
                }

            }
        });

        builder.show();
    }

    /**
     * Binds the new dialog's views, wires the clear and back links, and adds one province
     * RadioButton per entry from CityListLoader, sized from dpwith. It runs after the layout is
     * inflated and before the dialog shows, and it resets nowclass to 1.
     */
    private void initAreaData(View view ,final int dpwith) {
        nowclass=1;
        selectedAreaLayout=view.findViewById(R.id.selectedArea);
        areaLayout=view.findViewById(R.id.areaLayout);
        provinceGroup=view.findViewById(R.id.provinceGroup);
        cityGroup=view.findViewById(R.id.cityGroup);
        selectAreaGroup=view.findViewById(R.id.selectAreaGroup);
        clearArea=view.findViewById(R.id.clearArea);
        backToPreClass=view.findViewById(R.id.backToPreClass);
        if(selectAreaGroup!=null&&selectAreaGroup.getChildCount()>0){
            Log.e("viewcount",selectAreaGroup.getChildCount()+"");
            selectAreaGroup.removeAllViews();
        }

        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes only the chips; the id and name fields keep the city they hold, and the
                // city check boxes keep their state.
                selectAreaGroup.removeAllViews();
            }
        });
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back from level 2 also empties cityGroup, so the next province tap lists
                // only its own cities instead of adding to the old ones.
                if(nowclass==2){
                    nowclass=1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                }
                else{
                    ToastUtils.showShortToast(context,"您已经在第一级了");
                }

            }
        });
        //获取数据源
        List<CityInfoBean> proListData = CityListLoader.getInstance().getProListData();
        List<CityInfoBean> cityListData = CityListLoader.getInstance().getCityListData();
        Log.e("prolist",proListData.toString());
        Log.e("citylist",cityListData.toString());

        // Four cells per row: dpwith less 25 dp, split by four with integer division, and the
        // height is half the width. For example, dpwith 290 gives 66 dp wide and 33 dp high.
        // Math.round leaves these ints unchanged.
        int width=(dpwith-25)/4;
        int objwith=Math.round(width);
        int objheight=Math.round(width/2);
        //数据加载
        if(proListData!=null&&proListData.size()>0){
            for(int i=0;i<proListData.size();i++){
                final RadioButton proBtn=new RadioButton(context);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                int dpSpacePx = QMUIDisplayHelper.dp2px(context,5);
                proBtn.setPadding(dpSpacePx,dpSpacePx,dpSpacePx,dpSpacePx);
                RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                params.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                params.topMargin=QMUIDisplayHelper.dp2px(context,10);
                final CityInfoBean probean=proListData.get(i);//省份
                // The bean, typed "pro", rides on the button's tag so the click handler can read
                // it back and pass it to initCityData.
                probean.setType("pro");
                proBtn.setTag(probean);
                // Tapping a province switches to level 2 and records that province for the current
                // side, and clears that side's earlier chosen city.
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        // initCityData fills cityGroup from this province bean's own city list and
                        // sets nowclass to 2.
                        initCityData( v, dpwith, (CityInfoBean) proBtn.getTag());
                        if(types==0) {
                            provinceStart = probean.getName();
                            province_start=probean.getId();
                            city_start="";
                            cityStart="";
                        }
                        else{
                            provinceEnd = probean.getName();
                            province_end=probean.getId();
                            city_end="";
                            cityEnd="";
                        }

                    }
                });

                proBtn.setButtonDrawable(null);//去掉按钮的图片
                proBtn.setText(proListData.get(i).getName());//数据添加
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(params);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);//居中
                provinceGroup.addView(proBtn);
            }

        }


    }

    /**
     * Adds one CheckBox per city of the given province to cityGroup, sized as in initAreaData.
     * Unlike the province radio buttons, several check boxes can be checked at once, but each side
     * holds one city: each check overwrites the side's city fields and any uncheck clears them.
     * Nothing is added when the province has no city list.
     */
    private void initCityData(View v, int dpwith, final CityInfoBean cityInfoBean) {
        nowclass=2;
        int width=(dpwith-25)/4;
        final int objwith=Math.round(width);
        final int objheight=Math.round(width/2);
        List<CityInfoBean> citylist=cityInfoBean.getCityList();
        if(citylist!=null&&citylist.size()>0){
            for(int i=0;i<citylist.size();i++){
                final CheckBox cictyBtn=new CheckBox(context);
                cictyBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                cictyBtn.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                int dpSpacePx = QMUIDisplayHelper.dp2px(context,5);
                cictyBtn.setPadding(dpSpacePx,dpSpacePx,dpSpacePx,dpSpacePx);

                RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                params.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                params.topMargin=QMUIDisplayHelper.dp2px(context,10);
                final CityInfoBean cb = citylist.get(i);
                cb.setType("city");
                cictyBtn.setTag(cb);
                cictyBtn.setButtonDrawable(null);//去掉按钮的图片
                cictyBtn.setText(citylist.get(i).getName());//数据添加
                cictyBtn.setFitsSystemWindows(true);
                cictyBtn.setLayoutParams(params);
                cictyBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);//居中
                cityGroup.addView(cictyBtn);

                cictyBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(isChecked){
                            // Removes any chip whose id equals the parent province's id before the
                            // city chip is added.
                            deleteTopLevel(cityInfoBean);
                            if(types==0){
                                city_start=cb.getId();
                                cityStart=cb.getName();

                            }
                            else{
                                cityEnd=cb.getName();
                                city_end=cb.getId();
                            }
                            // Chip copy of the checked city, with the same tag and text, shown
                            // checked in selectAreaGroup.
                            final CheckBox checkBox=new CheckBox(context);
                            checkBox.setBackgroundResource(R.drawable.checkbox_mstyle);
                            checkBox.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
                            checkBox.setTag(cictyBtn.getTag());
                            int dpSpacePx = QMUIDisplayHelper.dp2px(context,5);
                            checkBox.setPadding(dpSpacePx,dpSpacePx,dpSpacePx,dpSpacePx);

                            RadioGroup.LayoutParams params=new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context,objwith),QMUIDisplayHelper.dp2px(context,objheight));
                            params.leftMargin=QMUIDisplayHelper.dp2px(context,5);
                            params.topMargin=QMUIDisplayHelper.dp2px(context,10);
                            checkBox.setLayoutParams(params);
                            checkBox.setButtonDrawable(null);//去掉按钮的图片
                            checkBox.setText(cictyBtn.getText().toString());//数据添加
                            checkBox.setFitsSystemWindows(true);
                            checkBox.setLayoutParams(params);
                            checkBox.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);//居中
                            checkBox.setChecked(true);
                            selectAreaGroup.addView(checkBox);

                            checkBox.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Finds the city button with the chip's id in cityGroup, drops
                                    // the chip and unchecks the button. Unchecking runs the
                                    // unchecked branch below, which clears the side's city. Once
                                    // the back link has emptied cityGroup, no button matches and
                                    // the chip stays.
                                    CityInfoBean tag = (CityInfoBean) checkBox.getTag();

                                    if(cityGroup.getChildCount()>0){
                                        for (int i=0;i<cityGroup.getChildCount();i++){
                                            // The cast holds because cityGroup only receives the
                                            // CheckBoxes made in this method.
                                            CheckBox childAt = (CheckBox)cityGroup.getChildAt(i);

                                            CityInfoBean childstag = (CityInfoBean) childAt.getTag();
                                            if(childstag.getId().equals(tag.getId())){
                                                selectAreaGroup.removeView(checkBox);
                                                childAt.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                        else{
                            if(types==0){
                                city_start="";
                                cityStart="";
                            }
                            else{
                                cityEnd="";
                                city_end="";
                            }
                            CityInfoBean tag = (CityInfoBean) buttonView.getTag();

                            // Walks backwards so removeViewAt does not shift children still to be
                            // checked; a chip its own click already removed simply finds no match.
                            for(int i=selectAreaGroup.getChildCount()-1;i>=0;i--){
                                CityInfoBean childTag = (CityInfoBean) selectAreaGroup.getChildAt(i).getTag();
                                if(childTag.getId().equals(tag.getId())){
                                    selectAreaGroup.removeViewAt(i);
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    /**
     * Removes chips in selectAreaGroup whose tag id matches the given bean's id; the cast holds
     * because only CheckBoxes are ever added there.
     */
    private void deleteTopLevel(CityInfoBean cityInfoBean) {
        if(selectAreaGroup.getChildCount()>0){
            for (int i=0;i<selectAreaGroup.getChildCount();i++){
                CheckBox childAt =(CheckBox) selectAreaGroup.getChildAt(i);
                CityInfoBean tag = (CityInfoBean) childAt.getTag();
                if(tag.getId().equals(cityInfoBean.getId())){
                    selectAreaGroup.removeView(childAt);
                }
            }
        }
    }

    /**
     * Held in a field so the asynchronous callbacks can dismiss the loading dialog.
     */
    QMUITipDialog tipDialog;

    /**
     * Posts the two city ids as JSON with a bearer token read from AppPreferences, which is empty
     * when none is stored. No check runs first, so it sends whatever the fields hold, empty
     * strings included.
     */
    public void addRoute(){
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final AppPreferences appPreferences=new AppPreferences(context);
        RequestParams requestParams = new RequestParams("https://api.routeapp.example/api-order/appOrder/addRoute");
        requestParams.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
        requestParams.addBodyParameter("start_city",city_start);
        requestParams.addBodyParameter("end_city",city_end);
        requestParams.setAsJsonContent(true);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // An empty body only dismisses the dialog. resp_code 0 means the route was added:
                // RefreshSubListEvent subscribers are notified and the activity closes. Any other
                // code only shows the server message.
                if(!Strings.isNullOrEmpty(result)) {
                    Result rs= GsonUtils.json2Obj(result,Result.class);
                    if(rs.getResp_code()==0){
                        ToastUtils.showShortToast(context,rs.getResp_msg());
                        EventBus.getDefault().post(new RefreshSubListEvent());

                        finish();
                    }
                    else{
                        ToastUtils.showShortToast(context,rs.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex==>",ex.toString());
                tipDialog.dismiss();
                // An "Unauthorized" message clears all stored preferences, token included, opens
                // LoginActivity and calls exit on the application; other errors are only logged.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
