/*
 * Shows the details of one points-exchange order passed in through the intent: the receiver's
 * name, phone and address, the list of exchanged goods and the latest logistics entry. onCreate
 * binds the views, fills the receiver fields, builds the goods list and then posts a request for
 * the order's track. That request's callback fills arrList and the summary text, and makes the
 * track row open a dialog listing every entry. An Unauthorized error clears the stored
 * preferences, opens the login screen and exits the app.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.RecyclerViewHolder;
import com.bririvik.ayd.adaptor.TraceAdapter;
import com.bririvik.ayd.model.GoodsOrder;
import com.bririvik.ayd.model.GoodsOrderContent;
import com.bririvik.ayd.model.GoodsOrderEntry;
import com.bririvik.ayd.model.GoodsOrderTrack;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ExchangeDetailActivity extends BaseActivity {

    @BindView(R.id.mtopbar)
    QMUITopBar mTopBar;

    @BindView(R.id.exchangegoodslist)
    RecyclerView listview;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.phone)
    TextView phone;

    @BindView(R.id.address)
    TextView address;

    @BindView(R.id.linearrackLayout)
    QMUILinearLayout trackLinearLayout;

    @BindView(R.id.tracktv)
    TextView tracktv;

    @BindView(R.id.tracklistbtn)
    ImageView tracklistbtn;

    GoodsOrder goodsOrder;

    private int mCurrentDialogStyle = R.style.QMUI_Dialog;

    /**
     * Holds the track entries in reverse of the order the server returned them. The network
     * callback replaces it, and the dialog reads it.
     */
    List<GoodsOrderContent> arrList;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set here, then inflated again and bound, and that second inflated view
        // becomes the content view, so the bound fields belong to the view actually shown.
        this.setContentView(R.layout.activity_exchange_detail);
        MyApplication.getInstance().addActivity(this);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_exchange_detail, null);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
        // The order must arrive as a Serializable extra under the key "GoodsOrder"; the log calls
        // below dereference it directly.
        goodsOrder = (GoodsOrder) getIntent().getSerializableExtra("GoodsOrder");
        Log.e("goodsOrder", goodsOrder.toString());
        Log.e("GoodsOrderEntry", goodsOrder.getGoodsOrderEntryList().toString());
        initTakeGoods();
        initList();
        initGoodsOrderTrack();
        // This assignment runs right after the request is posted, and the network callback later
        // replaces it. Until that callback succeeds, the dialog therefore sees an empty list.
        arrList = new ArrayList<>();
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        // The top padding of 80 pixels on the bar offsets its content for the status bar, which
        // was made translucent before this runs.
        mTopBar.setTitle("兑换订单详情").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    public void initList() {
        // The list is only set up when the order has at least one entry, so an order with no
        // entries leaves the RecyclerView without an adapter.
        if (goodsOrder != null && goodsOrder.getGoodsOrderEntryList() != null && goodsOrder.getGoodsOrderEntryList().size() > 0) {
            Log.e("在21212", "123");
            // Overrides the default layout params so each row fills the width and wraps its
            // height.
            listview.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
            BaseRecyclerAdapter<GoodsOrderEntry> baseRecyclerAdapter = new BaseRecyclerAdapter<GoodsOrderEntry>(this, goodsOrder.getGoodsOrderEntryList()) {
                @Override
                public void bindData(RecyclerViewHolder viewHolder, int position, GoodsOrderEntry item) {
                    viewHolder.getTextView(R.id.goodsname).setText(String.valueOf(item.getName()));
                    viewHolder.getTextView(R.id.goodsnum).setText(String.valueOf(item.getNum()));
                    viewHolder.getTextView(R.id.scrore).setText(String.valueOf(item.getScore()));
                    // 设置图片
                    if (!Strings.isNullOrEmpty(item.getThumbnail_image())) {
                        // Takes the text between the first and last double quote of the stored
                        // value; for example, ["a.jpg"] gives a.jpg.
                        String pciture = item.getThumbnail_image().substring(item.getThumbnail_image().indexOf("\"") + 1, item.getThumbnail_image().lastIndexOf("\""));
                        ImageOptions imageOptions = new ImageOptions.Builder()
                                .setLoadingDrawableId(R.mipmap.nopic)
                                .setUseMemCache(true)
                                .setIgnoreGif(false)
                                .setCircular(true)
                                .setFailureDrawableId(R.mipmap.nopic).build();
                        // Clears the background resource so only the loaded, circular-cropped
                        // image (or the nopic placeholder) shows.
                        viewHolder.getView(R.id.image).setBackgroundResource(0);
                        x.image().bind(((ImageView) viewHolder.getView(R.id.image)), pciture, imageOptions);
                    }
                }

                @Override
                public int getItemLayoutId(int viewType) {
                    return R.layout.item_exchange_detail;
                }
            };
            baseRecyclerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                }
            });
            listview.setAdapter(baseRecyclerAdapter);
        }
    }

    private void initTakeGoods() {
        if (goodsOrder != null) {
            name.setText(goodsOrder.getReceiver_name());
            phone.setText(goodsOrder.getMobile());
            address.setText(goodsOrder.getAddress());
        }
    }

    /**
     * Posts the order key as a JSON body to the track endpoint and updates the logistics row when
     * the response arrives.
     */
    private void initGoodsOrderTrack() {
        Gson gson = new Gson();
        AppPreferences appPreferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.shop.example/api-mall/appGoods/getGoodsOrderTrack");
        // The bearer token comes from stored preferences; when none is stored, the header is sent
        // as "bearer " with no token.
        params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        GoodsOrderTrack goodsOrderTrack = new GoodsOrderTrack();
        goodsOrderTrack.setOrder_key(goodsOrder.getOrder_key());
        params.setAsJsonContent(true);
        params.setBodyContent(gson.toJson(goodsOrderTrack));
        Log.e("track==>", goodsOrderTrack.toString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("treackresult", String.valueOf(result));
                if (!Strings.isNullOrEmpty(result)) {
                    Result resultBean = GsonUtils.json2Obj(result, Result.class);
                    // A resp_code of 0 is the success case; any other code shows the server's
                    // message and sets the placeholder text.
                    if (resultBean.getResp_code() == 0) {
                        // The datas payload is serialized back to JSON and parsed as
                        // GoodsOrderTrack, because Result holds it untyped.
                        GoodsOrderTrack goodsOrderTrack = GsonUtils.json2Obj(GsonUtils.obj2Str(resultBean.getDatas()), GoodsOrderTrack.class);
                        if (goodsOrderTrack != null) {
                            List<GoodsOrderContent> contentList = goodsOrderTrack.getContents();
                            Log.e("contentList", String.valueOf(contentList));
                            if (contentList != null && contentList.size() > 0) {
                                // Reverses the server's list in place, so index 0 holds the entry
                                // the server sent last, and that entry becomes the summary text.
                                Collections.reverse(contentList);
                                arrList = contentList;
                                tracktv.setText(arrList.get(0).getDescription());
                                // The click listener is only attached when entries exist, so with
                                // no track data the row does nothing when tapped.
                                trackLinearLayout.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showTRACKDialog();
                                    }
                                });
                            } else {
                                // An empty or missing contents list shows placeholder text; a null
                                // parsed track leaves the text unchanged.
                                tracktv.setText("暂无物流信息");
                            }
                        }

                    } else {
                        ToastUtils.showShortToast(ExchangeDetailActivity.this, resultBean.getResp_msg());
                        tracktv.setText("暂无物流信息");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("trackex", String.valueOf(ex));
                // Only an error whose message is exactly "Unauthorized" is handled; every other
                // failure is just logged.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(ExchangeDetailActivity.this, "用户权限已失效，请重新登录");
                    new AppPreferences(ExchangeDetailActivity.this).clear();
                    Intent intent = new Intent(ExchangeDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                    // Stored preferences are cleared and login is started before the app-wide
                    // exit, so the user lands on the login screen with no saved token.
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
     * Builds an alert dialog around a fresh traceinfo view each time it opens. It shows the track
     * list when arrList has entries and the empty-text view otherwise.
     */
    private void showTRACKDialog() {
        final AlertDialog.Builder normalDialog = new AlertDialog.Builder(this);
        View view1 = View.inflate(this, R.layout.traceinfo, null);
        RecyclerView recyclerView = view1.findViewById(R.id.mlistview);
        TextView emptytext = view1.findViewById(R.id.text);
        normalDialog.setView(view1);
        if (arrList != null && arrList.size() > 0) {
            normalDialog.setTitle("物流信息");
            emptytext.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // TraceAdapter receives arrList itself, so the dialog lists the entries in the same
            // reversed order as the summary.
            TraceAdapter adapter = new TraceAdapter(R.layout.item_traceinfo, arrList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this) {
                @Override
                public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                    return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                            RecyclerView.LayoutParams.WRAP_CONTENT);
                }
            });
            recyclerView.setAdapter(adapter);
        } else {
            emptytext.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // The dialog has no buttons, so it is dismissed by the usual back or outside-tap behaviour
        // of AlertDialog.
        normalDialog.show();
    }


}
