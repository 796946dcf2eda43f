/*
 * Shows a paged list of work distributions fetched by JSON POST, filtered by a workplace (city)
 * and an optional company name. On create it registers with EventBus and either starts AMap
 * location or asks for permission. The first fix is reverse-geocoded, and the city is matched
 * against CityListLoader's list to set choosePos before a filtered reload. initList resets to page
 * 1, rebuilds the adapter and replaces list with the server's page; refreshList, driven by the
 * adapter's load-more, appends later pages. Every request carries a bearer token from
 * AppPreferences, and an "Unauthorized" error clears preferences and returns to login.
 */
package com.bririvik.ayd.activity.work;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;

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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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

public class WorkListOwnerActivity extends AppCompatActivity implements  GeocodeSearch.OnGeocodeSearchListener {
    /**
     * Next page number to request: initList sends 1 and raises it to 2 after a non-empty reply, so
     * the first load-more asks for page 2.
     */
    private int page = 1;
    /**
     * Sent as the query's limit on every request.
     */
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    @BindView(R.id.areaText)
    TextView areaText;
    @BindView(R.id.chooseBtn)
    ImageButton chooseBtn;
    @BindView(R.id.companyname)
    EditText companyname;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mPullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.search_work)
    TextView searchWork;
    Context context;

    /**
     * Shared by initList, refreshList and the adapter; initList replaces the object, while
     * refreshList appends into whichever object it currently holds.
     */
    List<WorkDistribution> list;
    private String placeText,placeCode;
    /**
     * Workplace filter sent with each query; an empty string stands for the nationwide choice
     * shown as "全国".
     */
    private String choosePos = "";
    OwnerWorkAdapter ownerWorkAdapter;
    String mycity = "";


    String[] perminissions = new String[]{ACCESS_COARSE_LOCATION,ACCESS_FINE_LOCATION};
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    LatLng mLatLng;

    String city_start;
    String province_start,coordinate_star;
    /**
     * Latitude and longitude of the latest successful fix; both stay null until the first one.
     */
    Double latgpsnew;
    Double longpsnew;
    /**
     * Builds the location client and its listener. Only the first callback, guarded by state,
     * triggers a load: a good fix goes to reverse geocoding, whose result reloads the list, and an
     * error reloads the list directly. Later callbacks only update the stored coordinates.
     */
    private void getGpsInfo() {
                AMapLocationListener mLocationListener =new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        if (amapLocation != null) {
                            if (amapLocation.getErrorCode() == 0) {
                                // 定位成功回调信息，设置相关消息
                                latgpsnew =amapLocation.getLatitude();
                                longpsnew =amapLocation.getLongitude();
                                // state makes the first callback the only one that starts a load,
                                // whether it succeeded or failed.
                                if(!state) {
                                    getAddress(latgpsnew,longpsnew);
                                    state=true;
                                }
                                mLatLng = new LatLng(latgpsnew, longpsnew);
                            } else {
                                // 未定位到有效信息时直接加载列表
                                if(!state) {
                                    initList();
                                    state=true;
                                }
                                // 打印定位错误信息到logcat。
                                Log.e("AmapError","location Error, ErrCode:"
                                        + amapLocation.getErrorCode() + ", errInfo:"
                                        + amapLocation.getErrorInfo());
                            }

                        }
                    }
                };
                /**
                 * 初始化定位
                 */
                mLocationClient = new AMapLocationClient(this);
                mLocationClient.setLocationListener(mLocationListener);
                mLocationOption = new AMapLocationClientOption();
                //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
                mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                mLocationOption.setNeedAddress(true);//返回地址描述
            //设置定位参数
            mLocationClient.setLocationOption(mLocationOption);
            // The client keeps running until onDestroy stops and destroys it.
            mLocationClient.startLocation();//启动定位

    }
    //注册event事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArea(AreaEvent event) {

        if(!Strings.isNullOrEmpty(event.getChoosePos())&&event.getChoosePos().equals("全国")){
            choosePos="";
            areaText.setText("全国");
        }else if(!Strings.isNullOrEmpty(event.getChoosePos())){
            choosePos=event.getChoosePos();
            areaText.setText(choosePos);
        }
        //获取 地点改变后重新加载数据
        initList();
    }
    /**
     * Posted by PerminissionHelper once the permissions asked in onCreate are granted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startGps(PerminissionEvent event) {
        // The null check keeps a second client from being created when onCreate already started
        // one; permissions are checked again before starting.
        if(mLocationClient==null&&PerminissionHelper.isHasPermission(this,perminissions)){
            getGpsInfo();
        }
    }
    /**
     * Sends an asynchronous reverse-geocode query whose answer arrives in onRegeocodeSearched.
     * When the stored latitude is null or 0, nothing is sent, so the list keeps whatever the
     * earlier load produced.
     */
    private void getAddress(double lat,double lng) {
        GeocodeSearch geocoderSearch = new GeocodeSearch(this);
        /*设置监听逆解析地址函数*/
        geocoderSearch.setOnGeocodeSearchListener(this);
        if(latgpsnew!=null&&latgpsnew!=0){
            // Looks up an address within a 200 metre radius of the point, using AMap coordinates.
            RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat,lng), 200 ,GeocodeSearch.AMAP);
            //发送异步请求
            geocoderSearch.getFromLocationAsyn(regeocodeQuery);
        }
    }
    /**
     * initList runs here right away with an empty filter, so a nationwide list appears before
     * location resolves; a later geocode result reloads it with the city.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_list_owner);
        context =this;
        list=new ArrayList<>();
        ButterKnife.bind(this);
        // Registering the same subscriber twice makes EventBus throw, hence the check.
        if(!EventBus.getDefault().isRegistered(this)){//加上判断
            EventBus.getDefault().register(this);
        }
        initTopBar();
        //动态权限申请
        boolean hasPermission= PerminissionHelper.isHasPermission(WorkListOwnerActivity.this,perminissions);
        if(hasPermission){
            //具有权限定位
            getGpsInfo();
        }else{
            //没有权限，申请权限。
            PerminissionHelper.requestPermissionStringBy48Hour(WorkListOwnerActivity.this, WorkListOwnerActivity.this,perminissions);
        }
        initList();
        // The area text and the choose button both open AreaActivity, whose selection comes back
        // as an AreaEvent to getArea.
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WorkListOwnerActivity.this,AreaActivity.class));
            }
        });
        chooseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(WorkListOwnerActivity.this,AreaActivity.class));
            }
        });
    }

    /**
     * Shows the top bar with a white title and a back button that closes the screen with a
     * slide-out-right animation.
     */
    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);  // 状态栏字体颜色变黑
        QMUIStatusBarHelper.translucent(this);  // 沉浸式状态栏
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        topbar.setTitle("派工").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("派工").setPadding(0,80,0,0);
        topbar.setPadding(0, 80, 0, 0);
    }
    /**
     * Starts page 1 from an empty list, shows a loading dialog and posts the query. Success or
     * error dismisses the dialog, and onFinished always ends any pull-to-refresh in progress. The
     * search button, area changes, geocode results, the empty view and pull-to-refresh all come
     * through here.
     */
    private void initList( ) {
        page=1;
        list=new ArrayList<>();
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)//dialog
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // Binding a fresh adapter to the empty list clears the old rows while the request is
        // pending.
        initView(list);
        RequestParams params = new RequestParams("https://api.workorder.example/api-order/appWork/getAllWorkDistribution");
        params.setAsJsonContent(true);
        WorkDistribution orderQuery=new WorkDistribution();
        orderQuery.setPage(page);
        orderQuery.setLimit(pagesize);
        orderQuery.setWorkplace(choosePos);
        String companyname_str=companyname.getText().toString();
        // The company name goes in only when typed; otherwise that field of the query is left
        // unset.
        if(!Strings.isNullOrEmpty(companyname_str)){
            orderQuery.setCompanyname(companyname_str);
        }
        params.setBodyContent(GsonUtils.obj2Str(orderQuery));

        AppPreferences appPreferences = new AppPreferences(context);
        String access_token = appPreferences.getString("access_token", "");
        // With no stored token the header becomes just "bearer ".
        String alltoken = "bearer " + access_token;
        params.addHeader("Authorization", alltoken);


        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                tipDialog.dismiss();
                Log.e("result",result.toString());
                Gson gson = new Gson();
                // A null or empty body leaves the screen as it is, apart from dismissing the
                // dialog.
                if(!Strings.isNullOrEmpty(result)){
                    PageResult pageResult =gson.fromJson(result,new TypeToken<PageResult<WorkDistribution>>(){}.getType());
                    if(pageResult!=null){//如果还有数据
                        // list now points at the server's list when one was returned. The initView
                        // below binds the adapter to this same object, so refreshList's addAll
                        // appends into what the adapter shows.
                        list=pageResult.getData()!=null?pageResult.getData():list;
                        if(pageResult.getData()!=null&&pageResult.getData().size()>0){
                            // After page 1 succeeds, page becomes 2 for the first load-more.
                            page++;
                            initView(list);
                            mPullToRefresh.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        }else{
                            // An empty page hides the list and shows the empty view; tapping it
                            // retries through initList.
                            list.clear();
                            ownerWorkAdapter.notifyDataSetChanged();
                            mPullToRefresh.setVisibility(View.GONE);
                            emptyView.show("","");
                            // 设置事件监听
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initList();
                                }
                            });
                        }
                    }else{
                        list.clear();
                        ownerWorkAdapter.notifyDataSetChanged();
                        mPullToRefresh.setVisibility(View.GONE);
                        emptyView.show("","");
                        // 设置事件监听
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initList();
                            }
                        });
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                //验证token，表示未认证，返回到登录页
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    //获取 toast 提示
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }

            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
                mPullToRefresh.finishRefresh();
            }
        });


    }
    /**
     * Creates a new adapter on every call, so the load-more listener's counter starts again at 0
     * after each initList.
     */
    private void initView(List<WorkDistribution> list) {

        ownerWorkAdapter =new OwnerWorkAdapter(R.layout.item_owner_work,list);
        ownerWorkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Number of adapter rows recorded after each load-more request. Example with 10 rows:
            // the counter is 0, which is below 10, so page 2 is fetched and the counter becomes
            // 10. Once 10 more rows are appended, 10 is below 20, so page 3 is fetched and the
            // counter becomes 20. If page 3 is empty, the next request finds 20 ≥ 20 and ends
            // loading.
            int mCurrentCounter ;
            boolean isErr = false;//是否调用失败
            @Override
            public void onLoadMoreRequested() {
                // Loading more ends once the counter reaches the size of the activity's current
                // list, unless the last page failed; then it is asked again.
                if (mCurrentCounter >= WorkListOwnerActivity.this.list.size() && !loadMoreFailed) {//当前数据量和代入数据量
                    ownerWorkAdapter.loadMoreEnd();
                } else {
                    // Clearing the flag here means only the request right after a failure skips
                    // the end check.
                    loadMoreFailed = false;
                    if (isErr) {
                        isErr = true;
                        ownerWorkAdapter.loadMoreFail();
                    } else {
                        //加载下一页
                        refreshList();
                        //获取结果集总数
                        mCurrentCounter= ownerWorkAdapter.getData().size();

                    }
                }
            }
        }, mlistview);
        ownerWorkAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // Children get match-parent width and wrap-content height by default.
        mlistview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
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
                // After a 1000 ms delay, pull-to-refresh reloads page 1 through initList, which
                // ends the refresh once the reply has arrived.
                mPullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList();
                    }
                }, 1000);
            }
        });
    }
    /**
     * Builds the same query as initList but with the current page and without a dialog. A
     * non-empty reply is appended and advances page. An empty reply changes neither page nor list,
     * so the next load-more reaches the end check.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.workorder.example/api-order/appWork/getAllWorkDistribution");
        AppPreferences appPreferences = new AppPreferences(context);
        String access_token = appPreferences.getString("access_token", "");
        String alltoken = "bearer " + access_token;
        params.addHeader("Authorization", alltoken);
        params.setAsJsonContent(true);
        WorkDistribution orderQuery=new WorkDistribution();
        orderQuery.setPage(page);
        orderQuery.setLimit(pagesize);
        orderQuery.setWorkplace(choosePos);
        String companyname_str=companyname.getText().toString();
        if(!Strings.isNullOrEmpty(companyname_str)){
            orderQuery.setCompanyname(companyname_str);
        }
        params.setBodyContent(GsonUtils.obj2Str(orderQuery));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result123==>",result.toString());
                Gson gson = new Gson();
                if(!Strings.isNullOrEmpty(result)){
                    PageResult pageResult =gson.fromJson(result,new TypeToken<PageResult<WorkDistribution>>(){}.getType());
                    if(pageResult!=null){//如果还有数据
                        if(pageResult.getData()!=null&&pageResult.getData().size()>0){
                            // Appends into the list the adapter was bound to by the last initView.
                            list.addAll(pageResult.getData());
                            ownerWorkAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                //验证token，表示未认证，返回到登录页
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    //获取 toast 提示
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // Marks the failure so onFinished skips loadMoreComplete and the next
                    // load-more retries the same page.
                    loadMoreFailed = true;
                    ownerWorkAdapter.loadMoreFail();
                }

            }
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // After a failure the adapter keeps its failed state instead of being marked
                // complete.
                if (!loadMoreFailed) {
                    ownerWorkAdapter.loadMoreComplete();
                }
            }
        });
    }
    /**
     * The search button reloads from page 1 with the company name as currently typed.
     */
    @OnClick(R.id.search_work)
    public void onViewClicked() {
        initList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mLocationClient!=null){
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // On success the city name must equal a name in the city list exactly. With no match,
        // choosePos and the area text keep their previous values. A missing city or a failed
        // lookup switches to nationwide. In every case the list is reloaded.
        if(rCode == AMapException.CODE_AMAP_SUCCESS){
                /*城市名*/
                mycity = regeocodeResult.getRegeocodeAddress().getCity();
                if(!Strings.isNullOrEmpty(mycity)){
                    List<CityInfoBean>cityListData= CityListLoader.getInstance().getCityListData();
                    if(cityListData!=null&&cityListData.size()>0){
                        for(int j=0;j<cityListData.size();j++){
                            if(cityListData.get(j)!=null&&cityListData.get(j).getName().equals(mycity)){
                                choosePos=cityListData.get(j).getName();
                                areaText.setText(choosePos);
                            }
                        }
                    }
                }else{
                    choosePos="";
                    areaText.setText("全国");
                }
        }else
        {
            choosePos="";
            areaText.setText("全国");
        }
        //加载数据
        initList();

    }

    /**
     * False until the first location callback; getGpsInfo's listener sets it so only that first
     * callback starts a load.
     */
    boolean state=false;
}
