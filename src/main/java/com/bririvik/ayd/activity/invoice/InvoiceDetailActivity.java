/*
 * Lists the paid work entries behind an invoice record. A non-empty "invoiceList" extra is shown
 * as a fixed list with no network use. Otherwise initList posts page 1 of queryWorkDetail under a
 * loading dialog, filtered by the passed invoice's id when there is one, and builds the adapter.
 * The adapter's load-more callback calls refreshList, which appends the next page to the shared
 * list and advances page; pull-to-refresh reruns initList from page 1. An "Unauthorized" error
 * clears stored preferences and returns to login.
 */
package com.bririvik.ayd.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.InvoiceWorkPayedDetailAdapter;
import com.bririvik.ayd.model.Invoice;
import com.bririvik.ayd.model.InvoiceWorkPayed;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class InvoiceDetailActivity extends AppCompatActivity {

    Context context;
    /**
     * Next page to request, starting at 1. It only advances after a non-empty page arrives, so an
     * empty or failed fetch leaves it pointing at the same page.
     */
    private int page = 1;
    /**
     * Sent as "limit", the number of rows asked for per page.
     */
    private int pagesize = 10;
    /**
     * Set when a load-more request fails, so the next load-more asks for the same page again.
     */
    private boolean loadMoreFailed;
    /**
     * The list the adapter is built on in initView. refreshList appends to it and then only calls
     * notifyDataSetChanged, which works because the adapter was given this same instance.
     */
    List<InvoiceWorkPayed> list;
    /**
     * Optional "invoice" extra; when absent, requests go out without an invoiceId.
     */
    Invoice invoice;
    @BindView(R.id.topbar)
    QMUITopBar topbar;
    @BindView(R.id.mlistview)
    RecyclerView mlistview;
    @BindView(R.id.mpullToRefresh)
    QMUIPullRefreshLayout mpullToRefresh;
    @BindView(R.id.totalWorker)
    TextView totalWorker;
    @BindView(R.id.totalPrice)
    TextView totalPrice;
    @BindView(R.id.checke_All)
    AppCompatCheckBox checkeAll;
    @BindView(R.id.addInvoice)
    QMUIButton addInvoice;
    @BindView(R.id.footer)
    RelativeLayout footer;
    /**
     * Rows passed in by the caller; a non-empty list means local display only.
     */
    List<InvoiceWorkPayed> workPayedList;
    InvoiceWorkPayedDetailAdapter invoiceWorkPayedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_list_by_hand);
        ButterKnife.bind(this);
        context = this;
        invoice= (Invoice) getIntent().getSerializableExtra("invoice");
        initTopBar();
        // Nothing in this class shows the footer again, so its select-all and add controls stay
        // hidden on this screen.
        footer.setVisibility(View.GONE);
        workPayedList= (List<InvoiceWorkPayed>) getIntent().getSerializableExtra("invoiceList");
        // A null extra and an empty one both fall back to loading from the server.
        if (workPayedList!=null&&workPayedList.size()>0){
            initLocalView();
        }else{
            initList();
        }
    }

    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);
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

        topbar.setTitle("开票记录").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("开票记录").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);

    }

    private void initList() {
        // Resetting page and list here is what lets pull-to-refresh start over from the first
        // page.
        page = 1;
        list = new ArrayList<>();
        final QMUITipDialog dialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        dialog.show();
        RequestParams params = new RequestParams("https://api.invoice-service.example/api-order/appInvoice/queryWorkDetail");
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("limit", pagesize);
        if (invoice!=null){
            jsonObject.put("invoiceId",invoice.getInvoiceId());
        }
        String jsonstr = jsonObject.toJSONString();
        params.addHeader("Authorization", "bearer " + new AppPreferences( this).getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(jsonstr);
        NetUtil.postData(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                dialog.dismiss();
                if (!Strings.isNullOrEmpty(s)){
                    Gson gson=new Gson();
                    // The TypeToken keeps the generic element type, which Gson cannot recover from
                    // PageResult.class alone.
                    PageResult<InvoiceWorkPayed> result=gson.fromJson(s,new TypeToken<PageResult<InvoiceWorkPayed>>(){}.getType());
                    if (result!=null){
                        // list now refers to the server's data, which may be null; the branches
                        // below check for that.
                        list = result.getData();
                        if (result.getData()!=null&&result.getData().size()>0){
                            page++;
                            // A fresh adapter and load-more listener are built on every successful
                            // first page, so after a pull-to-refresh the listener's counter starts
                            // again from zero.
                            initView();
                            mpullToRefresh.setVisibility(View.VISIBLE);
                        }else{
                            if (list != null) {
                                list.clear();
                            }
                            if (invoiceWorkPayedAdapter != null) {
                                invoiceWorkPayedAdapter.notifyDataSetChanged();
                            }
                            mpullToRefresh.setVisibility(View.GONE);
                        }
                    }else{
                        // Here result is null, so list still holds the ArrayList created at the
                        // top of initList and cannot be null.
                        list.clear();
                        if (invoiceWorkPayedAdapter != null) {
                            invoiceWorkPayedAdapter.notifyDataSetChanged();
                        }
                        // With no rows, the whole refresh area is hidden.
                        mpullToRefresh.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dialog.dismiss();
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                // As for later pages, "Unauthorized" clears the stored preferences and goes back to login.
                if ("Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        invoiceWorkPayedAdapter = new InvoiceWorkPayedDetailAdapter(R.layout.item_invoice_detail, list);
        // Registered against mlistview, so the adapter fires it when the end of the list is
        // reached while scrolling.
        invoiceWorkPayedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            boolean isErr = false;
            int mCurrentCounter;

            @Override
            public void onLoadMoreRequested() {
                // mCurrentCounter holds the row count from the moment the last page was requested.
                // Example: 10 rows, counter 0, so page 2 is fetched and the counter becomes 10.
                // Page 2 adds 10 rows (20 total), so page 3 is fetched and the counter becomes 20.
                // If page 3 is empty, 20 >= 20 ends loading; if it failed, it is asked again.
                if (mCurrentCounter >= list.size() && !loadMoreFailed) {
                    invoiceWorkPayedAdapter.loadMoreEnd();
                } else {
                    // Clearing the flag before retrying lets a new failure set it again in
                    // refreshList's error callback.
                    loadMoreFailed = false;
                    if (!isErr) {

                        refreshList();
                        mCurrentCounter = invoiceWorkPayedAdapter.getData().size();
                    } else {
                        isErr = true;
                        invoiceWorkPayedAdapter.loadMoreFail();
                    }
                }
            }
        }, mlistview);
        invoiceWorkPayedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        // The overridden default params make each row full width and as tall as its content.
        mlistview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            }
        });
        mlistview.setAdapter(invoiceWorkPayedAdapter);
        mpullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // After a one-second delay the list is reloaded. finishRefresh runs right after
                // initList starts its request, so the loading dialog, not the pull indicator,
                // covers the wait.
                mpullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        initList();
                        mpullToRefresh.finishRefresh();
                    }
                }, 1000);
            }
        });
    }
    /**
     * Same adapter and layout as initView but with no load-more or pull listener, so the passed
     * rows never change or grow.
     */
    private void initLocalView() {
        invoiceWorkPayedAdapter = new InvoiceWorkPayedDetailAdapter(R.layout.item_invoice_detail, workPayedList);
        invoiceWorkPayedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });
        mlistview.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT);
            }
        });
        mlistview.setAdapter(invoiceWorkPayedAdapter);
    }

    /**
     * Requests the current page without a dialog; the outcome reaches the adapter's load-more
     * footer through loadMoreComplete or loadMoreFail.
     */
    private void refreshList() {
        RequestParams params = new RequestParams("https://api.invoice-service.example/api-order/appInvoice/queryWorkDetail");
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("page", page);
        jsonObject.put("limit", pagesize);
        if (invoice!=null){
            jsonObject.put("invoiceId",invoice.getInvoiceId());
        }
        params.setBodyContent(jsonObject.toJSONString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                if (!Strings.isNullOrEmpty(s)) {
                    PageResult<InvoiceWorkPayed> result = gson.fromJson(s, new TypeToken<PageResult<InvoiceWorkPayed>>() {}.getType());
                    if (result != null) {
                        if (result.getData() != null && result.getData().size() > 0) {
                            // Appending and then advancing page means the next load-more asks for
                            // the following page. An empty page changes neither, so the next call
                            // finds the counter equal to the size and ends loading.
                            list.addAll(result.getData());
                            invoiceWorkPayedAdapter.notifyDataSetChanged();
                            page++;
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                Toast.makeText(context, throwable.getMessage(), Toast.LENGTH_SHORT).show();
                if (throwable != null && "Unauthorized".equals(throwable.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    appPreferences.clear();
                    Intent loginIntent = new Intent(context, LoginActivity.class);
                    startActivity(loginIntent);
                    MyApplication.getInstance().exit();
                } else {
                    // Setting the flag makes the next load-more retry this page and stops
                    // onFinished from overwriting the failure footer.
                    loadMoreFailed = true;
                    invoiceWorkPayedAdapter.loadMoreFail();
                }
            }
            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                // onFinished runs after onSuccess or onError, so this is where a request that did
                // not fail marks the load-more step complete.
                if (!loadMoreFailed) {
                    invoiceWorkPayedAdapter.loadMoreComplete();
                }
            }
        });
    }

}
