/*
 * Shows the signed-in user's paid orders as a paged list with pull-to-refresh, and separately asks
 * the AMap location client for the device position and reverse-geocodes the first fix into a city
 * name. onCreateView starts location when both location permissions are held, otherwise requests
 * them, and then calls initOrderList. initOrderList loads page 1 and builds the adapter through
 * initOrderView. Reaching the list end calls refreshOrderList, which appends the next page to
 * orderList, and pulling down reloads from page 1. orderPage is the shared page cursor that each
 * non-empty reply advances, and an "Unauthorized" error clears stored preferences, opens
 * LoginActivity and exits the app.
 */
package com.bririvik.ayd.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.lookrecord.OrderPayDetailActivity;
import com.bririvik.ayd.adaptor.MainOrderAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.PerminissionHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Implements the geocode-search listener so getAddress can register this fragment and receive
 * reverse-geocoding replies in onRegeocodeSearched.
 */
public class DriverLookRecord_TiBanFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener {

    private OnFragmentInteractionListener mListener;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Rows shown in the list: initOrderList replaces it on each first-page load, refreshOrderList
     * appends to it, and item clicks index into it by adapter position.
     */
    List<PlaceOrder> orderList;
    /**
     * Page number sent with the next request, starting at 1. initOrderList resets it to 1 and
     * every non-empty reply increments it, so after pages 1 and 2 have loaded it holds 3.
     */
    int orderPage =1;
    /**
     * Rows asked for per request, sent as the limit body field.
     */
    int orderPageSize =5;

    /**
     * ButterKnife fills these in onCreateView and nulls them in onDestroyView; the list methods
     * look their views up again from rootView instead.
     */
    RecyclerView mlistview;
    QMUIPullRefreshLayout mpullToRefresh;
    QMUIEmptyView emptyView;


    View rootView;
    MainOrderAdapter mainOrderAdapter;
    Context context;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Latest coordinates from a successful fix; null until the first one arrives.
     */
    Double latgpsnew;
    Double longpsnew;
    Unbinder unbinder;
    /**
     * Set by the first location callback, success or error, so the reverse-geocode or the fallback
     * reload runs only once while the client keeps reporting.
     */
    boolean state=false;
    String mycity="";//获取到的城市
    LatLng mLatLng;//我当前的位置
    /**
     * 定位权限
     */
    String[] perminissions=new String[]{
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION};


