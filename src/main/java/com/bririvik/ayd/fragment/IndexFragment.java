/*
 * Builds the home screen: when the view is created it binds the views, starts location updates (or
 * requests location permission and loads the ad banner at once), fetches a short news list and
 * today's registration counts, and labels the menu tiles by the stored user's role id. A location
 * fix goes through reverse geocoding, which yields city and district codes from the city list, and
 * those codes shape the banner ad request. The boolean state lets that geocode-or-banner step run
 * once per created view. Tile clicks open activities chosen by role id "3" or "4", and the
 * floating button posts a sign-in request and shows one of two dialogs. EventBus events either
 * fetch the news again or, after a permission result, reload the banner and start location.
 */
package com.bririvik.ayd.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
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
import com.github.clans.fab.FloatingActionButton;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.PerminissionEvent;
import com.bririvik.ayd.Event.RefreshNewListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.SeeMoreActivity;
import com.bririvik.ayd.activity.me.WalletActivity;
import com.bririvik.ayd.activity.news.NewDetailActivity;
import com.bririvik.ayd.activity.news.NewListActivity;
import com.bririvik.ayd.activity.order.IndexActivity;
import com.bririvik.ayd.activity.order.MyReleaseActivity;
import com.bririvik.ayd.activity.order.MyReleaseDriverActivity;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.activity.work.MyWorkDriverActivity;
import com.bririvik.ayd.activity.work.MyWorkOwnerActivity;
import com.bririvik.ayd.activity.work.WorkListDriverActivity;
import com.bririvik.ayd.activity.work.WorkListOwnerActivity;
import com.bririvik.ayd.adaptor.NewsAdapter;
import com.bririvik.ayd.base.BaseFragment;
import com.bririvik.ayd.base.GlideImageLoader;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.News;
import com.bririvik.ayd.model.NewsResult;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.RefreshMoney;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.PerminissionHelper;
import com.bririvik.ayd.view.QyHomeNotify;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class IndexFragment extends BaseFragment implements View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.img_myorder)
    ImageButton imgMyorder;
    @BindView(R.id.img_route)
    ImageButton imgRoute;
    @BindView(R.id.img_signin)
    ImageButton imgSignin;
    @BindView(R.id.img_myrelease)
    ImageButton imgMyrelease;
    @BindView(R.id.img_gongcheng)
    ImageButton imgGongcheng;
    @BindView(R.id.img_forum)
    ImageButton imgForum;
    @BindView(R.id.img_tiban)
    ImageButton imgTiban;
    @BindView(R.id.img_changqi)
    ImageButton imgChangqi;
    /**
     * Replaced by the server's list when the news request succeeds; the adapter and the item click
     * handler both read this same list.
     */
    List<News> newsList;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_myorder)
    LinearLayout llMyorder;
    @BindView(R.id.ll_route)
    LinearLayout llRoute;
    @BindView(R.id.ll_signin)
    LinearLayout llSignin;
    @BindView(R.id.ll_myrelease)
    LinearLayout llMyrelease;
    @BindView(R.id.ll_gongcheng)
    LinearLayout llGongcheng;
    @BindView(R.id.ll_forum)
    LinearLayout llForum;
    @BindView(R.id.ll_tiban)
    LinearLayout llTiban;
    @BindView(R.id.ll_changqi)
    LinearLayout llChangqi;
    /**
     * Parsed from the "user_info" preference JSON in onCreateView; while it is null, every
     * role-dependent click and label is skipped.
     */
    User sysUser;
    @BindView(R.id.tv_signin)
    TextView tvSignin;
    @BindView(R.id.tv_changqi)
    TextView tvChangqi;
    @BindView(R.id.tv_myorder)
    TextView tvMyorder;
    @BindView(R.id.myrelease)
    TextView myrelease;
    @BindView(R.id.tv_route)
    TextView tvRoute;
    @BindView(R.id.tv_gongcheng)
    TextView tvGongcheng;
    @BindView(R.id.tv_forum)
    TextView tvForum;
    @BindView(R.id.tv_tiban)
    TextView tvTiban;
    View view;
    private OnFragmentInteractionListener mListener;
    private Context context;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.qyscroll)
    QyHomeNotify qyscroll;
    NewsAdapter newsAdapter;
    List infoViews;
    LatLng mLatLng;
    /**
     * Set on every successful location fix; getAddress tests latgpsnew before it sends a geocode
     * query.
     */
    Double latgpsnew, longpsnew;
    QMUITipDialog tipDialog;
    @BindView(R.id.fab)
    FloatingActionButton fab;
    /**
     * Filled by initNotifyData before initNotify reads it; initNotify dereferences both counts, so
     * it must run only after a successful count response.
     */
    BigDecimal driverNum;
    BigDecimal ownerNum;
    Unbinder unbinder;
    List<PlaceOrder> orderList;

    /**
     * Id of the city-list entry whose name matches the geocoded city; while empty, initBanner
     * leaves the ad's address untouched.
     */
    private String citycode = "";
    /**
     * One request object reused for every banner load, so codes set by an earlier load stay in
     * later request bodies even when the current codes are empty.
     */
    Ad ad = new Ad();
    /**
     * False until the first fix (or first failed fix) of this view has triggered geocoding or the
     * banner load; onCreateView resets it.
     */
    boolean state = false;
    /**
     * City and district names from the last successful reverse geocode.
     */
    String mycity = "";
    String myDistrict = "";
    String districtCode = "";

    /**
     * The query is built from the lat and lng arguments, but the guard tests the field latgpsnew;
     * callers pass that same field, so a zero latitude sends no query. onRegeocodeSearched then
     * never runs, and this path loads no banner. The result comes back asynchronously to
     * onRegeocodeSearched on this fragment.
     */
    private void getAddress(double lat, double lng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        if (latgpsnew != null && latgpsnew != 0) {
            // Asks for the address within a 200 radius of the point, using AMap coordinates.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(lat, lng), 200, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Order matters: refreshPos compares an event's first permission with the first entry here.
     */
    String[] perminissions = new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Creates a new location client and listener on each call and stores the client in
     * mLocationClient, which onDestroyView releases and refreshPos tests to avoid starting twice.
     */
    private void getGpsInfo() {
        AMapLocationListener mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 marks a usable fix; any other code is handled as a failed
                    // fix.
                    if (aMapLocation.getErrorCode() == 0) {
                        latgpsnew = Double.valueOf(aMapLocation.getLatitude());
                        longpsnew = Double.valueOf(aMapLocation.getLongitude());
                        // Only the first good fix per view starts reverse geocoding, and the
                        // banner load follows from its callback; later fixes just refresh the
                        // coordinates.
                        if (!state) {
                            //取到了位置
                            getAddress(latgpsnew, longpsnew);
                            state = true;
                        }
                        // Kept current on every fix, including those after the first.
                        mLatLng = new LatLng(latgpsnew, longpsnew);
                    } else {

                        // If the first result is a failure, the banner still loads once, without
                        // location codes; state then blocks geocoding on any later good fix.
                        if (!state) {
                            initBanner();
                            state = true;
                        }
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
// 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Asks the location SDK to include address details with each fix.
        mLocationOption.setNeedAddress(true);
//设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        // Updates now arrive in onLocationChanged until onDestroyView destroys the client.
        mLocationClient.startLocation();//启动定位
    }

    public IndexFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment IndexFragment.
     */
    public static IndexFragment newInstance(String param1, String param2) {
        // The two strings go into the arguments bundle so they survive recreation; onCreate reads
        // them back into mParam1 and mParam2.
        IndexFragment fragment = new IndexFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the empty constructor has no arguments, and then both params stay
        // null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_index, container, false);
        // Binding must come before any use of the annotated views; the returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // The field state guards the banner load in the location listener once per view, so a
        // recreated view loads it again.
        this.state = false;
        // Both coarse and fine location are checked together as one set.
        boolean hasPermission = PerminissionHelper.isHasPermission(this.context, perminissions);
        if (hasPermission) {
            getGpsInfo();
        } else {
            // The banner loads at once without city or district codes; if permission is granted
            // later, a PerminissionEvent reaches refreshPos, which loads it again and starts
            // location.
            PerminissionHelper.requestPermissionStringBy48Hour(
                    getActivity(), this.context, perminissions);
            initBanner();
        }
        // Starts the news request; its callback arrives after newsList is reset a few lines below
        // and then replaces it.
        initList();
        AppPreferences appPreferences = new AppPreferences(context);
        String userStr = appPreferences.getString("user_info", "");
        Gson gson = new Gson();
        // With no stored user the preference is empty, nothing is parsed, and the role-dependent
        // labels keep their layout defaults.
        sysUser = gson.fromJson(userStr, User.class);
        if (sysUser != null) {
            // Role "3" and role "4" get different text on the same four tiles; any other role id
            // leaves the layout text as it is.
            if (sysUser.getRoleId().equals("3")) {
                tvTiban.setText("领活");
                tvChangqi.setText("我的领活");
                tvRoute.setText("工程机械招聘");
                tvGongcheng.setText("长期招聘");
            } else if (sysUser.getRoleId().equals("4")) {
                tvTiban.setText("派工");
                tvChangqi.setText("我的派工");
                tvRoute.setText("工程机械求职");
                tvGongcheng.setText("长期招聘");
            }
        }
        // Only the image buttons and the floating button are wired to onClick; the surrounding
        // layouts and text views get no listener here.
        imgRoute.setOnClickListener(this);
        imgChangqi.setOnClickListener(this);
        imgForum.setOnClickListener(this);
        imgGongcheng.setOnClickListener(this);
        imgMyorder.setOnClickListener(this);
        imgMyrelease.setOnClickListener(this);
        imgSignin.setOnClickListener(this);
        imgTiban.setOnClickListener(this);
        fab.setOnClickListener(this);
        newsList = new ArrayList<News>();
        // EventBus throws if the same subscriber is registered twice, so registration is checked
        // first; onDestroyView unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The notice views are built only in this request's success callback, once both counts are
        // known.
        initNotifyData();
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the preferences, dialogs and network callbacks; onAttach runs before
        // onCreateView, so context is set by the time requests start.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Order of teardown: stop events first, then destroy the location client and null it so
        // that refreshPos or a new view starts a fresh one, then clear the bound views.
        EventBus.getDefault().unregister(this);
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        // After unbind the bound views are null, which is why initBanner and its callback test
        // banner for null.
        unbinder.unbind();
    }

    @Override
    public void onClick(View v) {
        // Roles "3" and "4" swap the IndexActivity page types between tile pairs: img_route gives
        // pageType 3 for role "3" and 2 for role "4", img_signin gives the reverse; img_myrelease
        // gives 4 or 1 and img_gongcheng gives 1 or 4.
        switch (v.getId()) {
            case R.id.img_myorder:
                getActivity().startActivity(new Intent(context, SeeMoreActivity.class));
                break;
            case R.id.img_route:
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 3));
                    } else if (sysUser.getRoleId().equals("4")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 2));
                    }
                }
                break;
            case R.id.img_signin:
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 2));
                    } else if (sysUser.getRoleId().equals("4")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 3));
                    }
                }
                break;
            case R.id.img_myrelease:
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 4));
                    } else if (sysUser.getRoleId().equals("4")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 1));
                    }
                }
                break;
            case R.id.newsmore:
                getActivity().startActivity(new Intent(context, NewListActivity.class));
                break;
            case R.id.img_gongcheng:
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 1));
                    } else if (sysUser.getRoleId().equals("4")) {
                        getActivity().startActivity(new Intent(context, IndexActivity.class).putExtra("pageType", 4));
                    }
                }
                break;
            case R.id.img_forum:
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, MyReleaseDriverActivity.class));
                    } else if (sysUser.getRoleId().equals("4")) {
                        getActivity().startActivity(new Intent(context, MyReleaseActivity.class));
                    }
                }
                break;
            case R.id.img_tiban:
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, WorkListDriverActivity.class));
                    } else if (sysUser.getRoleId().equals("4")) {
                        getActivity().startActivity(new Intent(context, WorkListOwnerActivity.class));
                    }
                }
                break;
            case R.id.img_changqi:
                if (sysUser != null) {
                    if (sysUser.getRoleId().equals("3")) {
                        getActivity().startActivity(new Intent(context, MyWorkDriverActivity.class));
                    } else if (sysUser.getRoleId().equals("4")) {
                        getActivity().startActivity(new Intent(context, MyWorkOwnerActivity.class));
                    }
                }
                break;
            case R.id.fab:
                // The sign-in request shows its own loading dialog and picks the result dialog
                // from the server's reply.
                doSign();
                break;
            default:
                break;
        }
    }


    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    /**
     * Runs asynchronously after getAddress. On success it maps the geocoded names to ids by exact
     * name match against the loaded city list, and it always ends by loading the banner.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On any other code the city and district codes keep their previous values.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mycity = regeocodeResult.getRegeocodeAddress().getCity();
            myDistrict = regeocodeResult.getRegeocodeAddress().getDistrict();
            Log.e("mycity", String.valueOf(mycity));
            // An empty or null city name leaves citycode at its previous value.
            if (!Strings.isNullOrEmpty(mycity)) {
                List<CityInfoBean> cityListData = CityListLoader.getInstance().getCityListData();
                if (cityListData != null && cityListData.size() > 0) {
                    for (int j = 0; j < cityListData.size(); j++) {
                        // The loop doesn't stop at the first hit, so when several entries share
                        // the name, the id of the last one wins.
                        if (cityListData.get(j) != null && cityListData.get(j).getName().equals(mycity)) {
                            citycode = cityListData.get(j).getId();
                        }
                    }
                }
            }
            // The district is matched against the same list as the city, by name only.
            if (!Strings.isNullOrEmpty(myDistrict)) {
                List<CityInfoBean> cityListData = CityListLoader.getInstance().getCityListData();
                if (cityListData != null && cityListData.size() > 0) {
                    for (int j = 0; j < cityListData.size(); j++) {
                        if (cityListData.get(j) != null && cityListData.get(j).getName().equals(myDistrict)) {
                            districtCode = cityListData.get(j).getId();
                        }
                    }
                }
            }
        }
        // Runs for every result code, so a failed geocode still loads the banner with whatever
        // codes are already held.
        initBanner();
    }

    /**
     * Posts the reusable ad object with type 1 and any known city and district ids, then fills the
     * banner with the returned picture URLs. It does nothing once the views are unbound.
     */
    private void initBanner() {
        if (banner == null) {
            return;
        }
        banner.setImageLoader(new GlideImageLoader());
        RequestParams requestParams = new RequestParams("https://api.service.example/api-apps/appAd/getAppadListNew");
        if (!Strings.isNullOrEmpty(citycode)) {
            // The id strings come from the city list and are parsed as integers; a non-numeric id
            // would throw NumberFormatException here.
            ad.setAddress(Integer.parseInt(citycode));
        }
        if (!Strings.isNullOrEmpty(districtCode)) {
            ad.setArea(Integer.parseInt(districtCode));
        }
        ad.setType(1);
        // Sent as a JSON body containing the serialized ad.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(GsonUtils.obj2Str(ad));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            List<Ad> adList;
            @Override
            public void onSuccess(String s) {
                // Checked again because the response can arrive after onDestroyView has unbound
                // the banner.
                if (banner != null && !Strings.isNullOrEmpty(s)) {
                    Log.e("indexPicRsult", s);
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    Gson gson;
                    if (result.getDatas() != null) {
                        // The untyped datas value is turned back into JSON and parsed into a List
                        // of Ad, so the date format here must match the one used in the response
                        // for date fields to parse.
                        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        String resultListStr = gson.toJson(result.getDatas());
                        if (!Strings.isNullOrEmpty(resultListStr)) {
                            List<Ad> resultList = gson.fromJson(resultListStr, new TypeToken<List<Ad>>() {
                            }.getType());
                            List<String> images = new ArrayList<>();
                            if (resultList != null && resultList.size() > 0) {
                                // Held for the click handler: the banner position indexes this
                                // list because images were added in the same order.
                                adList = resultList;
                                for (int i = 0; i < resultList.size(); i++) {
                                    images.add(resultList.get(i).getPicture_url());
                                }
                                // An empty or missing list leaves the banner without images and
                                // never calls start.
                                banner.setImages(images);
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // The chosen ad is passed along with a status of 0.
                                        getActivity().startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", adList.get(position)).putExtra("status", 0));
                                    }
                                });
                                banner.start();
                            }

                        }

                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged, and the banner stays as it was.
                Log.e("ex==>", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Requests the first page of five articles with the stored access token as a bearer header; an
     * empty token is still sent.
     */
    private void initList() {
        AppPreferences mAppPreferences = new AppPreferences(context);
        String accessToken = mAppPreferences.getString("access_token", "");
        RequestParams requestParams = new RequestParams("https://api.service.example/apps-center/appArticle/getArticleList");
        requestParams.addHeader("Authorization", "bearer " + accessToken);
        News news = new News();
        news.setPage(1);
        news.setLimit(5);
        requestParams.setBodyContent(GsonUtils.obj2Str(news));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("newSResult", String.valueOf(s));
                if (!Strings.isNullOrEmpty(s)) {
                    NewsResult newsResult = GsonUtils.json2Obj(s, NewsResult.class);
                    // Only code 0 counts as success; on any other code the current list and view
                    // stay unchanged.
                    if (newsResult.getCode() == 0) {
                        newsList = newsResult.getData();
                        Log.e("newsList", newsList.toString());
                        // Builds a fresh adapter over the new list every time the request
                        // succeeds.
                        initNewsView();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("newSex", String.valueOf(throwable));
                // An Unauthorized error clears every stored preference, opens the login screen and
                // exits the app through MyApplication; doSign handles it the same way.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Binds newsList to the RecyclerView in the fragment's root view; it relies on the view field,
     * so it needs onCreateView to have run.
     */
    private void initNewsView() {
        RecyclerView newsListView = (RecyclerView) view.findViewById(R.id.newlistview);
        newsAdapter = new NewsAdapter(R.layout.item_news, newsList);
        newsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes newsList, the same list the adapter was built with, so the
                // item opened is the one tapped.
                getActivity().startActivity(new Intent(context, NewDetailActivity.class).putExtra("news", newsList.get(position)));
            }
        });
        // New items get match-parent width and wrap-content height by default.
        newsListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        newsListView.setAdapter(newsAdapter);
    }

    /**
     * Builds exactly two notice rows stamped with today's date as month-day: row 0 shows the owner
     * count and row 1 the driver count, each cut to an int, so 12.0 shows as 12. It replaces the
     * scroller's views each time it is called.
     */
    private void initNotify() {
        infoViews = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            LinearLayout layoutInfo = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_notify, null);
            TextView dateTv = (TextView) layoutInfo.findViewById(R.id.date_tv);
            TextView nameTv = (TextView) layoutInfo.findViewById(R.id.name_tv);
            TextView detailTv = (TextView) layoutInfo.findViewById(R.id.detail_tv);
            Date date = new Date();
            SimpleDateFormat format = new SimpleDateFormat("MM-dd");
            dateTv.setText(format.format(date));
            nameTv.setText("");
            // With i running over 0 and 1, the even branch is always the owner row and the odd one
            // the driver row.
            if (i % 2 == 0) {
                detailTv.setText("今日新注册车主:" + ownerNum.intValue());
            } else {
                detailTv.setText("今日新注册司机:" + driverNum.intValue());
            }

            infoViews.add(layoutInfo);
        }
        qyscroll.setViews(infoViews);
    }

    /**
     * Fetches today's registration counts with the stored bearer token and, on resp_code 0, stores
     * them and builds the notice rows.
     */
    public void initNotifyData() {
        AppPreferences mAppPreferences = new AppPreferences(context);
        String accessToken = mAppPreferences.getString("access_token", "");
        RequestParams requestParams = new RequestParams("https://api.service.example/api-user/appOnlineDayUser/countRegister");
        requestParams.addHeader("Authorization", "bearer " + accessToken);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("dataRes-->", String.valueOf(s));
                if (!Strings.isNullOrEmpty(s)) {
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    if (result.getResp_code() == 0) {
                        // The datas object is serialized with Gson and parsed again with fastjson
                        // so its fields can be read by key; the two values are cast to BigDecimal.
                        JSONObject jsonObject = JSON.parseObject(GsonUtils.obj2Str(result.getDatas()));
                        driverNum = (BigDecimal) jsonObject.get("driverNum");
                        ownerNum = (BigDecimal) jsonObject.get("ownerNum");
                        initNotify();
                    } else {
                        // A non-zero resp_code shows the server's message, and no notice rows are
                        // built.
                        ToastUtils.showShortToast(context, result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only logged; the notice scroller keeps whatever views it had.
                Log.e("dataRes-->", throwable.toString());
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private int randomNum() {
        Random random = new Random((long) 1);
        int ran1 = 0;
        for (int i = 0; i < 5; i++) {
            ran1 = random.nextInt(500);
            System.out.println(ran1);
        }
        return ran1;
    }

    public void getNewList() {
        // Uses the fragment's own startActivity rather than the activity's.
        startActivity(new Intent(context, NewListActivity.class));
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Delivered on the main thread; it runs the news request again, and on success the list view
     * is rebuilt.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNewList(RefreshNewListEvent event) {
        initList();
    }

    private void getOrderList() {
        RequestParams params = new RequestParams("https://api.service.example/api-order/appOrder/getMatchOrders");
        PlaceOrder placeOrder = new PlaceOrder();
        placeOrder.setPage(1);
        placeOrder.setLimit(5);
        Gson gson = new Gson();
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setBodyContent(GsonUtils.obj2Str(placeOrder));
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("the result", String.valueOf(s));
                if (!Strings.isNullOrEmpty(s)) {
                    Type type = new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType();
                    PageResult<PlaceOrder> result = gson.fromJson(s, type);
                    Log.e("results", String.valueOf(result));
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        orderList = result.getData();
                        initNotify();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("getMatch", String.valueOf(throwable));
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Shown after a successful sign-in; the currency label depends on role "3" or "4", and tapping
     * either the text row or the image opens the wallet.
     */
    private void showSignInDialog() {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(R.layout.dialog_signin);
        final QMUIDialog dialog = builder.create();
        // The dialog's views are looked up right after create and before show.
        TextView type = (TextView) dialog.findViewById(R.id.type);
        LinearLayout textLl = (LinearLayout) dialog.findViewById(R.id.text_ll);
        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        if (sysUser != null) {
            if (sysUser.getRoleId().equals("3")) {
                type.setText("优车币");
            } else if (sysUser.getRoleId().equals("4")) {
                type.setText("优驾币");
            }
        }
        textLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));
            }
        });
        dialog.show();
    }

    private void doSign() {
        // The loading dialog is dismissed in both onSuccess and onError, so a cancelled request
        // leaves it on screen.
        tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        // Sends the sign-in request with only the bearer token header and no body.
        RequestParams params = new RequestParams("https://api.service.example/api-user/appFinance/doSign");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                Log.e("doSignresult==>", String.valueOf(s));
                if (!Strings.isNullOrEmpty(s)) {
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    // resp_code 0 means the sign-in went through; any other code is shown as
                    // already signed in today.
                    if (result.getResp_code() == 0) {
                        // Posted before the dialog so that subscribers to RefreshMoney can reload
                        // the balance.
                        EventBus.getDefault().post(new RefreshMoney());
                        showSignInDialog();
                    } else {
                        showAlreadySignInDialog();
                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("ex==>", String.valueOf(throwable));
                tipDialog.dismiss();
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效,请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Clears the type and number fields and shows a fixed message; like the success dialog, both
     * the text row and the image lead to the wallet.
     */
    private void showAlreadySignInDialog() {
        QMUIDialog.CustomDialogBuilder builder = new QMUIDialog.CustomDialogBuilder(context);
        builder.setLayout(R.layout.dialog_alreadysignin);
        final QMUIDialog dialog = builder.create();
        TextView type = (TextView) dialog.findViewById(R.id.type);
        LinearLayout textLl = (LinearLayout) dialog.findViewById(R.id.text_ll);
        ImageView image = (ImageView) dialog.findViewById(R.id.image);
        TextView detail = (TextView) dialog.findViewById(R.id.detail);
        TextView number = (TextView) dialog.findViewById(R.id.number);
        type.setText("");
        detail.setText("您今天已经签到过了！明天继续努力哟");
        number.setText("");
        textLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().startActivity(new Intent(context, WalletActivity.class));
            }
        });
        dialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(PerminissionEvent event) {
        // The event's permission payload must be a String[]. Only a first entry equal to coarse
        // location reloads the banner. The reload uses whatever city and district codes are already
        // held, and location updates are started here if not already running.
        String[] strings = (String[]) event.getPermission();
        // An empty permission array would throw here, since index 0 is read without a length
        // check.
        if (strings[0].equals(perminissions[0])) {
            initBanner();
            // mLocationClient is null when onCreateView took the no-permission branch, so location
            // starts only then and is not started twice.
            if (mLocationClient == null) {
                getGpsInfo();
            }
        }

    }
}
