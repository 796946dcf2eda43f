/*
 * Shows the records the logged-in user has paid for, fetched page by page from the
 * getMyRecruitVehiclePay endpoint and listed in a RecyclerView inside a pull-to-refresh layout.
 * onCreateView inflates the layout and calls initRecruitVehicleList. That method resets to page 1,
 * builds a fresh adapter with its load-more, item-click and pull listeners through
 * initRecruitVehicleView, then requests the first page. refreshRecruitVehicleList requests later
 * pages and appends them to the shared recruitVehicleList. The page counter and the list are
 * shared by both requests. An error with the message Unauthorized from either request clears
 * stored preferences, opens the login screen and exits the application.
 */
package com.bririvik.ayd.fragment;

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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.lookrecord.OwnerPositionVehiclePayDetailActivity;
import com.bririvik.ayd.adaptor.OwnerEngineeringAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.RecruitVehicle;
import com.bririvik.ayd.network.NetUtil;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DriverLookRecord_GongChengFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DriverLookRecord_GongChengFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two string arguments and onCreate reads them
     * back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * The inflated layout, set in onCreateView; initRecruitVehicleList and initRecruitVehicleView
     * look up their views in it with findViewById, so they can only run after it is set.
     */
    View rootView;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView, which nulls the three bound view
     * fields.
     */
    Unbinder unbinder;

    OwnerEngineeringAdapter ownerEngineeringAdapter;
    RecyclerView mlistview;
    QMUIPullRefreshLayout mpullToRefresh;
    QMUIEmptyView emptyView;

    /**
     * Next page to request, starting at 1. It is reset to 1 on each full reload and incremented
     * only after a page arrives with at least one item: page 1 succeeds and the counter becomes 2,
     * which load-more then requests; a non-empty page 2 moves it to 3.
     */
    int recruitVehiclePage = 1;
    /**
     * Sent as the limit body parameter with every request.
     */
    int recruitVehiclePageSize = 5;
    /**
     * Holds the items of the latest first-page response, with later pages appended; item clicks
     * index into it by adapter position.
     */
    List<RecruitVehicle> recruitVehicleList;

    private String mParam1;
    private String mParam2;

    /**
     * Stored in onAttach and used to read the access token, build intents and show toasts from the
     * network callbacks.
     */
    Context context;

    private OnFragmentInteractionListener mListener;

    public DriverLookRecord_GongChengFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment DriverLookRecord_GongChengFragment.
     */
    public static DriverLookRecord_GongChengFragment newInstance(String param1, String param2) {
        DriverLookRecord_GongChengFragment fragment = new DriverLookRecord_GongChengFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is created with the bare constructor instead of
        // newInstance, and both params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_driver_look_record__gong_cheng, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // Runs after inflation because the load path reads views from rootView.
        initRecruitVehicleList();
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host becomes the listener only if it implements the interface; otherwise
        // onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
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
        // Nulls the ButterKnife-bound view fields.
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    //查询工程运力（当前登录人已支付过工程运力赔偿）
    private void initRecruitVehicleList() {
        // Each call restarts from page 1. It serves the first load, pull-to-refresh and taps on
        // the empty view. Before the request, the adapter is rebuilt over the current list, which
        // is still null on the very first load.
        recruitVehiclePage = 1;
        final QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        //初始化查询到的工程运力空数据
        initRecruitVehicleView(recruitVehicleList);
        // Both requests send the stored access token as a bearer header and page and limit as a
        // JSON body. A missing token leaves only the bearer prefix in the header.
        RequestParams params =new RequestParams("https://api.service.example/apps-center/appRecruit/getMyRecruitVehiclePay");
        params.addHeader("Authorization","bearer " + new AppPreferences(context).getString("access_token",""));//携带Token
        params.addBodyParameter("page", recruitVehiclePage+"" );//页码
        params.addBodyParameter("limit", recruitVehiclePageSize+"" );//每页条数
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("RecruitVehicleList==>", String.valueOf(result));
                        // A null or empty body is ignored and leaves the views as they were.
                        if (!Strings.isNullOrEmpty(result)) {
                            // Dates in the response are parsed with the pattern yyyy-MM-dd
                            // HH:mm:ss; the anonymous TypeToken keeps the generic RecruitVehicle
                            // element type for Gson.
                            PageResult<RecruitVehicle> pageResult = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create().fromJson(result, new TypeToken<PageResult<RecruitVehicle>>(){}.getType());
                            if (pageResult != null) {
                                // The field is replaced even when the page is empty. A reload that
                                // returns nothing therefore discards the earlier items.
                                recruitVehicleList = pageResult.getData();
                                if (pageResult.getData() != null&&pageResult.getData().size()>0) {
                                    // Moves the counter to 2 so the next load-more asks for page
                                    // 2; the adapter is then rebuilt over the new list.
                                    recruitVehiclePage++;
                                    initRecruitVehicleView(recruitVehicleList);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                } else {
                                    // The list is null here when the response had no data field.
                                    // Clearing and notifying empties the adapter built just before
                                    // the request.
                                    if (recruitVehicleList != null) {
                                        recruitVehicleList.clear();
                                    }
                                    ownerEngineeringAdapter.notifyDataSetChanged();
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyView.setVisibility(View.VISIBLE);
                                    // Tapping the empty view retries the full first-page load.
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initRecruitVehicleList();
                                        }
                                    });
                                }
                            } else {
                                if (recruitVehicleList != null) {
                                    recruitVehicleList.clear();
                                }
                                ownerEngineeringAdapter.notifyDataSetChanged();
                                mPullRefreshLayout.setVisibility(View.GONE);
                                emptyView.setVisibility(View.VISIBLE);
                                emptyView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initRecruitVehicleList();
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("initRecruitVehicleex", String.valueOf(ex));
                        // Only an error whose message is exactly Unauthorized logs the user out;
                        // any other failure is only logged.
                        if (ex != null&&"Unauthorized".equals(ex.getMessage())){
                            ToastUtils.showShortToast(DriverLookRecord_GongChengFragment.this.context,"用户权限已失效，请重新登录");
                            new AppPreferences(DriverLookRecord_GongChengFragment.this.context).clear();
                            DriverLookRecord_GongChengFragment.this.context.startActivity(new Intent(DriverLookRecord_GongChengFragment.this.context, LoginActivity.class));
                            MyApplication.getInstance().exit();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    /**
     * Creates a new adapter over the given list on each call and registers the load-more,
     * item-click and pull listeners again, replacing those set by any earlier call.
     */
    private void initRecruitVehicleView(List<RecruitVehicle> RecruitVehicles) {
        final RecyclerView mListView = rootView.findViewById(R.id.mlistview);
        ownerEngineeringAdapter = new OwnerEngineeringAdapter(R.layout.item_owner_engineering, RecruitVehicles, 1);
        ownerEngineeringAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // State of this adapter's load-more listener; mCurrentCounter starts at 0.
            int mCurrentCounter;
            boolean isErr=false;
            @Override
            public void onLoadMoreRequested() {
                // The check runs 100 ms later on the list's message queue.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // mCurrentCounter is taken from the adapter's item count right after the
                        // asynchronous request is issued, so it holds the count before that page
                        // is appended. Example: 5 items shown, so 0 < 5 requests page 2 and
                        // records 5. If page 2 adds 5 items, 5 < 10 requests page 3 and records
                        // 10. If page 3 adds nothing, the next check finds 10 >= 10 and ends
                        // loading.
                        if (mCurrentCounter >= recruitVehicleList.size()){
                            ownerEngineeringAdapter.loadMoreEnd();
                        }else {
                            if (!isErr){
                                refreshRecruitVehicleList();
                                mCurrentCounter = ownerEngineeringAdapter.getData().size();
                            }else {
                                isErr=true;
                                ownerEngineeringAdapter.loadMoreFail();
                            }

                        }
                    }
                }, 100);
            }
        }, mListView);

        ownerEngineeringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into recruitVehicleList; the detail
                // screen receives that item and a state of 3.
                if (recruitVehicleList != null && recruitVehicleList.size() > 0) {
                    getActivity().startActivity(new Intent(context, OwnerPositionVehiclePayDetailActivity.class).putExtra("recruitVehicle", recruitVehicleList.get(position)).putExtra("state", 3));
                }
            }
        });
        // Items are laid out full parent width and wrap their content height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        mListView.setAdapter(ownerEngineeringAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {
            }

            @Override
            public void onRefresh() {
                // do your refresh work. when refresh end, please call finishRefresh
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // After a 1 s delay the full reload starts, and the refresh indicator
                        // closes at once without waiting for the request to finish.
                        initRecruitVehicleList();
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Requests the page in recruitVehiclePage and appends its items to recruitVehicleList, which
     * must be non-null, as it is after a first load that returned data.
     */
    private void refreshRecruitVehicleList() {
        RequestParams params = new RequestParams("https://api.service.example/apps-center/appRecruit/getMyRecruitVehiclePay");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));//携带Token
        params.addBodyParameter("page", recruitVehiclePage + "");//页码
        params.addBodyParameter("limit", recruitVehiclePageSize + "");//每页条数
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("refreshRecruit==>", String.valueOf(result));
                        // Called on every success, even for an empty body, so the adapter's footer
                        // always leaves its loading state.
                        ownerEngineeringAdapter.loadMoreComplete();
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                        if (!Strings.isNullOrEmpty(result)) {
                            PageResult<RecruitVehicle> pageResult = gson.fromJson(result, new TypeToken<PageResult<RecruitVehicle>>(){}.getType());
                            if (pageResult != null) {
                                if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                                    recruitVehicleList.addAll(pageResult.getData());
                                    ownerEngineeringAdapter.notifyDataSetChanged();
                                    // The page advances only when items were appended; an empty
                                    // page leaves the list size unchanged, and the next load-more
                                    // check then ends loading.
                                    recruitVehiclePage++;
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Log.e("refreshRecruitVehicleex", String.valueOf(ex));
                        // Every failure marks the load-more footer as failed before the
                        // Unauthorized check.
                        ownerEngineeringAdapter.loadMoreFail();
                        if (ex != null&&"Unauthorized".equals(ex.getMessage())){
                            ToastUtils.showShortToast(DriverLookRecord_GongChengFragment.this.context,"用户权限已失效，请重新登录");
                            new AppPreferences(DriverLookRecord_GongChengFragment.this.context).clear();
                            DriverLookRecord_GongChengFragment.this.context.startActivity(new Intent(DriverLookRecord_GongChengFragment.this.context, LoginActivity.class));
                            MyApplication.getInstance().exit();
                        }
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

}
