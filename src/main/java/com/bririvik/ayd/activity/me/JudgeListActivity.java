/*
 * Shows Judge records as a paged list fetched by POST from the appWorkJudge list endpoint.
 * initList resets to page 1 under a loading dialog and, when a page has rows, rebuilds the adapter
 * through initView; pull-to-refresh and a tap on the empty view both rerun it. The adapter's
 * load-more listener calls refreshList, which appends the next page to the shared judgeList and
 * advances page, while a failed append sets loadMoreFailed so the same page is tried again. On an
 * Unauthorized error, either request wipes stored preferences, opens LoginActivity and calls
 * MyApplication.exit.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.JudgeAdapter;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Judge;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.User;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class JudgeListActivity extends BaseActivity {
  QMUITopBar mTopBar;
  RecyclerView mlistview;
  BaseRecyclerAdapter<PlaceOrder> adapter;
  List<Judge> judgeList;
  User userInfo;
  JudgeAdapter judgeAdapter;
  QMUIEmptyView emptyView;
  View rootView;
  /**
   * Number of records asked for per request, sent as the limit in every request body.
   */
  int pagesize = 5;
  /**
   * Next page number to request; initList resets it to 1, and each request advances it only after
   * a page with rows arrives, so an empty or failed response leaves the same page to be asked for
   * again.
   */
  private int page = 1;
  /**
   * Set when a load-more request fails, so the next load-more asks for the same page again.
   */
  private boolean loadMoreFailed;
  QMUIPullRefreshLayout mpullToRefresh;
  /**
   * Recreated on every initList call; onSuccess, onError, onCancelled and onFinished all dismiss
   * it, so it closes on any outcome.
   */
  QMUITipDialog tipDialog;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_judge_list);

    MyApplication.getInstance().addActivity(this);
    // A second copy of the layout is inflated and bound, and it replaces the first content view
    // below, so the views ButterKnife fills in are the ones on screen.
    rootView = LayoutInflater.from(this).inflate(R.layout.activity_judge_list, null);

    ButterKnife.bind(this, rootView);
    QMUIStatusBarHelper.translucent(this);
    // initTopBar uses mTopBar, so it must run after binding.
    initTopBar();

    setContentView(rootView);
    // The stored user JSON is parsed once here and handed to every adapter that initView builds.
    String session = new AppPreferences(this).getString("user_info", "");
    Gson gson = new Gson();
    userInfo = gson.fromJson(session, User.class);
    // judgeList must exist before initList, which passes it to the first adapter before any
    // response arrives.
    judgeList = new ArrayList<>();
    initList(rootView);
  }

  private void initTopBar() {
    mTopBar.setBackgroundResource(R.mipmap.topbackground);
    mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
        // Closing applies the slide_still and slide_out_right transitions.
        overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
      }
    });

    // setTitle returns the title view, so the 80-pixel top padding is set on that view here and on
    // the whole bar on the next line.
    mTopBar.setTitle("我的评价").setPadding(0,80,0,0);
    mTopBar.setPadding(0,80,0,0);

  }

  /**
   * The adapter is rebuilt from the current judgeList before the request is sent, so rows from an
   * earlier load stay visible under the dialog until the response replaces them.
   */
  public void initList(View rootView) {

    tipDialog = new QMUITipDialog.Builder(JudgeListActivity.this)
        .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
        .setTipWord("正在加载")
        .create();
    tipDialog.show();
    page = 1;
    initView(judgeList, rootView);
    // These locals shadow the bound fields of the same names and are the views the callbacks below
    // show and hide.
    QMUIEmptyView emptyView = rootView.findViewById(R.id.emptyView);
    QMUIPullRefreshLayout pullRefreshLayout = rootView.findViewById(R.id.mpull_to_refresh);
    final Gson gson = new Gson();
    AppPreferences appPreferences = new AppPreferences(this);

    RequestParams params =
        new RequestParams("https://api.app.example/api-order/appWorkJudge/getWorkJudgeList");
    // The bearer token is read from preferences for each request; the Unauthorized branch of
    // onError clears it along with everything else stored.
    params.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));

    PlaceOrder placeOrder = new PlaceOrder();
    placeOrder.setPage(page);
    placeOrder.setLimit(pagesize);

    params.setAsJsonContent(true);
    params.setBodyContent(gson.toJson(placeOrder));

    NetUtil.postData(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        tipDialog.dismiss();
        Log.e("judgeList==>", result);

        // An empty or null body falls through, and nothing changes except that the dialog is
        // dismissed.
        if (result != null && !result.equals("")) {
          Type listType = new TypeToken<PageResult<Judge>>() {
          }.getType();
          PageResult<Judge> results = gson.fromJson(result, listType);
          Log.e("results88==>", String.valueOf(results));
          if (null != results) {
            // Page 1 replaces judgeList instead of appending to it, so a reload drops earlier
            // pages.
            judgeList = results.getData();
            if (null != judgeList && judgeList.size() > 0) {
              Log.e("进来了", "1");
              // page moves from 1 to 2 here, so the first load-more asks for the second page.
              page++;
              // A fresh adapter is built around the new list, which also installs a new load-more
              // listener whose counter starts at 0.
              initView(judgeList, rootView);
              pullRefreshLayout.setVisibility(View.VISIBLE);
              emptyView.hide();
            } else {
              Log.e("进来了", "2");
              // A null data list is swapped for an empty one so the clear and notify below still
              // run.
              if (judgeList == null) {
                judgeList = new ArrayList<>();
              }
              judgeList.clear();
              judgeAdapter.notifyDataSetChanged();
              pullRefreshLayout.setVisibility(View.GONE);
              // Tapping the empty view retries from page 1 through initList.
              emptyView.show("", "");
              emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  initList(rootView);
                }
              });
            }
          } else {
            Log.e("进来了", "3");
            // A body that parses to null clears the rows already shown and falls back to the empty
            // view.
            judgeList.clear();
            judgeAdapter.notifyDataSetChanged();
            pullRefreshLayout.setVisibility(View.GONE);
            emptyView.show("", "");
            emptyView.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                initList(rootView);
              }
            });
          }

        }
      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        tipDialog.dismiss();
        Log.e("ex==>", ex.toString());
        // Only an error whose message equals Unauthorized counts as an expired login: all stored
        // preferences, access token included, are cleared, LoginActivity is started and the
        // application is exited.
        if (ex != null && "Unauthorized".equals(ex.getMessage())) {
          ToastUtils.showShortToast(JudgeListActivity.this, "用户权限已失效，请重新登录");
          new AppPreferences(JudgeListActivity.this).clear();
          startActivity(new Intent(JudgeListActivity.this, LoginActivity.class));
          MyApplication.getInstance().exit();

        } else {
          // Any other error shows its message and the empty view with the same retry.
          Toast.makeText(JudgeListActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
          pullRefreshLayout.setVisibility(View.GONE);
          emptyView.show("", "");
          emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              initList(rootView);
            }
          });
        }
      }

      @Override
      public void onCancelled(Callback.CancelledException cex) {
        tipDialog.dismiss();
      }

      // Runs after every outcome, so the dialog also closes when onSuccess returns without
      // touching the views.
      @Override
      public void onFinished() {
        tipDialog.dismiss();
      }
    });

  }

  /**
   * Each call replaces judgeAdapter, so later notify, loadMoreFail and getData calls reach only
   * the newest adapter.
   */
  private void initView(List<Judge> list, final View view) {
    final RecyclerView mListView = view.findViewById(R.id.mlistview);
    judgeAdapter = new JudgeAdapter(R.layout.item_judge, list, userInfo, 0);

    // mCurrentCounter keeps the adapter's item count from the previous request. Loading ends once
    // judgeList has not grown past that count, unless the last request failed.
    judgeAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
      boolean isErr = false;
      int mCurrentCounter;

      @Override
      public void onLoadMoreRequested() {
        // The load-more decision runs 1000 ms after the adapter asks for more.
        mListView.postDelayed(new Runnable() {
          @Override
          public void run() {

            // Worked case with pages of 5: the first page gives 5 rows and the counter is 0, so
            // page 2 is asked for and the counter becomes 5. If page 2 adds 3 rows, the list
            // reaches 8, page 3 is asked for and the counter becomes 8. If page 3 is empty, the
            // list stays at 8 and the next check ends loading. After a failed request, loading
            // goes on even when the counts match.
            if (mCurrentCounter >= judgeList.size() && !loadMoreFailed) {
              judgeAdapter.loadMoreEnd();
            } else {
              loadMoreFailed = false;
              if (!isErr) {
                // refreshList is asynchronous, so the counter recorded next is the size before its
                // page arrives; the following check compares it with the list after the append.
                refreshList();
                mCurrentCounter = judgeAdapter.getData().size();
                judgeAdapter.loadMoreComplete();
              } else {
                isErr = true;
                judgeAdapter.loadMoreFail();
              }
            }

          }
        }, 1000);
      }
    }, mListView);

    // Items get full width and wrap-content height by default.
    mListView.setLayoutManager(new LinearLayoutManager(this) {
      @Override
      public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        );
      }
    });
    mListView.setAdapter(judgeAdapter);

    final QMUIPullRefreshLayout mPullRefreshLayout = view.findViewById(R.id.mpull_to_refresh);
    mPullRefreshLayout.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
      @Override
      public void onMoveTarget(int offset) {

      }

      @Override
      public void onMoveRefreshView(int offset) {

      }

      @Override
      public void onRefresh() {
        mPullRefreshLayout.postDelayed(new Runnable() {
          @Override
          public void run() {
            // initList only starts an asynchronous request, so finishRefresh stops the pull
            // indicator before fresh data arrives, and the loading dialog covers the wait.
            initList(view);
            mPullRefreshLayout.finishRefresh();
          }
        }, 1000);
      }
    });

  }

  /**
   * Asks for the current page without a loading dialog. Non-empty results are appended to
   * judgeList and page moves forward by one.
   */
  private void refreshList() {

    // Uses the same endpoint and token header as initList, but the body is serialised through
    // GsonUtils.obj2Str.
    RequestParams params =
        new RequestParams("https://api.app.example/api-order/appWorkJudge/getWorkJudgeList");
    params.addHeader("Authorization",
        "bearer " + new AppPreferences(this).getString("access_token", ""));
    params.setAsJsonContent(true);
    PlaceOrder placeOrder = new PlaceOrder();
    // Sends the current page, which the last request that returned rows already advanced.
    placeOrder.setPage(page);
    placeOrder.setLimit(pagesize);
    params.setBodyContent(GsonUtils.obj2Str(placeOrder));

    NetUtil.postData(params, new Callback.CommonCallback<String>() {
      @Override
      public void onSuccess(String result) {
        Gson gson = new Gson();

        if (!Strings.isNullOrEmpty(result)) {
          PageResult<Judge> results = gson.fromJson(result,
              new TypeToken<PageResult<Judge>>() {
              }.getType());
          // A null, empty or data-less response leaves page and the list unchanged, so the next
          // load-more check finds no growth and ends loading.
          if (null != results && results.getData() != null && results.getData().size() > 0) {
            judgeList.addAll(results.getData());
            judgeAdapter.notifyDataSetChanged();
            page++;
          }
        }

      }

      @Override
      public void onError(Throwable ex, boolean isOnCallback) {
        // The raw message is shown for every error, Unauthorized included, which then also shows
        // the re-login message.
        Toast.makeText(JudgeListActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
        if (ex != null && "Unauthorized".equals(ex.getMessage())) {
          ToastUtils.showShortToast(JudgeListActivity.this, "用户权限已失效，请重新登录");
          new AppPreferences(JudgeListActivity.this).clear();
          startActivity(new Intent(JudgeListActivity.this, LoginActivity.class));
          MyApplication.getInstance().exit();

        } else {
          // page was not advanced, so setting the flag makes the next load-more check request the
          // same page again even though the counter matches the list size.
          loadMoreFailed = true;
          judgeAdapter.loadMoreFail();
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
