/*
 * Shows a paged list of paid work items that the user can tick and pass on to invoice issuing.
 * initList posts for page one with the stored access token and replaces list. If that page has
 * rows, initView builds the adapter, whose load-more callback calls refreshList to append later
 * pages. Ticked rows live in the adapter's map, keyed by list position. The select-all box fills
 * or empties that map, and onViewClicked reads it to collect the chosen items. A
 * RefreshVoiceTitleEvent or a pull to refresh restarts the list from page one.
 */
package com.bririvik.ayd.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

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
import com.bririvik.ayd.Event.RefreshVoiceTitleEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.InvoiceWorkPayedAdapter;
import com.bririvik.ayd.model.InvoiceWorkPayed;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.network.NetUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class InvoiceListByHandActivity extends AppCompatActivity {

  QMUITopBar topbar;

  RecyclerView mlistview;

  QMUIPullRefreshLayout mpullToRefresh;

  AppCompatCheckBox checkeAll;

  TextView totalWorker;

  TextView totalPrice;

  QMUIButton addInvoice;

  /**
   * Next page to request: initList resets it to 1, and each non-empty page advances it, so it is 2
   * after the first load.
   */
  private int page = 1;
  private int pagesize = 10;
  /**
   * True while a refreshList request is in flight, so the load-more listener does not ask for the
   * same page twice.
   */
  private boolean loadingMore;
  /**
   * Set when a load-more request fails, so the next load-more asks for the same page again.
   */
  private boolean loadMoreFailed;

  Context context;
  /**
   * Rows shown by the adapter; initList swaps in a new instance, and refreshList appends only
   * while its request still targets that same instance.
   */
  List<InvoiceWorkPayed> list;
  List<InvoiceWorkPayed> checkeList;
  /**
   * Created by initView only after a non-empty first page, so it stays null until then and callers
   * check for that.
   */
  InvoiceWorkPayedAdapter invoiceWorkPayedAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_invoice_list_by_hand);
    // Must run before the init calls below, because they all use the bound view fields.
    ButterKnife.bind(this);
    context = this;
    // EventBus throws when an object registers twice, so the check guards against a repeated
    // registration.
    if (!EventBus.getDefault().isRegistered(this))
    {
      EventBus.getDefault().register(this);
    }
    this.initTopBar();
    this.initList();
    this.setCheckeAll();
  }

  @Override
  protected void onDestroy() {
    // Unregistering stops refresh events from reaching an activity that has been destroyed.
    EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

  private void setCheckeAll() {
    checkeAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Select all sets positions 0 to list.size()-1 to true; with 3 rows, keys 0, 1 and 2 map
        // to true. Nothing happens if the adapter does not exist yet or list is empty.
        if (isChecked) {
          //全选
          if (invoiceWorkPayedAdapter != null) {
            ConcurrentHashMap<Integer,Boolean> map = invoiceWorkPayedAdapter.getMap();
            if (list != null && list.size() > 0) {
              for (int i = 0; i < list.size(); i++) {
                //将map中所有的value设置为true
                map.put(i, true);
              }
              invoiceWorkPayedAdapter.notifyDataSetChanged();
            }
          }
        } else {
          //全不选
          if (invoiceWorkPayedAdapter != null) {
            ConcurrentHashMap<Integer,Boolean> map = invoiceWorkPayedAdapter.getMap();
            if (map != null && map.size() > 0) {
              // Removing keys while iterating a ConcurrentHashMap is allowed, because its
              // iterators are weakly consistent and never throw ConcurrentModificationException.
              for (Integer index : map.keySet()) {
                //删除map中的key,从而setChecked为false
                map.remove(index);
              }
              invoiceWorkPayedAdapter.notifyDataSetChanged();
            }
          }
        }
      }
    });
  }

  private void initTopBar() {
    topbar.setVisibility(View.VISIBLE);
    topbar.setBackgroundResource(R.mipmap.topbackground);
    QMUIStatusBarHelper.setStatusBarDarkMode(this);
    QMUIStatusBarHelper.translucent(this); // 沉浸式状态栏
    topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        InvoiceListByHandActivity.this.finish();
        InvoiceListByHandActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
      }
    });
    topbar.setTitle("我的发票").setTextColor(Color.parseColor("#ffffff"));
    // The 80-pixel top padding moves the title and bar down, since the translucent status bar set
    // above lets the layout extend under it.
    topbar.setTitle("我的发票").setPadding(0, 80, 0, 0);
    topbar.setPadding(0, 80, 0, 0);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void RefreshInvoiceTitleList(RefreshVoiceTitleEvent event) {
    this.initList();
  }

  private void initList() {
    // Resetting page and making a new list instance means a load-more response still pending from
    // refreshList no longer matches list and is dropped.
    page = 1;
    list = new ArrayList<>();
    final QMUITipDialog tipDialog = new QMUITipDialog.Builder(InvoiceListByHandActivity.this)
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord("正在加载")
        .create();
    tipDialog.show();
    String url = "https://api.service-host.example/api-order/appInvoice/queryWorkPayed";
    RequestParams requestParams = new RequestParams(url);

    JSONObject json = new JSONObject();
    json.put("page", page);
    json.put("limit", pagesize);

    String params = json.toJSONString();
    // With no stored token, the header becomes just "bearer " followed by an empty string.
    requestParams.addHeader("Authorization", "bearer " + new AppPreferences(InvoiceListByHandActivity.this).getString("access_token", ""));
    requestParams.setAsJsonContent(true);
    requestParams.setBodyContent(params);

    NetUtil.postData(requestParams,
        new Callback.CommonCallback<String>() {
          @Override
          public void onSuccess(String data) {
            tipDialog.dismiss();
            // An empty response body changes nothing on screen; the dialog has already been
            // dismissed.
            if (!Strings.isNullOrEmpty(data)) {
              Gson gson = new Gson();
              PageResult<InvoiceWorkPayed> pageResult = gson.fromJson(data, new TypeToken<PageResult<InvoiceWorkPayed>>() {
              }.getType());
              if (pageResult != null) {
                list = pageResult.getData();
                if (pageResult.getData() != null && pageResult.getData().size() > 0) {
                  // After page one the counter becomes 2, so the first load-more asks for page 2.
                  page++;
                  // Each successful reload builds a fresh adapter over the new list, which also
                  // restarts the load-more listener's counters.
                  initView();
                  mpullToRefresh.setVisibility(View.VISIBLE);
                } else {
                  if (list != null) {
                    list.clear();
                  }
                  if (invoiceWorkPayedAdapter != null) {
                    invoiceWorkPayedAdapter.notifyDataSetChanged();
                  }
                  // No rows hides the list area entirely; the adapter, if present, is notified so
                  // it shows no stale rows.
                  mpullToRefresh.setVisibility(View.GONE);
                }
              } else {
                list.clear();
                if (invoiceWorkPayedAdapter != null) {
                  invoiceWorkPayedAdapter.notifyDataSetChanged();
                }
                mpullToRefresh.setVisibility(View.GONE);
              }
            }
          }

          @Override
          public void onError(Throwable ex, boolean isOnCallback) {
            tipDialog.dismiss();
            Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
          }

          @Override
          public void onCancelled(Callback.CancelledException cex) {
          }

          @Override
          public void onFinished() {
          }
        });
  }

  private void initView() {
    invoiceWorkPayedAdapter = new InvoiceWorkPayedAdapter(R.layout.item_invoice_byhand, list);
    invoiceWorkPayedAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      @Override
      public void onLoadMoreRequested() {
        if (loadingMore) {
          return;
        }
        // mCurrentCounter starts at 0. Once it reaches list.size(), load-more ends; after a failed
        // load the same page is requested again.
        if (mCurrentCounter >= list.size() && !loadMoreFailed) {
          invoiceWorkPayedAdapter.loadMoreEnd();
        } else {
          // The retry flag is consumed here, so only one retry is forced per failure.
          loadMoreFailed = false;
          if (isErr) {
            isErr = true;
            invoiceWorkPayedAdapter.loadMoreFail();
          } else {
            refreshList();
            mCurrentCounter = invoiceWorkPayedAdapter.getData().size();
            invoiceWorkPayedAdapter.loadMoreComplete();
          }
        }
      }

      boolean isErr = false;
      int mCurrentCounter;
    }, mlistview);
    invoiceWorkPayedAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

      }
    });
    // Default row params span the full width and wrap their height, so item layouts fill the list
    // horizontally.
    mlistview.setLayoutManager(new LinearLayoutManager(this) {
      @Override
      public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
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
        // After 1000 ms the list reloads from page one. finishRefresh ends the animation as soon
        // as the request starts, not when the response arrives.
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

  private void refreshList() {
    String url = "https://api.service-host.example/api-order/appInvoice/queryWorkPayed";
    RequestParams requestParams = new RequestParams(url);
    requestParams.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
    requestParams.setAsJsonContent(true);
    JSONObject json = new JSONObject();
    json.put("page", page);
    json.put("limit", pagesize);
    requestParams.setBodyContent(json.toJSONString());

    // Captures the list this page belongs to. If a pull to refresh replaces list before the
    // response arrives, the comparison below discards the old page instead of appending it to the
    // new list.
    final List<InvoiceWorkPayed> requestList = list;
    loadingMore = true;
    NetUtil.postData(requestParams, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String data) {
        Gson gson = new Gson();
        if (!Strings.isNullOrEmpty(data)) {
          PageResult<InvoiceWorkPayed> pageResult = gson.fromJson(data, new TypeToken<PageResult<InvoiceWorkPayed>>() {
          }.getType());
          if (pageResult != null) {
            if (pageResult.getData() != null && pageResult.getData().size() > 0 && requestList == list) {
              list.addAll(pageResult.getData());
              invoiceWorkPayedAdapter.notifyDataSetChanged();
              // The page advances only when rows were appended, so an empty or discarded response
              // leaves the same page to be requested next.
              page++;
            }
          }
        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
        if (ex != null) {
          // An "Unauthorized" error clears all stored preferences, including the token, opens the
          // login screen and exits the application.
          if ("Unauthorized".equals(ex.getMessage())) {
            ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
            new AppPreferences(context).clear();
            startActivity(new Intent(context, LoginActivity.class));
            MyApplication.getInstance().exit();
          } else {
            // Other failures leave page unchanged and set the flag, so the next load-more retries
            // the same page and onFinished skips loadMoreComplete.
            loadMoreFailed = true;
            invoiceWorkPayedAdapter.loadMoreFail();
          }
        }
      }

      @Override
      public void onCancelled(Callback.CancelledException cex) {
      }

      @Override
      public void onFinished() {
        // onFinished follows both success and error, so the in-flight flag is always cleared.
        loadingMore = false;
        if (!loadMoreFailed) {
          invoiceWorkPayedAdapter.loadMoreComplete();
        }
      }
    });
  }

  /**
   * Collects the ticked items, skipping map keys past the end of list, such as a key from a longer
   * list before a reload. The order follows the map's key iteration, not the row order. An empty
   * selection is still sent.
   */
  public void onViewClicked() {
    // The adapter exists only after a non-empty first page was loaded
    ConcurrentHashMap<Integer,Boolean> map = invoiceWorkPayedAdapter != null ? invoiceWorkPayedAdapter.getMap() : null;
    checkeList = new ArrayList<>();
    if (map != null && map.size() > 0 && list != null) {
      for (Integer index : map.keySet()) {
        if (index < list.size()) {
          checkeList.add(list.get(index));
        }
      }
    }
    // The cast works because ArrayList is Serializable, but the intent extra also requires each
    // InvoiceWorkPayed to be serializable.
    startActivity(new Intent(this, PubInvoiceActivity.class).putExtra("list",  (Serializable) checkeList));
  }
}
