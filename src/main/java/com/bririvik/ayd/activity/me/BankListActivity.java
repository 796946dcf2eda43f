/*
 * Lists the user's bank cards, lets the user unbind one after a confirmation dialog, and opens
 * AddBankActivity to add or change a card. getBankList posts to the server with the stored access
 * token, fills the shared userBankList from the reply and then calls initList, which builds the
 * adapter and the pull-to-refresh handler over that same list. A tap on a row or on its delete
 * icon stores the card in userBank and shows the dialog; unBindCard then deletes that card by id
 * and removes it from the list. Pull-to-refresh and a RefreshBankListEvent both clear the list and
 * reload it.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshBankListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.RecyclerViewHolder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.UserBank;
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

public class BankListActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.banklistview)
    RecyclerView banklistview;
    @BindView(R.id.pull_to_refresh)
    QMUIPullRefreshLayout pullToRefresh;
    @BindView(R.id.addbank)
    QMUIButton addbank;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * Card picked by the last row or delete-icon tap. unBindCard reads its id, so it must be set
     * before the dialog's unbind action runs.
     */
    UserBank userBank;
    BaseRecyclerAdapter<UserBank> adapter;
    /**
     * Loading dialog of the latest request; each getBankList or unBindCard call replaces it with a
     * new one.
     */
    QMUITipDialog tipDialog;
    /**
     * Single list shared by the adapter, the loads and the delete. Loads append to it, so
     * pull-to-refresh and the refresh event clear it before reloading.
     */
    List<UserBank> userBankList;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        MyApplication.getInstance().addActivity(this);
        // The layout is inflated again and bound with ButterKnife, then set as content, replacing
        // the view set above. The bound fields therefore point at the views that are actually
        // shown.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_bank_list, null);
        ButterKnife.bind(this, view);

        QMUIStatusBarHelper.translucent(this);//透明状态栏
        initTopBar();
        setContentView(view);
        addbank.setOnClickListener(this);

        getBankList();
        userBankList = new ArrayList<>();
        // The guard skips a second registration, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    //顶部Bar处理
    private void initTopBar() {

        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen and plays the slide-out-right exit animation.
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view, so the first padding applies to the title and the
        // second to the whole bar. Both push content 80 px down.
        mTopBar.setTitle("我的银行卡").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }


    /**
     * Called after every successful non-empty load, so the layout manager, the adapter and the
     * pull listener are replaced each time, not updated.
     */
    public void initList() {
        // Rows that lack their own layout params fill the width and wrap their height.
        banklistview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        adapter = new BaseRecyclerAdapter<UserBank>(this, userBankList) {
            @Override
            public void bindData(RecyclerViewHolder holder, final int pos, final UserBank t) {
                // Shows the bank name and the card number exactly as the server returned them.
                holder.getTextView(R.id.bankname).setText(t.getBank_name());
                holder.getTextView(R.id.banknum).setText(t.getCard_no());
                holder.getImageView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos is fixed when the row is bound. The card is stored for unBindCard
                        // before the user confirms.
                        userBank = userBankList.get(pos);
                        showMessageNegativeDialog();
                    }
                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_bank;
            }
        };
        // Tapping anywhere on the row also starts the unbind confirmation, the same as the delete
        // icon.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                userBank = userBankList.get(pos);
                showMessageNegativeDialog();


            }
        });
        banklistview.setAdapter(adapter);

