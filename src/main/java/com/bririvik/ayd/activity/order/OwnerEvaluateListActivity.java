/*
 * Shows two paged lists of judgements in a two-tab ViewPager, both fetched from the same order
 * endpoint: tab 0 requests type "owner" and tab 1 requests type "driver". The pager adapter
 * inflates each tab's view the first time it is needed through getPageView, which calls initList0
 * or initList1 once for that page. initListN resets its page counter, builds an adapter and
 * fetches page 1. The adapter's load-more callback then calls refreshListN to append later pages,
 * while pull-to-refresh and taps on the empty view restart from initListN. Fields ending in 0
 * belong to the first tab and fields ending in 1 to the second.
 */
package com.bririvik.ayd.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.JudgeAdapter;
import com.bririvik.ayd.model.Judge;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OwnerEvaluateListActivity extends BaseActivity {
    View rootView;
    Context context;
    List<Judge> list0;//车主评价
    List<Judge> list1;//司机评价
    JudgeAdapter judgeAdapter0;
    JudgeAdapter judgeAdapter1;
    User userInfo;
    /**
     * Next page number to request for tab 0. It starts at 1, is set back to 1 by initList0 and
     * goes up by one after each response that holds items. After page 1 returns, it is 2, so the
     * first load-more asks for page 2.
     */
    int page0 = 1;
    /**
     * Sent as the "limit" body parameter on every tab-0 request.
     */
    int pageSize0 = 5;
    /**
     * Set true when a tab-0 load-more request fails. While it is true, the load-more check skips
     * loadMoreEnd and retries the request.
     */
    boolean loadMoreErr0;
    int page1 = 1;
    int pageSize1 = 5;
    boolean loadMoreErr1;
    QMUITipDialog tipDialog;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    /**
     * Identifies the two pager pages. position is the pager index used for setCurrentItem and for
     * the mPageMap keys.
     */
    public enum ContentPage {
        Item1(0),
        Item2(1);

        /**
         * Returned by the pager adapter's getCount. It has to agree with the two constants and the
         * two tabs added in initTabAndPager.
         */
        public static final int SIZE = 2;
        private final int position;
        ContentPage(int pos) {
            this.position = pos;
        }
        /**
         * Any index other than 1, including out-of-range ones, falls through the default branch to
         * Item1.
         */
        public static ContentPage getPage(int position) {
            switch (position) {
                case 0:
                default:
                    return Item1;
                case 1:
                    return Item2;
            }
        }
        public int getPosition() {
            return position;
        }
    }

    /**
     * Caches each page's inflated view. destroyItem only detaches a view, so returning to a page
     * re-adds the same view without fetching its list again.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Page shown first; initTabAndPager scrolls the pager to its position, which is 0.
     */
    private ContentPage mDestPage = ContentPage.Item1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_evaluate_list);
        MyApplication.getInstance().addActivity(this);
        // Must run before initTabAndPager and initTopBar, because both use the bound
        // mContentViewPager, mTabSegment and mTopBar.
        ButterKnife.bind(this);
        // Both lists exist before any page is built, because initView0 and initView1 hand them
        // straight to new adapters.
        list0 = new ArrayList<>();
        list1 = new ArrayList<>();
        context = this;
        initTabAndPager();
        initTopBar();
        AppPreferences appPreferences = new AppPreferences(context);
        String userInfoStr = appPreferences.getString("user_info","");
        // When no user info is stored, userInfo stays null, and that null is what each
        // JudgeAdapter receives.
        if(!Strings.isNullOrEmpty(userInfoStr))
        {
            userInfo = GsonUtils.json2Obj(userInfoStr,User.class);
        }

    }


    private void initTopBar() {
        mTopBar.setBackgroundResource(R.color.app_color_theme_2);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // The back button closes the screen with a slide-out-to-the-right animation.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Puts 80 px of top padding on both the title view and the bar, so they sit below the
        // status bar that was just made translucent.
        mTopBar.setTitle("评价").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    private void initTabAndPager() {
        mContentViewPager.setAdapter(mPagerAdapter);
        // With mDestPage left at Item1, this selects index 0.
        mContentViewPager.setCurrentItem(mDestPage.getPosition(), true);

        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        mTabSegment.addTab(new QMUITabSegment.Tab("我的评价"));
        mTabSegment.addTab(new QMUITabSegment.Tab("司机评价"));
        // false keeps the tab titles added above instead of taking titles from the pager adapter.
        // Tab order must match the ContentPage positions.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        // Selecting or reselecting a tab hides that tab's sign-count badge.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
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
     * Each page's view also serves as its key object, which is why isViewFromObject compares by
     * identity.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getCount() {
            return ContentPage.SIZE;

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds the page, or reuses the cached one, and attaches it full-size to the pager.
            ContentPage page = ContentPage.getPage(position);
            View pageView = getPageView(page);
            container.addView(pageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return pageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    };
    /**
     * Returns the cached view for a page. On the first call for a page it inflates list_order,
     * starts that page's first load and caches the view. The shared rootView field holds whichever
     * page was asked for last.
     */
    private View getPageView(ContentPage page) {

        rootView = mPageMap.get(page);
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.list_order, null);
            if(page==ContentPage.Item1){
                initList0(rootView);
            }
            else if(page==ContentPage.Item2){
                initList1(rootView);
            }

            mPageMap.put(page, rootView);
        }

        return rootView;
    }
    /**
     * Loads tab 0 from page 1 and replaces its contents. On a response with items, list0 becomes
     * the new data, page0 becomes 2 and a fresh adapter is built over it. A null, empty or
     * unparsable page shows the empty view instead. A null or empty response string changes
     * nothing.
     */
    private void initList0(View rootView)
    {
        page0=1;
        final Gson gson = new Gson();
        String url = "https://api.backend.example/api-order/appWorkJudge/getWorkJudgeList";
        RequestParams params = new RequestParams(url);
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout)  rootView.findViewById(R.id.pull_to_refresh);
        // Gives the RecyclerView an adapter over the current list0 before the request returns. On
        // a pull-to-refresh this keeps the old items visible while loading.
        initView0(rootView);
        AppPreferences ap=new AppPreferences(context);
        String access_token=ap.getString("access_token","");
        // The token comes from stored preferences. When none is stored, the header is still sent
        // with an empty token.
        params.addHeader("Authorization","bearer "+access_token);
        params.addBodyParameter("type", "owner");
        params.addBodyParameter("page", page0+"");
        params.addBodyParameter("limit", pageSize0+"");

        // Sends the added body parameters as a JSON body rather than as form fields.
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (Strings.isNullOrEmpty(result)) { // 判断该字符串是否为 null 或空字符串 ""。

                } else {
                    Type listType = new TypeToken<PageResult<Judge>>(){}.getType();
                    PageResult<Judge> pageResult=gson.fromJson(result,listType);

                    if(pageResult!=null){
                        // Replaces list0 with a new list instead of appending to it. The adapter
                        // built at the start still holds the old list, so initView0 is called
                        // again below to attach a new adapter.
                        list0 = pageResult.getData();

                        if(list0!=null&&list0.size()>0){
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // With items on page 1, page0 becomes 2, so the next refreshList0 asks
                            // for page 2.
                            page0++;
                            initView0(rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        else{
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            // Shows the empty view with no title or detail. Tapping it reruns
                            // initList0 from page 1.
                            emptyView.show("","");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList0(rootView);
                                }
                            });
                        }
                    }
                    else{
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.show("","");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initList0(rootView);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An "Unauthorized" message wipes every stored preference, including the token
                // and "user_info", opens the login screen and exits the app. Other errors show
                // the empty view, which reloads page 1 when tapped.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){//权限失效，重新登录
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences ap = new AppPreferences(context);
                    ap.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
                }
                else{
                    mPullRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.show("","");
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initList0(rootView);
                        }
                    });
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
     * Creates a new tab-0 adapter over whatever list0 currently holds. It also wires the adapter's
     * load-more callback and the pull-to-refresh handler. It runs on every initList0 call and
     * again after a successful first load.
     */
    private void initView0(View rootView)
    {
        final RecyclerView mListView = (RecyclerView)rootView.findViewById(R.id.listview);
        judgeAdapter0 = new JudgeAdapter(R.layout.item_judge, list0, userInfo,0);
        judgeAdapter0.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        judgeAdapter0.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Adapter data size recorded just after the last load-more request was sent, before
            // that request's items arrive.
            boolean isErr;
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked one second after the list asks for more. For example, with 5
                        // items: the counter is 0, so a request goes out and the counter becomes
                        // 5; the reply adds 5 (10 items); the next check sends page 3 and records
                        // 10. When a reply adds nothing, the size stays 10, 10 >= 10 holds and
                        // loading ends.
                        if (!loadMoreErr0 && mCurrentCounter >= list0.size()) {
                            judgeAdapter0.loadMoreEnd();//数据全部加载完毕
                        } else {
                            if (isErr) {
                                isErr = true;
                                judgeAdapter0.loadMoreFail();//数据加载失败
                            } else {
                                // Clears the failure flag before retrying; refreshList0 sets it
                                // again if that request also fails.
                                loadMoreErr0 = false;
                                refreshList0();
                                mCurrentCounter = judgeAdapter0.getData().size();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        // Makes default item layout params full width and wrap-content height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        mListView.setAdapter(judgeAdapter0);

        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {
            }

            @Override
            public void onRefresh() {
                // After a 1 s delay, the list reloads from page 1. finishRefresh runs straight
                // after starting the request, not when the response arrives.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList0(rootView);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

        });
    }
    /**
     * Fetches tab 0's page page0 and appends any returned items to list0, the same list the
     * adapter shows. page0 advances only when items arrive, so an empty page is not skipped past.
     */
    private void refreshList0()
    {
        String url = "https://api.backend.example/api-order/appWorkJudge/getWorkJudgeList";
        RequestParams params = new RequestParams(url);
        AppPreferences ap=new AppPreferences(context);
        String access_token=ap.getString("access_token","");
        params.addHeader("Authorization","bearer "+access_token);
        params.addBodyParameter("type", "owner");
        params.addBodyParameter("page", page0+"");
        params.addBodyParameter("limit", pageSize0+"");

        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {


                final Gson gson = new Gson();
                if (Strings.isNullOrEmpty(result)) { // 判断该字符串是否为 null 或空字符串 ""。

                } else {
                    Type listType = new TypeToken<PageResult<Judge>>(){}.getType();
                    PageResult<Judge> pageResult=gson.fromJson(result,listType);

                    if(pageResult!=null) {
                        List<Judge> list = pageResult.getData();

                        if (list != null && list.size() > 0) {
                            list0.addAll(list);
                            judgeAdapter0.notifyDataSetChanged();
                            page0++;
                        }
                    }
                }

                // Runs on every successful response, empty ones included. This lets the next
                // load-more check end loading once the list stops growing.
                judgeAdapter0.loadMoreComplete();//单次请求数据结束
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Flags the failure so the next load-more request retries the same page0 instead
                // of ending the list.
                loadMoreErr0 = true;
                judgeAdapter0.loadMoreFail();//数据加载失败
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){//权限失效，重新登录
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences ap = new AppPreferences(context);
                    ap.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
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
     * Same flow as initList0, but for tab 1: it requests type "driver" and uses list1, page1,
     * pageSize1 and judgeAdapter1.
     */
    private void initList1(View rootView)
    {
        page1=1;
        final Gson gson = new Gson();
        String url = "https://api.backend.example/api-order/appWorkJudge/getWorkJudgeList";
        RequestParams params = new RequestParams(url);
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout)  rootView.findViewById(R.id.pull_to_refresh);
        initView1(rootView);
        AppPreferences ap=new AppPreferences(context);
        String access_token=ap.getString("access_token","");
        params.addHeader("Authorization","bearer "+access_token);
        params.addBodyParameter("type", "driver");
        params.addBodyParameter("page", page1+"");
        params.addBodyParameter("limit", pageSize1+"");

        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Logs the raw response at error level under a fixed tag.
                Log.e("resultJudge1==>",String.valueOf(result));
                if (Strings.isNullOrEmpty(result)) { // 判断该字符串是否为 null 或空字符串 ""。

                } else {
                    Log.e("Judge1==>",result.toString());
                    Type listType = new TypeToken<PageResult<Judge>>(){}.getType();
                    PageResult<Judge> pageResult=gson.fromJson(result,listType);

                    if(pageResult!=null){
                        // Replaces list1 rather than appending to it, so initView1 is called below
                        // to give the RecyclerView an adapter over the new list.
                        list1 = pageResult.getData();

                        if(list1!=null&&list1.size()>0){
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // page1 becomes 2, so the first refreshList1 asks for page 2.
                            page1++;
                            initView1(rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        }
                        else{
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.show("","");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList1(rootView);
                                }
                            });
                        }
                    }
                    else{
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.show("","");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initList1(rootView);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Logs the error before the Unauthorized check.
                Log.e("ex1==>",ex.toString());
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){//权限失效，重新登录
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences ap = new AppPreferences(context);
                    ap.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
                }
                else{
                    mPullRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.show("","");
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initList1(rootView);
                        }
                    });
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
     * Tab-1 counterpart of initView0. Each call builds a new judgeAdapter1 over list1, passing 1
     * as the last constructor argument where tab 0 passes 0.
     */
    private void initView1(View rootView)
    {
        final RecyclerView mListView = (RecyclerView)rootView.findViewById(R.id.listview);
        judgeAdapter1 = new JudgeAdapter(R.layout.item_judge, list1, userInfo,1);
        judgeAdapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        judgeAdapter1.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr;
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Same end rule as tab 0: loading ends once no request is pending after a
                        // failure and the list has not grown since the last request was sent.
                        if (!loadMoreErr1 && mCurrentCounter >= list1.size()) {
                            judgeAdapter1.loadMoreEnd();//数据全部加载完毕
                        } else {
                            if (isErr) {
                                isErr = true;
                                judgeAdapter1.loadMoreFail();//数据加载失败
                            } else {
                                // Cleared before the retry; refreshList1 sets it again on failure.
                                loadMoreErr1 = false;
                                refreshList1();
                                mCurrentCounter = judgeAdapter1.getData().size();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        mListView.setAdapter(judgeAdapter1);

        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {
            }

            @Override
            public void onRefresh() {
                // Restarts tab 1 from page 1 after a 1 s delay, ending the refresh indicator
                // without waiting for the response.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList1(rootView);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

        });
    }
    /**
     * Tab-1 counterpart of refreshList0. It appends a "driver" page to list1 and advances page1
     * only when items arrive.
     */
    private void refreshList1()
    {
        RequestParams params = new RequestParams("https://api.backend.example/api-order/appWorkJudge/getWorkJudgeList");
        AppPreferences ap=new AppPreferences(context);
        String access_token=ap.getString("access_token","");
        params.addHeader("Authorization","bearer "+access_token);
        params.addBodyParameter("type", "driver");
        params.addBodyParameter("page", page1+"");
        params.addBodyParameter("limit", pageSize1+"");

        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                final Gson gson = new Gson();
                if (Strings.isNullOrEmpty(result)) { // 判断该字符串是否为 null 或空字符串 ""。

                } else {
                    Type listType = new TypeToken<PageResult<Judge>>(){}.getType();
                    PageResult<Judge> pageResult=gson.fromJson(result,listType);

                    if(pageResult!=null) {
                        List<Judge> list = pageResult.getData();

                        if (list != null && list.size() > 0) {
                            list1.addAll(list);
                            judgeAdapter1.notifyDataSetChanged();
                            page1++;
                        }
                    }
                }

                // Runs after empty pages too, so the next load-more check can end the list.
                judgeAdapter1.loadMoreComplete();//单次请求数据结束
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the failure so the next load-more retries instead of ending.
                loadMoreErr1 = true;
                judgeAdapter1.loadMoreFail();//数据加载失败
                Log.e("ex1==>",ex.toString());
                // An Unauthorized failure also clears stored preferences, opens the login screen
                // and exits the app.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){//权限失效，重新登录
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences ap = new AppPreferences(context);
                    ap.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                    MyApplication.getInstance().exit();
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
