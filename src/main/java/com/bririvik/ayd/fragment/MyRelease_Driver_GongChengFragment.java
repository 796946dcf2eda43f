/*
 * Shows the signed-in user's own position-vehicle records as a paged list, fetched from a remote
 * endpoint with a bearer token. initList resets to page 1, builds an empty adapter through
 * initView, then posts the request and rebuilds the adapter with the returned page. refreshList
 * appends later pages when the adapter asks for more. A per-item button posts an update through
 * modifyPosition and reloads, and tapping a row opens a detail screen. The fields page, list and
 * driverEngineeringAdapter are shared by all of these paths, and a RefreshEngineerListEvent also
 * triggers a reload while the view exists.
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
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshEngineerListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.DriverEngineeringDetailActivity;
import com.bririvik.ayd.adaptor.DriverEngineeringAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PositionVehicle;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyRelease_Driver_GongChengFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * These three are filled by the generated binding in onCreateView; initList and initView look
     * the same views up by id on their own.
     */
    RecyclerView mlistview;
    QMUIPullRefreshLayout mpullToRefresh;
    QMUIEmptyView emptyView;

    private String mParam1;
    private String mParam2;
    /**
     * Called by onButtonPressed only when non-null, and reset to null in onDetach.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Saved in onAttach; later used for preferences, toasts and starting activities from network
     * callbacks.
     */
    Context context;
    /**
     * Rows shown by the adapter. initList replaces it on a successful first page, refreshList
     * appends to it, and the load-more and item-click handlers read it.
     */
    List<PositionVehicle> list;

    /**
     * Next page number to request. initList resets it to 1, and each loader increments it only
     * when a non-empty page arrives, so after the first load it is 2 and the next load-more asks
     * for page 2.
     */
    private int page = 1;
    int pagesize = 10;

    /**
     * Recreated on every initView call, so any holder of an older adapter is left with a detached
     * instance.
     */
    DriverEngineeringAdapter driverEngineeringAdapter;

    Unbinder unbinder;
    View rootView;
    QMUITipDialog tipDialog;

    public MyRelease_Driver_GongChengFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyRelease_Driver_GongChengFragment.
     */
    public static MyRelease_Driver_GongChengFragment newInstance(String param1, String param2) {
        // Parameters travel in the arguments bundle so they are restored if the system recreates
        // the fragment.
        MyRelease_Driver_GongChengFragment fragment = new MyRelease_Driver_GongChengFragment();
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_my_release__driver__gong_cheng, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initList(rootView);
        // The check avoids registering twice, which EventBus rejects with an exception; it pairs
        // with the unregister in onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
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
        // Stops event delivery once the views are gone, then nulls the bound view fields.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    /**
     * Callback for interaction events coming from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Reloads from scratch: resets paging, shows an empty list at once, then fetches page 1 and
     * either shows the data or the empty view.
     */
    private void initList( View rootView) {
        Log.e("122121212","执行了");
        page = 1;
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);

        // An adapter is created here before the request so the else branches below can call
        // notifyDataSetChanged on a non-null adapter.
        list = new ArrayList<>();
        initView(list,rootView);

        //获取数据
        RequestParams requestParams = new RequestParams("https://api.app.example/apps-center/appPosition/getMyPositionVehicle");
        PositionVehicle positionVehicle = new PositionVehicle();
        // The token is read from app preferences on every request, so a token saved after login is
        // picked up without recreating the fragment.
        requestParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        // Only page and limit are set on the body object; it is serialised to JSON as the request
        // body.
        positionVehicle.setPage(page);
        positionVehicle.setLimit(pagesize);
        String obj2Str = GsonUtils.obj2Str(positionVehicle);
        requestParams.setBodyContent(obj2Str);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Log.e("givemefive==>", String.valueOf(s));
                // A null or empty response is ignored, leaving the empty list from initView on
                // screen.
                if (!Strings.isNullOrEmpty(s)) {
                    Gson gson = new GsonBuilder()
                            .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Log.e("the result",s);
                    // The TypeToken keeps the generic element type so the data list holds
                    // PositionVehicle objects rather than maps.
                    PageResult<PositionVehicle> results = gson.fromJson(s, new TypeToken<PageResult<PositionVehicle>>() {
                    }.getType());
                    Log.e("results",String.valueOf(results));
                    if (results != null) {
                        if (results.getData() != null && results.getData().size() > 0) {
                            // The list and adapter are replaced together because the adapter built
                            // above holds the old empty list.
                            list = results.getData();
                            page++;
                            initView(list,rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            // No rows: clear, hide the list and show the empty view, whose tap
                            // runs initList again.
                            list.clear();
                            driverEngineeringAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    initList(rootView);
                                }
                            });
                        }
                    } else {
                        Log.e("here4", list.toString());
                        list.clear();
                        driverEngineeringAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                initList(rootView);
                            }
                        });
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("ex88", String.valueOf(throwable));
                // Only an error whose message is exactly "Unauthorized" is acted on: the toast
                // asks the user to log in again, all stored preferences are cleared, the login
                // screen is started and the application's exit is called. Other errors are only
                // logged.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage()))
                {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences preferences = new AppPreferences(context);
                    preferences.clear();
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
     * Wires a new adapter over the given list and hooks up load-more, the row button, row clicks,
     * the layout manager and pull-to-refresh.
     */
    private void initView(final List<PositionVehicle> list, View rootView) {
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.mlistview);
        driverEngineeringAdapter = new DriverEngineeringAdapter(R.layout.item_driver_engineering, list,0);
        driverEngineeringAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Adapter size seen at the last load-more. With 10 rows it starts at 0, so the first
            // request runs and this becomes 10, because the asynchronous append has not happened
            // yet. If page 2 adds 10 rows, 10 < 20 and loading continues; if it adds none, 10 >=
            // 10 and loading ends.
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The outer class's list is compared because initList may have replaced it
                        // after this adapter was built.
                        if (mCurrentCounter >= MyRelease_Driver_GongChengFragment.this.list.size()) {
                            driverEngineeringAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                driverEngineeringAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                mCurrentCounter = driverEngineeringAdapter.getData().size();
                            }
                        }
                    }

                }, 1000);
            }
        }, mListView);



        driverEngineeringAdapter.setOnBtnClickListener(new DriverEngineeringAdapter.BtnClickListener() {

            @Override
            public void onBtnClick(PositionVehicle p) {
              // The button sends an update for that row; success reloads the whole list.
              modifyPosition(p);
            }
        });


        driverEngineeringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //跳到详情页面
                getActivity().startActivity(new Intent(getActivity(), DriverEngineeringDetailActivity.class).putExtra("positionVehicle",MyRelease_Driver_GongChengFragment.this.list.get(position)).putExtra("status",2));
            }
        });

        // Default row params are overridden so each row fills the width and wraps its height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(driverEngineeringAdapter);

        QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);

        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After a one-second delay the list reloads from page 1. finishRefresh runs right
                // after initList returns, before its request completes.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList( rootView);
                        mPullRefreshLayout.finishRefresh();

                    }
                }, 1000);
            }
        });

    }

    /**
     * Fetches the page held in page and appends it to the current list, used by load-more.
     */
    private void refreshList() {
        RequestParams requestParams=new RequestParams("https://api.app.example/apps-center/appPosition/getMyPositionVehicle");
        final  PositionVehicle positionVehicle=new PositionVehicle();
        requestParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        positionVehicle.setPage(page);
        positionVehicle.setLimit(pagesize);
        String obj2Str = GsonUtils.obj2Str(positionVehicle);
        requestParams.setBodyContent(obj2Str);
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The loading indicator is reset before parsing, so an empty page still stops it;
                // page is not incremented then, and the next load-more check ends loading.
                driverEngineeringAdapter.loadMoreComplete();
                Gson gson=new GsonBuilder()
                        .setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                if(!Strings.isNullOrEmpty(s)){
                    PageResult<PositionVehicle> results= gson.fromJson(s, new TypeToken<PageResult<PositionVehicle>>() {
                    }.getType());
                    if(results!=null && results.getData()!=null && results.getData().size()>0){
                        list.addAll(results.getData());
                        driverEngineeringAdapter.notifyDataSetChanged();
                        page ++;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Log.e("ex",String.valueOf(throwable));
                // Marks this load-more as failed so the adapter shows its retry state, then
                // handles "Unauthorized" like initList.
                driverEngineeringAdapter.loadMoreFail();
                if (throwable!=null && "Unauthorized".equals(throwable.getMessage()))
                {
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences preferences = new AppPreferences(context);
                    preferences.clear();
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
     * Sends a body holding only the tapped row's position_id. A response code of 0 reloads from
     * page 1; any other code shows the server message. An empty or unparsable-to-null response
     * does nothing.
     */
    private void modifyPosition(PositionVehicle p) {
        PositionVehicle p1 = new PositionVehicle();
        p1.setPosition_id(p.getPosition_id());
        final Gson gson = new Gson();
        RequestParams requestParams=new RequestParams("https://api.app.example/apps-center/appPosition/updatePositionVehicle");
        requestParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        requestParams.setBodyContent(gson.toJson(p1));
        requestParams.setAsJsonContent(true);
        Log.e("newPosition", gson.toJson(p1));
        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                if (!Strings.isNullOrEmpty(s)) {
                    Result result = gson.fromJson(s, Result.class);
                    if (result != null) {
                        if (result.getResp_code() == 0) {
                         initList(rootView);
                        } else {
                            ToastUtils.showShortToast(context, result.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                if (throwable!=null && "Unauthorized".equals(throwable.getMessage()))
                {
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences preferences = new AppPreferences(context);
                    preferences.clear();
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
     * Delivered on the main thread while the fragment is registered, between onCreateView and
     * onDestroyView; each event reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshEngineerListEvent event) {
        initList( rootView);
    }

}
