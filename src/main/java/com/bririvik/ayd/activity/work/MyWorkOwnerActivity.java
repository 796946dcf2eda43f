/*
 * Lists work distributions in three swipeable tabs, each filled from the same paged POST endpoint
 * filtered by a range of states. The pager inflates a tab's page the first time it is asked for
 * and caches it in mPageMap. That first inflation sends initList, whose reply replaces the tab's
 * list and rebuilds its RecyclerView adapter through initUnstartView, initProcessView or
 * initFinishView. Reaching the bottom of a list calls refreshList, which appends the next page to
 * that same list, and pull-to-refresh calls initList again. The three tabs share the page counter,
 * the rootView field and the loadMoreFailed array, which is indexed by tab.
 */
package com.bririvik.ayd.activity.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.bririvik.ayd.Event.RefreshMyworkEvent;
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

public class MyWorkOwnerActivity extends AppCompatActivity {
    /**
     * These three views are filled by ButterKnife.bind in onCreate and are null until then, so
     * initTopBar and initTabAndPager may only run after the bind.
     */
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.tabSegment)
    QMUITabSegment tabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager contentViewPager;
    private Context context;
    /**
     * Holds each tab's inflated page. destroyItem only detaches a page from the pager, so when the
     * pager shows a tab again it re-adds the cached view and no new first-page request is sent.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Tab the pager opens on when tabId is 0. Item1 maps to position 0.
     */
    private ContentPage mDestPage = ContentPage.Item1;
    /**
     * Each list is replaced by its tab's initList reply and grown in place by refreshList. The
     * adapter built over a list shows appended rows once it is notified.
     */
    List<WorkDistribution> processingList;
    FastWorkListAdapter processadapter;

    List<WorkDistribution> unstartList;
    FastWorkListAdapter unstartadapter;

    List<WorkDistribution> finishedList;
    FastWorkListAdapter finishadapter;

    View rootView;
    /**
     * Sent as limit on every request, and the divisor in refreshList's page arithmetic.
     */
    int pagesize = 30;
    int page = 1;
    /**
     * Per tab, set when a load-more request fails, so the next load-more asks for the same page
     * again.
     */
    private final boolean[] loadMoreFailed = new boolean[ContentPage.SIZE];
    /**
     * When nonzero, initTabAndPager opens this position instead of mDestPage.
     */
    int tabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_work_owner);
        // Kept so that anonymous callbacks and listeners can reach the activity as a Context.
        this.context = this;
        // Empty lists until each tab's first reply replaces them.
        unstartList = new ArrayList<>();
        processingList = new ArrayList<>();
        finishedList = new ArrayList<>();
        // Must run before initTopBar and initTabAndPager, which use the bound views.
        ButterKnife.bind(this);

        initTopBar();
        initTabAndPager();
        // EventBus rejects a second registration of the same subscriber, so registration only
        // happens when the activity is not already registered.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means no RefreshMyworkEvent is delivered to this activity once it is
        // being destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);

        // A translucent status bar lets the top bar draw under it, which is why the bar and its
        // title get 80 px of top padding below.
        QMUIStatusBarHelper.translucent(this);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The slide-out transition is set right after finish so it applies to this
                // activity closing.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title's TextView, so these chained calls style the title itself.
        // The bar's own padding is set separately.
        topbar.setTitle("我的派工").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("我的派工").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * Delivered on the main thread. Any RefreshMyworkEvent closes this screen, whatever tab index
     * it carries.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshMyworkEvent e) {
        e.getTabIndex();
        finish();
    }

    /**
     * Loads the first page for tab tabindex into the given page view. tabindex picks the state
     * range: 0 asks for states 1 to 2, 1 asks for state 3 only, and 2 asks for states 4 to 5. Any
     * other value sends no range. index is only passed on to the retry.
     */
    private void initList(View rootView, int tabindex, int index) {
        // The page counter is one field shared by all three tabs. This resets it to 1 before the
        // first request, and each reply that parses moves it on. Load-more derives its page from
        // the tab's own row count instead.
        page = 1;
        // Same endpoint and body shape as refreshList. Only the way the page number is chosen
        // differs.
        RequestParams params = new RequestParams("https://api.app.example/api-order/appWork/getMyWorkDistribution");
        // The token comes from Tray preferences, or is an empty string if none is stored, and is
        // sent as a bearer Authorization header.
        String accecc_token = new AppPreferences(context).getString("access_token", "");
        params.addHeader("Authorization", "bearer " + accecc_token);
        params.setAsJsonContent(true);
        JSONObject json = new JSONObject();
        switch (tabindex) {
            case 0:
                json.put("maxstate", 2);
                json.put("minstate", 1);
                break;
            case 1:
                json.put("maxstate", 3);
                json.put("minstate", 3);
                break;
            case 2:
                json.put("maxstate", 5);
                json.put("minstate", 4);
                break;
            default:
                break;

        }
        json.put("limit", pagesize);
        json.put("page", page);
        params.setBodyContent(json.toJSONString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // A null or empty body changes nothing: the page counter, the list and the views
                // stay as they were.
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("123result222==>", result.toString());
                    // The TypeToken keeps the generic type, so getData yields WorkDistribution
                    // objects rather than maps.
                    PageResult<WorkDistribution> pageResult = gson.fromJson(result,
                            new TypeToken<PageResult<WorkDistribution>>() {
                            }.getType());
                    if (pageResult != null) {
                        page++;
                        // The reply replaces the tab's list field. The view and its adapter are
                        // built again from every reply. If the reply has no rows, no
                        // adapter is created and the tab shows only the empty view.
                        switch (tabindex) {
                            case 0:
                                unstartList = pageResult.getData();
                                if (unstartadapter != null) {
                                    initUnstartView(rootView, tabindex);
                                } else {
                                    initUnstartView(rootView, tabindex);
                                }
                                break;
                            case 1:
                                processingList = pageResult.getData();
                                if (processadapter != null) {
                                    initProcessView(rootView, tabindex);
                                } else {
                                    initProcessView(rootView, tabindex);
                                }
                                break;

                            case 2:
                                finishedList = pageResult.getData();
                                if (finishadapter != null) {
                                    initFinishView(rootView, tabindex);
                                } else {
                                    initFinishView(rootView, tabindex);
                                }
                                break;
                        }

                    }
                }

            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only an error whose message is exactly "Unauthorized" clears all stored
                // preferences, opens the login screen and exits the app.
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else if (((RecyclerView) rootView.findViewById(R.id.listview)).getAdapter() != null) {
                    ToastUtils.showShortToast(context, "加载失败");
                } else {
                    // With no adapter yet, the list area is hidden and the empty view shows a
                    // retry button.
                    QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
                    rootView.findViewById(R.id.pull_to_refresh).setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.show(false, "加载失败", null, "重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry repeats the same request with the same arguments, so page
                            // is reset to 1 again.
                            initList(rootView, tabindex, index);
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


    private void initTabAndPager() {
        // The adapter is set before setCurrentItem, so the chosen position exists when it is
        // selected.
        contentViewPager.setAdapter(mPagerAdapter);

        if (tabId != 0) {
            contentViewPager.setCurrentItem(tabId, false);
        } else {
            contentViewPager.setCurrentItem(mDestPage.getPosition(), false);

        }


        tabSegment.setHasIndicator(true);
        tabSegment.setIndicatorPosition(false);
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        // Tabs are added in pager order: not started, in progress, finished. These match positions
        // 0, 1 and 2, and initList's tabindex values.
        tabSegment.addTab(new QMUITabSegment.Tab(
                "未开始"
        ));
        tabSegment.addTab(new QMUITabSegment.Tab(
                "执行中"
        ));
        tabSegment.addTab(new QMUITabSegment.Tab(
                "已完成"
        ));
        // false keeps the three tabs added above instead of taking titles from the pager adapter.
        tabSegment.setupWithViewPager(contentViewPager, false);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab hides its sign-count badge.
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onTabUnselected(int index) {
                //没实现
            }

            @Override
            public void onTabReselected(int index) {
                tabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {
                //没实现
            }
        });


    }

    /**
     * Each page object is the page's view itself, so isViewFromObject is an identity check.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }

        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached. It stays in mPageMap and is reused by getPageView.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Positions outside 0 to 2 map to Item1.
            ContentPage page = ContentPage.getPage(position);
            View rootView = getPageView(page);

            container.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.
                    LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            return rootView;
        }
    };

    /**
     * 创建ViewPager内容页
     */
    private View getPageView(ContentPage item) {
        // Also overwrites the rootView field, so that field holds whichever page was last handed
        // to the pager, not necessarily the visible one.
        rootView =
                mPageMap.get(item);
        if (rootView == null) {
            // Inflated with no parent. instantiateItem supplies match-parent layout params when it
            // adds the view.
            rootView = LayoutInflater.from(this).inflate(R.layout.list_order, null);

            // Only a newly created page sends its tab's first request. The request is
            // asynchronous, so a blank page is returned now and filled when the reply arrives.
            if (item == ContentPage.Item1) {
                initList(rootView, 0, -1);
            } else if (item == ContentPage.Item2) {
                initList(rootView, 1, -1);
            } else if (item == ContentPage.Item3) {
                initList(rootView, 2, -1);
            }

            mPageMap.put(item, rootView);
        }

        return rootView;
    }

    /**
     * 未开始
     * 内容页的数据填充
     */
    private void initUnstartView(View rootView, int tabIndex) {
        // Rebuilds tab 0 from unstartList. A null or empty list hides the pull layout and shows a
        // blank empty view. Otherwise a new adapter over unstartList is attached, replacing any
        // earlier adapter and its listeners.
        RecyclerView mListView = rootView.findViewById(R.id.listview);
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
        if (unstartList == null || unstartList.size() == 0) {
            mPullRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.show("", "");
        } else {
            emptyView.setVisibility(View.GONE);
            mPullRefreshLayout.setVisibility(View.VISIBLE);
            // The overridden default params make each row fill the width and wrap its height.
            mListView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
            unstartadapter = new FastWorkListAdapter(R.layout.item_fastwork, unstartList, 4);
            unstartadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MyWorkOwnerActivity.this, WorkDetailForOwnerActivity.class);
                    // position indexes unstartList, which is the adapter's own data list. The
                    // detail screen also receives the tab index.
                    intent.putExtra("workDistribution", unstartList.get(position));
                    intent.putExtra("tabindex", tabIndex);
                    startActivity(intent);
                }
            });


            mListView.setAdapter(unstartadapter);
            unstartadapter.notifyDataSetChanged();

            unstartadapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                // The counter and error flag live in this listener, so each rebuilt adapter starts
                // counting again from 0.
                int mCurrentCounter = 0;
                boolean isErr = false;

                @Override
                public void onLoadMoreRequested() {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // mCurrentCounter starts at 0. After each request is sent it is set
                            // from the adapter's row count. refreshList answers asynchronously, so
                            // the count taken right after the call is the one from before the new
                            // page arrives. The 1000 ms delay only postpones this check. After a
                            // failed load the same page is requested again.
                            if (mCurrentCounter >= unstartList.size() && !loadMoreFailed[tabIndex]) {
                                unstartadapter.loadMoreEnd(); //数据全部加载完毕
                            } else {
                                loadMoreFailed[tabIndex] = false;
                                if (!isErr) {//成功获取更多数据
                                    refreshList(tabIndex, unstartList, unstartadapter);
                                    mCurrentCounter = unstartadapter.getData().size();
                                } else {
                                    isErr = true;
                                    unstartadapter.loadMoreFail();//加载失败
                                }
                            }
                        }
                    }, 1000);


                }
            }, mListView);//当list滑动到底部的时候，view的onLoadMoreRequested方法就会被调用，实现分页加载

            // Of the pull callbacks, only onRefresh acts. The move callbacks are left empty.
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

                            // finishRefresh runs as soon as the request is sent, so the spinner
                            // stops before the first page is reloaded.
                            initList(rootView, tabIndex, -1);
                            mPullRefreshLayout.finishRefresh();


                        }
                    }, 1000);
                }
            });
        }


    }

    /**
     * 执行中
     * 内容页的数据填充
     */
    private void initProcessView(View rootView, int tabIndex) {
        // Tab 1 counterpart of initUnstartView over processingList. It also wires the adapter's
        // button callback.
        RecyclerView mListView = rootView.findViewById(R.id.listview);
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
        if (processingList == null || processingList.size() == 0) {
            mPullRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.show("", "");


        } else {

            emptyView.setVisibility(View.GONE);
            mPullRefreshLayout.setVisibility(View.VISIBLE);
            mListView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
            processadapter = new FastWorkListAdapter(R.layout.item_fastwork, processingList, 4);
            processadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MyWorkOwnerActivity.this, WorkDetailForOwnerActivity.class);
                    intent.putExtra("workDistribution", processingList.get(position));
                    intent.putExtra("tabindex", tabIndex);
                    startActivity(intent);
                }
            });
            // Unique to this tab. The button opens the same detail screen, with the row the
            // adapter passes in.
            processadapter.setOnBtnClickListener(new FastWorkListAdapter.BtnClickListener() {
                @Override
                public void onBtnClick(WorkDistribution itemsBean) {
                    Intent intent = new Intent(MyWorkOwnerActivity.this, WorkDetailForOwnerActivity.class);
                    intent.putExtra("workDistribution", itemsBean);
                    intent.putExtra("tabindex", tabIndex);
                    startActivity(intent);
                }
            });


            mListView.setAdapter(processadapter);

            processadapter.notifyDataSetChanged();

            processadapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                int mCurrentCounter = 0;
                boolean isErr = false;

                @Override
                public void onLoadMoreRequested() {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example with a 30-row first page. The first call finds 0 < 30, asks
                            // for page 2 and sets the counter to 30. If 30 more rows arrive, the
                            // next call finds 30 < 60 and asks for page 3. If page 2 came back
                            // empty, the next call finds 30 >= 30 and ends loading.
                            if (mCurrentCounter >= processingList.size() && !loadMoreFailed[tabIndex]) {
                                processadapter.loadMoreEnd(); //数据全部加载完毕
                            } else {
                                loadMoreFailed[tabIndex] = false;
                                if (!isErr) {//成功获取更多数据
                                    refreshList(tabIndex, processingList, processadapter);
                                    mCurrentCounter = processadapter.getData().size();
                                } else {
                                    isErr = true;
                                    processadapter.loadMoreFail();//加载失败
                                }
                            }
                        }
                    }, 1000);


                }
            }, mListView);//当list滑动到底部的时候，view的onLoadMoreRequested方法就会被调用，实现分页加载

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

                            // Goes back to page 1 of tab 1 and replaces processingList with the
                            // reply.
                            initList(rootView, tabIndex, -1);
                            mPullRefreshLayout.finishRefresh();


                        }
                    }, 1000);
                }
            });
        }

    }

    /**
     * 已完成
     * 内容页的数据填充
     */
    private void initFinishView(View rootView, int tabIndex) {
        // Tab 2 counterpart of initUnstartView over finishedList, with no button callback.
        RecyclerView mListView = rootView.findViewById(R.id.listview);
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
        if (finishedList == null || finishedList.size() == 0) {
            mPullRefreshLayout.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.show("", "");
        } else {
            emptyView.setVisibility(View.GONE);
            mPullRefreshLayout.setVisibility(View.VISIBLE);
            mListView.setLayoutManager(new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
            finishadapter = new FastWorkListAdapter(R.layout.item_fastwork, finishedList, 4);
            finishadapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(MyWorkOwnerActivity.this, WorkDetailForOwnerActivity.class);
                    intent.putExtra("workDistribution", finishedList.get(position));
                    intent.putExtra("tabindex", tabIndex);
                    startActivity(intent);
                }
            });


            mListView.setAdapter(finishadapter);

            finishadapter.notifyDataSetChanged();

            finishadapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                int mCurrentCounter = 0;
                boolean isErr = false;

                @Override
                public void onLoadMoreRequested() {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Example: with 60 rows after a failed request, the counter 60 equals
                            // the size, but the set flag still sends the request. The flag is
                            // cleared first, and the page asked for is again (60+29)/30+1 = 3.
                            if (mCurrentCounter >= finishedList.size() && !loadMoreFailed[tabIndex]) {
                                finishadapter.loadMoreEnd(); //数据全部加载完毕
                            } else {
                                loadMoreFailed[tabIndex] = false;
                                if (!isErr) {//成功获取更多数据
                                    refreshList(tabIndex, finishedList, finishadapter);
                                    mCurrentCounter = finishadapter.getData().size();
                                } else {
                                    isErr = true;
                                    finishadapter.loadMoreFail();//加载失败
                                }
                            }
                        }
                    }, 1000);


                }
            }, mListView);//当list滑动到底部的时候，view的onLoadMoreRequested方法就会被调用，实现分页加载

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

                            // Goes back to page 1 of tab 2 and replaces finishedList with the
                            // reply.
                            initList(rootView, tabIndex, -1);
                            mPullRefreshLayout.finishRefresh();


                        }
                    }, 1000);
                }
            });
        }

    }


    /**
     * 刷新列表
     */
    private void refreshList(int tabIndex, List<WorkDistribution> lists, FastWorkListAdapter adapter) {
        // Fetches the next page for a tab and appends it to the given list, with the same state
        // bounds per tab as initList. It never clears the list, so load-more adds rows;
        // pull-to-refresh reloads through initList instead.
        RequestParams params = new RequestParams("https://api.app.example/api-order/appWork/getMyWorkDistribution");
        // Same state ranges per tab as initList. An unknown tabIndex sends no range.
        JSONObject json = new JSONObject();
        switch (tabIndex) {
            case 0:
                json.put("maxstate", 2);
                json.put("minstate", 1);
                break;
            case 1:
                json.put("maxstate", 3);
                json.put("minstate", 3);
                break;
            case 2:
                json.put("maxstate", 5);
                json.put("minstate", 4);
                break;
            default:
                break;
        }
        json.put("limit", pagesize);
        // The page is the count of pages already held, rounded up, plus one. With 30 rows:
        // (30+29)/30+1 = 2. With 31 rows: (31+29)/30+1 = 3, so a partly filled page counts as a
        // whole one.
        json.put("page", (lists.size() + pagesize - 1) / pagesize + 1);

        String data = json.toJSONString();
        // The token is read again for each request, so a newly stored token is picked up.
        String accecc_token = new AppPreferences(context).getString("access_token", "");
        params.addHeader("Authorization", "bearer " + accecc_token);
        params.setAsJsonContent(true);
        params.setBodyContent(data);


        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<WorkDistribution> pageResult = gson.fromJson(result,
                            new TypeToken<PageResult<WorkDistribution>>() {
                            }.getType());
                    if (pageResult != null) {
                        Log.e("123result1288==>", result.toString());
                        // A reply with no rows appends nothing and skips notify. onFinished still
                        // completes the load, and the next load-more sees the counter at the list
                        // size and ends.
                        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                            page++;
                            // lists is the adapter's data list, so addAll followed by
                            // notifyDataSetChanged shows the new rows in place.
                            lists.addAll(pageResult.getData());
                            adapter.notifyDataSetChanged();
                        }

                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error whose message is exactly "Unauthorized" clears all stored preferences,
                // the token included, starts the login screen and exits the whole app. Any other
                // failure is shown as a failed load-more and the list keeps its rows.
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // The flag is set before onFinished runs, which the xUtils callback calls
                    // after onError. That keeps onFinished from marking this load complete.
                    loadMoreFailed[tabIndex] = true;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFinished() {
                // After a success, or an empty reply, the load-more footer goes back to idle.
                // After a failure, the failed state shown by loadMoreFail is left in place.
                if (!loadMoreFailed[tabIndex]) {
                    adapter.loadMoreComplete();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });

    }

    /**
     * Maps pager positions to tab pages. getPage sends unknown positions to Item1.
     */
    public enum ContentPage {
        Item1(0),
        Item2(1),
        Item3(2);

        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        public static ContentPage getPage(int position) {
            switch (position) {
                case 1:
                    return Item2;
                case 2:
                    return Item3;
                case 0:
                default:
                    return Item1;
            }
        }

        public int getPosition() {
            return position;
        }

        /**
         * Equals the constant count. It is both the pager's page count and the size of
         * loadMoreFailed, so tab indexes 0 to 2 are valid for both.
         */
        public static final int SIZE = 3;

    }
}
