/*
 * Shows a paged, pull-to-refresh list of Position posts from the positionList endpoint, filtered
 * by an area chosen in a city picker and a licence class chosen in a checkable dialog. The first
 * display, each pull and each filter change call load(true), which resets page to 1 and bumps
 * generation; reaching the list end calls load(false) for the next page. Replies fill list, which
 * feeds the adapter, and a reply tagged with an older generation is dropped so a slow earlier
 * request cannot mix into newer results. An "Unauthorized" error clears stored preferences and
 * sends the user to login.
 */
package com.bririvik.ayd.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.style.cityjd.JDCityPicker;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.activity.job.OwnerPositionDetailActivity;
import com.bririvik.ayd.activity.service.AdTetailActivity;
import com.bririvik.ayd.adaptor.PositionAdapter;
import com.bririvik.ayd.base.BaseFragment;
import com.bririvik.ayd.model.Ad;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Position;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

/**
 * Owner side of the info hall: drivers' job-seeking posts (positionList), filtered by area and
 * licence type, the counterpart of PositionFragment. A row opens OwnerPositionDetailActivity.
 */
public class RecruitFragment extends BaseFragment {

    /**
     * Index 0 means no licence filter; every other entry is sent unchanged as licenseType.
     */
    private static final String[] LICENSES = {"不限", "A1", "A2", "B1", "B2", "C1"};

    TextView startPosition;
    ImageButton startBtn;
    TextView driverType;
    ImageButton driverTypeBtn;
    RecyclerView mlistview;
    QMUIPullRefreshLayout mpullToRefresh;
    QMUIEmptyView emptyView;

