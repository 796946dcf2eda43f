/*
 * Shows the recruitment posts fetched with query type "my" in a paged, pull-to-refresh list,
 * loaded by POSTing JSON bodies that carry a bearer token read from the stored preferences.
 * initList loads page one and rebuilds the adapter through initView, while the adapter's load-more
 * callback calls refreshList to append later pages; both share the list and page fields.
 * Pull-to-refresh, a tap on the empty view, a posted MyRecRefreshEvent and a successful
 * modifyRecruit all restart from initList. A request that fails with the message "Unauthorized"
 * clears the stored preferences, opens LoginActivity and exits the app.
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

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.MyRecRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.OwnerRecruitDetailActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.OwnerRecruitAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Recruit;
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

public class MyRelease_ChangQiFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    Unbinder unbinder;
    private String mParam1;
    private String mParam2;

    /**
     * Receiver for onButtonPressed; onDetach sets it back to null.
     */
    private OnFragmentInteractionListener mListener;
    /**
     * Captured in onAttach and used for preferences, toasts, intents and the layout manager, so
     * requests and callbacks here need the fragment to be attached.
     */
    Context context;
    View rootView;
    RecyclerView mlistview;
    BaseRecyclerAdapter<Recruit> adapter;
    /**
     * Rows currently shown: initList replaces it with each fresh first page, refreshList appends
     * later pages to it, and item clicks index into it by adapter position.
     */
    List<Recruit> list;
    /**
     * Rebuilt by every initView call, and the network callbacks read this field when they run, so
     * they act on whichever adapter is current at that moment.
     */
    OwnerRecruitAdapter ownerRecruitAdapter;
    QMUIPullRefreshLayout mpullToRefresh;
    QMUITipDialog tipDialog;
    QMUIEmptyView emptyView;
    /**
     * Next page number to request: initList resets it to 1 and each non-empty response adds one,
     * so after a first page of 10 rows it is 2.
     */
    private int page = 1;
    /**
     * Rows asked for per request, sent as the limit in the JSON body.
     */
    int pagesize = 10;

    public MyRelease_ChangQiFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyRelease_ChangQiFragment.
     */
    public static MyRelease_ChangQiFragment newInstance(String param1, String param2) {
        MyRelease_ChangQiFragment fragment = new MyRelease_ChangQiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are present only when the fragment was made through newInstance; otherwise
        // both strings stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_my_release__chang_qi, container, false);
        // Fills mlistview, mpullToRefresh and emptyView from the inflated layout; the returned
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, rootView);
        // Starts the first-page request as soon as the view exists, so the list shows empty until
        // the reply comes.
        initList(rootView);
       // The isRegistered guard keeps a repeated onCreateView on the same instance from
       // registering twice; onDestroyView unregisters, so refreshPos only receives events while
       // the view exists.
       if(!EventBus.getDefault().isRegistered(this))
           EventBus.getDefault().register(this);
        return rootView;
    }

    public void onButtonPressed(Uri uri) {
        // Forwards the uri only when a listener has been set.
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
        // Unregisters before unbinding, so refreshPos stops reloading the list once the view is
        // gone.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    private void initList(View rootView) {
        // Reloading always starts over from page one, discarding any pages appended by load-more.
        page = 1;
        QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
       final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);

        // A new list object rather than clearing the old one, so the adapter built next starts
        // empty while the request is in flight.
        list = new ArrayList<>();
        initView(list, rootView);
        final RequestParams params = new RequestParams("https://api.recruit-app.example/apps-center/appRecruit/recruitList");
        final Recruit recruit = new Recruit();
        recruit.setQueryType("my");
        // The token is read from the stored preferences on every call, so an updated access_token
        // takes effect on the next request.
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        recruit.setPage(page);
        recruit.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(recruit));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body leaves the screen as it is, with no adapter rebuild and no
                // empty view.
                if (!com.google.common.base.Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Log.e("the result",result);
                    PageResult<Recruit> results = gson.fromJson(result, new TypeToken<PageResult<Recruit>>() {
                    }.getType());
                    Log.e("results",String.valueOf(results));
                    if (results != null) {

                        // A non-empty page replaces the list with the returned rows, moves page to
                        // 2 and rebuilds the adapter around them; for example, 10 rows back means
                        // the later load-more check compares against 10.
                        if (results.getData() != null && results.getData().size() > 0) {
                            list = results.getData();
                            page++;
                            initView(list, rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            // No rows: the list is cleared, the refresh layout hidden, and tapping
                            // the empty view retries initList from page one.
                            list.clear();
                            ownerRecruitAdapter.notifyDataSetChanged();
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

                        // A reply that parses to null is handled the same way as an empty page.
                        Log.e("here4", list.toString());
                        list.clear();
                        ownerRecruitAdapter.notifyDataSetChanged();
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
                Log.e("ex==>", String.valueOf(ex));
                // Only an error whose message is exactly "Unauthorized" is acted on; other
                // failures are logged and the list keeps whatever it showed.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    // Clears all stored preferences, including the access token, before opening
                    // LoginActivity and exiting the app.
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
     * 初始化RecyclerView控件
     *
     * @param list
     */
    private void initView(final List<Recruit> list, final View rootView) {
       // Each call builds a new adapter over the given list and wires fresh load-more, button,
       // item-click and pull listeners onto it.
       final RecyclerView mListView = rootView.findViewById(R.id.mlistview);
        ownerRecruitAdapter = new OwnerRecruitAdapter(R.layout.item_recruit, list);
        ownerRecruitAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Per-adapter count, starting at 0, of the rows present when the last page was
            // requested; if the list has not grown past it by the next trigger, loading ends.
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                // Waits 1000 ms, then compares the count with the fragment's list size: with 10
                // rows and count 0 it fetches the next page and stores 10; if that page adds 5
                // rows the next trigger fetches again and stores 15; if a later page adds nothing
                // the list stays at 15 and loadMoreEnd stops further requests.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= MyRelease_ChangQiFragment.this.list.size()) {
                            ownerRecruitAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                ownerRecruitAdapter.loadMoreFail();
                            } else {
                                //刷新
                                refreshList();
                                // Read right after refreshList starts its request, so it holds the
                                // row count from before the new page arrives.
                                mCurrentCounter = ownerRecruitAdapter.getData().size();
                            }

                        }
                    }
                }, 1000);
            }
        }, mListView);
        ownerRecruitAdapter.setOnBtnClickListener(new OwnerRecruitAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(Recruit t) {
                // The row's button passes that recruit to modifyRecruit.
                modifyRecruit(t);
            }
        });
        ownerRecruitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


                // Opens the detail screen for the tapped row, taken from the fragment's list, with
                // status 2 as an extra.
                startActivity(new Intent(context, OwnerRecruitDetailActivity.class).putExtra("Recruit", MyRelease_ChangQiFragment.this.list.get(position)).putExtra("status", 2));

            }

        });
        // Overrides the default item layout params so each row fills the list's width and takes
        // the height of its content.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(ownerRecruitAdapter);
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
                // After 1000 ms restarts from page one; finishRefresh runs right after initList
                // starts its request, so the spinner stops before the new data arrives.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //重新设置数据
                        initList(rootView);
                        mPullRefreshLayout.finishRefresh();

                    }
                }, 1000);
            }
        });

    }


    /**
     * 更新list列表
     */
    private void refreshList() {

        // Fetches the page named by page for load-more, with the same body fields and token as
        // initList, and appends instead of replacing.
        final RequestParams params = new RequestParams("https://api.recruit-app.example/apps-center/appRecruit/recruitList");
        final Recruit recruit = new Recruit();
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        recruit.setPage(page);
        recruit.setLimit(pagesize);
        recruit.setQueryType("my");
        params.setBodyContent(GsonUtils.obj2Str(recruit));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Completes the current load-more on every successful reply, so the adapter can
                // trigger again even when no rows come back.
                ownerRecruitAdapter.loadMoreComplete();
                Gson gson = new Gson();

                if (!com.google.common.base.Strings.isNullOrEmpty(result)) {
                    PageResult<Recruit> results = gson.fromJson(result, new TypeToken<PageResult<Recruit>>() {
                    }.getType());
                    // Only a non-empty page advances page; an empty or null reply leaves page and
                    // the list unchanged, so the next load-more sees no growth and ends.
                    if (results != null && results.getData() != null && results.getData().size() > 0) {
                        MyRelease_ChangQiFragment.this.list.addAll(results.getData());

                        ownerRecruitAdapter.notifyDataSetChanged();

                        page++;
                    }


                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the load-more as failed, then toasts the error message before the
                // Unauthorized check.
                ownerRecruitAdapter.loadMoreFail();
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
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
     * Runs on the main thread whenever a MyRecRefreshEvent is posted while the fragment is
     * registered, reloading the list from page one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)

    public void refreshPos(MyRecRefreshEvent event){

        initList(rootView);
    }


    /**
     * 修改recruit
     */
    private void modifyRecruit(Recruit t) {
        // The request body carries only the recruit id taken from the tapped row; no other fields
        // of t are sent.
        Recruit recruit = new Recruit();
        recruit.setRecruitId(t.getRecruitId());

        final Gson gson = new Gson();
        final RequestParams params = new RequestParams("https://api.recruit-app.example/apps-center/appRecruit/modifyRecruit");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setBodyContent(gson.toJson(recruit));
        params.setAsJsonContent(true);
        Log.e("newRecruit", gson.toJson(recruit));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!com.google.common.base.Strings.isNullOrEmpty(result)) {
                    Result r = gson.fromJson(result, Result.class);
                    if (r != null) {
                        // resp_code 0 counts as success and reloads the list from page one; any
                        // other code dismisses tipDialog if one exists and toasts resp_msg.
                        if (r.getResp_code() == 0) {
                            initList(rootView);
                        } else {
                            if (tipDialog != null) {
                                tipDialog.dismiss();
                            }
                            ToastUtils.showShortToast(context, r.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike the list requests, a failure here other than Unauthorized shows nothing
                // to the user.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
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
}
