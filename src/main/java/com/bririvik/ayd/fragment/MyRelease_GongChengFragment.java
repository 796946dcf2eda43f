/*
 * Shows the signed-in user's own recruitment posts in a pull-to-refresh list, loaded page by page
 * from a JSON POST endpoint with a bearer token read from tray preferences. initList resets to
 * page 1, rebuilds the adapter through initView, then fills the list with the first page or shows
 * the empty view; refreshList appends later pages when the adapter asks for more. The fields list,
 * page and ownerEngineeringAdapter are shared by these calls, and page only advances after a
 * non-empty response. A RefreshEngineerListEvent, a pull, a tap on the empty view or a successful
 * update in modifyRecruitVehicle each run initList again. An "Unauthorized" error in any request
 * clears the preferences, opens the login screen and exits the app.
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
import com.bririvik.ayd.activity.job.OwnerEngineeringDetailActivity;
import com.bririvik.ayd.adaptor.OwnerEngineeringAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.RecruitVehicle;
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

public class MyRelease_GongChengFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;
    Context context;
    View rootView;
    /**
     * Sent as the limit in every list request, so each page asks for up to 10 items.
     */
    int pagesize = 10;
    /**
     * Next page number to request: initList sets it to 1, and each non-empty response adds one, so
     * after the first page loads the next load-more asks for page 2.
     */
    private int page = 1;
    /**
     * After a successful first load this is the same list the adapter was built over, which is why
     * refreshList can append to it and then notify the adapter.
     */
    List<RecruitVehicle> list;
    /**
     * Replaced by a new adapter on every initView call, so listeners set on an older adapter no
     * longer apply.
     */
    OwnerEngineeringAdapter ownerEngineeringAdapter;

    public MyRelease_GongChengFragment() {
        // Required empty public constructor
    }

    /**
     * The two strings go into the arguments bundle so onCreate can read them back, including after
     * the system recreates the fragment.
     */
    public static MyRelease_GongChengFragment newInstance(String param1, String param2) {
        MyRelease_GongChengFragment fragment = new MyRelease_GongChengFragment();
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

    /**
     * Binds the annotated views, starts the first load and subscribes to events; the isRegistered
     * check is needed because EventBus throws when the same subscriber registers twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
         rootView = inflater.inflate(R.layout.fragment_my_release__gong_cheng, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        initList(rootView);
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

    /**
     * The stored context is what the dialogs, preferences, toasts and login intent use, so it must
     * be set before onCreateView runs initList.
     */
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

    /**
     * Unregistering here pairs with the registration in onCreateView, so no event reloads the list
     * after its views are gone; unbind then nulls the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }


    /**
     * Full reload from page 1: shows a loading dialog, installs an empty adapter, posts the
     * first-page query, and on the response either shows the items or the empty view.
     */
    private void initList(final View rootView) {
        // Every callback dismisses the dialog, so it closes on success, error or cancel;
        // onFinished dismisses again after the others.
        final QMUITipDialog tipDialog=new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Log.e("122121212","执行了");
        page = 1;
        final QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        // A fresh empty list and adapter go in before the request, so the screen is blank while
        // loading and ownerEngineeringAdapter is non-null in the empty-result branches below.
        list = new ArrayList<>();
        initView(list, rootView);
        String urlData = "https://api.app.example/apps-center/appRecruit/getMyRecruitVehicle";
        RequestParams request = new RequestParams(urlData);
        RecruitVehicle query = new RecruitVehicle();
        // The token comes from tray preferences; with none stored the header is "bearer " followed
        // by an empty string.
        request.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        request.setAsJsonContent(true);
        // With page just reset, the body always asks for page 1 with limit 10.
        query.setPage(page);
        query.setLimit(pagesize);
        request.setBodyContent(GsonUtils.obj2Str(query));
        NetUtil.postData(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("givemefive==>",String.valueOf(result));
                // A null or empty body only closes the dialog and leaves the empty adapter in
                // place.
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    Log.e("the result",result);
                    PageResult<RecruitVehicle> rs = gson.fromJson(result, new TypeToken<PageResult<RecruitVehicle>>() {}.getType());
                    Log.e("results", String.valueOf(rs));
                    if (rs != null) {
                        // On a non-empty page the list is replaced by the response, page becomes
                        // 2, and a new adapter is built over that list.
                        if (rs.getData() != null && rs.getData().size() > 0) {
                            list = rs.getData();
                            page++;
                            initView(list,rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        }else{
                            // Reached with list still the one the adapter from the earlier
                            // initView holds, so clearing it empties the adapter.
                            list.clear();
                            ownerEngineeringAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            // Tapping the empty view retries the whole first-page load.
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(rootView);
                                }
                            });

                        }
                    } else {
                        // A null parse result is handled like an empty page.
                        Log.e("here4", list.toString());
                        list.clear();
                        ownerEngineeringAdapter.notifyDataSetChanged();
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
                Log.e("ex88",String.valueOf(ex));
                tipDialog.dismiss();
                // Only an error whose message is exactly "Unauthorized" forces a logout; other
                // errors just close the dialog and keep the empty list.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }


    /**
     * Builds a new adapter over the given list and wires its load-more, button and item listeners,
     * the layout manager and the pull-to-refresh handler; initList calls it once with an empty
     * list and again with the first page.
     */
    private void initView(final List<RecruitVehicle> recruitVehicles, final View rootView) {
        final RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.mlistview);

        ownerEngineeringAdapter = new OwnerEngineeringAdapter(R.layout.item_owner_engineering, recruitVehicles,0);

        BaseQuickAdapter.RequestLoadMoreListener mRequestLoadMoreListener = new BaseQuickAdapter.RequestLoadMoreListener() {
            // Starts at 0 for each new adapter; after each page request it holds the adapter's
            // size. Example: first page of 10 gives 0 < 10, so page 2 is requested and the counter
            // becomes 10; if page 2 adds nothing the list stays at 10, and the next request ends
            // with loadMoreEnd.
            int mCurrentCounter ;
            boolean isErr = false;
            @Override
            public void onLoadMoreRequested() {
                // The check runs 1000 ms after the adapter asks for more.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= list.size()) {
                            ownerEngineeringAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                ownerEngineeringAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                // Read right after the request is issued, so it records the size
                                // before this page's items are appended.
                                mCurrentCounter=  ownerEngineeringAdapter.getData().size();
                            }
                        }
                    }
                }, 1000);
            }
        };

        ownerEngineeringAdapter.setOnLoadMoreListener(mRequestLoadMoreListener, mListView);
        ownerEngineeringAdapter.setOnBtnClickListener(new OwnerEngineeringAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(RecruitVehicle recruitVehicle) {
                modifyRecruitVehicle(recruitVehicle);
            }
        });
        ownerEngineeringAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is taken from list by the clicked position, so list and the adapter's
                // rows must stay in the same order; state 2 goes along with it.
                getActivity().startActivity(new Intent(getActivity(),
                        OwnerEngineeringDetailActivity.class)
                        .putExtra("recruitVehicle", list.get(position))
                        .putExtra("state", 2));
            }
        });

        // Overriding the default layout params makes each row fill the list's width and wrap its
        // content's height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });

        mListView.setAdapter(ownerEngineeringAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int ofset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After 1000 ms the list is reloaded from page 1 and the spinner is closed
                // straight away, without waiting for that response.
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
     * Requests the page the field page points at and appends its items to list; only a non-empty
     * page advances page, so an empty page keeps the counter check in initView at its end state.
     */
    private void refreshList() {
        String urlData = "https://api.app.example/apps-center/appRecruit/getMyRecruitVehicle";
        RequestParams request = new RequestParams(urlData);
        RecruitVehicle query = new RecruitVehicle();
        request.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        request.setAsJsonContent(true);
        query.setPage(page);
        query.setLimit(pagesize);
        request.setBodyContent(GsonUtils.obj2Str(query));
        NetUtil.postData(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Called on every successful response, before parsing, so the load-more footer
                // always leaves its loading state.
                ownerEngineeringAdapter.loadMoreComplete();
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<RecruitVehicle> rs = gson.fromJson(result, new TypeToken<PageResult<RecruitVehicle>>() {}.getType());
                    if (rs != null && rs.getData() != null && rs.getData().size () > 0) {
                        list.addAll(rs.getData());
                        ownerEngineeringAdapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the load-more as failed before the message is shown and the Unauthorized
                // check runs.
                ownerEngineeringAdapter.loadMoreFail();
                Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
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
     * Sends an update whose body carries only the recruit id copied from the tapped item; a
     * resp_code of 0 reloads the list from page 1, any other code shows resp_msg as a toast.
     */
    private void modifyRecruitVehicle(RecruitVehicle recruitVehicle) {
        RecruitVehicle newRecruitVehicle = new RecruitVehicle();
        newRecruitVehicle.setRecruit_id(recruitVehicle.getRecruit_id());
        final Gson gson = new Gson();
        RequestParams request = new RequestParams("https://api.app.example/apps-center/"
                + "appRecruit/updateRecruitVehicle");
        request.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        request.setBodyContent(gson.toJson(newRecruitVehicle));
        request.setAsJsonContent(true);
        Log.e("newPosition", gson.toJson(newRecruitVehicle));
        NetUtil.postData(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    Result rs = gson.fromJson(result, Result.class);
                    if (rs != null) {
                        if (rs.getResp_code() == 0) {
                            // Uses the rootView field set in onCreateView, since this callback has
                            // no view of its own.
                            initList(rootView);
                        } else {
                            ToastUtils.showShortToast(context,rs.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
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
     * Runs on the main thread, so posting a RefreshEngineerListEvent from any thread reloads the
     * list from page 1 safely for the views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshEngineerListEvent refreshEngineerListEvent) {
        initList(rootView);
    }

    /**
     * Callback through which onButtonPressed hands a Uri to the host when mListener is set.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
