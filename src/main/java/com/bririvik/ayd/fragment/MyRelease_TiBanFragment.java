/*
 * Shows orders fetched from one order-list endpoint in a pull-to-refresh list, ten per page, and
 * lets the user cancel or evaluate them. initList goes back to page 1, fetches the first page and
 * rebuilds the adapter through initView. Load-more scrolling calls refreshList, which appends the
 * next page. Pull-to-refresh, EventBus refresh events and a successful cancel all go back through
 * initList. The page counter, the list field and the adapter are shared by all these paths, and a
 * request that fails with the message "Unauthorized" clears stored preferences, opens login and
 * exits the application.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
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
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.OwnersOrderRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.order.OrderJudgeActivity;
import com.bririvik.ayd.activity.order.OwnerWaitMatchActivity;
import com.bririvik.ayd.adaptor.OwnerBaseAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Position;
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

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyRelease_TiBanFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyRelease_TiBanFragment extends Fragment {
    /**
     * Bundle keys under which newInstance stores its two string arguments for onCreate to read
     * back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    Unbinder unbinder;
    Context context;

    private OnFragmentInteractionListener mListener;
    List<PlaceOrder> list;
    OwnerBaseAdapter ownerBaseAdapter;
    View rootView;
    /**
     * Next page number to request; initList resets it to 1, and each non-empty response advances
     * it by one.
     */
    private int page = 1;
    /**
     * Number of orders asked for per page, sent as the limit in both list requests.
     */
    int pagesize = 10;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Loading dialog shown while a cancel request runs; it is kept in a field so the list
     * request's callbacks can also dismiss it when the reload that follows a cancel ends.
     */
    QMUITipDialog tipDialog;
    /**
     * Builds a fresh adapter over the given list and wires load-more, button, item-click and
     * pull-to-refresh handling onto the views found under v; initList calls it both before and
     * after its request, so each call replaces the previous adapter and its load-more counters.
     */
    private void initView(final List<PlaceOrder> list, final View v) {
        final RecyclerView mListView = v.findViewById(R.id.mlistview);
        ownerBaseAdapter = new OwnerBaseAdapter(R.layout.item_order_cancel,list);
        ownerBaseAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // After one second the listener decides what to do. With 10 items loaded, the
                // first trigger (counter 0) fetches page 2 and records 10. If page 2 added 10
                // more, the next trigger sees 10 < 20 and fetches again; if it added none, it sees
                // 10 >= 10 and ends loading.
                mListView.postDelayed(new Runnable() {
                    @Override public void run() {
                        if (mCurrentCounter >= MyRelease_TiBanFragment.this.list.size()) {
                            ownerBaseAdapter.loadMoreEnd();
                        } else {
                            if (isErr) {
                                isErr = true;
                                ownerBaseAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                // Read right after the asynchronous request is sent, so this is
                                // the size before the new page arrives.
                                mCurrentCounter = ownerBaseAdapter.getData().size();
                            }
                        }
                    }
                }, 1000);
            }
            // The counter and the flag belong to this listener object, so they start at 0 and
            // false for each new adapter.
            int mCurrentCounter;
            boolean isErr;
        }, mListView);

        ownerBaseAdapter.setOnBtnClickListener(new OwnerBaseAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlaceOrder order) {
                // States "2" and "3" both open the cancel-reason dialog, "6" opens the evaluation
                // screen with the order attached, and any other state does nothing.
                if (order.getOrder_state().equals("2")){
                    //取消
                    showReasonDialog(MyRelease_TiBanFragment.this.list,order);
                }else if (order.getOrder_state().equals("3")){
                    //取消
                    showReasonDialog(MyRelease_TiBanFragment.this.list,order);

                }else if (order.getOrder_state().equals("6")){
                    //订单评价
                    getActivity().startActivity(new Intent(getActivity(), OrderJudgeActivity.class).putExtra("order",order));

                }
            }
        });
        ownerBaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Looks the order up in the fragment's list field by adapter position; the guard
                // ignores clicks while that list is null or empty.
                if (MyRelease_TiBanFragment.this.list!=null && MyRelease_TiBanFragment.this.list.size()>0){
                    getActivity().startActivity(new Intent(getActivity(), OwnerWaitMatchActivity.class).putExtra("order",MyRelease_TiBanFragment.this.list.get(position)));
                }


            }
        });
        // Overrides the default item layout params so each row fills the list width and wraps its
        // content height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(ownerBaseAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) v.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After a one-second delay the whole list is reloaded from page 1; finishRefresh
                // runs as soon as the request is sent, not when its response arrives.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList(v);
                        mPullRefreshLayout.finishRefresh();

                    }
                }, 1000);
            }
        });
    }

    /**
     * Fetches the page numbered by the page field and appends it to the list field that the
     * current adapter was built over; an empty response, or one that parses to null, leaves the
     * list and page unchanged.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.example/api-order/appOrder/selectOrders");
        final Position position = new Position();
        // The stored access token is sent as a bearer header; with no stored token the header
        // carries only the prefix.
        params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
        params.setAsJsonContent(true);
        position.setPage(page);
        position.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(position));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Clears the adapter's loading state before parsing, so another load-more can be
                // triggered even when nothing is appended.
                ownerBaseAdapter.loadMoreComplete();
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(s)) {
                    PageResult result = gson.fromJson(s, new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType());
                    if (result!=null && result.getData()!=null && result.getData().size()>0) {
                        list.addAll(result.getData());
                        ownerBaseAdapter.notifyDataSetChanged();
                        // Advances only when items arrived, so after an empty response the same
                        // page is asked for again on the next load-more.
                        page++;
                    }
                }
            }
            @Override
            public void onError(Throwable throwable, boolean b) {
                // Puts the adapter's load-more footer into its failed state.
                ownerBaseAdapter.loadMoreFail();
                Toast.makeText(context,throwable.getMessage(),Toast.LENGTH_SHORT).show();
                // A message of exactly "Unauthorized" clears all stored preferences, including the
                // token, opens the login screen and exits through MyApplication.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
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
     * Starts the list again at page 1. It installs an adapter over an empty list first, so
     * ownerBaseAdapter exists before any callback uses it. It then requests the first page and
     * either rebuilds the adapter over the returned orders or shows the empty view.
     */
    private void initList(View rootView) {
        page=1;
        final QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
        final View view = rootView;
        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
        // A new list object is made, so later appends from refreshList go to the list the current
        // adapter was built over.
        list = new ArrayList<>();
        initView(list,view);
        RequestParams params = new RequestParams("https://api.example/api-order/appOrder/selectOrders");
        final PlaceOrder order = new PlaceOrder();
        params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
        params.setAsJsonContent(true);
        order.setPage(page);
        order.setLimit(pagesize);
        // The body here is a serialized PlaceOrder carrying only page and limit, while refreshList
        // sends a Position with the same two values.
        params.setBodyContent(GsonUtils.obj2Str(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Log.e("the result",result);
                    PageResult results = gson.fromJson(result, new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType());
                    Log.e("results",String.valueOf(results));
                    if (results != null) {
                        if (results.getData()!=null && results.getData().size()>0){
                            // Replaces the list field with the response list and rebuilds the
                            // adapter over it; page becomes 2, so the first load-more asks for the
                            // second page.
                            list = results.getData();
                            page=page+1;
                            initView(list,view);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        }else {
                            // An empty page hides the list and shows the empty view, and tapping
                            // the empty view runs initList again.
                            list.clear();
                            ownerBaseAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("","");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(view);
                                }
                            });
                        }
                    }else {
                        // A response that parses to null is handled the same way as an empty page.
                        Log.e("here4",list.toString());
                        list.clear();
                        ownerBaseAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("","");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initList(view);
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Other errors are not shown here; only the "Unauthorized" message leads to
                // logging out.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                // the tip dialog only exists once a cancel request was made
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancellation, so a loading dialog left from a
                // cancel-triggered reload is closed whatever the outcome.
                if (tipDialog != null) {
                    tipDialog.dismiss();
                }
            }
        });
    }

    public MyRelease_TiBanFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MyRelease_TiBanFragment.
     */
    public static MyRelease_TiBanFragment newInstance(String param1, String param2) {
        // Stores both strings as arguments, which onCreate reads back into mParam1 and mParam2.
        MyRelease_TiBanFragment fragment = new MyRelease_TiBanFragment();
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
        rootView= inflater.inflate(R.layout.fragment_my_release_tiban, container, false);
        // The returned Unbinder is kept so onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        // The first page is requested each time the view is created.
        initList(rootView);
        // Registration is checked first because EventBus rejects registering the same subscriber
        // twice; onDestroyView unregisters, so a recreated view registers again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        return rootView;
    }

    /**
     * Forwards the uri to the interaction listener only when one is set.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for requests, toasts, dialogs and activity starts, which all need a Context.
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
        // Pairs with the registration in onCreateView, so refresh events stop reaching a fragment
        // that has no view.
        EventBus.getDefault().unregister(this);
        // A binding may be released only once; a second unbind throws.
        unbinder.unbind();
    }

    /**
     * Callback for interaction events from this fragment.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Asks for a cancel reason. Confirming with non-empty text submits the cancel and closes the
     * dialog. Confirming with empty text shows a prompt and leaves the dialog open, and the cancel
     * action just closes it.
     */
    private void showReasonDialog(final List<PlaceOrder> data, final PlaceOrder order) {
        final QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(context);

        builder.setTitle("标题")
                .setPlaceholder("请输入取消原因")
                .setInputType(InputType.TYPE_CLASS_TEXT)
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        CharSequence text = builder.getEditText().getText();

                        if (text != null && text.length() > 0) {
                            //发送请求
                            submitCancleRequest(text.toString(),dialog,order,data);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShortToast(context, "请填入取消原因");
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Shows a loading dialog, writes the reason into the passed order object itself, and posts the
     * whole order as JSON to the cancel endpoint; a response code of 0 reloads the list from page
     * 1, and any other code shows the server's message.
     */
    private void submitCancleRequest(String content,final QMUIDialog dialog,final PlaceOrder order,final List<PlaceOrder> data){
        final QMUITipDialog.Builder builder1 = new QMUITipDialog.Builder(context);
        // Stored in the shared field so the reload's callbacks can also dismiss it.
        tipDialog = builder1.setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        final Gson gson = new Gson();
        order.setCancel_reason(content);
        RequestParams params = new RequestParams("https://api.example/api-order/appOrder/cancelOrder");
        params.addHeader("Authorization","bearer "+new AppPreferences(context).getString("access_token",""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    Result obj = gson.fromJson(result,Result.class);
                    if (obj !=null){
                        System.out.println("取消了==》"+ obj);
                        if (obj.getResp_code()==0){
                            tipDialog.dismiss();
                            dialog.dismiss();
                            initList(rootView);
                        }else {
                            tipDialog.dismiss();
                            dialog.dismiss();
                            ToastUtils.showShortToast(context, obj.getResp_msg());
                        }

                    }

                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.showShortToast(context, "取消失败");
                tipDialog.dismiss();
                dialog.dismiss();
                    // Same logout path as the list requests when the error message is exactly
                    // "Unauthorized".
                    if ("Unauthorized".equals(throwable.getMessage()))
                    {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
            }

            @Override
            public void onCancelled(CancelledException e) {
                tipDialog.dismiss();
                dialog.dismiss();

            }

            // Runs whatever the outcome, so both dialogs are closed even when the success branch
            // parses nothing.
            @Override
            public void onFinished() {
                tipDialog.dismiss();
                dialog.dismiss();
            }
        });
    }

    /**
     * Delivered on the main thread because the handler rebuilds views; any OwnersOrderRefreshEvent
     * reloads the list from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(OwnersOrderRefreshEvent owners) {

        initList(rootView);
    }
}
