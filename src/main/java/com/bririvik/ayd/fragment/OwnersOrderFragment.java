/*
 * Shows an owner's orders in a four-tab pager, one tab per order state. Each tab page is inflated
 * once, cached in mPageMap, and filled by a JSON POST that carries the state, page number, page
 * size and a bearer token read from AppPreferences. initList loads a tab's first page and builds
 * its adapter through the matching initViewN method, and refreshList appends later pages to that
 * same list field on load-more. The page counter and the loadMoreFailed flag are single fields
 * used by every tab. Clicks open order screens or a cancel-reason dialog and record the chosen
 * order in rmOrder, and an OwnersOrderRefreshEvent from EventBus later removes that order from
 * whichever list holds it.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIFollowRefreshOffsetCalculator;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.OwnersOrderRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.me.MyOrderActivity;
import com.bririvik.ayd.activity.order.OrderJudgeActivity;
import com.bririvik.ayd.activity.order.OrderJudgeDetailActivity;
import com.bririvik.ayd.activity.order.OrderPayActivity;
import com.bririvik.ayd.activity.order.OwnerAlreadyPayActivity;
import com.bririvik.ayd.activity.order.OwnerOrderProcessActivity;
import com.bririvik.ayd.activity.order.OwnerWaitMatchActivity;
import com.bririvik.ayd.adaptor.OwnerBaseAdapter;
import com.bririvik.ayd.adaptor.OwnerOrderAdapter;
import com.bririvik.ayd.base.BaseFragment;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Keeps one list and one adapter per order state, so each tab's data lives in fields rather than
 * in its page view. The views are bound by ButterKnife in onCreateView.
 */
