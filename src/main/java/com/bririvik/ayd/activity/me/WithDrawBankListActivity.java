/*
 * Lists the signed-in user's bank cards from the server and returns the tapped card to the caller.
 * onCreate binds the views, sets up the title bar and add-card button, starts the first fetch with
 * getBankList and registers on EventBus. Each successful fetch that has cards replaces
 * userBankList and rebuilds the adapter in initList; an empty list or a failure hides the list and
 * turns the empty view into a retry button. Tapping a row returns the card with result code 1 and
 * finishes, while a RefreshBankListEvent or a pull-to-refresh fetches again.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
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

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Serves as the click listener for the add-card button only; the back arrow and the list rows have
 * their own listeners.
 */
public class WithDrawBankListActivity extends BaseActivity implements View.OnClickListener {

    QMUITopBar mTopBar;
    RecyclerView banklistview;
    QMUIPullRefreshLayout pullToRefresh;
    QMUIEmptyView emptyView;

    /**
     * Stays null until a fetch returns at least one card; each such fetch assigns a new list, and
     * initList hands that same object to a new adapter, so row positions index it directly.
     */
    List<UserBank> userBankList;
    /**
     * Replaced on every getBankList call, so the callbacks dismiss whichever dialog this field
     * holds when they run.
     */
    QMUITipDialog tipDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_list);
        MyApplication.getInstance().addActivity(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // This inflated layout, not activity_bank_list, is the one whose views get bound and that
        // setContentView(view) below puts on screen.
        View view = layoutInflater.inflate(R.layout.activity_withdraw_bank_list, null);
        // Binding has to come before initTopBar, which dereferences mTopBar; ButterKnife looks the
        // ids up inside this inflated view.
        ButterKnife.bind(this, view);
        view.findViewById(R.id.addbank).setOnClickListener(this);
        // A translucent status bar lets content draw beneath it, and the 80-pixel top padding in
        // initTopBar makes room for that.
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
        getBankList();
        // Paired with the unregister in onDestroy, so no event reaches the activity after it is
        // destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** A card saved in AddBankActivity (opened by addbank) comes back in the list. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshBankListEvent event) {
        getBankList();
    }

    /**
     * 初始化标题栏
     */
    private void initTopBar() {

        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // Plays the slide-out-to-the-right animation instead of the default closing
                // transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("我的银行卡").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    /**
     * Called from the fetch callback only when cards came back; it builds a fresh layout manager,
     * adapter and pull listener each time rather than updating existing ones.
     */
    public void initList() {

        // Overrides the default row params so each item fills the list width and wraps its own
        // height.
        banklistview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        BaseRecyclerAdapter<UserBank> baseRecyclerAdapter = new BaseRecyclerAdapter<UserBank>(
                this, userBankList) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, UserBank userBank) {
                holder.getTextView(R.id.bankname).setText(userBank.getBank_name());
                holder.getTextView(R.id.banktype).setText(userBank.getCard_type());
                holder.getTextView(R.id.banknum).setText(userBank.getCard_no());
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_bank;
            }
        };

        baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent();
                // putExtra accepts the object here only because UserBank is Serializable or
                // Parcelable; the caller gets the whole card.
                intent.putExtra("bankinfo", userBankList.get(position));
                // Uses result code 1 rather than RESULT_OK (-1), so the caller has to test for 1.
                setResult(1, intent);
                finish();
            }
        });
        banklistview.setAdapter(baseRecyclerAdapter);

        pullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After 2000 ms the list is emptied and fetched again; finishRefresh is called
                // right after getBankList returns, not from the request callbacks.
                pullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing changes the list the current adapter holds, since initList
                        // passed it by reference.
                        userBankList.clear();
                        getBankList();
                        pullToRefresh.finishRefresh();
                    }
                }, 2000 /* delay */);
            }
        });
    }

    @Override
    public void onClick(View view) {
        System.out.println("执行了onClick");
        System.out.println(view);
        // Only addbank is handled; any other id falls to default and does nothing.
        switch (view.getId()){
            case R.id.addbank:
                Intent intent=new Intent(this,AddBankActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Each call shows a new loading dialog and posts a JSON request carrying the stored access
     * token; the callbacks then decide whether the list or the empty view is visible.
     */
    public void getBankList() {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams rp = new RequestParams("https://api.payout-service.example/api-user/userBank/getBankListByUserId");
        String accessToken = appPreferences.getString("access_token", "");
        rp.addHeader("Authorization", "bearer " + accessToken);
        UserBank userBank = new UserBank();
        rp.setAsJsonContent(true);
        // The body is the JSON of a freshly built UserBank, so it carries only that class's
        // defaults.
        rp.setBodyContent(GsonUtils.obj2Str(userBank));
        NetUtil.postData(rp,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("userBankList==>"+result);
                tipDialog.dismiss();
                // A null or empty body leaves the views as they were; only the dialog is
                // dismissed.
                if(result!=null && !result.equals("")){
                    Result result1 = gson.fromJson(result, Result.class);
                    // A resp_code of 0 means success; any other code shows the server's resp_msg
                    // together with the retryable empty view.
                    if (result1.getResp_code()==0){
                        Object datas = result1.getDatas();
                        ToastUtils.showShortToast(WithDrawBankListActivity.this,"获取银行卡成功");
                        // datas is read as a List because Gson turns a JSON array in an Object
                        // field into a list of maps; it is serialized back to JSON and parsed by
                        // fastjson into typed UserBank objects.
                        if(datas!=null && ((List) datas).size()>0){
                            String s = gson.toJson(datas);
                            userBankList= JSONObject.parseArray(s, UserBank.class);
                            initList();
                            banklistview.setVisibility( View.VISIBLE);
                            pullToRefresh.setVisibility( View.VISIBLE);
                            emptyView.setVisibility( View.GONE);
                        }else{
                            banklistview.setVisibility( View.GONE);
                            emptyView.setVisibility( View.VISIBLE);
                            pullToRefresh.setVisibility( View.GONE);
                            // With no cards, tapping the empty view fetches again.
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    getBankList();
                                }
                            });
                        }
                    }else{
                        ToastUtils.showShortToast(WithDrawBankListActivity.this, result1.getResp_msg());
                        banklistview.setVisibility( View.GONE);
                        emptyView.setVisibility( View.VISIBLE);
                        pullToRefresh.setVisibility( View.GONE);
                        // On a server error, tapping the empty view fetches again.
                        emptyView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getBankList();
                            }
                        });

                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("123ex==>",ex.toString());

                tipDialog.dismiss();
                banklistview.setVisibility( View.GONE);
                emptyView.setVisibility( View.VISIBLE);
                pullToRefresh.setVisibility( View.GONE);
                emptyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getBankList();
                    }
                });
                if(ex!=null){
                    // Only an error whose message is exactly "Unauthorized" ends the session;
                    // other errors just show the retryable empty view.
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(WithDrawBankListActivity.this,"用户权限已失效，请重新登录");
                        AppPreferences appPreferences=new AppPreferences(WithDrawBankListActivity.this);
                        // clear() wipes every stored preference, not just the access token.
                        appPreferences.clear();
                        Intent intent=new Intent(WithDrawBankListActivity.this, LoginActivity.class);
                        startActivity(intent);
                        // exit is called after LoginActivity has already been started.
                        MyApplication.getInstance().exit();
                    }
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // Dismisses once more at the end of the request; if the dialog is already closed,
                // this has no further effect.
                tipDialog.dismiss();
            }
        });
    }

}
