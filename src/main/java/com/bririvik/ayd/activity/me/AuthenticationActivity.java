/*
 * Builds a two-tab screen: a QMUITabSegment is linked to a ViewPager whose adapter asks
 * getPageView for each page. Pages are inflated from one list layout when first needed and filled
 * with MyExchange rows built in code: one row for the first tab, two for the second. They are
 * cached in mPageMap, so a page the pager drops is reused rather than rebuilt. ContentPage maps
 * pager positions to pages. onCreate binds views, sets up the top bar and the tabs, then shows the
 * bound layout.
 */
package com.bririvik.ayd.activity.me;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.RecyclerViewHolder;
import com.bririvik.ayd.model.MyExchange;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePalApplication;

public class AuthenticationActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.tabSegment)
    QMUITabSegment mTabSegment;
    @BindView(R.id.contentViewPager)
    ViewPager mContentViewPager;

    /**
     * Holds one inflated view per page. getPageView fills it and nothing removes entries, so each
     * page is built at most once per activity instance.
     */
    private Map<AuthenticationActivity.ContentPage, View> mPageMap = new HashMap<>();
    /**
     * The page shown first. initTabAndPager moves the pager to its position, which is 0 for Item1.
     */
    private AuthenticationActivity.ContentPage mDestPage = AuthenticationActivity.ContentPage.Item1;

    /**
     * view pager 对应的数据源
     */
    private PagerAdapter mPagerAdapter = new PagerAdapter() {

        @Override
        public int getCount() {
            // Always 2, matching the two ContentPage constants and the two tabs added in
            // initTabAndPager.
            return AuthenticationActivity.ContentPage.SIZE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page View itself as the key object, so comparing
            // identity is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            AuthenticationActivity.ContentPage contentPage = AuthenticationActivity.ContentPage.getPage(position);
            // This may return a cached view. Reusing it works because destroyItem removed it from
            // the container, so it has no parent when added again.
            View page = getPageView(contentPage);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Only detaches the view. It stays in mPageMap and is handed back by getPageView
            // later.
            container.removeView((View) object);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        MyApplication.getInstance().addActivity(this);

        LayoutInflater mInflater = LayoutInflater.from(this);
        View v = mInflater.inflate(R.layout.activity_authentication, null);

        // Binding to v makes every @BindView field refer to views inside v. That is why v, not the
        // layout set above, is passed to setContentView at the end of onCreate.
        ButterKnife.bind(this, v);

        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        initTabAndPager();

        setContentView(v);

    }




    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AuthenticationActivity.this.finish();
                AuthenticationActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);

            }
        });
        mTopBar.setTitle("认证中心").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void initTabAndPager() {
        mContentViewPager.setAdapter(mPagerAdapter);
        // Jumps without animation before the tabs are linked, so the pager already sits on
        // mDestPage when the segment attaches.
        mContentViewPager.setCurrentItem(mDestPage.getPosition(), false);
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.auth_ownerinfo)));
        mTabSegment.addTab(new QMUITabSegment.Tab(getString(R.string.auth_payinfo)));
        // Linking happens after both tabs exist, so tab indexes 0 and 1 line up with pager
        // positions 0 and 1 and with Item1 and Item2.
        mTabSegment.setupWithViewPager(mContentViewPager, false);
        mTabSegment.setMode(QMUITabSegment.MODE_FIXED);
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                // Selecting or reselecting a tab hides its sign-count badge. Unselect and double
                // tap do nothing.
                mTabSegment.hideSignCountView(index);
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

    private View getPageView(AuthenticationActivity.ContentPage contentPage) {
        // Checks the cache first. A hit returns the same view object as before, with its adapter
        // and pull listener already attached.
        View view = mPageMap.get(contentPage);
        if (view == null) {
            view = LayoutInflater.from(this).inflate(R.layout.list_my_exchange, null);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.listview);
            // The overridden default params make each row fill the list's width and wrap its
            // content height.
            recyclerView.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
            });
            final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) view.findViewById(R.id.pull_to_refresh);
            // Only Item1 and Item2 get an adapter. getPage yields no other constant, so every page
            // the pager asks for gets one.
            if(contentPage == AuthenticationActivity.ContentPage.Item1) {
                List<MyExchange> data = new ArrayList<>();
                // The loop runs once (i = 0), so the single row's date string and goods name both
                // end with 0.
                for (int i = 0; i < 1; i++) {
                    MyExchange myExchange = new MyExchange();
                    myExchange.setTransactiondate("2019年1月" + i + "日");
                    myExchange.setTransactionstatus("交易成功");
                    myExchange.setGoodsname("商品" + i);
                    data.add(myExchange);
                }
                System.out.println("data" + data.size());
                // Each row binds the date, status and goods name into item_my_exchange. Item
                // clicks are received but do nothing.
                BaseRecyclerAdapter<MyExchange> mAdapter = new BaseRecyclerAdapter<MyExchange>(LitePalApplication.getContext(), data) {
                    @Override
                    public void bindData(RecyclerViewHolder holder, int position, MyExchange item) {
                        holder.getTextView(R.id.transactiondate).setText(item.getTransactiondate());
                        holder.getTextView(R.id.transactionstatus).setText(item.getTransactionstatus());
                        holder.getTextView(R.id.goodsname).setText(item.getGoodsname());
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.item_my_exchange;
                    }
                };
                mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int pos) {

                    }
                });
                recyclerView.setAdapter(mAdapter);
            }else if(contentPage == AuthenticationActivity.ContentPage.Item2){
                List<MyExchange> data = new ArrayList<>();
                // Builds two rows (i = 0 and 1) in the same way as the first tab, but with a
                // longer goods-name prefix, e.g. the prefix followed by 0, then the prefix
                // followed by 1.
                for (int i = 0; i < 2; i++) {
                    MyExchange myExchange = new MyExchange();
                    myExchange.setTransactiondate("2019年1月" + i + "日");
                    myExchange.setTransactionstatus("交易成功");
                    myExchange.setGoodsname("商品商品" + i);
                    data.add(myExchange);
                }
                BaseRecyclerAdapter<MyExchange> mAdapter = new BaseRecyclerAdapter<MyExchange>(LitePalApplication.getContext(), data) {
                    @Override
                    public void bindData(RecyclerViewHolder holder, int position, MyExchange item) {
                        holder.getTextView(R.id.transactiondate).setText(item.getTransactiondate());
                        holder.getTextView(R.id.transactionstatus).setText(item.getTransactionstatus());
                        holder.getTextView(R.id.goodsname).setText(item.getGoodsname());
                    }

                    @Override
                    public int getItemLayoutId(int viewType) {
                        return R.layout.item_my_exchange;
                    }
                };
                mAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View itemView, int pos) {

                    }
                });
                recyclerView.setAdapter(mAdapter);
            }
            // A pull-to-refresh reloads nothing: it only ends the refresh indicator 2000 ms later,
            // and the rows stay as built above.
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
                            mPullRefreshLayout.finishRefresh();
                        }
                    }, 2000);
                }
            });
            // Cached only after setup finishes, so any view taken from the cache already has its
            // adapter and refresh listener.
            mPageMap.put(contentPage, view);
        }
        return view;
    }


    /**
     * Maps pager positions to pages. SIZE must equal the number of constants, because the
     * adapter's getCount returns it.
     */
    public enum ContentPage {
        Item1(0),
        Item2(1);
        public static final int SIZE = 2;

        private final int position;

        ContentPage(int position) {
            this.position = position;
        }

        /**
         * Unknown positions fall back to Item1. For example, getPage(1) gives Item2, while
         * getPage(5) and getPage(-1) both give Item1.
         */
        public static AuthenticationActivity.ContentPage getPage(int position) {
            switch (position) {
                case 0:
                    return Item1;
                case 1:
                    return Item2;
                default:
                    return Item1;
            }
        }

        public int getPosition() {
            return position;
        }
    }
}
