/*
 * Shows one mall product, letting the user favorite it, add one unit to the cart, or exchange it
 * at once. onCreate reads the product id from the launching intent's Goods extra and calls
 * initGoodDetail; its success callback stores the server's product in goods and calls loadData to
 * fill the views. The exchange and cart actions read that shared goods field, and the favorite
 * request uses productId. Each of the three requests sends the stored access token as a bearer
 * header and shows a loading dialog that every callback closes. On an "Unauthorized" error, each
 * request clears preferences, opens login and exits the application.
 */
package com.bririvik.ayd.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshFavoriteListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Goods;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.ShoppingCart;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 功能描述 - 商品详情
 */
public class MallDetailActivity extends BaseActivity {

    /**
     * These view fields are set by MallDetailActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, and they are nulled again on unbind.
     */
    QMUITopBar topbar;
    ImageView goodsimg;
    TextView goodtitle;
    TextView score;
    TextView changenum;
    WebView webdetail;
    ToggleButton collectToogle;
    QMUIButton addtocartBtn;
    QMUIButton exchangeBtns;
    FloatingActionButton flaotBtn;

    /**
     * productId comes from the launching intent. goods stays null until getGoodsDetail succeeds,
     * and exchanging or adding to the cart does nothing while it is null.
     */
    int productId;
    /**
     * Holds this activity so code inside the anonymous network callbacks, where this is the
     * callback, can build dialogs, toasts and intents.
     */
    Context context;
    Goods goods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated by hand so the binding can fill the view fields before
        // setContentView and initTopBar use them.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_mall_detail, null);
        ButterKnife.bind(this, view);
        // Registers the activity with the application object, whose exit() is called when the
        // token is rejected.
        MyApplication.getInstance().addActivity(this);
        setContentView(view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // Must be assigned before initGoodDetail, because that method builds its tip dialog from
        // context.
        context = this;
        // The launching intent must carry a Goods under "GoodsDetail"; without one, the next line
        // throws a NullPointerException. Only its product id is used, because the full product is
        // fetched again from the server.
        Goods detailExtra = (Goods) getIntent().getSerializableExtra("GoodsDetail");
        productId = detailExtra.getProductId();
        Log.e("goods", detailExtra.toString());
        Log.e("productId", productId + "");
        initGoodDetail();
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //后退返回
                finish();
                // Called right after finish() so the exit uses the slide-out-right animation
                // instead of the default transition.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // A top padding of 80 pixels is set both on the view that setTitle returns and on the bar
        // itself.
        topbar.setTitle("商品详情").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    /**
     * This one handler serves three views bound in MallDetailActivity_ViewBinding, and it picks
     * the action by the clicked view's id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addtocartBtn:
                addtocart();
                break;
            case R.id.collectToogle:
                Log.e("isChecked", "" + collectToogle.isChecked());
                // A ToggleButton has already flipped its state when the click arrives. The code
                // flips it back and asks the server for the change the user made: a toggle that is
                // now checked means "add", otherwise "delete". addFavorite sets the final state
                // only if the server replies with code 0.
                if (collectToogle.isChecked()){
                    Log.e("jin","1");
                    collectToogle.setChecked(false);
                    addFavorite("add");
                }else {
                    Log.e("jin","2");
                    collectToogle.setChecked(true);
                    addFavorite("delete");
                }
                break;

            // Exchange skips the cart: it wraps this product as a one-item list with quantity 1
            // and hands it to MallConfirmOrderActivity as the "cartList" extra. The activity then
            // finishes, so going back does not return here.
            case R.id.exchangeBtns:
                if (goods == null) {
                    break;
                }
                List<ShoppingCart> cartList = new ArrayList<>();
                ShoppingCart item = new ShoppingCart();
                item.setNum(1);
                item.setProductId(goods.getProductId());
                item.setName(goods.getName());
                item.setConsumptionIntegral(goods.getConsumptionIntegral());
                item.setThumbnailImage(goods.getThumbnailImage());
                cartList.add(item);
                Intent confirmOrderIntent = new Intent(MallDetailActivity.this, MallConfirmOrderActivity.class);
                confirmOrderIntent.putExtra("cartList", (Serializable) cartList);
                startActivity(confirmOrderIntent);
                finish();
                break;
        }
    }

    /**
     * Adds one unit of the loaded product to the server cart. The body is a JSON array holding a
     * single ShoppingCart with num 1 and the productId.
     */
    public void addtocart() {
        if (goods == null) {
            return;
        }
        final QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        List<ShoppingCart> cartList = new ArrayList<>();
        RequestParams params = new RequestParams("https://api.shop.example/api-mall/appGoods/updateCartItem");
        AppPreferences appPreferences = new AppPreferences(this);
        String access_token = appPreferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer " + access_token);
        ShoppingCart item = new ShoppingCart();
        item.setNum(1);
        item.setProductId(goods.getProductId());
        cartList.add(item);
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(cartList));
        Log.e("cartList", GsonUtils.obj2Str(cartList));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                tipDialog.dismiss();
                Gson gson = new Gson();
                // An empty or null response gives no feedback. Response code 0 shows the success
                // toast, and any other code shows the server's message.
                if (!Strings.isNullOrEmpty(response)) {
                    Result result = gson.fromJson(response, Result.class);
                    if (result != null) {
                        if (result.getResp_code() == 0) {
                            ToastUtils.showShortToast(MallDetailActivity.this, "加入购物车成功");
                        } else {
                            ToastUtils.showShortToast(MallDetailActivity.this, result.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ADDex==>", ex.toString());
                // A rejected token clears all stored preferences, not just the token, then opens
                // the login screen and exits the application.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    //跳转到登陆界面
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                tipDialog.dismiss();
            }

            // xUtils calls onFinished after onSuccess, onError or onCancelled, so this dismissal
            // covers every outcome; the earlier calls just close the dialog sooner.
            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Fills the views from goods and does nothing if it is still null. Each field is applied only
     * when present, so missing fields leave the layout's defaults.
     */
    private void loadData() {
        if (goods != null) {
            if (!Strings.isNullOrEmpty(goods.getThumbnailImage())) {
                // Takes the text between the first and the last double quote: ["img/1.jpg"] gives
                // img/1.jpg. The value must contain at least two double quotes, or substring
                // throws.
                String imgUrl = goods.getThumbnailImage().substring(goods.getThumbnailImage().indexOf("\"")+1, goods.getThumbnailImage().lastIndexOf("\""));
                x.image().bind(goodsimg, imgUrl);
            }
            if (goods.getName() != null) {
                goodtitle.setText(goods.getName());
            }
            if (goods.getConsumptionIntegral() != null) {
                score.setText("积分:" + goods.getConsumptionIntegral());
            }
            if (goods.getOrderCount() != null) {
                // For example, an order count of 12 shows "已有12人兑换".
                changenum.setText("已有" + goods.getOrderCount() + "人兑换");
            }
            if (!Strings.isNullOrEmpty(goods.getProductdescription())) {
                WebSettings webSettings = webdetail.getSettings();
                webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
                webSettings.setLoadsImagesAutomatically(true);
                webSettings.setDefaultTextEncodingName("utf-8");
                // The initial scale is a percentage, so the description opens at 140% zoom.
                webdetail.setInitialScale(140);
                // Only bare <p> tags are rewritten, so paragraphs that already carry attributes
                // keep their own style.
                String newProducedescription = goods.getProductdescription().replaceAll("<p>", "<p style='margin:-1;padding:-1'>");
                Log.e("newProducedescription1",newProducedescription);
                // The HTML is passed as plain text with UTF-8 encoding, so it is not percent-decoded.
                webdetail.loadDataWithBaseURL(null, newProducedescription, "text/html", "UTF-8", null);
            }
            // An isFavorite of 0 means not favorited, and any other value shows the toggle as
            // checked.
            if (goods.getIsFavorite() == 0) {
                collectToogle.setChecked(false);
            } else {
                collectToogle.setChecked(true);
            }
        }
    }

    /**
     * type is "add" or "delete", as chosen in onViewClicked. The request sends productId from the
     * intent, so it works even before goods has loaded.
     */
    private void addFavorite(final String type) {
        final QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams("https://api.shop.example/api-mall/appGoods/addFavorite");
        AppPreferences appPreferences = new AppPreferences(MallDetailActivity.this);
        String access_token = appPreferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer " + access_token);
        params.addBodyParameter("product_id", String.valueOf(productId));
        params.addBodyParameter("type", type);
        params.setAsJsonContent(true);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(response)) {
                    Result result = GsonUtils.json2Obj(response, Result.class);
                    // The toggle is set to match type only on code 0. On any other code it keeps
                    // the reverted state from onViewClicked and a toast shows the server message.
                    if (result.getResp_code()==0){
                        if (type.equals("add")){
                            Log.e("x==》","1");
                            collectToogle.setChecked(true);
                        }else {
                            Log.e("x==》","2");
                            collectToogle.setChecked(false);
                        }
                        // Tells subscribers, such as a favorites list, that the set of favorites
                        // changed and should be reloaded.
                        EventBus.getDefault().post(new RefreshFavoriteListEvent());
                    }else{
                        ToastUtils.showShortToast(context,result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ADD_FAVORITEex==>", ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    //跳转到登陆界面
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
     * Fetches the full product for productId. On code 0 it fills goods and calls loadData, and
     * that is the only place goods is assigned.
     */
    private void initGoodDetail() {
        final QMUITipDialog tipDialog;
        tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.shop.example/api-mall/appGoods/getGoodsDetail");
        String access_token = appPreferences.getString("access_token", "");
        params.addHeader("Authorization", "bearer " + access_token);
        params.setAsJsonContent(true);
        params.addBodyParameter("productId", String.valueOf(productId));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(response)) {
                    Result result = GsonUtils.json2Obj(response, Result.class);
                    if (result.getResp_code()==0){
                        // datas is turned back into JSON and parsed as Goods, which yields a typed
                        // Goods from the generic result payload.
                        String goodsDetail = GsonUtils.obj2Str(result.getDatas());
                        goods = GsonUtils.json2Obj(goodsDetail, Goods.class);
                        loadData();
                    }else{
                        ToastUtils.showShortToast(context,result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("GET_GOODSDETAILex==>", ex.toString());
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    //跳转到登陆界面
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
     * Bound to the floating button. It opens the cart without finishing, so back returns to this
     * product.
     */
    public void goShoppongCart() {
        Intent cartIntent = new Intent(context, ShoppingCartActivity.class);
        startActivity(cartIntent);
    }
}
