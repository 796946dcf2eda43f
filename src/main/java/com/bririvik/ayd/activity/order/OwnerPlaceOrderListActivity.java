/*
 * Shows the signed-in owner's orders as a paged list, fetched by POSTing a JSON page/limit body
 * with a bearer token read from stored preferences. initList resets to the first page, builds a
 * fresh adapter through initView and loads page one; pull-to-refresh reruns it after a second. The
 * adapter's load-more callback calls refreshList, which appends the next page to the shared list.
 * The fields list, page and loadMoreFailed carry state between these paths. An "Unauthorized"
 * error clears preferences, opens the login screen and calls the application's exit.
 */
package com.bririvik.ayd.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.OwnerOrderAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerPlaceOrderListActivity extends BaseActivity {

    View rootView;
    Context context;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    List<PlaceOrder> list;
    OwnerOrderAdapter ownerOrderAdapter;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * Next page number to request; initList resets it to 1 and each non-empty reply adds one, so
     * after the first page it is 2.
     */
    private int page = 1;

    /**
     * Rows asked for per request, sent as the limit.
     */
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_place_order_list);
        MyApplication.getInstance().addActivity(this);

        // The layout is inflated into a root view that ButterKnife binds and that becomes the
        // content, so the findViewById calls in initList and initView search the tree on screen.
        rootView = LayoutInflater.from(OwnerPlaceOrderListActivity.this).inflate(R.layout.activity_owner_place_order_list, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        context = this;
        // The 80-pixel top padding set in initTopBar keeps the title clear of the translucent
        // status bar.
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        initList(rootView);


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
        mTopBar.setTitle("快速发单").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Shows a loading dialog, swaps in an empty list and a new adapter, then requests page 1 and,
     * on data, rebuilds the adapter over the returned rows.
     */
    private void initList(View rootView) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // Restarting at page 1 lets pull-to-refresh reload from the top.
        page = 1;
        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);

        final QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);

        list = new ArrayList<>();
        // The adapter exists over the empty list before the reply, so the callbacks below can call
        // notifyDataSetChanged on it.
        initView(list,rootView);

        RequestParams requestParams = new RequestParams("https://api.app.example/api-order/appOrder/selectOrders");
        PlaceOrder placeOrder = new PlaceOrder();
        placeOrder.setPage(page);
        placeOrder.setLimit(pagesize);
        // With no stored token the header carries only "bearer ".
        requestParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        // The PlaceOrder is used here only to carry page and limit into the JSON body.
        requestParams.setBodyContent(GsonUtils.obj2Str(placeOrder));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Gson gson = new Gson();

                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("the result",result);
                    // The TypeToken keeps the element type, so Gson builds PlaceOrder items rather
                    // than maps.
                    PageResult pageResult = gson.fromJson(result, new TypeToken<PageResult<PlaceOrder>>(){}.getType());
                    Log.e("results", String.valueOf(pageResult));
                    if (pageResult != null){
                        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                            // The list is replaced by the returned rows and the adapter rebuilt
                            // over them, so load-more compares against the same list the adapter
                            // shows.
                            list = pageResult.getData();
                            page++;
                            initView(list,rootView);
                            pullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            // An empty page hides the list and shows the empty view, and tapping
                            // it runs initList again.
                            list.clear();
                            ownerOrderAdapter.notifyDataSetChanged();
                            pullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(rootView);
                                }
                            });
                        }
                    }else{
                        Log.e("here4",list.toString());
                        list.clear();
                        ownerOrderAdapter.notifyDataSetChanged();
                        pullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initList(rootView);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // An error whose message is "Unauthorized" is treated as an expired login.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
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
     * Each call makes a new adapter with its own listeners, so every initList drops the previous
     * adapter's load-more counter.
     */
    private void initView(List<PlaceOrder> list,View rootView) {
        RecyclerView mListView = rootView.findViewById(R.id.mlistview);
        ownerOrderAdapter = new OwnerOrderAdapter(R.layout.item_order_cancel,list,1);
        ownerOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            // Rows the adapter held when the last load-more ran; starts at 0 for each adapter.
            int mCurrentCounter = 0;
            boolean isErr = false;
            @Override
            public void onLoadMoreRequested() {
                // The decision waits one second after the adapter asks for more.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more ends once the rows already seen reach the size of the
                        // activity's current list, unless the last request failed.
                        if (mCurrentCounter >= OwnerPlaceOrderListActivity.this.list.size() && !loadMoreFailed) {
                            ownerOrderAdapter.loadMoreEnd();
                        } else {
                            // Clearing the flag lets one failure buy one retry.
                            loadMoreFailed = false;
                            if (isErr) {
                                isErr = true;
                                ownerOrderAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                // refreshList replies later, so this reads the row count before
                                // the new page is appended.
                                mCurrentCounter = ownerOrderAdapter.getData().size();
                                // Lets the adapter ask for more on the next scroll to the end.
                                ownerOrderAdapter.loadMoreComplete();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);




        ownerOrderAdapter.setOnBtnClickListener(new OwnerOrderAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlaceOrder order) {
                Log.e("执行了==>",order.toString());
                // The order goes into the Intent as an extra, so PlaceOrder must be Serializable
                // or Parcelable.
                startActivity(new Intent(context,PlaceOrderActivity.class).putExtra("order",order));
            }
        });

        // Items get full width and wrap-content height instead of the manager's default params.
        mListView.setLayoutManager(new LinearLayoutManager(context) {

            @Override

            public RecyclerView.LayoutParams generateDefaultLayoutParams() {

                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

            }

        });

        mListView.setAdapter(ownerOrderAdapter);

        final QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
        pullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh() {
                pullRefreshLayout.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // finishRefresh runs right after initList starts its request, so the pull
                        // indicator closes before the data arrives.
                        initList(rootView);
                        pullRefreshLayout.finishRefresh();

                    }

                }, 1000);

            }

            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

        });
    }

    /**
     * Requests the current page and appends its rows to the list the adapter shows.
     */
    private void refreshList() {

        RequestParams requestParams = new RequestParams("https://api.app.example/api-order/appOrder/selectOrders");
        PlaceOrder placeOrder = new PlaceOrder();

        requestParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        placeOrder.setPage(page);
        placeOrder.setLimit(pagesize);
        requestParams.setBodyContent(GsonUtils.obj2Str(placeOrder));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult pageResult = gson.fromJson(result, new TypeToken<PageResult<PlaceOrder>>(){}.getType());
                    if (pageResult != null) {
                        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                            // page advances only on a non-empty page, so an empty reply leaves
                            // list and page as they were and the next load-more ends.
                            list.addAll(pageResult.getData());
                            ownerOrderAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every error message is toasted first, including "Unauthorized".
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // page was not advanced, so the flagged retry asks for the same page and skips
                    // the end check once.
                    loadMoreFailed = true;
                    ownerOrderAdapter.loadMoreFail();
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