/*******************刷新控制**********************/

        pullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // Waits 2000 ms and ends the refresh animation. It then clears the list and
                // reloads, so the new reply is not appended to the old cards.
                pullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        pullToRefresh.finishRefresh();

                        userBankList.clear();
                        getBankList();
                    }
                }, 2000);
            }

        });
    }

    @Override
    public void onClick(View v) {
        // Passes the first listed card for editing, or an empty UserBank when there is none, so
        // AddBankActivity always receives the "userBank" extra.
        if (v.getId() == R.id.addbank) {
            if (userBankList != null && userBankList.size() > 0) {
                startActivity(new Intent(this, AddBankActivity.class)
                        .putExtra("userBank", userBankList.get(0)));
            } else
                startActivity(new Intent(this, AddBankActivity.class)
                        .putExtra("userBank", new UserBank()));

        }
    }

    /**
     * Shows a loading dialog and posts an empty UserBank as the JSON body with a bearer token
     * header. The reply then fills the list, or shows the empty view, or sends the user to the
     * login screen.
     */
    public void getBankList() {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.sample-host.example/api-user/userBank/getBankListByUserId");
        // The stored access token is sent as a bearer token; the Unauthorized branch below clears
        // these preferences.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        UserBank userBank = new UserBank();
        params.setAsJsonContent(true);

        params.setBodyContent(GsonUtils.obj2Str(userBank));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // An empty reply returns early without touching the views, so the loading dialog
                // is closed only in onFinished.
                if (s == null || s.equals("")) {
                    return;
                }
                System.out.println("userBankList==>" + s);
                Log.e("bankList==>", s.toString());
                tipDialog.dismiss();
                Result result = gson.fromJson(s, Result.class);
                if (result != null) {
                    // A resp_code of 0 is treated as success. Any other code shows the server's
                    // resp_msg and the empty view.
                    if (result.getResp_code() == 0) {
                        List<Object> Bankarraydatas = (List<Object>) result.getDatas();

                        if (Bankarraydatas != null && Bankarraydatas.size() > 0) {
                            banklistview.setVisibility(View.VISIBLE);
                            pullToRefresh.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            // datas arrives as untyped objects, so Gson writes it back to JSON and
                            // fastjson parses that into UserBank objects.
                            List<UserBank> userBanks = JSONObject.parseArray(gson.toJson(Bankarraydatas), UserBank.class);
                            //根据返回的参数处理页面
                            for (int i = userBanks.size() - 1; i > -1; i--) {
                                // Cards are appended in the reverse of the reply order: a reply of
                                // [A, B, C] gives the list [C, B, A].
                                userBankList.add(userBanks.get(i));
                            }
                            //初始化列表
                            initList();
                            // The button now offers to change the card, which matches onClick
                            // passing the first card.
                            addbank.setText("修改银行卡");
                        } else {
                            banklistview.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            pullToRefresh.setVisibility(View.GONE);
                            // The title and detail are empty. Tapping the empty view retries the
                            // load without clearing the list.
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getBankList();
                                }
                            });
                        }
                    } else {
                        ToastUtils.showShortToast(BankListActivity.this, result.getResp_msg());
                        banklistview.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                        pullToRefresh.setVisibility(View.GONE);
                        emptyView.show("", "");
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getBankList();
                            }
                        });
                    }
                }
            }

            @Override
            public void onCancelled(CancelledException arg0) {

                tipDialog.dismiss();
            }

            @Override
            public void onError(Throwable ex, boolean arg1) {
                Log.e("123ex==>", ex.toString());
                Log.e("ex==>", ex.toString());
                tipDialog.dismiss();
                banklistview.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                pullToRefresh.setVisibility(View.GONE);
                emptyView.show("", "");
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getBankList();
                    }
                });
                // On an Unauthorized failure, all stored preferences are cleared, LoginActivity is
                // opened and the application's exit is called.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(BankListActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(BankListActivity.this).clear();
                    startActivity(new Intent(BankListActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onFinished() {
                // xUtils runs this after onSuccess, onError or onCancelled, so the loading dialog
                // also closes on the early-return path.
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Deletes the card held in userBank by sending its id as a one-element ids list. On success
     * the card is removed from the shared list and the adapter is refreshed.
     */
    public void unBindCard(){
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.sample-host.example/api-user/userBank/delete");
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        List<Object> idlist = new ArrayList<>();
        idlist.add(userBank.getId());
        params.addParameter("ids",idlist);

        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if (s != null) {
                    Result result = gson.fromJson(s, Result.class);
                    if (result == null) {
                        return;
                    }

                    if (result.getResp_code() == 0) {
                        // userBank is the instance taken from userBankList, so remove finds it in
                        // the list.
                        userBankList.remove(userBank);
                        adapter.notifyDataSetChanged();
                        ToastUtils.showShortToast(BankListActivity.this, result.getResp_msg());
                        // When the last card is gone, the screen switches to the empty view and
                        // the button goes back to adding a card.
                        if (userBankList.size()==0){
                            banklistview.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            pullToRefresh.setVisibility(View.GONE);
                            addbank.setText("添加银行卡");
                            emptyView.show("", "");
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getBankList();
                                }
                            });
                        }
                    } else
                        ToastUtils.showShortToast(BankListActivity.this, result.getResp_msg());
                }
            }


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex-->", ex.toString());
                // This failure toast shows for every error. An Unauthorized error adds a second
                // toast and sends the user to log in.
                ToastUtils.showShortToast(BankListActivity.this, "解绑银行卡失败");
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(BankListActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(BankListActivity.this).clear();
                    startActivity(new Intent(BankListActivity.this, LoginActivity.class));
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

    //消息窗
    private void showMessageNegativeDialog() {
        // Cancel only closes the dialog. The negative-styled unbind action closes it and then
        // calls unBindCard for the stored card.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("解绑银行卡")
                .setMessage("确定要解绑吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "解绑", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        unBindCard();

                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    /**************************刷新银行list列表**********************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshBankListEvent event) {

        // Runs on the main thread because it touches views. It clears the list so that the reload
        // replaces the cards rather than adding to them.
        userBankList.clear();
        getBankList();

    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so that EventBus stops delivering refresh events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


}
