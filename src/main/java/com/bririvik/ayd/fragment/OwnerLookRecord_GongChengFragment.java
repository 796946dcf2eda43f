/*
 * Shows the signed-in user's paged list of position-vehicle payment records from a remote
 * endpoint, with pull-to-refresh, load-more paging and a tap-through to a detail screen.
 * onCreateView binds the views and calls initPositionVehicleList. That method resets paging to
 * page 1, posts the request, and on success replaces positionVehicleList and rebuilds the adapter
 * through initPositionVehicleView; when there are no rows it shows the empty view, which retries
 * the load when tapped. The adapter's load-more listener calls refreshPositionVehicleList, which
 * appends the next page to positionVehicleList. positionVehiclePage is the shared page counter
 * between the two requests, and an Unauthorized error in either one logs the user out.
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

import butterknife.BindView;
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
import com.bririvik.ayd.activity.lookrecord.DriverRecruitVehiclePayDetailActivity;
import com.bririvik.ayd.adaptor.DriverEngineeringAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PositionVehicle;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OwnerLookRecord_GongChengFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link OwnerLookRecord_GongChengFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class OwnerLookRecord_GongChengFragment extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set in onAttach and used later by the network callbacks for preferences, toasts and intents.
     */
    Context context;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;
    /**
     * Stays null when the host does not implement the interface, so onButtonPressed then does
     * nothing.
     */
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * Inflated root view. initPositionVehicleList and initPositionVehicleView look their views up
     * through it, so neither may run before onCreateView has set it.
     */
    View rootView;
    Unbinder unbinder;
    /**
     * Replaced with a new instance on each initPositionVehicleView call. The load-more and request
     * callbacks read this field, so they act on the most recent adapter.
     */
    DriverEngineeringAdapter driverEngineeringAdapter;
    /**
     * Null until the first reply. initPositionVehicleList replaces it and
     * refreshPositionVehicleList appends to it, and item clicks index into it by row position.
     */
    List<PositionVehicle> positionVehicleList;
    /**
     * Next page number to request, counted from 1. It is reset to 1 on a full reload and advanced
     * only after a non-empty reply, so after a first page of 5 rows it is 2.
     */
    int positionVehiclePage = 1;
    /**
     * Sent as the request's limit, so each page holds at most 5 rows.
     */
    int positionVehiclePageSize = 5;

    public OwnerLookRecord_GongChengFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment OwnerLookRecord_GongChengFragment.
     */
    // TODO: Rename and change types and number of parameters
    public static OwnerLookRecord_GongChengFragment newInstance(String param1, String param2) {
        OwnerLookRecord_GongChengFragment fragment = new OwnerLookRecord_GongChengFragment();
        // Arguments go in a Bundle so the framework can restore them when it recreates the
        // fragment.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the bare constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_owner_look_record__gong_cheng, container, false);
        // The Unbinder is kept so onDestroyView can release the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        // Starts the first load, which needs rootView to be inflated first.
        initPositionVehicleList();
        return rootView;
    }


    // TODO: Rename method, update argument and hook method into UI event
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        // Stored for the asynchronous callbacks, which run after this method returns.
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
        // Clears the fields bound in onCreateView. A second unbind throws, so each bind gets
        // exactly one unbind.
        unbinder.unbind();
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

    /**
     * 初始化岗位车辆发布信息列表
     */
    private void initPositionVehicleList() {
        // Starts over from the first page on every full load or pull-to-refresh.
        positionVehiclePage = 1;
        // Shows the current list, which is null on the first call, before the request is sent.
        initPositionVehicleView(positionVehicleList);
        // Local lookups shadow the bound fields and are captured by the callback below.
        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout= rootView.findViewById(R.id.mpull_to_refresh);
        AppPreferences appPreferences = new AppPreferences(context);
        final RequestParams params = new RequestParams("https://api.service.example/apps-center/appPosition/getMyPositionVehiclePay");
        // Bearer token taken from stored preferences, or an empty string if none is stored.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        // The first call sends page=1 and limit=5.
        params.addBodyParameter("page",""+positionVehiclePage);
        params.addBodyParameter("limit",""+positionVehiclePageSize);
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body is ignored, leaving the current view as it is.
                if (!Strings.isNullOrEmpty(result)) {
                    GsonBuilder gsonbuilder = new GsonBuilder();
                    // Date fields in the reply are parsed with this pattern.
                    gsonbuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                    Gson gson = gsonbuilder.create();
                    Log.e("the result",result);
                    PageResult<PositionVehicle> results =
                            gson.fromJson(result, new TypeToken<PageResult<PositionVehicle>>() {
                            }.getType());
                    Log.e("results",String.valueOf(results));
                    if (results != null) {
                        // Null data becomes an empty list, so later appends and clicks work on a
                        // real list.
                        positionVehicleList = results.getData() != null ? results.getData() : new ArrayList<PositionVehicle>();
                        if (results.getData()!=null&&results.getData().size() > 0) {
                            // The page advances only when rows arrived. For example, 3 rows on
                            // page 1 set the next request to page 2.
                            positionVehiclePage++;
                            // Builds a fresh adapter over the new list.
                            initPositionVehicleView(positionVehicleList);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            // With no rows, the list is hidden and the empty view is shown, and
                            // tapping the empty view retries the full load.
                            initPositionVehicleView(positionVehicleList);
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initPositionVehicleList();
                                }
                            });

                        }

                    }else {
                        // A reply that parses to null is handled the same way as an empty page.
                        Log.e("here4",String.valueOf(positionVehicleList));

                        positionVehicleList = new ArrayList<>();
                        initPositionVehicleView(positionVehicleList);
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initPositionVehicleList();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("positionVehicleListex", ex.toString());
                // Only an exception whose message is exactly "Unauthorized" triggers a logout. Any
                // other error is just logged and the view stays unchanged.
                if ("Unauthorized".equals(ex.getMessage())) {
                    // Tells the user their login has expired and they must log in again.
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    // Clears every stored preference, not only the token.
                    appPreferences.clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    // Opens the login screen and then exits the app through the application
                    // instance.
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
     * 填充岗位车辆发布信息列表
     */
    private void initPositionVehicleView(List<PositionVehicle> list) {
        // Captured by the refresh runnable below so the layout can finish refreshing.
        final QMUIPullRefreshLayout mPullRefreshLayout=rootView.findViewById(R.id.mpull_to_refresh);

        RecyclerView mListView = rootView.findViewById(R.id.mlistview);
        // A new adapter is built each time, so the load-more state below starts fresh after every
        // full reload.
        driverEngineeringAdapter = new DriverEngineeringAdapter(R.layout.item_driver_engineering, list, 1);
        driverEngineeringAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // mCurrentCounter starts at 0 and is set to the adapter's row count right after a
            // request is sent, before the reply arrives.
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                // Waits 1 second before deciding whether to load more or end.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Example: with 5 rows the counter is 0, so page 2 is requested and the
                        // counter becomes 5. If 5 more rows arrive (10 rows), the next trigger
                        // requests again and sets the counter to 10. An empty reply leaves 10
                        // rows, so the following trigger calls loadMoreEnd.
                        if (mCurrentCounter >= positionVehicleList.size()) {
                            driverEngineeringAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                driverEngineeringAdapter.loadMoreFail();
                            } else {
                                refreshPositionVehicleList();
                                mCurrentCounter = driverEngineeringAdapter.getData().size();
                            }

                        }
                    }
                }, 1000);
            }
        }, mListView);
        driverEngineeringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Guards the index lookup against a null or empty list.
                if (positionVehicleList!=null && positionVehicleList.size()>0){
                    // Opens the detail screen with the tapped record and a status extra of 3.
                    getActivity().startActivity(new Intent(context, DriverRecruitVehiclePayDetailActivity.class).
                            putExtra("positionVehicle",positionVehicleList.get(position)).putExtra("status",3));
                }
            }
        });
        // Overrides the default item layout params so each row fills the width and wraps its
        // height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(driverEngineeringAdapter);

       final QMUIPullRefreshLayout mPullToRefresh = rootView.findViewById(R.id.mpull_to_refresh);
        mPullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {

            @Override
            public void onRefresh() {
                // After 1 second, reloads from page 1. finishRefresh runs right after the request
                // is sent, not when its reply arrives.
                mPullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPositionVehicleList();
                        mPullRefreshLayout.finishRefresh();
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
     * 加载招聘信息
     */
    private void refreshPositionVehicleList() {
        // Same endpoint, headers and limit as the full load, but it asks for the current
        // positionVehiclePage.
        RequestParams params = new RequestParams("https://api.service.example/apps-center/appPosition/getMyPositionVehiclePay");
        AppPreferences appPreferences = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.addBodyParameter("page", "" + positionVehiclePage);
        params.addBodyParameter("limit", "" + positionVehiclePageSize);
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On any successful reply, the adapter's loading state is closed before the body
                // is parsed.
                driverEngineeringAdapter.loadMoreComplete();

                GsonBuilder gsonbuilder = new GsonBuilder();
                gsonbuilder.setDateFormat("yyyy-MM-dd HH:mm:ss");
                Gson gson = gsonbuilder.create();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<PositionVehicle> results = gson.fromJson(result, new TypeToken<PageResult<PositionVehicle>>() {
                    }.getType());

                    // Only a non-empty page is appended and advances the page. After an empty
                    // reply the list stops growing, so the next load-more trigger ends paging.
                    if (results != null && results.getData() != null && results.getData().size() > 0) {
                        positionVehicleList.addAll(results.getData());
                        driverEngineeringAdapter.notifyDataSetChanged();
                        positionVehiclePage++;
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e(" refreshPositionVehicl", String.valueOf(ex));
                // Marks the load-more as failed so the adapter can show its failure state.
                driverEngineeringAdapter.loadMoreFail();
                // Guards the message check against a null exception.
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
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
