/*
 * Builds the shop screen: a banner of three bundled images, header buttons and a floating button
 * that open other mall screens, and a two-column grid of goods loaded from the server. onAttach
 * stores the Context that the dialogs, preferences and intents use later. onCreateView inflates
 * the layout, starts the banner, binds views through ButterKnife and then posts the goods request.
 * When the reply arrives, initGoodsView fills the grid, but only if the views are still bound.
 * initCateList and initGoodsCate form a second request-then-build path: categories are fetched,
 * then a clickable row is inflated for each one. A request that fails with an "Unauthorized"
 * message clears preferences, opens login and exits the app.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.mall.MallCateListActivity;
import com.bririvik.ayd.activity.mall.MallDetailActivity;
import com.bririvik.ayd.activity.mall.MallListActivity;
import com.bririvik.ayd.activity.mall.MyScoreActivity;
import com.bririvik.ayd.activity.mall.ShoppingCartActivity;
import com.bririvik.ayd.activity.me.MyExchangeActivity;
import com.bririvik.ayd.adaptor.GoodsAdapter;
import com.bririvik.ayd.base.GlideImageLoader;
import com.bririvik.ayd.model.Goods;
import com.bririvik.ayd.model.GoodsCate;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import scut.carson_ho.searchview.SearchView;

public class ShopFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private LayoutInflater inflaters;

    private OnFragmentInteractionListener mListener;

    public ShopFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ShopFragment.
     */
    public static ShopFragment newInstance(String param1, String param2) {
        // The two strings are stored in the arguments Bundle rather than in fields, so the
        // framework hands them back when it recreates the fragment; onCreate reads them from
        // there.
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the no-argument constructor instead
        // of newInstance, and then both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_shop, container, false);
        // initBanners finds the banner with findViewById itself, so it works even though
        // ButterKnife has not bound the fields yet.
        initBanners(view);
        unbinder = ButterKnife.bind(this, view);
        // The list starts empty and non-null; the network callback replaces it with the server's
        // page.
        xianShiList = new ArrayList<>();
        // The request is asynchronous and its callback may run after the view is gone, which is
        // why onSuccess checks xianshirv before touching the grid.
        initGoodsList();
        return view;
    }

    private void initBanners(View view) {
        // The images are drawable resource ids, so GlideImageLoader loads local resources here,
        // not URLs.
        Banner banner = (Banner) view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        List<Integer> dataList = new ArrayList<Integer>();
        dataList.add(R.mipmap.spic1_index);
        dataList.add(R.mipmap.spic2_index);
        dataList.add(R.mipmap.spic3_index);
        banner.setImages(dataList);
        // start() uses the loader and images set above, so it has to come after both setters.
        banner.start();

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Does nothing while mListener is null; onDetach sets it back to null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept in a field because the network callbacks and click handlers run outside lifecycle
        // methods. onAttach runs before onCreateView, so initGoodsList already has it.
        this.context = context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, every @BindView field is null, including xianshirv, which pending callbacks
        // test before building the grid.
        unbinder.unbind();
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private Gallery myGallery;
    private RadioGroup radioGroup;
    /**
     * gallery_point is a dot per gallery page.
     */
    private RadioButton[] gallery_point;
    private LinearLayout layout;
    private SearchView searchView;
    Unbinder unbinder;
    private Context context;
    @BindView(R.id.collectBtn)
    ImageButton collectBtn;
    @BindView(R.id.myscoreBtn)
    ImageButton myscoreBtn;
    @BindView(R.id.cartBtn)
    ImageButton cartBtn;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.xianshirv)
    RecyclerView xianshirv;
    /**
     * Only xianShiAdapter and xianShiList are assigned in this class; they back the grid in
     * xianshirv.
     */
    GoodsAdapter jingPinAdapter, reMenAdapter, xianShiAdapter, xinPinAdapter;
    Timer time;
    List<Goods> jingPinList, reMenList, xianShiList, xinPinList;
    /**
     * Filled by initCateList from the server reply and read by initGoodsCate.
     */
    List<GoodsCate> cateList;
    @BindView(R.id.flaot_btn)
    FloatingActionButton flaotBtn;


    /**
     * One handler serves four buttons and tells them apart by view id; flaot_btn has its own
     * handler below.
     */
    @OnClick({R.id.collectBtn, R.id.myscoreBtn, R.id.cartBtn, R.id.exchangeBtn})
    public void onViewClicked(View view) {
        Goods goods = new Goods();
        switch (view.getId()) {
            case R.id.collectBtn:
                goods.setTab("我的收藏");
                // The collect button reuses MallListActivity: it passes a Goods that carries only
                // a tab label, plus tabid 3.
                getActivity().startActivity(new Intent(getActivity(), MallListActivity.class).putExtra("Goods", goods).putExtra("tabid", 3));
                break;
            case R.id.myscoreBtn:
                getActivity().startActivity(new Intent(getActivity(), MyScoreActivity.class));
                break;
            case R.id.cartBtn:
                getActivity().startActivity(new Intent(getActivity(), ShoppingCartActivity.class));
                break;
            case R.id.exchangeBtn:
                getActivity().startActivity(new Intent(getActivity(), MyExchangeActivity.class));
                break;
        }
    }

    private void initGoodsList() {
        // The loading dialog is dismissed on success, on error, on cancel and again in onFinished,
        // so it closes whatever way the request ends.
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.mall.example/api-mall/appGoods/getGoodsList");
        Goods goods = new Goods();
        // Asks for the first page with a limit of 30.
        goods.setPage(1);
        goods.setLimit(30);
        // If no token is stored, the header becomes just "bearer " followed by the empty string.
        String token = new AppPreferences(context).getString("access_token", "");
        params.addHeader("Authorization", "bearer " + token);
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(goods));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                Log.e("the result==>", String.valueOf(result));
                if (!Strings.isNullOrEmpty(result)) {
                    Gson gson = new Gson();
                    Log.e("result", result);
                    // The TypeToken carries the generic type, so Gson builds Goods objects inside
                    // PageResult instead of generic maps.
                    PageResult<Goods> pageResult = gson.fromJson(result, new TypeToken<PageResult<Goods>>() {
                    }.getType());
                    Log.e("results==>", String.valueOf(pageResult));
                    if (pageResult != null) {
                        // getData() may give null or an empty list; initGoodsView then sets the
                        // layout manager but leaves the grid without an adapter.
                        xianShiList = pageResult.getData();
                        // xianshirv is null when onDestroyView has already unbound the views, and
                        // building the grid then would throw.
                        if (xianshirv != null) {
                            initGoodsView();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex==>", String.valueOf(ex));
                // Only an exact "Unauthorized" message triggers logout. Any other error is only
                // logged and leaves the grid empty.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    // Clearing every stored preference removes access_token along with all other
                    // stored values before the login screen opens and the application exits.
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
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

    private void initGoodsView() {
        // Two columns: for example, 30 goods fill 15 rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        xianshirv.setLayoutManager(gridLayoutManager);
        if (xianShiList != null && xianShiList.size() > 0) {
            xianShiAdapter = new GoodsAdapter(R.layout.item_shop, xianShiList, 0);
            xianshirv.setAdapter(xianShiAdapter);
            xianShiAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes xianShiList, the same list given to the adapter, so it
                    // matches the tapped cell as long as the list is not replaced later.
                    startActivity(new Intent(context, MallDetailActivity.class).putExtra("GoodsDetail", xianShiList.get(position)));
                }
            });
        }
    }

    /**
     * Unlike initGoodsList, this request carries no Authorization header. On any non-empty reply
     * it starts the banner with an empty list of images and does not parse the reply.
     */
    private void initBanner(View view) {
        final Banner banner = (Banner) view.findViewById(R.id.banner);
        banner.setImageLoader(new GlideImageLoader());
        RequestParams params = new RequestParams("https://api.mall.example/api-mall/appGoods/getGoodsList");
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(new Goods()));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (!Strings.isNullOrEmpty(result)) {
                    List<String> list = new ArrayList<String>();
                    banner.setImages(list);
                    banner.start();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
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
     * Runs after cateList is filled. For each category it inflates item_goodcate and wires the
     * row, its button and its image so that all three open MallCateListActivity for that category.
     */
    private void initGoodsCate() {
        if (cateList != null && cateList.size() > 0) {
            for (int i = 0; i < cateList.size(); i++) {
                // Inflated with a null parent, so the row layout's own layout params are not
                // applied.
                View view = LayoutInflater.from(context).inflate(R.layout.item_goodcate, null);
                QMUIButton btn = (QMUIButton) view.findViewById(R.id.button);
                ImageView imageView = view.findViewById(R.id.cateImg);
                LinearLayout linearLayout = view.findViewById(R.id.goodscateLinarLayout);
                final GoodsCate goodsCate = cateList.get(i);
                btn.setText(goodsCate.getName());
                if (!Strings.isNullOrEmpty(goodsCate.getImage())) {
                    // Removes the layout's background before xUtils binds the remote image.
                    // Categories without an image URL keep that background.
                    imageView.setBackgroundResource(0);
                    x.image().bind(imageView, goodsCate.getImage());
                }

                // A final copy per iteration, so each row's listeners capture their own category
                // rather than the loop index.
                final GoodsCate cate = cateList.get(i);
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, MallCateListActivity.class).putExtra("GoodsCate", cate));
                    }
                });
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, MallCateListActivity.class).putExtra("GoodsCate", cate));
                    }
                });
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(context, MallCateListActivity.class).putExtra("GoodsCate", cate));
                    }
                });
            }
        }
    }

    /**
     * Posts an empty GoodsCate with the bearer token. The reply is a Result whose resp_code 0
     * means success; any other code shows resp_msg as a toast.
     */
    private void initCateList() {
        //调用查询商品分类的接口
        QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.mall.example/api-mall/appGoods/getGoodsCate");
        String token = new AppPreferences(context).getString("access_token", "");
        params.addHeader("Authorization", "bearer " + token);
        GoodsCate goodsCate = new GoodsCate();
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(goodsCate));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(result)) {
                    Result results = gson.fromJson(result, Result.class);
                    if (results.getResp_code() == 0) {
                        // Gson decodes the untyped datas field into plain maps and lists, so it is
                        // turned back into JSON and parsed again as a List of GoodsCate.
                        Object data = results.getDatas();
                        Log.e("datas", data.toString());
                        String str = GsonUtils.obj2Str(data);
                        Log.e("data", str);
                        cateList = GsonUtils.json2ListObj(str, GoodsCate.class);
                        Log.e("cateList", cateList.toString());
                        initGoodsCate();
                    } else {
                        ToastUtils.showShortToast(context, results.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("cateError==>", String.valueOf(ex));
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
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

    @OnClick(R.id.flaot_btn)
    public void goShoppongCart() {
        // Opens the same cart screen as cartBtn.
        startActivity(new Intent(context, ShoppingCartActivity.class));
    }
}
