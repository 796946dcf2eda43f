/*
 * Shows a paged list of recruitment posts and lets the user filter it by start area and license
 * type. initList posts the filter fields as JSON with a stored bearer token for page one and
 * rebuilds the adapter; when the list reaches its end, refreshList posts the same filter for the
 * next page and appends. The area dialog walks province, city and district buttons, collects picks
 * as chips in selectAreaGroup and turns them into comma-separated id fields on confirm, while the
 * license dialog sets driveType. With location permission, the first location result is
 * reverse-geocoded into mycity, offered in the area dialog as a one-tap city.
 */
package com.bririvik.ayd.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshRecruitEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.DriverRecruitDetailActivity;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.adaptor.RecruitAdapter;
import com.bririvik.ayd.base.BaseFragment;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.Dictdt;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Recruit;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class PositionFragment extends BaseFragment implements GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Called only from onButtonPressed and only when non-null; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;

    /**
     * The inflated layout is kept so later callbacks (empty view, pull refresh, dialogs, events)
     * can hand it to initList and initView, which look up the list views inside it.
     */
    View rootView;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView; the four bound
     * views below are only usable between those two calls.
     */
    Unbinder unbinder;

    @BindView(R.id.startPosition)
    TextView startPosition;
    @BindView(R.id.startBtn)
    ImageButton startBtn;
    @BindView(R.id.driverType)
    TextView driverType;
    @BindView(R.id.driverTypeBtn)
    ImageButton driverTypeBtn;

    /**
     * Views of the area dialog, looked up again by initAreaData each time showAreaDialog inflates
     * a new layout, so they always refer to the dialog built most recently.
     */
    FlowRadioGroup areaGroup;
    FlowRadioGroup cityGroup;
    LinearLayout selectedAreaLayout;
    LinearLayout areaLayout;
    FlowRadioGroup provinceGroup;
    FlowRadioGroup selectAreaGroup;
    TextView clearArea;
    TextView backToPreClass;

    /**
     * Reassigned whenever a list request is built; it supplies the stored "user_info" and
     * "access_token" strings.
     */
    AppPreferences appPreferences;
    /**
     * Parsed from the JSON stored under "user_info"; the row click handler reads its role id to
     * decide whether the detail screen opens.
     */
    User user;

    /**
     * Filter fields copied into every list request. Each holds comma-separated ids and empty means
     * no limit at that level; the start trio is edited when types is 0 and the end trio otherwise.
     */
    String province_start = "";
    String city_start = "";
    String coordinate_star = "";
    String province_end = "";
    String city_end = "";
    String coordinate_end = "";
    private Context context;
    private String citystarts;
    /**
     * Beans read from the chips when the area dialog is confirmed; recreated empty each time the
     * dialog opens.
     */
    ArrayList<CityInfoBean> posList;
    /**
     * Comma-joined names of the confirmed chips, shown in startPosition.
     */
    String choosePos = "";

    private int types = 0;//0岗位地区搜索；1司机地区搜索
    /**
     * City name from the last successful reverse geocode, empty until then. The area dialog shows
     * it and matches it by name against the loaded city list.
     */
    String mycity = "";

    /**
     * Created in getGpsInfo and stopped, destroyed and nulled in onDestroyView, so each new view
     * gets its own client.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * True once the current view has seen its first location result, which limits reverse
     * geocoding to one request; onResume and onCreateView reset it.
     */
    boolean state = false;
    /**
     * 经度
     */
    Double longpsnew;
    /**
     * 纬度
     */
    Double latgpsnew;

    /**
     * Rebuilt on every successful location result, while the reverse geocode runs only once per
     * reset of state.
     */
    LatLng mLatLng;

    /**
     * Resetting state lets the next location result after the fragment resumes trigger another
     * reverse geocode.
     */
    @Override
    public void onResume() {
        super.onResume();
        state = false;
    }

    /**
     * Built afresh by addCheckBox each time the license dialog opens.
     */
    FlowRadioGroup driverGroup;

    /**
     * Starts an asynchronous reverse geocode whose answer comes back through onRegeocodeSearched
     * on this fragment. The guard reads the latgpsnew field rather than the latitude argument; in
     * the only shown call they hold the same value, so a latitude of exactly 0, or none yet, sends
     * no query. The query searches within 200 metres in the AMap coordinate system.
     */
    private void getAddress(double latitude, double longitude) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);
        geocoderSearch.setOnGeocodeSearchListener(this);
        if (latgpsnew != null && latgpsnew != 0) {
            RegeocodeQuery query = new RegeocodeQuery(
                    new LatLonPoint(latitude, longitude), 200F, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Builds the location listener and starts continuous high-accuracy updates with address data
     * requested. Error code 0 means a usable result: the coordinates are stored and, while state
     * is still false, passed to getAddress. Any other code is logged with its message.
     */
    private void getGpsInfo() {

        AMapLocationListener listener = new AMapLocationListener() {

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    if (amapLocation.getErrorCode() == 0) {
                        latgpsnew = amapLocation.getLatitude();//获取纬度
                        longpsnew = amapLocation.getLongitude();//获取经度
                        // Only the first successful result after state is reset asks for an
                        // address; later ones just refresh the stored coordinates.
                        if (!state) {
                            getAddress(latgpsnew, longpsnew);
                            state = true;
                        }
                        // Updated on every successful result, independent of the one-time geocode.
                        mLatLng = new LatLng(latgpsnew, longpsnew);
                    } else {
                        // A failed result also sets state, so if the first result of a view fails,
                        // later successful ones in that view store coordinates but send no reverse
                        // geocode until state is reset.
                        if (!state) {
                            state = true;
                        }
                        Log.e("AmapError", "location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());
                    }
                }
            }
        };
        // getActivity() supplies the client's context, so this must run while the fragment is
        // attached, as it is when called from onCreateView.
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(listener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        // Fixes keep arriving on every update until the view is destroyed.
        mLocationClient.startLocation();
    }


    public PositionFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment PositionFragment.
     */
    public static PositionFragment newInstance(String param1, String param2) {
        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // The arguments stay with the fragment, which is how onCreate can read the two strings
        // even after the system recreates it.
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns null; the view is actually built by the three-argument onCreateView override below.
     */
    @Override
    protected View onCreateView() {
        return null;
    }

    /**
     * Copies the two factory strings out of the arguments when present; without arguments both
     * stay null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Builds the screen in order: resets the location gate, starts location only when permission
     * is already held, binds views, loads the saved user, wires the buttons, loads page one and
     * registers for events.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_position, container, false);
        state = false;

        // No permission request is made here, so without it no location runs and mycity stays
        // empty for this view.
        if (PerminissionHelper.isHasPermission(context, perminissions)) {
            getGpsInfo();
        }

        // Must come before clicks(), which sets listeners on the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        appPreferences = new AppPreferences(context);
        // Parsed with GsonUtils from the "user_info" string, read with an empty default.
        user = GsonUtils.json2Obj(appPreferences.getString("user_info", ""), User.class);
        clicks();

        // Relies on context from onAttach and the rootView just inflated.
        initList(rootView);

        // The guard keeps a recreated view from registering the same fragment twice; onDestroyView
        // unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Both start-area controls set types to 0 before opening the area dialog, so they edit the
     * start trio; both license controls open the license dialog.
     */
    private void clicks() {
        startPosition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                types = 0;
                showAreaDialog();
            }
        });
        startBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                types = 0;
                showAreaDialog();
            }
        });
        driverType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示带复选框的RadioButton列表单选对话框
                showCarTypeDialog();
            }
        });
        driverTypeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 显示带复选框的RadioButton列表单选对话框
                showCarTypeDialog();
            }
        });
    }

    /**
     * Forwards the URI to the host listener only if one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * This context is used for preferences, dialogs, dynamic views and requests throughout; it is
     * set before onCreateView runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Clears the listener so the detached host is not called again.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Undoes what onCreateView set up: unregisters from EventBus, unbinds views, and stops and
     * destroys the location client. Nulling the client means the next view's getGpsInfo creates a
     * new one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Forward-geocoding result; this fragment only sends reverse queries, so nothing is done here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Stores the city name of a successful reverse geocode in mycity, which the next area dialog
     * shows; any other result code leaves mycity as it was.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mycity = regeocodeResult.getRegeocodeAddress().getCity();
            Log.e("mycity", String.valueOf(mycity));
            if (!Strings.isNullOrEmpty(mycity)) {
                List<CityInfoBean> cityIn = CityListLoader.getInstance().getCityListData();
                if (cityIn != null && cityIn.size() > 0) {
                    for (int j = 0; j < cityIn.size(); j++) {
                        if (cityIn.get(j) != null) {
                            cityIn.get(j).getName().equals(mycity);
                        }
                    }
                }
            }
        }
    }


    //recruit的搜索条件
    String driveType;
    /**
     * driveType above is the license filter, null until a license is picked; extend is sent only
     * when non-empty, and the shown code only ever gives it the empty string.
     */
    String extend = "";

    /**
     * Loads page one for the current filter and replaces the displayed list. It first calls
     * initView with the current list so an adapter and listeners exist while waiting, resets page,
     * builds the body from the filter fields and posts it. A non-empty page becomes list, page
     * moves to 2 and initView rebuilds the adapter around it; an empty page or a null parse result
     * hides the list and turns the empty view into a retry button; an empty reply string changes
     * nothing.
     */
    private void initList(View rootView) {
        initView(list, rootView);
        // Reset before building the body, so initList always asks for page 1 whatever load-more
        // has reached.
        page = 1;
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        // From here list is a new empty ArrayList until a non-empty reply replaces it.
        list = new ArrayList<>();
        String url = "https://api.recruit-service.example/apps-center/appRecruit/recruitList";
        RequestParams params = new RequestParams(url);
        // Kept in the recruits field because the row click passes this body to the detail screen
        // as "recruits".
        recruits = new Recruit();
        recruits.setAreaStart(coordinate_star);
        recruits.setCityStart(city_start);
        recruits.setProvinceStart(province_start);
        recruits.setAreaEnd(coordinate_end);
        recruits.setCityEnd(city_end);
        recruits.setProvinceEnd(province_end);
        recruits.setLicenseType(driveType);
        recruits.setPage(page);
        // pagesize is 4, so each request asks for pages of four rows.
        recruits.setLimit(pagesize);
        if (!Strings.isNullOrEmpty(extend)) {
            recruits.setExtend(extend);
        }
        appPreferences = new AppPreferences(context);
        // The token stored under "access_token" goes into a bearer Authorization header; if none
        // is stored the header carries only "bearer ".
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        // The body is the Recruit object serialized by GsonUtils and sent as JSON.
        params.setBodyContent(GsonUtils.obj2Str(recruits));
        Log.e("json", GsonUtils.obj2Str(recruits));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result==>", String.valueOf(result));
                if (!Strings.isNullOrEmpty(result)) {
                    // The TypeToken keeps the generic element type so getData yields Recruit
                    // objects.
                    PageResult pageResult = new Gson().fromJson(result, new TypeToken<PageResult<Recruit>>() {
                    }.getType());
                    if (pageResult != null) {
                        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                            list = pageResult.getData();
                            // Example: the first page arrives with four rows, page goes from 1 to
                            // 2, and the first load-more asks for page 2.
                            page += 1;
                            // A new adapter is built around the new list, which also gives the
                            // load-more listener a fresh counter starting at 0.
                            initView(list, rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            list.clear();
                            recruitAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            // With nothing to show, the list is hidden and tapping the empty view
                            // runs initList again with the same filter.
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(rootView);
                                }
                            });
                        }
                    } else {
                        Log.e("here4", list.toString());
                        //没有数据
                        list.clear();
                        recruitAdapter.notifyDataSetChanged();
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
                Log.e("ex==>", ex.toString());
                // The session check matches the exception message "Unauthorized" exactly; it then
                // shows a toast, clears all stored preferences, opens LoginActivity and exits
                // through MyApplication. Other errors are only logged, so the screen keeps what it
                // showed.
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    Log.e("networkerr", ex.toString());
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
     * Body of the latest initList request; row clicks pass it to DriverRecruitDetailActivity.
     */
    Recruit recruits;
    /**
     * Replaced by every initView call; refreshList and the load-more callback act on whichever
     * adapter is current.
     */
    RecruitAdapter recruitAdapter;
    /**
     * Rows backing the adapter built by the latest initView; refreshList appends each new page
     * here and row clicks read from it by position.
     */
    List<Recruit> list;

    /**
     * Builds a new adapter over the given list and wires load-more, the row button, row clicks,
     * the layout manager and pull-to-refresh. Each call replaces the adapter and the pull
     * listener, so the previous adapter's load-more counter is dropped with it.
     */
    private void initView(List<Recruit> list, View rootView) {
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.mlistview);
        recruitAdapter = new RecruitAdapter(R.layout.item_recruit, list, 0);
        // The adapter calls onLoadMoreRequested when the RecyclerView reaches its end.
        // mCurrentCounter starts at 0 for each new adapter, so the first request fetches whenever
        // the list has rows: with 4 rows, 0 >= 4 is false and refreshList runs.
        recruitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr;
            int mCurrentCounter;

            @Override
            public void onLoadMoreRequested() {
                // Waits one second on the list's message queue before deciding, so the decision
                // runs on the main thread.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mCurrentCounter is read right after refreshList fires its request and
                        // before the async response appends, so it holds the list size from before
                        // that append. If the last load added rows, the list is now larger and
                        // paging continues. If it returned none, the sizes are equal and paging
                        // ends; after a failed load the same page is requested again.
                        // Example: with 4 rows the load fires and the counter becomes 4; the
                        // response adds 4, giving 8 > 4, so paging continues.
                        if (mCurrentCounter >= PositionFragment.this.list.size() && !loadMoreFailed) {
                            recruitAdapter.loadMoreEnd();
                        } else {
                            // Clearing the flag before fetching means only a failure of this new
                            // request can set it again.
                            loadMoreFailed = false;
                            if (!isErr) {
                                refreshList();
                                mCurrentCounter = recruitAdapter.getData().size();
                            } else {
                                isErr = true;
                                recruitAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        // Ad rows, marked by extend "ad", open AdTetailActivity with an Ad carrying the row's
        // recruit id and status 1; other rows dial the row's phone number when one is present.
        recruitAdapter.setOnBtnClickListener(new RecruitAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(Recruit recruit) {
                if (!Strings.isNullOrEmpty(recruit.getExtend()) && recruit.getExtend().equals("ad")) {
                    Ad ad = new Ad();
                    ad.setId(recruit.getRecruitId().intValue());
                    getActivity().startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
                } else {
                    if (!Strings.isNullOrEmpty(recruit.getPhone())) {
                        callPhone(recruit.getPhone());
                    }
                }
            }
        });
        // Reads the row from this fragment's list by position rather than from the adapter
        // argument. Ad rows open the ad screen; other rows open the detail screen, passing the row
        // and the last request body, only when the user's role id is "3".
        recruitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The guard ignores clicks while the list is null or empty.
                if (PositionFragment.this.list != null && PositionFragment.this.list.size() > 0) {
                    Recruit recruit = PositionFragment.this.list.get(position);
                    if (!Strings.isNullOrEmpty(recruit.getExtend()) && recruit.getExtend().equals("ad")) {
                        Ad ad = new Ad();
                        ad.setId(recruit.getRecruitId().intValue());
                        getActivity().startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
                    } else {
                        if (user.getRoleId().equals("3")) {//司机端才能去申请页面
                            getActivity().startActivity(new Intent(context, DriverRecruitDetailActivity.class).putExtra("recruit", PositionFragment.this.list.get(position)).putExtra("recruits", recruits));
                        }
                    }
                }
            }
        });

        // Default child params fill the width and wrap the height, so item views created without
        // params span the list.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(recruitAdapter);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        // Only onRefresh does anything; the move callbacks are left empty.
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After one second it reloads page one and ends the refresh animation at once, so
                // the animation stops before the network reply arrives.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList(rootView);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Page the next request asks for. initList resets it to 1 and moves it to 2 on success; each
     * non-empty load-more advances it by one, while an empty or failed load leaves it, so a retry
     * asks for the same page.
     */
    private int page = 1;
    /**
     * Rows requested per page, used by both initList and refreshList.
     */
    int pagesize = 4;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;

    /**
     * Without CALL_PHONE it only asks for the permission through PerminissionHelper and returns,
     * so the user has to tap again once it is granted. With it, an ACTION_CALL intent on a tel:
     * URI places the call directly rather than opening the dialer.
     */
    public void callPhone(String number) {
        if (!PerminissionHelper.isHasPermission(context, Manifest.permission.CALL_PHONE)) {
            PerminissionHelper.requestPermissionStringBy48Hour(getActivity(), context, Manifest.permission.CALL_PHONE);
        } else {
            Intent intent = new Intent(Intent.ACTION_CALL);
            Uri data = Uri.parse("tel:" + number);
            intent.setData(data);
            startActivity(intent);
        }
    }

    /**
     * Fetches the page named by page with the same filter fields as initList and appends it. A
     * non-empty reply grows list, notifies the adapter and advances page; an empty reply adds
     * nothing, so the next load-more check sees an unchanged size and ends paging. The body is a
     * new local Recruit, so recruits keeps the initList body.
     */
    private void refreshList() {
        String url = "https://api.recruit-service.example/apps-center/appRecruit/recruitList";
        RequestParams params = new RequestParams(url);
        Recruit recruit = new Recruit();
        recruit.setAreaStart(coordinate_star);
        recruit.setCityStart(city_start);
        recruit.setProvinceStart(province_start);
        recruit.setAreaEnd(coordinate_end);
        recruit.setCityEnd(city_end);
        recruit.setProvinceEnd(province_end);
        recruit.setLicenseType(driveType);
        recruit.setPage(page);
        recruit.setLimit(pagesize);
        if (!Strings.isNullOrEmpty(extend)) {
            recruit.setExtend(extend);
        }
        appPreferences = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(recruit));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult pageResult = new Gson().fromJson(result, new TypeToken<PageResult<Recruit>>() {
                    }.getType());
                    if (pageResult != null && pageResult.getData() != null && pageResult.getData().size() > 0) {
                        list.addAll(pageResult.getData());
                        recruitAdapter.notifyDataSetChanged();
                        page += 1;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if ("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // Any error other than the session one sets loadMoreFailed and marks the
                    // adapter's load-more as failed, which makes the next load-more check fetch
                    // again instead of ending.
                    loadMoreFailed = true;
                    recruitAdapter.loadMoreFail();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after onSuccess or onError, so a failure flagged there is seen
                // here and loadMoreComplete is skipped, leaving the failed state on the adapter.
                if (!loadMoreFailed) {
                    recruitAdapter.loadMoreComplete();
                }
            }
        });
    }

    /**
     * Opens the area picker. The six filter fields are copied into kept, the half selected by
     * types is cleared, and a dialog is built from area_layout with the geocoded city on top.
     * Cancel or the back key restores all six from kept; confirm rebuilds the cleared half from
     * the chips; tapping the geocoded city picks it directly.
     */
    private void showAreaDialog() {
        // The order here must match the indices restoreArea reads.
        final String[] kept = {province_start, city_start, coordinate_star, province_end, city_end, coordinate_end};
        if (types == 0) {
            city_start = "";
            province_start = "";
            coordinate_star = "";
        } else {
            city_end = "";
            province_end = "";
            coordinate_end = "";
        }
        // posList and choosePos start empty each time so names and beans from an earlier dialog
        // are not carried over.
        choosePos = "";
        Log.e("citystarts", city_start);
        posList = new ArrayList<>();
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setTitle("请选择地区信息");

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View layout = inflater.inflate(R.layout.area_layout, null);
        TextView nowarea = layout.findViewById(R.id.nowarea);
        nowarea.setText(mycity);
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();//获取窗口管理器并获取默认显示
        // Width available to the button rows: screen width minus 70 dp, turned into dp. Example:
        // 1080 px at density 3 loses 210 px, leaving 870 px, which is 290 dp.
        int objwith = defaultDisplay.getWidth() - QMUIDisplayHelper.dp2px(context, 70);
        int dpwith = QMUIDisplayHelper.px2dp(context, objwith);
        initAreaData(layout, dpwith);
        alertBuilder.setView(layout);
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                restoreArea(kept);
            }
        });
        alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                restoreArea(kept);
            }
        });
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //获取选中按钮值
                if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
                    // Every chip's tag bean is gathered in display order. Confirming with no chips
                    // leaves the cleared fields empty and does not reload the list.
                    for (int i = 0; i < selectAreaGroup.getChildCount(); i++) {
                        CheckBox checkBox = (CheckBox) selectAreaGroup.getChildAt(i);
                        CityInfoBean values = (CityInfoBean) checkBox.getTag();
                        posList.add(values);
                    }
                    if (posList != null && posList.size() > 0) {
                        for (int i = 0; i < posList.size(); i++) {
                            // Each name is followed by a comma except the last. Example: chips for
                            // two districts named X and Y give "X,Y".
                            choosePos += posList.get(i).getName() + (i == posList.size() - 1 ? "" : ",");
                            // Beans with an empty id still contribute their name to the label but
                            // no id to the filter.
                            if (!Strings.isNullOrEmpty(posList.get(i).getId())) {
                                Log.e("citys", posList.get(i).getName());

                                CityInfoBean bean = posList.get(i);
                                // The bean's type decides which field receives the id: "pro" goes
                                // to province, "city" to city, "area" to district. Any other type,
                                // such as the "all" bean of 全国, clears the whole half, and later
                                // chips in the same pass may add ids again.
                                if (types == 0) {
                                    if (bean.getType().equals("pro")) {
                                        // A comma separates ids within each field. Example:
                                        // selecting province P and then city C gives
                                        // province_start "P" and city_start "C".
                                        province_start += (province_start.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else if (bean.getType().equals("city")) {
                                        city_start += (city_start.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else if (bean.getType().equals("area")) {
                                        coordinate_star += (coordinate_star.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else {
                                        province_start = "";
                                        city_start = "";
                                        coordinate_star = "";
                                    }
                                } else {
                                    if (bean.getType().equals("pro")) {
                                        province_end += (province_end.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else if (bean.getType().equals("city")) {
                                        city_end += (city_end.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else if (bean.getType().equals("area")) {
                                        coordinate_end += (coordinate_end.isEmpty() ? "" : ",") + posList.get(i).getId();
                                    } else {
                                        province_end = "";
                                        city_end = "";
                                        coordinate_end = "";
                                    }
                                }
                            }
                        }
                        // Only the start label shows the names; picking end fields changes no text
                        // on screen.
                        if (types == 0) {
                            startPosition.setText(choosePos);
                        }
                        // Reloads page one with the new filter.
                        initList(rootView);
                    }
                }
            }
        });
        // builder.show() creates and shows the dialog; the returned instance is kept so the city
        // shortcut below can dismiss it.
        final AlertDialog alertDialog = alertBuilder.show();
        alertDialog.show();
        // Tapping the geocoded city looks it up by name in the loader's city list. Each matching
        // bean replaces city_start with its id, whatever types is, puts the name in startPosition,
        // dismisses and reloads. Dismissing does not fire the cancel listener, so the cleared
        // fields are not restored: with types 0 the province and district start fields stay empty.
        nowarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Strings.isNullOrEmpty(mycity)) {
                    List<CityInfoBean> cityList = CityListLoader.getInstance().getCityListData();
                    if (cityList != null && cityList.size() > 0) {
                        for (int j = 0; j < cityList.size(); j++) {
                            if (cityList.get(j) != null && cityList.get(j).getName().equals(mycity)) {
                                city_start = cityList.get(j).getId();
                                startPosition.setText(mycity);
                                alertDialog.dismiss();
                                initList(rootView);
                            }
                        }
                    }
                }
            }
        });
    }


    /**
     * Puts back the six values saved when the dialog opened, in the same order as the kept array.
     */
    private void restoreArea(String[] kept) {
        province_start = kept[0];
        city_start = kept[1];
        coordinate_star = kept[2];
        province_end = kept[3];
        city_end = kept[4];
        coordinate_end = kept[5];
    }

    /**
     * 初始化地区选择面板，添加省级选项
     */
    private void initAreaData(View layout, int dpwith) {
        // Starts at province level: 全国 comes first, then one button per province from the loader,
        // each tagged with its bean after setting that bean's type to "pro". The loader's beans
        // are shared objects, so the type set here stays on them.
        nowclass = 1;
        selectedAreaLayout = layout.findViewById(R.id.selectedArea);
        areaLayout = layout.findViewById(R.id.areaLayout);
        provinceGroup = layout.findViewById(R.id.provinceGroup);
        cityGroup = layout.findViewById(R.id.cityGroup);
        areaGroup = layout.findViewById(R.id.areaGroup);
        selectAreaGroup = layout.findViewById(R.id.selectAreaGroup);
        clearArea = layout.findViewById(R.id.clearArea);
        backToPreClass = layout.findViewById(R.id.backToPreClass);

        // A fresh layout is passed each time, so this clears chips only if the layout already
        // holds some.
        if (selectAreaGroup != null && selectAreaGroup.getChildCount() > 0) {
            Log.e("viewcount", "" + selectAreaGroup.getChildCount());
            selectAreaGroup.removeAllViews();
        }
        // Clear removes every chip but leaves the buttons' checked states as they are.
        clearArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAreaGroup.removeAllViews();
            }
        });

        // Back steps up one level and empties the level it leaves, so entering that level again
        // rebuilds its buttons from scratch; at level 1 it only shows a toast.
        backToPreClass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (nowclass == 3) {//区
                    nowclass = 2;
                    areaGroup.setVisibility(View.GONE);
                    areaGroup.removeAllViews();
                    cityGroup.setVisibility(View.VISIBLE);
                } else if (nowclass == 2) {//市
                    nowclass = 1;
                    cityGroup.setVisibility(View.GONE);
                    cityGroup.removeAllViews();
                    provinceGroup.setVisibility(View.VISIBLE);
                } else {
                    ToastUtils.showShortToast(context, "您已经在第一级了");
                }
            }
        });

        List<CityInfoBean> proList = CityListLoader.getInstance().getProListData();//初始化省
        List<CityInfoBean> cityList = CityListLoader.getInstance().getCityListData();//初始化市
        Log.e("prolist", proList.toString());
        Log.e("citylist", cityList.toString());

        // Fits four buttons per row: (width − 25) / 4 with integer division, height half of that.
        // Example: 290 dp gives 265 / 4 = 66 dp wide and 33 dp high. With the 5 dp left margin,
        // four buttons take 4 × 71 = 284 dp, inside 290.
        int objwith = (dpwith - 25) / 4;//每个button的宽度
        int dpobjwith = objwith;
        int objheight = objwith / 2;
        int dpobjheight = objheight;

        if (proList != null && proList.size() > 0) {
            // 全国 is added before the provinces so it appears first in the group.
            addAllCountry(dpobjwith, dpobjheight);
            for (int i = 0; i < proList.size(); i++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
                radioButton.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                radioButton.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean values = proList.get(i);
                // Sets the type on the shared loader bean so the confirm step can read "pro" from
                // any chip carrying it.
                values.setType("pro");
                radioButton.setTag(values);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a province switches to the city level; it adds no chip by
                        // itself.
                        provinceGroup.setVisibility(View.GONE);
                        cityGroup.setVisibility(View.VISIBLE);
                        CityInfoBean values = (CityInfoBean) radioButton.getTag();

                        initCityData(v, dpwith, values);
                    }
                });
                radioButton.setButtonDrawable(null);
                radioButton.setText(proList.get(i).getName());
                radioButton.setFitsSystemWindows(true);
                radioButton.setLayoutParams(params);
                radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                provinceGroup.addView(radioButton);
            }
        }
    }

    /**
     * 选择市
     */
    private void initCityData(View view, int dpwith, final CityInfoBean bean) {
        // Fills the city level for one province: a 不限 button for the whole province, then one
        // button per city in the bean's list tagged with type "city". Tapping a city switches to
        // the district level and hands both the city and its province to getAreaData.
        nowclass = 2;
        int objwith = (dpwith - 25) / 4;//每个button的宽度
        final int dpobjwith = objwith;
        int objheight = objwith / 2;
        final int dpobjheight = objheight;
        final List<CityInfoBean> cityList = bean.getCityList();
        addAllProvince(dpobjwith, dpobjheight, bean);
        if (cityList != null && cityList.size() > 0) {

            for (int i = 0; i < cityList.size(); i++) {
                RadioButton radioButton = new RadioButton(context);
                radioButton.setBackgroundResource(R.drawable.checkbox_mstyle);
                radioButton.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                radioButton.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean values = cityList.get(i);
                values.setType("city");
                radioButton.setTag(values);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cityGroup.setVisibility(View.GONE);
                        areaGroup.setVisibility(View.VISIBLE);
                        CityInfoBean values1 = (CityInfoBean) radioButton.getTag();
                        getAreaData(v, dpwith, values1, bean);
                    }
                });
                radioButton.setButtonDrawable(null);
                radioButton.setText(cityList.get(i).getName());
                radioButton.setFitsSystemWindows(true);
                radioButton.setLayoutParams(params);
                radioButton.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                cityGroup.addView(radioButton);
            }
        }
    }

    /**
     * Fills the district level for one city: a 不限 box for the whole city, then a CheckBox per
     * district tagged with type "area". Checking a district removes the city-wide chip and
     * unchecks 不限 through deleteTopLevel, then adds a chip carrying the same bean. Unchecking
     * removes chips whose bean id matches.
     */
    private void getAreaData(View v, int dpwith, final CityInfoBean bean, final CityInfoBean provinceBean) {
        nowclass = 3;
        int objwith = (dpwith - 25) / 4;//每个button的宽度
        final int dpobjwith = objwith;
        int objheight = objwith / 2;
        final int dpobjheight = objheight;
        final List<CityInfoBean> cityList = bean.getCityList();
        addAllCity(dpobjwith, dpobjheight, bean, provinceBean);
        if (cityList != null && cityList.size() > 0) {
            for (int i = 0; i < cityList.size(); i++) {
                final CheckBox areaBtn = new CheckBox(context);
                areaBtn.setBackgroundResource(R.drawable.checkbox_mstyle);
                areaBtn.setGravity(Gravity.CENTER);
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                areaBtn.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                CityInfoBean values = cityList.get(i);
                values.setType("area");
                areaBtn.setTag(values);
                areaBtn.setButtonDrawable(null);
                areaBtn.setText(cityList.get(i).getName());
                areaBtn.setFitsSystemWindows(true);
                areaBtn.setLayoutParams(params);
                areaBtn.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                areaBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            deleteTopLevel(bean);
                            final CheckBox alertview = new CheckBox(context);
                            alertview.setBackgroundResource(R.drawable.checkbox_mstyle);
                            alertview.setGravity(Gravity.CENTER);
                            alertview.setTag(areaBtn.getTag());
                            int padding = QMUIDisplayHelper.dp2px(context, 5);
                            alertview.setPadding(padding, padding, padding, padding);
                            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
                            params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                            params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                            alertview.setLayoutParams(params);
                            alertview.setButtonDrawable(null);
                            alertview.setText(areaBtn.getText().toString());
                            alertview.setFitsSystemWindows(true);
                            alertview.setLayoutParams(params);
                            alertview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                            alertview.setChecked(true);
                            selectAreaGroup.addView(alertview);
                            // Tapping the chip looks in areaGroup for a district box with the same
                            // id, removes the chip and unchecks the box. If areaGroup holds no box
                            // with that id, as after leaving this district level, the tap does
                            // nothing.
                            alertview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    CityInfoBean vlues = (CityInfoBean) alertview.getTag();
                                    if (areaGroup.getChildCount() > 0) {
                                        for (int n = 0; n < areaGroup.getChildCount(); n++) {
                                            CheckBox checkBox = (CheckBox) areaGroup.getChildAt(n);
                                            CityInfoBean checkTag = (CityInfoBean) checkBox.getTag();
                                            if (checkTag.getId().equals(vlues.getId())) {
                                                // Unchecking the box also fires its change listener,
                                                // which looks for the chip again after it is already
                                                // gone.
                                                selectAreaGroup.removeView(alertview);
                                                checkBox.setChecked(false);
                                            }
                                        }
                                    }
                                }
                            });
                        } else {
                            final CityInfoBean values = (CityInfoBean) areaBtn.getTag();
                            for (int l = 0; l < selectAreaGroup.getChildCount(); l++) {
                                View checkBox1 = selectAreaGroup.getChildAt(l);
                                CityInfoBean checkTagls = (CityInfoBean) checkBox1.getTag();
                                if (checkTagls.getId().equals(values.getId())) {
                                    selectAreaGroup.removeViewAt(l);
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
     * 添加全国
     */
    private void addAllCountry(int dpobjwith, int dpobjheight) {
        // Adds the nationwide 全国 button, tagged with a new bean of id "0", type "all" and no
        // cities. Checking it replaces all chips with one 全国 chip; unchecking removes that chip by
        // identity. A chip is built on every change but only added when checked.
        final RadioButton radioButtonAll = new RadioButton(context);
        radioButtonAll.setBackgroundResource(R.drawable.checkbox_mstyle);
        radioButtonAll.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(context, 5);
        radioButtonAll.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        CityInfoBean values = new CityInfoBean();
        values.setCityList(new ArrayList<CityInfoBean>());
        values.setId("0");
        values.setName("全国");
        values.setType("all");
        radioButtonAll.setTag(values);

        radioButtonAll.setButtonDrawable(null);
        radioButtonAll.setText("全国");
        radioButtonAll.setFitsSystemWindows(true);
        radioButtonAll.setLayoutParams(params);
        radioButtonAll.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        provinceGroup.addView(radioButtonAll);
        radioButtonAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox alertview = new CheckBox(context);
                alertview.setBackgroundResource(R.drawable.checkbox_mstyle);
                alertview.setGravity(Gravity.CENTER);
                alertview.setTag(radioButtonAll.getTag());
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                alertview.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                alertview.setLayoutParams(params);
                alertview.setButtonDrawable(null);
                alertview.setText(radioButtonAll.getText().toString());
                alertview.setFitsSystemWindows(true);
                alertview.setLayoutParams(params);
                alertview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                alertview.setChecked(true);

                // Tapping the 全国 chip clears every chip and unchecks the button.
                alertview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeAllViews();
                        radioButtonAll.setChecked(false);
                    }
                });
                if (isChecked) {
                    //选择时
                    if (selectAreaGroup.getChildCount() > 0) {
                        selectAreaGroup.removeAllViews();
                        selectAreaGroup.addView(alertview);
                    } else {
                        selectAreaGroup.addView(alertview);
                    }
                } else {
                    //取消时
                    removeChip(radioButtonAll.getTag());
                }
            }
        });
    }

    /**
     * 市的上一级（整个省）
     */
    private void addAllProvince(int dpobjwith, int dpobjheight, final CityInfoBean bean) {
        // Adds the 不限 button that picks a whole province. Checking it removes chips for the
        // province itself, each of its cities and each city's districts, then adds one chip named
        // after the province. Example: with a chip for district D of city C in province P,
        // checking P's 不限 removes D and adds P.
        final RadioButton radioButtonAll = new RadioButton(context);
        radioButtonAll.setBackgroundResource(R.drawable.checkbox_mstyle);
        radioButtonAll.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(context, 5);
        radioButtonAll.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        // Setting the type changes the province bean itself.
        bean.setType("pro");
        radioButtonAll.setTag(bean);

        radioButtonAll.setButtonDrawable(null);
        radioButtonAll.setText("不限");
        radioButtonAll.setFitsSystemWindows(true);
        radioButtonAll.setLayoutParams(params);
        radioButtonAll.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        cityGroup.addView(radioButtonAll);
        radioButtonAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox alertview = new CheckBox(context);
                alertview.setBackgroundResource(R.drawable.checkbox_mstyle);
                alertview.setGravity(Gravity.CENTER);
                alertview.setTag(radioButtonAll.getTag());
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                alertview.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                alertview.setLayoutParams(params);
                alertview.setButtonDrawable(null);
                alertview.setText(bean.getName());
                alertview.setFitsSystemWindows(true);
                alertview.setLayoutParams(params);
                alertview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                alertview.setChecked(true);

                alertview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the chip removes just this chip and unchecks the button, which
                        // runs the uncheck branch below.
                        selectAreaGroup.removeView(alertview);
                        radioButtonAll.setChecked(false);
                    }
                });
                if (isChecked) {
                    //选择时
                    if (selectAreaGroup.getChildCount() > 0) {

                        if (bean.getCityList() != null && bean.getCityList().size() > 0) {
                            for (int a = 0; a < bean.getCityList().size(); a++) {
                                CityInfoBean values = bean.getCityList().get(a);
                                for (int l = 0; l < selectAreaGroup.getChildCount(); l++) {
                                    CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(l);
                                    CityInfoBean checkTagls = (CityInfoBean) checkBox1.getTag();
                                    if (bean.getId().equals(checkTagls.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                    if (bean.getCityList().get(a).getId().equals(checkTagls.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                }
                                for (int b = 0; b < values.getCityList().size(); b++) {
                                    for (int l = 0; l < selectAreaGroup.getChildCount(); l++) {
                                        CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(l);
                                        CityInfoBean checkTagls = (CityInfoBean) checkBox1.getTag();
                                        if (values.getCityList().get(b).getId().equals(checkTagls.getId())) {
                                            selectAreaGroup.removeView(checkBox1);
                                        }
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(alertview);
                    } else {
                        selectAreaGroup.addView(alertview);
                    }
                } else {
                    //取消时
                    removeChip(radioButtonAll.getTag());
                    // The button is already unchecked in this branch, so this call changes nothing
                    // and fires no further event.
                    radioButtonAll.setChecked(false);
                }
            }
        });
    }

    /**
     * 区的上一级（整个市）
     */
    private void addAllCity(int dpobjwith, int dpobjheight, final CityInfoBean cityInfoBean, final CityInfoBean provinceBean) {
        // Adds the 不限 box that picks a whole city. Checking it removes the province chip, then
        // chips for the city and its districts, and unchecks the district boxes, whose own
        // listeners drop their chips too. The city chip is added last.
        final CheckBox radioButtonAll = new CheckBox(context);
        radioButtonAll.setBackgroundResource(R.drawable.checkbox_mstyle);
        radioButtonAll.setGravity(Gravity.CENTER);
        int padding = QMUIDisplayHelper.dp2px(context, 5);
        radioButtonAll.setPadding(padding, padding, padding, padding);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
        params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
        params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
        // Setting the type changes the city bean itself.
        cityInfoBean.setType("city");
        radioButtonAll.setTag(cityInfoBean);

        radioButtonAll.setButtonDrawable(null);
        radioButtonAll.setText("不限");
        radioButtonAll.setFitsSystemWindows(true);
        radioButtonAll.setLayoutParams(params);
        radioButtonAll.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        areaGroup.addView(radioButtonAll);
        radioButtonAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                final CheckBox alertview = new CheckBox(context);
                alertview.setBackgroundResource(R.drawable.checkbox_mstyle);
                alertview.setGravity(Gravity.CENTER);
                alertview.setTag(radioButtonAll.getTag());
                int padding = QMUIDisplayHelper.dp2px(context, 5);
                alertview.setPadding(padding, padding, padding, padding);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
                params.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
                params.topMargin = QMUIDisplayHelper.dp2px(context, 10);
                alertview.setLayoutParams(params);
                alertview.setButtonDrawable(null);
                alertview.setText(cityInfoBean.getName());
                alertview.setFitsSystemWindows(true);
                alertview.setLayoutParams(params);
                alertview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                alertview.setChecked(true);

                alertview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreaGroup.removeView(alertview);
                        radioButtonAll.setChecked(false);
                    }
                });
                if (isChecked) {
                    //选择时
                    if (selectAreaGroup.getChildCount() > 0) {
                        // 移除已选的所属省
                        for (int l = 0; l < selectAreaGroup.getChildCount(); l++) {
                            CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(l);
                            CityInfoBean checkTagls = (CityInfoBean) checkBox1.getTag();
                            if (checkTagls.getId().equals(provinceBean.getId())) {
                                selectAreaGroup.removeView(checkBox1);
                            }
                        }
                        if (cityInfoBean.getCityList() != null && cityInfoBean.getCityList().size() > 0) {
                            for (int a = 0; a < cityInfoBean.getCityList().size(); a++) {
                                CityInfoBean values = cityInfoBean.getCityList().get(a);
                                for (int l = 0; l < selectAreaGroup.getChildCount(); l++) {
                                    CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(l);
                                    CityInfoBean checkTagls = (CityInfoBean) checkBox1.getTag();
                                    if (cityInfoBean.getId().equals(checkTagls.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                    if (cityInfoBean.getCityList().get(a).getId().equals(checkTagls.getId())) {
                                        selectAreaGroup.removeView(checkBox1);
                                    }
                                }

                                if (areaGroup.getChildCount() > 0) {
                                    for (int l = 0; l < areaGroup.getChildCount(); l++) {
                                        CityInfoBean checkTagls = (CityInfoBean) areaGroup.getChildAt(l).getTag();
                                        if (values.getId().equals(checkTagls.getId())) {
                                            ((CheckBox) areaGroup.getChildAt(l)).setChecked(false);
                                        }
                                    }
                                }
                            }
                        }
                        selectAreaGroup.addView(alertview);
                    } else {
                        selectAreaGroup.addView(alertview);
                    }
                } else {
                    //取消时
                    removeChip(radioButtonAll.getTag());
                    radioButtonAll.setChecked(false);
                }
            }
        });
    }

    /**
     * Removes the chips that carry the given button's bean (the chip added when it was checked).
     */
    private void removeChip(Object tag) {
        // Compares tags by reference, so only chips built from this exact bean are removed.
        // Walking from the end keeps the indices still to visit in place as views are removed.
        for (int l = selectAreaGroup.getChildCount() - 1; l >= 0; l--) {
            if (selectAreaGroup.getChildAt(l).getTag() == tag) {
                selectAreaGroup.removeViewAt(l);
            }
        }
    }

    /**
     * 添加区时删除已选的所属市
     */
    private void deleteTopLevel(CityInfoBean cityInfoBeans) {
        // Removes chips whose id equals the city's.
        if (selectAreaGroup.getChildCount() > 0) {
            for (int l = 0; l < selectAreaGroup.getChildCount(); l++) {
                CheckBox checkBox1 = (CheckBox) selectAreaGroup.getChildAt(l);
                CityInfoBean checkTagls = (CityInfoBean) checkBox1.getTag();
                if (checkTagls.getId().equals(cityInfoBeans.getId())) {
                    selectAreaGroup.removeView(checkBox1);
                }
            }
        }

        // The city-level 不限 box carries the city bean, so this unchecks it and its listener then
        // removes its chip as well.
        if (areaGroup.getChildCount() > 0) {
            for (int l = 0; l < areaGroup.getChildCount(); l++) {
                CityInfoBean checkTagls = (CityInfoBean) areaGroup.getChildAt(l).getTag();
                if (cityInfoBeans.getId().equals(checkTagls.getId())) {
                    ((CheckBox) areaGroup.getChildAt(l)).setChecked(false);
                }
            }
        }
    }

    /**
     * Both location permissions, checked in onCreateView before location starts.
     */
    String[] perminissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    /**
     * Opens the license picker built by addCheckBox, using the same width formula as the area
     * dialog. Confirm with a pick shows it in driverType, calls notClose on the dialog and reloads
     * page one; confirm with nothing picked leaves driveType empty and reloads nothing.
     */
    private void showCarTypeDialog() {
        // Opening the dialog clears the license filter; 取消 or the back key puts the earlier one
        // back.
        final String keptType = driveType;
        driveType = "";
        final AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
        alertBuilder.setTitle("请选择车辆信息");
        View layout = LayoutInflater.from(context).inflate(R.layout.drivetype_layout, null);
        AlertDialog alertDialog = alertBuilder.create();
        Display defaultDisplay = getActivity().getWindowManager().getDefaultDisplay();//获取窗口管理器并获取默认显示
        WindowManager.LayoutParams lparams = alertDialog.getWindow().getAttributes();
        int objwith = defaultDisplay.getWidth() - QMUIDisplayHelper.dp2px(context, 70);
        int dpwith = QMUIDisplayHelper.px2dp(context, objwith);
        Log.e("dpwith", "" + objwith);
        addCheckBox(layout, dpwith);
        alertBuilder.setView(layout);
        alertBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                driveType = keptType;
                // The negative button also passes the dialog to closeDialog after restoring the
                // filter.
                closeDialog(dialog);
            }
        });
        alertBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                driveType = keptType;
            }
        });
        alertBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (!Strings.isNullOrEmpty(driveType)) {
                    driverType.setText(driveType);
                    notClose(dialog);
                    initList(rootView);
                }
            }
        });
        alertBuilder.show();
    }

    /**
     * Makes a dialog's window as wide and tall as the display in pixels and stops touches outside
     * it from cancelling it.
     */
    public void setDialogMatchParent(Dialog dialog) {
        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        dialog.setCanceledOnTouchOutside(false);
        // 宽度
        int dialogWidth = displayMetrics.widthPixels;
        // 高度
        int dialogHeight = displayMetrics.heightPixels;

        float density = displayMetrics.density; // 屏幕像素和 pt 换算系数
        int densityDpi = displayMetrics.densityDpi;
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = dialogWidth; // 宽度
        lp.height = dialogHeight; // 高度
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Level the area picker shows: 1 provinces, 2 cities, 3 districts. The fill methods set it and
     * the back button reads it.
     */
    private int nowclass;

    /**
     * Adds a FlowRadioGroup of six fixed license options to the drivergrid layout; each option's
     * name and value are the same text. Buttons use the area picker's sizing, so 290 dp gives 66
     * by 33 dp.
     */
    private void addCheckBox(View layout, int dpwith) {
        LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.drivergrid);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        driverGroup = new FlowRadioGroup(context);
        driverGroup.setLayoutParams(params);
        driverGroup.setOrientation(LinearLayout.HORIZONTAL);
        driverGroup.setGravity(Gravity.CENTER);

        int objwith = (dpwith - 25) / 4;//每个button的宽度
        int dpobjwith = objwith;
        Log.e("objwith", dpobjwith + "");
        int objheight = objwith / 2;
        int dpobjheight = objheight;
        List<Dictdt> dictdts = new ArrayList<>();
        Dictdt dictdt = new Dictdt();
        dictdt.setName("A1");
        dictdt.setValue("A1");
        dictdts.add(dictdt);
        Dictdt dictdt1 = new Dictdt();
        dictdt1.setName("A2");
        dictdt1.setValue("A2");
        dictdts.add(dictdt1);
        Dictdt dictdt2 = new Dictdt();
        dictdt2.setName("B1");
        dictdt2.setValue("B1");
        dictdts.add(dictdt2);
        Dictdt dictdt3 = new Dictdt();
        dictdt3.setName("B2");
        dictdt3.setValue("B2");
        dictdts.add(dictdt3);
        Dictdt dictdt4 = new Dictdt();
        dictdt4.setName("C1");
        dictdt4.setValue("C1");
        dictdts.add(dictdt4);
        Dictdt dictdt5 = new Dictdt();
        dictdt5.setName("押运");
        dictdt5.setValue("押运");
        dictdts.add(dictdt5);
        for (int i = 0; i < dictdts.size(); i++) {
            final RadioButton alertview = new RadioButton(context);
            alertview.setBackgroundResource(R.drawable.checkbox_mstyle);
            final Dictdt bean = dictdts.get(i);
            alertview.setGravity(Gravity.CENTER);
            int padding = QMUIDisplayHelper.dp2px(context, 5);
            alertview.setPadding(padding, padding, padding, padding);
            RadioGroup.LayoutParams params1 = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(context, dpobjwith), QMUIDisplayHelper.dp2px(context, dpobjheight));
            params1.leftMargin = QMUIDisplayHelper.dp2px(context, 5);
            params1.topMargin = QMUIDisplayHelper.dp2px(context, 10);
            alertview.setTag(bean);
            alertview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {//选中时操作
                    // Only a newly checked option writes driveType; unchecking leaves the value as
                    // it was.
                    if (isChecked) {
                        Dictdt values = (Dictdt) alertview.getTag();
                        driveType = values.getName();
                    }
                }
            });
            alertview.setButtonDrawable(null);
            alertview.setText(bean.getName());
            alertview.setFitsSystemWindows(true);
            alertview.setLayoutParams(params1);
            alertview.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            driverGroup.addView(alertview);
        }
        layout1.addView(driverGroup);
    }


    /**
     * Host callback reached through onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Sets the private mShowing field, looked up on the dialog's superclass, to true by
     * reflection; any exception, such as the field not existing there, is printed and ignored.
     */
    public void closeDialog(DialogInterface dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为true，使对话框可以正常关闭
            field.set(dialog, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same reflective access as closeDialog, writing false instead.
     */
    public void notClose(DialogInterface dialog) {
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField(
                    "mShowing");
            field.setAccessible(true);
            // 将mShowing变量设为false，表示对话框已关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 需要发布后刷新招聘信息列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RefreshRecruitEvents(RefreshRecruitEvent events) {
        // Delivered on the main thread. initList builds a new recruits body from the filter
        // fields, so the event's recruit is replaced and the reload uses the current filters.
        recruits = events.recruit;
        initList(rootView);
    }

}
