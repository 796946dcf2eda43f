/*
 * Shows the signed-in user's points screen: it fills the name, score and avatar from the user JSON
 * cached in preferences, then loads a paged points log from the server with a bearer token.
 * initList resets the page to 1, builds a fresh adapter over an empty list and posts the
 * first-page request; on success it rebuilds the view over the returned rows. Scrolling to the end
 * triggers the adapter's load-more listener, which after one second calls refreshList to append
 * the next page. Pull-to-refresh reruns initList after one second. The fields page, list,
 * myScoreAdapter and loadMoreFailed are shared between these paths, and either request answering
 * "Unauthorized" clears all preferences, opens login and exits.
 */
package com.bririvik.ayd.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.MyScoreAdapter;
import com.bririvik.ayd.model.MyScore;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * @Desc: 我的积分
 */
public class MyScoreActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;//头部
    /**
     * Replaced each time initView runs, so callbacks and the load-more listener always act on the
     * most recently built adapter.
     */
    MyScoreAdapter myScoreAdapter;
    /**
     * Rows on screen: initList sets a new empty list, then swaps in the first page's data;
     * refreshList appends later pages to it.
     */
    List<MyScore> list;
    /**
     * Next page to request; it rises only after a non-empty page arrives. Example: the first load
     * of 20 rows sets it to 2, and a successful load-more then requests page 2 and sets it to 3.
     */
    private int page = 1;//当前第几页
    /**
     * Sent as "limit" in every request body.
     */
    int pagesize = 20;//每页显示多少条
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    /**
     * Set before initList runs; the dialog, preferences, toasts and intents all use it.
     */
    Context context;

    @BindView(R.id.user)
    TextView user;//用户名
    @BindView(R.id.userphone)
    TextView userphone;//用户手机号
    @BindView(R.id.userlinearlayout)
    QMUILinearLayout userlinearlayout;//用户信息布局
    @BindView(R.id.score)
    TextView score;//总积分
    @BindView(R.id.userscore)
    QMUILinearLayout userscore;//积分布局
    @BindView(R.id.header)
    ImageView header;//用户头像
    View rootView;//根视图

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_score);
        MyApplication.getInstance().addActivity(this);
        // The @BindView fields are bound into this separately inflated tree, so it must be the
        // tree passed to setContentView below for the bound views to be the ones on screen.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_my_score, null);
        ButterKnife.bind(this, rootView);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏
        initTopBar();
        Gson gson = new Gson();
        setContentView(rootView);
        context = this;
        //用户信息
        String userInfo = new AppPreferences(this).getString("user_info", "");
        // The cached JSON is parsed only when present; a missing score or avatar URL leaves that
        // view as the layout defines it.
        if (!Strings.isNullOrEmpty(userInfo)) {
            User user = gson.fromJson(userInfo, User.class);
            if (user != null) {
                // The username goes into the phone TextView; the "user" TextView is not set here.
                userphone.setText(user.getUsername());
                if (user.getScore() != null)
                    score.setText(String.valueOf(user.getScore()));
                if (user.getHeadImgUrl() != null)
                    x.image().bind(header, user.getHeadImgUrl());
            }
        }
        //初始化list
        initList(rootView);
    }
    //初始化头部
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition must follow finish() to replace the exit animation
                // with a slide-out to the right.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // Top padding of 80 px is applied to the view returned by setTitle and again to the bar
        // itself.
        mTopBar.setTitle("我的积分").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }
    //初始化list
    private void initList(View rootView) {
        //提示框
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        // Shown on first load and every pull-to-refresh; each callback below dismisses it.
        tipDialog.show();
        Log.e("122121212", "执行了");
        // Restarting at page 1 makes pull-to-refresh reload from the start instead of continuing
        // from the last load-more.
        page = 1;
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        list = new ArrayList<MyScore>();
        // Builds an adapter over the empty list before the request, so the empty and error
        // branches below have a non-null myScoreAdapter to notify.
        initView(list, rootView);
        //网络请求
        RequestParams rp = new RequestParams("https://api.score-service.example/api-user/appUsers/getScoreLog");
        MyScore myScore = new MyScore();
        // The token stored under "access_token"; when absent the header is just "bearer ".
        rp.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        rp.setAsJsonContent(true);
        myScore.setPage(page);
        myScore.setLimit(pagesize);
        // The body is a MyScore object carrying only page and limit, serialized to JSON.
        rp.setBodyContent(GsonUtils.obj2Str(myScore));
        NetUtil.postData(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("givemefive", result);
                // An empty response body leaves the empty list and hides nothing.
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Log.e("the result", result);
                    // The anonymous TypeToken subclass keeps the generic type, so Gson builds the
                    // data elements as MyScore rather than maps.
                    PageResult<MyScore> pageResult = gson.fromJson(result, new TypeToken<PageResult<MyScore>>() {
                    }.getType());
                    Log.e("results", String.valueOf(pageResult));
                    if (pageResult != null) {
                        if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                            // Replaces the list and builds a new adapter over it, which also
                            // resets the load-more listener's counters.
                            list = pageResult.getData();
                            page++;
                            initView(list, rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                        } else {
                            // No rows: the list is emptied and the pull-to-refresh area hidden.
                            list.clear();
                            myScoreAdapter.notifyDataSetChanged();
                            mPullRefreshLayout.setVisibility(View.GONE);
                        }
                    } else {
                        Log.e("here4", list.toString());
                        list.clear();
                        myScoreAdapter.notifyDataSetChanged();
                        mPullRefreshLayout.setVisibility(View.GONE);
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                //认证
                tipDialog.dismiss();
                Log.e("initeroor", ex.toString());
                // Only this exact message triggers logout; any other error only closes the dialog.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    // Clears every stored preference, including the token and cached user info,
                    // before sending the user to login.
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }
            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }
    private void initView(List<MyScore> list, View rootView) {
        // Runs twice per load, once with the empty list and once with the first page.
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.mlistview);
        myScoreAdapter = new MyScoreAdapter(R.layout.item_myscore, list);
        myScoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // Rows the adapter held when load-more last fetched; 0 for each newly built adapter.
            int mCurrentCounter = 0;
            boolean isErr=false;
            @Override
            public void onLoadMoreRequested() {
                // Waits one second before deciding whether to end, retry or fetch.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Compares against the activity's current list, which is the list the
                        // adapter was built over. After a failed load the same page is asked
                        // again.
                        if (mCurrentCounter >= MyScoreActivity.this.list.size() && !loadMoreFailed) {
                            //数据全部加载完毕
                            myScoreAdapter.loadMoreEnd();
                        } else {
                            // Cleared before retrying; refreshList sets it again if this request
                            // also fails. Example: 20 rows shown, counter 0, so 0 >= 20 is false
                            // and page 2 is fetched; if 20 more arrive the counter of 20 is below
                            // 40 and fetching continues; an empty page leaves 40 >= 40 and loading
                            // ends.
                            loadMoreFailed = false;
                            //成功获取更多数据
                            if(!isErr){
                                //获取刷新数据
                                refreshList();
                                // Read right after the request starts, before the response appends
                                // rows, so it holds the size from before this fetch.
                                mCurrentCounter = myScoreAdapter.getData().size();
                                // Marks load-more done at once; new rows appear later when
                                // refreshList's callback notifies the adapter.
                                myScoreAdapter.loadMoreComplete();
                            }else{
                                //获取更多失败
                                isErr=true;
                                myScoreAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 1000);
            }
        }, mListView);

        // Items are laid out full width and as tall as their content.
        mListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        mListView.setAdapter(myScoreAdapter);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {
            }
            @Override
            public void onMoveRefreshView(int offset) {
            }
            @Override
            public void onRefresh() {
                // After one second the list restarts from page 1; finishRefresh runs as soon as
                // the request is sent, not when it returns.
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
    //获取刷新数据
    private void refreshList() {
        // Same endpoint, headers and body as the first load, but with the current page and no
        // loading dialog.
        RequestParams rp = new RequestParams("https://api.score-service.example/api-user/appUsers/getScoreLog");
        MyScore myScore = new MyScore();
        rp.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        rp.setAsJsonContent(true);
        myScore.setPage(page);
        myScore.setLimit(pagesize);
        rp.setBodyContent(GsonUtils.obj2Str(myScore));
        NetUtil.postData(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult<MyScore> pageResult = gson.fromJson(result, new TypeToken<PageResult<MyScore>>() {
                    }.getType());
                    // A null, missing or empty page leaves list and page as they are.
                    if (pageResult != null&&pageResult.getData()!=null&&pageResult.getData().size()>0) {
                        list.addAll(pageResult.getData());
                        myScoreAdapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("eroor", ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // Any other failure makes the next load-more request the same page again,
                    // because page was not advanced.
                    loadMoreFailed = true;
                    myScoreAdapter.loadMoreFail();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
}
