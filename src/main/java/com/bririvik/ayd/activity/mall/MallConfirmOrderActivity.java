/*
 * Checkout screen that exchanges shopping-cart items for an order. It receives the chosen
 * ShoppingCart items under cartList and lists them. calculate keeps an item count and a score
 * total, the sum of each item's consumption integral times its quantity, in num and score, and
 * reruns on every plus or minus click. defaultAddress loads the user's addresses, picks the
 * default one for showShowAddress, and reruns whenever an UpdateConfirmOrderAddressEvent arrives.
 * confirm sends the items and the address id as an order; on success it posts a
 * RefreshShoppingCartEvent with the returned entries, opens MyExchangeActivity and closes this
 * screen.
 */
package com.bririvik.ayd.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshShoppingCartEvent;
import com.bririvik.ayd.Event.UpdateConfirmOrderAddressEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.me.AddressActivity;
import com.bririvik.ayd.activity.me.MyExchangeActivity;
import com.bririvik.ayd.adaptor.MallConfirmOrderAdapter;
import com.bririvik.ayd.model.Address;
import com.bririvik.ayd.model.GoodsOrder;
import com.bririvik.ayd.model.GoodsOrderEntry;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.ShoppingCart;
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

public class MallConfirmOrderActivity extends BaseActivity {

    Context context;


    TextView address;
    TextView name;
    TextView phone;
    TextView addresstext;
    ImageView pos;
    TextView nametext;
    View rootView;
    QMUILinearLayout addresslayout;
    QMUITopBar mTopBar;
    QMUIButton confirm;
    RecyclerView mlistview;
    MallConfirmOrderAdapter confirmOrderAdapter;
    TextView num;