public class OwnersOrderFragment extends BaseFragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Bundle key for the starting tab. newInstance writes the same literal "tabid", so the literal
     * and this constant must stay equal or onCreate falls back to tab 0.
     */
    private static final String tabid = "tabid";

    /**
     * Overwritten by every getPageView call, so after the pager builds two pages it holds only the
     * last one returned. initList and the initViewN methods use their own rootView parameter
     * instead of this field.
     */
    View rootView;

    /**
     * Copied from the arguments in onCreate under ARG_PARAM1 and ARG_PARAM2.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Cleared in onDetach; onButtonPressed skips the call while it is null.
     */
    private OnFragmentInteractionListener mListener;
    private MyOrderActivity activity;
    /**
     * Stored in onAttach, which runs before onCreateView, so it is set by the time initList reads
     * preferences from it and by the time dialogs and toasts are built from it.
     */
    Context context;
    @BindView(R.id.tab_segment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;
    /**
     * Cache of inflated page views keyed by tab. destroyItem only detaches a view from the pager,
     * so a revisited tab gets its cached view back without a new request.
     */
    private Map<ContentPage, View> mPageMap = new HashMap<>();

    /**
     * Tab shown when no nonzero tabId was passed in.
     */
    private ContentPage mDestPage = ContentPage.Item1;
    /**
     * list0 to list4 hold orders for states 2, 3, 4, 5 and 6 in that order. initList replaces a
     * list with the first page's data, and refreshList appends later pages to it.
     */
    List<PlaceOrder> list0;
    List<PlaceOrder> list1;
    List<PlaceOrder> list2;
    List<PlaceOrder> list3;
    List<PlaceOrder> list4;
    /**
     * Each adapter is built over its matching list field, so appending to the list and calling
     * notifyDataSetChanged shows the new rows. Only adapter2 uses OwnerOrderAdapter.
     */
    OwnerBaseAdapter adapter0;
    OwnerBaseAdapter adapter1;
    OwnerOrderAdapter adapter2;
    OwnerBaseAdapter adapter3;
    OwnerBaseAdapter adapter4;
    /**
     * Index of the starting tab read from the arguments; it stays 0 when there are no arguments.
     */
    int tabId;
    /**
     * Rows requested per call, sent as the limit in both initList and refreshList.
     */
    int pagesize = 5;
    /**
     * Next page number to request. This one field serves every tab: initList sets it to 1, then to
     * 2 when rows arrive, and refreshList increments it after each non-empty page.
     */
    int page = 1;
    /**
     * Set by a failed refreshList and cleared when the next refreshList starts. Every tab's
     * load-more check reads it, so a failure in one tab also forces the next load-more in another
     * tab to request again instead of ending.
     */
    boolean loadMoreFailed;

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Packs both string parameters and the tab index into the arguments bundle so they survive
     * re-creation of the fragment and can be read back in onCreate.
     */
    public static OwnersOrderFragment newInstance(String param1, String param2, int tabid) {
        OwnersOrderFragment fragment = new OwnersOrderFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        args.putInt("tabid", tabid);
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the arguments back. With no bundle, mParam1 and mParam2 stay null and tabId stays 0,
     * which opens the first tab.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            tabId = getArguments().getInt(tabid, 0);
        }
    }

    /**
     * Builds the pager screen and starts listening for refresh events. The steps must run in this
     * order because ButterKnife.bind fills mTabSegment and mContentViewPager, which
     * initTabAndPager uses next.
     */
    @Override
    protected View onCreateView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_myordermain, null);
        ButterKnife.bind(this, view);
        initTabAndPager();
        list0 = new ArrayList<>();
        list1 = new ArrayList<>();
        list2 = new ArrayList<>();
        list3 = new ArrayList<>();
        list4 = new ArrayList<>();
        // EventBus throws if the same subscriber registers twice, so the check keeps a re-created
        // view from failing. onDestroyView undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return view;
    }

    /**
     * Forwards the given Uri to the listener when one is set; otherwise nothing happens.
     */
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

    /**
     * Drops the listener so a detached fragment no longer calls into it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Pairs with the registration in onCreateView, so refreshPos no longer runs once the view and
     * its adapters are gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Callback receiving the Uri passed to onButtonPressed.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * One constant per tab, each with its ViewPager index. SIZE is the page count the pager
     * adapter reports, so it must match the four constants and the four tabs added in
     * initTabAndPager.
     */
    public enum ContentPage {
        Item1(0), Item2(1), Item3(2), Item4(3);

        public static final int SIZE = 4;
        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        /**
         * Maps a pager index to its tab. Any index outside 1 to 3, such as 7 or -1, falls through
         * to Item1.
         */
        public static ContentPage getPage(int position) {
            switch (position) {
                case 1:
                    return Item2;
                case 2:
                    return Item3;
                case 3:
                    return Item4;
                case 0:
                default:
                    return Item1;
            }
        }

        public int getPosition() {
            return position;
        }
    }

    //代码tab方法
    private void initTabAndPager() {
        // The adapter is set before the current item is chosen so the pager has a page count to
        // move within. Example: tabId 2 opens the third tab; tabId 0 uses mDestPage, which is
        // Item1 at position 0.
        mContentViewPager.setAdapter(mPagerAdapter);

        if (tabId != 0) {
            mContentViewPager.setCurrentItem(tabId, true);
        } else {
            mContentViewPager.setCurrentItem(mDestPage.getPosition(), true);
        }

        mTabSegment.setHasIndicator(true); //设置是否有指示器，true为有，false为没有
        mTabSegment.setIndicatorPosition(false);//为true则是在文字顶部。 false则是在文字底部
        mTabSegment.setDefaultSelectedColor(getResources().getColor(R.color.app_color_theme_2));
        // Tab order must match the ContentPage positions, because getPageView maps those positions
        // to order states 2, 3, 4 and 6.
        mTabSegment.addTab(new QMUITabSegment.Tab("待匹配"));//设置文字
        mTabSegment.addTab(new QMUITabSegment.Tab("待执行"));
        mTabSegment.addTab(new QMUITabSegment.Tab("执行中"));
        mTabSegment.addTab(new QMUITabSegment.Tab("已完成"));
        // With false, the tabs added above are kept rather than replaced by adapter titles; the
        // pager adapter defines no page titles anyway.
        mTabSegment.setupWithViewPager(mContentViewPager, false);//和Viewpager结合
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);//如果是MODE_FIXED,那么所有的item会撑满整个QMUITabSegment,如果是非MODE_FIXED模式,则可以滑动。

        // Selecting a tab or tapping it again hides its badge count; unselect and double tap do
        // nothing.
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                mTabSegment.hideSignCountView(index); // 去掉未读的小红点
            }

            @Override
            public void onTabUnselected(int index) {

            }

            @Override
            public void onTabReselected(int index) {
                mTabSegment.hideSignCountView(index);
            }

            @Override
            public void onDoubleTap(int index) {

            }
        });

    }


    /**
     * Created in a field initializer, so it already exists when initTabAndPager sets it on the
     * pager. Pages come from getPageView, so each tab's view is built and loaded at most once
     * while mPageMap keeps it.
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return ContentPage.SIZE;
        }

        // Returns the view itself as the page key, which is why isViewFromObject compares by
        // identity.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ContentPage page = ContentPage.getPage(position);
            View view = getPageView(page);
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view from the pager only; the cached view stays in mPageMap, so a later
            // instantiateItem can add it back because it no longer has a parent.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    };

    /**
     * Returns the cached view for a tab, or inflates list_order and starts its first load. Tab to
     * state mapping: Item1 gives 2, Item2 gives 3, Item3 gives 4 and Item4 gives 6. Example:
     * opening Item4 for the first time calls initList with 6, whose response fills list4 through
     * initView4.
     */
    private View getPageView(ContentPage page) {
        rootView = mPageMap.get(page);
        if (rootView == null) {
            rootView = LayoutInflater.from(getActivity()).inflate(R.layout.list_order, null);
            if (page == ContentPage.Item1) {
                initList(rootView, 2);
            } else if (page == ContentPage.Item2) {
                initList(rootView, 3);
            } else if (page == ContentPage.Item3) {
                initList(rootView, 4);
            } else if (page == ContentPage.Item4) {
                initList(rootView, 6);
            }
            // Cached right after the request is started and before any response, so the next visit
            // reuses this view even if the load failed; its empty view still offers a retry.
            mPageMap.put(page, rootView);
        }
        return rootView;
    }


    /**
     * Loads page 1 of one order state into the given page view. It is also called for
     * pull-to-refresh and for retries from the empty view, and each successful non-empty load
     * builds a new adapter and new listeners through initViewN. A null or empty response body
     * changes nothing, and a state with no switch case is ignored.
     */
    private void initList(View rootView, int orderState) {
        // Resets the shared counter, so a tab that reloads also restarts paging for any tab
        // loading more afterwards.
        page = 1;
        RequestParams params = new RequestParams("https://api.ordersapp.example/api-order/appOrder/selectOrders");
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);

        PlaceOrder order = new PlaceOrder();
        order.setOrder_state(String.valueOf(orderState));
        order.setPage(page);
        order.setLimit(pagesize);
        Gson gson = new Gson();
        String orderJson = gson.toJson(order);
        AppPreferences ap = new AppPreferences(context);
        // With no stored token, the header is sent as "bearer " with nothing after it.
        params.addHeader("Authorization", "bearer " + ap.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(orderJson);
        Log.e("mytag", orderJson);

        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Log.e("hi", String.valueOf(result));
                if (!Strings.isNullOrEmpty(result)) {
                    // The TypeToken carries the generic type that Java erases, so Gson can build
                    // PlaceOrder objects inside PageResult instead of generic maps.
                    Type type = new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType();
                    PageResult<PlaceOrder> pr = gson.fromJson(result, type);
                    if (pr != null) {
                        // Each case replaces the list field with the response's own list, and the
                        // initViewN call below wraps that object. This is why refreshList can add
                        // rows to the field and have them appear.
                        switch (orderState) {
                            case 2:
                                list0 = pr.getData();
                                if (list0 != null && list0.size() > 0) {
                                    // Set only when rows came back, so the first load-more asks
                                    // for page 2, also when the tab beside it has loaded too.
                                    page = 2;
                                    initView0(rootView, orderState);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyView.hide();
                                } else {
                                    // No rows: the list area is hidden and the empty view shown.
                                    // Tapping the empty view runs initList again for the same view
                                    // and state.
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyView.show("", "");
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView, orderState);
                                        }
                                    });
                                }
                                break;
                            case 3:
                                list1 = pr.getData();
                                if (list1 != null && list1.size() > 0) {
                                    page = 2;
                                    initView1(rootView, orderState);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyView.hide();
                                } else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyView.show("", "");
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView, orderState);

                                        }
                                    });
                                }
                                break;
                            case 4:
                                list2 = pr.getData();
                                if (list2 != null && list2.size() > 0) {
                                    page = 2;
                                    initView2(rootView, orderState);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyView.hide();
                                } else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyView.show("", "");
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView, orderState);
                                        }
                                    });
                                }
                                break;
                            case 5:
                                list3 = pr.getData();
                                if (list3 != null && list3.size() > 0) {
                                    page = 2;
                                    initView3(rootView, orderState);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyView.hide();
                                } else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyView.show("", "");
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView, orderState);
                                        }
                                    });
                                }
                                break;
                            case 6:
                                list4 = pr.getData();
                                if (list4 != null && list4.size() > 0) {
                                    page = 2;
                                    initView4(rootView, orderState);
                                    mPullRefreshLayout.setVisibility(View.VISIBLE);
                                    emptyView.hide();
                                } else {
                                    mPullRefreshLayout.setVisibility(View.GONE);
                                    emptyView.show("", "");
                                    emptyView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            initList(rootView, orderState);
                                        }
                                    });
                                }
                                break;
                        }

                    }

                }
            }

            // An error whose message is "Unauthorized" logs the user out. Any other error shows a
            // failure message in the empty view, where a tap retries this load.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    // Clears every stored preference, including the access token used for the
                    // Authorization header.
                    new AppPreferences(OwnersOrderFragment.this.context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    mPullRefreshLayout.setVisibility(View.GONE);
                    emptyView.show("加载失败", "");
                    emptyView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            initList(rootView, orderState);
                        }
                    });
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
     * Sets up the list for state 2. A tap opens OwnerWaitMatchActivity with that order, the row
     * button opens the cancel-reason dialog, load-more goes through refreshList, and
     * pull-to-refresh reloads page 1 with initList.
     */
    private void initView0(View rootView, int orderState) {
        adapter0 = new OwnerBaseAdapter(R.layout.item_order_cancel, list0);
        adapter0.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderState == 2 && list0 != null && list0.size() > 0) {
                    // Remembered so a later OwnersOrderRefreshEvent can remove this order from the
                    // list it came from.
                    rmOrder = list0.get(position);
                    getActivity().startActivity(new Intent(getActivity(), OwnerWaitMatchActivity.class).putExtra("order", list0.get(position)));
                }
            }
        });
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.listview);
        // Overrides the default item size so each row fills the list width and wraps its height.
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(adapter0);
        adapter0.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Belongs to this listener instance, so it starts again at 0 each time initList
            // rebuilds the adapter and its listener.
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                // After a one-second delay, either ends paging or asks for the next page.
                // refreshList returns before its response arrives. So mCurrentCounter records the
                // size before the new page is appended. Example: 5 rows, counter 0, so page 2 is
                // requested and counter becomes 5. If page 2 added 5 rows (10 in all), 5 < 10 and
                // page 3 is requested. If page 2 came back empty, 5 >= 5 and loadMoreEnd stops
                // paging; if it failed, it is asked for again.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= list0.size() && !loadMoreFailed) {
                            adapter0.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                refreshList(orderState, list0, adapter0);
                                mCurrentCounter = adapter0.getData().size();
                            } else {
                                isErr = true;
                                adapter0.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);

        // Row buttons here open the cancel dialog; submitCancleRequest removes the order from
        // list0 on success.
        adapter0.setOnBtnClickListener(new OwnerBaseAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlaceOrder rmOrder) {
                showReasonDialog(rmOrder, orderState);
            }
        });
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // finishRefresh runs right after initList starts its request, not when the
                // response arrives, so the spinner closes before the new data replaces the list.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pull to refresh is done
                        initList(rootView, orderState);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Same setup as initView0 for state 3: a tap opens OwnerWaitMatchActivity, the row button
     * opens the cancel dialog, and on success submitCancleRequest removes the order from list1.
     * Here the load-more listener and button listener are registered before the adapter is
     * attached.
     */
    private void initView1(View rootView, int orderState) {
        adapter1 = new OwnerBaseAdapter(R.layout.item_order_cancel, list1);
        adapter1.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderState == 3 && list1 != null && list1.size() > 0) {
                    rmOrder = list1.get(position);
                    getActivity().startActivity(new Intent(getActivity(), OwnerWaitMatchActivity.class).putExtra("order", list1.get(position)));
                }
            }
        });
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        // Same paging rule as in initView0, applied to list1 and adapter1 with their own counter.
        adapter1.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= list1.size() && !loadMoreFailed) {
                            adapter1.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                refreshList(orderState, list1, adapter1);
                                mCurrentCounter = adapter1.getData().size();
                            } else {
                                isErr = true;
                                adapter1.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        adapter1.setOnBtnClickListener(new OwnerBaseAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlaceOrder rmOrder) {
                showReasonDialog(rmOrder, orderState);
            }
        });
        mListView.setAdapter(adapter1);
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pull to refresh is done
                        initList(rootView, orderState);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Sets up the list for state 4 with OwnerOrderAdapter. A tap opens OwnerOrderProcessActivity;
     * no row-button listener is set, and paging and pull-to-refresh work as in initView0.
     */
    private void initView2(View rootView, int orderState) {

        // The last argument is passed through to OwnerOrderAdapter as it stands.
        adapter2 = new OwnerOrderAdapter(R.layout.item_order_cancel, list2, 0);
        adapter2.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderState == 4 && list2 != null && list2.size() > 0) {
                    rmOrder = list2.get(position);
                    getActivity().startActivity(new Intent(getActivity(), OwnerOrderProcessActivity.class).putExtra("order", list2.get(position)));
                }
            }
        });
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        // Same paging rule as in initView0, applied to list2 and adapter2.
        adapter2.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= list2.size() && !loadMoreFailed) {
                            adapter2.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                refreshList(orderState, list2, adapter2);
                                mCurrentCounter = adapter2.getData().size();
                            } else {
                                isErr = true;
                                adapter2.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        mListView.setAdapter(adapter2);
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pull to refresh is done
                        initList(rootView, orderState);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Sets up the list for state 5 with the item_order_fukuan row layout. A tap opens
     * OrderPayActivity only for an order whose own state is "7", shows a toast for "5", and does
     * nothing for other states. The row button opens OrderPayActivity for the order it passes.
     */
    private void initView3(View rootView, int orderState) {
        adapter3 = new OwnerBaseAdapter(R.layout.item_order_fukuan, list3);
        adapter3.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderState == 5 && list3 != null && list3.size() > 0) {
                    // Compares the order's own state string, which can differ from the tab's
                    // orderState of 5 when the server returns rows in state 7.
                    if (list3.get(position).getOrder_state().equals("7")) {
                        rmOrder = list3.get(position);
                        getActivity().startActivity(new Intent(getActivity(), OrderPayActivity.class).putExtra("order", list3.get(position)));
                    } else if (list3.get(position).getOrder_state().equals("5")) {
                        ToastUtils.showShortToast(getActivity(), "司机未确认金额，不能付款！");
                    }

                }
            }
        });
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(adapter3);
        adapter3.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= list3.size() && !loadMoreFailed) {
                            adapter3.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                refreshList(orderState, list3, adapter3);
                                mCurrentCounter = adapter3.getData().size();
                            } else {
                                isErr = true;
                                adapter3.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        // Stores the order in the outer field so a later refresh event can remove it from list3.
        adapter3.setOnBtnClickListener(new OwnerBaseAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlaceOrder rmOrder) {
                OwnersOrderFragment.this.rmOrder = rmOrder;
                getActivity().startActivity(new Intent(getActivity(), OrderPayActivity.class).putExtra("order", rmOrder));
            }
        });
        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        // With this calculator the refresh indicator follows the pulled content, and
        // setEnableOverPull lets the pull travel past the refresh point. The offsets read here are
        // only logged.
        mPullRefreshLayout.setRefreshOffsetCalculator(new QMUIFollowRefreshOffsetCalculator());
        int endOffset = mPullRefreshLayout.getRefreshEndOffset();
        int startOffset = mPullRefreshLayout.getRefreshEndOffset();
        Log.e("endOffset", endOffset + "");
        Log.e("startOffset", startOffset + "");
        mPullRefreshLayout.setEnableOverPull(true);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {
                Log.e("target", offset + "");

            }

            @Override
            public void onMoveRefreshView(int offset) {
                Log.e("refresh", offset + "");
            }

            @Override
            public void onRefresh() {
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pull to refresh is done
                        initList(rootView, orderState);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Sets up the list for state 6 with the item_order_pingjia row layout. A tap opens
     * OwnerAlreadyPayActivity, and the row button opens an evaluation screen; paging and
     * pull-to-refresh work as in initView0.
     */
    private void initView4(View rootView, int orderState) {
        adapter4 = new OwnerBaseAdapter(R.layout.item_order_pingjia, list4);
        adapter4.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (orderState == 6 && list4 != null && list4.size() > 0) {
                    rmOrder = list4.get(position);
                    getActivity().startActivity(new Intent(getActivity(), OwnerAlreadyPayActivity.class).putExtra("order", list4.get(position)));

                }
            }
        });
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.listview);
        mListView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(adapter4);
        adapter4.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            int mCurrentCounter;
            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCurrentCounter >= list4.size() && !loadMoreFailed) {
                            adapter4.loadMoreEnd();
                        } else {
                            if (!isErr) {
                                refreshList(orderState, list4, adapter4);
                                mCurrentCounter = adapter4.getData().size();
                            } else {
                                isErr = true;
                                adapter4.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);
        // The button chooses its screen from is_evaluation. "0" opens OrderJudgeActivity, any
        // other non-empty value opens OrderJudgeDetailActivity, and null or empty does nothing.
        adapter4.setOnBtnClickListener(new OwnerBaseAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(PlaceOrder rmOrder) {
                OwnersOrderFragment.this.rmOrder = rmOrder;
                if (!Strings.isNullOrEmpty(OwnersOrderFragment.this.rmOrder.getIs_evaluation())) {
                    if (OwnersOrderFragment.this.rmOrder.getIs_evaluation().equals("0")) {
                        getActivity().startActivity(new Intent(getActivity(), OrderJudgeActivity.class).putExtra("order", rmOrder));

                    } else {
                        getActivity().startActivity(new Intent(getActivity(), OrderJudgeDetailActivity.class).putExtra("order", rmOrder));
                    }
                }
            }
        });

        QMUIPullRefreshLayout mPullRefreshLayout = rootView.findViewById(R.id.pull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {
                Log.e("refresh", offset + "");
            }

            @Override
            public void onRefresh() {
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // pull to refresh is done
                        initList(rootView, orderState);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 1000);
            }
        });
    }


    /**
     * Appends the next page for one order state to the list the adapter already wraps. It uses the
     * shared page field that initList reset to 1 and then set to 2. With pagesize 5, the first
     * load asks for page 1 and leaves page at 2, so the first load-more asks for page 2.
     */
    private void refreshList(int orderState, List list, BaseQuickAdapter adapter) {
        // Cleared before the request, so an earlier failure counts only until this retry starts.
        loadMoreFailed = false;
        RequestParams params = new RequestParams("https://api.ordersapp.example/api-order/appOrder/selectOrders");

        PlaceOrder order = new PlaceOrder();
        order.setOrder_state(String.valueOf(orderState));
        order.setPage(page);
        order.setLimit(pagesize);
        Gson gson = new Gson();
        String orderJson = gson.toJson(order);
        AppPreferences ap = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + ap.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(orderJson);

        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // The load-more footer is released on every success, even one that returns no
                // rows.
                adapter.loadMoreComplete();
                if (!Strings.isNullOrEmpty(result)) {
                    Type type = new TypeToken<PageResult<PlaceOrder>>() {
                    }.getType();
                    PageResult<PlaceOrder> pr = gson.fromJson(result, type);
                    // page moves forward only when rows arrive. Example: page 2 returns 5 rows, so
                    // page becomes 3 and list0 grows from 5 to 10. An empty page leaves both page
                    // and the list size unchanged, and the next load-more check then sees its
                    // counter equal to the size and ends paging.
                    if (pr != null && pr.getData() != null && pr.getData().size() > 0) {
                        page++;
                        // Appends to the list field for the state rather than to the list
                        // parameter; every initViewN caller passes that same field and adapter.
                        switch (orderState) {
                            case 2:
                                if (pr.getData() != null && pr.getData().size() > 0) {
                                    list0.addAll(pr.getData());
                                    adapter0.notifyDataSetChanged();
                                }
                                break;
                            case 3:
                                if (pr.getData() != null && pr.getData().size() > 0) {
                                    list1.addAll(pr.getData());
                                    adapter1.notifyDataSetChanged();
                                }
                                break;
                            case 4:
                                if (pr.getData() != null && pr.getData().size() > 0) {
                                    list2.addAll(pr.getData());
                                    adapter2.notifyDataSetChanged();
                                }
                                break;
                            case 5:
                                if (pr.getData() != null && pr.getData().size() > 0) {
                                    list3.addAll(pr.getData());
                                    adapter3.notifyDataSetChanged();
                                }
                                break;
                            case 6:
                                if (pr.getData() != null && pr.getData().size() > 0) {
                                    list4.addAll(pr.getData());
                                    adapter4.notifyDataSetChanged();
                                }
                                break;
                        }

                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks the shared failure flag and switches the footer to its failed state, so
                // the next load-more requests the same page again because page was not advanced.
                loadMoreFailed = true;
                adapter.loadMoreFail();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(OwnersOrderFragment.this.context).clear();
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
     * Loading dialog for the cancel request, kept in a field so the request callbacks can dismiss
     * it.
     */
    QMUITipDialog tipDialog;

    /**
     * Style passed to create() for the cancel-reason dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Asks for a cancel reason in a text dialog. Cancel only closes it. Confirm with non-empty
     * text sends the request and closes the dialog; with empty text it shows a toast and leaves
     * the dialog open.
     */
    private void showReasonDialog(PlaceOrder order, int orderState) {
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
                        // A text of only spaces has length above 0 and is accepted.
                        if (text != null && text.length() > 0) {
                            ToastUtils.showShortToast(context, "取消原因: " + text);
                            submitCancleRequest(text.toString(), dialog, order, orderState);
                            dialog.dismiss();
                        } else {
                            ToastUtils.showShortToast(context, "请填入取消原因");
                        }
                    }
                })
                .create(mCurrentDialogStyle).show();
    }

    /**
     * Sends the order with its reason set to the cancelOrder endpoint while a loading dialog
     * shows. A resp_code of 0 removes the order from list0 or list1 according to orderState; any
     * other code shows resp_msg. Both dialogs are dismissed on every outcome.
     */
    private void submitCancleRequest(String reason, QMUIDialog dialog, PlaceOrder order, int orderState) {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Gson gson = new Gson();
        // Mutates the passed order before serializing it, so the reason is also stored on that
        // object.
        order.setCancel_reason(reason);
        RequestParams params = new RequestParams("https://api.ordersapp.example/api-order/appOrder/cancelOrder");
        AppPreferences ap = new AppPreferences(context);
        params.addHeader("Authorization", "bearer " + ap.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String ts) {
                // A null or empty response skips all handling here; onFinished below still
                // dismisses both dialogs.
                if (!Strings.isNullOrEmpty(ts)) {
                    Result result = gson.fromJson(ts, Result.class);
                    if (result != null) {
                        System.out.println("取消了==》" + result);
                        if (result.getResp_code() == 0) {
                            tipDialog.dismiss();
                            dialog.dismiss();
                            // Only states 2 and 3 update a list, because only initView0 and
                            // initView1 open the cancel dialog; every other state falls to the
                            // default branch.
                            switch (orderState) {
                                case 2:
                                    System.out.println("order0" + order);
                                    list0.remove(order);
                                    System.out.println("list0==>" + list0);
                                    adapter0.notifyDataSetChanged();
                                    break;
                                case 3:
                                    list1.remove(order);
                                    System.out.println("list1==>" + list1);
                                    adapter1.notifyDataSetChanged();
                                    break;
                                default:
                                    break;
                            }

                        } else {
                            // The server refused the cancel; the order stays in its list and the
                            // server message is shown.
                            tipDialog.dismiss();
                            dialog.dismiss();
                            ToastUtils.showShortToast(context, result.getResp_msg());
                        }
                    }
                }
            }

            // Shows a cancel-failed toast for every error. An error whose message is
            // "Unauthorized" also clears preferences, opens LoginActivity and exits the app, the
            // same as in initList.
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.show(context, "取消失败");
                tipDialog.dismiss();
                dialog.dismiss();
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(OwnersOrderFragment.this.context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
                dialog.dismiss();
            }

            // Dismisses the loading and reason dialogs again as the request ends.
            @Override
            public void onFinished() {
                tipDialog.dismiss();
                dialog.dismiss();
            }
        });
    }

    /**
     * Last order chosen by an item tap, or by the row buttons in initView3 and initView4.
     * refreshPos removes it from whichever list holds it.
     */
    PlaceOrder rmOrder;

    /**
     * Runs on the main thread because it changes adapter data. It removes rmOrder from the first
     * list containing it, checked from list0 to list4, so at most one list changes per event. If
     * rmOrder is null or in no list, nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(OwnersOrderRefreshEvent event) {
        System.out.println("执行了");
        System.out.println("list0" + list0);
        System.out.println("list1" + list1);
        System.out.println("list2" + list2);
        System.out.println("list3" + list3);
        System.out.println("list4" + list4);
        // contains and remove compare by PlaceOrder.equals, so the order kept in rmOrder must
        // match an element of the list for removal to happen.
        if (list0 != null && list0.contains(rmOrder)) {
            System.out.println("执行了0");
            list0.remove(rmOrder);
            adapter0.notifyDataSetChanged();
        } else if (list1 != null && list1.contains(rmOrder)) {
            System.out.println("执行了1");
            list1.remove(rmOrder);
            adapter1.notifyDataSetChanged();
        } else if (list2 != null && list2.contains(rmOrder)) {
            System.out.println("执行了2");
            list2.remove(rmOrder);
            adapter2.notifyDataSetChanged();
        } else if (list3 != null && list3.contains(rmOrder)) {
            System.out.println("执行了3");
            list3.remove(rmOrder);
            adapter3.notifyDataSetChanged();
        } else if (list4 != null && list4.contains(rmOrder)) {
            System.out.println("执行了4");
            list4.remove(rmOrder);
            adapter4.notifyDataSetChanged();
        }

    }
}
