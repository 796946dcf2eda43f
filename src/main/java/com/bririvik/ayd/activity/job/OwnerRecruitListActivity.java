/*
 * Shows a paged list of recruitment entries loaded from the recruitList endpoint with the stored
 * bearer token. initList resets to page 1, shows a loading dialog and posts the page and limit. On
 * success it rebuilds the adapter through initView around the returned rows, or shows the empty
 * view when none come back. Scrolling to the end triggers load-more, which calls refreshList to
 * append the next page to the same list. Pull-to-refresh, a MyRecRefreshEvent and an accepted
 * modifyRecruit all restart from initList. An Unauthorized error in any of the three requests
 * clears preferences, opens LoginActivity and exits the app.
 */
package com.bririvik.ayd.activity.job;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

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
import com.bririvik.ayd.Event.MyRecRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.OwnerRecruitAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerRecruitListActivity extends BaseActivity {

    QMUITopBar mTopBar;
    RecyclerView mlistview;
    QMUIPullRefreshLayout mpullToRefresh;
    QMUIEmptyView emptyView;

    /**
     * Next page to request: initList sets it to 1, and each non-empty response from initList or
     * refreshList moves it on by one; an empty page leaves it unchanged.
     */
    private int page = 1;
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;



    Context context;
    View rootView;
    OwnerRecruitAdapter ownerRecruitAdapter;
    BaseRecyclerAdapter<Recruit> adapter;
    /**
     * Rows on screen: initList replaces it with each fresh response, refreshList appends to it,
     * and row clicks read it by position, so it must stay the list the adapter was built with.
     */
    List<Recruit> list;
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_recruit_list);

        MyApplication.getInstance().addActivity(this);
        // rootView becomes the content view and the root for ButterKnife and for the findViewById
        // calls in initList and initView, so all of them work on this one view tree.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_owner_recruit_list,null);
        // ButterKnife.bind runs OwnerRecruitListActivity_ViewBinding, which fills mTopBar,
        // mlistview, mpullToRefresh and emptyView from rootView; initTopBar needs mTopBar set
        // here.
        ButterKnife.bind(this,rootView);
        setContentView(rootView);
        context=this;

        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        initTopBar();
        initList(rootView);
        // EventBus throws if a subscriber registers twice, so the check guards against that;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        mTopBar.setTitle("我的招聘").setPadding(0,80,0,0);
        // setPadding takes pixels; the top offset of 80 moves the bar's content below the
        // translucent status bar.
        mTopBar.setPadding(0,80,0,0);

    }
    private void initList(View rootView) {
        // A local dialog, separate from the tipDialog field; it is dismissed in every terminal
        // callback, so it closes on success, failure or cancel.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        page=1;
        final  QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
         final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
        // An empty list and adapter are set before the request, so ownerRecruitAdapter exists for
        // the empty-result branches below and the old rows disappear while loading.
        list = new ArrayList<>();
        initView(list,rootView);
        // 组装请求数据
        final RequestParams params = new RequestParams("https://api.recruitapp.example/apps-center/appRecruit/recruitList");
        Position conditions = new Position();
        AppPreferences preferences = new AppPreferences(context);
        String accessToken = preferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer "+accessToken);
        params.setAsJsonContent(true);
        // With page just reset at the top of this method, the body always asks for page 1.
        conditions.setPage(page);
        conditions.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(conditions));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if(!Strings.isNullOrEmpty(result)){
                    Gson gson = new Gson();
                    Log.e("the result",result);
                    // The TypeToken keeps the generic PageResult<Recruit> type, so Gson builds
                    // Recruit objects instead of maps.
                    PageResult<Recruit> results = gson.fromJson(result, new TypeToken<PageResult<Recruit>>(){}.getType());
                    Log.e("results",String.valueOf(results));
                    if(results!=null ){
                        list = results.getData();
                        if(results.getData()!=null && results.getData().size()>0){
                            // With 10 rows on page 1, page becomes 2 here, so the first load-more
                            // asks for page 2.
                            page++;
                            initView(list,rootView);
                            // Both views are reset because an earlier empty result may have hidden
                            // the list and shown the empty view.
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        }else{
                            // data may be absent, which leaves list null.
                            if (list != null) {
                                list.clear();
                            }
                            ownerRecruitAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("","");
                            // Tapping the empty view retries from page 1.
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(rootView);
                                }
                            });
                        }
                    }else {
                        Log.e("here4",list.toString());
                        list.clear();
                        ownerRecruitAdapter.notifyDataSetChanged();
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

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                if(ex !=null) {
                    // Only an exception whose message is exactly Unauthorized leads to logout;
                    // other errors just close the dialog and leave the list as it is.
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                        AppPreferences preferences = new AppPreferences(context);
                        // Clearing preferences removes the stored access_token along with every
                        // other key before the login screen opens and exit is called on the
                        // application.
                        preferences.clear();
                        startActivity(new Intent(context,LoginActivity.class));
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
     * Builds a new adapter around the given list and sets up load-more, row buttons, row clicks
     * and pull-to-refresh; it runs before each initList request and again when rows come back, so
     * each call replaces all these listeners.
     */
    private void initView(final List<Recruit> list, final View rootView) {
        RecyclerView mListView = rootView.findViewById(R.id.mlistview);
        ownerRecruitAdapter = new OwnerRecruitAdapter(R.layout.item_position,list);
        ownerRecruitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // mCurrentCounter holds the adapter size recorded at the last load-more. Once it has
            // caught up with the list size, no rows were added in between and loading ends,
            // unless the last request failed; then the same page is asked again.
            int mCurrentCounter;
            boolean isErr = false;
            @Override
            public void onLoadMoreRequested() {
                // The check is posted with a 1000 ms delay onto the list view's message queue, not
                // run inside the callback.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Example with 10 rows per page: on the first trigger mCurrentCounter is 0
                        // and the list holds 10, so page 2 is requested and mCurrentCounter
                        // becomes 10. If page 2 adds 10 rows, the next trigger sees 10 < 20 and
                        // asks for page 3; if it adds none, 10 >= 10 ends loading.
                        if (mCurrentCounter >= OwnerRecruitListActivity.this.list.size() && !loadMoreFailed) {
                            ownerRecruitAdapter.loadMoreEnd();

                        } else {
                            // Cleared before retrying, so one failure earns one extra attempt and
                            // does not turn off the end check for good.
                            loadMoreFailed = false;
                            if (isErr) {
                                isErr = true;
                                ownerRecruitAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                // Read straight after the asynchronous request is sent, so this is
                                // the size before the new page is appended.
                                mCurrentCounter = ownerRecruitAdapter.getData().size();
                                ownerRecruitAdapter.loadMoreComplete();
                            }
                        }

                    }

                }, 1000);

            }

        },mListView);

       // The row button hands its recruit to modifyRecruit, which reloads from page 1 when the
       // server answers with code 0.
       ownerRecruitAdapter.setOnBtnClickListener(new OwnerRecruitAdapter.BtnClickListener() {
           @Override
           public void onBtnClick(Recruit recruit) {
            modifyRecruit(recruit);
           }
       });
        ownerRecruitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                 // Opens the detail screen with the tapped Recruit, read by position from the
                 // activity's list, and status 2 as extras.
                 startActivity(new Intent(context,OwnerRecruitDetailActivity.class).putExtra("Recruit",OwnerRecruitListActivity.this.list.get(position)).putExtra("status", 2));
            }
        });
        mListView.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows get full width and their own height instead of the LinearLayoutManager
                // default.
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(ownerRecruitAdapter);
        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {}

            @Override
            public void onMoveRefreshView(int offset) {}

            @Override
            public void onRefresh() {
                // After one second the list reloads from page 1; finishRefresh runs right after
                // the request starts, so the pull indicator closes before the data arrives while
                // the loading dialog stays up.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList(rootView);
                        // 结束刷新状态
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

        });
    }
    /**
     * Fetches the page held in page and appends its rows to the activity's list, the list the
     * current adapter was built with, then notifies the adapter; the dialog and empty view are
     * left alone.
     */
    private void refreshList() {
        // 组装请求数据
        final RequestParams params = new RequestParams("https://api.recruitapp.example/apps-center/appRecruit/recruitList");
        Position conditions = new Position();
        AppPreferences preferences = new AppPreferences(context);
        String accessToken = preferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer "+accessToken);
        params.setAsJsonContent(true);
        conditions.setPage(page);
        conditions.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(conditions));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                if(!Strings.isNullOrEmpty(result)){
                    PageResult<Recruit> results = gson.fromJson(result, new TypeToken<PageResult<Recruit>>(){}.getType());
                    if(results!=null ) {
                        // An empty or missing page appends nothing and leaves page unchanged, so
                        // the next load-more check sees no growth and ends loading.
                        if(results.getData()!=null && results.getData().size()>0){
                            OwnerRecruitListActivity.this.list.addAll(results.getData());

                            ownerRecruitAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }  }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context,ex.getMessage(),Toast.LENGTH_SHORT).show();
                if(ex !=null){
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                        AppPreferences preferences = new AppPreferences(context);
                        preferences.clear();
                        startActivity(new Intent(context,LoginActivity.class));
                        MyApplication.getInstance().exit();
                    } else {
                        // Any other error marks load-more as failed; because page was not
                        // advanced, the next trigger asks for the same page again.
                        loadMoreFailed = true;
                        ownerRecruitAdapter.loadMoreFail();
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
    /**
     * Each posted event reloads from page 1 on the main thread, which the UI calls in initList
     * need.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(MyRecRefreshEvent event) {

        initList(rootView);

    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so the destroyed activity stops receiving
        // refresh events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Posts a fresh Recruit with only the tapped row's recruitId set; a resp_code of 0 reloads the
     * list from page 1, and any other code shows resp_msg as a toast.
     */
    private void modifyRecruit(final Recruit recruit) {

        Recruit  newRecruit = new Recruit();
        newRecruit.setRecruitId(recruit.getRecruitId());
        final Gson gson = new Gson();
        final RequestParams params = new RequestParams("https://api.recruitapp.example/apps-center/appRecruit/modifyRecruit");
        AppPreferences preferences = new AppPreferences(OwnerRecruitListActivity.this);
        String accessToken = preferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer "+accessToken);
        params.setBodyContent(gson.toJson(newRecruit));
        params.setAsJsonContent(true);
        Log.e("newRecruit",gson.toJson(newRecruit));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                 if(! Strings.isNullOrEmpty(result)){
                     Result results = gson.fromJson(result, Result.class);
                     if(results !=null){
                     if(results.getResp_code()==0)
                            initList(rootView) ;
                     else {
                         if (tipDialog != null) {
                             tipDialog.dismiss();
                         }
                         ToastUtils.showShortToast(OwnerRecruitListActivity.this,results.getResp_msg());
                     }
                     }
                     }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only Unauthorized is handled; other failures show nothing and leave the list
                // unchanged.
                if(ex !=null){
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                        AppPreferences preferences = new AppPreferences(context);
                        preferences.clear();
                        startActivity(new Intent(context,LoginActivity.class));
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
