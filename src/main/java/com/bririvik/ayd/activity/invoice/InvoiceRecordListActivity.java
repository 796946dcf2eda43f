/*
 * Shows invoice history as a paged list with pull-to-refresh and load-more, both going through
 * load(). load(true) resets to page 1 and replaces the rows when a response arrives; load(false)
 * requests the current page and appends. page advances only after a non-empty page, so an empty or
 * failed request asks for the same page next time. Tapping a row passes that Invoice to
 * InvoiceDetailActivity.
 */
package com.bririvik.ayd.activity.invoice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.R;
import com.bririvik.ayd.adaptor.InvoiceRecordAdapter;
import com.bririvik.ayd.model.Invoice;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Invoice history (queryInvoiceRecord, paged), on the list layout InvoiceDetailActivity uses; a
 * row opens InvoiceDetailActivity with the work orders of that invoice.
 */
public class InvoiceRecordListActivity extends AppCompatActivity {

    RecyclerView mlistview;
    QMUIPullRefreshLayout mpullToRefresh;
    InvoiceRecordAdapter adapter;
    /**
     * Shared with the adapter, so every change to it is followed by notifyDataSetChanged.
     */
    final List<Invoice> list = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and goes up by one per non-empty response.
     */
    private int page = 1;
    private int pagesize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list_by_hand);
        // The shared layout's footer is hidden, since this screen only lists records.
        findViewById(R.id.footer).setVisibility(View.GONE);
        mlistview = findViewById(R.id.mlistview);
        mpullToRefresh = findViewById(R.id.mpull_to_refresh);
        initTopBar((QMUITopBar) findViewById(R.id.topbar));
        adapter = new InvoiceRecordAdapter(R.layout.item_invoice_record, list);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // putExtra with an object needs Invoice to be Serializable or Parcelable.
                startActivity(new Intent(InvoiceRecordListActivity.this, InvoiceDetailActivity.class).putExtra("invoice", list.get(position)));
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, mlistview);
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
                load(true);
                // Called right after the request starts, so the refresh indicator closes before
                // the data arrives.
                mpullToRefresh.finishRefresh();
            }
        });
        load(true);
    }

    private void initTopBar(QMUITopBar topbar) {
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // setTitle returns the title view: this call makes it white and the next pads it. The bar
        // then gets the same 80px top padding.
        topbar.setTitle("开票历史").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("开票历史").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    private void load(final boolean fresh) {
        // Only a refresh resets page. Load-more continues from whatever value the last non-empty
        // response left.
        if (fresh) {
            page = 1;
        }
        RequestParams params = new RequestParams("https://api.invoice-service.example/api-order/appInvoice/queryInvoiceRecord");
        // The token goes in a bearer header. It is an empty string when none is stored.
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        params.setAsJsonContent(true);
        JSONObject json = new JSONObject();
        // The first load sends {"page":1,"limit":10}. After one non-empty page, the next load-more
        // sends page 2.
        json.put("page", page);
        json.put("limit", pagesize);
        params.setBodyContent(json.toJSONString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (Strings.isNullOrEmpty(result)) {
                    return;
                }
                PageResult<Invoice> response = new Gson().fromJson(result, new TypeToken<PageResult<Invoice>>() {
                }.getType());
                // Rows are cleared only once a response arrives, so a refresh that fails keeps the
                // old rows.
                if (fresh) {
                    list.clear();
                }
                // Any non-empty page counts as possibly having more. For example, 10 rows move
                // page to 2 and call loadMoreComplete, while 0 rows or null data call loadMoreEnd
                // and leave page unchanged.
                if (response != null && response.getData() != null && response.getData().size() > 0) {
                    list.addAll(response.getData());
                    page++;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Marks load-more as failed and leaves page unchanged, so a retry asks for the
                // same page.
                adapter.loadMoreFail();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
