/*
 * Shows the details of one chat message passed in the launching intent, then updates that
 * message's state on the server once the details load. onCreate binds views, reads the
 * ChatMsgModel extra and calls initList, which posts that model as JSON to the message-detail
 * endpoint. A non-empty reply fills the RecyclerView through initListView, which then calls
 * updateInfoState to post the same model to the state-update endpoint and broadcast
 * RefreshMyinfoList on EventBus. When the message carries a work id the footer is shown, and a
 * click on detailBtn, wired in the view binding, opens a work detail screen chosen by the stored
 * user's role. Both requests send the stored access token and answer an "Unauthorized" error by
 * clearing preferences and returning to login.
 */
package com.bririvik.ayd.activity.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.Event.RefreshMyinfoList;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.work.WorkDetailForDriverMyworkActivity;
import com.bririvik.ayd.activity.work.WorkDetailForOwnerActivity;
import com.bririvik.ayd.adaptor.MyinfoAdapter;
import com.bririvik.ayd.model.ChatMsgModel;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * 消息盒子
 */
public class MyinfoDetailActivity extends BaseActivity {
    QMUITopBar topbar;
    RecyclerView myinfolist;
    List<ChatMsgModel> list;
    MyinfoAdapter adapter;
    QMUIButton detailBtn;
    LinearLayout footer;
    /**
     * Work id of the shown message; a non-empty value is what makes onCreate show the footer.
     */
    String workId;
    /**
     * The message from the intent, serialized unchanged as the body of both the detail request and
     * the state-update request.
     */
    ChatMsgModel chatMsgModel;
    /**
     * Kept so onViewClicked can build AppPreferences without referring to the activity by name.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myinfo_detail);
        MyApplication.getInstance().addActivity(this);
        // Binding must run before initTopBar, which uses topbar, a field assigned by
        // MyinfoDetailActivity_ViewBinding.
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        context = this;
        // The intent must carry a ChatMsgModel under "msg"; getWorkId is called on it with no null
        // check.
        chatMsgModel = (ChatMsgModel) getIntent().getSerializableExtra("msg");
        workId = chatMsgModel.getWorkId();
        // chatMsgModel must already be set here, because initList serializes it as the request
        // body.
        initList();
        // A null or empty work id leaves the footer untouched.
        if (!Strings.isNullOrEmpty(workId)) {
            showFooter();
        }
    }

    /**
     * 如果有workid，显示底部
     */
    private void showFooter() {
        footer.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化消息
     */
    private void initList() {
        Gson gson = new Gson();


        RequestParams requestParams = new RequestParams("https://api.service.example/api-user/chatMsg/getMsgDetail");
        requestParams.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(gson.toJson(chatMsgModel));

        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("result-->", result.toString());
                // An empty body is ignored: no list is built and updateInfoState never runs, so
                // the state update follows only a successful load.
                if (!Strings.isNullOrEmpty(result)) {
                    Result result1 = gson.fromJson(result, Result.class);
                    // The datas part of the reply is written back to JSON and read again with
                    // GsonUtils as a list of ChatMsgModel.
                    String s = gson.toJson(result1.getDatas());
                    list = GsonUtils.json2ListObj(s, ChatMsgModel.class);
                    initListView(list);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("result-->", String.valueOf(ex));
                // Only an exception whose message is exactly "Unauthorized" logs the user out; any
                // other error shows a load-failure toast and leaves the list unset.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(MyinfoDetailActivity.this, "用户权限已失效，请重新登录");
                    // 清除access_token
                    AppPreferences appPreferences = new AppPreferences(MyinfoDetailActivity.this);
                    // clear() wipes the whole preference store, so user_info, which onViewClicked
                    // reads, is removed along with the token.
                    appPreferences.clear();
                    // 跳转到登录页面
                    startActivity(new Intent(MyinfoDetailActivity.this, LoginActivity.class));
                    // 销毁所有的前置页面
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(MyinfoDetailActivity.this, "消息加载失败");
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


    /**
     * 初始化标题栏
     */
    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);

        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyinfoDetailActivity.this.finish();
                // Back finishes the screen and replaces the exit animation with a slide out to the
                // right.
                MyinfoDetailActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80-pixel top padding moves the bar's contents below the translucent status bar,
        // which draws over the top of the window.
        topbar.setTitle("消息盒子").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * 初始化消息通知
     *
     * @param list
     */
    private void initListView(List<ChatMsgModel> list) {
        // The overridden default layout params make each row as wide as the list and as tall as
        // its content, instead of LinearLayoutManager's wrap-content width.
        myinfolist.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        });
        adapter = new MyinfoAdapter(R.layout.item_myinfo_detail, list);
        myinfolist.setAdapter(adapter);
        // This is the only call site of the state update, so it runs after the adapter holds the
        // loaded messages.
        updateInfoState();
    }

    /**
     * 更新当前消息的状态
     */
    private void updateInfoState() {
        Gson gson = new Gson();
        String jsondata = gson.toJson(chatMsgModel);
        Log.e("jsondata", jsondata);
        AppPreferences appPreferences = new AppPreferences(this);

        RequestParams requestParams = new RequestParams("https://api.service.example/api-user/chatMsg/updateState");
        requestParams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(jsondata);

        NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Any non-empty reply has its resp_msg toasted and posts RefreshMyinfoList for
                // subscribers to reload; resp_code is not checked first.
                if (!Strings.isNullOrEmpty(result)) {
                    Result result1 = gson.fromJson(result, Result.class);
                    Log.e("returnresult", result1.toString());
                    ToastUtils.showShortToast(MyinfoDetailActivity.this, result1.getResp_msg());
                    EventBus.getDefault().post(new RefreshMyinfoList());

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("returnresult", ex.toString());
                // Unlike initList, errors other than "Unauthorized" show nothing here.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(MyinfoDetailActivity.this, "用户权限已失效，请重新登录");
                    // 清除access_token
                    AppPreferences appPreferences = new AppPreferences(MyinfoDetailActivity.this);
                    appPreferences.clear();
                    // 跳转到登录页面
                    startActivity(new Intent(MyinfoDetailActivity.this, LoginActivity.class));
                    // 销毁所有的前置页面
                    MyApplication.getInstance().exit();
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

    public void onViewClicked() {
        // The logged-in user is stored as JSON under "user_info"; if parsing yields null, the
        // click does nothing.
        String jsonstring = new AppPreferences(context).getString("user_info", "");
        User user = new Gson().fromJson(jsonstring, User.class);
        if (user != null) {
            // 角色 3 为司机，其余按货主处理
            if (user.getRoleId().equals("3")) {
                // Both target screens receive the message's work id under the "workid" extra.
                startActivity(new Intent(this, WorkDetailForDriverMyworkActivity.class).putExtra("workid", chatMsgModel.getWorkId()));
            } else {
                startActivity(new Intent(this, WorkDetailForOwnerActivity.class).putExtra("workid", chatMsgModel.getWorkId()));

            }
        }
    }


}
