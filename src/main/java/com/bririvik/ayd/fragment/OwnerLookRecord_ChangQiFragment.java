/*
 * Shows the car owner's long-term parking position payment records as a paged list, loaded by POST
 * requests that carry a bearer token read from AppPreferences. onCreateView binds the views and
 * calls initPositionList, which resets the page counter, builds the RecyclerView through
 * initPositionView, and then requests the first page. When rows come back, that page replaces
 * positionList and the adapter is rebuilt around it. Otherwise the empty view is shown, and
 * tapping it retries the load. Scrolling to the end calls refreshPositionList, which appends the
 * next page, and pull-to-refresh starts again from page 1. On an "Unauthorized" error in either
 * request, stored preferences are cleared, the login screen opens and the app exits.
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
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.lookrecord.OwnerPositionPayDetailActivity;
import com.bririvik.ayd.adaptor.PositionAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 车主查看长期车位订单记录界面
 */
public class OwnerLookRecord_ChangQiFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;

    /**
     * Set by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * Set in onAttach, then used for preferences, toasts, intents and the layout manager.
     */
    Context context;

    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;

    View rootView;

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    //定义更多长期车位
    PositionAdapter positionAdapter;
    /**
     * Holds the rows on screen. The first-page response replaces it and refreshPositionList
     * appends to it. It is null until a first response arrives, so the first adapter is built with
     * a null list.
     */
    List<Position> positionList;
    /**
     * Next 1-based page to request, shared by both requests. For example, after page 1 returns 5
     * rows it becomes 2, so the next load-more asks for page 2 with limit 5.
     */
    int positionPage = 1;
    /**
     * Sent as the "limit" body parameter of every request.
     */
    int positionPageSize = 5;

    public OwnerLookRecord_ChangQiFragment() {
        // Required empty public constructor
    }


    /**
     * Stores the two strings in the fragment's arguments bundle, which Android restores when it
     * recreates the fragment.
     */
    public static OwnerLookRecord_ChangQiFragment newInstance(String param1, String param2) {
        OwnerLookRecord_ChangQiFragment fragment = new OwnerLookRecord_ChangQiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment is built with the bare constructor instead of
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
       rootView =inflater.inflate(R.layout.fragment_owner_look_record__ti_ban, container, false);
        // rootView must be assigned before initPositionList runs, because that method and
        // initPositionView find their views through it.
        unbinder = ButterKnife.bind(this,rootView);
        initPositionList();
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
        this.context =context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface. Otherwise
        // onButtonPressed does nothing.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
        this.context =context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields. The next onCreateView binds them again.
        unbinder.unbind();
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * 初始化更多长期车位的内容
     */
    private void initPositionList(){
        // Resetting to page 1 makes pull-to-refresh and the empty-view retry reload from the start
        // rather than continue paging.
        positionPage=1;
        //把View进行重新加载
        initPositionView(positionList);

        // The token is read fresh on each call, so a new login is picked up.
        AppPreferences appPreferences = new AppPreferences(context);
        // These local lookups are captured by the callback below and used to switch between the
        // list and the empty view.
        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout =rootView.findViewById(R.id.mpull_to_refresh);
        //车主车位缴费
        RequestParams mparams = new RequestParams("https://api.parking-app.example/apps-center/appPosition/getMyPositionPay");
        mparams.addHeader("Authorization", "bearer "+appPreferences.getString("access_token", ""));
        // Page and limit are sent as strings inside a JSON body, because setAsJsonContent is set.
        mparams.addBodyParameter("page",positionPage+"");
        mparams.addBodyParameter("limit",positionPageSize+"");
        mparams.setAsJsonContent(true);
        NetUtil.postData(mparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                Log.e("PositionList==>", String.valueOf(res));
                // A null or empty body leaves the list and the views as they were.
                if (!Strings.isNullOrEmpty(res)) {
                    Gson gson = new Gson();
                    PageResult<Position> pageResult = gson.fromJson(res, new TypeToken<PageResult<Position>>() {
                    }.getType());//解析一个复杂类型
                    if (pageResult != null) {
                        Log.e("执行了", "1");
                        // The first page replaces positionList rather than appending to it.
                        positionList = pageResult.getData() != null ? pageResult.getData() : new ArrayList<Position>();// 车位列表
                        // The page counter advances and the adapter is rebuilt only when at least
                        // one row arrives. The new adapter wraps the new list, so later appends to
                        // positionList reach it.
                        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                            Log.e("执行了", "2");
                            positionPage += 1;
                            //初始化View信息
                            initPositionView(positionList);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                        } else {
                            Log.e("执行了", "3");
                            // No rows: the list is emptied, the pull layout is hidden and the
                            // empty view is shown, and tapping it reruns the first-page load.
                            positionList.clear();
                            positionAdapter.notifyDataSetChanged();//更新
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);

                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    //第一次初始化加载
                                    initPositionList();
                                }
                            });
                        }
                    } else {
                        Log.e("执行了", "4");
                        Log.e("here4", positionList + "");
                        // positionList can still be null here when no page has ever loaded.
                        if (positionList != null) {
                            positionList.clear();
                        }
                        positionAdapter.notifyDataSetChanged();//更新
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);

                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //第一次初始化加载
                                initPositionList();
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("PositionListex==>", ex.toString() + "");
                // Only an error whose message is exactly "Unauthorized" triggers logout. Any other
                // error is just logged.
                if("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences setLoginOut=new AppPreferences(context);
                    // Clears every stored preference, the access token included, before sending
                    // the user to login.
                    setLoginOut.clear();
                    Intent intent= new Intent(context, LoginActivity.class);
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
     * 把View进行相应的
     * @param list
     */
    private void initPositionView(List<Position> list){
        //添加车型车位
        final RecyclerView mListView=(RecyclerView)rootView.findViewById(R.id.mlistview);
        // Overrides the default row params so each row spans the full width and wraps its height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        positionAdapter = new PositionAdapter(R.layout.item_position,list,0);
        // Load-more handler. mCurrentCounter remembers the adapter's row count from the previous
        // load-more.
        positionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {

                // Waits 1000 ms before deciding whether to fetch more.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For example, with 5 rows shown: 0 < 5, so page 2 is requested. The
                        // counter then takes the adapter's current count of 5 before the async
                        // reply lands. If page 2 adds 5 rows, the next check sees 5 < 10 and
                        // fetches again. Once a page adds nothing, the sizes match and loadMoreEnd
                        // stops further requests.
                        if (mCurrentCounter >= positionList.size()) {
                            positionAdapter.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                //更新集合数据
                                refreshPositionList();
                                mCurrentCounter = positionAdapter.getData().size();
                            } else {
                                isErr = true;
                                positionAdapter.loadMoreFail();
                            }
                        }
                    }
                },1000);
            }
        }, mListView);


        //添加点击事件
        positionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped index is used directly on positionList, guarded against a null or
                // empty list. The chosen Position travels as the "position" Intent extra.
                if (positionList != null&&positionList.size()>0) {
                    //点击跳转车主具体车位缴费详情界面
                    getActivity().startActivity(new Intent(context, OwnerPositionPayDetailActivity.class).putExtra("position", positionList.get(position)));
                }
            }
        });
        mListView.setAdapter(positionAdapter);

        QMUIPullRefreshLayout mPullRefreshLayout =rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {

            @Override
            public void onMoveTarget(int i) {

            }

            @Override
            public void onMoveRefreshView(int i) {

            }

            @Override
            public void onRefresh() {
                // After 1000 ms this restarts from page 1. The refresh indicator is finished right
                // away, without waiting for the request to complete.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initPositionList();
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * 刷新获取更多的车位信息
     */
    private void refreshPositionList(){
        // Fetches page positionPage from the same endpoint as the first page and appends the
        // result.
        AppPreferences appPreferences = new AppPreferences(context);


        // Later pages come from getMyPositionPay, as the first page does. Both use the same page
        // and limit counters.
        RequestParams mparams = new RequestParams("https://api.parking-app.example/apps-center/appPosition/getMyPositionPay");
        mparams.addHeader("Authorization", "bearer "+appPreferences.getString("access_token", ""));
        mparams.addBodyParameter("page",positionPage+"");
        mparams.addBodyParameter("limit",positionPageSize+"");
        mparams.setAsJsonContent(true);
        NetUtil.postData(mparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String res) {
                // Called on every successful response, even an empty one, so the load-more footer
                // always resets.
                positionAdapter.loadMoreComplete();
                if (!Strings.isNullOrEmpty(res)) {
                    Gson gson = new Gson();
                    PageResult<Position> pageResult = gson.fromJson(res, new TypeToken<PageResult<Position>>() {
                    }.getType());//解析一个复杂类型
                    // Rows are appended and the page counter advances whenever data is non-null,
                    // including an empty page.
                    if (pageResult != null && pageResult.getData() != null) {
                        positionList.addAll(pageResult.getData()); // 追加数据
                        positionAdapter .notifyDataSetChanged();
                        positionPage += 1;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("refreshPositionre==>", ex.toString() + "");
                // Shows the failure footer first, then applies the same logout handling as the
                // first-page load.
                positionAdapter.loadMoreFail();
                if("Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences setLoginOut=new AppPreferences(context);
                    setLoginOut.clear();
                    Intent intent= new Intent(context, LoginActivity.class);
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
}
