/*
 * Shows one dispatched job to a driver: a step indicator of progress, the job fields, the owner's
 * contact card, the drivers who took the job, and one action button. onCreate reads the intent
 * extras. With a workid it posts to getDetail and renders from the reply; otherwise it renders the
 * WorkDistribution passed in and fetches the owner card separately. Both paths load the driver
 * list. The button reaches onViewClicked through the generated binding and either opens the rating
 * dialog or posts a cancel or finish request, then broadcasts a refresh event carrying tabindex
 * and closes. The activity stays registered on EventBus from onCreate to onDestroy so a close
 * event can finish it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Dialog.JudgeDialog;
import com.bririvik.ayd.Event.RefreshDriverMyworkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.WorkDriverAdapter;
import com.bririvik.ayd.model.CloseWorkDetailForDriverEvent;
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

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 司机我的工作管理
 */
public class WorkDetailForDriverMyworkActivity extends AppCompatActivity {
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.step_view)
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
    @BindView(R.id.detail)
    TextView detail;
    @BindView(R.id.bmBtn)
    QMUIButton modifyBtn;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.votecounts)
    TextView votecounts;
    @BindView(R.id.footer)
    LinearLayout footer;
    @BindView(R.id.namePhone)
    TextView namePhone;
    @BindView(R.id.ordernum)
    TextView ordernum;
    @BindView(R.id.ownerlayout)
    LinearLayout ownerlayout;
    @BindView(R.id.driverList)
    LinearLayout driverList;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.ownerheadImg)
    ImageView ownerheadImg;
    /**
     * The job being shown. initStep, initView, initList, getOwner and handleWork skip their work
     * while it is null, and its getDriverstate() decides which steps are marked, what the button
     * says and which sections appear.
     */
    WorkDistribution workDistribution;
    WorkDriverAdapter workDriverAdapter;
    Context context;
    String workid;
    /**
     * Set only from the getDetail reply and read by showOwners; getOwner parses into a local
     * variable instead, so on that path this stays null.
     */
    Owners owners;
    /**
     * Drivers from the getDriverInfoList reply. It starts empty and each reply replaces it rather
     * than appending to it; the load-more listener compares against this field, not the adapter's
     * own list.
     */
    List<PlatDrivers> list;
    /**
     * When it equals "list", initView hides the footer.
     */
    String type;
    /**
     * Defaults to 0 when the extra is absent; it is only handed back inside
     * RefreshDriverMyworkEvent.
     */
    int tabindex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_detail_for_driver);
        // Binding must follow setContentView and come before initTopBar, which already uses
        // topbar.
        ButterKnife.bind(this);
        // Registers with the same application object whose exit() the Unauthorized error handlers
        // call.
        MyApplication.getInstance().addActivity(this);
        context = this;
        list = new ArrayList<>();

        workid = getIntent().getStringExtra("workid");
        workDistribution = (WorkDistribution) getIntent().getSerializableExtra("workDistribution");
        type = getIntent().getStringExtra("type");
        tabindex = getIntent().getIntExtra("tabindex", 0);

        initTopBar();
        // A non-empty workid means all rendering waits for the getDetail reply. Without one, the
        // passed WorkDistribution is rendered at once and getOwner fills the owner card on its
        // own.
        if (!Strings.isNullOrEmpty(workid))
            getInfoByWorkId();
        else {
            initStep();
            initView();
            initList();
            getOwner();
        }
        // Guarded because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

    }

    /**
     * Renders nothing until the response arrives. A failure keeps the empty layout and says so.
     */
    private void getInfoByWorkId() {
        if (!Strings.isNullOrEmpty(workid)) {
            RequestParams params = new RequestParams("https://api.backend.example/api-order/appWork/getDetail");
            String access_token = new AppPreferences(context).getString("access_token", "");
            params.addHeader("Authorization", "bearer " + access_token);
            params.setAsJsonContent(true);
            JSONObject jo = new JSONObject();
            // The body key is wokid, the same key getOwner and WorkDriver use.
            jo.put("wokid", workid);
            params.setBodyContent(jo.toJSONString());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    // datas arrives as a generic value, so it is serialized back to JSON and
                    // parsed again to get a typed WorkDetail.
                    WorkDetail wd = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), WorkDetail.class);
                    if (wd != null) {
                        workDistribution = wd.getWorkDistribution();
                        owners = wd.getOwner();
                        // The render calls come only after both workDistribution and owners are
                        // set, because the step view, button, driver list and owner card all read
                        // them.
                        initStep();
                        initView();
                        initList();
                        showOwners();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    Log.e("ex-->", throwable.toString());
                    // An Unauthorized error clears all saved preferences, token included, opens
                    // the login screen and calls exit(); any other error only shows a retry toast.
                    if ("Unauthorized".equals(throwable.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                        return;
                    }
                    ToastUtil.show(context, "加载失败,请重试");
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    void initView() {
        // The footer is hidden only for the "list" type; any other value, or none, leaves it as
        // laid out.
        if (!Strings.isNullOrEmpty(type) && type.equals("list"))
            footer.setVisibility(View.GONE);
        if (workDistribution != null) {
            jobname.setText(workDistribution.getDrivertype());
            money.setText(workDistribution.getMoney() + workDistribution.getMoneytype());
            time.setText(workDistribution.getStarttime() + "-" + workDistribution.getEndtime());
            areas.setText(workDistribution.getWorkplace());
            companynames.setText(workDistribution.getCompanyname());
            votecounts.setText("领活人数:" + String.valueOf(workDistribution.getCountWorker()) + "人");
            detail.setText(workDistribution.getDetail());
            // Button by driverstate: 1 shows cancel and 2 shows finish, since the range above 1
            // and below 3 holds only 2. At 4, judgestate 1 sets the rating text without touching
            // visibility and judgestate 2 hides the button. States 0, 3 and 5 upward hide it.
            if (workDistribution.getDriverstate() == 1) {
                modifyBtn.setVisibility(View.VISIBLE);
                modifyBtn.setText("取消领活");
            } else if (workDistribution.getDriverstate() > 1 && workDistribution.getDriverstate() < 3) {
                modifyBtn.setVisibility(View.VISIBLE);
                modifyBtn.setText("完工");
            } else if (workDistribution.getDriverstate() == 4) {
                if (workDistribution.getJudgestate() == 1)
                    modifyBtn.setText("去评价");
                else if (workDistribution.getJudgestate() == 2) {
                    modifyBtn.setVisibility(View.GONE);
                }
            } else {
                modifyBtn.setVisibility(View.GONE);
            }
            // Section visibility is decided right after the fields so both follow the same
            // driverstate.
            getOwnerAndDriverList();
        }
    }

    private void getOwnerAndDriverList() {
        // States 1, 5 and 6 hide both the owner card and the driver list section; 2 through 4 show
        // only the owner card. Any other value leaves both as the layout set them. Example:
        // driverstate 3 shows the owner card and hides the driver list.
        if (workDistribution.getDriverstate() == 1 || workDistribution.getDriverstate() == 5 || workDistribution.getDriverstate() == 6) {
            driverList.setVisibility(View.GONE);
            ownerlayout.setVisibility(View.GONE);
        } else if (workDistribution.getDriverstate() > 1 && workDistribution.getDriverstate() <= 4) {
            driverList.setVisibility(View.GONE);
            ownerlayout.setVisibility(View.VISIBLE);
        }
    }

    private void showOwners() {
        if (owners != null) {
            namePhone.setText(owners.getOwners_name() + ": " + owners.getPhone());
            // The count comes from getOrdercount in the getDetail reply; getOwner reads
            // getCountworkdistribution from the owner-info reply instead.
            ordernum.setText("已经发布" + owners.getOrdercount() + "单");
            score.setText(String.valueOf(owners.getScore()));
            // The head image is loaded through xUtils only when a URL is present; otherwise the
            // layout's default image stays.
            if (!Strings.isNullOrEmpty(owners.getHeadImgUrl()))
                x.image().bind(ownerheadImg, owners.getHeadImgUrl());
        }
    }

    /**
     * Fills the owner card on the path without a workid by posting the job id under wokid to
     * getOwnerInfo.
     */
    private void getOwner() {
        if (workDistribution != null) {
            RequestParams params = new RequestParams("https://api.backend.example/api-order/appWork/getOwnerInfo");
            String access_token = new AppPreferences(context).getString("access_token", "");
            params.addHeader("Authorization", "bearer " + access_token);
            params.setAsJsonContent(true);
            JSONObject jo = new JSONObject();
            jo.put("wokid", workDistribution.getId());
            params.setBodyContent(jo.toJSONString());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {

                @Override
                public void onSuccess(String s) {
                    if (!Strings.isNullOrEmpty(s)) {
                        Result result = GsonUtils.json2Obj(s, Result.class);
                        // This local variable shadows the owners field, so the card is filled
                        // straight from it and the field is not set.
                        Owners owners = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()), Owners.class);
                        if (owners != null) {
                            namePhone.setText(owners.getOwners_name() + ": " + owners.getPhone());
                            ordernum.setText("已经发布" + owners.getCountworkdistribution() + "单");
                            score.setText(String.valueOf(owners.getScore()));
                            if (!Strings.isNullOrEmpty(owners.getHeadImgUrl()))
                                x.image().bind(ownerheadImg, owners.getHeadImgUrl());
                        }
                    }
                }

                // A failure leaves the owner card as laid out and shows no message.
                @Override
                public void onError(Throwable throwable, boolean b) {

                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    private void initTopBar() {
        //设置状态栏透明
        topbar.setBackgroundResource(R.mipmap.topbackground);
        // A translucent status bar lets content draw beneath it, which is why the top bar gets top
        // padding below.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                WorkDetailForDriverMyworkActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("派单详情").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * Builds four step labels and marks each one completed (1) or pending (-1) from driverstate.
     * For states below 5, step i is completed when i is less than driverstate: state 0 marks none,
     * 2 marks the first two and 4 marks all four. States 5 and up mark only the first step. Every
     * indicator and text color is the same blue, so steps differ only by their icon.
     */
    void initStep() {
        if (workDistribution != null) {
            stepView.setPaddingRelative(15, 15, 15, 15);
            ArrayList<String> arrtring = new ArrayList<>(Arrays.asList("待开工", "执行中", "待结算", "已完成"));
            List<StepBean> list = new ArrayList<>();
            for (int i = 0; i < arrtring.size(); i++) {
                if (i >= workDistribution.getDriverstate() && workDistribution.getDriverstate() < 5) {
                    list.add(new StepBean(arrtring.get(i), -1));
                } else if (workDistribution.getDriverstate() >= 5) {
                    if (i == 0) {
                        list.add(new StepBean(arrtring.get(i), 1));
                    } else
                        list.add(new StepBean(arrtring.get(i), -1));
                } else
                    list.add(new StepBean(arrtring.get(i), 1));
            }
            stepView.setStepViewTexts(list)
                    .setTextSize(12)//set textSize
                    .setStepsViewIndicatorCompletedLineColor(ContextCompat.getColor(this, R.color.color_blue))// 已完成颜色
                    .setStepsViewIndicatorUnCompletedLineColor(ContextCompat.getColor(this, R.color.color_blue))// 默认未完成颜色
                    .setStepViewComplectedTextColor(ContextCompat.getColor(this, R.color.color_blue))// 完成文本颜色
                    .setStepViewUnComplectedTextColor(ContextCompat.getColor(this, R.color.color_blue))// 未完成文本颜色
                    .setStepsViewIndicatorCompleteIcon(ContextCompat.getDrawable(this, R.drawable.complteds))// 完成图标
                    .setStepsViewIndicatorDefaultIcon(ContextCompat.getDrawable(this, R.drawable.default_icon))// 默认图标
                    .setStepsViewIndicatorAttentionIcon(ContextCompat.getDrawable(this, R.drawable.attention));

        }
    }

    /**
     * Fetches the drivers who took the job from getDriverInfoList and passes the parsed list to
     * initListView.
     */
    private void initList() {
        if (workDistribution != null) {
            //获取已领活司机
            RequestParams params = new RequestParams("https://api.backend.example/api-order/appWorkDriver/getDriverInfoList");
            String access_token = new AppPreferences(context).getString("access_token", "");
            params.addHeader("Authorization", "bearer " + access_token);
            JSONObject jo = new JSONObject();
            jo.put("workid", workDistribution.getId());
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (!Strings.isNullOrEmpty(s)) {
                        Result result = new Gson().fromJson(s, Result.class);
                        if (result != null) {
                            String string = GsonUtils.obj2Str(result.getDatas());
                            // Replaces the field so the load-more check sees the size of this
                            // reply.
                            list = GsonUtils.json2ListObj(string, PlatDrivers.class);
                            initListView(list);
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    // Only an Unauthorized error triggers the logout path; other failures here
                    // show nothing.
                    if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                        ToastUtils.showShortToast(WorkDetailForDriverMyworkActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(WorkDetailForDriverMyworkActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(WorkDetailForDriverMyworkActivity.this,
                                LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }

                @Override
                public void onCancelled(CancelledException e) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Each call builds a new adapter and attaches it, so a second reply replaces the old adapter
     * entirely.
     */
    private void initListView(List<PlatDrivers> list) {
        workDriverAdapter = new WorkDriverAdapter(R.layout.item_work_driver, list, workDistribution);
        workDriverAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The whole list is already in the adapter, so paging only tracks a counter. With
                // 3 drivers, the first request finds 0 below 3, records the adapter's size 3 and
                // completes; the next finds 3 not below 3 and ends loading. An empty list ends it
                // at once.
                if (mCurrentCounter >= WorkDetailForDriverMyworkActivity.this.list.size()) {
                    workDriverAdapter.loadMoreEnd();
                } else {
                    if (isErr) {
                        isErr = true;
                        workDriverAdapter.loadMoreFail();
                    } else {
                        // Records how many rows are shown so the next request can tell that the
                        // end has been reached.
                        mCurrentCounter = workDriverAdapter.getData().size();
                        workDriverAdapter.loadMoreComplete();
                    }
                }
            }

            boolean isErr;
            int mCurrentCounter;
        }, mlistview);

        workDriverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens another instance of this screen with the same workDistribution
                // and no workid, so that instance renders directly and fetches the owner itself.
                startActivity(new Intent(WorkDetailForDriverMyworkActivity.this, WorkDetailForDriverMyworkActivity.class)
                        .putExtra("workDistribution", workDistribution));
            }
        });
        // The default layout params are overridden so each row fills the width and wraps its
        // height.
        mlistview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mlistview.setAdapter(workDriverAdapter);

    }

    void rating() {

    }


    //评分也是调用评分信息弹框
    public void onViewClicked(View view) {
        // Only bmBtn is bound to this method. driverstate 4 opens the rating dialog; every other
        // state goes to handleWork, which picks its request from the same state.
        switch (view.getId()) {
            case R.id.bmBtn:
                if (workDistribution.getDriverstate() == 4)
                    toJudge();
                else
                    handleWork();
                break;
        }
    }

    private void handleWork() {
        if (workDistribution != null) {
            final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载")
                    .create();
            tipDialog.show();

            AppPreferences appPreferences = new AppPreferences(context);
            RequestParams params = new RequestParams();
            // State 1 posts to removeWorkDriver and states 2 and 3 post to finishWorkDriver.
            if (workDistribution.getDriverstate() == 1) {//取消领活
                params = new RequestParams("https://api.backend.example/api-order/appWorkDriver/removeWorkDriver");
            } else if (workDistribution.getDriverstate() > 1 && workDistribution.getDriverstate() <= 3) {//完工
                params = new RequestParams("https://api.backend.example/api-order/appWorkDriver/finishWorkDriver");
            }
            params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
            params.setAsJsonContent(true);
            // The body is a WorkDriver carrying only the job id in wokid.
            WorkDriver workDriver = new WorkDriver();
            workDriver.setWokid(workDistribution.getId());
            params.setBodyContent(GsonUtils.obj2Str(workDriver));
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    // The loading dialog is dismissed at the start of the success, error and
                    // cancel callbacks.
                    tipDialog.dismiss();
                    if (!Strings.isNullOrEmpty(s)) {
                        Result result = new Gson().fromJson(s, Result.class);
                        if (result != null) {
                            ToastUtil.show(context, result.getResp_msg());
                        }
                        // The screen posts the refresh event with the tabindex from the intent and
                        // closes only when the reply body is non-empty; an empty body leaves it
                        // open with no message.
                        EventBus.getDefault().post(new RefreshDriverMyworkEvent(tabindex));
                        finish();
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                    tipDialog.dismiss();
                    ToastUtil.show(context, "网络请求失败，请稍后重试");
                }

                @Override
                public void onCancelled(CancelledException e) {
                    tipDialog.dismiss();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Opens JudgeDialog with the current job and a new, empty PlatDrivers; anything that happens
     * after rating is handled inside the dialog.
     */
    public void toJudge() {
        new JudgeDialog(context, R.style.remark_dialog, 3, workDistribution, new PlatDrivers()) {
        }.show();
    }


    /**
     * The event is delivered on the main thread, so finish() runs on the UI thread whichever
     * thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWorkDetail(CloseWorkDetailForDriverEvent closeWorkDetailEvent) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so EventBus stops holding a
        // reference to the destroyed activity.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
