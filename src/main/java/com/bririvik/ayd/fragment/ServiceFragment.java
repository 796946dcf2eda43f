/*
 * Runs a service menu screen. When the view is created it starts a high-accuracy location client.
 * The first location callback either reverse-geocodes the fix or, on a location error, goes
 * straight to loading the ad banner. The geocoded city name is matched against the city list to
 * get a city code, which initBanner puts into the Ad request body before posting it; the returned
 * ad pictures fill the banner, and tapping a slide opens its ad. A fixed five-row forum list is
 * built alongside, the menu buttons open activities, a browser or a toast, and onDestroyView stops
 * the location client and releases the view bindings.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citylist.bean.CityInfoBean;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.activity.service.InformationSearchActivity;
import com.bririvik.ayd.activity.service.SerurityActivity;
import com.bririvik.ayd.activity.service.ShopActivity;
import com.bririvik.ayd.activity.service.TMSActivity;
import com.bririvik.ayd.adaptor.ForumAdapter;
import com.bririvik.ayd.base.GlideImageLoader;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.Forum;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.CityListLoader;
import com.bririvik.ayd.util.GsonUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Implements the geocode listener so getAddress can register the fragment itself; only the
 * reverse-geocode callback does any work.
 */
public class ServiceFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.shopBtn)
    ImageButton shopBtn;
    @BindView(R.id.hotelBtn)
    ImageButton hotelBtn;
    @BindView(R.id.repairBtn)
    ImageButton repairBtn;
    @BindView(R.id.searchBtn)
    ImageButton searchBtn;
    @BindView(R.id.repairLinearLayout)
    LinearLayout repairLinearLayout;
    @BindView(R.id.hotelLinearLayout)
    LinearLayout hotelLinearLayout;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tmsBtn)
    ImageButton tmsBtn;
    @BindView(R.id.tmsLinearLayout)
    LinearLayout tmsLinearLayout;
    @BindView(R.id.drivepost)
    ImageButton drivepost;
    @BindView(R.id.drivepostLinearLayout)
    LinearLayout drivepostLinearLayout;
    @BindView(R.id.secpic)
    AppCompatImageView secpic;
    Unbinder unbinder;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    View view;

    ForumAdapter forumAdapter;
    Context context;
    /**
     * Stays empty until a reverse-geocoded city name equals a city list entry. initBanner sends it
     * only when it is non-empty, and it must then hold a decimal integer, because Integer.parseInt
     * throws NumberFormatException otherwise.
     */
    private String citycode = "";
    /**
     * Boxed values that stay null until the first successful fix; getAddress tests latgpsnew
     * against null and 0.0.
     */
    Double latgpsnew;
    Double longpsnew;
    /**
     * One request body shared by every initBanner call on this fragment. An address set by one
     * call is never cleared, so later requests carry it too; type is set to 7 before each post.
     */
    Ad ad = new Ad();
    /**
     * Set by the first location callback, so the banner request runs once per view, either through the
     * geocode or directly. Later fixes only refresh latgpsnew, longpsnew and mLatLng.
     */
    boolean state = false;
    String mycity = "";
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 定位高德地图监听类
     **/
    private AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // A zero error code is treated as a valid fix; any other code is logged below.
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    latgpsnew = amapLocation.getLatitude();
                    longpsnew = amapLocation.getLongitude();
                    if (!state) {
                        // latgpsnew is assigned first because getAddress reads the field, not only
                        // its arguments, for its guard.
                        getAddress(latgpsnew, longpsnew);
                        state = true;
                    }
                    LatLng latLng = new LatLng(latgpsnew, longpsnew);
                    mLatLng = latLng;
                } else {
                    // Even when location fails, the banner is requested once, without a city code.
                    if (!state) {
                        initBanner();
                        state = true;
                    }
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }

    };
    LatLng mLatLng;

    /**
     * 开始定位
     */
    private void getGpsInfo() {
        //初始化定位
        mLocationClient = new AMapLocationClient(getActivity());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        // Fixes keep arriving on mLocationListener until onDestroyView stops and destroys this
        // client.
        mLocationClient.startLocation();

    }

    /**
     * 将经纬度转换为地址
     *
     * @param latitude
     * @param longitude
     */
    private void getAddress(double latitude, double longitude) {
        // Uses the context saved in onAttach, which runs before onCreateView, so it is set by the
        // time location callbacks arrive.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // When no latitude is stored or it is exactly 0.0, no query is sent and no geocode
        // callback follows. Because state is already true by then, initBanner is not reached on
        // this path.
        if (latgpsnew != null && latgpsnew != 0.0) {
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            // 200 is the search radius. GeocodeSearch.AMAP declares the point to be in AMap's own
            // coordinate system, which is the system AMapLocationClient reports in.
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
            // The result comes back asynchronously in onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    /**
     * Both strings go into the arguments bundle, so they survive fragment recreation; onCreate
     * reads them back.
     */
    public static ServiceFragment newInstance(String param1, String param2) {
        ServiceFragment fragment = new ServiceFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_service, container, false);
        // Binding comes before getGpsInfo because location callbacks reach initBanner, which needs
        // the bound banner field.
        unbinder = ButterKnife.bind(this, view);
        // Reset so that a recreated view asks for the banner again on its first location callback.
        state = false;
        getGpsInfo();
        initList();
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
        // Stopping the client here keeps further fixes, and the banner request they trigger, from
        // arriving after the views are unbound.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        // unbind nulls banner, which is why initBanner and its success callback both check banner
        // for null.
        unbinder.unbind();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        //解析result获取地址描述信息
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            // Any result code leads to initBanner below. On failure citycode keeps whatever value
            // it already had, empty on the first run.
            mycity = regeocodeResult.getRegeocodeAddress().getCity();
            Log.e("mycity", String.valueOf(mycity));
            if (!Strings.isNullOrEmpty(mycity)) {
                //根据城市名查找城市编码
                List<CityInfoBean> list = CityListLoader.getInstance().getCityListData();
                if (list != null && list.size() > 0) {
                    // The loop does not stop at the first match, so if two entries share the city
                    // name, the id of the later one is kept. The match is exact string equality.
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j) != null && list.get(j).getName().equals(mycity)) {
                            citycode = list.get(j).getId();
                        }
                    }
                }
            }
        }
        initBanner();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * 初始化banner
     *
     * @param view
     */
    private void initBanners(View view) {
        Banner banner = view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        List images = new ArrayList();
        images.add(R.mipmap.servicepic1);
        images.add(R.mipmap.servicepic2);
        images.add(R.mipmap.servicepic3);
        banner.setImages(images);
        banner.start();
    }

    @OnClick({R.id.shopBtn, R.id.hotelBtn, R.id.repairBtn, R.id.searchBtn, R.id.tmsBtn, R.id.drivepost, R.id.secpic, R.id.luzhengbtn, R.id.yiqingBtn})
    public void onClick(View view) {
        // This local Ad shadows the field, so setting its link does not touch the banner request
        // body.
        Ad ad = new Ad();
        switch (view.getId()) {
            case R.id.shopBtn:
                startActivity(new Intent(context, ShopActivity.class));
                break;
            case R.id.hotelBtn:
                ToastUtils.showShortToast(context, "酒店住宿功能暂未开放");
                break;
            case R.id.repairBtn:
                // An ACTION_VIEW intent with the browsable category hands the web address to
                // whatever installed app can open it.
                Intent action = new Intent(Intent.ACTION_VIEW);
                action.addCategory(Intent.CATEGORY_BROWSABLE);
                action.setData(Uri.parse("https://truckmall.360che.com"));
                startActivity(action);
                break;
            case R.id.searchBtn:
                startActivity(new Intent(context, InformationSearchActivity.class));
                break;
            case R.id.tmsBtn:
                getActivity().startActivity(new Intent(context, TMSActivity.class));
                break;
            case R.id.drivepost:
                ToastUtils.showShortToast(context, "驾驶驿站功能暂未开放");
                break;
            case R.id.secpic:
                getActivity().startActivity(new Intent(context, SerurityActivity.class).putExtra("url", "http://sxzx.ccib.com.cn/O2O/productDetail.html?id=225&shareid=100020511").putExtra("status", 0));
                break;
            case R.id.luzhengbtn:
                ad.setLink("http://transport.example:8102/transportapp/");
                getActivity().startActivity(new Intent(context,AdTetailActivity.class).putExtra("Ad",ad).putExtra("status",0));
                break;
            case R.id.yiqingBtn:
                getActivity().startActivity(new Intent(context, SerurityActivity.class).putExtra("url", "http://sxzx.ccib.com.cn/O2O/productDetail.html?id=225&shareid=100020511").putExtra("status", 0));
                break;
            default:
                break;
        }
    }

    /**
     * Builds five identical placeholder Forum rows; clicking an item runs an empty handler.
     */
    private void initList() {
        List<Forum> list = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            Forum body = new Forum();
            body.setTitle("123");
            body.setContent("888");
            body.setDate("9月8日");
            body.setDianzan(1111);
            body.setPingyun(2222);
            body.setZhuanfa(333);
            list.add(body);
        }
        Log.e("datas", list.toString());
        RecyclerView forumListView = view.findViewById(R.id.forumlistview);
        //列表数据与item绑定
        forumAdapter = new ForumAdapter(R.layout.item_forum, list);
        forumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // The overridden layout manager gives new item views full width and wrap-content height.
        forumListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        forumListView.setAdapter(forumAdapter);
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        // banner is null before binding and after unbind, so a call from a late location or
        // geocode callback does nothing.
        if (banner == null) {
            return;
        }
        banner.setImageLoader(new GlideImageLoader());
        RequestParams params = new RequestParams("https://api.appserver.example/api-apps/appAd/getAppadListNew");
        if (!Strings.isNullOrEmpty(citycode)) {
            ad.setAddress(Integer.parseInt(citycode));
        }
        ad.setType(7);
        // The Ad object is serialised with Gson and posted as a JSON body.
        params.setAsJsonContent(true);
        String str = GsonUtils.obj2Str(ad);
        params.setBodyContent(str);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Checked again because the response can arrive after the view has been destroyed.
                if (banner != null && !Strings.isNullOrEmpty(s)) {
                    Log.e("indexPicRsult", s);
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    //获取轮播图，进行图片的轮播
                    Object datas = result.getDatas();
                    if (datas != null) {
                        String datasJson = GsonUtils.obj2Str(datas);
                        if (!Strings.isNullOrEmpty(datasJson)) {
                            List<Ad> adList = GsonUtils.json2ListObj(datasJson, Ad.class);
                            List listImage = new ArrayList();
                            if (adList != null && adList.size() > 0) {
                                for (int j = 0; j < adList.size(); j++) {
                                    // Picture URLs are added in response order, so the click
                                    // position on a slide indexes the same element of adList and
                                    // each image opens its own ad.
                                    listImage.add(adList.get(j).getPicture_url());
                                }
                                banner.setImages(listImage);
                                banner.setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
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
                // Failures are only logged; the banner keeps whatever it showed before.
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

}
