/*
 * Shows the user's cart as one group header followed by one child row per cart entry loaded from
 * the server, and keeps the title, total, submit and delete labels in step with which rows are
 * checked. getShoppingCarInfo loads the cart, rebuilds the adapter through initView and then
 * recomputes totals through calculate, which the adapter's check listener also calls on every
 * check change. Quantity steps, deletions and removals after an order each post a list of product
 * ids with signed count deltas to the cart update endpoint, through upDateShoppingCart or
 * refreshPos. Checkout hands the checked rows to the confirm-order screen, and an Unauthorized
 * error in any request callback clears stored preferences, opens login and exits the app.
 */
package com.bririvik.ayd.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.ocnyang.cartlayout.RecyclerViewWithContextMenu;
import com.ocnyang.cartlayout.bean.CartItemBean;
import com.ocnyang.cartlayout.bean.ICartItem;
import com.ocnyang.cartlayout.listener.CartOnCheckChangeListener;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshShoppingCartEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.CartListAdapter;
import com.bririvik.ayd.bean.ShopBean;
import com.bririvik.ayd.model.GoodsOrderEntry;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.ShoppingCart;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class ShoppingCartActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    @BindView(R.id.recycler)
    RecyclerViewWithContextMenu recyclerView;
    @BindView(R.id.checkbox_all)
    CheckBox mCheckBoxAll;
    @BindView(R.id.tv_total_price)
    TextView mTvTotal;
    @BindView(R.id.btn_go_to_pay)
    Button mBtnSubmit;
    @BindView(R.id.backBtn)
    AppCompatImageView backBtn;
    @BindView(R.id.btn_delete)
    Button btnDelete;

    /**
     * Replaced by a new adapter on every initView call, so the listeners, context menu handling
     * and calculate always work on the adapter built from the latest load.
     */
    CartListAdapter mAdapter;
    // 总价
    private int totalPrice;
    // 总数量
    private int totalCount;
    //总选择数
    private int totalCheckedCount;
    /**
     * Still null when onCreate first calls initView, so the first adapter holds only the group
     * header; later replaced by each server load and read by getData to build the child rows.
     */
    List<ShoppingCart> shoppingCartList;
    private Context context;
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Set only by the delete confirmation, for the one submitEvent call it makes. It selects the
     * removal branch of submitEvent and the delete label on the submit button.
     */
    private boolean isEditing;   //判断是否在编辑状态

    /**
     * ButterKnife.bind must run before initView because initView writes text into the bound views;
     * the cart request starts last and rebuilds the list when it answers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        initView();
        QMUIStatusBarHelper.translucent(this);
        shoppingCartList = new ArrayList<>();
        context = this;
        getShoppingCarInfo();
        // The guard avoids registering the same subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The edit toggle stays hidden, so deletion goes through btn_delete and its confirmation
        // dialog instead.
        mTvEdit.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so refreshPos events stop reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        getMenuInflater().inflate(R.menu.mallmenu, menu);
    }

    /**
     * Both delete and remove only drop the row from the adapter; neither sends a request to the
     * server.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        RecyclerViewWithContextMenu.RecyclerViewContextInfo info = (RecyclerViewWithContextMenu.RecyclerViewContextInfo) item.getMenuInfo();
        Log.d("ContentMenu", "onCreateContextMenu position = " + (info != null ? info.getPosition() : "-1"));

        // A missing info or position -1 means the long press did not land on a row, so default
        // handling takes over.
        if (info == null || info.getPosition() == -1) {
            return super.onContextItemSelected(item);
        }

        switch (item.getItemId()) {
            case R.id.action_findmore:
                break;
            case R.id.action_delete:
                mAdapter.removeChild(info.getPosition());
                break;
            case R.id.action_remove:
                mAdapter.removeChild(info.getPosition());
                break;
        }

        return super.onContextItemSelected(item);
    }

    /**
     * Each call builds a fresh adapter from getData and rewires its listeners; the labels are
     * reset to zero counts until calculate runs with the real rows.
     */
    private void initView() {

        mTvTitle.setText(getString(R.string.cart, 0));
        mBtnSubmit.setText(getString(R.string.go_settle_X, 0));
        mTvTotal.setText(getString(R.string.rmb_X, 0));
        btnDelete.setText(getString(R.string.delete_X, 0));

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //设置适配器
        mAdapter = new CartListAdapter(ShoppingCartActivity.this, getData());
        mAdapter.setOnAddBtnClickListener(new CartListAdapter.AddClickListener() {
            @Override
            public void onAddBtnClick(ShoppingCart shoppingCart) {
                Log.e("activity", "add");
                // The request carries a one-element list whose num is a change of +1 to the stored
                // quantity, not the new total; state 0 makes success show a toast only.
                List<ShoppingCart> itemList = new ArrayList<>();
                ShoppingCart bean = new ShoppingCart();
                bean.setProductId(shoppingCart.getProductId());
                bean.setNum(1);
                itemList.add(bean);
                upDateShoppingCart(itemList, 0);
            }
        });

        mAdapter.setOnReduceBtnClickListener(new CartListAdapter.ReduceClickListener() {
            @Override
            public void onReduceBtnClick(ShoppingCart shoppingCart) {
                Log.e("activity", "Reduce");
                List<ShoppingCart> itemList = new ArrayList<>();
                ShoppingCart bean = new ShoppingCart();
                bean.setProductId(shoppingCart.getProductId());
                // Same as adding, but with a change of -1.
                bean.setNum(-1);
                itemList.add(bean);
                upDateShoppingCart(itemList, 0);
            }
        });

        // Any check change on a row triggers a full recount of totals and the select-all box.
        mAdapter.setOnCheckChangeListener(new CartOnCheckChangeListener(recyclerView, mAdapter) {
            @Override
            public void onCalculateChanged(ICartItem view) {
                calculate();
            }
        });
        recyclerView.setAdapter(mAdapter);

        // Needed so a long press on a row opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(recyclerView);
    }

    @OnClick({R.id.checkbox_all, R.id.btn_go_to_pay, R.id.tv_edit,R.id.backBtn, R.id.btn_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.checkbox_all:
                mAdapter.checkedAll(((CheckBox) view).isChecked());
                break;
            case R.id.backBtn:
                this.finish();
                break;
            case R.id.btn_go_to_pay:
                submitEvent();
                break;
            case R.id.tv_edit:
                // These labels reflect isEditing but never change it.
                mTvEdit.setText(getString(isEditing ? R.string.edit_done : R.string.edit));
                mBtnSubmit.setText(getString(isEditing ? R.string.delete_X : R.string.go_settle_X, totalCheckedCount));
                break;
            case R.id.btn_delete:
                // Deletion needs at least one checked row before the confirmation dialog is shown.
                if (totalCheckedCount == 0){
                    ToastUtils.showShortToast(context, "请勾选你要删除的商品");
                }else{
                    showMessageNegativeDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * In editing mode each checked row becomes a negative delta equal to its whole quantity, so a
     * row with num 3 sends -3 and leaves the cart; state 1 makes the success path drop the checked
     * rows locally. Otherwise the checked rows themselves go to the confirm-order screen under the
     * extra "cartList".
     */
    private void submitEvent(){
        if (isEditing) {
            if (totalCheckedCount == 0){
                ToastUtils.showShortToast(context, "请勾选你要删除的商品");
            }else{
                List<ShoppingCart> removeList = new ArrayList<>();
                for (ICartItem item : mAdapter.getData()) {
                    // Group headers and unchecked rows are skipped; only checked child rows are
                    // sent.
                    if (item.getItemType() != ICartItem.TYPE_CHILD || !item.isChecked()) continue;
                    ShoppingCart bean = new ShoppingCart();
                    bean.setProductId(((ShoppingCart) item).getProductId());
                    bean.setNum(-((ShoppingCart)item).getNum());
                    removeList.add(bean);
                }
                upDateShoppingCart(removeList, 1);
            }
        }else {
            if (totalCheckedCount == 0){
                ToastUtils.showShortToast(context, "你还没有选择任何商品");
            }else{
                List<ShoppingCart> shoppingCarts = new ArrayList<>();
                for (ICartItem item : mAdapter.getData()) {
                    if (item.getItemType() != ICartItem.TYPE_CHILD || !item.isChecked()) continue;
                    shoppingCarts.add((ShoppingCart) item);
                }
                startActivity(new Intent(this, MallConfirmOrderActivity.class).putExtra("cartList", (Serializable)shoppingCarts));
            }
        }
    }

    /**
     * The group header is always added first, so the list holds at least one item even for an
     * empty cart. Each child is changed in place: itemId is j * 10 + j, that is 11 * j, so the row
     * at index 2 gets 22, and groupId is its index.
     */
    private List<CartItemBean> getData() {
        List<CartItemBean> list = new ArrayList<>();

        ShopBean shopBean1 = new ShopBean();
        shopBean1.setShop_name("我的商品");
        shopBean1.setItemType(ICartItem.TYPE_GROUP);
        list.add(shopBean1);

        if (shoppingCartList != null && shoppingCartList.size() > 0){

            ShoppingCart cart;
            for (int j = 0; j < shoppingCartList.size(); j++) {
                cart = shoppingCartList.get(j);
                cart.setItemType(ICartItem.TYPE_CHILD);
                cart.setItemId(j * 10 + j);
                cart.setGroupId(j);
                list.add(cart);
            }
        }
        return list;
    }

    /**
     * Recounts everything from scratch over the adapter data: children count toward totalCount,
     * checked children toward totalCheckedCount and totalPrice, and every other item counts as a
     * header.
     */
    private void calculate() {
        totalPrice = 0;
        totalCount = 0;
        totalCheckedCount = 0;
        List<ICartItem> data = mAdapter.getData();
        int headerCount = 0;
        if (null != data) {
            for (ICartItem cartItem : data) {
                if (cartItem.getItemType() == ICartItem.TYPE_CHILD) {
                    totalCount ++;
                    if (cartItem.isChecked()) {
                        totalCheckedCount ++;
                        // For example, checked rows with integral 50 × num 2 and 30 × num 1 give a
                        // total of 130.
                        totalPrice += ((ShoppingCart)cartItem).getConsumptionIntegral() * ((ShoppingCart)cartItem).getNum();
                    }
                } else {
                    headerCount ++;
                }
            }
        }
        mTvTitle.setText(getString(R.string.cart, totalCount));
        mBtnSubmit.setText(getString(isEditing ? R.string.delete_X : R.string.go_settle_X, totalCheckedCount));
        btnDelete.setText(getString(R.string.delete_X, totalCheckedCount));
        mTvTotal.setText(getString(R.string.rmb_X, totalPrice));

        if (mCheckBoxAll.isChecked()) {
            // Headers are never counted as checked, so checked plus headers equals the list size
            // only when every child is checked; with 1 header, 3 children and 2 checked, 3 ≠ 4 and
            // the box is cleared.
            if (totalCheckedCount == 0 || totalCheckedCount + headerCount != mAdapter.getData().size()) {
                mCheckBoxAll.setChecked(false);
            }
        }

        // With all 3 of 3 children checked, 3 + 1 = 4 equals the size, so the box is set; the
        // non-zero check keeps an empty cart, where 0 + 1 = 1, from showing as all selected.
        if (totalCheckedCount != 0 && !mCheckBoxAll.isChecked() && totalCheckedCount + headerCount == mAdapter.getData().size()) {
            mCheckBoxAll.setChecked(true);
        }
    }

    /**
     * Posts an empty ShoppingCart as the JSON body with the stored token, then reads the "datas"
     * array of the response into shoppingCartList; the loading dialog is dismissed in each
     * callback.
     */
    public void getShoppingCarInfo() {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams("https://api.shopcart.example/api-mall/appGoods/getAppCart");
        AppPreferences appPreferences = new AppPreferences(this);
        String token = "bearer " + appPreferences.getString("access_token", "");
        params.addHeader("Authorization", token);
        params.setAsJsonContent(true);
        ShoppingCart bean = new ShoppingCart();
        params.setBodyContent(GsonUtils.obj2Str(bean));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // An empty response leaves the previous list and adapter as they were.
                if (!Strings.isNullOrEmpty(result)) {
                    String str = JSON.parseObject(result).getString("datas");
                    Log.e("datas", String.valueOf(str));
                    shoppingCartList = GsonUtils.json2ListObj(str, ShoppingCart.class);
                    // The adapter must be rebuilt before calculate so the totals are taken over
                    // the new rows.
                    initView();
                    calculate();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("GET_APPCART", ex.toString());
                // Only an Unauthorized message triggers the re-login path; other errors are just
                // logged.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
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


    /**
     * Sends itemList as count deltas. On resp_code 0, state 1 clears isEditing and removes the
     * checked rows from the adapter, while any other state only shows a toast; a non-zero code
     * shows the server's resp_msg, and an unparsable body is ignored.
     */
    private void upDateShoppingCart(final List<ShoppingCart> itemList, final int state) {
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams("https://api.shopcart.example/api-mall/appGoods/updateCartItem");
        AppPreferences appPreferences = new AppPreferences(this);
        String token = "bearer " + appPreferences.getString("access_token", "");
        params.addHeader("Authorization", token);
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(itemList));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Log.e("removeShoppingCart", result);
                    Result r = GsonUtils.json2Obj(result, Result.class);
                    if (r == null)
                        return;
                    if (r.getResp_code() == 0) {
                        //更新成功
                        if (state == 1){
                            isEditing = false;
                            // Local rows are removed only after the server has accepted the
                            // deletion.
                            mAdapter.removeChecked();
                        }else {
                            ToastUtils.showShortToast(context, "更新数量成功");
                        }
                    } else {
                        ToastUtils.showShortToast(context, r.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("GET_APPCART", ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    startActivity(new Intent(context, LoginActivity.class));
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

    /**
     * Runs on the main thread for each RefreshShoppingCartEvent, turning each order entry into a
     * negative delta for its product (an entry of num 2 sends -2); on success the whole cart is
     * reloaded through getShoppingCarInfo. A null or empty entry list sends nothing, and no
     * loading dialog is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshShoppingCartEvent event) {
        List<GoodsOrderEntry> goodsOrderEntryList = event.getGoodsOrderEntryList();
        List<ShoppingCart> itemList = new ArrayList<>();
        if (goodsOrderEntryList != null && goodsOrderEntryList.size() > 0) {
            for (int i = 0; i < goodsOrderEntryList.size(); i++) {
                GoodsOrderEntry entry = goodsOrderEntryList.get(i);
                ShoppingCart bean = new ShoppingCart();
                bean.setNum(-entry.getNum());
                bean.setProductId(entry.getProduct_id());
                itemList.add(bean);
            }

            RequestParams params = new RequestParams("https://api.shopcart.example/api-mall/appGoods/updateCartItem");
            AppPreferences appPreferences = new AppPreferences(this);
            String token = "bearer " + appPreferences.getString("access_token", "");
            params.addHeader("Authorization", token);
            params.setAsJsonContent(true);
            params.setBodyContent(GsonUtils.obj2Str(itemList));
            NetUtil.postData(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (!Strings.isNullOrEmpty(result)) {
                        Log.e("removeShoppingCart", result);
                        Result r = GsonUtils.json2Obj(result, Result.class);
                        if (r == null)
                            return;
                        if (r.getResp_code() == 0) {
                            //更新成功
                            getShoppingCarInfo();
                        } else {
                            ToastUtils.showShortToast(context, r.getResp_msg());
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    Log.e("GET_APPCART", ex.toString());
                    if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                        AppPreferences appPreferences = new AppPreferences(context);
                        appPreferences.clear();
                        startActivity(new Intent(context, LoginActivity.class));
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
    }

    /**
     * Cancel just closes the dialog; confirm starts the deletion request through submitEvent and
     * then resets isEditing at once, since the request finishes later.
     */
    private void showMessageNegativeDialog() {
        new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("删除")
                .setMessage("确定要删除吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0,"确定", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        isEditing = true;
                        submitEvent();
                        isEditing = false;
                    }
                })
                .create(mCurrentDialogStyle).show();
    }
}
