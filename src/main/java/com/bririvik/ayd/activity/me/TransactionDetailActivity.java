/*
 * Shows the user's transaction records of one type in a pull-to-refresh list, fetched by POST with
 * a bearer token read from AppPreferences. onCreate loads page 1 of the recharge type through
 * initList0. Picking a type in TransactionDialog leads, through a TransactionDialogEvent handled
 * by refreshPos, to getOtherList, which reloads page 1. Pulling the list calls refreshList, which
 * fetches the next page and appends it. All these paths share resList, adapter, page and type. An
 * Unauthorized error on any request clears the stored preferences, opens LoginActivity and exits
 * the app.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Dialog.TransactionDialog;
import com.bririvik.ayd.Event.TransactionDialogEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.RechargeAdapter;
import com.bririvik.ayd.model.MyRechargeRecord;
import com.bririvik.ayd.model.TransactionResult;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePalApplication;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class TransactionDetailActivity extends BaseActivity {
    Context context;
    View rootView;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.typeBtn)
    ImageButton typeBtn;
    @BindView(R.id.listview)
            RecyclerView listview;
    /**
     * Backing list for the adapter, which is built over this exact object. getOtherList and
     * refreshList change it in place and call notifyDataSetChanged, while initList0 replaces it
     * and rebuilds the adapter.
     */
    List<MyRechargeRecord> resList;
    RechargeAdapter adapter;

    /**
     * Number of records asked for in each request, sent as the limit body parameter next to page.
     */
    int pagesize = 500;
    /**
     * Next page number to request. Each page-1 load sends 1 and moves it to 2 on success; each
     * successful refreshList sends the current value and increments it again, e.g. 2 then 3.
     */
    int page = 1;
    @BindView(R.id.pull_to_refresh)
            QMUIPullRefreshLayout pullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.typename)
    TextView typename;
    @BindView(R.id.type_ll)
    LinearLayout typeLl;

    /**
     * Server type code sent as the type body parameter. It starts at recharge to match the label
     * set in onCreate and only refreshPos changes it.
     */
    String type = "recharge";
    List<MyRechargeRecord> otherResList;
    /**
     * Loading dialog, replaced by each initList0 or getOtherList call and dismissed by that
     * request's onSuccess or onError.
     */
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_detail);
        MyApplication.getInstance().addActivity(this);
        // The views are bound on this inflated hierarchy, which setContentView(rootView) below
        // installs as the screen and which the loaders later receive as rootView.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_transaction_detail, null);
        ButterKnife.bind(this, rootView);

        // Makes the status bar translucent; the 80-pixel top padding set in initTopBar keeps the
        // bar's content below it.
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(rootView);

        context = this;
        // Starts the first page-1 load; the request completes asynchronously, so the label below
        // is set before any data arrives.
        initList0(rootView);
        typename.setText("充值");

        // The isRegistered check prevents a second register call, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops refreshPos from running on a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    //标题栏
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button finishes the activity with a slide-out-right transition.
        mTopBar.addLeftBackImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
                    }
                });
        mTopBar.setTitle("交易明细").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }


    //其它交易明细信息
    private void getOtherList(View rootView) {
        if (resList != null) {
            resList.clear();
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.ledger.example/api-user/appFinance/getRechargeList");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        // Resetting page to 1 makes a type switch start over; a successful load then leaves page
        // at 2 for the next pull refresh.
        page = 1;
        params.addBodyParameter("type", type);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(pagesize));
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("result==>", result.toString());
                // A null or empty body is ignored, and the screen keeps the list cleared above.
                if (!Strings.isNullOrEmpty(result)) {
                    TransactionResult transactionResult = gson.fromJson(result, TransactionResult.class);
                    if (transactionResult != null) {
                        // Code 0 means success. Any other code shows the empty view with a
                        // tap-to-retry handler.
                        if (transactionResult.getCode() == 0) {
                            page++;

                            if (transactionResult.getData() != null) {
                                resList.addAll(transactionResult.getData());
                            }
                            adapter.notifyDataSetChanged();

                            // The adapter's own data decides between showing the list and the
                            // empty view. The pull listener is installed again here with the same
                            // delayed refreshList as in initView.
                            if (adapter.getData().size() > 0) {
                                pullToRefresh.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                                QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
                                mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {


                                    @Override
                                    public void onMoveTarget(int offset) {

                                    }

                                    @Override
                                    public void onMoveRefreshView(int offset) {

                                    }

                                    @Override
                                    public void onRefresh() {
                                        mPullRefreshLayout.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                refreshList(resList);
                                                mPullRefreshLayout.finishRefresh();
                                            }
                                        }, 2000);
                                    }
                                });


                            } else {
                                listview.setVisibility(View.GONE);
                                pullToRefresh.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.show("", "");
                                // Tapping the empty view retries through initList0, which rebuilds
                                // the adapter and reloads the current type, since initList0 does
                                // not reset type.
                                emptyView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initList0(rootView);
                                    }
                                });
                            }
                        } else {
                            listview.setVisibility(View.GONE);
                            pullToRefresh.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList0(rootView);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex12212==>", ex.toString());

                emptyView.setVisibility(View.VISIBLE);
                emptyView.show("", "");
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initList0(rootView);
                    }
                });
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(TransactionDetailActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences preferences = new AppPreferences(TransactionDetailActivity.this);
                    preferences.clear();
                    startActivity(new Intent(TransactionDetailActivity.this, LoginActivity.class));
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


    //初始化交易明细列表信息
    public void initList0(View rootView) {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        resList = new ArrayList<>();
        initView(resList, rootView);

        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.ledger.example/api-user/appFinance/getRechargeList");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        page = 1;
        params.addBodyParameter("type", type);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(pagesize));
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("result==>", result.toString());
                if (!Strings.isNullOrEmpty(result)) {
                    TransactionResult transactionResult = gson.fromJson(result, TransactionResult.class);
                    if (transactionResult != null) {
                        if (transactionResult.getCode() == 0) {
                            page++;
                            // The server list replaces resList only when it is non-empty.
                            // Otherwise resList stays the empty list created above, which leads to
                            // the empty-view branch.
                            if (transactionResult.getData() != null && transactionResult.getData().size() > 0) {
                                resList = transactionResult.getData();
                            }
                            if (resList != null && resList.size() > 0) {
                                // A new adapter is needed because resList now refers to a
                                // different object from the one the previous adapter holds.
                                initView(resList, rootView);
                                pullToRefresh.setVisibility(View.VISIBLE);
                                listview.setVisibility(View.VISIBLE);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                pullToRefresh.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.show("", "");
                                emptyView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initList0(rootView);
                                    }
                                });
                            }
                        } else {
                            pullToRefresh.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList0(rootView);
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex12212==>", ex.toString());

                emptyView.setVisibility(View.VISIBLE);
                emptyView.show("", "");
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initList0(rootView);
                    }
                });
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(TransactionDetailActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences preferences = new AppPreferences(TransactionDetailActivity.this);
                    preferences.clear();
                    startActivity(new Intent(TransactionDetailActivity.this, LoginActivity.class));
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


    /**
     * Builds a RechargeAdapter over the field resList (the list parameter is not read) and
     * attaches it with a vertical LinearLayoutManager whose default item params fill the width and
     * wrap the height. It also installs the pull listener: each pull waits 2000 ms, starts
     * refreshList, and ends the refresh animation at once, before the asynchronous request
     * returns.
     */
    private void initView(List<MyRechargeRecord> list, View rootView) {
        adapter = new RechargeAdapter(R.layout.item_transaction, resList);
        RecyclerView mRecyclerView = (RecyclerView) rootView.findViewById(R.id.listview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        mRecyclerView.setAdapter(adapter);
        QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList(resList);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });


    }

    /**
     * Fetches the next page for the current type and appends it. page is not reset, so after one
     * initial load it sends 2 and after one refresh it sends 3. Rows are added to resList in place
     * and the adapter is notified. page is incremented before the data check, so an empty page
     * changes no rows but still advances page.
     */
    private void refreshList(List<MyRechargeRecord> list) {

        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.ledger.example/api-user/appFinance/getRechargeList");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));

        params.addBodyParameter("type", type);
        params.addBodyParameter("page", String.valueOf(page));
        params.addBodyParameter("limit", String.valueOf(pagesize));
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("result123==>" + result);
                if (!Strings.isNullOrEmpty(result)) {
                    TransactionResult transactionResult = gson.fromJson(result, TransactionResult.class);
                    if (transactionResult.getCode() == 0) {
                        page++;
                        List<MyRechargeRecord> queryInExDetailResList = transactionResult.getData();
                        System.out.println("queryInExDetailResList==>" + queryInExDetailResList);
                        if (queryInExDetailResList != null && queryInExDetailResList.size() > 0) {
                            emptyView.setVisibility(View.GONE);
                            resList.addAll(queryInExDetailResList);
                            adapter.notifyDataSetChanged();
                        }

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("刷新ex==>" + ex.getMessage());
                // An error shows the empty view with retry without hiding the list. The same
                // Unauthorized logout applies as in the loaders.
                emptyView.setVisibility(View.VISIBLE);
                emptyView.show("", "");
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initList0(rootView);
                    }
                });
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(TransactionDetailActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences preferences = new AppPreferences(TransactionDetailActivity.this);
                    preferences.clear();
                    startActivity(new Intent(TransactionDetailActivity.this, LoginActivity.class));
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


    /**
     * Receives a label on the main thread and maps each of the seven known labels to its server
     * type code. It then shows the label and reloads page 1 through getOtherList. An unknown
     * non-empty label leaves type unchanged but still updates the text and reloads; a null or
     * empty label does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(TransactionDialogEvent event) {
        String data = event.getData();
        Log.e("data==>", data);

        if (!Strings.isNullOrEmpty(data)) {
            if (data.equals("充值")) {
                type = "recharge";
            } else if (data.equals("佣金")) {
                type = "work";
            } else if (data.equals("提现")) {
                type = "withdraw";
            } else if (data.equals("签到")) {
                type = "sign";
            } else if (data.equals("查看信息扣币")) {
                type = "consume";
            } else if (data.equals("返利")) {
                type = "rebate";
            } else if (data.equals("灵活用工充值")) {
                type = "flexible";
            }

            typename.setText(data);
            getOtherList(rootView);
        }

    }


    /**
     * Both the arrow button and the whole type row open TransactionDialog. The list type changes
     * only when a TransactionDialogEvent later reaches refreshPos.
     */
    @OnClick({R.id.typeBtn, R.id.type_ll})
    public void onClick() {
        new TransactionDialog(context, R.style.remark_dialog) {
        }.show();
    }
}
