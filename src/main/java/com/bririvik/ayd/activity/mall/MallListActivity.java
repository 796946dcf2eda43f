/*
 * Shows a paged list of goods chosen by the "tabid" extra: 0 filters by the passed Goods' tab, 1
 * by its product category, 3 loads favorites, and 2 loads a ranking of up to 100 items. onCreate
 * reads the extras, sets up the top bar and calls initList or getGoodsRank. Each of these shows a
 * loading dialog, rebuilds the adapter through initView and posts a JSON body with a bearer token
 * read from AppPreferences. initView wires load-more to refreshList, which appends the next page
 * to the shared list field and advances the shared page counter, and wires pull-to-refresh back to
 * initList. A RefreshFavoriteListEvent switches the screen to favorites and reloads it; the
 * activity stays registered with EventBus from onCreate until onDestroy.
 */
package com.bririvik.ayd.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshFavoriteListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.GoodsAdapter;
import com.bririvik.ayd.model.Goods;
import com.bririvik.ayd.model.PageResult;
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

public class MallListActivity extends BaseActivity {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpull_to_refresh)
    QMUIPullRefreshLayout mpullToRefresh;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    @BindView(R.id.flaot_btn)
    FloatingActionButton flaotBtn;

    /**
     * The inflated layout set as content; initList, getGoodsRank and the event handler look up
     * their views in it.
     */
    View rootView;
    Context context;
    /**
     * The Goods from the "Goods" extra; only its tab, product category and category name are read,
     * and tabs 0 and 1 dereference it when building requests.
     */
    Goods goods;
    /**
     * Backing list shared by the adapter, the item click handler and refreshList; each full load
     * replaces it, and load-more appends to it in place.
     */
    List<Goods> list;

    GoodsAdapter goodsAdapter;

    /**
     * Next page to request: initList resets it to 1, and it goes up by one after each non-empty
     * page, so it is 2 once the first page has loaded.
     */
    private int page = 1;
    /**
     * Items per page, sent as the limit for tabs 0, 1 and 3.
     */
    int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    /**
     * Which list is shown, from the "tabid" extra (0 when absent); refreshPos changes it to 3.
     */
    int tabId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_list);
        MyApplication.getInstance().addActivity(this);
        // The layout is inflated again and set as content, replacing the first one, so rootView is
        // the same tree the activity shows and that ButterKnife binds.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_mall_list, null);
        setContentView(rootView);
        context = this;
        ButterKnife.bind(this);

        Intent intent = getIntent();
        goods = (Goods) intent.getSerializableExtra("Goods");
        tabId = intent.getIntExtra("tabid", 0);

        Log.e("goods", String.valueOf(goods));
        Log.e("tabId", tabId + "");

        QMUIStatusBarHelper.translucent(this);

        // The top bar is set up before loading because its title depends on goods and tabId.
        initTopBar();
        //条目切换
        if (tabId == 0) {
            // Tabs 0, 1 and 3 all go through initList, which picks the endpoint and filter from
            // tabId; tab 2 uses the ranking request, and any other value loads nothing.
            initList(rootView);
        } else if (tabId == 1) {
            initList(rootView);
        } else if (tabId == 2) {
            getGoodsRank(rootView);
        } else if (tabId == 3) {
            initList(rootView);
        }

        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }


    /**
     * The title is the category name for tab 1, the Goods' tab otherwise, or a fixed default when
     * no Goods was passed; the last line gives every case, tab 1 included, an 80-pixel top
     * padding.
     */
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // 左侧返回按钮
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        if (goods != null) {
            if (tabId == 1) {
                mTopBar.setTitle(goods.getProductCateName());
            } else {
                mTopBar.setTitle(goods.getTab()).setPadding(0, 80, 0, 0);
            }
        } else {
            mTopBar.setTitle("商品列表").setPadding(0, 80, 0, 0);
        }
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Restarts the list from page 1: shows a loading dialog, rebuilds the adapter over an empty
     * list, then posts page 1 with the tab's filter. On success a non-empty page becomes the list
     * field, the adapter is rebuilt over it, page goes to 2 and the list is shown. An empty or
     * unparsed result hides the list and shows the empty view, whose click calls initList again.
     */
    private void initList(View view) {
        QMUITipDialog tipDialogs = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialogs.show();
        page = 1;
        // The adapter and listeners are built before the request, over a fresh empty list that
        // the field also holds.
        list = new ArrayList<Goods>();
        initView(list, view);
        // These views are looked up in the given view rather than taken from the bound fields, and
        // the callbacks below capture them.
        final QMUIEmptyView emptyView = view.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = view.findViewById(R.id.mpull_to_refresh);
        RequestParams par = null;
        Gson gson = new Gson();
        // A fresh Goods is the request body; the filter is copied from the extra held in
        // this.goods, which this local shadows.
        Goods goods = new Goods();
        if (tabId == 0) {
            par = new RequestParams("https://api.mall-service.example/api-mall/appGoods/getGoodsList");
            goods.setTab(this.goods.getTab());
            goods.setPage(page);
            goods.setLimit(pagesize);
        } else if (tabId == 1) {
            par = new RequestParams("https://api.mall-service.example/api-mall/appGoods/getGoodsList");
            goods.setProductCate(this.goods.getProductCate());
            goods.setPage(page);
            goods.setLimit(pagesize);
        } else if (tabId == 3) {
            par = new RequestParams("https://api.mall-service.example/api-mall/appGoods/getFavorite");
            goods.setPage(page);
            goods.setLimit(pagesize);
        }

        par.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        par.setAsJsonContent(true);
        // The body is the Goods as JSON, e.g. page 1 and limit 10, plus the tab for tab 0 or the
        // category for tab 1.
        par.setBodyContent(gson.toJson(goods));
        NetUtil.postData(par, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The dialog is dismissed here and again in onFinished, so it closes whichever way
                // the request ends.
                tipDialogs.dismiss();
                Log.e("the result", result);
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Log.e("result", result);

                    // The TypeToken keeps the Goods element type, so getData yields Goods objects
                    // rather than generic maps.
                    PageResult<Goods> results = gson.fromJson(result, new TypeToken<PageResult<Goods>>() {
                    }.getType());

                    Log.e("results==>", String.valueOf(results));

                    if (results != null) {
                        // The page's list replaces the field, so the click handler and refreshList
                        // work on the same list the rebuilt adapter shows.
                        list = results.getData();
                        if (list != null && list.size() > 0) {
                            // page becomes 2, the next page that load-more will ask for.
                            page++;

                            // A new adapter is built over the new list and set on the
                            // RecyclerView, replacing the empty one made at the start of this
                            // call.
                            initView(list, view);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            if (list != null) {
                                list.clear();
                            }
                            // goodsAdapter here is the one built at the start of this call over
                            // the empty list.
                            goodsAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList(view);
                                }
                            });
                        }
                    } else {
                        Log.e("here4", list.toString());
                        list.clear();
                        goodsAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                        emptyView.show("", "");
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
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialogs.dismiss();
                Log.e("ex==>", ex.toString());

                if (ex != null) {
                    // Only an error whose message is exactly "Unauthorized" is handled: every
                    // stored preference, the token included, is cleared, login is opened and the
                    // application's exit is called. Other errors only close the dialog and leave
                    // the empty list from the start of the call.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }
            }


            @Override
            public void onCancelled(CancelledException cex) {
                tipDialogs.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialogs.dismiss();
            }
        });

    }

    /**
     * Builds a new GoodsAdapter over the given list and attaches it, with item-click and
     * pull-to-refresh handlers, to the RecyclerView found in rootView. Each call replaces
     * goodsAdapter and creates new listeners, so the state kept inside the load-more listener
     * starts afresh after every full load. Load-more is attached for every tab but 2.
     */
    private void initView(final List<Goods> list, final View rootView) {
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.mlistview);

        goodsAdapter = new GoodsAdapter(R.layout.item_goods, list, 1);

        if (tabId != 2) {
            // The adapter calls this when the list is scrolled to its end; the check below runs
            // after a one-second delay posted on the RecyclerView.
            goodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                boolean isErr = false;
                int mCurrentCounter;

                @Override
                public void onLoadMoreRequested() {
                    mListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // mCurrentCounter is the adapter size taken just after the previous
                            // fetch was started, before its items arrive. If the list has not
                            // grown past it, the last page was empty and loading ends. Example: 10
                            // items, counter 0, so page 2 is fetched and counter becomes 10. Page
                            // 2 adds 10 (size 20), so page 3 is fetched and counter becomes 20. If
                            // page 3 is empty, size stays 20 and loading ends; if it failed, it
                            // is fetched again.
                            if (mCurrentCounter >= MallListActivity.this.list.size() && !loadMoreFailed) {
                                goodsAdapter.loadMoreEnd();
                            } else {
                                // Clearing the flag means a failed page is retried once per
                                // load-more request; refreshList sets it again if the retry also
                                // fails.
                                loadMoreFailed = false;
                                if (!isErr) {
                                    // refreshList is asynchronous, so the counter read next is the
                                    // size before the new page arrives, and loadMoreComplete only
                                    // ends the spinner; the rows appear when the response notifies
                                    // the adapter.
                                    refreshList();
                                    mCurrentCounter = goodsAdapter.getData().size();
                                    goodsAdapter.loadMoreComplete();
                                } else {
                                    isErr = true;
                                    goodsAdapter.loadMoreFail();
                                }
                            }
                        }
                    }, 1000);
                }
            }, mListView);
        }

        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the list field by position and passed as the "GoodsDetail"
                // extra; this lines up with the rows as long as the adapter was last built over
                // that same field.
                startActivity(new Intent(MallListActivity.this, MallDetailActivity.class).putExtra("GoodsDetail", MallListActivity.this.list.get(position)));
            }
        });

        // The overridden default layout params make items without their own params fill the width
        // and wrap their height.
        mListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        mListView.setAdapter(goodsAdapter);

        final QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            // Tabs other than 2 reload from page 1 after a one-second delay; finishRefresh runs as
            // soon as the request starts, so the loading dialog shows the wait. Tab 2 only closes
            // the indicator, so pulling does not refetch the ranking.
            @Override
            public void onRefresh() {
                if (tabId != 2) {
                    mPullRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initList(rootView);
                            mPullRefreshLayout.finishRefresh();
                        }
                    }, 1000);
                } else {
                    mPullRefreshLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPullRefreshLayout.finishRefresh();
                        }
                    }, 1000);
                }
            }
        });

    }

    /**
     * Fetches the next page for load-more with the same tab filter and page counter as initList,
     * and appends it to the list field. For example, page 2 returning 10 items grows a 10-item
     * list to 20 and sets page to 3. An empty page changes nothing, which the load-more check then
     * reads as the end.
     */
    private void refreshList() {
        RequestParams par = null;
        Goods goods = new Goods();
        if (tabId == 0) {
            par = new RequestParams("https://api.mall-service.example/api-mall/appGoods/getGoodsList");
            goods.setTab(this.goods.getTab());
            goods.setPage(page);
            goods.setLimit(pagesize);
        } else if (tabId == 1) {
            par = new RequestParams("https://api.mall-service.example/api-mall/appGoods/getGoodsList");
            goods.setProductCate(this.goods.getProductCate());
            goods.setPage(page);
            goods.setLimit(pagesize);
        } else if (tabId == 3) {
            par = new RequestParams("https://api.mall-service.example/api-mall/appGoods/getFavorite");
            goods.setPage(page);
            goods.setLimit(pagesize);
        }

        par.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        par.setAsJsonContent(true);
        par.setBodyContent(GsonUtils.obj2Str(goods));
        NetUtil.postData(par, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<Goods> results = gson.fromJson(result, new TypeToken<PageResult<Goods>>() {
                    }.getType());
                    if (results != null && results.getData() != null && results.getData().size() > 0) {
                        // addAll changes the list the adapter already holds, so notifying is
                        // enough and the adapter is not rebuilt.
                        list.addAll(results.getData());
                        goodsAdapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    } else {
                        // The flag makes the next load-more skip its end check and ask for the
                        // same page again, since page was not advanced.
                        loadMoreFailed = true;
                        goodsAdapter.loadMoreFail();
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

    /**
     * Opens the shopping cart; it is the click target of the floating button bound to flaotBtn.
     */
    public void goShoppongCart() {
        startActivity(new Intent(this, ShoppingCartActivity.class));
    }

    /**
     * Loads the ranking for tab 2 in one request with a limit of 100 and no page, read through a
     * Result envelope rather than PageResult. When resp_code is 0, the Goods list becomes the list
     * field and the adapter's data; an empty list shows the empty view, whose click repeats this
     * method. Any other code shows resp_msg as a toast.
     */
    private void getGoodsRank(View view) {  //排行
        QMUITipDialog tipDialogs = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialogs.show();
        initView(list, view);

        final QMUIEmptyView emptyView = view.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = view.findViewById(R.id.mpull_to_refresh);
        list = new ArrayList<Goods>();
        RequestParams par = null;
        Gson gson = new Gson();
        par = new RequestParams("https://api.mall-service.example/api-mall/appGoods/getGoodsRank");
        Goods goods = new Goods();
        goods.setLimit(100);

        par.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        par.setAsJsonContent(true);
        par.setBodyContent(gson.toJson(goods));
        NetUtil.postData(par, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialogs.dismiss();
                Log.e("the result", result);
                if (!Strings.isNullOrEmpty(result)) {
                    Result results = GsonUtils.json2Obj(result, Result.class);

                    if (results.getResp_code() == 0) {
                        // datas is turned back into JSON and parsed again so that it becomes a
                        // list of typed Goods objects.
                        String comstr_results = GsonUtils.obj2Str(results.getDatas());

                        list = GsonUtils.json2ListObj(comstr_results, Goods.class);

                        if (list != null && list.size() > 0) {
                            page++;

                            initView(list, view);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            if (list != null) {
                                list.clear();
                            }
                            goodsAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getGoodsRank(view);
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShortToast(MallListActivity.this, results.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialogs.dismiss();
                Log.e("ex==>", ex.toString());

                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        new AppPreferences(context).clear();
                        startActivity(new Intent(context, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    }
                }
            }


            @Override
            public void onCancelled(CancelledException cex) {
                tipDialogs.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialogs.dismiss();
            }
        });

    }

    /**
     * Runs on the main thread when a RefreshFavoriteListEvent is posted, and switches the screen
     * to the favorites list from page 1, whatever tab it opened with.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshFavoriteListEvent event) {
        tabId = 3;
        initList(rootView);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy keeps events from reaching a destroyed activity;
        // the check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
