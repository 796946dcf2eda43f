/*
 * Shows a paged list of User records from the recruitList endpoint in a RecyclerView, with
 * pull-to-refresh and load-more. initList shows a loading dialog, resets page to 1, installs a
 * fresh adapter over an empty list and requests the first page. When data comes back it rebuilds
 * the adapter over the returned rows. When no data comes back, or a non-Unauthorized error occurs,
 * it hides the list and shows an empty view that reruns initList on click. Load-more calls
 * refreshList, which requests the current page and appends its rows to the shared list field.
 */
package com.bririvik.ayd.activity.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.MerchantAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MerchantListActivity extends BaseActivity {
    View rootView;
    Context context;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    QMUITipDialog tipDialog;
    /**
     * The 1-based number of the next page to request. initList resets it to 1, and each response
     * that has rows adds one; after the first page loads it is 2.
     */
    private int page = 1;
    /**
     * Rows per request, sent as the limit in the request body.
     */
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    /**
     * The rows the adapter shows. The first load replaces this list, refreshList appends to it,
     * and initView hands it to each new adapter.
     */
    List<User> list;
    /**
     * Replaced by a new instance on every initView call, so the load-more and click listeners
     * belong to the latest adapter only.
     */
    MerchantAdapter merchantAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_list);
        // The inflated view is both bound and set as content. The bound fields and the views that
        // initList looks up by id are therefore the ones on screen.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_merchant_list, null);
        ButterKnife.bind(this, rootView);
        setContentView(rootView);
        context = this;
        initTopBar();
        initList(rootView);
    }

    private void initTopBar(){
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                MerchantListActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("商铺列表");
    }
    private void initList(View rootView){
        tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        // Every full load starts again from page 1, including a pull-to-refresh and a tap on the
        // empty view.
        page = 1;
        // These locals refer to the same views as the bound fields of the same names, and the
        // callbacks below use the locals.
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        list = new ArrayList<>();
        // Installs an adapter before the request is sent, so that merchantAdapter is not null when
        // the empty-result branches call notifyDataSetChanged on it.
        initView(list,rootView);

        RequestParams params = new RequestParams("https://api.example/apps-center/appRecruit/recruitList");
        Position position = new Position();

        AppPreferences appPreferences = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " +   appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);

        // The body is the Position object serialized to JSON with page and limit, for example page
        // 1 and limit 10 on the first load.
        position.setPage(page);
        position.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(position));

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String s) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(s)) {
                    Gson gson = new Gson();

                    Log.e("the result", s);
                    // The TypeToken keeps the User type argument, so Gson builds User objects for
                    // the rows instead of generic maps.
                    final PageResult<User> result = gson.fromJson(s, new TypeToken<PageResult<User>>() {}.getType());
                    Log.e("results",String.valueOf(result));
                    if (result != null) {
                        // Only non-null data replaces list. A null data keeps the empty list built
                        // above, which the else branch then clears.
                        if (result.getData() != null) {
                            list = result.getData();
                        }
                        if (result.getData() != null && result.getData().size() > 0) {
                            // With 10 rows on page 1, page becomes 2 and the adapter is rebuilt
                            // over the returned rows, so the next load-more asks for page 2.
                            page += 1;
                            initView(list, rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            // An empty page clears the rows, hides the refresh layout and shows
                            // the empty view, which reruns initList when clicked.
                            list.clear();
                            merchantAdapter.notifyDataSetChanged();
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
                        Log.e("here4", list.toString());
                        list.clear();
                        merchantAdapter.notifyDataSetChanged();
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
            public void onError(Throwable throwable, boolean isOnCallback) {
                tipDialog.dismiss();
                // As in the search screen, an "Unauthorized" message clears all preferences, opens
                // login and exits. Any other error hides the list behind a retry empty view.
                if (throwable!=null&&"Unauthorized".equals(throwable.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    MerchantListActivity.this.startActivity(new Intent(context,LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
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


            @Override
            public void onCancelled(Callback.CancelledException e) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // onFinished runs after success, error or cancel, so the loading dialog is also
                // dismissed here on every path.
                tipDialog.dismiss();
            }


        });

    }

    /**
     * Builds a new adapter over the given list, sets its load-more listener, click listeners and
     * layout manager, and attaches the pull listener. initList calls it once with an empty list
     * and again with the first page's rows.
     */
    private void initView(final List<User> list,final View rootView){
        final RecyclerView mListView = rootView.findViewById(R.id.mlistview);

        merchantAdapter = new MerchantAdapter(R.layout.item_merchant, list);
        // Passing mListView ties load-more to this RecyclerView, so scrolling to the end of the
        // rows calls onLoadMoreRequested.
        merchantAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr = false;
            // The row count at the start of the last refreshList. It starts at 0 for each new
            // adapter, so the first load-more on an adapter that has rows requests a page.
            int mCurrentCounter;
            @Override
            public void onLoadMoreRequested() {

                // The check runs 1000 ms after the request. Example: after the first page, list
                // has 10 rows and mCurrentCounter is 0, so refreshList asks for page 2 and
                // mCurrentCounter becomes 10. If page 2 added 10 rows, the next check sees 10 < 20
                // and loads page 3. If it added none, 10 >= 10 ends loading.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // mCurrentCounter is read right after refreshList starts its request, so
                        // it holds the row count before the new page is appended. Once it reaches
                        // the list size, loading ends, unless the last request failed.
                        if (mCurrentCounter >= MerchantListActivity.this.list.size() && !loadMoreFailed) {
                            merchantAdapter.loadMoreEnd();
                        } else {
                            // The flag is cleared before the retry, so a second failure has to set
                            // it again in refreshList's onError.
                            loadMoreFailed = false;
                            if (isErr) {
                                isErr = true;
                                merchantAdapter.loadMoreFail();
                            } else {
                                refreshList();
                                mCurrentCounter = merchantAdapter.getData().size();
                                // The load-more state is marked complete at once, not when the
                                // response arrives.
                                merchantAdapter.loadMoreComplete();
                            }
                        }
                    }
                },1000);

            }
        },mListView);


        merchantAdapter.setOnBtnClickListener(new MerchantAdapter.BtnClickListener() {


            @Override
            public void onBtnClick(User user) {
            }
        });

        merchantAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });


        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Each row fills the list's width and wraps its content's height.
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(merchantAdapter);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {
            }

            @Override
            public void onMoveRefreshView(int offset) {
            }

            // After 1000 ms the list reloads from page 1 through initList and the refresh
            // indicator closes. finishRefresh runs as soon as the request has started, not when it
            // completes.
            @Override
            public void onRefresh() {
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
     * Requests the page named by the page field, with the same token and body shape as initList
     * but without a loading dialog. On rows it appends them, notifies the adapter and advances
     * page. An empty or null response changes nothing.
     */
    private void refreshList(){
        RequestParams params = new RequestParams("https://api.example/apps-center/appRecruit/recruitList");
        Position position = new Position();

        AppPreferences appPreferences = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " +   appPreferences.getString("access_token",""));
        params.setAsJsonContent(true);

        position.setPage(page);
        position.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(position));


        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();

                if (!Strings.isNullOrEmpty(s)) {
                    final PageResult<User> result = gson.fromJson(s, new TypeToken<PageResult<User>>() {
                    }.getType());
                    if (result != null && result.getData() != null && result.getData().size() > 0) {
                        // initView gave the adapter this same list object, so notifyDataSetChanged
                        // redraws it with the appended rows.
                        list.addAll(result.getData());
                        merchantAdapter.notifyDataSetChanged();
                        page += 1;
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {

                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                // As in the first load, only "Unauthorized" logs out. Any other error is shown
                // as a toast and a failed load-more.
                if (throwable!=null&&"Unauthorized".equals(throwable.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    MerchantListActivity.this.startActivity(new Intent(context,LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // Without this flag, a failed request leaves list unchanged. The next check
                    // would then find mCurrentCounter equal to the size and end loading instead of
                    // retrying the same page.
                    loadMoreFailed = true;
                    merchantAdapter.loadMoreFail();
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
