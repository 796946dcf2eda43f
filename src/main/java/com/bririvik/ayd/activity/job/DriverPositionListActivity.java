/*
 * Shows the signed-in user's positions, fetched page by page from a remote service, and lets the
 * user refresh the list, load more rows, open a detail screen or send a modify request for one
 * entry. initList resets paging to page 1 and rebuilds the adapter from the first page, while
 * refreshList appends later pages onto the same list and advances page. Both post a JSON body
 * holding page and limit, with a bearer token read from AppPreferences. The fields page, list,
 * loadingMore and loadMoreFailed are shared by both request paths and by the adapter's load-more
 * listener. A MyPosRefreshEvent, a pull-to-refresh, a tap on the empty view or a successful modify
 * all restart from page 1.
 */
package com.bririvik.ayd.activity.job;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.bririvik.ayd.Event.MyPosRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.PositionAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class DriverPositionListActivity extends BaseActivity {

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    /**
     * Next page number to request. It starts at 1, initList resets it, and it rises only after a
     * response brings back at least one row.
     */
    private int page = 1;
    /**
     * True while a refreshList request is in flight. The load-more runnable returns early while it
     * is set, so two append requests never overlap.
     */
    private boolean loadingMore;
    View rootView;
    PositionAdapter PositionAdapter;
    Context context;
    /**
     * Rows on screen and the adapter's data. initList replaces the object and refreshList appends
     * to it. Item clicks index into it, so it must stay the same object the adapter holds.
     */
    List<Position> list;
    /**
     * Sent as the request's limit, so each page asks for at most 10 rows.
     */
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_driver_position_list);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_driver_position_list, null);
        setContentView(rootView);
        this.context = this;
        // Binds against the inflated rootView, which is the current content view, so the @BindView
        // fields point at the views on screen.
        ButterKnife.bind(this, rootView);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        initList(rootView);
        // EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops refresh events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground); //设置顶部背景图
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener(){    //设置返回键监听事件
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        // The 80-pixel top padding keeps the title below the status bar, which onCreate made
        // translucent.
        mTopBar.setTitle("我的求职").setPadding(0,80,0,0);
        //设置标题栏偏移量防止状态栏变成透明是遮挡标题栏
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Reloads from page 1. It shows a loading dialog, resets page and swaps in a new empty list
     * behind a new adapter, so old rows vanish at once. It then requests page 1 and, on the main
     * callback, either shows the rows or shows the empty view. Any callback dismisses the dialog.
     */
    private void initList(View rootView) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Log.e("122121212", "执行了");
        page = 1;
        QMUIEmptyView emptyView = (QMUIEmptyView)rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout)rootView.findViewById(R.id.mpull_to_refresh);
        // A new list object makes any append request still in flight drop its result, because
        // refreshList compares its saved list with this field.
        list = new ArrayList<Position>();
                initView(list, rootView);
                RequestParams params = new RequestParams("https://api.carpool.example/apps-center/appPosition/positionList");
                Position position = new Position();
                params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token",""));
                params.setAsJsonContent(true);
                position.setPage(page);
                position.setLimit(pagesize);
                params.setBodyContent(GsonUtils.obj2Str(position));
                NetUtil.postData(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        tipDialog.dismiss();
                        Log.e("givemefive",result);
                        if (!Strings.isNullOrEmpty(result)){
                            Gson gson = new Gson();
                            Log.e("the result", result);
                            // The TypeToken gives Gson the element type, so getData holds Position
                            // objects even though pageResult is declared raw.
                            PageResult pageResult = gson.fromJson(result, new TypeToken<PageResult<Position>>(){}.getType());
                            Log.e("results", String.valueOf(pageResult));
                            if (pageResult != null){
                                // A null data field becomes an empty list. A non-empty first page
                                // gets a fresh adapter over it, and page moves to 2 for the next
                                // load-more.
                                list = pageResult.getData() != null ? pageResult.getData() : new ArrayList<Position>();
                                if(pageResult.getData() != null && pageResult.getData().size() > 0){
                                    page++;
                                    initView(list, rootView);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyView.hide();
                                }
                                else {
                                    // An empty first page hides the list, shows the empty view and
                                    // makes a tap on it rerun initList.
                                    list.clear();
                                    PositionAdapter.notifyDataSetChanged();
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyView.show("","");
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView);
                                        }
                                    });
                                }
                            }
                            else {
                                // A body that parses to null, such as the literal null, is handled
                                // the same way as an empty page.
                                Log.e("here4",list.toString());
                                list.clear();
                                PositionAdapter.notifyDataSetChanged();
                                mPullRefreshLayout.setVisibility(View.GONE);
                                emptyView.show("","");
                                emptyView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initList(rootView);
                                    }
                                });
                            }
                        }
                    }

                    // Only an "Unauthorized" message is acted on: it clears every stored
                    // preference, opens LoginActivity and exits through the application object.
                    // Other errors just leave the empty list in place.
                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        tipDialog.dismiss();
                        if (ex != null){
                            if ("Unauthorized".equals(ex.getMessage())){
                                ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                                AppPreferences appPreferences = new AppPreferences(context);
                                appPreferences.clear();
                                startActivity(new Intent(context, LoginActivity.class));
                                MyApplication.getInstance().exit();
                            }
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
     * Builds a new PositionAdapter over the given list and wires load-more, the row button, item
     * clicks, the layout manager and pull-to-refresh. initList calls it once with an empty list
     * and again with page 1, so each rebuild also gets a new load-more listener with fresh
     * counters.
     */
    private void initView(List<Position> list, View rootView) {
        RecyclerView mListView = (RecyclerView)rootView.findViewById(R.id.mlistview);
        PositionAdapter = new PositionAdapter(R.layout.item_position, list, 1);
        PositionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Holds the list size at the time of the last append request. It starts at 0 for each
            // new adapter, so the first trigger after a rebuild always sends a request.
            int mCurrentCounter;
            boolean isErr = false;
            @Override
            public void onLoadMoreRequested() {
                // Waits one second before checking whether to end loading or fetch the next page.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingMore) {
                            return;
                        }
                        // refreshList is asynchronous, so the size stored below is the size before
                        // that request's items arrive. With 10 rows, the first trigger requests
                        // page 2 and stores 10. If page 2 added 10 rows, the next trigger sees 10
                        // < 20 and asks for page 3. If it added none, 10 >= 10 ends loading; if
                        // it failed, page 2 is asked again.
                        if (mCurrentCounter >= DriverPositionListActivity.this.list.size() && !loadMoreFailed) {
                            PositionAdapter.loadMoreEnd();
                        } else {
                            // Cleared before the retry. onError sets it again if this attempt also
                            // fails.
                            loadMoreFailed = false;
                            if (!isErr){
                                refreshList();
                                mCurrentCounter = PositionAdapter.getData().size();
                                // Marks the footer complete right away. refreshList's onFinished
                                // marks it again once the response is in, unless the request
                                // failed.
                                PositionAdapter.loadMoreComplete();
                            }else {
                                isErr = true;
                                PositionAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        // The row button sends a modify request for that row's position.
        PositionAdapter.setOnBtnClickListener(new PositionAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(Position position) {
                modifyPosition(position);
            }
        });
        PositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Sends the row's Position and a state of 1 to the detail screen. The adapter
                // index matches list because the adapter was built over that same list object.
                DriverPositionListActivity.this.startActivity(new Intent(context, DriverPositionDetailActivity.class)
                .putExtra("position", DriverPositionListActivity.this.list.get(position)).putExtra("state", 1));
            }

        });
        // Overridden so that each row fills the width and wraps its height.
        mListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(PositionAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout)rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After one second it reloads page 1 and ends the spinner at once, without waiting
                // for the response.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList(rootView);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Without CALL_PHONE it asks the helper to request the permission and returns, so the user has
     * to try again once it is granted. With it, ACTION_CALL places the call straight to a tel:
     * URI.
     */
    public void callPhone(String phoneNumber){
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper. requestPermissionStringBy48Hour(this, context,Manifest.permission.CALL_PHONE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNumber);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Fetches the page number held in page, with the same body and token as initList, and appends
     * the rows. loadingMore blocks further triggers until onFinished.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.carpool.example/apps-center/appPosition/positionList");
        Position position = new Position();
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token",""));
        params.setAsJsonContent(true);
        position.setPage(page);
        position.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(position));
        // Saves which list this request belongs to. If a refresh swaps the list while page 2 is
        // loading, requestList no longer equals list when page 2 arrives, and those rows are
        // dropped.
        final List<Position> requestList = list;
        loadingMore = true;
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson =  new Gson();
                if (!Strings.isNullOrEmpty(result)){
                    PageResult pageResult = gson.fromJson(result, new TypeToken<PageResult<Position>>(){}.getType());
                    if (pageResult != null && pageResult.getData() != null){
                        // page advances only when rows are appended. An empty page leaves both
                        // page and the list size unchanged, so the next trigger's counter check
                        // ends loading.
                        if (pageResult.getData().size() > 0 && requestList == list){
                            list.addAll(pageResult.getData());
                            PositionAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context,ex.getMessage(), Toast.LENGTH_SHORT).show();
                if (ex != null){
                    if ("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    } else {
                        // A failure other than an expired login sets loadMoreFailed. onFinished
                        // then skips loadMoreComplete, and the next trigger asks for the same page
                        // again.
                        loadMoreFailed = true;
                        PositionAdapter.loadMoreFail();
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success or error and frees the guard, so the next scroll can start a
                // request.
                loadingMore = false;
                if (!loadMoreFailed) {
                    PositionAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Delivered on the main thread and reloads the list from page 1.
     */
    @Subscribe(threadMode =ThreadMode.MAIN)
    public void refreshList(MyPosRefreshEvent myPosRefreshEvent){
        initList(rootView);
    }

    /**
     * Posts a body that holds only the positionId. A resp_code of 0 reloads the list from page 1,
     * and any other code shows the server's resp_msg. An "Unauthorized" error sends the user back
     * to login, and other errors are ignored.
     */
    private void modifyPosition(Position myPosition) {
        Position newPosition = new Position();
        newPosition.setPositionId(myPosition.getPositionId());
        final Gson gson = new Gson();
        final RequestParams params = new RequestParams("https://api.carpool.example/apps-center/appPosition/modifyPosition");
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token",""));
        params.setBodyContent(gson.toJson(newPosition));
        params.setAsJsonContent(true);
        Log.e("newPosition", gson.toJson(newPosition));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)){
                    Result result1 = gson.fromJson(result, Result.class);
                    if (result1 != null){
                        if (result1.getResp_code() == 0) {
                            initList(rootView);
                        } else{
                            ToastUtils.showShortToast(DriverPositionListActivity.this, result1.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null){
                    if ("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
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
