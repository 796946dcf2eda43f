/*
 * Shows a driver a paged list of work postings fetched from the order API, filtered by area and an
 * optional company-name keyword. On start it asks for location permission; the first location fix
 * is reverse-geocoded to a city. If that city is in the city list, it becomes the area filter
 * before the list is reloaded. initList resets to page 1 and rebuilds the adapter, while
 * refreshList appends the next page when the adapter asks for more. Both read the shared page,
 * choosePos and list fields. EventBus events from the area picker, a refresh request or a
 * permission grant also trigger a reload or start location.
 */
package com.bririvik.ayd.activity.work;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.AreaEvent;
import com.bririvik.ayd.Event.PerminissionEvent;
import com.bririvik.ayd.Event.RefreshDriverWorkEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.OwnerWorkAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.WorkDistribution;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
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

public class WorkListDriverActivity extends AppCompatActivity implements GeocodeSearch.OnGeocodeSearchListener {

    Context context;
    QMUIEmptyView emptyView;
    TextView areaText;
    ImageButton chooseBtn;
    EditText companyname;
    QMUITopBar topbar;
    RecyclerView mlistview;
    QMUIPullRefreshLayout mPullToRefresh;
    TextView searchWork;

    /**
     * Next page number to request. initList resets it to 1, and each non-empty response advances
     * it.
     */
    private int page = 1;
    /**
     * Sent as the limit in every request.
     */
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    private String placeText;
    private String placeCode;
    /**
     * Sent as the workplace filter. Empty means no area filter; the area picker or reverse
     * geocoding sets it.
     */
    private String choosePos = "";
    OwnerWorkAdapter ownerWorkAdapter;
    /**
     * Items on screen. initList replaces this list object and refreshList appends to it, and the
     * item click handler reads positions from it.
     */
    List<WorkDistribution> list;
    String city_start;
    String province_start;
    String coordinate_star;
    /**
     * City name from the last successful reverse geocode.
     */
    String mycity = "";
    /**
     * Becomes true after the first location callback, so the geocode or fallback load happens only
     * once; later fixes only update the stored coordinates.
     */
    boolean state = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list_owner);
        context = this;
        // Views must be bound before initTopBar and initList touch them.
        ButterKnife.bind(this);
        // The isRegistered check avoids EventBus rejecting a second registration of the same
        // subscriber.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initTopBar();
        list = new ArrayList<>();
        // With permission already held, location starts now. Otherwise permission is requested,
        // and startGps starts location once the grant event arrives.
        if (PerminissionHelper.isHasPermission(this, perminissions)) {
            //授权成功
            getGpsInfo();
        } else {
            PerminissionHelper.requestPermissionStringBy48Hour(this, this, perminissions);
        }
        // The list loads at once with the current filter (empty at first), and loads again once
        // geocoding sets an area.
        initList();
        // Both the area text and the button open AreaActivity; getArea applies an AreaEvent
        // whenever one is posted.
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WorkListDriverActivity.this, AreaActivity.class));
            }
        });
        chooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WorkListDriverActivity.this, AreaActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering events to the destroyed activity. The
        // location client is stopped and released only if getGpsInfo created it.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArea(AreaEvent msg) {
        //更新区域
        if (!Strings.isNullOrEmpty(msg.getChoosePos())) {
            // The "全国" choice clears the filter rather than sending that text as the workplace. An
            // empty choice keeps the current filter, but the list is reloaded either way.
            if (msg.getChoosePos().equals("全国")) {
                choosePos = "";
                areaText.setText("全国");
            } else {
                choosePos = msg.getChoosePos();
                areaText.setText(choosePos);
            }
        }
        initList();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshDriverList(RefreshDriverWorkEvent msg) {
        // Reloads from page 1 with the current area filter and keyword.
        initList();
    }
    /**
     * Posted by PerminissionHelper once the permissions asked in onCreate are granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGps(PerminissionEvent msg) {
        // The null check keeps a repeated grant event from creating a second location client.
        if (mLocationClient == null && PerminissionHelper.isHasPermission(this, perminissions)) {
            getGpsInfo();
        }
    }
    /**
     * Coarse and fine location are checked and requested together.
     */
    String[] perminissions = {android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION};
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /*获取gps地址方法*/
    private void getGpsInfo() {
        //初始化定位
        final AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 is a successful fix.
                    if (amapLocation.getErrorCode() == 0) {
                        latgpsnew = amapLocation.getLatitude();
                        longpsnew = amapLocation.getLongitude();
                        // Only the first successful fix is reverse-geocoded; onRegeocodeSearched
                        // then reloads the list with the city it found.
                        if (!state){
                            getAddress(latgpsnew,longpsnew);
                            state = true;
                        }
                        mLatLng = new LatLng(latgpsnew, longpsnew);
                    } else {
                        //定位失败
                        if (!state) {
                            // If the first callback is an error, the list reloads without a city.
                            // Because state is then true, a later successful fix is never
                            // geocoded.
                            initList();
                            state = true;
                        }
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化client
        mLocationClient = new AMapLocationClient(this);
        //设置定位参数
        mLocationOption = new AMapLocationClientOption();
        // 设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        // 设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否需要显示地址信息
        mLocationOption.setNeedAddress(true);
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }
    /**
     * Stays null until the first fix arrives, which getAddress checks.
     */
    Double latgpsnew; //新的纬度信息
    Double longpsnew; //新的经度信息
    LatLng mLatLng;

    //逆地理编码,根据坐标获取城市
    private void getAddress(double lat,double lng) {
        // A new GeocodeSearch is created per call with this activity as listener, so the answer
        // comes back in onRegeocodeSearched.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The check reads the field, not the lat argument; they match because the only caller
        // passes latgpsnew. A latitude of exactly 0 skips the query, so no reload follows from
        // geocoding.
        if (latgpsnew != null && latgpsnew != 0) {
            // Asks asynchronously for the address around the point with a search radius of 200, in
            // the AMap coordinate system.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat, lng), 200.0f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }
    //配置顶部导航栏
    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);// 导航
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);//状态栏深色模式
        QMUIStatusBarHelper.translucent(this);//透明状态栏
        // The back button finishes the activity with a slide-out-right animation.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("领活").setTextColor(Color.parseColor("#ffffff"));
        // The title view and the bar both get 80 pixels of top padding, leaving room under the
        // translucent status bar.
        topbar.setTitle("领活").setPadding(0,80,0,0);
        topbar.setPadding(0,80,0,0);
    }

    private void initList() {
        // Starts over: page and list are reset, and initView installs a fresh adapter on the empty
        // list so old items disappear while the loading dialog shows.
        page = 1;
        list = new ArrayList<>();
        final QMUITipDialog loadingDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        loadingDialog.show();
        initView(list);
        // The JSON body holds page 1, limit 10 and workplace = choosePos. companyname is added
        // only when the search field has text.
        RequestParams params = new RequestParams("https://api.workapp.example/api-order/appWork/getAllWorkDistribution");
        params.setAsJsonContent(true);
        WorkDistribution workDistribution = new WorkDistribution();
        workDistribution.setPage(page);
        workDistribution.setLimit(pagesize);
        workDistribution.setWorkplace(choosePos);
        String keyWords = companyname.getText().toString();
        if (!Strings.isNullOrEmpty(keyWords)) {
            workDistribution.setCompanyname(keyWords);
        }
        params.setBodyContent(GsonUtils.obj2Str(workDistribution));
        AppPreferences mPreferences = new AppPreferences(context);
        String access_token = mPreferences.getString("access_token", "");
        // The stored access token is sent as a bearer token.
        params.addHeader("Authorization", "bearer " + access_token);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                loadingDialog.dismiss();
                Log.e("result==>", result.toString());
                // An empty body dismisses the dialog but shows neither items nor the empty view.
                if (Strings.isNullOrEmpty(result)) return;
                Gson gson = new Gson();
                PageResult<WorkDistribution> pageResult = gson.fromJson(result,
                        new TypeToken<PageResult<WorkDistribution>>() {
                        }.getType());
                if (pageResult != null) {
                    if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                        // The first page replaces the list and gets a new adapter. Page becomes 2,
                        // so the first load-more asks for the second page.
                        list = pageResult.getData();
                        page++;
                        initView(list);
                        mPullToRefresh.setVisibility(View.VISIBLE);
                        emptyView.hide();
                    } else {
                        // No items: the adapter is cleared, the list hidden, and the empty view
                        // shown; tapping it retries initList.
                        list.clear();
                        ownerWorkAdapter.notifyDataSetChanged();
                        mPullToRefresh.setVisibility(View.GONE);
                        emptyView.show("","");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initList();
                            }
                        });
                    }
                } else {
                    // A body that parses to null is handled like an empty page.
                    list.clear();
                    ownerWorkAdapter.notifyDataSetChanged();
                    mPullToRefresh.setVisibility(View.GONE);
                    emptyView.show("","");
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            initList();
                        }
                    });
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                loadingDialog.dismiss();
                // Only an Unauthorized error is acted on. Stored preferences, including the token,
                // are cleared, the login screen opens and the app exits. Any other error just
                // dismisses the dialog and leaves the list empty.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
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

    private void initView(final List<WorkDistribution> list) {
        // Each call builds a new adapter and re-registers the load-more, item-click and pull
        // listeners on the same views.
        ownerWorkAdapter = new OwnerWorkAdapter(R.layout.item_owner_work, list);
        // mCurrentCounter holds the list size when the previous page was requested. refreshList()
        // is asynchronous, so the size read right after the call is still the old one. Example: 10
        // items, counter 0, so page 2 is requested and counter becomes 10. Page 2 adds 10 items
        // (size 20), so page 3 is requested and counter becomes 20. If page 3 is empty the size
        // stays 20 and loading ends; if it failed, page 3 is requested again.
        ownerWorkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                if (mCurrentCounter >= WorkListDriverActivity.this.list.size() && !loadMoreFailed) {
                    ownerWorkAdapter.loadMoreEnd();
                } else {
                    // The flag is cleared before the retry so that a later failure can set it
                    // again.
                    loadMoreFailed = false;
                    if (!isErr) {
                        refreshList();
                        mCurrentCounter = ownerWorkAdapter.getData().size();
                    } else {
                        isErr = true;
                        ownerWorkAdapter.loadMoreFail();
                    }
                }
            }
        }, mlistview);
        ownerWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read by position from the activity's list field, so that field must
                // be the list the adapter shows.
                startActivity(new Intent(WorkListDriverActivity.this, WorkDetailForDriverActivity.class)
                        .putExtra("workDistribution", WorkListDriverActivity.this.list.get(position)));
            }
        });
        // Rows fill the width and wrap their height.
        mlistview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mlistview.setAdapter(ownerWorkAdapter);
        mPullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {
            }
            @Override
            public void onMoveRefreshView(int offset) {
            }
            @Override
            public void onRefresh() {
                // The reload starts after one second. The refresh indicator is finished as soon as
                // the request is sent, not when its answer arrives.
                mPullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //加载数据
                        initList();
                        mPullToRefresh.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Requests the page numbered by page, with the same filter and keyword as initList, and
     * appends it to list.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.workapp.example/api-order/appWork/getAllWorkDistribution");
        AppPreferences mPreferences = new AppPreferences(context);
        String access_token = mPreferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        WorkDistribution workDistribution = new WorkDistribution();
        workDistribution.setPage(page);
        workDistribution.setLimit(pagesize);
        workDistribution.setWorkplace(choosePos);
        String keyWords = companyname.getText().toString();
        if (!Strings.isNullOrEmpty(keyWords)) {
            workDistribution.setCompanyname(keyWords);
        }
        params.setBodyContent(GsonUtils.obj2Str(workDistribution));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (Strings.isNullOrEmpty(result)) return;
                PageResult<WorkDistribution> pageResult = gson.fromJson(result,
                        new TypeToken<PageResult<WorkDistribution>>() {
                        }.getType());
                // A non-empty page is appended to the shown list and page advances; an empty page
                // leaves both unchanged.
                if (pageResult != null && pageResult.getData() != null && pageResult.getData().size() > 0) {
                    list.addAll(pageResult.getData());
                    ownerWorkAdapter.notifyDataSetChanged();
                    page++;
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                // Unauthorized ends the session as in initList. Any other error sets
                // loadMoreFailed and puts the adapter into its fail state, so the next load-more
                // retries this page.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    loadMoreFailed = true;
                    ownerWorkAdapter.loadMoreFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // onFinished runs after onSuccess or onError, so a failed request keeps its fail
                // state rather than being marked complete.
                if (!loadMoreFailed) {
                    ownerWorkAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Bound to the search view: reloads from page 1 using the current keyword in companyname.
     */
    public void onViewClicked() {
        initList();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any other code falls back to no area filter.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            //解析result获取所在城市
            mycity = result.getRegeocodeAddress().getCity();
            // The city must equal an entry's name in the city list to become the filter. With no
            // match, choosePos and areaText keep their earlier values. The loop does not stop
            // early, so the last match wins.
            if (!Strings.isNullOrEmpty(mycity)) {
                List<CityInfoBean> cityListData = CityListLoader.getInstance().getCityListData();
                if (cityListData != null && cityListData.size() > 0) {
                    for (int p = 0; p < cityListData.size(); p++) {
                        if (cityListData.get(p) != null && cityListData.get(p).getName().equals(mycity)) {
                            choosePos = cityListData.get(p).getName();
                            areaText.setText(choosePos);
                        }
                    }
                }
            } else {
                // An empty city name clears the filter.
                choosePos = "";
                areaText.setText("全国");
            }
        } else {
            choosePos = "";
            areaText.setText("全国");
        }
        // The list reloads after every geocode result, whatever the outcome.
        initList();
    }

    /**
     * Forward geocoding is never requested in this class, so nothing is done here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }
}
