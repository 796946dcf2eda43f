/*
 * Lists the driver's orders in four tabs, one per order state, each tab being an OrderPage with
 * its own list, adapter, page counter and pull-to-refresh. The pager builds each OrderPage the
 * first time its position is shown and keeps it in pages, and building a page starts its first
 * load. One location fix at creation sets mLatLng, which later pages pass to their adapters. An
 * EventBus MyOrderEvent reloads every page built so far, and a tapped row or row button opens the
 * screen chosen by the order's state. Paging in each tab works the same way: a fresh load restarts
 * at page 1, and each non-empty page advances the counter.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.MyOrderEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.order.DriverAlreadyPayActivity;
import com.bririvik.ayd.activity.order.DriverCancelAndStartActivity;
import com.bririvik.ayd.activity.order.DriverProcessActivity;
import com.bririvik.ayd.activity.order.DriverWaitPayActivity;
import com.bririvik.ayd.adaptor.DriverOrderAdapter;
import com.bririvik.ayd.adaptor.MainOrderAdapter;
import com.bririvik.ayd.base.BaseFragment;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The driver's accepted orders (已接运单), hosted by MyOrderActivity: one tab per order state, the
 * counterpart of OwnersOrderFragment. A row opens the screen for its state. Any MyOrderEvent
 * reloads every tab.
 */
public class MyOrderFragment extends BaseFragment {

    /** Tab titles and the order_state each tab asks for. */
    private static final String[] TITLES = {"待执行", "执行中", "待付款", "已完成"};
    /**
     * STATES runs parallel to TITLES: pager position i shows TITLES[i] and requests order_state
     * STATES[i], so both arrays must keep the same length and order.
     */
    private static final int[] STATES = {3, 4, 5, 6};

    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;

    Context context;
    /**
     * The "tabid" argument chooses the tab shown first; without arguments it stays 0, the first
     * tab.
     */
    int tabId;
    /**
     * One page size of 5 serves all tabs.
     */
    int pagesize = 5;
    /**
     * Filled lazily by instantiateItem. An entry is never cleared, so a tab that scrolls out and
     * back reuses its view and rows instead of loading again.
     */
    private final OrderPage[] pages = new OrderPage[STATES.length];
    /** Updated by the first location fix; only used for the distance the adapter stores on each row. */
    LatLng mLatLng = new LatLng(0, 0);
    AMapLocationClient mLocationClient;