    /**
     * Items passed in by the caller; when null or empty, no adapter is created.
     */
    List<ShoppingCart> list;
    /**
     * Both totals are reset and summed again on every calculate call instead of being adjusted one
     * step at a time.
     */
    private int totalCount;
    private int totalPrice;
    private int page = 1;
    int pagesize = 5;
    /**
     * Reassigned by both defaultAddress and confirm; callbacks read the field when they run, so
     * they dismiss whichever dialog was created last.
     */
    QMUITipDialog tipDialog;
    /**
     * Stays null until an address list with an entry marked default has loaded; confirm refuses to
     * submit while it is null.
     */
    Address defaultAddress;
    TextView score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall_confirm_order);
        MyApplication.getInstance().addActivity(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_mall_confirm_order, null);
        setContentView(rootView);
        context = this;
        // The one-argument bind looks views up in the window's decor view, which holds rootView
        // after the setContentView above. Binding must come before initView, calculate and
        // showShowAddress touch those views.
        ButterKnife.bind(this);

        list = (List<ShoppingCart>) this.getIntent().getSerializableExtra("cartList");
        QMUIStatusBarHelper.translucent(this);//透明状态栏
        initTopBar();
        initView(list, rootView);
        Log.e("cartList", String.valueOf(list));
        defaultAddress();
        // The isRegistered guard prevents registering this subscriber twice, which EventBus
        // rejects; onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The title view and the bar both get 80 px of top padding, so the bar's content sits
        // below the translucent status bar.
        mTopBar.setTitle("立即兑换").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    private void initView(final List<ShoppingCart> cartList, View rootView) {
        // With a null or empty list nothing is set up: the adapter stays null, the list shows no
        // rows, and calculate is not called, so num and score keep the text from the layout.
        if (cartList != null && cartList.size() > 0) {
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.mlistview);
            confirmOrderAdapter = new MallConfirmOrderAdapter(R.layout.item_confirmorder, cartList);
            // Totals are computed here for the starting quantities and again after every plus or
            // minus click below, each time from the adapter's current data.
            calculate(confirmOrderAdapter.getData());
            confirmOrderAdapter.setOnAddBtnClickListener(new MallConfirmOrderAdapter.AddClickListener() {
                @Override
                public void onAddBtnClick() {
                    //点击加号按钮事件
                    Log.e("AddBtn", confirmOrderAdapter.getData().toString());
                    calculate(confirmOrderAdapter.getData());
                }
            });
            confirmOrderAdapter.setOnReduceBtnClickListener(new MallConfirmOrderAdapter.ReduceClickListener() {
                @Override
                public void onReduceBtnClick() {
                    //点击减号按钮事件
                    Log.e("Reduce", confirmOrderAdapter.getData().toString());
                    calculate(confirmOrderAdapter.getData());
                }
            });

            RecyclerView.LayoutManager manager = new LinearLayoutManager(context) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(
                            RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            };
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(confirmOrderAdapter);

        }

    }

    //计算商品总计
    private void calculate(List<ShoppingCart> data) {
        totalCount = 0;
        totalPrice = 0;
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ShoppingCart shoppingCart = data.get(i);
                totalCount += shoppingCart.getNum();
                // Example: an item with num 2 and integral 50 plus an item with num 1 and integral
                // 30 give totalCount 3 and totalPrice 2*50 + 1*30 = 130.
                totalPrice += shoppingCart.getConsumptionIntegral() * shoppingCart.getNum();
            }
            score.setText(String.valueOf(totalPrice));
            num.setText(String.valueOf(totalCount));
        } else {
            // A null or empty list shows zero for both totals.
            score.setText("0");
            num.setText("0");
        }
    }

    private void defaultAddress() {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();

        RequestParams params = new RequestParams("https://api.mall.example/api-mall/appAddress/findAddress");
        AppPreferences appPreferences = new AppPreferences(this);
        String accessToken = appPreferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer " + accessToken);
        // The request has no body, so the server can tell whose addresses to return only from the
        // bearer token.
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(s)) {
                    final Result result = GsonUtils.json2Obj(s, Result.class);
                    // A null parse result is skipped, leaving the address display as it was.
                    if (result != null) {
                        if (result.getResp_code() == 0) {
                            List<Address> addressList = GsonUtils.json2ListObj(GsonUtils.obj2Str(result.getDatas()), Address.class);
                            // The last entry marked default wins. If none is marked,
                            // defaultAddress is null.
                            MallConfirmOrderActivity.this.defaultAddress = null;
                            for (int i = 0; i < addressList.size(); i++) {
                                if (!Strings.isNullOrEmpty(addressList.get(i).getIs_default()) && addressList.get(i).getIs_default().equals("true")) {
                                    MallConfirmOrderActivity.this.defaultAddress = addressList.get(i);
                                }
                            }
                            showShowAddress();
                        }else {
                            // A non-zero code shows the server's own message and keeps the current
                            // defaultAddress and display.
                            ToastUtils.showShortToast(MallConfirmOrderActivity.this,result.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("getAddressNodes==>", throwable.toString());
                tipDialog.dismiss();
                // Errors other than Unauthorized only close the dialog and show no message.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(MallConfirmOrderActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(MallConfirmOrderActivity.this).clear();
                    startActivity(new Intent(MallConfirmOrderActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                // Dismissal is repeated in each callback, so the dialog closes however the request
                // ends.
                tipDialog.dismiss();
            }

        });
    }

    private void showShowAddress() {
        if (defaultAddress != null) {
            // With a default address, the detail views are shown and nametext is reset to empty,
            // left-aligned, normal text, undoing the prompt style set in the else branch.
            name.setVisibility(View.VISIBLE);
            phone.setVisibility(View.VISIBLE);
            address.setVisibility(View.VISIBLE);
            pos.setVisibility(View.VISIBLE);
            addresstext.setVisibility(View.VISIBLE);
            name.setText(defaultAddress.getReceivername());
            phone.setText(defaultAddress.getMobile());
            nametext.setText("");
            nametext.setGravity(Gravity.LEFT);
            nametext.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            // Parts are joined by commas and the street address is appended with no separator.
            // Province A, city B, county C, town T and address X give A,B,C,TX; an empty town
            // gives A,B,CX.
            address.setText(defaultAddress.getProvince() + "," + defaultAddress.getCity() + "," + defaultAddress.getCounty() + (defaultAddress.getTown().equals("") ? "" : "," + defaultAddress.getTown()) + defaultAddress.getAddress());
        } else {
            name.setVisibility(View.GONE);
            phone.setVisibility(View.GONE);
            address.setVisibility(View.GONE);
            pos.setVisibility(View.GONE);
            addresstext.setVisibility(View.GONE);
            // Without a default address, only nametext stays visible and shows a centered bold
            // prompt.
            nametext.setText("请点击设置默认收货地址");
            nametext.setGravity(Gravity.CENTER);
            nametext.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }
    }

    public void onClick() {
        // Opens the address screen; when an UpdateConfirmOrderAddressEvent is posted,
        // upDateAddress reloads the default address.
        startActivity(new Intent(this, AddressActivity.class));
    }


    public void confirm() {
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        GoodsOrder goodsOrder = new GoodsOrder();
        List<GoodsOrderEntry> goodsOrderEntries = new ArrayList<>();
        // Reads the adapter's data so the order reflects quantities after any plus or minus
        // clicks; it is null when initView created no adapter.
        List<ShoppingCart> cartList = confirmOrderAdapter != null ? confirmOrderAdapter.getData() : null;
        Log.e("cartList1221", String.valueOf(cartList));
        // Checked before anything is built: without a default address the dialog closes and
        // nothing is sent.
        if (defaultAddress == null) {
            tipDialog.dismiss();
            ToastUtils.showShortToast(context, "请设置默认收货地址");
            return;
        }
        if (cartList != null && cartList.size() > 0) {
            //传入后台参数
            for (int i = 0; i < cartList.size(); i++) {
                ShoppingCart shoppingCart = cartList.get(i);
                GoodsOrderEntry goodsOrderEntry = new GoodsOrderEntry();
                goodsOrderEntry.setProduct_id(shoppingCart.getProductId());
                goodsOrderEntry.setNum(shoppingCart.getNum());
                goodsOrderEntries.add(goodsOrderEntry);
            }
            goodsOrder.setGoodsOrderEntryList(goodsOrderEntries);
        }
        goodsOrder.setAddress_id(defaultAddress.getId());
        AppPreferences appPreferences = new AppPreferences(context);
        RequestParams params = new RequestParams("https://api.mall.example/api-mall/appGoods/submitOrder");
        String accessToken = appPreferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer " + accessToken);
        // The body is the order, holding the entry list and address_id, serialized as JSON by
        // GsonUtils.
        params.setBodyContent(GsonUtils.obj2Str(goodsOrder));
        params.setAsJsonContent(true);
        Log.e("SUBMIT_ORDERJSon", GsonUtils.obj2Str(goodsOrder));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(s)) {
                    Log.e("result==>", s);
                    Result result = GsonUtils.json2Obj(s, Result.class);
                    if (result.getResp_code() == 0) {
                        ToastUtils.showShortToast(context, result.getResp_msg());
                        //跳转到我的兑换列表
                        startActivity(new Intent(MallConfirmOrderActivity.this, MyExchangeActivity.class));
                        // datas holds the created order as a generic object, so it is converted
                        // back to JSON and parsed as GoodsOrder to get its entries for the event.
                        String obj = GsonUtils.obj2Str(result.getDatas());
                        Log.e("obj=>", obj);
                        GoodsOrder goodsOrder1 = GsonUtils.json2Obj(obj, GoodsOrder.class);
                        List<GoodsOrderEntry> goodsOrderEntryList1 = goodsOrder1.getGoodsOrderEntryList();
                        Log.e("obj12=>", goodsOrderEntryList1.toString());
                        RefreshShoppingCartEvent refreshShoppingCartEvent = new RefreshShoppingCartEvent();
                        refreshShoppingCartEvent.setGoodsOrderEntryList(goodsOrderEntryList1);
                        // Subscribers to RefreshShoppingCartEvent receive the entries the server
                        // returned for this order before the screen closes.
                        EventBus.getDefault().post(refreshShoppingCartEvent);
                        //销毁
                        MallConfirmOrderActivity.this.finish();
                    } else {
                        // On a non-zero code the screen stays open and shows the server's message,
                        // so the user can submit again.
                        ToastUtils.showShortToast(context, result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("SUBMIT_ORDERJSonex==>", throwable.toString());
                tipDialog.dismiss();
                // Unauthorized clears stored preferences, opens LoginActivity and exits the app;
                // other errors only close the dialog.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(MallConfirmOrderActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(MallConfirmOrderActivity.this).clear();
                    startActivity(new Intent(MallConfirmOrderActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Runs on the main thread, so defaultAddress can show its dialog and the callbacks can update
     * views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDateAddress(UpdateConfirmOrderAddressEvent updateConfirmOrderAddressEvent) {
        defaultAddress();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops EventBus from holding and calling into this activity after it
        // is destroyed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

}