    /**
     * Creates and starts a high-accuracy location client on context. The listener records each
     * good fix in latgpsnew, longpsnew and mLatLng, and on the first callback either starts
     * reverse geocoding (success) or reloads the order list (error). onDestroyView stops and
     * releases the client.
     */
    private void getGpsInfo() {
        //声明定位回调监听器
        AMapLocationListener mLocationListener =new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                if (amapLocation != null) {
                    // Error code 0 marks a usable fix; any other code goes to the else branch,
                    // where only the first failure triggers a reload and every failure is logged.
                    if (amapLocation.getErrorCode() == 0) {
                        latgpsnew=amapLocation.getLatitude();
                        longpsnew=amapLocation.getLongitude();
                        if(!state){
                            getAddress(latgpsnew,longpsnew);
                            state=true;
                        }

                        // The position only reaches adapters built after this point.
                        mLatLng=new LatLng(latgpsnew,longpsnew);
                    } else {
                        // A first failed fix reloads the list from page 1, a second first-page
                        // request after the one onCreateView already made.
                        if (!state){
                            initOrderList();
                            state=true;
                        }
                        Log.e("AmapError","location Error, ErrCode:"
                                + amapLocation.getErrorCode() + ", errInfo:"
                                + amapLocation.getErrorInfo());

                    }
                }
            }
        };
        //初始化定位
        mLocationClient = new AMapLocationClient(context);
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息（默认返回地址信息）
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }
    /**
     * 得到地址
     *
     * @param latitude 纬度
     * @param longitude 经度
     */
    private void getAddress(double latitude, double longitude) {
        // Sends an asynchronous reverse-geocode query for the point with a 200 m radius; the reply
        // comes to onRegeocodeSearched on this fragment. Nothing is sent when latgpsnew is null or
        // exactly 0.
        GeocodeSearch geocodeSearch = new GeocodeSearch(context);
        geocodeSearch.setOnGeocodeSearchListener(this);
        // The guard tests the field latgpsnew rather than the latitude parameter; from the
        // location listener both hold the same value.
        if (latgpsnew != null&&latgpsnew!=0D ) {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200,
                    GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }
    }
    // TODO: Rename and change types and number of parameters
    public static DriverLookRecord_TiBanFragment newInstance(String param1, String param2) {
        // Packs both strings into the arguments Bundle so that onCreate can read them back into
        // mParam1 and mParam2, also when the framework recreates the fragment.
        DriverLookRecord_TiBanFragment fragment = new DriverLookRecord_TiBanFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework recreates fragments through a public no-argument constructor, so initial
     * values must go through newInstance and the arguments Bundle.
     */
    public DriverLookRecord_TiBanFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_driver_look_record__ti_ban, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this,rootView);

        /**先判断权限*/
        if (PerminissionHelper.isHasPermission(getActivity(),perminissions)){
            getGpsInfo();
        }else{
            // Without both permissions getGpsInfo is not called here, so mLatLng stays null when
            // the adapter is built.
            PerminissionHelper.requestPermissionStringBy48Hour(getActivity(), getActivity(),perminissions);
        }



        // Runs whether or not location is available, so the first page loads without waiting for a
        // location fix.
        initOrderList();



        return rootView;
    }


    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        // Forwards only when the host activity implements OnFragmentInteractionListener; otherwise
        // the call does nothing.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the listener only if it implements the interface; context is stored
        // either way and is used by the location client, the geocoder, preferences, toasts and
        // intents.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the host reference means onButtonPressed does nothing once the fragment is
        // detached.
        mListener = null;
    }
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        // TODO: Update argument type and name
        void onFragmentInteraction(Uri uri);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding throws IllegalStateException if unbind runs a
        // second time.
        unbinder.unbind();
        // Stops and destroys the location client so no more fixes reach this fragment after its
        // view is gone; nulling the field also prevents a second release.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * 逆地理编码回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only a success code updates mycity; a failure leaves the previous value in place.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mycity=regeocodeResult.getRegeocodeAddress().getCity();
            Log.e("mycity",mycity);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }


    /**
     * Loads page 1. It resets orderPage and rebuilds the adapter around the current orderList,
     * then posts page and limit with the stored bearer token. A non-empty reply replaces
     * orderList, moves orderPage to 2 and rebuilds the adapter again. An empty reply hides the
     * refresh layout and shows the empty view, which retries on click.
     */
    private void initOrderList() {
        orderPage=1;
        final Gson gson = new Gson();
        final QMUIEmptyView emptyView=rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout=rootView.findViewById(R.id.mpull_to_refresh);
        initOrderView(orderList);
        RequestParams params = new RequestParams("https://api.freight.example/api-order/appOrder/getMyPayOrder");
        final AppPreferences appPreferences=new AppPreferences(context);
        // The bearer token is read from tray preferences under the access_token key.
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        params.addBodyParameter("page", orderPage+"");
        params.addBodyParameter("limit", orderPageSize+"");
        // page and limit are sent as fields of a JSON body, e.g. page 1 and limit 5 on this
        // request.
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("orderListresult==>",String.valueOf(result));
                if(!Strings.isNullOrEmpty(result)){

                    // The TypeToken keeps the generic type PageResult<PlaceOrder>, so Gson builds
                    // PlaceOrder items instead of plain maps.
                    Type type = new TypeToken<PageResult<PlaceOrder>>(){}.getType();
                    PageResult<PlaceOrder>   pageResult =gson.fromJson(result, type);
                    if(pageResult!=null){
                        // orderList is replaced before the size check, by an empty list when the
                        // reply has no data.
                        orderList=pageResult.getData()!=null?pageResult.getData():new ArrayList<PlaceOrder>();
                    // On success orderPage goes from 1 to 2, and a new adapter over the parsed
                    // list means the next load-more asks for page 2.
                    if(pageResult.getData()!=null&&pageResult.getData().size()>0){
                        orderPage++;
                        //监听refreshLayout
                        initOrderView(orderList);
                        mPullRefreshLayout.setVisibility(View.VISIBLE);
                        emptyView.hide();


                    }else{
                        // With no rows the list is emptied and hidden and the empty view is shown;
                        // clicking it runs initOrderList again from page 1.
                        orderList.clear();
                        mainOrderAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("","");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               initOrderList();
                            }
                        });
                    }
                    }




                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("initOrderListex==>",String.valueOf(ex));

                // Only an exception whose message equals "Unauthorized" logs the user out: all
                // stored preferences are cleared, LoginActivity is started and the app exits
                // through MyApplication. Any other error is only logged, and the list stays as it
                // was.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences  appPreferences1=new AppPreferences(context);
                    appPreferences1.clear();
                    context.startActivity(new Intent(context,LoginActivity.class));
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
     * Builds a new MainOrderAdapter over list and the current mLatLng, wires load-more, item
     * clicks and pull-to-refresh, and attaches it to the RecyclerView. Each call replaces the
     * previous adapter and its listeners, and this is how initOrderList resets the list.
     */
    private void initOrderView(List<PlaceOrder> list) {
        /**
         * listview 设置
         */
        final RecyclerView mListView=rootView.findViewById(R.id.mlistview);
        mainOrderAdapter=new MainOrderAdapter( R.layout.item_order,list,mLatLng);
        // mCurrentCounter holds the adapter's row count at the last request. Suppose 5 rows are
        // shown: it records 5 and asks for the next page. If that page adds nothing, 5 >= 5 ends
        // the footer instead of asking again. The counter starts at 0 for each new adapter.
        mainOrderAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean   isErr=false;
            int   mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {

                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter  >= orderList.size() ) {

                            mainOrderAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                mainOrderAdapter.loadMoreFail();
                            } else {
                                refreshOrderList();
                                mCurrentCounter = mainOrderAdapter.getData().size();
                                // The footer completes when refreshOrderList's reply has come;
                                // its callback notifies the adapter of the new rows.
                            }
                        }
                    }

                }, 1000);
            }
        }, mListView);
        mainOrderAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The order is looked up in orderList by position and passed as the "order" extra,
                // so PlaceOrder must fit a putExtra overload (Serializable or Parcelable).
                PlaceOrder placeOrder=orderList.get(position);
                getActivity().startActivity(new Intent(context,OrderPayDetailActivity.class).putExtra("order",placeOrder));
            }
        });
        // Gives each row full width and wrap-content height as its default layout params.
        mListView.setLayoutManager(new LinearLayoutManager(context){

            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        //加载adaptor
        mListView.setAdapter(mainOrderAdapter);
        //下拉刷新
        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {

            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After one second the list reloads from page 1 and the spinner closes at once,
                // without waiting for the network reply.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        //重新调用方法，刷 新数据..............
                        initOrderList();

                        mPullRefreshLayout.finishRefresh();
                    }
                },1000);


            }
        });
    }
    /**
     * Fetches page orderPage with the same request as initOrderList and appends its rows to
     * orderList. Every success reply completes the footer, even when the body is empty. orderPage
     * advances only when rows arrive: page 2 with 5 rows makes it 3, while an empty page leaves it
     * unchanged so the load-more check ends the footer.
     */
    private void refreshOrderList(){
        final Gson gson = new Gson();
        RequestParams     params = new RequestParams("https://api.freight.example/api-order/appOrder/getMyPayOrder");
        final AppPreferences appPreferences=new AppPreferences(context);
        params.addHeader("Authorization", "bearer "+appPreferences.getString("access_token",""));
        params.addBodyParameter("page", orderPage+"");
        params.addBodyParameter("limit", orderPageSize+"");
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("refreshOrderList==>",String.valueOf(result));
                mainOrderAdapter.loadMoreComplete();
                if(!Strings.isNullOrEmpty(result)){

                    Type type = new TypeToken<PageResult<PlaceOrder>>(){}.getType();
                    PageResult<PlaceOrder>   pageResult =gson.fromJson(result, type);
                    if(pageResult!=null&&pageResult.getData()!=null&&pageResult.getData().size()>0){
                        orderList.addAll(pageResult.getData());
                        mainOrderAdapter.notifyDataSetChanged();
                        orderPage++;
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("refreshOrderListex",String.valueOf(ex));
                // Any error marks the footer as failed so the user can retry; an "Unauthorized"
                // message also logs the user out, as in initOrderList.
                mainOrderAdapter.loadMoreFail();
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences  appPreferences1=new AppPreferences(context);
                    appPreferences1.clear();
                    context.startActivity(new Intent(context,LoginActivity.class));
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
