/*
 * Shows a paged list of vehicle recruitment entries that can be filtered by vehicle type and by
 * region. onCreateView binds the views, starts location if both location permissions are held,
 * wires the region label, loads page one through initList and fetches the vehicle-type dictionary.
 * initList builds a new adapter whose load-more callback calls refreshList, and both share the
 * page counter, the list and the three region code strings. The region dialog builds province,
 * city and district tiles plus a row of chosen chips; confirming turns the chips into comma-joined
 * codes and reloads. Any request that fails with "Unauthorized" clears stored preferences, opens
 * login and exits the app.
 */
package com.bririvik.ayd.fragment;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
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
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RecruitVehicleEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.OwnerEngineeringDetailActivity;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.adaptor.OwnerEngineeringAdapter;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.RecruitVehicle;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Also serves as the reverse-geocoding listener, so the city name found from the first location
 * fix arrives in onRegeocodeSearched.
 */
public class DriverEngineerFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Argument keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Context context;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    /**
     * Boxed so they stay null until the first successful fix; getAddress returns early while the
     * latitude is null.
     */
    Double latgpsnew, longpsnew;
    /**
     * Holds the current rows: initList replaces it with the first page, refreshList appends later
     * pages to it, and item clicks index into it by position.
     */
    List<RecruitVehicle> list;
    Unbinder unbinder;
    View rootView;
    /**
     * Next page number to request. initList resets it to 1 and raises it to 2 when page one has
     * rows; refreshList raises it only after a non-empty append, so with pagesize 4 the second
     * request asks for page 2, rows 5 to 8.
     */
    private int page = 1;
    /**
     * Sent as the limit of every list request.
     */
    int pagesize = 4;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    @BindView(R.id.cartype)
    TextView cartype;
    /**
     * Index into both items and carTypeList of the last type picked; the type dialog opens with it
     * checked.
     */
    private int checkedIndex = 0;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Sent as vehicle_type; stays empty until a type is picked in the dialog.
     */
    private String carType = "";
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.area)
    TextView area;
    @BindView(R.id.areaBtn)
    ImageButton areaBtn;
    //选择的地区信息
    ArrayList<CityInfoBean> posList;
    /**
     * Request body of the latest initList call; item clicks pass it to the detail screen with the
     * chosen entry.
     */
    RecruitVehicle recruitVehicles;

    //定位AMapLocationClient
    public AMapLocationClient mLocationClient = null;
    //定位option
    public AMapLocationClientOption mLocationOption = null;
    //地图
    LatLng mLatLng;
    /**
     * Becomes true after the first location callback, success or error, so reverse geocoding runs
     * at most once and only if that first callback succeeded.
     */
    boolean state = false;
    //当前城市
    String mycity = "";

    public DriverEngineerFragment() {
        // Required empty public constructor
    }

    /**
     * Factory that stores both strings in the argument bundle so they survive the fragment being
     * recreated.
     */
    public static DriverEngineerFragment newInstance(String param1, String param2) {
        DriverEngineerFragment fragment = new DriverEngineerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment was built with the bare constructor, leaving both
        // params null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_driver_engineer, container, false);
        // Must run before clicks, which sets listeners on the bound area and areaBtn views.
        unbinder = ButterKnife.bind(this, rootView);
        // Location starts only when every permission in perminissions is already granted; nothing
        // here asks for them.
        if (PerminissionHelper.isHasPermission(getActivity(), perminissions)) {
            getGpsInfo();
        }
        clicks();
        // Runs before any filter is chosen, so page one is requested with empty region codes and
        // an empty vehicle type.
        initList(rootView);
        getCarType();
        // The guard keeps EventBus from rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Forwards the uri only when a listener is set; otherwise it does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Saved for preferences, toasts, dialogs and network callbacks, which all use this field
        // rather than getActivity.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView; unbind releases the ButterKnife bindings
        // made there.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    /**
     * Only reverse geocoding is requested, so forward results are ignored.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    //根据经纬度解析地址信息
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On success the city name is kept in mycity for the region dialog; on any other code
        // mycity keeps its previous value.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mycity = regeocodeResult.getRegeocodeAddress().getCity();
            Log.e("mycity", mycity);
            if (!Strings.isNullOrEmpty(mycity)) {
                //查询区域数据
                //查询数据
                List<CityInfoBean> objs = CityListLoader.getInstance().getCityListData();
                if (objs != null && objs.size() > 0) {
                    for (int i2 = 0; i2 < objs.size(); i2++) {
                        if (objs.get(i2) != null) {
                            if (objs.get(i2).getName().equals(mycity)) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reverse-geocodes a coordinate asynchronously; the answer comes back to onRegeocodeSearched
     * because this fragment is set as listener.
     */
    private void getAddress(double latgpsnew, double longpsnew) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // Tests the field, not the parameter; the location listener passes the fields, so both
        // hold the same value. A latitude of exactly 0 is treated like no fix.
        if (this.latgpsnew == null || this.latgpsnew == 0) {
            return;
        }

        // The 200 is the query's search radius around the point.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latgpsnew, longpsnew), 200, GeocodeSearch.AMAP);

        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Starts a high-accuracy AMap location client that also asks for address data; every callback
     * then updates the coordinates and mLatLng.
     */
    private void getGpsInfo() {
        //声明定位回调监听器
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 is AMap's success result; any other code only logs the
                    // error and marks the first callback as handled.
                    if (aMapLocation.getErrorCode() == 0) {
//可在其中解析amapLocation获取相应内容。
                        latgpsnew = aMapLocation.getLatitude();//获取纬度
                        longpsnew = aMapLocation.getLongitude();//获取经度
                        // The first successful fix triggers the city lookup; later fixes only
                        // refresh the stored coordinates.
                        if (!state) {
                            //根据位置获取具体城市名称
                            getAddress(latgpsnew, longpsnew);
                            state = true;
                        }
                        mLatLng = new LatLng(latgpsnew, longpsnew);
                    } else {
                        // A failed first callback also sets the flag, so a later successful fix
                        // will not trigger reverse geocoding.
                        if (!state) {
                            state = true;
                        }
                        Log.e("AmapError", "location Error, ErrCode:" + aMapLocation.getErrorCode() + ", errInfo:" + aMapLocation.getErrorInfo());
                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
//声明AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取地址信息
        mLocationOption.setNeedAddress(true);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();
    }

    /**
     * Loads page one with the current filters. It resets the page, shows an empty adapter at once,
     * posts the request, and on rows replaces the list and adapter; on no rows it shows the empty
     * view, and tapping that view retries.
     */
    private void initList(final View rootView) {
        Log.e("122121212", "执行了");
        page = 1;
        final QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);

        list = new ArrayList<RecruitVehicle>();
        // Gives the view an empty adapter right away, so the old rows disappear while the request
        // is running.
        initView(list, rootView);
        // Authenticated JSON POST; the bearer token comes from stored preferences and is empty
        // when none is saved.
        RequestParams params = new RequestParams("https://api.appserver.example/apps-center/appRecruit/getRecruitVehicle");
        // A fresh body each call; the item click handler later passes this object to the detail
        // screen.
        recruitVehicles = new RecruitVehicle();
        AppPreferences appP = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + appP.getString("access_token", ""));
        params.setAsJsonContent(true);
        recruitVehicles.setPage(page);
        recruitVehicles.setLimit(pagesize);
        recruitVehicles.setProvince_code(province_start);
        recruitVehicles.setCity_code(city_start);
        recruitVehicles.setArea_code(coordinate_star);
        recruitVehicles.setVehicle_type(carType);
        // extend is sent only once the current-city shortcut in the region dialog has set it.
        if (!Strings.isNullOrEmpty(extend)) {
            recruitVehicles.setExtend(extend);
        }
        params.setBodyContent(GsonUtils.obj2Str(recruitVehicles));
        Log.e("JSON", GsonUtils.obj2Str(recruitVehicles));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("givemefive==>", result);
                if (!Strings.isNullOrEmpty(result)) {
                    // Date fields in the reply are parsed with this pattern.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Log.e("the result", result);
                    PageResult<RecruitVehicle> results = gson.fromJson(result, new TypeToken<PageResult<RecruitVehicle>>() {
                    }.getType());
                    Log.e("results", String.valueOf(results));
                    //交给adaptor
                    if (results != null) {
                        list = results.getData();
                        if (results.getData() != null && results.getData().size() > 0) {
                            // page goes from 1 to 2 here, so the first load-more asks for the
                            // second page.
                            page++;
                            // A second adapter is built around the reply list, which also resets
                            // the load-more counter to 0.
                            initView(list, rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            list.clear();
                            ownerEngineeringAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            // Makes the empty view act as a retry button that reloads page one.
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(rootView);
                                }
                            });
                        }
                    } else {
                        Log.e("here4", list.toString());
                        list.clear();
                        ownerEngineeringAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("", "");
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
                Log.e("ex88", ex.toString());
                // The error message "Unauthorized" is treated as an expired login: every stored
                // preference is cleared, login opens and the app exits.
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

    /**
     * Replaced by every initView call; refreshList and the listeners reach the newest instance
     * through this field.
     */
    OwnerEngineeringAdapter ownerEngineeringAdapter;

    /**
     * Builds a new adapter around the given list in mode 1, then wires load-more paging, the item
     * button, item clicks, the row layout and pull-to-refresh.
     */
    private void initView(List<RecruitVehicle> list, final View rootView) {
        final RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.mlistview);
        //设置adaptor
        ownerEngineeringAdapter = new OwnerEngineeringAdapter(R.layout.item_owner_engineering, list, 1);
        // Each adapter gets its own listener, so mCurrentCounter starts at 0 after every initList.
        ownerEngineeringAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                // The check runs one second after the adapter asks for more.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging stops once the counter reaches the fragment list size. The
                        // counter is read right after refreshList starts its request and before
                        // the reply, so it records the size before the append. After a failed
                        // load the same page is requested again.
                        if (mCurrentCounter >= DriverEngineerFragment.this.list.size() && !loadMoreFailed) {
                            ownerEngineeringAdapter.loadMoreEnd();
                        } else {
                            // Cleared before the retry, so only a new failure in refreshList sets
                            // it again.
                            loadMoreFailed = false;
                            if (!isErr) {
                                refreshList();
                                mCurrentCounter = ownerEngineeringAdapter.getData().size();
                            } else {
                                isErr = true;
                                ownerEngineeringAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        // The button on a row opens the ad screen for rows marked "ad" and dials the row's phone
        // for any other row.
        ownerEngineeringAdapter.setOnBtnClickListener(new OwnerEngineeringAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(RecruitVehicle recruitVehicle) {
                if (!Strings.isNullOrEmpty(recruitVehicle.getExtend()) && recruitVehicle.getExtend().equals("ad")) {
                    Ad ad = new Ad();
                    // recruit_id must be a decimal integer string, because Integer.valueOf throws
                    // NumberFormatException for anything else.
                    ad.setId(Integer.valueOf(recruitVehicle.getRecruit_id()));
                    getActivity().startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
                } else {
                    callPhone(recruitVehicle.getPhone());
                }
            }
        });
        // Rows marked "ad" open the ad screen; other rows open the detail screen with the row, the
        // last request body and state 3.
        ownerEngineeringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<RecruitVehicle> list = DriverEngineerFragment.this.list;
                // The guard covers a click while the list is empty or null; position comes from
                // the adapter and is used directly as an index into the fragment list.
                if (list != null && list.size() > 0) {
                    RecruitVehicle recruitVehicle = list.get(position);
                    if (!Strings.isNullOrEmpty(recruitVehicle.getExtend()) && recruitVehicle.getExtend().equals("ad")) {
                        Ad ad = new Ad();
                        ad.setId(Integer.valueOf(recruitVehicle.getRecruit_id()));
                        getActivity().startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), OwnerEngineeringDetailActivity.class)
                                .putExtra("recruitVehicle", list.get(position)).putExtra("recruitVehicles", recruitVehicles).putExtra("state", 3));
                    }
                }
            }
        });
        // Overrides the default row params so each row spans the full width and wraps its height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(ownerEngineeringAdapter);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        // Only onRefresh acts; the two move callbacks are required by the interface and left
        // empty.
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {
            }

            @Override
            public void onMoveRefreshView(int offset) {
            }

            @Override
            public void onRefresh() {
                // After a one-second delay, page one is reloaded; finishRefresh hides the spinner
                // as soon as the request is sent, not when the reply arrives.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList(rootView);//这里和以前一样执行下列表初始化
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }

        });
    }

    /**
     * Requests the page number in page with the same filters as initList and appends the rows. The
     * body is a local variable, so the field passed to the detail screen keeps describing page
     * one.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.appserver.example/apps-center/appRecruit/getRecruitVehicle");
        final RecruitVehicle recruitVehicles = new RecruitVehicle();
        AppPreferences appP = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + appP.getString("access_token", ""));
        params.setAsJsonContent(true);
        recruitVehicles.setPage(page);
        recruitVehicles.setLimit(pagesize);
        recruitVehicles.setProvince_code(province_start);
        recruitVehicles.setCity_code(city_start);
        recruitVehicles.setArea_code(coordinate_star);
        recruitVehicles.setVehicle_type(carType);
        if (!Strings.isNullOrEmpty(extend)) {
            recruitVehicles.setExtend(extend);
        }
        params.setBodyContent(GsonUtils.obj2Str(recruitVehicles));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Called before parsing, so the adapter leaves its loading state even when the
                // reply is empty or has no rows.
                ownerEngineeringAdapter.loadMoreComplete();
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<RecruitVehicle> results = gson.fromJson(result, new TypeToken<PageResult<RecruitVehicle>>() {
                    }.getType());
                    //交给adaptor
                    if (results != null) {
                        // An empty page leaves page unchanged; the load-more check ends paging on
                        // its next run because the list no longer grows.
                        if (results.getData() != null && results.getData().size() > 0) {
                            list.addAll(results.getData());
                            ownerEngineeringAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Every error shows its message first, including the "Unauthorized" case that then
                // logs out.
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // Any other failure keeps page unchanged and sets loadMoreFailed, so the next
                    // load-more check asks for the same page again instead of ending.
                    loadMoreFailed = true;
                    ownerEngineeringAdapter.loadMoreFail();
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
     * Places a call straight to tel using ACTION_CALL. Without CALL_PHONE it only asks for the
     * permission and returns, so the user must tap again after granting it.
     */
    public void callPhone(String tel) {
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(getActivity(), context, Manifest.permission.CALL_PHONE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + tel);
        intent.setData(data);
        startActivity(intent);
    }

    //获取车辆分类
    private List<Dictdt> carTypeList;

    /**
     * Loads the vehicle-type dictionary. The token goes in the query string and the dictionary
     * type in the body; on resp_code 0 it fills carTypeList and the dialog labels in items.
     */
    private void getCarType() {
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.appserver.example/apps-center/apps/getAllDict?access_token=" + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.addBodyParameter("type", "vehicle_type");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")) {
                    Log.e("result", result);
                    // Only the reply's code and its datas field are read here.
                    Result results = new Gson().fromJson(result, Result.class);
                    if (results.getResp_code() == 0) {
                        // datas is turned back into JSON with Gson, then read with fastjson to
                        // take the JSON string under the "vehicle_type" key.
                        String s = JSON.parseObject(GsonUtils.obj2Str(results.getDatas())).getString("vehicle_type");
                        carTypeList = GsonUtils.json2ListObj(s, Dictdt.class);
                        Log.e("carTypeList", carTypeList.toString());
                        // items gets one label per dictionary entry, in the same order as
                        // carTypeList.
                        items = new String[carTypeList.size()];
                        for (int i = 0; i < carTypeList.size(); i++) {
                            items[i] = carTypeList.get(i).getName();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
                System.err.println(ex);
                // Same expired-login handling as the list requests; other errors are only logged,
                // so items stays null and the type dialog will not open.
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

    /**
     * Null until the dictionary loads; showDialogByConductor returns without a dialog while it is
     * null.
     */
    private String[] items;

    /**
     * Opens a single-choice dialog of vehicle types with the last pick checked. A pick updates the
     * label, the index and carType, then reloads page one with that type.
     */
    public void showDialogByConductor() {
        if (items == null) {
            return;
        }
        new QMUIDialog.CheckableDialogBuilder(context)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cartype.setText(items[which]);
                        checkedIndex = which;
                        // Uses the same index in carTypeList to get the value sent as
                        // vehicle_type, while the label shows the name from items.
                        carType = carTypeList.get(checkedIndex).getValue();
                        dialog.dismiss();
                        initList(rootView);
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Runs on the main thread; it stores the event's entry and reloads page one with the current
     * filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RecruitVehicleEvents(RecruitVehicleEvent event) {
        recruitVehicles = event.getRecruitVehicle();
        initList(rootView);
    }

    /**
     * Both click paths set 0, and the region dialog writes the region codes and the area label
     * only when it is 0.
     */
    private int types = 0;
    /**
     * Comma-joined ids for the province, city and district levels, sent as province_code,
     * city_code and area_code; an empty string means no filter at that level.
     */
    String province_start = "";
    String city_start = "";
    String coordinate_star = "";
    /**
     * The area label and its button open the same region dialog.
     */
    private void clicks() {
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                types = 0;
                showAreaDialog();
            }
        });
        areaBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                types = 0;
                showAreaDialog();
            }
        });
    }

    /**
     * Label built from the chosen chips on confirm and shown in the area view.
     */
    String choosePos = "";
    /**
     * Opens the region picker: it saves the current codes, clears them, builds the tile levels,
     * and on confirm turns the chips into codes and reloads. Cancel and the back key restore the
     * saved codes; tapping the current city applies that city alone.
     */
    private void showAreaDialog() {
        //清除所有已选栏目的公共变量
        final String lastProvince = province_start;
        final String lastCity = city_start;
        final String lastArea = coordinate_star;
        if (types == 0) {
            // Filters are cleared as soon as the dialog opens, not on confirm. Confirming with no
            // chip leaves all three codes empty without reloading the list; 取消 or the back key
            // puts them back.
            city_start = "";
            province_start = "";
            coordinate_star = "";
        }
        choosePos = "";
        Log.e("citystarts", city_start);
        posList = new ArrayList<CityInfoBean>();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("请选择地区信息");
        View views_1 = LayoutInflater.from(getActivity()).inflate(R.layout.area_layout, null);
        TextView nowarea = (TextView) views_1.findViewById(R.id.nowarea);
        nowarea.setText(mycity);
        // Dialog content width in dp: the screen width in pixels less 70dp, converted back. A
        // 1080px screen at density 3 gives 1080 - 210 = 870px, which is 290dp.
        int widthPx = getActivity().getWindowManager().getDefaultDisplay().getWidth() - QMUIDisplayHelper.dp2px(context, 70);
        initAreaData(views_1, QMUIDisplayHelper.px2dp(context, widthPx));
        builder.setView(views_1);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                province_start = lastProvince;
                city_start = lastCity;
                coordinate_star = lastArea;
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                province_start = lastProvince;
                city_start = lastCity;
                coordinate_star = lastArea;
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Each chip is a CheckBox whose tag is the CityInfoBean of the tile that made it,
                // read in the order the chips were added.
                if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
                    for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                        CheckBox ck = (CheckBox) selectAreaGroup.getChildAt(i);
                        CityInfoBean obj = (CityInfoBean) ck.getTag();
                        posList.add(obj);
                    }
                }
                //将选中的内容显示在界面上
                if (posList != null && posList.size() > 0) {
                    for (int i = 0; i < posList.size(); i++) {
                        // In the label the separators follow the overall index in posList; in
                        // the codes a comma only separates ids of the same code string. So chips
                        // [province P, city C] give province_start "P" and city_start "C", while
                        // choosePos reads "nameP,nameC".
                        choosePos = choosePos + posList.get(i).getName() + (i == posList.size() - 1 ? "" : ",");
                        // Chips with an empty id still appear in the label but add no code.
                        if (!Strings.isNullOrEmpty(posList.get(i).getId())) {
                            Log.e("citys", posList.get(i).getName());
                            CityInfoBean cityInfobeans = posList.get(i);
                            // The bean's type, set when the tile was built, decides which code
                            // string receives its id.
                            if (types == 0) {
                                //搜索发布条件的城市
                                if (cityInfobeans.getType().equals("pro")) {
                                    province_start += (province_start.isEmpty() ? "" : ",") + posList.get(i).getId();
                                } else if (cityInfobeans.getType().equals("city")) {
                                    city_start += (city_start.isEmpty() ? "" : ",") + posList.get(i).getId();
                                } else if (cityInfobeans.getType().equals("area")) {
                                    coordinate_star += (coordinate_star.isEmpty() ? "" : ",") + posList.get(i).getId();
                                } else {
                                    province_start = "";
                                    city_start = "";
                                    coordinate_star = "";
                                }
                            }
                        }
                    }
                    if (types == 0) {
                        area.setText(choosePos);
                    }
                    // Reloads only when at least one chip was confirmed.
                    initList(rootView);
                }
            }
        });
        AlertDialog alertDialog = builder.show();
        alertDialog.show();
        // Set after the dialog is shown because it needs the dialog to dismiss it. Each city whose
        // name equals mycity sets city_start and extend to its id and reloads; dismiss does not
        // run the cancel listener, so the other two codes stay cleared.
        nowarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Strings.isNullOrEmpty(mycity)) {
                    //查询城市信息中是否有当前所在城市
                    List<CityInfoBean> objs = CityListLoader.getInstance().getCityListData();
                    if (objs != null && objs.size() > 0) {
                        for (int j = 0; j < objs.size(); j++) {
                            if (objs.get(j) != null) {
                                if (objs.get(j).getName().equals(mycity)) {
                                    city_start = objs.get(j).getId();
                                    // Nothing here resets extend, so later list requests keep
                                    // sending it.
                                    extend = objs.get(j).getId();
                                    area.setText(mycity);
                                    alertDialog.dismiss();
                                    initList(rootView);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * initAreaData reassigns these views to the ones inside each newly inflated dialog, so after a
     * dialog opens they refer to that dialog.
     */
    @BindView(R.id.selectedArea)
    LinearLayout selectedAreaLayout;
    @BindView(R.id.areaLayout)
    LinearLayout areaLayout;
    @BindView(R.id.provinceGroup)
    FlowRadioGroup provinceGroup;
    @BindView(R.id.cityGroup)
    FlowRadioGroup cityGroup;
    @BindView(R.id.areaGroup)
    FlowRadioGroup areaGroup;
    @BindView(R.id.selectAreaGroup)
    FlowRadioGroup selectAreaGroup;
    @BindView(R.id.clearArea)
    TextView clearArea;
    @BindView(R.id.backToPreClass)
    TextView backToPreClass;

    //当前级别
    private int nowclass = 0;
    //搜索的条件信息
    private String province_code;
    private String city_code;
    private String area_code;
    /**
     * Fills the province level: a 全国 tile first, then one RadioButton per province tagged with its
     * bean typed "pro". Tapping a province hides this level and builds that province's cities.
     */
    private void initAreaData(View areaView, int dpwith) {
        nowclass = 1;
        selectedAreaLayout = (LinearLayout) areaView.findViewById(R.id.selectedArea);
        areaLayout = (LinearLayout) areaView.findViewById(R.id.areaLayout);
        provinceGroup = (FlowRadioGroup) areaView.findViewById(R.id.provinceGroup);
        cityGroup = (FlowRadioGroup) areaView.findViewById(R.id.cityGroup);
        areaGroup = (FlowRadioGroup) areaView.findViewById(R.id.areaGroup);

        selectAreaGroup = (FlowRadioGroup) areaView.findViewById(R.id.selectAreaGroup);
        clearArea = (TextView) areaView.findViewById(R.id.clearArea);
        backToPreClass = (TextView) areaView.findViewById(R.id.backToPreClass);
        //清空组件中的数据
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            int viewcount = selectAreaGroup.getChildCount();
            Log.e("viewcount", viewcount + "");
            //移除所有选择的内容
            selectAreaGroup.removeAllViews();
        }

        // Removes every chip but leaves tiles checked, so a checked tile must be toggled twice to
        // add its chip again.
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //清空所有选择的地区信息
                selectAreaGroup.removeAllViews();
            }
        });
        // Going back removes the lower level's tiles, so the next tap on a parent rebuilds them
        // from scratch.
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回到前一级目录
                if (nowclass == 3) {
                    nowclass = 2;
                    areaGroup.setVisibility(View.GONE);
                    //移除所有的子类
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                } else if (nowclass == 2) {
                    nowclass = 1;
                    cityGroup.setVisibility(View.GONE);
                    //移除所有的子类
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(context, "您已经在第一级了");
                }
            }
        });

        List<CityInfoBean> prolist = CityListLoader.getInstance().getProListData();
        List<CityInfoBean> infolist = CityListLoader.getInstance().getCityListData();
        Log.e("prolist", prolist.toString());
        Log.e("citylist", infolist.toString());
        // Four tiles per row after 25dp of spacing, with height half the width. With 290dp:
        // (290 - 25) / 4 = 66dp wide and 33dp high.
        int width = (dpwith - 25) / 4;
        int height = width / 2;
        // The 全国 tile and the province tiles are added only when the province list has entries.
        if (prolist != null && prolist.size() > 0) {
            //添加全国按钮
            if (true) {
                addAllCountry(width, height);
            }
            for (int i = 0; i < prolist.size(); i++) {
                RadioButton myradio = new RadioButton(context);
                myradio.setBackgroundResource(R.drawable.checkbox_mstyle);
                myradio.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                myradio.setPadding(padding, padding, padding, padding);
                // Tile sizes are worked out in dp and converted to pixels for the layout params.
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width), QMUIDisplayHelper.dp2px(context, height));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean cityInfoBean = prolist.get(i);
                cityInfoBean.setType("pro");
                myradio.setTag(cityInfoBean);
                //点击事件
                myradio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清除前一个选择的类
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        initCityData(v, dpwith, (CityInfoBean) myradio.getTag());
                    }
                });
                // Removing the radio mark leaves the background drawable to show the checked
                // state.
                myradio.setButtonDrawable(null);
                myradio.setText(prolist.get(i).getName());
                myradio.setFitsSystemWindows(true);
                myradio.setLayoutParams(params);
                myradio.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(myradio);
            }
        }
    }

    /**
     * Fills the city level for one province: a 不限 tile for the whole province, then one
     * RadioButton per city typed "city". Tapping a city hides this level and builds its districts.
     */
    private void initCityData(View v, int dpwith, CityInfoBean cityInfoBeans) {
        nowclass = 2;
        int width = (dpwith - 25) / 4;
        int height = width / 2;
        List<CityInfoBean> cityList = cityInfoBeans.getCityList();
        if (true) {
            addAllProvince(width, height, cityInfoBeans);
        }
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                RadioButton myradio = new RadioButton(context);
                myradio.setBackgroundResource(R.drawable.checkbox_mstyle);
                myradio.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                myradio.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width), QMUIDisplayHelper.dp2px(context, height));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean cityInfoBean2 = cityList.get(i);
                cityInfoBean2.setType("city");
                myradio.setTag(cityInfoBean2);
                //设置点击事件
                myradio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //清除前一个选择的类
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        getAreaData(v, dpwith, (CityInfoBean) myradio.getTag(), cityInfoBeans);
                    }
                });
                myradio.setButtonDrawable(null);
                myradio.setText(cityList.get(i).getName());
                myradio.setFitsSystemWindows(true);
                myradio.setLayoutParams(params);
                myradio.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(myradio);
            }
        }
    }

    /**
     * Fills the district level for one city: a 不限 tile for the whole city, then one CheckBox per
     * district typed "area". Unlike the radio tiles above, several districts can be checked at
     * once, and each checked district gets its own chip.
     */
    private void getAreaData(View v, int dpwith, CityInfoBean cityInfoBeans, CityInfoBean cityInfoss) {
        nowclass = 3;
        int width = (dpwith - 25) / 4;
        int height = width / 2;
        List<CityInfoBean> areaList = cityInfoBeans.getCityList();
        if (true) {
            addAllCity(width, height, cityInfoBeans, cityInfoss);
        }
        if (areaList != null && areaList.size() > 0) {
            for (int i = 0; i < areaList.size(); i++) {
                CheckBox myradio = new CheckBox(context);
                myradio.setBackgroundResource(R.drawable.checkbox_mstyle);
                myradio.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                myradio.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width), QMUIDisplayHelper.dp2px(context, height));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean cityInfoBean3 = areaList.get(i);
                cityInfoBean3.setType("area");
                myradio.setTag(cityInfoBean3);
                myradio.setButtonDrawable(null);
                myradio.setText(areaList.get(i).getName());
                myradio.setFitsSystemWindows(true);
                myradio.setLayoutParams(params);
                myradio.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                myradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            //判断已选择区域中是否存在上层类，存在则移除
                            deleteTopLevel(cityInfoBeans);
                            //显示在选中的list中
                            CheckBox myradio1 = new CheckBox(context);
                            myradio1.setBackgroundResource(R.drawable.checkbox_mstyle);
                            myradio1.setGravity(Gravity.CENTER);
                            myradio1.setTag(myradio.getTag());
                            int padding = QMUIDisplayHelper.dp2px(context, 5);
                            myradio1.setPadding(padding, padding, padding, padding);
                            RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width), QMUIDisplayHelper.dp2px(context, height));
                            params2.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                            params2.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                            myradio1.setLayoutParams(params2);
                            myradio1.setButtonDrawable(null);
                            myradio1.setText(myradio.getText().toString());
                            myradio1.setFitsSystemWindows(true);
                            myradio1.setLayoutParams(params2);
                            myradio1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            myradio1.setChecked(true);
                            // The chip shares the tile's tag object, which the confirm step and
                            // removeChip rely on.
                            selectAreaGroup.addView(myradio1);
                            //单击删除所选的内容
                            myradio1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Finds the district tile with the chip's id, removes the chip
                                    // and unchecks the tile; the unchecked tile's listener then
                                    // finds no chip left with that id.
                                    CityInfoBean checkedObj = (CityInfoBean) myradio1.getTag();
                                    //删除当前选择栏中的数据信息
                                    if (areaGroup.getChildCount() > 0) {
                                        for (int i = 0; i < areaGroup.getChildCount(); i++) {
                                            // Every child of areaGroup is a CheckBox, both the 不限
                                            // tile and the district tiles, so the cast holds.
                                            CheckBox myradio2 = (CheckBox) areaGroup.getChildAt(i);
                                            CityInfoBean objs = (CityInfoBean) myradio2.getTag();
                                            if (objs.getId().equals(checkedObj.getId())) {
                                                //找到已经选择的列表删除此内容
                                                selectAreaGroup.removeView(myradio1);
                                                myradio2.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            //从所选择的地区信息中移除此地区
                            CityInfoBean obj1 = (CityInfoBean) myradio.getTag();
                            // Unchecking a district removes every chip whose tag id matches,
                            // whether the chip or the tile was tapped.
                            for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                CityInfoBean obj2 = (CityInfoBean) selectAreaGroup.getChildAt(j).getTag();
                                if (obj2.getId().equals(obj1.getId())) {
                                    selectAreaGroup.removeViewAt(j);
                                }
                            }
                        }
                    }
                });
                areaGroup.addView(myradio);
            }
        }
    }

    /**
     * Adds the 全国 tile, tagged with a bean of id "0", type "all" and no children. Checking it
     * replaces all chips with a single 全国 chip; unchecking it removes that chip.
     */
    private void addAllCountry(int width1, int height1) {
        RadioButton myradio = new RadioButton(context);
        myradio.setBackgroundResource(R.drawable.checkbox_mstyle);
        myradio.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(context, 5);
        myradio.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width1), QMUIDisplayHelper.dp2px(context, height1));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        CityInfoBean cityInfoBean5 = new CityInfoBean();
        cityInfoBean5.setCityList(new ArrayList<CityInfoBean>());
        cityInfoBean5.setId("0");
        cityInfoBean5.setName("全国");
        cityInfoBean5.setType("all");
        myradio.setTag(cityInfoBean5);
        myradio.setButtonDrawable(null);
        myradio.setText("全国");
        myradio.setFitsSystemWindows(true);
        myradio.setLayoutParams(params);
        myradio.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(myradio);
        // A chip is built on every change but added only when the tile becomes checked.
        myradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //创建所选择显示层
                CheckBox myradio2 = new CheckBox(context);
                myradio2.setBackgroundResource(R.drawable.checkbox_mstyle);
                myradio2.setGravity(Gravity.CENTER);
                myradio2.setTag(myradio.getTag());
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                myradio2.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width1), QMUIDisplayHelper.dp2px(context, height1));
                params2.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params2.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                myradio2.setLayoutParams(params2);
                myradio2.setButtonDrawable(null);
                myradio2.setText(myradio.getText().toString());
                myradio2.setFitsSystemWindows(true);
                myradio2.setLayoutParams(params2);
                myradio2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                myradio2.setChecked(true);
                //点击事件
                myradio2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the 全国 chip clears every chip, then unchecks the tile, whose
                        // listener then finds nothing left to remove.
                        selectAreaGroup.removeAllViews();
                        myradio.setChecked(false);
                    }
                });
                if (isChecked) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        //不管什么情况都会移除所有的内容
                        selectAreaGroup.removeAllViews();
                        //直接加入显示区域
                        selectAreaGroup.addView(myradio2);
                    } else {
                        //直接加入显示区域
                        selectAreaGroup.addView(myradio2);
                    }
                } else {
                    //找到已经选择的列表删除此内容
                    removeChip(myradio.getTag());
                }
            }
        });
    }

    /**
     * Adds the 不限 tile at the city level; its tag is the province bean, re-typed "pro". Checking
     * it removes chips for that province, each of its cities and their districts, then adds one
     * chip named after the province.
     */
    private void addAllProvince(int width1, int height1, CityInfoBean cityInfoBean) {
        RadioButton myradio = new RadioButton(context);
        myradio.setBackgroundResource(R.drawable.checkbox_mstyle);
        myradio.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(context, 5);
        myradio.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width1), QMUIDisplayHelper.dp2px(context, height1));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        cityInfoBean.setType("pro");
        myradio.setTag(cityInfoBean);
        myradio.setButtonDrawable(null);
        myradio.setText("不限");
        myradio.setFitsSystemWindows(true);
        myradio.setLayoutParams(params);
        myradio.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(myradio);
        myradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //创建所选择显示层
                CheckBox myradio2 = new CheckBox(context);
                myradio2.setBackgroundResource(R.drawable.checkbox_mstyle);
                myradio2.setGravity(Gravity.CENTER);
                myradio2.setTag(myradio.getTag());
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                myradio2.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width1), QMUIDisplayHelper.dp2px(context, height1));
                params2.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params2.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                myradio2.setLayoutParams(params2);
                myradio2.setButtonDrawable(null);
                myradio2.setText(cityInfoBean.getName());
                myradio2.setFitsSystemWindows(true);
                myradio2.setLayoutParams(params2);
                myradio2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                myradio2.setChecked(true);
                //单击删除所选的内容
                myradio2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //找到已经选择的列表删除此内容
                        selectAreaGroup.removeView(myradio2);
                        myradio.setChecked(false);
                    }
                });
                if (isChecked) {
                    // Example: with chips [City A, District A1] under province P, checking 不限
                    // removes both and leaves the single chip P.
                    if (selectAreaGroup.getChildCount() > 0) {
                        //如果选择不限，查看是否含有其余子类如果有将其移除，最后加入
                        if (cityInfoBean.getCityList() != null && cityInfoBean.getCityList().size() > 0) {
                            for (int i = 0; i < cityInfoBean.getCityList().size(); i++) {
                                //如果已经包含城市，则删除
                                CityInfoBean checkObjec = cityInfoBean.getCityList().get(i);
                                //删除已选择列表
                                for (int i1 = 0; i1 < selectAreaGroup.getChildCount(); i1++) {
                                    CheckBox temp = (CheckBox) selectAreaGroup.getChildAt(i1);
                                    CityInfoBean obj = (CityInfoBean) temp.getTag();
                                    // Also removes a chip for the province itself, so it is never
                                    // listed twice.
                                    if (cityInfoBean.getId().equals(obj.getId())) {
                                        //找到选择的对象删除
                                        selectAreaGroup.removeView(temp);
                                    }
                                    if (cityInfoBean.getCityList().get(i).getId().equals(obj.getId())) {
                                        //找到选择的对象删除
                                        selectAreaGroup.removeView(temp);
                                    }
                                }
                                //删除所选项
                                for (int j = 0; j < checkObjec.getCityList().size(); j++) {
                                    for (int i1 = 0; i1 < selectAreaGroup.getChildCount(); i1++) {
                                        CheckBox temp = (CheckBox) selectAreaGroup.getChildAt(i1);
                                        CityInfoBean obj = (CityInfoBean) temp.getTag();
                                        if (checkObjec.getCityList().get(j).getId().equals(obj.getId())) {
                                            //找到选择的对象删除
                                            selectAreaGroup.removeView(temp);
                                        }
                                    }
                                }
                            }
                        }
                        //直接加入显示区域
                        selectAreaGroup.addView(myradio2);
                    } else {
                        //直接加入显示区域
                        selectAreaGroup.addView(myradio2);
                    }
                } else {
                    //找到已经选择的列表删除此内容
                    removeChip(myradio.getTag());
                    // The tile is already unchecked here, so setChecked(false) causes no further
                    // change event.
                    myradio.setChecked(false);
                }
            }
        });
    }

    /**
     * Adds the 不限 tile at the district level; its tag is the city bean, re-typed "city". Checking
     * it removes the parent province chip, the city's own chip and chips for its districts,
     * unchecks those districts, then adds one chip named after the city.
     */
    private void addAllCity(int width1, int height1, CityInfoBean cityInfoBeans, CityInfoBean cityInfoss) {
        CheckBox myradio = new CheckBox(context);
        myradio.setBackgroundResource(R.drawable.checkbox_mstyle);
        myradio.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(context, 5);
        myradio.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width1), QMUIDisplayHelper.dp2px(context, height1));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        cityInfoBeans.setType("city");
        myradio.setTag(cityInfoBeans);
        myradio.setButtonDrawable(null);
        myradio.setText("不限");
        myradio.setFitsSystemWindows(true);
        myradio.setLayoutParams(params);
        myradio.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(myradio);
        myradio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //创建所选择显示层
                CheckBox myradio2 = new CheckBox(context);
                myradio2.setBackgroundResource(R.drawable.checkbox_mstyle);
                myradio2.setGravity(Gravity.CENTER);
                myradio2.setTag(myradio.getTag());
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                myradio2.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params2 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, width1), QMUIDisplayHelper.dp2px(context, height1));
                params2.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params2.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                myradio2.setLayoutParams(params2);
                myradio2.setButtonDrawable(null);
                myradio2.setText(cityInfoBeans.getName());
                myradio2.setFitsSystemWindows(true);
                myradio2.setLayoutParams(params2);
                myradio2.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                myradio2.setChecked(true);
                //单击删除所选的内容
                myradio2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //找到已经选择的列表删除此内容
                        selectAreaGroup.removeView(myradio2);
                        myradio.setChecked(false);
                    }
                });
                if (isChecked) {
                    if (selectAreaGroup.getChildCount() > 0) {

                        for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                            CheckBox temp = (CheckBox) selectAreaGroup.getChildAt(i);
                            CityInfoBean obj = (CityInfoBean) temp.getTag();
                            // Drops a whole-province chip, so choosing a whole city narrows the
                            // selection to that city.
                            if (obj.getId().equals(cityInfoss.getId())) {
                                //找到选择的对象删除
                                selectAreaGroup.removeView(temp);
                            }
                        }
                        //如果选择不限，查看是否含有其余子类如果有将其移除，最后加入
                        if (cityInfoBeans.getCityList() != null && cityInfoBeans.getCityList().size() > 0) {
                            for (int i = 0; i < cityInfoBeans.getCityList().size(); i++) {
                                //如果已经包含城市，则删除
                                CityInfoBean checkObjec = cityInfoBeans.getCityList().get(i);
                                //删除已选择列表
                                for (int i1 = 0; i1 < selectAreaGroup.getChildCount(); i1++) {
                                    CheckBox temp = (CheckBox) selectAreaGroup.getChildAt(i1);
                                    CityInfoBean obj = (CityInfoBean) temp.getTag();
                                    if (cityInfoBeans.getId().equals(obj.getId())) {
                                        //找到选择的对象删除
                                        selectAreaGroup.removeView(temp);
                                    }
                                    if (cityInfoBeans.getCityList().get(i).getId().equals(obj.getId())) {
                                        //找到选择的对象删除
                                        selectAreaGroup.removeView(temp);
                                    }
                                }
                                //删除所选项
                                if (areaGroup.getChildCount() > 0) {
                                    // Unchecking each district tile also runs that tile's
                                    // listener, which removes any chip with its id.
                                    for (int j = 0; j < areaGroup.getChildCount(); j++) {
                                        CityInfoBean obj = (CityInfoBean) areaGroup.getChildAt(j).getTag();
                                        if (checkObjec.getId().equals(obj.getId())) {
                                            ((CheckBox) areaGroup.getChildAt(j)).setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                        //直接加入显示区域
                        selectAreaGroup.addView(myradio2);
                    } else {
                        //直接加入显示区域
                        selectAreaGroup.addView(myradio2);
                    }
                } else {
                    //找到已经选择的列表删除此内容
                    removeChip(myradio.getTag());
                    myradio.setChecked(false);
                }
            }
        });
    }

    /**
     * Removes chips whose tag is this exact object, compared by reference. Chips reuse their
     * tile's tag, so only that tile's chips match. Walking backward keeps the indices not yet
     * visited valid as views are removed.
     */
    private void removeChip(Object tag) {
        for (int i = selectAreaGroup.getChildCount() - 1; i >= 0; i--) {
            if (selectAreaGroup.getChildAt(i).getTag() == tag) {
                selectAreaGroup.removeViewAt(i);
            }
        }
    }

    /**
     * Given a city bean, removes chips with the city's id and unchecks any district-level tile
     * with that id, which is the city's 不限 tile. Unchecking fires that tile's listener, which
     * removes its chip by reference.
     */
    private void deleteTopLevel(CityInfoBean cityInfoBeans) {
        //判断已选的栏目删除此项
        if (selectAreaGroup.getChildCount() > 0) {
            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                CheckBox temp = (CheckBox) selectAreaGroup.getChildAt(i);
                CityInfoBean obj = (CityInfoBean) temp.getTag();
                if (obj.getId().equals(cityInfoBeans.getId())) {
                    //找到选择的对象删除
                    selectAreaGroup.removeView(temp);
                }
            }
        }
        //判断自选栏目是否含有这项
        if (areaGroup.getChildCount() > 0) {
            for (int j = 0; j < areaGroup.getChildCount(); j++) {
                CityInfoBean obj = (CityInfoBean) areaGroup.getChildAt(j).getTag();
                if (cityInfoBeans.getId().equals(obj.getId())) {
                    ((CheckBox) areaGroup.getChildAt(j)).setChecked(false);
                }
            }
        }

    }

    /**
     * Set only by the current-city shortcut; list requests send it as extend while it is
     * non-empty. Rows use their own extend value "ad" to pick which screen opens.
     */
    String extend = "";
    /**
     * Both location permissions must already be granted before onCreateView starts location.
     */
    String[] perminissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /**
     * Callback a host can implement to receive the uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
