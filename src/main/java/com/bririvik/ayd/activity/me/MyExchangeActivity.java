/*
 * Shows the user's exchange orders in four tabs (all, waiting for shipment, waiting for
 * confirmation, completed), each a pull-to-refresh list filled by paged POST requests. onCreate
 * builds the top bar and the tab and pager pair. The pager adapter gets each tab's page from
 * getPageView, which inflates it once, caches it and calls initList with the tab index. initList
 * fetches page 1 and, when it has data, passes it to the matching initView method, which wires the
 * list adapter, detail navigation, load-more and pull-to-refresh; load-more calls refreshList,
 * which appends the next page. Per-tab state sits in arrays indexed 0 to 3: tabPage holds the next
 * page to request and loadMoreFailed marks a failed append.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.MyExchangeAdapter;
import com.bririvik.ayd.model.GoodsOrder;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.network.NetUtil;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Registers itself with MyApplication in onCreate. The error handlers call
 * MyApplication.getInstance().exit() after opening login when a request comes back Unauthorized.
 */
public class MyExchangeActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate from the inflated activity_my_exchange view. They are
     * null before that call, so initTopBar and initTabAndPager must run after it.
     */
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.myexchange_tabs)
    QMUITabSegment mTabSegment;
    @BindView(R.id.myexchange_pager)
    ViewPager mContentViewPager;

    /**
     * Last page view handled by instantiateItem or getPageView, overwritten each time a page is
     * fetched. Code that needs one tab's view takes it as a parameter instead.
     */
    View rootView;
    /**
     * One adapter per tab, index matching the tab position. Each is null until that tab's first
     * load returns orders and initView builds it, and a pull-to-refresh or empty-view retry that
     * returns orders replaces it with a new one.
     */
    MyExchangeAdapter adapter0, adapter1, adapter2, adapter3;

    /**
     * Order lists per tab. Each initList success replaces the tab's list with the response data,
     * and refreshList appends later pages to it and then notifies the adapter of the same index.
     */
    List<GoodsOrder> list0, list1, list2, list3;
    /**
     * Caches each tab's inflated view. A page the pager destroyed and later recreates gets the
     * same view back, so its first page is not requested again.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Tab shown first; Item1 has position 0, the all-orders tab.
     */
    private ContentPage mDestPage = ContentPage.Item1;
    Context context;
    /**
     * Number of orders asked for per page, sent as the limit by both initList and refreshList.
     */
    int pagesize = 5;
    int page = 1;
    /**
     * Next page number to request for each tab, indexed by tab position, all starting at 1.
     */
    private int[] tabPage = {1, 1, 1, 1};
    /**
     * Per tab, set when a load-more request fails, so the next load-more asks for the same page
     * again.
     */
    private boolean[] loadMoreFailed = new boolean[ContentPage.SIZE];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        // Inflated with no parent so ButterKnife can bind the fields before the view becomes the
        // content view.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_my_exchange, null);
        ButterKnife.bind(this, view);
        // Makes the status bar translucent so the layout extends under it.
        QMUIStatusBarHelper.translucent(this);
        // Both init calls use the fields bound on the line above, so they must follow
        // ButterKnife.bind.
        initTopBar();
        initTabAndPager();
        setContentView(view);
        context = this;


    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called right after finish so the closing transition slides this screen out to
                // the right while the screen below stays still.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so this pads the title, and the next line pads the
        // whole bar, each by 80 pixels at the top.
        mTopBar.setTitle("我的兑换").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void initTabAndPager() {
        // The pager gets its adapter before the tabs are linked to it, and it opens on mDestPage's
        // position.
        mContentViewPager.setAdapter(mPagerAdapter);
        mContentViewPager.setCurrentItem(mDestPage.getPosition(), false);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        // Tabs are added in the order of the ContentPage positions, 0 to 3. This order must match
        // the status chosen for each index in initList and refreshList.
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.myexchange_all)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.myexchange_waitingforshipments)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.myexchange_waitingforconfirmation)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.myexchange_orderfinish)));
        // The false argument keeps the tabs added above instead of taking titles from the pager
        // adapter.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        // Fixed mode gives the four tabs equal widths across the segment.
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab hides its count badge.
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
    }

    /**
     * Pager adapter with a fixed count of ContentPage.SIZE. Page views live in mPageMap, so
     * destroyItem only detaches a view and instantiateItem can add the same view again.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is its own view, so a view matches only itself.
            return view == object;
        }

        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the pager position to its tab; getPage falls back to Item1 for a position
            // outside 0 to 3.
            ContentPage page = ContentPage.getPage(position);
            rootView = getPageView(page);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A cached view was removed from the container by destroyItem, so it has no parent and
            // can be added again.
            container.addView(rootView, params);
            return rootView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };

    /**
     * Returns the cached view for a tab, or inflates list_order and starts that tab's first load.
     * initList is called at most once per tab from here; later calls come from refresh or retry.
     */
    private View getPageView(ContentPage page) {
        rootView = mPageMap.get(page);
        if (rootView == null) {
            // list_order holds the listview, pull_to_refresh and emptyView that initList and the
            // initView methods look up.
            rootView = LayoutInflater.from(context).inflate(R.layout.list_order, null);
            // The tab index passed to initList is the ContentPage position, Item1 to 0 through
            // Item4 to 3.
            if (page == ContentPage.Item1){
                initList(rootView, 0);
            }else if (page == ContentPage.Item2){
                initList(rootView, 1);
            }else if (page == ContentPage.Item3){
                initList(rootView, 2);
            }else if (page == ContentPage.Item4){
                initList(rootView, 3);
            }
            // The request runs asynchronously, so the view is cached before its callback fills the
            // list.
            mPageMap.put(page, rootView);
        }
        return rootView;
    }

    private void initList(View rootView, int state) {
        // Each tab keeps its own page counter. Every initList call resets it to 1, and a
        // non-empty first page moves it to 2. refreshList sends the counter of its own tab.
        tabPage[state] = 1;
        String url = "https://api.shop.example/api-mall/appGoods/getGoodsOrder";
        RequestParams entity = new RequestParams(url);
        QMUIEmptyView emptyview = rootView.findViewById(R.id.emptyView);
            QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        // The request body is a GoodsOrder carrying only page, limit and status.
        GoodsOrder go = new GoodsOrder();
        go.setPage(tabPage[state]);
        go.setLimit(pagesize);
        // Index 0 asks for all orders, 1 for waiting_shipment, 2 for waiting_confirmed, and any
        // other index for completed.
        if (state == 0) {
            go.setStatus("all");
        } else if (state == 1) {
            go.setStatus("waiting_shipment");
        } else if (state == 2) {
            go.setStatus("waiting_confirmed");
        } else {
            go.setStatus("completed");
        }
        // The same Gson, with this date format, writes the request body and reads the response.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String jsoninfo = gson.toJson(go);
        AppPreferences appPreferences = new AppPreferences(context);
        // With no stored token the header becomes the word bearer followed by a space.
        String token = appPreferences.getString("access_token", "");
        entity.addHeader("Authorization", "bearer " + token);
        // Sends the serialized GoodsOrder as a JSON request body.
        entity.setAsJsonContent(true);
        entity.setBodyContent(jsoninfo);
        Log.e("mytag", jsoninfo);
        NetUtil.postData(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("hi", result);
                // A null or empty response changes nothing, so the tab keeps whatever it showed
                // before.
                if (!Strings.isNullOrEmpty(result)) {
                    // The TypeToken keeps the generic PageResult of GoodsOrder type so Gson builds
                    // GoodsOrder items rather than maps.
                    Type type = new TypeToken<PageResult<GoodsOrder>>() {
                    }.getType();
                    PageResult<GoodsOrder> results = gson.fromJson(result, type);
                    Log.e("results888", String.valueOf(results));
                    if (results != null) {
                        // Each case stores the page into its tab's list and follows the same
                        // pattern; only the list, the initView method and the log text differ.
                        switch (state) {
                            case 0:
                                Log.e("执行了", "0");
                                System.out.println("222222");
                                list0 = results.getData();
                                Log.e("list0", "" + (list0 == null ? 0 : list0.size()));

                                // A non-empty page moves the counter to 2 and builds a fresh
                                // adapter and listeners, so a refresh starts load-more over from
                                // zero.
                                if (list0 != null && list0.size() > 0){
                                    tabPage[state]++;
                                    initView0(rootView,state);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyview.hide();
                                }else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyview.show("","");
                                    emptyview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView,state);
                                        }
                                    });
                                }
                                break;
                            case 1:
                                Log.e("执行了", "1");
                                System.out.println("333333");
                                list1 = results.getData();
                                if (list1 != null && list1.size() >0){
                                    tabPage[state]++;
                                    initView1(rootView,state);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyview.hide();
                                }else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyview.show("","");
                                    emptyview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView,state);
                                        }
                                    });
                                }
                                break;
                            case 2:
                                Log.e("执行了", "2");
                                System.out.println("4444444");
                                list2 = results.getData();
                                if (list2 != null && list2.size() >0){
                                    tabPage[state]++;
                                    initView2(rootView,state);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyview.hide();
                                }else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyview.show("","");
                                    emptyview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView,state);
                                        }
                                    });
                                }
                                break;
                            case 3:
                                Log.e("执行了", "3");
                                System.out.println("4444444");
                                list3 = results.getData();
                                if (list3 != null && list3.size() >0){
                                    tabPage[state]++;
                                    initView3(rootView,state);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyview.hide();
                                }else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyview.show("","");
                                    emptyview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView,state);
                                        }
                                    });
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // For an error whose message is exactly Unauthorized, all stored preferences,
                // access_token included, are cleared, login is opened and the application exits.
                // Any other error shows the empty view, which reruns the request on tap. A cancel
                // leaves the tab as it was.
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences ap = new AppPreferences(context);
                    ap.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    mPullRefreshLayout.setVisibility(View.GONE);
                    emptyview.show("","");
                    emptyview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initList(rootView,state);
                        }
                    });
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
     * Builds the all-orders list: adapter over list0, full-width rows, detail navigation,
     * load-more through refreshList and pull-to-refresh through initList. Called from initList
     * each time tab 0's first page comes back non-empty.
     */
    private void initView0(View rootView,int state) {
        adapter0 = new MyExchangeAdapter(R.layout.item_my_exchange, list0);
        RecyclerView mListView = rootView.findViewById(R.id.listview);
        // Default item layout params become full width and wrap height, so rows built without
        // explicit params stretch across the list.
        mListView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        mListView.setAdapter(adapter0);
        adapter0.setOnBtnClickListener(new MyExchangeAdapter.BtnClickListener() {

            @Override
            public void onBtnClick(GoodsOrder order) {
                // The whole order goes to ExchangeDetailActivity as the GoodsOrder extra.
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", order));
            }
        });
        adapter0.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes list0, the list the adapter was built over.
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", list0.get(position)));
            }
        });
        // isErr and mCurrentCounter belong to this listener, so a new adapter from a refresh also
        // starts with the counter at 0.
        adapter0.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr;
            int mCurrentCounter = 0;
            {
                isErr = false;
            }

            @Override
            public void onLoadMoreRequested() {
                // The check runs one second after the adapter asks for more.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("mCurrentCounter", "" + mCurrentCounter);
                        Log.e("initview", "" + list0.size());
                        // mCurrentCounter holds the list size from the previous load-more.
                        // refreshList appends asynchronously, so the size read just below is taken
                        // before the new page arrives. With a page size of 5: the first load gives
                        // 5 orders, 0 < 5, so page 2 is requested and the counter becomes 5. If
                        // page 2 added 5 more, 5 < 10 and page 3 is requested. If it added none, 5
                        // >= 5 and loading ends; if it failed, page 2 is requested again.
                        if (mCurrentCounter >= list0.size() && !loadMoreFailed[state]) {
                            adapter0.loadMoreEnd();
                        } else {
                            // Clearing the flag before retrying means a second failure has to set
                            // it again in refreshList's onError.
                            loadMoreFailed[state] = false;
                            if (!isErr) {
                                // refreshList returns before its response, so loadMoreComplete
                                // below runs at once, and a failed request later turns it into
                                // loadMoreFail.
                                refreshList(state, list0);
                                mCurrentCounter = adapter0.getData().size();
                                adapter0.loadMoreComplete();
                            } else {
                                isErr = true;
                                adapter0.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        
        adapter0.setOnBtnClickListener(new MyExchangeAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(GoodsOrder order) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", order));
            }
        });
        // Pull-to-refresh waits one second, then reruns initList, which resets the page counter to
        // 1 and rebuilds the adapter if page 1 has orders.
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
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList(rootView,state);
                        // finishRefresh is called right after the request starts, without waiting
                        // for its response.
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Builds tab 1's list the same way initView0 does, over list1 and adapter1, for orders waiting
     * for shipment.
     */
    private void initView1(View rootView,int state) {
        adapter1 = new MyExchangeAdapter(R.layout.item_my_exchange, list1);
        RecyclerView mListView = rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        adapter1.setOnBtnClickListener(new MyExchangeAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(GoodsOrder order) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", order));
            }
        });

        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", list1.get(position)));
            }
        });
        mListView.setAdapter(adapter1);
        adapter1.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr;
            int mCurrentCounter = 0;

            {
                isErr = false;
            }

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same end test as tab 0: load-more stops once a request added nothing and
                        // did not fail.
                        if (mCurrentCounter >= list1.size() && !loadMoreFailed[state]) {
                            adapter1.loadMoreEnd();
                        } else {
                            loadMoreFailed[state] = false;
                            if (!isErr) {
                                // Appends the next page of waiting_shipment orders; tabPage[1]
                                // holds its number.
                                refreshList(state, list1);
                                mCurrentCounter = adapter1.getData().size();
                                adapter1.loadMoreComplete();
                            } else {
                                isErr = true;
                                adapter1.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        adapter1.setOnBtnClickListener(new MyExchangeAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(GoodsOrder order) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", order));
            }
        });
        // Pull-to-refresh for tab 1 reloads page 1 after one second through initList.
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
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initList(rootView,state);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Builds tab 2's list over list2 and adapter2, for orders waiting for confirmation, wired like
     * tab 0.
     */
    private void initView2(View rootView,int state) {
        adapter2 = new MyExchangeAdapter(R.layout.item_my_exchange, list2);
        RecyclerView mListView = rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        adapter2.setOnBtnClickListener(new MyExchangeAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(GoodsOrder order) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", order));
            }
        });
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", list2.get(position)));
            }
        });
        mListView.setAdapter(adapter2);
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr;
            int mCurrentCounter = 0;

            {
                isErr = false;
            }

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more ends when list2 has not grown since the last request and the
                        // last append did not fail.
                        if (mCurrentCounter >= list2.size() && !loadMoreFailed[state]) {
                            adapter2.loadMoreEnd();
                        } else {
                            loadMoreFailed[state] = false;
                            if (!isErr) {
                                refreshList(state, list2);
                                mCurrentCounter = adapter2.getData().size();
                                adapter2.loadMoreComplete();
                            } else {
                                isErr = true;
                                adapter2.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        adapter2.setOnBtnClickListener(new MyExchangeAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(GoodsOrder order) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", order));
            }
        });
        // Pull-to-refresh for tab 2 reruns initList after one second and finishes the refresh
        // right away.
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
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initList(rootView,state);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });

    }

    /**
     * Builds tab 3's list over list3 and adapter3, for completed orders, with the same load-more
     * and refresh wiring as the other tabs.
     */
    private void initView3(View rootView,int state) {
        adapter3 = new MyExchangeAdapter(R.layout.item_my_exchange, list3);
        RecyclerView mListView = rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        adapter3.setOnBtnClickListener(new MyExchangeAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(GoodsOrder order) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", order));
            }
        });
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                startActivity(new Intent(MyExchangeActivity.this, ExchangeDetailActivity.class).putExtra("GoodsOrder", list3.get(position)));
            }
        });
        mListView.setAdapter(adapter3);
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr;
            int mCurrentCounter = 0;

            {
                isErr = false;
            }

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same end test: an unchanged list3 size with no recorded failure ends
                        // load-more.
                        if (mCurrentCounter >= list3.size() && !loadMoreFailed[state]) {
                            adapter3.loadMoreEnd();
                        } else {
                            loadMoreFailed[state] = false;
                            if (!isErr) {
                                refreshList(state,list3);
                                mCurrentCounter = adapter3.getData().size();
                                adapter3.loadMoreComplete();
                            } else {
                                isErr = true;
                                adapter3.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        // Pull-to-refresh for tab 3 reloads its first page after one second.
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
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        initList(rootView,state);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Requests the tab's next page and appends it to that tab's list. The counter moves only when
     * data arrives, so an empty page leaves the list size unchanged and the next load-more check
     * ends loading.
     */
    private void refreshList(int status, List list) {
        String url = "https://api.shop.example/api-mall/appGoods/getGoodsOrder";
        RequestParams entity = new RequestParams(url);
        GoodsOrder go = new GoodsOrder();
        // Same status mapping as initList, so indexes 0 to 3 fetch the same filter on every page.
        if (status == 0) {
            go.setStatus("all");
        } else if (status == 1) {
            go.setStatus("waiting_shipment");
        } else if (status == 2) {
            go.setStatus("waiting_confirmed");
        } else {
            go.setStatus("completed");
        }
        // Example: after a first page of 5 orders tabPage holds 2, so page 2 with limit 5 is asked
        // for.
        go.setPage(tabPage[status]);
        go.setLimit(pagesize);

        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
        String jsoninfo = gson.toJson(go);
        AppPreferences appPreferences = new AppPreferences(context);
        String token = appPreferences.getString("access_token", "");
        entity.addHeader("Authorization", "bearer " + token);
        entity.setAsJsonContent(true);
        entity.setBodyContent(jsoninfo);
        NetUtil.postData(entity, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    Type type = new TypeToken<PageResult<GoodsOrder>>() {
                    }.getType();
                    PageResult<GoodsOrder> results = gson.fromJson(result, type);

                    // Only a non-empty page moves the counter. If page 2 returns 3 orders, the
                    // counter becomes 3 and a five-order list grows to 8.
                    if (results != null && results.getData() != null && results.getData().size() > 0) {
                        tabPage[status]++;
                        // Each case appends to the tab's list and notifies its adapter so the new
                        // rows appear.
                        switch (status) {
                            case 0:
                                if (results.getData() != null && results.getData().size() > 0) {
                                    list0.addAll(results.getData());
                                    adapter0.notifyDataSetChanged();
                                }
                                break;
                            case 1:
                                if (results.getData() != null && results.getData().size() > 0) {
                                    list1.addAll(results.getData());
                                    adapter1.notifyDataSetChanged();
                                }
                                break;
                            case 2:
                                if (results.getData() != null && results.getData().size() > 0) {
                                    list2.addAll(results.getData());
                                    adapter2.notifyDataSetChanged();
                                }
                                break;
                            case 3:
                                if (results.getData() != null && results.getData().size() > 0) {
                                    list3.addAll(results.getData());
                                    adapter3.notifyDataSetChanged();
                                }
                                break;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Same Unauthorized handling as initList: clear preferences, open login and exit.
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences ap = new AppPreferences(context);
                    ap.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // Marks the tab so its next load-more asks for the same page again instead of
                    // ending. The adapter is picked by tab index, any index past 2 taking
                    // adapter3.
                    loadMoreFailed[status] = true;
                    (status == 0 ? adapter0 : status == 1 ? adapter1 : status == 2 ? adapter2 : adapter3).loadMoreFail();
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
     * Four tab pages with fixed positions 0 to 3, matching the order of the tabs. SIZE gives the
     * pager count and the length of the per-tab arrays.
     */
    public enum ContentPage {
        Item1(0), Item2(1), Item3(2), Item4(3);

        public static final int SIZE = 4;
        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        /**
         * Turns a pager position back into its page, returning Item1 for any position outside 0 to
         * 3.
         */
        public static ContentPage getPage(int position) {
            switch (position) {
                case 0:
                    return Item1;
                case 1:
                    return Item2;
                case 2:
                    return Item3;
                case 3:
                    return Item4;
            }
            return Item1;
        }

        /**
         * Position of this page in the pager, also the index into tabPage and loadMoreFailed.
         */
        public int getPosition() {
            return position;
        }
    }
}
