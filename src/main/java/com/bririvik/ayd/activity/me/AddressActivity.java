/*
 * Shows the delivery addresses fetched from the server and lets the user add, edit, delete or pick
 * a default one. findAddress loads the list and, when it is non-empty, hands it to initList, which
 * rebuilds the adapter. Each row's buttons call setDefault or showMessageNegativeDialog, and both
 * reload through findAddress after a success. Every request sends the stored access_token as a
 * bearer header. An error whose message is "Unauthorized" clears preferences, opens LoginActivity
 * and calls MyApplication's exit. A RefreshAddressList event also triggers a reload, and
 * setDefault posts UpdateConfirmOrderAddressEvent.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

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
import com.bririvik.ayd.Event.RefreshAddressList;
import com.bririvik.ayd.Event.UpdateConfirmOrderAddressEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.RecyclerViewHolder;
import com.bririvik.ayd.model.Address;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are package-private and carry no annotations because
     * AddressActivity_ViewBinding, in the same package, assigns them directly when
     * ButterKnife.bind runs in onCreate.
     */
    QMUITopBar mTopBar;

    RecyclerView listview;

    /**
     * Its refresh listener is installed only by initList, that is, after a load has returned at
     * least one address.
     */
    QMUIPullRefreshLayout pullToRefresh; //下拉刷新

    QMUIButton addaddress;

    /**
     * Shown in place of pullToRefresh when the server returns no addresses; tapping it retries
     * findAddress.
     */
    QMUIEmptyView emptyView;

    /**
     * Replaced by a new list on every non-empty load; initList hands it to the adapter, and a pull
     * refresh clears it before reloading.
     */
    List<Address> data;

    /**
     * Reassigned by every request before it is shown; load callbacks dismiss whichever dialog
     * this field holds when they run, while delete and set-default callbacks dismiss their own.
     */
    QMUITipDialog tipDialog;

    /**
     * Theme passed to create() for the delete confirmation dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    private QMUIDialog qmuiDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        MyApplication.getInstance().addActivity(this);
        // ButterKnife binds to this separately inflated copy, so this view, not the one set just
        // above, must become the content. Binding before setContentView lets initTopBar use
        // mTopBar first.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_address, null);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);// 沉浸式状态栏

        initTopBar();

        setContentView(view);

        addaddress.setOnClickListener(this);
        findAddress();
        // Guarded because EventBus throws when the same subscriber registers twice; the matching
        // unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back arrow closes the screen with a slide-out-to-the-right transition.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80 px top padding keeps the bar's content below the status bar area, which the
        // translucent mode set in onCreate lets content draw under.
        mTopBar.setTitle("管理收货地址").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Rebuilds the list UI from data. It is called on each non-empty load, so each call installs a
     * fresh layout manager, adapter and pull listener instead of updating the existing ones.
     */
    public void initList(){

        // Rows get full width and wrap their height, overriding LinearLayoutManager's default of
        // wrapping both.
        listview.setLayoutManager(new LinearLayoutManager(this){
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });

        BaseRecyclerAdapter<Address> adapter = new BaseRecyclerAdapter<Address>(this,data) {
            @Override
            public void bindData(RecyclerViewHolder holder, int position, final Address item) {
                holder.getTextView(R.id.name).setText(item.getReceivername());
                holder.getTextView(R.id.phonenum).setText(item.getMobile());
                holder.getTextView(R.id.addrsess).setText(item.getAddress());
                CheckBox ck = (CheckBox)  holder.itemView.findViewById(R.id.checked);
                // Only the exact string "true" checks the box; null or any other value, such as
                // "1", leaves it unchecked.
                if("true".equals(item.getIs_default())){
                    ck.setChecked(true);
                } else {
                    ck.setChecked(false);
                }
                // The click arrives after the box has already toggled. On success setDefault
                // reloads the list, which rebinds every box from the server's values.
                ck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setDefault(item);
                    }
                });
                QMUIButton edit = (QMUIButton) holder.itemView.findViewById(R.id.edit);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Request code 2 opens EditAddressActivity with this address in the
                        // AddressData extra.
                        startActivityForResult(new Intent(AddressActivity.this, EditAddressActivity.class).putExtra("AddressData",item),2);
                    }
                });
                QMUIButton remove = (QMUIButton) holder.itemView.findViewById(R.id.remove);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deletion happens only after the confirmation dialog's delete action.
                        showMessageNegativeDialog(item);
                    }
                });
            }

            @Override
            public int getItemLayoutId(int i) {
                return R.layout.item_address;
            }
        };
        // Row taps do nothing; only the checkbox and buttons inside a row act.
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        listview.setAdapter(adapter);

        pullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After a fixed 2000 ms delay the list is emptied and a reload is started.
                // finishRefresh is called as soon as findAddress has issued its request, not from
                // its callback.
                pullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        listview.getAdapter().notifyDataSetChanged();
                        findAddress();
                        pullToRefresh.finishRefresh();
                    }
                }, 2000);
            }
        });

    }


    @Override
    public void onClick(View view) {
        System.out.println("执行了onClick");
        System.out.println(view);
        // Only the add-address button is wired to this listener; request code 1 starts
        // AddAddressActivity.
        if (view.getId() == R.id.addaddress ){
            Intent newsAddress = new Intent(this, AddAddressActivity.class);
            startActivityForResult(newsAddress,1);
        }
    }

    /**
     * Loads the address list, showing a loading dialog stored in tipDialog until one of the
     * callbacks dismisses it.
     */
    private void findAddress() {
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        String url = "https://api.example/api-mall/appAddress/findAddress";

        final RequestParams params = new RequestParams(url);
        // A missing token yields the header "bearer " with nothing after it.
        params.setHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String result) {
                System.out.println("resultlist==>" + result);
                // A null or empty body changes nothing on screen and leaves the dialog for
                // onFinished to close.
                if (result != null && !result.equals("")) {
                    tipDialog.dismiss();
                    Result resultlist = gson.fromJson(result, Result.class);

                    // Any resp_code other than 0 is ignored here, so neither the list nor the
                    // empty view changes.
                    if (resultlist != null && resultlist.getResp_code() == 0) {
                        List<JSONObject> datas = (List<JSONObject>) resultlist.getDatas();

                        if (datas != null && datas.size() > 0) {
                            pullToRefresh.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);

                            // datas is serialised back to JSON with Gson and parsed by fastjson
                            // into Address objects, turning the loosely typed payload into typed
                            // rows; for example, two objects in datas become a two-element list.
                            String jsonString =gson.toJson(datas);
                            data = JSONObject.parseArray(jsonString, Address.class);
                            initList();
                        } else {
                            // Hides the list and shows the empty view, which retries the load when
                            // tapped.
                            emptyView.setVisibility(View.VISIBLE);
                            pullToRefresh.setVisibility(View.GONE);
                            emptyView.show();
                            emptyView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    findAddress();
                                }
                            });
                        }
                    }

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // Any failure except Unauthorized shows the generic load-failed toast; a null ex,
                // for example, gets only that toast. Unauthorized shows the re-login message below
                // instead.
                if (ex == null || !"Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(AddressActivity.this, "加载失败");
                }
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(AddressActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(AddressActivity.this);
                        // Clearing all preferences removes the access_token along with everything
                        // else stored there, before LoginActivity is opened.
                        appPreferences.clear();
                        Intent intent = new Intent(AddressActivity.this, LoginActivity.class);
                        startActivity(intent);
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
                // Also dismisses here, covering success paths that leave the dialog showing;
                // dismissing a dialog that is already closed has no effect.
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Asks for confirmation. On the delete action it sends the address id to the delete endpoint
     * and reloads the list on success.
     */
    private void showMessageNegativeDialog(final Address address) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("删除地址信息")
                .setMessage("确定要该地址信息吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        tipDialog = new QMUITipDialog.Builder(AddressActivity.this)
                                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                                .setTipWord("正在加载")
                                .create();
                        tipDialog.show();
                        // Captured locally so these callbacks close this request's dialog even
                        // after findAddress replaces the field.
                        final QMUITipDialog tipDialog = AddressActivity.this.tipDialog;
                        Gson gson = new Gson();
                        AppPreferences appPreferences = new AppPreferences(AddressActivity.this);

                        RequestParams params = new RequestParams("https://api.example/api-mall/appAddress/deleteAddress");
                        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));

                        // The id travels as a string in a JSON body; an id of 12 is sent as "12".
                        params.setAsJsonContent(true);
                        params.addBodyParameter("id", String.valueOf(address.getId()));

                        NetUtil.postData(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (result != null && !result.equals("")) {
                                    Gson gson = new Gson();
                                    Result resultlist = gson.fromJson(result, Result.class);
                                    if (resultlist != null) {
                                        if (resultlist.getResp_code() == 0) {
                                            dialog.dismiss();
                                            tipDialog.dismiss();
                                            System.out.println("删除result==》" + result);
                                            ToastUtils.showShortToast(AddressActivity.this, "删除成功" );
                                            findAddress();
                                        }else{
                                            dialog.dismiss();
                                            ToastUtils.showShortToast(AddressActivity.this, resultlist.getResp_msg());
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                tipDialog.dismiss();
                                // The failure toast shows for every error, including Unauthorized,
                                // which then also shows the re-login toast.
                                ToastUtils.showShortToast(AddressActivity.this, "删除失败");
                                dialog.dismiss();
                                if (ex != null) {
                                    if ("Unauthorized".equals(ex.getMessage())) {
                                        ToastUtils.showShortToast(AddressActivity.this, "用户权限已失效，请重新登录");
                                        AppPreferences appPreferences = new AppPreferences(AddressActivity.this);
                                        appPreferences.clear();
                                        Intent intent = new Intent(AddressActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        MyApplication.getInstance().exit();
                                    }
                                }
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {
                                dialog.dismiss();
                                tipDialog.dismiss();
                            }

                            @Override
                            public void onFinished() {
                                dialog.dismiss();
                                tipDialog.dismiss();
                            }
                        });
                    }
                })
                .create(mCurrentDialogStyle).show();
    }


    /**
     * Delivered on the main thread, so findAddress can create and show its dialog directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshAddressList event){
        findAddress();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so no further events reach the finishing activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Marks add as the default address on the server. On success it reloads the list and posts
     * UpdateConfirmOrderAddressEvent so other subscribers can refresh their copy of the address.
     */
    public void setDefault(final Address add){
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // Local copy so these callbacks close this dialog even after findAddress, called on
        // success, reassigns the field.
        final QMUITipDialog tipDialog = this.tipDialog;

        AppPreferences appPreferences = new AppPreferences(this);

        String url = "https://api.example/api-mall/appAddress/defaultAddress";
        final RequestParams params = new RequestParams(url);
        final Gson gson = new Gson();
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        // The id goes through gson.toJson here, while delete uses String.valueOf; for a numeric id
        // such as 12, both produce the text 12.
        params.addBodyParameter("id", gson.toJson(add.getId()));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")) {
                    System.out.println("resultdef==>" + result);
                    Result resultlist = gson.fromJson(result, Result.class);
                    if (resultlist != null) {
                        if (resultlist.getResp_code() == 0) {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(AddressActivity.this, "设置默认地址成功");
                            findAddress();
                            // Posted after the reload has started, so subscribers hear of the
                            // change whether or not that reload succeeds.
                            EventBus.getDefault().post(new UpdateConfirmOrderAddressEvent());
                        } else {
                            tipDialog.dismiss();
                            ToastUtils.showShortToast(AddressActivity.this, resultlist.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println(ex);
                ToastUtils.showShortToast(AddressActivity.this, "设置默认地址失败");
                if (ex != null) {
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(AddressActivity.this, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(AddressActivity.this);
                        appPreferences.clear();
                        Intent intent = new Intent(AddressActivity.this, LoginActivity.class);
                        startActivity(intent);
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
                tipDialog.dismiss();
            }
        });
    }
}
