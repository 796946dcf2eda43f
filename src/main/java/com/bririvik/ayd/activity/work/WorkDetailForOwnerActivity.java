/*
 * Shows one work distribution to its owner as a step bar, job fields and, in states 2 to 4, a list
 * of drivers, and lets the owner modify, cancel or confirm drivers. The data comes either from a
 * serialized WorkDistribution extra or from a fetch by the "workid" extra. Both paths then run
 * initStep, initView and, for states 2, 3 and 4, initList. The state value also decides which
 * buttons show and what a driver row's button does. Confirming or cancelling goes through a QMUI
 * dialog and then a POST; on success it posts RefreshMyworkEvent with tabindex and finishes.
 */
package com.bririvik.ayd.activity.work;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baoyachi.stepview.HorizontalStepView;
import com.baoyachi.stepview.bean.StepBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Dialog.JudgeDialog;
import com.bririvik.ayd.Event.CloseWorkDetailForOwnerEvent;
import com.bririvik.ayd.Event.RefreshMyworkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.WorkDriverAdapter;
import com.bririvik.ayd.model.Owners;
import com.bririvik.ayd.model.PlatDrivers;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.WorkDetail;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.model.WorkDriver;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class WorkDetailForOwnerActivity extends AppCompatActivity {


    Context context;
    /**
     * Views are injected by ButterKnife.bind in onCreate, so every bound field is null until that
     * call has run.
     */
    @BindView(R.id.stepView)
    HorizontalStepView stepView;
    @BindView(R.id.jobname)
    TextView jobname;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.areas)
    TextView areas;
    @BindView(R.id.companynames)
    TextView companynames;
    @BindView(R.id.votecounts)
    TextView votecounts;
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.modifyBtn)
    QMUIButton modifyBtn;
    @BindView(R.id.cancleBtn)
    QMUIButton cancleBtn;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.footer)
    LinearLayout footer;
    @BindView(R.id.driverListLayout)
    LinearLayout driverListLayout;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    /**
     * Dialog theme passed to create() for both the driver-confirmation and the cancel-confirmation
     * dialogs.
     */
    int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Driver rows shown in the list, replaced by getInfoByWorkId and again by initList. The
     * adapter's selection map keys are read as positions in this field, so it must hold the same
     * rows the adapter displays.
     */
    List<PlatDrivers> list;
    WorkDriverAdapter workDriverAdapter;
    /**
     * Distribution on screen. Its state (1 to 4 in the step bar) drives the steps, the buttons,
     * whether drivers load and what a row button does. On the workid path it stays null until the
     * detail response arrives.
     */
    WorkDistribution workDistribution;
    /**
     * Built from the adapter's selection each time the confirm button is pressed in state 2, then
     * read by the dialog and sent by confirmDriver.
     */
    List<WorkDriver> selectedDrivers;
    /**
     * Tab the caller came from. It defaults to 0, is forwarded to ModifyOwnerWorkActivity and goes
     * back in RefreshMyworkEvent.
     */
    int tabindex;
    /**
     * The value "list" hides the footer in initView; any other value, or none, leaves the footer
     * as laid out.
     */
    String type;
    /**
     * Set only from a fetched WorkDetail, so it stays null on the extra path.
     */
    Owners owners;
    String workid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail_for_owner);
        // Must come before initTopBar and the init methods, since they all touch bound views.
        ButterKnife.bind(this);
        context=this;
        // Registers this screen with the application object, whose exit() the Unauthorized
        // branches call.
        MyApplication.getInstance().addActivity(this);
        list=new ArrayList<>();
        workDistribution= (WorkDistribution) getIntent().getSerializableExtra("workDistribution");
        workid=getIntent().getStringExtra("workid");
        type=getIntent().getStringExtra("type");
        tabindex=getIntent().getIntExtra("tabindex",0);
        initTopBar();
        // A non-empty workid takes priority and fills the screen asynchronously. Otherwise the
        // workDistribution extra is required, because getState() is called on it below without a
        // null check.
        if(!Strings.isNullOrEmpty(workid)){
           getInfoByWorkId();
        }else {
            initStep();
            initView();
            // Only states 2, 3 and 4 have drivers to list; for other states the whole driver
            // section is removed from layout.
            if(workDistribution.getState()==2||workDistribution.getState()==3||workDistribution.getState()==4){
                initList();
            }else{
                driverListLayout.setVisibility(View.GONE);
            }

        }



        // The isRegistered check keeps register from being called twice for the same instance.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);

        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy so no event reaches a destroyed activity.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void getInfoByWorkId() {
        if(!Strings.isNullOrEmpty(workid)){
            // POSTs a JSON body whose key is "wokid", with a bearer token read from
            // AppPreferences; a missing token yields an empty string after "bearer ".
            RequestParams params=new RequestParams("https://api.service.example/api-order/appWork/getDetail");
            params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
            params.setAsJsonContent(true);
            JSONObject obj=new JSONObject();
            obj.put("wokid",workid);
            params.setBodyContent(obj.toJSONString());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The generic datas value is serialized back to a string and parsed again to
                    // turn it into a WorkDetail. A null result skips all of the UI setup.
                    WorkDetail workDetail=GsonUtils.json2Obj(GsonUtils.obj2Str(GsonUtils.json2Obj(s,Result.class).getDatas()),WorkDetail.class);
                    if(workDetail!=null){
                        // Replaces the distribution, the owner and the driver list, then repeats
                        // the same init sequence that onCreate runs for the extra path.
                        workDistribution=workDetail.getWorkDistribution();
                        owners=workDetail.getOwner();
                        list=workDetail.getDriver();
                        initStep();
                        initView();
                        if(workDistribution.getState()==2||workDistribution.getState()==3||workDistribution.getState()==4){
                            initList();
                        }else{
                            driverListLayout.setVisibility(View.GONE);
                        }

                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    if(throwable!=null){
                        // On an Unauthorized error it clears all stored preferences, token
                        // included, opens LoginActivity and calls exit(). The return skips the
                        // generic toast.
                        if ("Unauthorized".equals(throwable.getMessage())) {
                            ToastUtils.showShortToast(context,"用户权限已失效,请重新登录");
                            new AppPreferences(context).clear();
                            startActivity(new Intent(context, LoginActivity.class));
                            MyApplication.getInstance().exit();
                            return;
                        }
                    }
                    // Any other failure, including a null throwable, only shows a retry toast and
                    // leaves the screen empty.
                    ToastUtil.show(context,"加载失败,请重试");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });

        }
    }

    void initView(){
        if(!Strings.isNullOrEmpty(type)){
            if(type.equals("list")){
                footer.setVisibility(View.GONE);
            }
        }
        if(workDistribution!=null) {
            jobname.setText(workDistribution.getDrivertype());
            // Amount and unit are joined with no separator, e.g. 300 and a unit string give "300"
            // followed directly by that string.
            money.setText(workDistribution.getMoney()+workDistribution.getMoneytype());
            time.setText(workDistribution.getStarttime()+"-"+workDistribution.getEndtime());
            areas.setText(workDistribution.getWorkplace());
            companynames.setText(workDistribution.getCompanyname());
            // Shows the applicant count inside a fixed Chinese phrase.
            votecounts.setText("已报名"+String.valueOf(workDistribution.getCountWorker())+"人");
            detail.setText(workDistribution.getDetail());
            // State 1 shows modify and cancel. State 2 keeps both but relabels modify as the
            // confirm-selection action handled in onViewClicked. Every other state hides both.
            if(workDistribution.getState()==1){
                modifyBtn.setVisibility(View.VISIBLE);
                cancleBtn.setVisibility(View.VISIBLE);
            }else if(workDistribution.getState()==2){
                modifyBtn.setVisibility(View.VISIBLE);
                modifyBtn.setText("确认选择");
                cancleBtn.setVisibility(View.VISIBLE);
            }
            else{
                modifyBtn.setVisibility(View.GONE);
                cancleBtn.setVisibility(View.GONE);
            }
        }
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);

        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // Back closes the screen with a slide-out-right animation instead of the default
        // transition.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80 px top padding is set on the title view and on the bar itself, which sits under
        // the translucent status bar set just above.
        topbar.setTitle("派单详情").setPadding(0,80,0,0);
        topbar.setPadding(0,80,0,0);
    }

    void initStep(){
        if(workDistribution!=null) {
            stepView.setPaddingRelative(15,15,15,15);
            List<String> states=new ArrayList<>(Arrays.asList("待报名","待开工","执行中","已完成"));
            List<StepBean> stepsBeanList = new ArrayList<>();
            // Steps before the current state are marked completed
            for (int i=0;i<states.size();i++){
                // A step is complete when its index is below the state. For example, state 2 marks
                // the first two steps 1 and the last two -1. State 0 marks all four -1, and any
                // state of 4 or more marks all four 1.
                if(i>=workDistribution.getState()){
                    stepsBeanList.add(new StepBean(states.get(i),-1));
                }else{
                    stepsBeanList.add(new StepBean(states.get(i),1));
                }
            }
              // All four colours are the same blue, so only the icons tell completed steps from
              // pending ones.
              stepView.setStepViewTexts(stepsBeanList)
                      .setTextSize(12)//set textSize
                      .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.color_blue))//设置StepsViewIndicator完成线的颜色
                      .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.color_blue))//设置StepsViewIndicator未完成线的颜色
                      .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.color_blue))//设置StepsView text完成线的颜色
                      .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.color_blue))//设置StepsView text未完成线的颜色
                      .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.complteds))//设置StepsViewIndicator CompleteIcon
                      .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.default_icon))//设置StepsViewIndicator DefaultIcon
                      .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.attention));//设置StepsViewIndicator AttentionIcon
        }
    }

    private void initList() {
        if(workDistribution!=null){
            // Loads drivers by the distribution's id under the same "wokid" key. Errors are only
            // logged, which leaves the list empty.
            RequestParams params=new RequestParams("https://api.service.example/api-order/appWorkDriver/getDriverInfoList");
            params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
            JSONObject obj=new JSONObject();
            obj.put("wokid",workDistribution.getId());
            params.setAsJsonContent(true);
            params.setBodyContent(obj.toJSONString());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if(!Strings.isNullOrEmpty(s)){
                        Log.e("result==>",s.toString());
                        Result result=new Gson().fromJson(s,Result.class);
                        if(result!=null){
                            String json=GsonUtils.obj2Str(result.getDatas());
                            // Overwrites the list field with the parsed rows before building the
                            // adapter, so the field and the adapter share the same data.
                            list=GsonUtils.json2ListObj(json,PlatDrivers.class);
                            initListView(list);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Log.e("ex==>",throwable.toString());
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * The parameter shadows the field. The load-more listener reads the field explicitly through
     * WorkDetailForOwnerActivity.this.
     */
    private void initListView(final List<PlatDrivers> list) {

        workDriverAdapter=new WorkDriverAdapter(R.layout.item_work_drivers,list,workDistribution);
        // mCurrentCounter starts at 0. With 5 drivers, the first request stores the adapter size 5
        // and calls loadMoreComplete, and the next request finds 5 >= 5 and calls loadMoreEnd. An
        // empty list ends at once.
        workDriverAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                if (mCurrentCounter >= WorkDetailForOwnerActivity.this.list.size()) {
                    workDriverAdapter.loadMoreEnd();
                } else {
                    if (isErr) {
                        isErr = true;
                        workDriverAdapter.loadMoreFail();
                    } else {
                        mCurrentCounter = workDriverAdapter.getData().size();
                        workDriverAdapter.loadMoreComplete();
                    }
                }


            }
        },mlistview);
        workDriverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });
        // In state 3 a row's button opens WorkPayNewActivity with that driver and the
        // distribution. In state 4 it opens the rating dialog. In other states it does nothing.
        workDriverAdapter.setOnBtnClickListener(new WorkDriverAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlatDrivers item) {
                if(workDistribution.getState()==3){
                    startActivity(new Intent(context,WorkPayNewActivity.class).putExtra("platDrivers",item).putExtra("workDistribution",workDistribution));
                }else if(workDistribution.getState()==4){
                    toJudge(item);
                }
            }
        });
        // Default item params are overridden so rows fill the width and wrap their height.
        mlistview.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mlistview.setAdapter(workDriverAdapter);
    }

    @OnClick({R.id.cancleBtn, R.id.modifyBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancleBtn:
                cancleTips();
                break;
            case R.id.modifyBtn:
                if(workDistribution!=null){
                    // State 1 opens the edit screen with type "modify", carrying the distribution
                    // and tabindex.
                    if(workDistribution.getState()==1){
                        startActivity(new Intent(this, ModifyOwnerWorkActivity.class).putExtra("type","modify").putExtra("workDistribution", workDistribution).putExtra("tabindex",tabindex));
                    }else if(workDistribution.getState()==2){
                        // Map keys are the positions of the selected drivers in the list
                        Map<Integer,Boolean> map=workDriverAdapter!=null?workDriverAdapter.getMap():null;
                        selectedDrivers=new ArrayList<>();
                        // With no adapter, an empty map or an empty list, no dialog appears and
                        // the press does nothing.
                        if(map!=null&&map.size()>0){
                            if(list!=null&&list.size()>0){
                                // Only the map keys are read, and each key becomes one WorkDriver.
                                // Keys {0, 2} build drivers from list.get(0) and list.get(2), both
                                // tagged with the distribution id.
                                for (Integer key:map.keySet()) {
                                    WorkDriver workDriver=new WorkDriver();
                                    workDriver.setWokid(workDistribution.getId());
                                    workDriver.setDriverid(list.get(key).getDrivers_id());
                                    workDriver.setDrivername(list.get(key).getDrivers_name());
                                    selectedDrivers.add(workDriver);
                                }
                                showMessagePositiveDialog();

                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * Shows a loading dialog, then POSTs the selected drivers as a JSON array. A non-empty reply
     * toasts its resp_msg, posts RefreshMyworkEvent and finishes; an empty reply only dismisses
     * the dialog.
     */
    private void confirmDriver(List<WorkDriver> selectedDrivers) {

        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params=new RequestParams("https://api.service.example/api-order/appWorkDriver/updateWorkDriver");
        params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(selectedDrivers));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(s)){
                    Result result=new Gson().fromJson(s,Result.class);
                    if(result!=null){
                        ToastUtil.show(context,result.getResp_msg());
                    }
                    // The refresh event carries tabindex so the receiving list can reload that tab
                    // before this screen closes.
                    EventBus.getDefault().post(new RefreshMyworkEvent(tabindex));
                    finish();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                if(throwable!=null){
                    // Same Unauthorized handling as getInfoByWorkId: clear preferences, go to
                    // login, exit, and skip the failure toast.
                    if ("Unauthorized".equals(throwable.getMessage())) {
                        ToastUtils.showShortToast(context,"用户权限已失效,请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                        return;
                    }
                }
                ToastUtil.show(context,"网络请求失败,请稍后重试");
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
     * Deletes the distribution by id, sent as a form parameter rather than JSON. It follows the
     * same success path as confirmDriver. An error also says so; cancellation only dismisses the
     * loading dialog.
     */
    private void cancelWork() {
        if(workDistribution!=null){
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();
            AppPreferences appPreferences=new AppPreferences(context);
            RequestParams params=new RequestParams("https://api.service.example/api-order/appWork/deleteWorkDistribution");
            params.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
            params.addBodyParameter("id",workDistribution.getId());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    tipDialog.dismiss();
                    if(!Strings.isNullOrEmpty(s)){
                        Result result=new Gson().fromJson(s,Result.class);
                        if(result!=null){
                            ToastUtil.show(context,result.getResp_msg());
                        }
                        EventBus.getDefault().post(new RefreshMyworkEvent(tabindex));
                        finish();
                    }

                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    tipDialog.dismiss();
                    // This call has no Unauthorized branch, so every error, an expired token
                    // included, gets only the generic failure toast.
                    ToastUtil.show(context,"网络请求失败,请稍后重试");
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                    tipDialog.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Runs on the main thread, so finish() is safe to call whenever another screen posts
     * CloseWorkDetailForOwnerEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(CloseWorkDetailForOwnerEvent event) {
        finish();
    }

    /**
     * Opens JudgeDialog for one driver, passing the remark_dialog style, the value 4, the
     * distribution and the driver.
     */
    public void toJudge(final PlatDrivers item) {
        final JudgeDialog dialog = new JudgeDialog(context, R.style.remark_dialog, 4,workDistribution,item) {
        };
        dialog.show();

    }

    /**
     * Picks the message by comparing the selected count with getNum(). With getNum() of 3, two
     * drivers give the under-target warning and four the over-target warning, each naming the
     * drivers; exactly three gives the plain assignment text. Drivers with empty names are left
     * out of the message.
     */
    private void showMessagePositiveDialog() {
        StringBuffer buffer=new StringBuffer();
        if(selectedDrivers.size()==0){
            buffer.append("您未选择司机!");
        }else if(selectedDrivers.size()<workDistribution.getNum()){
            buffer.append("您的派工选择人数未达到指定人数!是否确认由");
            for (WorkDriver workDriver:selectedDrivers) {
                if(!Strings.isNullOrEmpty(workDriver.getDrivername())){
                    buffer.append(workDriver.getDrivername()+"司机 ");
                }
            }
            buffer.append("开始派工");
        }else if(selectedDrivers.size()>workDistribution.getNum()){
            buffer.append("您的派工选择人数已超过指定人数!是否确认由");
            for (WorkDriver workDriver:selectedDrivers) {
                if(!Strings.isNullOrEmpty(workDriver.getDrivername())){
                    buffer.append(" "+workDriver.getDrivername()+"司机 ");
                }
            }
            buffer.append("开始派工");
        }else if(selectedDrivers.size()==workDistribution.getNum()){
            buffer.append("您的派工将由");
            for (WorkDriver workDriver:selectedDrivers) {
                if(!Strings.isNullOrEmpty(workDriver.getDrivername())){
                    buffer.append(" "+workDriver.getDrivername()+"司机 ");
                }
            }
            buffer.append("开始派工");
        }
        // Cancel only dismisses the dialog. Confirm dismisses it and starts the confirmDriver
        // request.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage(buffer.toString())
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        // Sends the selectedDrivers field as it is when the button is pressed.
                        confirmDriver(selectedDrivers);

                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Asks before cancelling. Only the confirm action calls cancelWork, which itself does nothing
     * when workDistribution is null.
     */
    private void cancleTips() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("确定要取消该条派单信息吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        cancelWork();
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    void rating(){

    }

}
