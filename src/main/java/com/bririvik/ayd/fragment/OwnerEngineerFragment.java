/*
 * Shows paged vehicle position rows filtered by region codes, a vehicle type and an extend value.
 * onCreateView binds views, loads page 1 through initList and fetches the type dictionary. When
 * location permission is already held, it also starts location, so the first fix is
 * reverse-geocoded into mycity. Load-more may run refreshList, which appends the next page using
 * the shared page counter. The area dialog builds a three-level picker whose chips each carry a
 * CityInfoBean and become comma-joined id lists on confirm. Area, type or current-city picks,
 * pull-to-refresh and PositionVehicleEvent all reload from page 1.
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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.PositionVehicleEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.DriverEngineeringDetailActivity;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.adaptor.DriverEngineeringAdapter;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PositionVehicle;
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

public class OwnerEngineerFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Not bound by ButterKnife; initList looks up its own local empty view from the inflated
     * layout instead.
     */
    QMUIEmptyView emptyView;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    private OnFragmentInteractionListener mListener;


    /**
     * Argument keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";

    private static final String ARG_PARAM2 = "param2";
    private String province_code;
    private String city_code;
    private String area_code;
    /**
     * Replaced by a new instance each time initView runs, so the load-more and click callbacks
     * always act on whichever adapter was built last.
     */
    DriverEngineeringAdapter driverEngineeringAdapter;
    /**
     * Rows backing the adapter. initList swaps in the reply's data list and refreshList appends
     * later pages to that same object, so item clicks index into what is shown.
     */
    List<PositionVehicle> list;
    /**
     * Latest successful fix. Both stay null until the location listener reports error code 0, and
     * getAddress only queries when the latitude is set and non-zero.
     */
    Double latgpsnew;
    Double longpsnew;
    View rootView;
    QMUITipDialog tipDialog;
    Context context;
    /**
     * Next page number to request. initList resets it to 1, and both loaders add 1 only after a
     * reply with at least one row, so a failed or empty load-more asks for the same page next
     * time.
     */
    private int page = 1;
    /**
     * Rows per request, sent as the limit in every request body.
     */
    int pagesize = 4;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    /**
     * Index into items of the last vehicle type picked; the dialog opens with it preselected.
     */
    private int checkedIndex = 0;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Dictionary entries from getCarType. items holds their names at the same indices, so a dialog
     * position maps straight to an entry's value.
     */
    private List<Dictdt> carTypeList;
    /**
     * Sent as vehicle_type; stays empty until a type is picked in showDialogByConductor.
     */
    private String carType = "";
    /**
     * Both area triggers set this to 0 before opening the dialog. showAreaDialog only clears and
     * rebuilds the region codes and the area label while it is 0.
     */
    private int types = 0;


    @BindView(R.id.cartypeBtn)
    ImageButton cartypeBtn;
    @BindView(R.id.area)
    TextView area;
    /**
     * Comma-joined ids of the chosen provinces, cities and areas, sent as province_code, city_code
     * and area_code. showAreaDialog clears them on open and restores them on cancel.
     */
    String province_start = "";
    String city_start = "";
    String coordinate_star = "";
    /**
     * Comma-joined names of the confirmed chips, shown in the area label.
     */
    String choosePos = "";

    /**
     * Beans read back from the chips when the area dialog is confirmed; recreated empty each time
     * the dialog opens.
     */
    ArrayList<CityInfoBean> posList;

    /**
     * Vehicle-type names for the single-choice dialog; null until the dictionary request succeeds.
     */
    private String[] items;
    /**
     * Created by getGpsInfo and released in onDestroyView; stays null when location permission was
     * missing at view creation.
     */
    public AMapLocationClient mLocationClient = null;


    public AMapLocationClientOption mLocationOption = null;

    LatLng mLatLng;


    /**
     * False until the first location callback. The first successful fix starts one reverse geocode
     * and sets it. A first failure sets it too, so in both cases no later fix triggers another
     * lookup.
     */
    boolean state = false;
    /**
     * City name from the reverse geocode. It is shown as the current-city button in the area
     * dialog and matched by exact name against the loader's city list.
     */
    String mycity = "";
    /**
     * Checked together before location starts; nothing in this fragment requests them.
     */
    String[] perminissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    /**
     * Request body of the latest initList call, passed to the detail screen when a non-ad row is
     * tapped.
     */
    PositionVehicle positionVehicles;
    /**
     * Set only by the current-city button, to that city's id. It goes with every later request,
     * since no other code in this fragment assigns it.
     */
    String extend = "";

    public OwnerEngineerFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the two strings into the arguments bundle so they survive recreation; onCreate copies
     * them into mParam1 and mParam2.
     */
    public static OwnerEngineerFragment newInstance(String param1, String param2) {
        OwnerEngineerFragment fragment = new OwnerEngineerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    Unbinder unbinder;

    /**
     * Arguments are absent when the fragment is built with the public constructor, hence the null
     * check.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private String mParam1;
    private String mParam2;

    /**
     * Order matters. ButterKnife.bind must run before clicks, which uses the bound area and
     * areaBtn views. context must already be set by onAttach, because initList, getCarType and the
     * permission check all use it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_owner_engineer, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        clicks();
        initList(rootView);
        getCarType();
        // Location only starts when both permissions are already granted; otherwise mycity stays
        // empty and the current-city button shows no text.
        if (PerminissionHelper.isHasPermission(context, perminissions)) {
            getGpsInfo();
        }
        // EventBus throws if the same subscriber registers twice, so registration is guarded;
        // onDestroyView unregisters, letting a recreated view register again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Log.e("onCreate", "执行了RecruitFragment");
        return rootView;
    }

    /**
     * Forwards to the host listener and does nothing while mListener is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Stores the host context used for preferences, toasts, dialogs and view creation throughout
     * the fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Stops event delivery, unbinds views and destroys the location client. Nulling the client
     * makes a repeated call skip the location cleanup.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        // Guarded because the client only exists when permission was held at view creation.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Sends an asynchronous reverse-geocode request, and because this fragment registers itself as
     * the listener, the result arrives in onRegeocodeSearched. The guard reads the latgpsnew field
     * rather than the lat argument; the only caller passes that field, so both agree.
     */
    private void getAddress(double lat, double lng) {
        //初始化 GeocodeSearch 并注册监听。
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (latgpsnew != null && latgpsnew != 0d) {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocodeSearch.getFromLocationAsyn(query);//返回地址描述以及附近POI的信息
        }
    }


    /**
     * Creates a location client with the listener below, high-accuracy mode and address lookup,
     * then starts it. Each successful callback refreshes latgpsnew, longpsnew and mLatLng.
     */
    private void getGpsInfo() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {


            @Override

            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {

                    // An error code of 0 marks a usable fix; anything else is only logged.
                    if (aMapLocation.getErrorCode() == 0) {

                        latgpsnew = aMapLocation.getLatitude();//获取纬度

                        longpsnew = aMapLocation.getLongitude();//获取经度
                        // Only the first successful fix, and only if it comes before any failure,
                        // starts a reverse geocode.
                        if (state == false) {
                            getAddress(latgpsnew, longpsnew);
                            state = true;
                        }
                        // mLatLng mirrors each successful fix as a map coordinate.
                        LatLng latLng = new LatLng(latgpsnew, longpsnew);
                        mLatLng = latLng;
                    } else {
                        if (state == false) {
                            state = true;
                        }
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }

        };

        //初始化定位

        mLocationClient = new AMapLocationClient(getActivity());

        //设置定位回调监听

        mLocationClient.setLocationListener(mLocationListener);

        //初始化AMapLocationClientOption对象

        mLocationOption = new AMapLocationClientOption();

        // Hight_Accuracy is the library's own constant name.
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        // Updates keep arriving at the listener until stopLocation runs in onDestroyView.
        mLocationClient.startLocation();


    }

    /**
     * Runs when the reverse geocode completes. On success the city name is kept in mycity for the
     * area dialog's current-city button. On any other code mycity keeps its previous value.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mycity = regeocodeResult.getRegeocodeAddress().getCity();
            Log.e("mycity", mycity);
            if (!Strings.isNullOrEmpty(mycity)) {
                List<CityInfoBean> cityInfoBeanList = CityListLoader.getInstance().getCityListData();
                if (cityInfoBeanList != null && cityInfoBeanList.size() > 0) {
                    for (int i = 0; i < cityInfoBeanList.size(); i++) {
                        if (cityInfoBeanList.get(i) != null) {
                            if (cityInfoBeanList.get(i).getName().equals(mycity)) {

                            }
                        }
                    }
                }
            }

        }

    }

    /**
     * Required by the listener interface; only reverse geocoding is requested here, so this stays
     * empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Restarts the list from page 1. It first shows an empty list through initView, then posts the
     * current filters. A reply with rows replaces list and rebuilds the adapter on it. A reply
     * without rows clears the list, hides the refresh layout and shows the empty view.
     */
    private void initList(View view) {
        Log.e("122121212", "执行了");
        // Resetting here keeps refreshList in step: after this reply with rows, it asks for page
        // 2.
        page = 1;
        final QMUIEmptyView emptyView = view.findViewById(R.id.emptyView);
        // A fresh list and adapter clear the old rows at once, before the reply arrives.
        list = new ArrayList<>();
        initView(list, view);
        final QMUIPullRefreshLayout mPullRefreshLayout = view.findViewById(R.id.mpull_to_refresh);
        RequestParams requestParams = new RequestParams("https://api.fleetapp.example/apps-center/appPosition/getPositionVehicle");
        // A new body replaces positionVehicles on every call and is built only from the fragment's
        // filter fields.
        positionVehicles = new PositionVehicle();

        // The token is read from preferences on each call and sent as a bearer Authorization
        // header.
        AppPreferences appPreferences = new AppPreferences(context);
        String access_token = appPreferences.getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + access_token);
        requestParams.setAsJsonContent(true);
        positionVehicles.setPage(page);
        positionVehicles.setLimit(pagesize);
        positionVehicles.setProvince_code(province_start);
        positionVehicles.setCity_code(city_start);
        positionVehicles.setArea_code(coordinate_star);
        positionVehicles.setVehicle_type(carType);

        // extend goes into the body only once the current-city button has given it a value.
        if (!Strings.isNullOrEmpty(extend)) {
            positionVehicles.setExtend(extend);
        }
        // The body is the filter object serialised to JSON text.
        requestParams.setBodyContent(GsonUtils.obj2Str(positionVehicles));
        Log.e("JSON", GsonUtils.obj2Str(positionVehicles));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Log.e("givemefive==>", result);

                // An empty or null reply string changes nothing on screen.
                if (!Strings.isNullOrEmpty(result)) {
                    // The date format lets Gson read date fields written as date and time text.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

                    Log.e("the result", result);
                    // The TypeToken keeps the generic element type, so each row becomes a
                    // PositionVehicle rather than a map.
                    PageResult<PositionVehicle> p = gson.fromJson(result, new TypeToken<PageResult<PositionVehicle>>() {
                    }.getType());
                    Log.e("results", String.valueOf(p));
                    if (p != null) {
                        // When data is null, list keeps the empty list made above, so the clearing
                        // in the else branch acts on that.
                        list = p.getData() != null ? p.getData() : list;
                        // With rows, page moves from 1 to 2, and the adapter is rebuilt over the
                        // reply's list so later appends land in the shown data.
                        if (p.getData() != null && p.getData().size() > 0) {
                            page = page + 1;
                            initView(list, view);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            // No rows: the list and adapter are emptied, the refresh layout is
                            // hidden and the empty view shown. Tapping the empty view retries the
                            // whole first load.
                            list.clear();
                            driverEngineeringAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(view);
                                }
                            });
                        }
                    } else {
                        // p is null, for instance, when the reply body is the JSON literal null;
                        // the same empty state with tap-to-retry is shown.
                        Log.e("here4", list.toString());
                        list.clear();
                        driverEngineeringAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initList(view);
                            }
                        });
                    }
                }
            }

            // An error whose message is exactly Unauthorized clears every stored preference,
            // including the token, then opens the login screen and exits the app. Any other error
            // is only logged and leaves the screen as it was.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex88", ex.toString());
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
     * Builds a new adapter over datas and attaches its load-more, button and item callbacks, the
     * layout manager and the pull listener. initList calls it before each request and again when a
     * reply brings rows, so each call starts with fresh load-more state.
     */
    private void initView(List<PositionVehicle> datas, View view) {
        RecyclerView mListView = view.findViewById(R.id.mlistview);
        driverEngineeringAdapter = new DriverEngineeringAdapter(R.layout.item_driver_engineering, datas, 1);
        // The list view is passed so the adapter can watch its scrolling and show its load-more
        // footer there.
        driverEngineeringAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Per-adapter state: a rebuild by initView starts mCurrentCounter again at 0.
            boolean isErr;
            int mCurrentCounter;

            @Override
            public void onLoadMoreRequested() {
                // The decision runs one second later on the main thread, through the view's
                // message queue.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Worked example with pagesize 4: the first reply brings 4 rows and page
                        // becomes 2. The counter is 0 and below 4, so page 2 is requested and the
                        // counter becomes 4. If page 2 then adds rows, the next check sees 4 < 8
                        // and asks for page 3. If page 2 adds nothing, 4 >= 4 and loading ends;
                        // if it failed, page 2 is asked again.
                        if (mCurrentCounter >= list.size() && !loadMoreFailed) {
                            driverEngineeringAdapter.loadMoreEnd();
                        } else {
                            // Cleared before retrying, so only a failure of this new request sets
                            // it again in refreshList.
                            loadMoreFailed = false;
                            if (isErr) {
                                isErr = true;
                                driverEngineeringAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                // Recorded as refreshList starts, so it holds the row count from
                                // before the new page, which is what the end check compares
                                // against.
                                mCurrentCounter = driverEngineeringAdapter.getData().size();
                            }
                        }
                    }
                }, 1000);
            }

        }, mListView);


        // Row button: a row whose extend is exactly ad opens the ad detail screen with status 1;
        // any other row starts a phone call to the row's number.
        driverEngineeringAdapter.setOnBtnClickListener(new DriverEngineeringAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PositionVehicle positionVehicle) {
                if (!Strings.isNullOrEmpty(positionVehicle.getExtend()) && positionVehicle.getExtend().equals("ad")) {
                    Ad ad = new Ad();
                    // Integer.valueOf needs the position id to be a decimal integer string;
                    // anything else throws NumberFormatException.
                    ad.setId(Integer.valueOf(positionVehicle.getPosition_id()));
                    getActivity().startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
                } else {
                    callPhone(positionVehicle.getPhone());
                }
            }

        });
        // A tap opens the ad detail screen for ad rows and the driver detail screen for others,
        // passing the row, the last request body and status 3. The size check makes a tap on an
        // empty list do nothing.
        driverEngineeringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (list != null && list.size() > 0) {
                    PositionVehicle positionVehicle = list.get(position);
                    if (!Strings.isNullOrEmpty(positionVehicle.getExtend()) && positionVehicle.getExtend().equals("ad")) {
                        Ad ad = new Ad();
                        ad.setId(Integer.valueOf(positionVehicle.getPosition_id()));
                        getActivity().startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
                    } else {
                        getActivity().startActivity(new Intent(getActivity(), DriverEngineeringDetailActivity.class).putExtra("positionVehicle", list.get(position)).putExtra("positionVehicles", positionVehicles).putExtra("status", 3));
                    }
                }
            }
        });


        // Overriding the default item params makes each row fill the width and size its height to
        // its content.
        mListView.setLayoutManager(new LinearLayoutManager(context) {

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {

                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);

            }

        });

        mListView.setAdapter(driverEngineeringAdapter);
        final QMUIPullRefreshLayout mPullRefreshLayout = view.findViewById(R.id.mpull_to_refresh);
        // Only onRefresh acts: after one second it reloads page 1 and ends the refresh animation
        // at once, without waiting for the reply.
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
                        initList(view);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Fetches the page that page points at, using the same filters as initList but its own body,
     * so positionVehicles is untouched. A reply with rows is appended to list and moves page on. A
     * reply without rows appends nothing, so the next load-more sees no growth and ends.
     * onFinished then reports completion unless a failure was recorded.
     */
    private void refreshList() {
        RequestParams requestParams = new RequestParams("https://api.fleetapp.example/apps-center/appPosition/getPositionVehicle");
        PositionVehicle vehicle = new PositionVehicle();
        AppPreferences appPreferences = new AppPreferences(context);
        String access_token = appPreferences.getString("access_token", "");
        requestParams.addHeader("Authorization", "bearer " + access_token);
        requestParams.setAsJsonContent(true);
        vehicle.setPage(page);
        vehicle.setLimit(pagesize);
        vehicle.setProvince_code(province_start);
        vehicle.setCity_code(city_start);
        vehicle.setArea_code(coordinate_star);
        vehicle.setVehicle_type(carType);
        if (!Strings.isNullOrEmpty(extend)) {
            vehicle.setExtend(extend);
        }
        requestParams.setBodyContent(GsonUtils.obj2Str(vehicle));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                // A null or empty body is ignored; onFinished still marks the load complete.
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<PositionVehicle> p = gson.fromJson(result, new TypeToken<PageResult<PositionVehicle>>() {

                    }.getType());
                    // Only a page with rows advances page, so a page without rows is asked for
                    // again rather than skipped.
                    if (p != null && p.getData() != null && p.getData().size() > 0) {
                        list.addAll(p.getData());
                        driverEngineeringAdapter.notifyDataSetChanged();
                        page = page + 1;
                    }
                }
            }

            // Failures other than Unauthorized set loadMoreFailed before showing the failure
            // footer. onFinished then leaves that footer in place, and the next load-more retries
            // the same page.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    loadMoreFailed = true;
                    driverEngineeringAdapter.loadMoreFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            // Runs after success or error, so completion is reported after replies with or without
            // rows, but not after a recorded failure.
            @Override
            public void onFinished() {
                if (!loadMoreFailed) {
                    driverEngineeringAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Host callback type; onButtonPressed forwards to it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Without CALL_PHONE the helper is asked to request it and no call is made, so the user must
     * tap again once it is granted. With the permission, ACTION_CALL dials the number straight
     * away rather than opening the dialer.
     */
    public void callPhone(String tel) {
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(this.getActivity(), context, Manifest.permission.CALL_PHONE);
        } else {
            Intent callIntent = new Intent(
                    Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + tel);
            callIntent.setData(data);
            startActivity(callIntent);
        }
    }

    /**
     * Loads the vehicle-type dictionary, with the token as an access_token query parameter rather
     * than a header. On resp_code 0, Gson turns datas back into JSON and fastjson reads its
     * vehicle_type member. That array becomes carTypeList, and its names are copied into items.
     * Until this succeeds, items stays null and the type dialog does not open.
     */
    private void getCarType() {
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams carTypeParams = new RequestParams("https://api.fleetapp.example/apps-center/apps/getAllDict?access_token=" + appPreferences.getString("access_token", ""));
        carTypeParams.setAsJsonContent(true);
        carTypeParams.addBodyParameter("type", "vehicle_type");
        NetUtil.postData(carTypeParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")) {
                    Log.e("result", result);
                    Result r = new Gson().fromJson(result, Result.class);
                    if (r.getResp_code() == 0) {
                        // For datas shaped like {"vehicle_type": [ ... ]} this yields the array
                        // text, which json2ListObj turns into Dictdt objects.
                        String datas = JSON.parseObject(GsonUtils.obj2Str(r.getDatas())).getString("vehicle_type");
                        carTypeList = GsonUtils.json2ListObj(datas, Dictdt.class);
                        Log.e("carTypeList", carTypeList.toString());
                        // items is sized from carTypeList, so the two stay index-aligned.
                        items = new String[carTypeList.size()];
                        for (int i = 0; i < carTypeList.size(); i++) {
                            items[i] = carTypeList.get(i).getName();
                        }

                    }
                }
            }

            // Same Unauthorized handling as the list requests; other errors are only logged,
            // leaving items null.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex", ex.toString());
                System.err.println(ex);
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
     * Opens a single-choice dialog of type names with the last pick preselected, or returns
     * silently while the dictionary has not loaded. Choosing an index shows that name and stores
     * the index. carTypeList's value at that index becomes the filter, then the dialog closes and
     * the list reloads from page 1.
     */
    public void showDialogByConductor() {
        if (items == null) {
            return;
        }
        final QMUIDialog.CheckableDialogBuilder builder = new QMUIDialog.CheckableDialogBuilder(context)
                .setCheckedIndex(checkedIndex)
                .addItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cartype.setText(items[which]);
                        checkedIndex = which;
                        // Relies on items and carTypeList sharing indices, both filled from the
                        // same reply.
                        carType = carTypeList.get(checkedIndex).getValue();
                        dialog.dismiss();
                        initList(rootView);

                    }

                });
        // Built with the dialog style held in mCurrentDialogStyle.
        builder.create(mCurrentDialogStyle).show();

    }

    /**
     * Delivered on the main thread. The event's object is stored, then the list reloads from page
     * 1. initList builds its body from the filter fields and assigns it back to positionVehicles.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void positionVehicleEvents(PositionVehicleEvent positionVehicleEvent) {
        positionVehicles = positionVehicleEvent.getPositionVehicle();
        initList(rootView);


    }

    /**
     * Label showing the chosen vehicle type.
     */
    @BindView(R.id.cartype)
    TextView cartype;

    /**
     * Picker views of the current area dialog, looked up again by initAreaData each time a dialog
     * is inflated.
     */
    TextView backToPreClass;
    FlowRadioGroup areaGroup;
    FlowRadioGroup provinceGroup;
    FlowRadioGroup selectAreaGroup;
    TextView clearArea;
    LinearLayout areaLayout;
    FlowRadioGroup cityGroup;
    LinearLayout selectedAreaLayout;
    /**
     * Current picker level: 1 for provinces, 2 for the cities of one province, 3 for the areas of
     * one city; the back button steps it down.
     */
    private int nowclass;

    /**
     * The area label and its arrow button both open the area dialog in mode 0.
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

    @BindView(R.id.areaBtn)
    ImageButton areaBtn;
    /**
     * Snapshots the three code lists, then clears them in mode 0 so confirming rebuilds them from
     * the chips alone; cancel and the negative button put the snapshot back. Confirm files each
     * chip's id under its type. For example, a pro chip with id 11 and area chips with ids 21 and
     * 22 give province_start 11, an empty city_start and coordinate_star 21,22; then the list
     * reloads.
     */
    private void showAreaDialog() {
        final String lastProvince = province_start;
        final String lastCity = city_start;
        final String lastArea = coordinate_star;
        if (types == 0) {
            city_start = "";
            province_start = "";
            coordinate_star = "";
        }
        // Reset every time, so names from an earlier confirm do not carry over.
        choosePos = "";
        Log.e("citystarts", city_start);

        posList = new ArrayList<>();
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());

        alertDialog.setTitle("请选择地区信息");
        LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
        View view = layoutInflater.inflate(R.layout.area_layout, null);
        // Button showing the geocoded city. Its click handler is attached after the dialog is
        // shown, because it needs the shown dialog in order to dismiss it.
        TextView button = view.findViewById(R.id.nowarea);


        button.setText(mycity);

        // Width available to the picker in pixels, converted back to dp for the column maths in
        // initAreaData; on a 360 dp-wide display this is 290 dp.
        int widthPx = getActivity().getWindowManager().getDefaultDisplay().getWidth() - QMUIDisplayHelper.dp2px(context, 70);
        initAreaData(view, QMUIDisplayHelper.px2dp(context, widthPx));
        alertDialog.setView(view);
        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                province_start = lastProvince;
                city_start = lastCity;
                coordinate_star = lastArea;
            }
        });
        // Covers back-press and outside taps, which cancel without going through the negative
        // button.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                province_start = lastProvince;
                city_start = lastCity;
                coordinate_star = lastArea;
            }
        });
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only chips in selectAreaGroup count; with none, nothing is read and no reload
                // happens.
                if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
                    for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(i);
                        CityInfoBean cityInfoBean = (CityInfoBean) checkBox.getTag();
                        posList.add(cityInfoBean);
                    }
                    if (posList != null && posList.size() > 0) {
                        for (int i = 0; i < posList.size(); i++) {
                            // choosePos gets every chip's name with commas between, while only
                            // chips with a non-empty id add to the code lists.
                            choosePos += posList.get(i).getName() + (i != (posList.size() - 1) ? "," : "");
                            if (!Strings.isNullOrEmpty(posList.get(i).getId())) {
                                Log.e("citys", posList.get(i).getName());
                                CityInfoBean cityInfoBean = posList.get(i);
                                if (types == 0) {
                                    // The type string set on each bean by the picker decides which
                                    // list the id joins.
                                    if (cityInfoBean.getType().equals("pro")) {
                                        province_start += (province_start.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else if (cityInfoBean.getType().equals("city")) {
                                        city_start += (city_start.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else if (cityInfoBean.getType().equals("area")) {
                                        coordinate_star += (coordinate_star.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else {
                                        // The all chip has id 0 and type all, so it lands here and
                                        // empties all three lists.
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

                        // Reloads from page 1 with the new codes.
                        initList(rootView);
                    }
                }
            }
        });

        final AlertDialog ad = alertDialog.show();

        ad.show();
        // Current-city shortcut: finds mycity by exact name in the loader's city list. On a match
        // it sets city_start and extend to that id, shows the name and reloads. Dismissing does
        // not fire the cancel listener, so in mode 0 the cleared province and area codes stay
        // empty.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Strings.isNullOrEmpty(mycity)) {
                    List<CityInfoBean> cityInfoBeanList = CityListLoader.getInstance().getCityListData();
                    if (cityInfoBeanList != null && cityInfoBeanList.size() > 0) {
                        for (int i = 0; i < cityInfoBeanList.size(); i++) {
                            if (cityInfoBeanList.get(i) != null) {
                                if (cityInfoBeanList.get(i).getName().equals(mycity)) {
                                    city_start = cityInfoBeanList.get(i).getId();
                                    extend = cityInfoBeanList.get(i).getId();
                                    area.setText(mycity);
                                    ad.dismiss();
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
     * Fills level 1 of the picker. It looks up the dialog's groups and wires the clear and back
     * buttons. Then it adds the all button, followed by one province button per loader entry, each
     * carrying its bean typed pro. Tapping a province hides the province group and builds its
     * cities.
     */
    private void initAreaData(View view, final int dpwith) {
        nowclass = 1;
        selectedAreaLayout = view.findViewById(R.id.selectedArea);
        areaLayout = view.findViewById(R.id.areaLayout);
        provinceGroup = view.findViewById(R.id.provinceGroup);
        cityGroup = view.findViewById(R.id.cityGroup);
        areaGroup = view.findViewById(R.id.areaGroup);
        selectAreaGroup = view.findViewById(R.id.selectAreaGroup);
        clearArea = view.findViewById(R.id.clearArea);
        backToPreClass = view.findViewById(R.id.backToPreClass);
        // A freshly inflated layout normally has no chips yet; this clears any that are present.
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            Log.e("viewcount", selectAreaGroup.getChildCount() + "");
            selectAreaGroup.removeAllViews();
        }
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears chips only; the checked state of the picker buttons is not touched.
                selectAreaGroup.removeAllViews();
            }
        });
        // Stepping back removes the deeper group's buttons, so the next tap on a province or city
        // rebuilds them from scratch.
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (nowclass == 3) {

                    nowclass = 2;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                } else if (nowclass == 2) {

                    nowclass = 1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(context, "您已经在第一级了");
                }
            }
        });
        // Both lists come from the shared CityListLoader; the city list is only logged here, while
        // provinces drive the buttons.
        List<CityInfoBean> proListData = CityListLoader.getInstance().getProListData();
        List<CityInfoBean> cityListData = CityListLoader.getInstance().getCityListData();
        Log.e("prolist", proListData.toString());
        Log.e("citylist", cityListData.toString());
        // Four columns after 25 dp of spacing, each cell half as tall as it is wide. With dpwith
        // 290, integer division gives (290 - 25) / 4 = 66 dp wide and 33 dp tall.
        int objwith = (dpwith - 25) / 4;
        final int objwidth = objwith;
        final int objheight = objwith / 2;

        if (proListData != null && proListData.size() > 0) {
            addAllCountry(objwidth, objheight);
            for (int i = 0; i < proListData.size(); i++) {
                final RadioButton proBtn = new RadioButton(context);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int spaces = QMUIDisplayHelper.dp2px(context, 5);
                proBtn.setPadding(spaces, spaces, spaces, spaces);
                // Cell size is converted from dp to pixels, and 5 dp left and 10 dp top margins
                // separate the cells.
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
                radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
                CityInfoBean provinceBean = proListData.get(i);
                // The type set here is what the confirm handler reads to file the id under
                // province codes.
                provinceBean.setType("pro");
                proBtn.setTag(provinceBean);
                // Province buttons have no checked listener, so tapping one only drills down; a
                // whole province is chosen with the first button on the city level.
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        CityInfoBean bean = (CityInfoBean) proBtn.getTag();
                        initCityData(view, dpwith, bean);
                    }
                });
                // setButtonDrawable(null) hides the radio mark, so the background drawable alone
                // shows the checked state.
                proBtn.setButtonDrawable(null);
                proBtn.setText(proListData.get(i).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(radioParams);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(proBtn);


            }
        }


    }

    /**
     * Level 2: adds the whole-province button, then one button per city of the chosen province,
     * each carrying its bean typed city. Tapping a city hides the city group and builds its areas.
     * The province bean is passed along so the area level can remove the province chip.
     */
    private void initCityData(View view, int dpwith, final CityInfoBean cityInfoBeans) {
        nowclass = 2;
        int objwith = (dpwith - 25) / 4;
        final int objwidth = objwith;
        final int objheight = objwith / 2;

        // A province with a null or empty city list shows only the whole-province button.
        final List<CityInfoBean> cityInfoList = cityInfoBeans.getCityList();
        addAllProvince(objwidth, objheight, cityInfoBeans);
        if (cityInfoList != null && cityInfoList.size() > 0) {

            for (int j = 0; j < cityInfoList.size(); j++) {

                final RadioButton proBtn = new RadioButton(context);
                proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                proBtn.setGravity(Gravity.CENTER);
                int spaces = QMUIDisplayHelper.dp2px(context, 5);
                proBtn.setPadding(spaces, spaces, spaces, spaces);
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
                radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);

                // Typed city so that on confirm its id joins city_start.
                CityInfoBean cityBean = cityInfoList.get(j);
                cityBean.setType("city");
                proBtn.setTag(cityBean);
                proBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        CityInfoBean cityInfoBean = (CityInfoBean) proBtn.getTag();
                        getAreaData(view, dpwith, cityInfoBean, cityInfoBeans);
                    }
                });
                proBtn.setButtonDrawable(null);
                proBtn.setText(cityInfoList.get(j).getName());
                proBtn.setFitsSystemWindows(true);
                proBtn.setLayoutParams(radioParams);
                proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(proBtn);


            }
        }

    }

    /**
     * Level 3: adds the whole-city checkbox, then one checkbox per area of the chosen city, each
     * carrying its bean typed area. Each checked area gets a matching chip in selectAreaGroup.
     */
    private void getAreaData(View view, int dpwith, final CityInfoBean cityInfoBeans, final CityInfoBean provinceBeans) {
        nowclass = 3;
        int objwith = (dpwith - 25) / 4;
        final int objwidth = objwith;
        final int objheight = objwith / 2;

        List<CityInfoBean> cityInfoList = cityInfoBeans.getCityList();
        addAllCity(objwidth, objheight, cityInfoBeans, provinceBeans);
        if (cityInfoList != null && cityInfoList.size() > 0) {

            for (int j = 0; j < cityInfoList.size(); j++) {

                // Checkboxes rather than radio buttons let several areas stay selected at once.
                final CheckBox areaBtn = new CheckBox(context);
                areaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                areaBtn.setGravity(Gravity.CENTER);
                int spaces = QMUIDisplayHelper.dp2px(context, 5);
                areaBtn.setPadding(spaces, spaces, spaces, spaces);
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
                radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);

                CityInfoBean areaBean = cityInfoList.get(j);
                areaBean.setType("area");
                areaBtn.setTag(areaBean);
                areaBtn.setButtonDrawable(null);
                areaBtn.setText(cityInfoList.get(j).getName());
                areaBtn.setFitsSystemWindows(true);
                areaBtn.setLayoutParams(radioParams);
                areaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                areaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking an area first drops the whole-city chip and unchecks the
                        // whole-city box, since deleteTopLevel matches the city's id. Then it adds
                        // a chip carrying the same bean.
                        if (isChecked) {
                            deleteTopLevel(cityInfoBeans);
                            final CheckBox checkBox1 = new CheckBox(context);
                            checkBox1.setBackgroundResource(R.drawable.checkbox_mstyle);
                            checkBox1.setGravity(Gravity.CENTER);
                            checkBox1.setTag(areaBtn.getTag());
                            int spaces = QMUIDisplayHelper.dp2px(context, 5);
                            checkBox1.setPadding(spaces, spaces, spaces, spaces);
                            RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
                            radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                            radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
                            checkBox1.setLayoutParams(radioParams);
                            checkBox1.setButtonDrawable(null);
                            checkBox1.setText(areaBtn.getText().toString());
                            checkBox1.setFitsSystemWindows(true);
                            checkBox1.setLayoutParams(radioParams);
                            checkBox1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            checkBox1.setChecked(true);
                            selectAreaGroup.addView(checkBox1);
                            // Tapping the chip finds the area box with the same id, removes the
                            // chip and unchecks the box. That uncheck runs the else branch below,
                            // which finds no chip left to remove.
                            checkBox1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    CityInfoBean tag = (CityInfoBean) checkBox1.getTag();
                                    if (areaGroup.getChildCount() > 0) {
                                        for (int i = 0; i < areaGroup.getChildCount(); i++) {
                                            CheckBox checkBox = (CheckBox) areaGroup.getChildAt(i);
                                            CityInfoBean bean = (CityInfoBean) checkBox.getTag();
                                            if (bean.getId().equals(tag.getId())) {
                                                selectAreaGroup.removeView(checkBox1);
                                                checkBox.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            // Unchecking removes the chip whose bean id equals this area's id.
                            CityInfoBean cityInfoBean = (CityInfoBean) areaBtn.getTag();
                            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                                CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(i);
                                CityInfoBean tempBean = (CityInfoBean) checkBox.getTag();
                                if (tempBean.getId().equals(cityInfoBean.getId())) {
                                    selectAreaGroup.removeViewAt(i);
                                }
                            }
                        }
                    }
                });

                areaGroup.addView(areaBtn);


            }
        }
    }

    /**
     * Adds the all button as the first province cell; its bean has id 0, type all and an empty
     * city list. Checking it replaces every chip with a single all chip. Tapping that chip clears
     * all chips and unchecks the button. Unchecking removes the chip by identity.
     */
    private void addAllCountry(final int objwidth, final int objheight) {
        final RadioButton proBtn = new RadioButton(context);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int spaces = QMUIDisplayHelper.dp2px(context, 5);
        proBtn.setPadding(spaces, spaces, spaces, spaces);
        RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
        radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
        CityInfoBean countBean = new CityInfoBean();
        countBean.setCityList(new ArrayList<CityInfoBean>());
        countBean.setId("0");

        countBean.setName("全国");
        countBean.setType("all");
        proBtn.setTag(countBean);
        proBtn.setButtonDrawable(null);
        proBtn.setText("全国");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(radioParams);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The chip is built on every change but only added when the button becomes
                // checked.
                final CheckBox checkBox1 = new CheckBox(context);
                checkBox1.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox1.setGravity(Gravity.CENTER);
                checkBox1.setTag(proBtn.getTag());
                int spaces = QMUIDisplayHelper.dp2px(context, 5);
                checkBox1.setPadding(spaces, spaces, spaces, spaces);
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
                radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
                checkBox1.setLayoutParams(radioParams);
                checkBox1.setButtonDrawable(null);
                checkBox1.setText(proBtn.getText().toString());
                checkBox1.setFitsSystemWindows(true);
                checkBox1.setLayoutParams(radioParams);
                checkBox1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox1.setChecked(true);

                checkBox1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeAllViews();
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        selectAreaGroup.removeAllViews();
                        selectAreaGroup.addView(checkBox1);
                    } else {
                        selectAreaGroup.addView(checkBox1);
                    }
                } else {
                    removeChipFor(proBtn.getTag());
                }
            }
        });
    }

    /**
     * Whole-province button heading the city level, carrying the province bean, with a chip
     * labelled by the province name. Checking it removes chips for the province, each of its
     * cities and each city's areas, then adds the province chip, so a broader pick replaces
     * narrower ones. Unchecking removes its chip by identity.
     */
    private void addAllProvince(final int objwidth, final int objheight, final CityInfoBean cityInfoBeans) {
        final RadioButton proBtn = new RadioButton(context);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int spaces = QMUIDisplayHelper.dp2px(context, 5);
        proBtn.setPadding(spaces, spaces, spaces, spaces);
        RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
        radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
        // The province bean is retyped pro here too, so its chip files the id under province
        // codes.
        cityInfoBeans.setType("pro");
        proBtn.setTag(cityInfoBeans);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(radioParams);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox checkBox1 = new CheckBox(context);
                checkBox1.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox1.setGravity(Gravity.CENTER);
                checkBox1.setTag(proBtn.getTag());
                int spaces = QMUIDisplayHelper.dp2px(context, 5);
                checkBox1.setPadding(spaces, spaces, spaces, spaces);
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
                radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
                checkBox1.setLayoutParams(radioParams);
                checkBox1.setButtonDrawable(null);
                checkBox1.setText(cityInfoBeans.getName());
                checkBox1.setFitsSystemWindows(true);
                checkBox1.setLayoutParams(radioParams);
                checkBox1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox1.setChecked(true);

                checkBox1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeView(checkBox1);
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        // Example: with a city chip and one of that city's area chips selected,
                        // checking this removes both before the province chip is added.
                        if (cityInfoBeans.getCityList() != null && cityInfoBeans.getCityList().size() > 0) {
                            for (int i = 0; i < cityInfoBeans.getCityList().size(); i++) {
                                CityInfoBean cityInfoBean = cityInfoBeans.getCityList().get(i);
                                for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                    CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(j);
                                    CityInfoBean tag = (CityInfoBean) checkBox.getTag();
                                    if (cityInfoBeans.getId().equals(tag.getId())) {
                                        selectAreaGroup.removeView(checkBox);
                                    }
                                    if (cityInfoBeans.getCityList().get(i).getId().equals(tag.getId())) {
                                        selectAreaGroup.removeView(checkBox);
                                    }

                                }
                                // This pass removes area chips belonging to the current city.
                                for (int k = 0; k < cityInfoBean.getCityList().size(); k++) {
                                    for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                        CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(j);
                                        CityInfoBean tag = (CityInfoBean) checkBox.getTag();
                                        if (cityInfoBean.getCityList().get(k).getId().equals(tag.getId())) {
                                            selectAreaGroup.removeView(checkBox);
                                        }
                                    }
                                }

                            }
                        }


                        selectAreaGroup.addView(checkBox1);

                    } else {
                        selectAreaGroup.addView(checkBox1);
                    }
                } else {
                    removeChipFor(proBtn.getTag());
                    proBtn.setChecked(false);
                }
            }
        });
    }

    /**
     * Whole-city checkbox heading the area level, carrying the city bean. Checking it removes the
     * province chip, the city's own chip and any of its area chips. It unchecks every area box of
     * the city, whose listeners then remove their chips, and adds the city chip last. Unchecking
     * removes its chip by identity.
     */
    private void addAllCity(final int objwidth, final int objheight, final CityInfoBean cityInfoBeans, final CityInfoBean provinceBeans) {
        final CheckBox proBtn = new CheckBox(context);
        proBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
        proBtn.setGravity(Gravity.CENTER);
        int spaces = QMUIDisplayHelper.dp2px(context, 5);
        proBtn.setPadding(spaces, spaces, spaces, spaces);
        RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
        radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
        // Retyping the city bean to city makes its chip's id join city_start on confirm.
        cityInfoBeans.setType("city");
        proBtn.setTag(cityInfoBeans);
        proBtn.setButtonDrawable(null);
        proBtn.setText("不限");
        proBtn.setFitsSystemWindows(true);
        proBtn.setLayoutParams(radioParams);
        proBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(proBtn);
        proBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox checkBox1 = new CheckBox(context);
                checkBox1.setBackgroundResource(R.drawable.checkbox_mstyle);
                checkBox1.setGravity(Gravity.CENTER);
                checkBox1.setTag(proBtn.getTag());
                int spaces = QMUIDisplayHelper.dp2px(context, 5);
                checkBox1.setPadding(spaces, spaces, spaces, spaces);
                RadioGroup.LayoutParams radioParams = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, objwidth), QMUIDisplayHelper.dp2px(context, objheight));
                radioParams.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                radioParams.topMargin = QMUIDisplayHelper.dp2px(context,10);
                checkBox1.setLayoutParams(radioParams);
                checkBox1.setButtonDrawable(null);
                checkBox1.setText(cityInfoBeans.getName());
                checkBox1.setFitsSystemWindows(true);
                checkBox1.setLayoutParams(radioParams);
                checkBox1.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                checkBox1.setChecked(true);

                checkBox1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectAreaGroup.removeView(checkBox1);
                        proBtn.setChecked(false);
                    }
                });
                if (isChecked) {
                    if (selectAreaGroup.getChildCount() > 0) {
                        for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                            CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(i);
                            CityInfoBean tag = (CityInfoBean) checkBox.getTag();
                            // A province chip is matched by the id of the province bean passed
                            // down from initCityData.
                            if (tag.getId().equals(provinceBeans.getId())) {
                                selectAreaGroup.removeView(checkBox);
                            }
                        }
                        if (cityInfoBeans.getCityList() != null && cityInfoBeans.getCityList().size() > 0) {
                            for (int i = 0; i < cityInfoBeans.getCityList().size(); i++) {
                                CityInfoBean cityInfoBean = cityInfoBeans.getCityList().get(i);
                                for (int j = 0; j < selectAreaGroup.getChildCount(); j++) {
                                    CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(j);
                                    CityInfoBean tag = (CityInfoBean) checkBox.getTag();
                                    if (cityInfoBeans.getId().equals(tag.getId())) {
                                        selectAreaGroup.removeView(checkBox);
                                    }
                                    if (cityInfoBeans.getCityList().get(i).getId().equals(tag.getId())) {
                                        selectAreaGroup.removeView(checkBox);
                                    }

                                }


                                // Unchecking an area box triggers its listener in getAreaData,
                                // which removes that area's chip too.
                                if (areaGroup.getChildCount() > 0) {
                                    for (int k = 0; k < areaGroup.getChildCount(); k++) {
                                        CheckBox ckb = (CheckBox) areaGroup.getChildAt(k);
                                        CityInfoBean inf = (CityInfoBean) ckb.getTag();
                                        if (cityInfoBean.getId().equals(inf.getId())) {
                                            ckb.setChecked(false);
                                        }
                                    }
                                }

                            }
                        }


                        selectAreaGroup.addView(checkBox1);

                    } else {
                        selectAreaGroup.addView(checkBox1);
                    }
                } else {
                    removeChipFor(proBtn.getTag());
                    proBtn.setChecked(false);
                }
            }
        });
    }

    /**
     * Removes chips whose tag is this exact object, comparing references rather than ids; chips
     * copy their button's tag, so a button finds its own chip. Walking from the end keeps the
     * indices of unvisited children valid after each removal.
     */
    private void removeChipFor(Object bean) {
        for (int i = selectAreaGroup.getChildCount() - 1; i >= 0; i--) {
            if (selectAreaGroup.getChildAt(i).getTag() == bean) {
                selectAreaGroup.removeViewAt(i);
            }
        }
    }

    /**
     * Removes the chip whose bean id equals cityBean's id, and unchecks the area-level box with
     * that id, which is the whole-city box since it carries the city bean. getAreaData calls it
     * before adding an area chip, so a city and its areas are not chosen together.
     */
    private void deleteTopLevel(CityInfoBean cityBean) {
        if (selectAreaGroup.getChildCount() > 0) {

            for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(i);
                CityInfoBean tag = (CityInfoBean) checkBox.getTag();
                if (tag.getId().equals(cityBean.getId())) {
                    selectAreaGroup.removeView(checkBox);
                }

            }
        }

        if (areaGroup.getChildCount() > 0) {
            for (int k = 0; k < areaGroup.getChildCount(); k++) {
                CheckBox ckb = (CheckBox) areaGroup.getChildAt(k);
                CityInfoBean inf = (CityInfoBean) ckb.getTag();
                if (cityBean.getId().equals(inf.getId())) {
                    ckb.setChecked(false);
                }
            }
        }
    }
}
