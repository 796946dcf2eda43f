/*
 * Shows a paged, pull-to-refresh list of work records that can be complained about, fetched by
 * POSTing page and limit as JSON with the stored bearer token. initList resets to page 1, rebuilds
 * the adapter and replaces the list, while refreshList appends the next page when the adapter asks
 * for more. Both advance the shared page counter only after a non-empty page. A
 * RefreshComplaintEvent, a pull gesture or a tap on the empty view each run initList again. An
 * "Unauthorized" error from either request clears preferences, opens LoginActivity and exits the
 * application, and tapping a row opens ComplaintAddActivity with that record.
 */
package com.bririvik.ayd.activity.complaint;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshComplaintEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.ComplaintAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.tencent.mm.opensdk.utils.Log;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ComplaintListActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mPullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    Context context;
    List<WorkDistribution> list;
    ComplaintAdapter complaintAdapter;
    /**
     * Next page number to request. It is reset to 1 by each initList and incremented only when a
     * response brings at least one record, so after a first page of 10 the next load-more asks for
     * page 2.
     */
    private int page = 1;
    /**
     * Records per request, sent as the limit.
     */
    private int pagesize = 10;
    /**
     * Set when a load-more request fails so the next load-more request retries instead of ending;
     * it is cleared just before that retry.
     */
    private boolean loadMoreFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint_list);
        ButterKnife.bind(this);
        context = this;

        initTopBar();
        initList();
        // Registration is checked first because EventBus throws if the same subscriber registers
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread because initList touches views and shows a dialog; the whole list
     * reloads from page 1 rather than merging changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshComplaintList(RefreshComplaintEvent finishEvent) {
        initList();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops the bus from holding the finished activity and delivering
        // events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    private void initTopBar() {
        // 设置标题
        topbar.setVisibility(View.VISIBLE);
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // Back closes the screen with a slide-out-right animation.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("投诉大厅").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("投诉大厅").setPadding(0, 80, 0, 0);
        // A top padding of 80 pixels keeps the title below the status bar, which was made
        // translucent above.
        topbar.setPadding(0, 80, 0, 0);
    }

    private void initList() {
        // The page is reset and a fresh empty list is shown before the request, so the old rows
        // disappear at once and a later load-more starts after the first page.
        page = 1;
        list = new ArrayList<>();
        initView(list);
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        RequestParams params = new RequestParams("https://api.app.example/api-order/appWorkDriver/getCanComplaint");
        params.setAsJsonContent(true);
        WorkDistribution workDistribution = new WorkDistribution();
        workDistribution.setPage(page);
        workDistribution.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(workDistribution));
        // The token is read from AppPreferences under access_token on each call, so a new login
        // takes effect on the next request.
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                // The dialog is dismissed first so that it closes on every successful response,
                // including an empty body that otherwise changes nothing.
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(o)) {
                    PageResult<WorkDistribution> result = new Gson().fromJson(o,
                            new TypeToken<PageResult<WorkDistribution>>() {
                            }.getType());
                    if (result != null) {
                        // The response's record list becomes the activity list, so refreshList
                        // later appends to it and item clicks index into it.
                        list = result.getData();
                        if (result.getData() != null && result.getData().size() > 0) {
                            page++;
                            // A new adapter is built around the fetched records, which also resets
                            // the load-more listener's counters.
                            initView(list);
                            mPullToRefresh.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            if (list != null) {
                                list.clear();
                            }
                            complaintAdapter.notifyDataSetChanged();
                            mPullToRefresh.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList();
                                }
                            });
                        }
                    } else {
                        list.clear();
                        complaintAdapter.notifyDataSetChanged();
                        mPullToRefresh.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initList();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                Log.e("ex==>", ex.toString());
                tipDialog.dismiss();
                // Only an "Unauthorized" message forces a logout; other errors just close the
                // dialog and leave the current rows.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    //清除本地保存的偏好设置
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView(List<WorkDistribution> list) {
        // Runs on every initList, so each reload replaces the adapter, its listeners and the pull
        // listener instead of updating them.
        complaintAdapter = new ComplaintAdapter(R.layout.item_complaint, list);
        complaintAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // isErr and mCurrentCounter live in this listener, so they start at false and 0 for
            // each new adapter.
            boolean isErr = false;
            int mCurrentCounter;

            @Override
            public void onLoadMoreRequested() {
                // mCurrentCounter holds the row count from the previous load-more; if the list has
                // not grown past it and the last fetch did not fail, there is nothing more to
                // load. Example: with 10 rows and a counter of 0, page 2 is fetched and the
                // counter becomes 10. Page 2 adds 10 more rows, and since 20 is greater than 10,
                // page 3 is fetched and the counter becomes 20. If page 3 is empty the size stays
                // 20, and the next request ends loading.
                if (!loadMoreFailed && mCurrentCounter >= ComplaintListActivity.this.list.size()) {
                    complaintAdapter.loadMoreEnd();
                } else {
                    if (!isErr) {
                        loadMoreFailed = false;
                        refreshList();
                        // The counter is read right after the asynchronous request starts, so it
                        // holds the size from before the new page arrives.
                        mCurrentCounter = complaintAdapter.getData().size();
                        // loadMoreComplete is signalled at once, not when refreshList's response
                        // arrives; the appended rows appear later through notifyDataSetChanged.
                        complaintAdapter.loadMoreComplete();
                    } else {
                        isErr = true;
                        complaintAdapter.loadMoreFail();
                    }
                }
            }
        }, mlistview);
        complaintAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //添加投诉
                startActivity(new Intent(ComplaintListActivity.this,ComplaintAddActivity.class).putExtra("workDistribution",ComplaintListActivity.this.list.get(position)));
            }
        });


        // The default item params are overridden so each row fills the width and sizes its height
        // to its content.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        };
        mlistview.setLayoutManager(linearLayoutManager);
        mlistview.setAdapter(complaintAdapter);


        mPullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {
            }

            @Override
            public void onRefresh() {
                // The reload starts one second after the pull, and the refresh indicator is
                // finished right after initList starts, so the loading dialog, not the indicator,
                // covers the request.
                mPullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList();
                        mPullToRefresh.finishRefresh();
                    }
                }, 1000);
            }
        });

    }


    private void refreshList() {
        // Same request as initList but for the current page and without a loading dialog; results
        // are appended instead of replacing the list.
        RequestParams params = new RequestParams("https://api.app.example/api-order/appWorkDriver/getCanComplaint");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        WorkDistribution workDistribution = new WorkDistribution();
        workDistribution.setPage(page);
        workDistribution.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(workDistribution));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String o) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(o)) {
                    PageResult<WorkDistribution> result = gson.fromJson(o, new TypeToken<PageResult<WorkDistribution>>() {
                    }.getType());
                    // Only a non-empty page is appended and advances the page, so an empty page
                    // leaves the list size unchanged and the next load-more ends loading.
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        list.addAll(result.getData());
                        complaintAdapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                // Marking the failure makes the next load-more request retry, and since page was
                // not advanced, the same page is requested again.
                loadMoreFailed = true;
                complaintAdapter.loadMoreFail();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    //清除本地保存的偏好设置
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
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
