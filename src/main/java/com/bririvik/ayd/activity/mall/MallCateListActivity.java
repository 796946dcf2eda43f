/*
 * Shows the subcategories of one goods category that arrives in the intent under the key
 * GoodsCate. onCreate binds the views. initTopBar then titles the bar with the category name, and
 * initList posts the category's code as pid to the mall API. On resp_code 0, the returned datas
 * become a GoodsCate list that is stored in cateList and passed to initView, which fills the
 * RecyclerView. Tapping a row opens MallListActivity for that subcategory, and the floating button
 * opens the shopping cart through goShoppongCart.
 */
package com.bririvik.ayd.activity.mall;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.CateListAdapter;
import com.bririvik.ayd.model.Goods;
import com.bririvik.ayd.model.GoodsCate;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class MallCateListActivity extends BaseActivity {

    Context context;
    View rootView;
    /**
     * Parent category read from the intent in onCreate; initTopBar shows its name and initList
     * sends its code as the request's pid.
     */
    GoodsCate goodsCate;
    QMUITopBar mTopBar;
    RecyclerView mlistview;
    CateListAdapter cateListAdapter;
    FloatingActionButton flaotBtn;
    /**
     * Rows returned by the server, shared by the adapter and the item click handler, so a tapped
     * position indexes the same list the adapter shows.
     */
    List<GoodsCate> cateList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication.getInstance().addActivity(this);
        setContentView(R.layout.activity_mall_cate_list);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_mall_cate_list, null);
        // Binding against rootView makes mTopBar, mlistview and flaotBtn point into this inflated
        // tree, which is why rootView, not the layout id, becomes the content view on the next
        // line.
        ButterKnife.bind(this, rootView);

        setContentView(rootView);
        context = this;
        goodsCate = (GoodsCate) this.getIntent().getSerializableExtra("GoodsCate");
        Log.e("goodsCate", goodsCate.toString());
        QMUIStatusBarHelper.translucent(this);//透明状态栏
        initTopBar();
        initList(rootView);
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Called after finish so this transition replaces the default one, sliding the
                // closing screen out to the right.
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        if (goodsCate != null) {
            // The title view returned by setTitle and the bar itself both get 80 px of top
            // padding, moving the content below the translucent status bar set in onCreate.
            mTopBar.setTitle(goodsCate.getName()).setPadding(0, 80, 0, 0);
            mTopBar.setPadding(0, 80, 0, 0);
        }
    }

    private void initList(View rootView) {

        // Shown before the request starts and dismissed in onSuccess and onError; onCancelled and
        // onFinished leave it alone.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.mall.example/api-mall/appGoods/getGoodsCate");
        AppPreferences appPreferences = new AppPreferences(context);
        String accessToken = appPreferences.getString("access_token", "");
        // The token saved in AppPreferences is sent as a bearer token in the Authorization header.
        params.addHeader("Authorization", "bearer " + accessToken);
        GoodsCate goodsCate1 = new GoodsCate();
        // The request body holds only pid, set to the parent's code and serialized by Gson as
        // JSON.
        goodsCate1.setPid(goodsCate.getCode());
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(goodsCate1));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(s)) {
                    com.bririvik.ayd.model.Result result = gson.fromJson(s, com.bririvik.ayd.model.Result.class);
                    // Only resp_code 0 fills the list. Any other code dismisses the dialog and
                    // shows a short message with no rows.
                    if (result.getResp_code() == 0) {
                        Object datas = result.getDatas();
                        Log.e("datas", datas.toString());
                        // datas arrives as a generic Gson object tree, so it is written back to
                        // JSON and read again as a list of GoodsCate.
                        String data = GsonUtils.obj2Str(datas);
                        Log.e("data", data);
                        cateList = GsonUtils.json2ListObj(data, GoodsCate.class);
                        Log.e("cateList==>", cateList.toString());
                        MallCateListActivity.this.initView(cateList, rootView);
                    } else {
                        ToastUtils.showShortToast(context, "加载失败");
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                tipDialog.dismiss();
                Log.e("cateError==>", "" + throwable.toString());
                // An Unauthorized error clears every stored preference, including the token, opens
                // LoginActivity and then exits the app through MyApplication; any other error only
                // shows a toast.
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(context, "加载失败");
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


    private void initView(List<GoodsCate> cateList, View rootView) {
        RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.mlistview);
        // A new adapter with item_catelist rows is built on each successful load and replaces any
        // earlier one on the list.
        cateListAdapter = new CateListAdapter(R.layout.item_catelist, cateList);
        cateListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Goods goods = new Goods();
                // Passes the tapped subcategory's code and name inside a Goods object, with tabid
                // 1, to MallListActivity.
                goods.setProductCate(MallCateListActivity.this.cateList.get(position).getCode());
                goods.setProductCateName(MallCateListActivity.this.cateList.get(position).getName());
                startActivity(new Intent(MallCateListActivity.this, MallListActivity.class).putExtra("Goods", goods).putExtra("tabid", 1));
            }
        });

        RecyclerView.LayoutManager manager = new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        };
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(cateListAdapter);
    }


    /**
     * Runs when the floating button is clicked, through the listener set in
     * MallCateListActivity_ViewBinding.
     */
    public void goShoppongCart() {
        startActivity(new Intent(this, ShoppingCartActivity.class));
    }
}