    public static float round(float value, int scale) {
        return DriverCancelAndStartActivity.round(value, scale);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabId = getArguments().getInt("tabid", 0);
        }
    }

    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myordermain, null);
        ButterKnife.bind(this, view);
        // The location request starts before the pager is set up, and the fix arrives later
        // through the listener. Pages built before the fix pass (0, 0) to their adapter.
        startLocation();
        initTabAndPager();
        // The guard keeps a second onCreateView from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            // The location client is created in onCreateView, but the null check still covers a
            // fragment destroyed before its view was built.
            mLocationClient.onDestroy();
        }
    }

    private void startLocation() {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (location != null && location.getErrorCode() == 0) {
                    mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                }
            }
        });
        mLocationClient.startLocation();
    }

    private void initTabAndPager() {
        mContentViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return STATES.length;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Building an OrderPage inflates its layout and fires its first request, so each
                // tab loads the first time it is instantiated, not when the fragment opens.
                if (pages[position] == null) {
                    pages[position] = new OrderPage(STATES[position]);
                }
                // The same rootView is added back each time. destroyItem only detaches it from the
                // container, so re-adding does not find it attached to another parent.
                View view = pages[position].rootView;
                container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page object the pager tracks is the root view itself, which is what
                // instantiateItem returns.
                return view == object;
            }
        });
        // The initial tab is set on the pager; setupWithViewPager below then follows the pager's
        // current item.
        mContentViewPager.setCurrentItem(tabId, true);
        mTabSegment.setHasIndicator(true);
        mTabSegment.setIndicatorPosition(false);
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        // Tabs are added in TITLES order, the same order as STATES, so tab i and pager page i
        // stand for the same state.
        for (String title : TITLES) {
            mTabSegment.addTab(new QMUITabSegment.Tab(title));
        }
        // The false argument keeps the tabs added above instead of taking titles from the pager
        // adapter, which defines none.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(MyOrderEvent event) {
        // Only pages already built are reloaded. A tab not yet built loads fresh when it is first
        // shown anyway.
        for (OrderPage page : pages) {
            if (page != null) {
                page.load(true);
            }
        }
    }

    /**
     * Opens the screen that belongs to the order's current state.
     */
    private void openOrder(PlaceOrder order) {
        Class<?> target;
        // nullToEmpty keeps a null state out of the switch. State "7" shares the wait-pay screen
        // with "5", and any state not listed opens nothing.
        switch (Strings.nullToEmpty(order.getOrder_state())) {
            case "3":
                target = DriverCancelAndStartActivity.class;
                break;
            case "4":
                target = DriverProcessActivity.class;
                break;
            case "5":
            case "7":
                target = DriverWaitPayActivity.class;
                break;
            case "6":
                target = DriverAlreadyPayActivity.class;
                break;
            default:
                return;
        }
        startActivity(new Intent(getActivity(), target).putExtra("order", order));
    }

    /**
     * One tab: a list_order page with its own list, adapter and paging.
     */
    private class OrderPage {
        /**
         * The order_state this tab sends to selectOrders and hands to its adapter.
         */
        final int orderState;
        final View rootView;
        final QMUIEmptyView emptyView;
        final QMUIPullRefreshLayout pullRefreshLayout;
        final List<PlaceOrder> list = new ArrayList<>();
        final DriverOrderAdapter adapter;
        /**
         * The next page this tab will request; each OrderPage keeps its own, so paging in one tab
         * does not move another.
         */
        int page = 1;

        OrderPage(int orderState) {
            this.orderState = orderState;
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.list_order, null);
            emptyView = rootView.findViewById(R.id.emptyView);
            pullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
            RecyclerView listView = rootView.findViewById(R.id.listview);
            listView.setLayoutManager(new LinearLayoutManager(context));
            // The adapter gets mLatLng as it is at build time, so a later fix does not change the
            // position already handed to this tab's adapter.
            adapter = new DriverOrderAdapter(R.layout.item_order_cancel, list, mLatLng, orderState);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter a, View view, int position) {
                    openOrder(list.get(position));
                }
            });
            // Both the row's button and the row itself lead to openOrder, so they open the same
            // screen.
            adapter.setOnBtnClickListener(new MainOrderAdapter.BtnClickListener() {
                @Override
                public void onBtnClick(PlaceOrder item) {
                    openOrder(item);
                }
            });
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    load(false);
                }
            }, listView);
            listView.setAdapter(adapter);
            pullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
                @Override
                public void onMoveTarget(int offset) {

                }

                @Override
                public void onMoveRefreshView(int offset) {

                }

                @Override
                public void onRefresh() {
                    load(true);
                    // The refresh indicator is closed right after the request is posted, not when
                    // it returns.
                    pullRefreshLayout.finishRefresh();
                }
            });
            // The constructor ends with the first load, after the adapter and listeners exist, so
            // the callback always has an adapter to notify.
            load(true);
        }

        /**
         * Asks selectOrders for this tab's state; a fresh load restarts from page 1.
         */
        void load(final boolean fresh) {
            if (fresh) {
                page = 1;
            }
            PlaceOrder order = new PlaceOrder();
            // The state goes to the server as a string, for example "5" for the third tab.
            order.setOrder_state(String.valueOf(orderState));
            order.setPage(page);
            order.setLimit(pagesize);
            RequestParams params = new RequestParams("https://api.ordersapp.example/api-order/appOrder/selectOrders");
            params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
            params.setAsJsonContent(true);
            params.setBodyContent(new Gson().toJson(order));
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A null or empty response changes nothing: the list, the paging and the
                    // load-more state all stay as they were.
                    if (Strings.isNullOrEmpty(result)) {
                        return;
                    }
                    PageResult<PlaceOrder> pr = new Gson().fromJson(result, new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType());
                    // A null parse result or null data counts as an empty page below.
                    List<PlaceOrder> data = pr == null ? null : pr.getData();
                    if (fresh) {
                        list.clear();
                    }
                    // Example: the first fresh load returns 5 orders, so page becomes 2. A
                    // load-more that returns none calls loadMoreEnd, and later scrolling stops
                    // requesting until a fresh load.
                    if (data != null && data.size() > 0) {
                        list.addAll(data);
                        page++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                    adapter.notifyDataSetChanged();
                    if (list.isEmpty()) {
                        // With no orders the pull layout is hidden, so pull-to-refresh is
                        // unavailable. Tapping the empty view becomes the way to retry with a
                        // fresh load.
                        pullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                load(true);
                            }
                        });
                    } else {
                        // As soon as rows exist, the list and pull-to-refresh come back.
                        pullRefreshLayout.setVisibility(View.VISIBLE);
                        emptyView.hide();
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Every error marks load-more as failed, before the check for an expired
                    // login.
                    adapter.loadMoreFail();
                    // An "Unauthorized" error clears all stored preferences, opens LoginActivity
                    // and exits the application, the same handling as the other order lists.
                    if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        context.startActivity(new Intent(context, LoginActivity.class));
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
}
