/*
 * Reloads the whole title list from queryTitles on create, on pull-to-refresh, on a
 * RefreshVoiceTitleEvent and after a successful delete. Each load replaces the rows rather than
 * merging them. Every request goes through newRequest for its bearer header and JSON content type,
 * and through SimpleCallback for a shared failure toast. The activity stays registered on EventBus
 * from onCreate until onDestroy.
 */
package com.bririvik.ayd.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshVoiceTitleEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.InvoiceTitle;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * The saved invoice titles (queryTitles). A tap offers to edit one in AddInvoiceTitleActivity or
 * delete it; the add button opens AddInvoiceTitleActivity empty.
 */
public class InvoiceTitleListActivity extends AppCompatActivity {

    QMUITopBar topbar;
    RecyclerView mlistview;
    QMUIPullRefreshLayout mpullToRefresh;
    QMUIButton addInvoice;

    /**
     * Kept so the anonymous callbacks and sheet listeners can reach the activity, since this
     * inside them means the inner class.
     */
    Context context;
    /**
     * Handed to the adapter once. Loads clear and refill it in place, so the adapter never needs a
     * new list.
     */
    final List<InvoiceTitle> list = new ArrayList<>();
    BaseQuickAdapter<InvoiceTitle, BaseViewHolder> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list_by_hand);
        // Must run before initTopBar and initList, which use topbar, mlistview, mpullToRefresh and
        // addInvoice.
        ButterKnife.bind(this);
        context = this;
        initTopBar();
        // The layout is shared with InvoiceListByHandActivity; its totals and select-all are not used here.
        findViewById(R.id.checkeAll).setVisibility(View.GONE);
        findViewById(R.id.totalWorker).setVisibility(View.GONE);
        findViewById(R.id.totalPrice).setVisibility(View.GONE);
        addInvoice.setText("添加抬头");
        initList();
        // The guard avoids EventBus throwing when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getTitleList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered here so that events posted after the screen closes no longer reach it.
        EventBus.getDefault().unregister(this);
    }

    private void initTopBar() {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.translucent(this);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("发票抬头").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("发票抬头").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    private void initList() {
        // Uses the platform two-line row: company name on top; below, the company label with the
        // tax number when the type is 1, otherwise the personal label. A null type counts as
        // personal, and a null tax number shows the label alone.
        adapter = new BaseQuickAdapter<InvoiceTitle, BaseViewHolder>(android.R.layout.simple_list_item_2, list) {
            @Override
            protected void convert(BaseViewHolder helper, InvoiceTitle item) {
                helper.setText(android.R.id.text1, item.getCompanyName());
                helper.setText(android.R.id.text2, item.getInvoiceTitleType() != null && item.getInvoiceTitleType() == 1
                        ? "单位 " + Strings.nullToEmpty(item.getCompanyTaxNum()) : "个人");
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                showActions(list.get(position));
            }
        });
        mlistview.setLayoutManager(new LinearLayoutManager(this));
        mlistview.setAdapter(adapter);
        mpullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                getTitleList();
                mpullToRefresh.finishRefresh();
            }
        });
    }

    /**
     * No extra is passed, so AddInvoiceTitleActivity opens with no title to edit.
     */
    public void onViewClicked() {
        startActivity(new Intent(this, AddInvoiceTitleActivity.class));
    }

    /**
     * AddInvoiceTitleActivity posts this after saving a title.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refresh(RefreshVoiceTitleEvent event) {
        // Reloads the whole list instead of inserting the saved title.
        getTitleList();
    }

    /**
     * Every title request is a POST under the same service path with the stored token as a bearer
     * header. Callers must set the JSON body themselves.
     */
    private RequestParams newRequest(String path) {
        RequestParams params = new RequestParams("https://api.invoice-service.example/api-order/appInvoiceTitle/" + path);
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        params.setAsJsonContent(true);
        return params;
    }

    private void getTitleList() {
        RequestParams params = newRequest("queryTitles");
        // Sends an empty object with no page or limit, unlike the paged invoice history list.
        params.setBodyContent("{}");
        NetUtil.postData(params, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                if (Strings.isNullOrEmpty(result)) {
                    return;
                }
                PageResult<InvoiceTitle> response = new Gson().fromJson(result, new TypeToken<PageResult<InvoiceTitle>>() {
                }.getType());
                // Cleared before the null check, so a response with no data array leaves the list
                // empty rather than stale.
                list.clear();
                if (response != null && response.getData() != null) {
                    list.addAll(response.getData());
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void showActions(final InvoiceTitle title) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setTitle(title.getCompanyName());
        builder.addItem("编辑");
        builder.addItem("删除");
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                dialog.dismiss();
                // Position 0 is the first item added, edit; any other position deletes. Reordering
                // the addItem calls must keep this mapping in step.
                if (position == 0) {
                    startActivity(new Intent(context, AddInvoiceTitleActivity.class).putExtra("invoice", title));
                } else {
                    deleteTitle(title);
                }
            }
        });
        builder.build().show();
    }

    private void deleteTitle(InvoiceTitle title) {
        RequestParams params = newRequest("deleteTitle");
        // Only titleId is set, and Gson skips null fields by default, so the other object fields
        // are not sent.
        InvoiceTitle body = new InvoiceTitle();
        body.setTitleId(title.getTitleId());
        params.setBodyContent(new Gson().toJson(body));
        NetUtil.postData(params, new SimpleCallback() {
            @Override
            public void onSuccess(String result) {
                // Gson returns null for a null or empty body, so that case ends here with no
                // toast.
                Result r = new Gson().fromJson(result, Result.class);
                if (r == null) {
                    return;
                }
                ToastUtil.show(context, r.getResp_msg());
                if (r.getResp_code() == 0) {
                    getTitleList();
                }
            }
        });
    }

    /**
     * Subclasses supply only onSuccess; any request failure shows the same generic toast. The
     * class is non-static so it can reach context.
     */
    private abstract class SimpleCallback implements Callback.CommonCallback<String> {
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            ToastUtil.show(context, "网络请求失败，请稍后重试");
        }

        @Override
        public void onCancelled(CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }
}
