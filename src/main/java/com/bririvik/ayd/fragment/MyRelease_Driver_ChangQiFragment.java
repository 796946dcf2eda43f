/*
 * Shows a paged list of the signed-in user's positions, fetched by POSTing a JSON Position query
 * with queryType "my" and a bearer token read from AppPreferences. initList resets to page 1,
 * fetches the first page and rebuilds the adapter through initView. The adapter's load-more
 * callback calls refreshList, which appends the next page; both methods share the page counter and
 * the list field. Pull-to-refresh, a tap on the empty view, a successful modifyPosition call and a
 * MyPosRefreshEvent all restart from initList. An "Unauthorized" error on any of the three
 * requests clears stored preferences, opens LoginActivity and calls MyApplication's exit.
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
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.MyPosRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.DriverPositionDetailActivity;
import com.bririvik.ayd.adaptor.PositionAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyRelease_Driver_ChangQiFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    View rootView;
    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    /**
     * Next page number to request. initList resets it to 1, and it is incremented only after a
     * non-empty page arrives, so an empty or failed load asks for the same page again.
     */
    private int page = 1;
    /**
     * Sent as the limit in every list request.
     */
    int pagesize = 10;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    Unbinder unbinder;
    /**
     * Rows shown by the adapter. initList replaces it with the first page's data, and refreshList
     * appends later pages to it.
     */
    List<Position> list;
    /**
     * Named like its class. Each initView call replaces it with a new adapter bound to the list
     * passed in.
     */
    PositionAdapter PositionAdapter;
    /**
     * Set in onAttach and used for preferences, toasts and intents, so requests built before
     * attachment would have no context.
     */
    Context context;

    public MyRelease_Driver_ChangQiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyRelease_Driver_ChangQiFragment.
     */
    public static MyRelease_Driver_ChangQiFragment newInstance(String param1, String param2) {
        // The values go into the arguments bundle rather than fields, so they survive the fragment
        // being recreated; onCreate reads them back.
        MyRelease_Driver_ChangQiFragment fragment = new MyRelease_Driver_ChangQiFragment();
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
        rootView = inflater.inflate(R.layout.fragment_my_release__driver__chang_qi, container, false);
        // The returned Unbinder is kept so onDestroyView can clear the bound view fields.
        unbinder = ButterKnife.bind(this, rootView);
        initList(rootView);
        // The guard avoids a double registration if the view is created again while still
        // registered; onDestroyView unregisters.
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
        // Unregistering here stops a later MyPosRefreshEvent from running initList against a
        // destroyed rootView.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private void initList(final View rootView) {
        Log.e("122121212", "执行了");
        // Every reload starts over from the first page.
        page = 1;
        final QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
        list = new ArrayList<>();
        // Builds the adapter on an empty list before the request goes out, so the empty-result
        // branches below have an adapter to notify.
        initView(list, rootView);
        RequestParams params = new RequestParams("https://api.service.example/apps-center/appPosition/positionList");
        final Position position = new Position();
        position.setQueryType("my");
        // A missing token yields the header "bearer " with nothing after it.
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        position.setPage(page);
        position.setLimit(pagesize);
        // The body carries page, limit and queryType, serialized from the Position object.
        params.setBodyContent(GsonUtils.obj2Str(position));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("givemefive", String.valueOf(result));
                // A null or empty body changes nothing, so the previous rows and views stay as
                // they were.
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Log.e("the result", result + "");
                    Type type = new TypeToken<PageResult<Position>>() {
                    }.getType();
                    PageResult response = gson.fromJson(result, type);
                    Log.e("results", String.valueOf(response));
                    if (response != null) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // The response list replaces the field. The adapter still holds the
                            // old list, so initView has to build a new adapter on it. For example,
                            // a first page of 10 rows moves page to 2, and the next load-more asks
                            // for page 2.
                            list = response.getData();
                            Log.e("进入了", "1");
                            page++;
                            initView(list, rootView);

                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            Log.e("进入了", "2");
                            // Clears the rows, hides the refresh layout and shows the empty view.
                            // Tapping the empty view calls initList again.
                            list.clear();
                            PositionAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(rootView);
                                }
                            });
                        }
                    } else {
                        // A null parse result is handled the same way as an empty page.
                        Log.e("进入了", "3");
                        list.clear();
                        PositionAdapter.notifyDataSetChanged();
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
                // Only an error whose message is exactly "Unauthorized" is acted on. Other
                // failures leave the UI unchanged.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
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
     * Builds a fresh adapter for the given list and wires load-more, button taps, row taps, the
     * layout manager and pull-to-refresh. Each call replaces the previous listeners.
     */
    private void initView(List<Position> list, final View rootView) {
        RecyclerView listView = rootView.findViewById(R.id.mlistview);
        PositionAdapter = new PositionAdapter(R.layout.item_position, list, 1);
        PositionAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The decision is made one second after the adapter asks for more.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Compares the row count recorded at the previous load-more with the
                        // current list size. Trace: after a first page of 10, the counter is 0, so
                        // refreshList runs and the counter becomes 10, read before the async reply
                        // lands. If page 2 adds 10 rows, the next trigger sees 10 < 20 and loads
                        // again. If page 2 is empty, it sees 10 >= 10 and ends load-more.
                        if (mCurrentCounter >= MyRelease_Driver_ChangQiFragment.this.list.size()) {
                            PositionAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                PositionAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                mCurrentCounter = PositionAdapter.getData().size();
                            }
                        }
                    }
                }, 1000);
            }

            // Lives in the listener instance, so it starts at 0 again whenever initView builds a
            // new adapter.
            int mCurrentCounter;
            boolean isErr = false;
        }, listView);
        PositionAdapter.setOnBtnClickListener(new PositionAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(Position position) {
                // A button press on a row sends that row's position to modifyPosition.
                modifyPosition(position);
            }
        });
        PositionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The adapter index is used to read the fragment's list, and that Position is
                // passed to the detail screen with a state extra of 1.
                startActivity(new Intent(context, DriverPositionDetailActivity.class).putExtra("position", MyRelease_Driver_ChangQiFragment.this.list.get(position)).putExtra("state", 1));
            }
        });

        // Overriding the default layout params makes each row full width with wrapped height.
        listView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        listView.setAdapter(PositionAdapter);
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
                // After a one-second delay it reloads from page 1. finishRefresh runs as soon as
                // the request is sent, not when the reply arrives.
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
     * Requests the page currently held in page and appends its rows. It is called only from the
     * load-more callback.
     */
    private void refreshList() {
        Log.e("进入了", "4");
        Log.e("page", page + "");
        RequestParams params = new RequestParams("https://api.service.example/apps-center/appPosition/positionList");
        Position position = new Position();
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        position.setPage(page);
        position.setLimit(pagesize);
        position.setQueryType("my");
        params.setBodyContent(GsonUtils.obj2Str(position));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Called on every successful reply before parsing, so the load-more footer resets
                // even when the page is empty.
                PositionAdapter.loadMoreComplete();
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    Type type = new TypeToken<PageResult<Position>>() {
                    }.getType();
                    PageResult response = gson.fromJson(result, type);
                    if (response != null) {
                        if (response.getData() != null && response.getData().size() > 0) {
                            // New rows are appended to the shared list and the adapter is
                            // notified. page advances only when rows actually arrived.
                            list.addAll(response.getData());
                            PositionAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Puts the adapter's load-more footer into its failed state.
                PositionAdapter.loadMoreFail();
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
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
     * Sends only the tapped row's positionId to the modify endpoint. A resp_code of 0 reloads the
     * list from page 1; any other code shows resp_msg in a toast.
     */
    private void modifyPosition(Position position) {
        Position newPosition = new Position();
        newPosition.setPositionId(position.getPositionId());
        Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.service.example/apps-center/appPosition/modifyPosition");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setBodyContent(gson.toJson(newPosition));
        params.setAsJsonContent(true);
        Log.e("newPosition", gson.toJson(newPosition));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    Result response = gson.fromJson(result, Result.class);
                    if (response != null) {
                        if (response.getResp_code() == 0) {
                            initList(rootView);
                        } else {
                            com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(context, response.getResp_msg());
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    com.lljjcoder.style.citylist.Toast.ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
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
     * Delivered on the main thread, as the UI calls in initList require. Despite sharing
     * refreshList's name, it reloads from page 1 rather than appending.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(MyPosRefreshEvent event) {
        initList(rootView);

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
}
