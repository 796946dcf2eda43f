/*
 * Shows the signed-in user's invited friends in a paged list, together with invite totals.
 * onCreate binds the views, then initList fetches the first page and hands it to initView.
 * initView builds the adapter, a load-more handler that calls refreshList for further pages, and a
 * pull-to-refresh that starts over with initList. initInviteData separately fills the count,
 * percent and star labels. page and list are shared by these requests. An "Unauthorized" error
 * from any request clears the stored preferences, opens the login screen and exits the app.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.LayoutParams;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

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
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.FriendAdapter;
import com.bririvik.ayd.model.MyInviteInfo;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class FriendActivity extends BaseActivity {



    QMUITopBar mTopBar;

    RecyclerView mlistview;

    QMUIPullRefreshLayout mpullToRefresh;

    QMUIEmptyView emptyView;
    TextView invitenumber;
    TextView returnmoney;
    TextView invitstar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        MyApplication.getInstance().addActivity(this);
        // ButterKnife binds against this separate inflation, not the layout set just above;
        // setContentView(rootView) later swaps it in, so the bound fields are the views on screen.
        // Binding must come before initTopBar and initInviteData, which use those fields.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_friend, null);
        ButterKnife.bind(this, rootView);


        QMUIStatusBarHelper.translucent(this); // 状态栏透明化

        initTopBar();
        setContentView(rootView);
        initList(rootView);


        initInviteData();
    }



    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });

        // Both calls add 80 pixels of top padding, first on what setTitle returns and then on the
        // bar itself, so the title stays clear of the translucent status bar.
        mTopBar.setTitle("我的好友").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }


    /**
     * 初始化数据
     */
    private void initList(View rootView) {
        // Starts over from page 1 with a fresh list each time, so a pull-to-refresh or a tap on
        // the empty view reloads from the beginning. The local emptyView is looked up from
        // rootView and hides the bound field of the same name.
        page = 1;
        QMUIEmptyView emptyView = (QMUIEmptyView) rootView.findViewById(R.id.emptyView);
        final QMUIPullRefreshLayout mPullRefreshLayout = (QMUIPullRefreshLayout) rootView.findViewById(R.id.mpull_to_refresh);
        list = new ArrayList();


        RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/getMyChild");
        // The request carries the stored access_token as a bearer header, and its JSON body is a
        // User with page and limit set, e.g. page 1, limit 50.
        params.addHeader("Authorization", "bearer "+new AppPreferences(this).getString("access_token",""));
        params.setAsJsonContent(true);
        User user = new User();
        user.setPage(page);
        user.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(user));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty response body changes nothing on screen: no list and no empty
                // view.
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Log.e("the result",result);
                    PageResult<User> results = gson.fromJson(result, new TypeToken<PageResult<User>>(){}.getType());
                    Log.e("results",String.valueOf(results));
                    if (results != null) {
                        // list now refers to the response's own data list, which initView passes
                        // to the new adapter, so the appends in refreshList go into that same
                        // object. After a non-empty first page, page becomes 2.
                        list = results.getData();
                        if (results.getData() != null && results.getData().size() > 0) {
                            page++;
                            initView(list, rootView);
                            mPullRefreshLayout.setVisibility(View.VISIBLE);
                            emptyView.hide();
                        } else {
                            if (list != null) {
                                list.clear();
                            }
                            if (friendAdapter != null) {
                                friendAdapter.notifyDataSetChanged();
                            }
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
                        // A body that parses to null is handled the same way as an empty page.
                        Log.e("here4", list.toString());
                        list.clear();
                        if (friendAdapter != null) {
                            friendAdapter.notifyDataSetChanged();
                        }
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
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("initList==>",ex.toString());
                // Only an error whose message is exactly "Unauthorized" is acted on; any other
                // failure of the first page is just logged and the earlier content stays.
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(FriendActivity.this,"用户权限已失效，请重新登录");
                    new AppPreferences(FriendActivity.this).clear();
                    startActivity(new Intent(FriendActivity.this,LoginActivity.class));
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

    FriendAdapter friendAdapter;

    /**
     * 初始化ListView
     */
    private void initView(List<User> list, View rootView) {
        // Runs again after every successful first-page load, so each refresh builds a new
        // FriendAdapter and new listeners over the latest list.
        RecyclerView mListView = (RecyclerView) rootView.findViewById(R.id.mlistview);
        friendAdapter = new FriendAdapter(R.layout.item_myfriend, list);
        friendAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            // mCurrentCounter starts at 0, so with a non-empty first page the first load-more goes
            // to the request branch.
            int mCurrentCounter;

            boolean isErr = false;

            @Override
            public void onLoadMoreRequested() {
                // Waits 2000 ms before deciding, so the load-more footer stays visible for at
                // least that long.
                mListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The counter holds the adapter's row count read right after the previous
                        // request was sent. If the list has not grown past it, that request added
                        // nothing and loading ends; if it failed, the same page is asked again.
                        if (mCurrentCounter >= FriendActivity.this.list.size() && !loadMoreFailed) {
                            friendAdapter.loadMoreEnd();
                        } else {
                            // Worked example with 50 rows from page 1: the first load-more sends
                            // page 2 and stores 50 as the counter. If page 2 adds 30 rows, the
                            // next load-more sees 80 > 50 and asks for page 3; if it adds none,
                            // the check above ends loading. The failure flag is cleared so that a
                            // retry is judged by the counter again.
                            loadMoreFailed = false;
                            if (!isErr) {
                                refreshList();

                                // refreshList is asynchronous, so this reads the size before the
                                // new page has arrived.
                                mCurrentCounter = friendAdapter.getData().size();
                                friendAdapter.loadMoreComplete();
                            } else {
                                isErr = true;
                                friendAdapter.loadMoreFail();
                            }
                        }
                    }
                }, 2000);
            }
        }, mListView);

        // Overrides the default item layout params so each row fills the list's width and wraps
        // its height.
        mListView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public LayoutParams generateDefaultLayoutParams() {
                return new LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
            }
        });

        mListView.setAdapter(friendAdapter);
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
                // After a 2000 ms delay the list is reloaded from page 1; finishRefresh runs right
                // after the request is sent, not when its response comes back.
                mPullRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList(rootView);
                        mPullRefreshLayout.finishRefresh();
                    }
                }, 2000);
            }
        });

    }

    /**
     * Next page number to request. It starts at 1, is reset by initList, and rises only after a
     * page returns rows, so a failed or empty page is asked for again.
     */
    private int page = 1;

    /**
     * Rows per request, sent as the limit.
     */
    int pagesize = 50;

    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;

    /**
     * Fetches page number page with the same request as initList and appends the returned rows to
     * list.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.app.example/api-user/appUsers/getMyChild");
        params.addHeader("Authorization", "bearer "+new AppPreferences(this).getString("access_token",""));
        params.setAsJsonContent(true);
        User user = new User();
        user.setPage(page);
        user.setLimit(pagesize);
        params.setBodyContent(GsonUtils.obj2Str(user));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(result)) {

                    PageResult<User> results = gson.fromJson(result, new TypeToken<PageResult<User>>(){}.getType());
                    // An empty page changes nothing, so page stays the same and the load-more
                    // counter check then ends loading.
                    if (results != null && results.getData() != null && results.getData().size() > 0) {

                        list.addAll(results.getData());
                        friendAdapter.notifyDataSetChanged();
                        page++;
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("ex==>",ex.toString());
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(FriendActivity.this,"用户权限已失效，请重新登录");
                    new AppPreferences(FriendActivity.this).clear();
                    startActivity(new Intent(FriendActivity.this,LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    // The flag stops the next load-more check from treating the unchanged row
                    // count as the end of the list.
                    loadMoreFailed = true;
                    friendAdapter.loadMoreFail();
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
     * Rows currently shown; replaced by initList and extended by refreshList.
     */
    private List<User> list;


    BaseRecyclerAdapter<User> adapter;

    private QMUITipDialog tipDialog;
    View rootView;

    MyInviteInfo myInviteInfo;

    private void initInviteData() {

        // Fetches the invite summary with only the bearer header and no body.
        RequestParams params1 = new RequestParams("https://api.app.example/api-user/appUsers/getMyInviteInfo");
        params1.addHeader("Authorization", "bearer "+new AppPreferences(this).getString("access_token",""));
        params1.setAsJsonContent(true);
        NetUtil.postData(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result==>",String.valueOf(result));
                if (!Strings.isNullOrEmpty(result)) {
                    Result datas = GsonUtils.json2Obj(result,Result.class);
                    // resp_code 0 means success; any other code shows the server's resp_msg as a
                    // toast.
                    if (datas.getResp_code() == 0) {
                        // datas is serialized back to JSON and parsed again so that it can be read
                        // as a MyInviteInfo.
                        String json = GsonUtils.obj2Str(datas.getDatas());
                        Log.e("obj2Str",json.toString());
                        myInviteInfo = GsonUtils.json2Obj(json, MyInviteInfo.class);
                        if(myInviteInfo!=null){
                            Log.e("myInviteInfo",myInviteInfo.toString());
                            // The count is always written; percent and star replace the layout's
                            // text only when they are non-empty.
                            invitenumber.setText(String.valueOf(myInviteInfo.getCount()));
                            if(!Strings.isNullOrEmpty(myInviteInfo.getPercent())) {
                                returnmoney.setText(myInviteInfo.getPercent());
                            }
                            if(!Strings.isNullOrEmpty(myInviteInfo.getStar())) {
                                invitstar.setText(myInviteInfo.getStar());
                            }
                        }
                    } else {
                        ToastUtils.showShortToast(FriendActivity.this, datas.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // As with the list, only an "Unauthorized" message is handled; other errors are
                // just logged.
                Log.e("InviteData==>",ex.toString());
                if(ex!=null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(FriendActivity.this,"用户权限已失效，请重新登录");
                    new AppPreferences(FriendActivity.this).clear();
                    startActivity(new Intent(FriendActivity.this,LoginActivity.class));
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
