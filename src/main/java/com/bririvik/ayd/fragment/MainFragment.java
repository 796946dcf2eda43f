/*
 * Shows the paged list of open orders from the getMatchOrders endpoint in a pull-to-refresh
 * RecyclerView whose row adapter depends on the stored user's role. onCreateView reads the user,
 * builds the adapter over the shared list, starts a single location fix for drivers only and runs
 * the first load. load posts a page request, and its callback appends rows to the list, advances
 * the page counter and tells the adapter whether more pages remain. When a driver's location fix
 * arrives, setAdapter builds a new adapter from that position over the same list. Row clicks and
 * button clicks both go to open, which picks the screen to start.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.order.DriverCancelAndStartActivity;
import com.bririvik.ayd.activity.order.DriverOrderMatchActivity;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.adaptor.MainOrderAdapter;
import com.bririvik.ayd.adaptor.MainOwnerAdapter;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The open relief-driver orders (替班, getMatchOrders) of the info hall. Drivers see the distance
 * to each car (MainOrderAdapter) and open DriverOrderMatchActivity to grab an order; owners see
 * the same list without it (MainOwnerAdapter).
 */
public class MainFragment extends Fragment {

    /**
     * Set in onAttach; used for preferences, the layout manager and the location client before any
     * request is made.
     */
    Context context;
    User user;
    boolean isDriver;
    /**
     * The one list every adapter built by setAdapter reads from. It is final, so replacing the
     * adapter after a location fix keeps the rows already loaded.
     */
    final List<PlaceOrder> list = new ArrayList<>();
    /**
     * Reassigned by each setAdapter call; the load callbacks always report to whichever adapter is
     * current.
     */
    BaseQuickAdapter<PlaceOrder, ?> adapter;
    RecyclerView mListView;
    QMUIEmptyView emptyView;
    /**
     * The next page to request. A fresh load sets it back to 1, and it grows by one after each
     * non-empty page.
     */
    int page = 1;
    int pagesize = 10;
    AMapLocationClient mLocationClient;

    /**
     * Delegates to DriverCancelAndStartActivity.round with the same value and scale.
     */
    public static float round(float value, int scale) {
        return DriverCancelAndStartActivity.round(value, scale);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.list_order, container, false);
        // The user is parsed from the "user_info" preference. The null check on the next line
        // covers the case where no user is stored.
        user = GsonUtils.json2Obj(new AppPreferences(context).getString("user_info", ""), User.class);
        // isDriver is true only when a user was read and its roleId is "3"; otherwise the owner
        // adapter is used and no location is requested.
        isDriver = user != null && "3".equals(user.getRoleId());
        emptyView = rootView.findViewById(R.id.emptyView);
        mListView = rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        // Until a fix arrives, the driver adapter measures from (0, 0).
        setAdapter(new LatLng(0, 0));
        final QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        pullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // finishRefresh is called right after the request is posted, not in its callback,
                // so the pull indicator closes before the new page arrives.
                load(true);
                pullRefreshLayout.finishRefresh();
            }
        });
        if (isDriver) {
            // Only drivers need a position, because only MainOrderAdapter shows a distance; for
            // owners mLocationClient stays null.
            startLocation();
        }
        // The first page loads at once, without waiting for the location fix. A later fix only
        // rebuilds the adapter; it does not reload.
        load(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check is needed because owners never create a location client.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
    }

    /**
     * The driver's adapter measures the distance from the given position, so a location fix
     * rebuilds it.
     */
    private void setAdapter(LatLng latLng) {
        if (isDriver) {
            MainOrderAdapter driverAdapter = new MainOrderAdapter(R.layout.item_order, list, latLng);
            driverAdapter.setOnBtnClickListener(new MainOrderAdapter.BtnClickListener() {
                @Override
                public void onBtnClick(PlaceOrder item) {
                    open(item);
                }
            });
            adapter = driverAdapter;
        } else {
            MainOwnerAdapter ownerAdapter = new MainOwnerAdapter(R.layout.item_order, list);
            ownerAdapter.setOnBtnClickListener(new MainOwnerAdapter.BtnClickListener() {
                @Override
                public void onBtnClick(PlaceOrder item) {
                    open(item);
                }
            });
            adapter = ownerAdapter;
        }
        // position indexes straight into list, which the adapter shares, so the clicked row and
        // the PlaceOrder passed to open always match.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                open(list.get(position));
            }
        });
        // The adapter calls this when the user scrolls to the end; load(false) requests the stored
        // page number without clearing the list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, mListView);
        mListView.setAdapter(adapter);
    }

    private void startLocation() {
        mLocationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // A single fix: the listener fires once, and the adapter is rebuilt at most once per
        // location request.
        option.setOnceLocation(true);
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                // A fix with a non-zero error code is ignored and the distances stay measured from
                // (0, 0). The mListView check skips the rebuild if no list view is set.
                if (location != null && location.getErrorCode() == 0 && mListView != null) {
                    setAdapter(new LatLng(location.getLatitude(), location.getLongitude()));
                }
            }
        });
        mLocationClient.startLocation();
    }

    /**
     * Ad rows open the ad (the order id is the ad id); a driver opens the order to grab it.
     */
    private void open(PlaceOrder order) {
        // Rows whose extend is "ad" open the ad for any role. Other rows open the grab screen only
        // for drivers, so an owner's click on a normal order does nothing.
        if ("ad".equals(order.getExtend())) {
            Ad ad = new Ad();
            // The ad id is parsed from the order id as a decimal integer; for example, order_id
            // "42" opens the ad with id 42.
            ad.setId(Integer.valueOf(order.getOrder_id()));
            startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
        } else if (isDriver) {
            startActivity(new Intent(getActivity(), DriverOrderMatchActivity.class).putExtra("order", order));
        }
    }

    private void load(final boolean fresh) {
        // A fresh load (first show or pull-to-refresh) restarts at page 1. Load-more keeps the
        // current page.
        if (fresh) {
            page = 1;
        }
        // The request body carries only the paging fields, page and limit (10).
        PlaceOrder query = new PlaceOrder();
        query.setPage(page);
        query.setLimit(pagesize);
        RequestParams params = new RequestParams("https://api.service.example/api-order/appOrder/getMatchOrders");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(query));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // If the fragment's view is gone, the response is dropped, so no adapter or empty
                // view of a destroyed screen is touched.
                if (Strings.isNullOrEmpty(s) || getView() == null) {
                    return;
                }
                PageResult<PlaceOrder> result = new Gson().fromJson(s, new TypeToken<PageResult<PlaceOrder>>() {
                }.getType());
                if (fresh) {
                    // The list is cleared only when the fresh response arrives, so the old rows
                    // stay visible while the request runs.
                    list.clear();
                }
                // Example: the first load returns 10 rows, so page becomes 2 and loadMoreComplete
                // lets paging go on. When the next load(false) returns no rows, loadMoreEnd stops
                // further load-more calls until a fresh load.
                if (result != null && result.getData() != null && result.getData().size() > 0) {
                    list.addAll(result.getData());
                    page++;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
                // The empty view reflects the whole list, not the last page. A fresh load with no
                // data shows it; a final empty page after earlier rows does not.
                if (list.isEmpty()) {
                    emptyView.show("", "");
                } else {
                    emptyView.hide();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error whose message is "Unauthorized" clears every stored preference (token
                // and user alike), opens LoginActivity and exits the application.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else if (getView() != null) {
                    adapter.loadMoreFail();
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
