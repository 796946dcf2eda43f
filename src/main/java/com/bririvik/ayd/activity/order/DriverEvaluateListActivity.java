/*
 * Shows two paged lists of judge records fetched from the same endpoint, one per ViewPager tab:
 * the first is requested with type "driver", the second with type "owner". The pager adapter
 * builds pages lazily through getPageView, which caches each view and runs the matching init
 * method once. That init method loads page 1, and the list's load-more listener later calls the
 * matching refresh method for each following page. Each list keeps its own list, adapter and
 * next-page counter in activity fields that its init, view and refresh methods all read and
 * change. A failure whose message is "Unauthorized" clears the stored preferences and opens the
 * login screen.
 */
package com.bririvik.ayd.activity.order;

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

public class DriverEvaluateListActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    Context context;

    /**
     * Caches one inflated page per tab, so the pager reuses that view instead of inflating it
     * again and reloading its data.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();
    /**
     * Page selected when the pager is first set up; Item1 is position 0, the driver list.
     */
    private DriverEvaluateListActivity.ContentPage mDestPage = DriverEvaluateListActivity.ContentPage.Item1;

    /**
     * Both adapters are replaced each time initDriverView or initOwnerView runs, so code must go
     * through these fields rather than keep an older adapter.
     */
    JudgeAdapter driverAdapter;
    JudgeAdapter ownerAdapter;
    /**
     * Backing list handed to driverAdapter; a first-page load replaces it and later pages append
     * to it, so the adapter is rebuilt after each replacement.
     */
    List<Judge> driverList;
    List<Judge> ownerList;
    /**
     * Number of the next page to request; initDriverList resets it to 1 and each non-empty
     * response adds one, so after pages 1 and 2 return rows it holds 3.
     */
    int driverPage = 1;
    int ownerPage = 1;
    /**
     * Rows asked for per request, sent as the limit parameter.
     */
    int driverPageSize = 5;
    int ownerPageSize = 5;
    /**
     * Holds the view last returned by getPageView and is shared by both pages, so it reflects only
     * the most recent lookup.
     */
    View rootView;
    QMUITipDialog tipDialog;
    /**
     * Logged-in user parsed from preferences in onCreate; it stays null when nothing is stored,
     * and it is passed to each JudgeAdapter.
     */
    User userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_evaluate);
        // ButterKnife.bind must follow setContentView because it looks up the bound views in the
        // inflated layout.
        ButterKnife.bind(this);
        MyApplication.getInstance().addActivity(this);
        context = this;
        // Starting with empty lists gives the adapters built before the first response a non-null
        // list to show.
        driverList = new ArrayList<>();
        ownerList = new ArrayList<>();
        initTopBar();
        initTabAndPager();
        //获取用户信息
        AppPreferences tray = new AppPreferences(context);
        String userInfoStr = tray.getString("user_info", "");
        // When no user entry is stored, nothing is parsed and userInfo keeps its null value.
        if (!Strings.isNullOrEmpty(userInfoStr)) {
            userInfo = GsonUtils.json2Obj(userInfoStr, User.class);
        }
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.color.app_color_theme_2);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        //添加左侧返回按钮事件
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity finishes first, then the transition is overridden so the page
                // slides out to the right.
                DriverEvaluateListActivity.this.finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // A top padding of 80 pixels keeps the title below the status bar, which translucent()
        // lets content draw under.
        mTopBar.setTitle("评价").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ContentPage item = ContentPage.getPage(position);
            View page = getPageView(item);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; its instance stays cached in mPageMap, so the next
            // instantiateItem re-adds the same view without a new request.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as its key object, so an identity
            // comparison matches the two.
            return arg0 == arg1;
        }
    };

    /**
     * Returns the cached view for a page or, on first use, inflates list_order and starts its
     * first load; the request begins before instantiateItem attaches the view.
     */
    private View getPageView(ContentPage contentPage) {
        rootView = mPageMap.get(contentPage);
        if (rootView == null) {
            rootView = LayoutInflater.from(context).inflate(R.layout.list_order, null);
            if (contentPage == ContentPage.Item1) {
                initDriverList(rootView);
            } else if (contentPage == ContentPage.Item2) {
                initOwnerList(rootView);
            }
            mPageMap.put(contentPage, rootView);
        }
        return rootView;
    }

    private void initTabAndPager() {
        mContentViewPager.setAdapter(mPagerAdapter);
        // Selects position 0, Item1, with smooth scrolling.
        mContentViewPager.setCurrentItem(mDestPage.getPosition(), true);

        // 在TabSegment初始化前，先添加要切换的ViewPager
        // 这样，默认点亮的那个tab才会是对应于当前ViewPager的page
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        // Tab order must match the ContentPage positions: the first tab shows Item1, the driver
        // list, and the second shows Item2, the owner list.
        mTabSegment.addTab(new QMUITabSegment.Tab("我的评价"));
        mTabSegment.addTab(new QMUITabSegment.Tab("车主评价"));
        mTabSegment.setupWithViewPager(mContentViewPager, false/*不需要PagerAdapter的描述作为每个tab的title*/);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Clears any badge count on a tab once it is selected or selected again.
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

    //我的评价列表
    private void initDriverList(View rootView) {
        // Reset so that every call, whether from page creation, pull-to-refresh or a tap on the
        // empty view, starts again at page 1.
        driverPage = 1;
        Gson gsonDriver = new Gson();
        RequestParams requestParams = new RequestParams("https://api.app.example/api-order/appWorkJudge/getWorkJudgeList");
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        // Builds an adapter over the current driverList at once, so the list is wired before the
        // response; it is built again once new data arrives.
        initDriverView(rootView);

        // The access token is read on every request, so a token stored after a new login is used
        // without restarting the activity.
        String authorization = new AppPreferences(context).getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + authorization);
        // The value "driver" selects this tab's records; the owner list sends "owner" to the same
        // endpoint.
        requestParams.addBodyParameter("type", "driver");
        requestParams.addBodyParameter("page", driverPage + "");
        requestParams.addBodyParameter("limit", driverPageSize + "");
        // The body parameters are sent as one JSON object instead of form fields.
        requestParams.setAsJsonContent(true);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty response leaves the current views unchanged.
                if (!Strings.isNullOrEmpty(result)) {
                    Type listType = new TypeToken<PageResult<Judge>>() {
                    }.getType();
                    // The TypeToken keeps the generic Judge element type, so Gson builds Judge
                    // objects inside PageResult.
                    PageResult<Judge> pr = gsonDriver.fromJson(result, listType);
                    if (pr != null) {
                        // The server's page replaces driverList, so the adapter built earlier
                        // still points at the old list; initDriverView below rebuilds it over the
                        // new one.
                        driverList = pr.getData();
                        if (driverList != null && driverList.size() > 0) {
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // After page 1 arrives the counter becomes 2, the page the next
                            // load-more will request.
                            driverPage += 1;
                            initDriverView(rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            // 无数据时显示空界面
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            // An empty page hides the list and shows the empty view, and tapping
                            // it reloads from page 1.
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initDriverList(rootView);
                                }
                            });
                        }
                    } else {
                        // 无数据时显示空界面
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initDriverList(rootView);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // An error whose message is "Unauthorized" clears every stored preference,
                // including token and user info, opens LoginActivity and calls the application's
                // exit. Any other error shows the empty view, which reloads page 1 when tapped.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences tray = new AppPreferences(context);
                    tray.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    mPullRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.show("", "");
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initDriverList(rootView);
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
     * Creates a fresh JudgeAdapter over the current driverList, passing 0 as the last argument,
     * and wires the list's layout, load-more and pull-to-refresh; it runs both before and after
     * the first response.
     */
    private void initDriverView(View rootView) {
        final RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.listview);
        driverAdapter = new JudgeAdapter(R.layout.item_judge, driverList, userInfo, 0);
        driverAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (driverList != null) {
                    driverList.size();
                }
            }
        });
        // 加载更多事件
        driverAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // mCurrentCounter keeps its default of 0, so the check below ends loading only when
            // driverList is empty.
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                // Waits one second before deciding, then either ends loading or calls
                // refreshDriverList, which requests the page in driverPage.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 数据全部加载完毕
                        if (mCurrentCounter >= driverList.size()) {
                            driverAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                driverAdapter.loadMoreFail();
                            } else {
                                // 分页查询
                                refreshDriverList();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);


        // The default item params fill the list's width and wrap the content height, so each row
        // spans the list.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(driverAdapter);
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
                // After a one-second delay the list reloads from page 1; finishRefresh runs as
                // soon as the request is sent, not when its response arrives.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initDriverList(rootView);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    //加载下一页数据
    private void refreshDriverList() {
        // Sends the same request as initDriverList but with the current driverPage, which is 2 or
        // more when load-more calls this method.
        RequestParams requestParams = new RequestParams("https://api.app.example/api-order/appWorkJudge/getWorkJudgeList");
        String authorization = new AppPreferences(context).getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + authorization);
        requestParams.addBodyParameter("type", "driver");
        requestParams.addBodyParameter("page", driverPage + "");
        requestParams.addBodyParameter("limit", driverPageSize + "");
        requestParams.setAsJsonContent(true);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    Type listType = new TypeToken<PageResult<Judge>>() {
                    }.getType();
                    PageResult<Judge> pr = gson.fromJson(result, listType);
                    // Only a non-empty page is appended; for example, with rows on pages 1 and 2,
                    // an empty page 3 falls through to loadMoreEnd and driverPage stays at 3.
                    if (pr != null && pr.getData() != null && pr.getData().size() > 0) {
                        // Appending in place keeps the adapter's list reference valid, so
                        // notifyDataSetChanged is enough here without rebuilding the adapter.
                        driverList.addAll(pr.getData());
                        driverAdapter.notifyDataSetChanged();
                        driverPage += 1;
                        // loadMoreComplete lets the adapter ask for the next page again.
                        driverAdapter.loadMoreComplete();
                        return;
                    }
                }
                // Reached for a null or empty response or for a page without rows, and it marks
                // the list as fully loaded.
                driverAdapter.loadMoreEnd();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // The footer shows the failure before the auth check runs, so an Unauthorized
                // error also marks this load as failed.
                driverAdapter.loadMoreFail();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences tray = new AppPreferences(context);
                    tray.clear();
                    startActivity(new Intent(context, LoginActivity.class));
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

    //车主评价列表
    private void initOwnerList(View rootView) {
        // Owner counterpart of initDriverList, with the same endpoint and flow but the type
        // "owner" and the owner fields.
        ownerPage = 1;
        Gson gsonOwner = new Gson();
        RequestParams requestParams = new RequestParams("https://api.app.example/api-order/appWorkJudge/getWorkJudgeList");
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.pull_to_refresh);
        initOwnerView(rootView);

        String authorization = new AppPreferences(context).getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + authorization);
        requestParams.addBodyParameter("type", "owner");
        requestParams.addBodyParameter("page", ownerPage + "");
        requestParams.addBodyParameter("limit", ownerPageSize + "");
        requestParams.setAsJsonContent(true);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    Type listType = new TypeToken<PageResult<Judge>>() {
                    }.getType();
                    PageResult<Judge> pr = gsonOwner.fromJson(result, listType);
                    if (pr != null) {
                        ownerList = pr.getData();
                        if (ownerList != null && ownerList.size() > 0) {
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // After the first non-empty page, ownerPage becomes 2 for the next
                            // load-more.
                            ownerPage += 1;
                            initOwnerView(rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            // 无数据时显示空界面
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initOwnerList(rootView);
                                }
                            });
                        }
                    } else {
                        // 无数据时显示空界面
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initOwnerList(rootView);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // An Unauthorized message logs the user out as the driver list does; any other
                // error shows the empty view, which reloads page 1 when tapped.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences tray = new AppPreferences(context);
                    tray.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    mPullRefreshLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    emptyView.show("", "");
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initOwnerList(rootView);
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

    private void initOwnerView(View rootView) {
        final RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.listview);
        // Same setup as initDriverView, but it passes 1 as the adapter's last argument instead of
        // 0.
        ownerAdapter = new JudgeAdapter(R.layout.item_judge, ownerList, userInfo,1);
        ownerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        ownerAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // As in the driver list, mCurrentCounter stays 0, so loading ends only when ownerList
            // is empty.
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 数据全部加载完毕
                        if (mCurrentCounter >= ownerList.size()) {
                            ownerAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                ownerAdapter.loadMoreFail();
                            } else {
                                // 分页查询
                                refreshOwnerList();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);

        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(ownerAdapter);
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
                // Reloads page 1 after one second; finishRefresh runs once the request is sent.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initOwnerList(rootView);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Fetches the page in ownerPage and appends it to ownerList in place; a null or empty result
     * ends loading and leaves ownerPage unchanged.
     */
    private void refreshOwnerList() {
        RequestParams requestParams = new RequestParams("https://api.app.example/api-order/appWorkJudge/getWorkJudgeList");
        String authorization = new AppPreferences(context).getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + authorization);
        requestParams.addBodyParameter("type", "owner");
        requestParams.addBodyParameter("page", ownerPage + "");
        requestParams.addBodyParameter("limit", ownerPageSize + "");
        requestParams.setAsJsonContent(true);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    Type listType = new TypeToken<PageResult<Judge>>() {}.getType();
                    PageResult<Judge> pr = gson.fromJson(result, listType);
                    if (pr != null && pr.getData() != null && pr.getData().size() > 0) {
                        ownerList.addAll(pr.getData());
                        ownerAdapter.notifyDataSetChanged();
                        ownerPage += 1;
                        ownerAdapter.loadMoreComplete();
                        return;
                    }
                }
                ownerAdapter.loadMoreEnd();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // The failure is marked before the error is logged and before the auth check.
                ownerAdapter.loadMoreFail();
                Log.e("ex1==>",ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences tray = new AppPreferences(context);
                    tray.clear();
                    startActivity(new Intent(context, LoginActivity.class));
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
     * Maps the two pager positions to pages; SIZE must equal the number of constants and tabs,
     * because the pager adapter reports it as its count.
     */
    public enum ContentPage {

        Item1(0),
        Item2(1);
        public static final int SIZE = 2;
        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }

        /**
         * Any position other than 1 falls back to Item1, so an out-of-range index shows the driver
         * page instead of throwing.
         */
        public static ContentPage getPage(int position) {
            switch (position) {
                case 0:
                    return Item1;
                case 1:
                    return Item2;
                default:
                    return Item1;
            }
        }
    }

}