    Unbinder unbinder;
    Context context;
    PositionAdapter adapter;
    /**
     * Rows shown by the adapter; only a successful fresh load clears them, so old rows stay
     * visible until new ones arrive.
     */
    final List<Position> list = new ArrayList<>();
    /**
     * Next page to request, starting at 1; it advances only when a page comes back with rows.
     */
    int page = 1;
    /**
     * Counts fresh loads; each request captures it and ignores its reply once a newer fresh load
     * has begun.
     */
    int generation = 0;
    int pagesize = 10;
    /**
     * Empty strings mean no area filter; the picker sets all three together from its province,
     * city and district ids.
     */
    String provinceStart = "", cityStart = "", areaStart = "";
    String licenseType = "";
    /**
     * Dialog index matching licenseType, kept so the dialog reopens with the current choice
     * checked.
     */
    int checkedLicense = 0;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the layout manager, the preferences reads, toasts and the login intent.
        this.context = context;
    }

    /**
     * Returns null; the inflating overload below is the one that builds the view.
     */
    @Override
    protected View onCreateView() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_position, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The label and the arrow button of each filter share one listener, so either opens the
        // same picker.
        View.OnClickListener areaClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAreaPicker();
            }
        };
        startPosition.setOnClickListener(areaClick);
        startBtn.setOnClickListener(areaClick);
        View.OnClickListener typeClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLicenseDialog();
            }
        };
        driverType.setOnClickListener(typeClick);
        driverTypeBtn.setOnClickListener(typeClick);
        // initView must run before load, because the reply handler updates the adapter it creates.
        initView();
        load(true);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initView() {
        mlistview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PositionAdapter(R.layout.item_position, list, 0);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                // The row is looked up in list by its adapter position, so adapter rows must line
                // up with list.
                open(list.get(position));
            }
        });
        adapter.setOnBtnClickListener(new PositionAdapter.BtnClickListener() {
            @Override
            public void onBtnClick(Position position) {
                open(position);
            }
        });
        // Passes false so the request continues from the current page and appends to list.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                load(false);
            }
        }, mlistview);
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
                // A pull restarts from page 1; finishRefresh runs at once, before the reply
                // arrives.
                load(true);
                mpullToRefresh.finishRefresh();
            }
        });
    }

    /**
     * Ad rows open the ad (the position id is the ad id); posts open the detail.
     */
    private void open(Position position) {
        if ("ad".equals(position.getExtend())) {
            Ad ad = new Ad();
            // Only the id is filled in, narrowed from the Long position id to int.
            ad.setId(position.getPositionId().intValue());
            startActivity(new Intent(getActivity(), AdTetailActivity.class).putExtra("Ad", ad).putExtra("status", 1));
        } else {
            startActivity(new Intent(getActivity(), OwnerPositionDetailActivity.class).putExtra("position", position));
        }
    }

    private void showAreaPicker() {
        JDCityPicker cityPicker = new JDCityPicker();
        cityPicker.init(getActivity());
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The label shows the names while the ids go into the query; a new area restarts
                // paging.
                startPosition.setText(province.getName() + "-" + city.getName() + "-" + district.getName());
                provinceStart = province.getId();
                cityStart = city.getId();
                areaStart = district.getId();
                load(true);
            }

            @Override
            public void onCancel() {

            }
        });
        cityPicker.showCityPicker();
    }

    private void showLicenseDialog() {
        new QMUIDialog.CheckableDialogBuilder(getActivity())
                .setCheckedIndex(checkedLicense)
                .addItems(LICENSES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Example: picking index 4 sets licenseType to B2 and the label to B2;
                        // index 0 clears the filter but labels it with the first entry.
                        checkedLicense = which;
                        licenseType = which == 0 ? "" : LICENSES[which];
                        driverType.setText(LICENSES[which]);
                        load(true);
                    }
                })
                .create(R.style.QMUI_Dialog).show();
    }

    /**
     * Asks positionList for the next page; a fresh load restarts from page 1.
     */
    private void load(final boolean fresh) {
        // A fresh load resets paging and makes any reply still in flight from earlier calls stale.
        if (fresh) {
            page = 1;
            generation++;
        }
        // Captured per request and compared in the callbacks to recognise stale replies.
        final int gen = generation;
        // The Position model doubles as the query body, carrying the filters plus page and limit.
        Position query = new Position();
        query.setProvinceStart(provinceStart);
        query.setCityStart(cityStart);
        query.setAreaStart(areaStart);
        query.setLicenseType(licenseType);
        query.setPage(page);
        query.setLimit(pagesize);
        RequestParams params = new RequestParams("https://api.recruit-service.example/apps-center/appPosition/positionList");
        // The token is read from stored preferences on every call; with none stored the header is
        // the bearer prefix and an empty token.
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        params.setAsJsonContent(true);
        params.setBodyContent(GsonUtils.obj2Str(query));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body, a null emptyView or a newer generation leaves list and paging
                // untouched.
                if (Strings.isNullOrEmpty(result) || emptyView == null || gen != generation) {
                    return;
                }
                PageResult<Position> pr = new Gson().fromJson(result, new TypeToken<PageResult<Position>>() {
                }.getType());
                // A reply that parses to null or carries no data counts as an empty page.
                List<Position> data = pr == null ? null : pr.getData();
                // Clearing waits for the reply, so a failed fresh load keeps the previous rows on
                // screen.
                if (fresh) {
                    list.clear();
                }
                // Trace: page 1 returns 10 rows, page becomes 2 and load-more stays open; if page
                // 2 returns none, loadMoreEnd marks the end of the list.
                if (data != null && data.size() > 0) {
                    list.addAll(data);
                    page++;
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd();
                }
                adapter.notifyDataSetChanged();
                // The empty view follows the whole list, so an empty later page does not hide rows
                // already shown.
                if (list.isEmpty()) {
                    emptyView.show("", "");
                } else {
                    emptyView.hide();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Matched on the exception message text; on a match the app logs out and exits
                // whatever the generation.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(context, "用户权限已失效，请重新登录");
                    new AppPreferences(context).clear();
                    context.startActivity(new Intent(context, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else if (gen == generation) {
                    adapter.loadMoreFail();
                }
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
