/*
 * Shows the driver's own work assignments in three swipeable tabs. Each tab is a paged list
 * fetched by POST from one endpoint, with a different order-state range per tab. The pager adapter
 * asks getPageView for each tab; the first time a tab's view is inflated, initList loads page 1
 * and, on success, initView fills that view with either an empty view or a RecyclerView with
 * pull-to-refresh and load-more. Later pages come through refreshList(int, List, adapter), which
 * appends to the tab's list field and notifies the adapter. The per-tab page counters and
 * loadMoreFailed flags are shared by these calls, and EventBus events can reload every built tab
 * or close the screen.
 */
package com.bririvik.ayd.activity.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.FinishDriverWorkEvent;
import com.bririvik.ayd.Event.RefreshDriverMyworkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.FastWorkListAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyWorkDriverActivity extends AppCompatActivity {

    /**
     * Tab to open on when non-zero; when it is 0, mDestPage decides the first tab instead.
     */
    int tabId;

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @BindView(R.id.topbar)
    QMUITopBar topbar;

    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;

    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;

    /**
     * Set on every getPageView call, so it holds only the page view most recently asked for, not a
     * particular tab's.
     */
    View rootView;
    /**
     * Rows per tab: unstartList for tab 0, processingList for tab 1, finishedList for tab 2.
     * initList replaces the field with the response data, and refreshList appends to it.
     */
    List<WorkDistribution> unstartList;
    List<WorkDistribution> processingList;
    List<WorkDistribution> finishedList;

    FastWorkListAdapter unstartAdapter;
    FastWorkListAdapter processingAdapter;
    FastWorkListAdapter finishedAdapter;

    /**
     * Caches one inflated view per tab, so the pager reuses it after destroyItem and the
     * first-page load runs only once per tab. The refresh event iterates it to reload only the
     * tabs built so far.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Default tab when tabId is 0; Item1 is position 0.
     */
    private ContentPage mDestPage = ContentPage.Item1;
    private Context context;

    /**
     * Rows requested per call, sent as "limit" by both initList and refreshList.
     */
    int pagesize = 30;
    /**
     * Next page number to request, per tab. initList resets the tab's to 1 and each successful
     * response advances it.
     */
    int[] page = new int[ContentPage.SIZE];
    /**
     * Per tab, set when a load-more request fails, so the next load-more asks for the same page
     * again.
     */
    private final boolean[] loadMoreFailed = new boolean[ContentPage.SIZE];

    /**
     * Maps each tab to its pager position 0..2; SIZE is the tab count and sizes the page and
     * loadMoreFailed arrays.
     */
    public enum ContentPage {
            Item1(0),
            Item2(1),
            Item3(2);
            private final int position;
            public static final int SIZE = 3;

            ContentPage(int position) {
                this.position = position;
            }

            /**
             * Any position outside 0..2 falls back to Item1, so getPage(5) returns Item1.
             */
            public static ContentPage getPage(int position) {
                switch (position) {
                    case 0:
                        return Item1;
                    case 1:
                        return Item2;
                    case 2:
                        return Item3;
                    default:
                        return Item1;
                }
            }

            public int getPosition() {
                return position;
            }
        }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind, which looks the bound views up in that
        // layout, and initTabAndPager needs those bound views. The list fields are created first
        // so each starts non-null and empty.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_owner);
        context = this;
        unstartList = new ArrayList<>();
        processingList = new ArrayList<>();
        finishedList = new ArrayList<>();

        ButterKnife.bind(this);
        initTopBar();
        initTabAndPager();
        // The isRegistered check keeps a repeated register call, which EventBus rejects with an
        // exception, from being made.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops events posted after the activity is destroyed from reaching it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);
        topbar.setBackgroundResource(R.mipmap.topbackground);

        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // The back button finishes the screen; overridePendingTransition, called after finish,
        // sets the slide-out-right exit animation.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("我的领活").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("我的领活").setPadding(0,80,0,0);
        topbar.setPadding(0,80,0,0);

    }

    /**
     * Delivered on the main thread. Reloads every tab built so far from page 1 into its own page view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshDriverMyworkEvent order){
        order.getTabIndex();

        // Each cached page is reloaded with its own position. If only tabs 0 and 2 were built, two
        // requests go out and tab 1 stays unloaded until it is first shown.
        for (Map.Entry<ContentPage, View> page : mPageMap.entrySet()) initList(page.getValue(), page.getKey().getPosition());
    }

    /**
     * First-page load for one tab, 0..2. It resets the tab's page to 1, sends the tab's state
     * range, then replaces that tab's list field and rebuilds its views. Errors and cancellation
     * change nothing. With no stored token the header is just "bearer ".
     */
    private void initList(View root,int tabIndex) {
        // The counter is reset before the body is built, so this request always asks for page 1.
        page[tabIndex] = 1;
        final RequestParams workParams = new RequestParams("https://api.service.example/api-order/appWorkDriver/getMyWorkDirver");
        // The token is read fresh from AppPreferences on each request rather than cached in the
        // activity.
        workParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token",""));
        workParams.setAsJsonContent(true);
        JSONObject jsonObject = new JSONObject();
        // Order state range for the selected tab
        switch (tabIndex){
            // Tab 0 asks for states 1..1, tab 1 for 2..3 and tab 2 for 4..6; any other index sends
            // no range at all.
            case 0:
                jsonObject.put("maxstate",1);
                jsonObject.put("minstate",1);
                break;

            case 1:
                jsonObject.put("maxstate",3);
                jsonObject.put("minstate",2);
                break;
            case 2:

                jsonObject.put("maxstate",6);
                jsonObject.put("minstate",4);
                break;
        }
        jsonObject.put("limit",pagesize);
        jsonObject.put("page",page[tabIndex]);
        // For tab 1's first load the body holds maxstate 3, minstate 2, limit 30 and page 1.
        workParams.setBodyContent(jsonObject.toJSONString());

        NetUtil.postData(workParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable err, boolean arg1) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(String arg0) {
                Gson gson = new Gson();
                // A null or empty body is ignored, and so is a body that Gson parses to null.
                if (!Strings.isNullOrEmpty(arg0)) {
                    PageResult<WorkDistribution> page = gson.fromJson(arg0, new TypeToken<PageResult<WorkDistribution>>() {
                    }.getType());
                    if(page != null){
                        // The outer field is named explicitly because the local PageResult also
                        // called page shadows it; after this, the first load-more for the tab asks
                        // for page 2.
                        MyWorkDriverActivity.this.page[tabIndex] ++;

                        switch (tabIndex) {
                            case 0:
                                // The same list object is passed to initView, and refreshList
                                // later appends to it through this field until the next initList
                                // replaces the field.
                                unstartList = page.getData();
                                initView(root, tabIndex,unstartList);
                                break;
                            case 1:
                                processingList = page.getData();
                                initView(root, tabIndex,processingList);
                                break;
                            case 2:
                                finishedList = page.getData();
                                initView(root, tabIndex,finishedList);
                                break;
                        }
                    }


                }
            }
        });
    }

    private void initTabAndPager() {
        contentViewPager.setAdapter(mPagerAdapter);
        // A non-zero tabId wins; otherwise the pager opens on mDestPage's position, which is 0 for
        // Item1. The false argument switches without a scroll animation.
        if (tabId != 0) {
            contentViewPager.setCurrentItem(tabId, false);
        } else {
            contentViewPager.setCurrentItem(mDestPage.getPosition(), false);
        }
        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        // Tab titles are added in pager order: not started, in progress, finished.
        tabSegment.addTab(new QMUITabSegment.Tab("未开始"));
        tabSegment.addTab(new QMUITabSegment.Tab("执行中"));
        tabSegment.addTab(new QMUITabSegment.Tab("已完成"));
        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab hides its count badge.
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    /**
     * Serves ContentPage.SIZE pages, each a view taken from getPageView and keyed by itself.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ContentPage page = ContentPage.getPage(position);
            // The view comes from the cache when present, so re-instantiating a page neither
            // inflates it again nor refetches page 1.
            View view = getPageView(page);
            container.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in mPageMap, so returning to the page reuses it
            // together with its loaded rows.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough here.
            return view == object;
        }
    };

    private View getPageView(ContentPage page) {
        rootView = mPageMap.get(page);
        if (rootView == null) {
            // Inflated without a parent; instantiateItem attaches it with match-parent layout
            // params.
            rootView = LayoutInflater.from(this).inflate(R.layout.list_order, null);

            // initList is asynchronous, so the view is cached below before its data arrives and
            // initView fills it later from the response callback.
            if (page == ContentPage.Item1) {
                initList(rootView,0);
            }else if(page == ContentPage.Item2) {
                initList(rootView,1);
            }else if(page == ContentPage.Item3) {
                initList(rootView,2);
            }
            mPageMap.put(page, rootView);
        }
        return rootView;
    }

    /**
     * Rebuilds one tab's page view from list. Each call creates a new layout manager, adapter and
     * pull listener, so a reload replaces the earlier adapter and listeners on that view.
     */
    private  void initView(final View rootView,int tabIndex, final List<WorkDistribution> list){
        RecyclerView mListView = rootView.findViewById(R.id.listview);

        final QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);

        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);

        if (list != null && list.size() != 0) {
            emptyView.setVisibility(View.GONE);
            pullRefreshLayout.setVisibility(View.VISIBLE);
            // The override gives each row full width and wrap-content height by default.
            mListView.setLayoutManager(new LinearLayoutManager(context){
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });

            // The adapter is built over the same list object that refreshList appends to through
            // the tab's field.
            final FastWorkListAdapter adapter = new FastWorkListAdapter(R.layout.item_fastwork, list,3);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the detail screen with the tapped row taken from list.
                    startActivity(new Intent(MyWorkDriverActivity.this,WorkDetailForDriverMyworkActivity.class).putExtra("workDistribution", list.get(position)).putExtra("tabindex",0));
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                boolean isErr = false;
                int mCurrentCounter;
                @Override
                public void onLoadMoreRequested() {

                    // mCurrentCounter starts at 0, so the first load-more on a non-empty list
                    // fetches. Once the adapter holds at least as many rows as the list, it
                    // reports the end, unless the last request failed.
                    if (mCurrentCounter >= list.size() && !loadMoreFailed[tabIndex]) {
                        adapter.loadMoreEnd();
                    } else {
                        loadMoreFailed[tabIndex] = false;
                        if (!isErr) {
                            refreshList(tabIndex,list,adapter);
                            mCurrentCounter = adapter.getData().size();
                            adapter.loadMoreComplete();
                        } else {
                            isErr = true;
                            adapter.loadMoreFail();
                        }
                    }
                    // Whichever branch ran above, another request for this tab is posted one
                    // second later, and that runnable ends the pull-to-refresh indicator right
                    // after sending it.
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshList(tabIndex,list,adapter);

                            pullRefreshLayout.finishRefresh();
                        }
                    }, 1000);
                }
            }, mListView);
            mListView.setAdapter(adapter);

            QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
            mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
                @Override
                public void onMoveTarget(int offset) {

                }

                @Override
                public void onMoveRefreshView(int offset) {

                }

                @Override
                public void onRefresh() {
                    // After a one-second delay this requests the tab's next page (the counter is
                    // not reset) and ends the indicator at once, without waiting for the response.
                    mPullRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshList(tabIndex,list,adapter);

                            mPullRefreshLayout.finishRefresh();
                        }
                    }, 1000);
                }
            });
        } else {
            // A null or empty list hides the list and shows the empty view with a blank title and
            // detail.
            pullRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.show("", "");
        }
    }

    /**
     * Builds the field unstartAdapter over unstartList.
     */
    private void initUnstartAdapter(final RecyclerView mListView){

        unstartAdapter = new FastWorkListAdapter(R.layout.item_fastwork, unstartList,3);
        unstartAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MyWorkDriverActivity.this,WorkDetailForDriverMyworkActivity.class).putExtra("workDistribution", unstartList.get(position)).putExtra("tabindex",0));
            }
        });
        unstartAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr = false;
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {
                // Each load-more posts a tab 0 request one second later, which appends to
                // unstartList on success.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList(0,unstartList,unstartAdapter);

                    }
                }, 1000);
            }
        }, mListView);
        mListView.setAdapter(unstartAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Pulling here only ends the indicator after one second and fetches nothing.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Builds the field processingAdapter.
     */
    private void initProcessingAdapter(final RecyclerView mListView){

        processingAdapter = new FastWorkListAdapter(R.layout.item_fastwork, unstartList,3);
        processingAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MyWorkDriverActivity.this,WorkDetailForDriverMyworkActivity.class).putExtra("workDistribution", processingList.get(position)).putExtra("tabindex",1));
            }
        });
        processingAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr = false;
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList(0,processingList,processingAdapter);

                    }
                }, 1000);
            }
        }, mListView);
        mListView.setAdapter(processingAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Pulling here only ends the indicator after one second and fetches nothing.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Builds the field finishedAdapter.
     */
    private void initFinishedAdapter(final RecyclerView mListView){

        finishedAdapter = new FastWorkListAdapter(R.layout.item_fastwork, unstartList,3);
        finishedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MyWorkDriverActivity.this,WorkDetailForDriverMyworkActivity.class).putExtra("workDistribution", finishedList.get(position)).putExtra("tabindex",2));
            }
        });
        finishedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr = false;
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshList(0,finishedList,finishedAdapter);

                    }
                }, 1000);

            }
        }, mListView);
        mListView.setAdapter(finishedAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Pulling here only ends the indicator after one second and fetches nothing.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullRefreshLayout.finishRefresh();

                    }
                }, 1000);
            }
        });

    }

    /**
     * Fetches the current page for a tab and appends non-empty results to that tab's list field,
     * then notifies the adapter that shows it. An empty or failed response leaves page unchanged,
     * so the next call asks for the same page.
     */
    private void refreshList(final int tabIndex,final List<WorkDistribution>list, final FastWorkListAdapter adapter){
        // Builds the same body as initList, but with the current page counter instead of resetting
        // it to 1.
        final RequestParams workParams = new RequestParams("https://api.service.example/api-order/appWorkDriver/getMyWorkDirver");
        JSONObject jsonObject = new JSONObject();
        switch (tabIndex){
            case 0:
                jsonObject.put("maxstate",1);
                jsonObject.put("minstate",1);
                break;

            case 1:
                jsonObject.put("maxstate",3);
                jsonObject.put("minstate",2);
                break;
            case 2:
                jsonObject.put("maxstate",6);
                jsonObject.put("minstate",4);
                break;
        }
        jsonObject.put("limit",pagesize);
        jsonObject.put("page",page[tabIndex]);
        String workPost = jsonObject.toJSONString();
        workParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token",""));
        workParams.setAsJsonContent(true);
        workParams.setBodyContent(workPost);

        NetUtil.postData(workParams, new Callback.CommonCallback<String>() {
            @Override
            public void onCancelled(Callback.CancelledException arg0) {
            }

            @Override
            public void onError(Throwable err, boolean arg1) {
                // An error whose message is exactly "Unauthorized" clears all stored preferences,
                // including the token, opens the login screen and calls MyApplication's exit. Any
                // other error marks the tab so the next load-more retries, and tells the adapter
                // the load failed.
                if ("Unauthorized".equals(err.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    loadMoreFailed[tabIndex] = true;
                    adapter.loadMoreFail();
                }

            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(final String arg0) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(arg0)) {
                    PageResult<WorkDistribution> page = gson.fromJson(arg0, new TypeToken<PageResult<WorkDistribution>>() {}.getType());
                    if(page != null){
                        if(page.getData()!= null && page.getData().size()>0) {
                            // Example: tab 0 on page 2 gets 30 rows, so unstartList grows from 30
                            // to 60 and the counter moves to 3.
                            MyWorkDriverActivity.this.page[tabIndex] ++;

                            // This appends to the tab's field, not to the list parameter; the two
                            // are the same object only while initList has not replaced the field.
                            switch (tabIndex) {
                                case 0:
                                    unstartList.addAll(page.getData());
                                    break;
                                case 1:
                                    processingList.addAll(page.getData());
                                    break;
                                case 2:
                                    finishedList.addAll(page.getData());
                                    break;
                            }
                            // Only the adapter passed in is notified.
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }

    /**
     * Closes this screen whenever a FinishDriverWorkEvent is posted; it is delivered on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeWorkDetail(FinishDriverWorkEvent finishDriverWorkEvent){
        finish();
    }

}
