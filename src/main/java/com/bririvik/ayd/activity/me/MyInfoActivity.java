/*
 * Shows the signed-in user's messages as a paged list. initList reads the stored user and token
 * from AppPreferences, posts a page/limit/belongto request, and then either rebuilds the
 * RecyclerView adapter through initView or shows the empty view. Pull-to-refresh calls reFreshList
 * after a two-second delay; it posts the same request with the current page and appends the rows
 * to list. Tapping a row stores it in chatMsgModel and opens the detail screen. A later
 * RefreshMyinfoList event sets that row's sign_flag to 1 and redraws, and an "Unauthorized" error
 * clears preferences, opens login and exits.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshMyinfoList;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.RecyclerViewHolder;
import com.bririvik.ayd.model.ChatMsgModel;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MyInfoActivity extends BaseActivity {


    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.myinfolist)
    RecyclerView myinfolist;
    /**
     * Replaced by every initView call, so notifyDataSetChanged in the callbacks and in refreshList
     * always reaches the adapter built most recently.
     */
    BaseRecyclerAdapter<ChatMsgModel> adapter;
    /**
     * Handed to each new adapter by reference, so reFreshList's addAll shows up in whichever
     * adapter currently wraps this same list.
     */
    List<ChatMsgModel> list;

    @BindView(R.id.myinfo_pullfresh)
    QMUIPullRefreshLayout myinfoPullfresh;

    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;

    /**
     * One-based page number that initList and reFreshList share. For example, initList sends page
     * 1, gets 5 rows and moves to 2, so the next pull-to-refresh asks for page 2 and leaves page
     * at 3.
     */
    int page=1;
    /**
     * Rows requested per page; it goes into every request body.
     */
    int limit=5;

   /**
    * Taken from the stored user_info JSON. If none is stored, the previous value stays, and while
    * it is still null or empty no request is sent.
    */
   String userId;

   /**
    * Row last tapped in the list. It stays null until a tap sets it, and refreshList writes its
    * flag.
    */
   ChatMsgModel chatMsgModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set before ButterKnife.bind so the @BindView ids can be
        // found.
        setContentView(R.layout.activity_my_info);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
        initTopBar();
        // The list must exist before initList, which passes it straight to initView.
        list = new ArrayList<>();
        initList();
        // The isRegistered guard keeps the same subscriber from being registered twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching an activity that
        // is being torn down.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
    /**
     * Runs on the main thread because it touches the adapter. It flags the row stored by the last
     * item click and redraws every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(RefreshMyinfoList refreshMyinfoList){
        chatMsgModel.setSign_flag(1);
        adapter.notifyDataSetChanged();
    }
    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);

            }
        });
        topbar.setTitle("消息盒子")
                .setPadding(0, 80, 0, 0);
        // The 80-pixel top padding keeps the bar's content below the translucent status bar set in
        // onCreate.
        topbar.setPadding(0, 80, 0, 0);
    }
    private void initList() {
        // Clears the current rows so the list is empty while the reload runs.
        if(list != null && list.size()>0){
            list.clear();
        }
        // Attaches an adapter over the empty list at once, so the RecyclerView has one before the
        // response arrives.
        initView(list);
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        String userJson = appPreferences.getString("user_info", "");
        if(!Strings.isNullOrEmpty(userJson))
        {
            User user = gson.fromJson(userJson, User.class);
           userId = user.getUserid();
        }
        // With no user id the method ends here: no request, and the list stays empty.
        if (!Strings.isNullOrEmpty(userId)) {
            RequestParams params = new RequestParams("https://api.app.example/api-user/chatMsg/getChatList");//地址
            // Sends the stored access_token as a bearer token; an empty token still sends the
            // header.
            params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
            params.setAsJsonContent(true);
            ChatMsgModel   model = new ChatMsgModel();
            // The request body is this ChatMsgModel serialized by Gson, with only page, limit and
            // belongto set here.
            model.setPage(page); model.setLimit(limit); model.setBelongto(userId);
            String finalParames = gson.toJson(model);
            params.setBodyContent(finalParames);
            Log.e("msgbox",finalParames);
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // An empty or null response body is ignored, leaving the screen as it is.
                    if (!Strings.isNullOrEmpty(result)) {
                        Log.e("result==>", result.toString());
                        // The TypeToken keeps the generic type, so Gson builds ChatMsgModel items
                        // instead of untyped maps inside PageResult.
                        Type type = new TypeToken<PageResult<ChatMsgModel>>() {
                        }.getType();
                        PageResult<ChatMsgModel> listResult = gson.fromJson(result, type);
                        if (listResult != null) {
                            Log.e("进入了","1");
                            // Replaces the field with the response list, which is why initView
                            // below rebuilds the adapter around the new list.
                            list = listResult.getData();
                            if (listResult.getData() != null && listResult.getData().size() > 0) {

                                // The page advances only when rows came back, so an empty answer
                                // asks for the same page again on retry.
                                page=page+1;
                                initView(list);
                                myinfoPullfresh.setVisibility(View.VISIBLE);
                                emptyView.hide();
                            }else {
                                Log.e("进入了","2");
                                if (list != null) {
                                    list.clear();
                                }
                                adapter.notifyDataSetChanged();
                               myinfoPullfresh.setVisibility(View.GONE);
                                emptyView.show("", "");
                                emptyView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        initList();
                                    }
                                });
                            }

                        }else {
                            Log.e("进入了","3");
                        list.clear();
                        adapter.notifyDataSetChanged();
                        myinfoPullfresh.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                               initList();
                            }
                        });
                        }
                    }
                }
                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (ex != null) {
                        // Only an "Unauthorized" message logs the user out; any other error shows
                        // the empty view, which retries the load when tapped.
                        if ("Unauthorized".equals(ex.getMessage())) {
                            ToastUtils.showShortToast(MyInfoActivity.this, "用户权限已失效,请重新登录");
                            // Clearing all preferences removes both user_info and access_token, so
                            // the next load finds no user.
                            appPreferences.clear();
                            Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
                            startActivity(intent);
                            MyApplication.getInstance().exit();
                        } else {
                            // Any error other than "Unauthorized" hides the list and offers the
                            // empty view as a retry button.
                            ToastUtils.showShortToast(MyInfoActivity.this, "加载失败");
                            myinfoPullfresh.setVisibility(View.GONE);
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    initList();
                                }
                            });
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
    }

    /**
     * Called on every load. Each call sets a new layout manager, a new adapter over the given list
     * and a new pull listener.
     */
    private void initView(final List<ChatMsgModel> list) {
        Log.e("list==<",list.toString());
        myinfolist.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                // Rows default to full width and the height of their content.
                return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        adapter = new BaseRecyclerAdapter<ChatMsgModel>(this, list) {
            @Override
            public int getItemLayoutId(int viewType) {
                 return R.layout.item_myinfo;
            }

            @Override
            public void bindData(RecyclerViewHolder holder, int position, ChatMsgModel item) {
                              // A sign_flag of 0 shows the point icon; any other value shows
                              // point2.
                              if(item.getSign_flag()==0){
                                   holder.getImageView(R.id.imgState).setImageResource(R.mipmap.point);
                               }else {
                                   holder.getImageView(R.id.imgState).setImageResource(R.mipmap.point2);
                               }
                holder.getTextView(R.id.info_title).setText(item.getMsg_title());
                // Shows create_time from just after its first '-'. If that hyphen is at index 4,
                // substring(5) drops the first five characters; with no '-', indexOf gives -1 and
                // the whole string is shown.
                holder.getTextView(R.id.times).setText(item.getCreate_time().substring(item.getCreate_time().indexOf("-")+1));
                holder.getTextView(R.id.info_content).setText(item.getMsg());
            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int postion) {
                // Stores the tapped row so that refreshList can change its flag when a
                // RefreshMyinfoList event arrives.
                chatMsgModel=list.get(postion);
                // The row travels as the "msg" extra. The cast needs ChatMsgModel to implement
                // Serializable, or it throws ClassCastException.
                startActivity(new Intent().setClass(MyInfoActivity.this,MyinfoDetailActivity.class).putExtra("msg", (Serializable) list.get(postion)));
            }
        });
        myinfolist.setAdapter(adapter);
        myinfoPullfresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Waits 2000 ms before loading. finishRefresh runs right after the request is
                // sent, so the spinner closes before the response arrives.
                myinfoPullfresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                       reFreshList();
                       myinfoPullfresh.finishRefresh();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Sends the same request as initList but appends the rows to list instead of replacing it, and
     * has no empty-view handling.
     */
    private void reFreshList() {
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        String userJson = appPreferences.getString("user_info", "");
        if(!Strings.isNullOrEmpty(userJson))
        {
            User user = gson.fromJson(userJson, User.class);
            userId = user.getUserid();
        }
        if (!Strings.isNullOrEmpty(userId)) {
            RequestParams params = new RequestParams("https://api.app.example/api-user/chatMsg/getChatList");//地址
            params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
            params.setAsJsonContent(true);
            ChatMsgModel   model = new ChatMsgModel();
            model.setPage(page); model.setLimit(limit); model.setBelongto(userId);
            String finalParames = gson.toJson(model);
            params.setBodyContent(finalParames);
            Log.e("msgboxes",finalParames);
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!Strings.isNullOrEmpty(result)) {
                        Type type = new TypeToken<PageResult<ChatMsgModel>>() {
                        }.getType();
                        PageResult<ChatMsgModel> listResult = gson.fromJson(result, type);
                        // Rows are appended only when data is present, but notify and page++ run
                        // for any non-empty body, so an empty page still moves page forward.
                        if (listResult != null && listResult.getData() != null) {
                                                list.addAll(listResult.getData());
                        }
                                                adapter.notifyDataSetChanged();
                                                page++;
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // Only "Unauthorized" is handled; any other error during a refresh is silent.
                    if (ex != null) {
                        if ("Unauthorized".equals(ex.getMessage())) {
                            ToastUtils.showShortToast(MyInfoActivity.this, "用户权限已失效，请重新登录");
                            new AppPreferences(MyInfoActivity.this).clear();
                            Intent intent = new Intent(MyInfoActivity.this, LoginActivity.class);
                            startActivity(intent);
                            MyApplication.getInstance().exit();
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
    }
}
