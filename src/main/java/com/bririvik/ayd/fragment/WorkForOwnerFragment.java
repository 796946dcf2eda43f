/*
 * Shows a paged list of work records, fetched by JSON POST and filtered by an area and an optional
 * company name. If the location permission check passes when the view is created, the first
 * position reported is reverse-geocoded to a city, and that city becomes the area before the first
 * load; otherwise the first page loads straight away. initList restarts from page one and rebuilds
 * the adapter, and refreshList appends the next page on load-more. Both read and write page, list
 * and choosePos, and both read the company field. Area picks arrive as AreaEvent posts. An
 * Unauthorized error clears stored preferences, opens LoginActivity and calls the application's
 * exit.
 */
package com.bririvik.ayd.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.AreaEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.work.AreaActivity;
import com.bririvik.ayd.activity.work.WorkDetailForDriverActivity;
import com.bririvik.ayd.adaptor.OwnerWorkAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.User;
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

public class WorkForOwnerFragment extends Fragment implements GeocodeSearch.OnGeocodeSearchListener {
    Unbinder unbinder;
    TextView areaText;
    ImageButton chooseBtn;
    EditText companyname;
    RecyclerView mlistview;
    QMUIPullRefreshLayout mPullToRefresh;
    QMUIEmptyView emptyView;
    TextView searchWork;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Next page number to request. initList resets it to 1 and sets 2 after a non-empty first
     * page; refreshList adds one only when a page brings records, so a failed or empty load-more
     * asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as the limit of every list request.
     */
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    Context context;
    /**
     * The records shown. initList replaces it, refreshList appends to it, and the item click
     * handler indexes it, so its positions have to match the adapter's rows.
     */
    List<WorkDistribution> list;
    OwnerWorkAdapter ownerWorkAdapter;
    /**
     * Parsed from the stored user_info JSON in onCreateView; its role id decides whether an item
     * click opens the detail screen.
     */
    User sysUser;
    /**
     * City name from the last successful reverse geocode, before it is matched against the city
     * list.
     */
    String mycity="";
    /**
     * Area sent as workplace in every request. It stays null until a geocode result or an
     * AreaEvent sets it, and the nationwide choice stores an empty string.
     */
    String choosePos;
    /**
     * Reset to false in onCreateView and set to true by the first location callback for that view.
     */
    boolean state=false;
    /**
     * Runs on the main thread for each posted AreaEvent. The nationwide label clears choosePos,
     * any other non-empty name is used as is, and a null or empty name keeps the current area; in
     * every case the list then reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArea(AreaEvent eventBusNewEvent){
        if(!com.google.common.base.Strings.isNullOrEmpty(eventBusNewEvent.getChoosePos())){
            if(eventBusNewEvent.getChoosePos().equals("全国")){
                choosePos="";
                areaText.setText("全国");
            }else{
                choosePos=eventBusNewEvent.getChoosePos();
                areaText.setText(choosePos);
            }
        }
        initList();
    }
    /**
     * Set in onAttach only when the host implements OnFragmentInteractionListener, and cleared in
     * onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Created in getGpsInfo, then stopped, destroyed and nulled in onDestroyView.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private String mParam1;
    private String mParam2;
    /**
     * Latest position from the location client, overwritten on each successful callback; latgpsnew
     * is also the value getAddress checks.
     */
    LatLng mLatLng;
    Double latgpsnew;
    Double longpsnew;
    /**
     * Passed to PerminissionHelper.isHasPermission in onCreateView; when that check fails, no
     * location is requested and the list loads at once.
     */
    String[] perminissions = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
    };
    /**
     * Only the first callback for each view triggers a load. A fix starts reverse geocoding (which
     * then calls initList), and an error loads the unfiltered list. Later fixes only update
     * mLatLng, and later errors are only logged.
     */
    private void getGpsInfo() {
        AMapLocationListener locationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    // An error code of 0 is the location SDK's success code.
                    if (aMapLocation.getErrorCode() == 0) {
                        latgpsnew = aMapLocation.getLatitude();
                        longpsnew = aMapLocation.getLongitude();
                        // state ensures the area is resolved once per view, even though the
                        // client keeps reporting positions.
                        if(!state){
                            getAddress(latgpsnew,longpsnew);
                            state=true;
                        }

                        LatLng latLng = new LatLng(latgpsnew, longpsnew);
                        mLatLng = latLng;
                    } else {
                        if(!state) {
                            initList();
                            state = true;
                        }
                        Log.e("AmapError","location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        };

        // The client is tied to the activity and reports through the listener above in
        // high-accuracy mode; startLocation begins the callbacks that drive the first load.
        mLocationClient = new AMapLocationClient(getActivity());
        mLocationClient.setLocationListener(locationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setNeedAddress(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }
    /**
     * The guard reads the field latgpsnew, not the parameter. A latitude of exactly 0 sends no
     * query. The 200 is the search radius in metres, and GeocodeSearch.AMAP marks the point as being in
     * AMap's own coordinates, as returned by the location client.
     */
    private void getAddress(double latitude, double longitude) {
        // A new search object is made per call with this fragment as listener, so the answer
        // arrives in onRegeocodeSearched.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getActivity());
        geocoderSearch.setOnGeocodeSearchListener(this);
        if (latgpsnew != null && latgpsnew != 0) {
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);
        }
    }
    public WorkForOwnerFragment() {

    }
    /**
     * Stores both strings in the arguments bundle, which onCreate reads back into mParam1 and
     * mParam2.
     */
    public static WorkForOwnerFragment newInstance(String param1, String param2) {
        WorkForOwnerFragment fragment = new WorkForOwnerFragment();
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
        View view =inflater.inflate(R.layout.fragment_work_for_owner, container, false);
        // ButterKnife fills the view fields and sets the bound click handlers; the areaText
        // listener set below replaces the bound one, since a view keeps a single click listener.
        unbinder = ButterKnife.bind(this, view);
        // Each new view resolves its area again from its first location callback.
        state = false;
        // The guard is needed because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // With permission, the first load waits for the location callback; without it, the list
        // loads now with whatever choosePos currently holds.
        if(PerminissionHelper.isHasPermission(context,perminissions)) {
            getGpsInfo();
        }else{
            initList();
        }
        // Opens the area picker; a chosen area comes back through getArea when an AreaEvent is
        // posted.
        areaText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), AreaActivity.class);
                startActivity(intent);
            }
        });
        AppPreferences appPreferences = new AppPreferences(context);
        sysUser = new Gson().fromJson(appPreferences.getString("user_info", ""), User.class);

        return  view;
    }
    /**
     * Restarts paging. An empty list and a new adapter are shown first, then page 1 is requested
     * with the area and company filters and the stored token as a bearer header, behind a loading
     * dialog that the success and error callbacks dismiss.
     */
    private void initList() {
        page=1;
        list = new ArrayList<>();
        initView(list);
        final QMUITipDialog tipDialog =new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params  =new RequestParams("https://api.workapp.example/api-order/appWork/getAllWorkDistribution");
        params.setAsJsonContent(true);
        WorkDistribution workDistribution = new WorkDistribution();
        workDistribution.setPage(page);
        workDistribution.setLimit(pagesize);
        workDistribution.setWorkplace(choosePos);
        String companynameold = companyname.getText().toString();
        // An empty company field leaves companyname unset in the request body.
        if (!Strings.isNullOrEmpty(companynameold)) {
            workDistribution.setCompanyname(companynameold);
        }
        params.setBodyContent(GsonUtils.obj2Str(workDistribution));
        AppPreferences appPreferences = new AppPreferences(context);
        params.addHeader("Authorization","bearer " + appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // An empty response body only dismisses the dialog and leaves the empty list shown
                // at the start of this method.
                if (!Strings.isNullOrEmpty(result)) {
                    Gson g = new Gson();
                    PageResult<WorkDistribution> pages = g.fromJson(result, new TypeToken<PageResult<WorkDistribution>>() {
                    }.getType());
                    if(pages!=null) {
                        // A non-empty page replaces the list and builds another adapter for it;
                        // page becomes 2, so the first load-more asks for page 2.
                        if (pages.getData() != null && pages.getData().size() > 0) {
                            list = pages.getData();
                            page = page + 1;
                            initView(list);
                            mPullToRefresh.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            list.clear();
                            ownerWorkAdapter.notifyDataSetChanged();
                            mPullToRefresh.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList();
                                }
                            });
                        }
                    }else{
                        list.clear();
                        ownerWorkAdapter.notifyDataSetChanged();
                        mPullToRefresh.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initList();
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // Only an Unauthorized message is handled; other errors leave the list as it was.
                if(ex!=null&&"Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    // clear removes every stored preference, including the access token and the
                    // user_info this class reads.
                    appPreferences.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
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
     * Binds a new adapter to the given list and attaches the load-more, item-click, layout and
     * pull-to-refresh handlers. It runs at the start of initList and again after a non-empty first
     * page, so each adapter starts with fresh load-more state.
     */
    private void initView(final List<WorkDistribution> list) {
        ownerWorkAdapter = new OwnerWorkAdapter(R.layout.item_owner_work, list);
        ownerWorkAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr;
            // Adapter item count when the last load-more was sent. With 10 records, 0 < 10 sends
            // page 2 and records 10; if 10 more arrive, the list holds 20 and the next call sends
            // page 3, recording 20; if page 3 is empty, the list stays at 20 and the following
            // call ends loading.
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {
                // Load-more ends once mCurrentCounter has reached the size of the fragment's list,
                // unless the last request failed. The counter starts at 0 for every new adapter.
                if (mCurrentCounter >= WorkForOwnerFragment.this.list.size() && !loadMoreFailed) {
                    ownerWorkAdapter.loadMoreEnd();
                } else {
                    loadMoreFailed = false;
                    if (!isErr) {
                        refreshList();
                        // Read right after the request is sent and before its answer arrives, so
                        // it holds the count from before the new page.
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
                // Opens the detail screen only for users whose role id is "3", passing the record
                // at the clicked position.
                if (sysUser.getRoleId().equals("3")) {
                    Intent intent = new Intent(getActivity(), WorkDetailForDriverActivity.class);
                    intent.putExtra("workDistribution", WorkForOwnerFragment.this.list.get(position));
                    startActivity(intent);
                }
            }
        });
        // Rows are laid out at full width and as tall as their content.
        mlistview.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        mlistview.setAdapter(ownerWorkAdapter);
        mPullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh() {
                // After a one-second delay the list restarts from page 1; finishRefresh runs as
                // soon as the request is sent, not when it returns.
                mPullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       initList();
                        mPullToRefresh.finishRefresh();
                    }
                }, 1000);
            }
            @Override
            public void onMoveTarget(int offset) {
            }
            @Override
            public void onMoveRefreshView(int offset) {
            }
        });
    }
    /**
     * Requests the page numbered by page, with the same filters and token as initList but no
     * dialog, and appends its records for load-more. The adapter's load-more state is marked
     * complete on success and failed on error.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.workapp.example/api-order/appWork/getAllWorkDistribution");
        AppPreferences appPreferences = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        WorkDistribution workDistribution = new WorkDistribution();
        workDistribution.setPage(page);
        workDistribution.setLimit(pagesize);
        workDistribution.setWorkplace(choosePos);
        String companynameold = companyname.getText().toString();
        if (!Strings.isNullOrEmpty(companynameold)) {
            workDistribution.setCompanyname(companynameold);
        }
        params.setBodyContent(GsonUtils.obj2Str(workDistribution));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                ownerWorkAdapter.loadMoreComplete();
                Gson g = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<WorkDistribution> pages = g.fromJson(result, new TypeToken<PageResult<WorkDistribution>>() {
                    }.getType());
                    // A page with no records only completes the load and leaves page unchanged.
                    if (pages != null && pages.getData() != null && pages.getData().size() > 0) {
                        list.addAll(pages.getData());
                        ownerWorkAdapter.notifyDataSetChanged();
                        page = page + 1;
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                loadMoreFailed = true;
                ownerWorkAdapter.loadMoreFail();
                // Besides the failure mark above, an Unauthorized message ends the session as in
                // initList.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences2 = new AppPreferences(WorkForOwnerFragment.this.context);
                    appPreferences2.clear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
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
     * Forwards the uri to the host when it implements OnFragmentInteractionListener, and otherwise
     * does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the dialogs, preferences, toasts and intents used by the requests and handlers
        // here.
        this.context = context;
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        }
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both were started in onCreateView, which starts them again for a new view.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        EventBus.getDefault().unregister(this);
        // Unbinding nulls the bound view fields, which onRegeocodeSearched checks before touching
        // areaText.
        unbinder.unbind();
    }

    /**
     * Implemented by a host activity to receive uris from onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Target of chooseBtn clicks through the binding; the bound areaText call to it is replaced in
     * onCreateView.
     */
    public void onViewClicked(View view) {
        view.getId();
    }


    /**
     * Target of search_work clicks: reloads from page 1 with the current company text and area.
     */
    public void onViewClicked() {
        initList();
    }
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // A geocode answer can arrive after the view is gone; areaText is then null from
        // unbinding, and returning keeps the destroyed view from being reloaded.
        if (areaText == null) {
            return;
        }
        // Any other code falls back to nationwide.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            mycity=result.getRegeocodeAddress().getCity();
            if(!com.google.common.base.Strings.isNullOrEmpty(mycity)) {
                // The city is used only when it exactly equals a name in the city list. With no
                // match, choosePos and the label keep their earlier values; with several matches,
                // the last one wins.
                List<CityInfoBean> cityInfoBeans = CityListLoader.getInstance().getCityListData();
                if (cityInfoBeans != null && cityInfoBeans.size() > 0) {
                    for (int i = 0; i < cityInfoBeans.size(); i++) {
                        if (cityInfoBeans.get(i) != null && cityInfoBeans.get(i).getName().equals(mycity)) {
                            choosePos = cityInfoBeans.get(i).getName();
                            areaText.setText(choosePos);
                        }
                    }
                }
            }else {
                // An empty city name also falls back to nationwide.
                choosePos="";
                areaText.setText("全国");
            }
        }else{
            choosePos="";
            areaText.setText("全国");
        }
        // Reloads after every geocode outcome, matched or not.
        initList();
    }
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

}
