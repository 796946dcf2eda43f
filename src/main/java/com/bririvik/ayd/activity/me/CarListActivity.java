/*
 * Shows the signed-in user's registered cars in a pull-to-refresh list loaded from a remote
 * endpoint using the stored access token. onCreate binds the views, sets up the top bar and starts
 * the first load. A non-empty result fills the shared data list and rebuilds the adapter through
 * initList, while an empty result or an error shows the empty view with a retry button. Row
 * buttons open the detail or edit screens or a delete confirmation, and a successful delete
 * removes that car from data. A pull, or a RefreshCarListEvent from the EventBus, clears data and
 * loads again; an "Unauthorized" error clears preferences, opens login and exits the app.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout;
import com.bririvik.ayd.Event.RefreshCarListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.adaptor.BaseRecyclerAdapter;
import com.bririvik.ayd.adaptor.RecyclerViewHolder;
import com.bririvik.ayd.model.OwnerCar;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class CarListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.carlistview)
    RecyclerView carlistview;
    @BindView(R.id.pull_to_refresh)
    QMUIPullRefreshLayout pullToRefresh;
    @BindView(R.id.addcar)
    QMUIButton addcar;
    @BindView(R.id.emptyView)
    QMUIEmptyView emptyView;
    /**
     * Created anew by initList after every non-empty load, always over the same data list.
     */
    BaseRecyclerAdapter<OwnerCar> adapter;
    /**
     * Theme passed to create() for the delete confirmation dialog.
     */
    private int mCurrentDialogStyle = R.style.QMUI_Dialog;
    /**
     * Loading indicator shared by the load and delete requests; each request replaces it, and the
     * callbacks dismiss whichever instance is current.
     */
    private QMUITipDialog tipDialog;
    private QMUIDialog qmuiDialog;
    /**
     * Backing list shared by the adapter, the refresh paths and delete; the load appends to it, so
     * callers clear it first.
     */
    private List<OwnerCar> data;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_car_list);
        MyApplication.getInstance().addActivity(this);
        // ButterKnife binds to this freshly inflated view, which then replaces the layout set
        // above, so the bound fields point at the views actually on screen.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_car_list, null);
        ButterKnife.bind(this, view);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        setContentView(view);
        getCarsByUserid();
        addcar.setOnClickListener(this);
        data = new ArrayList<>();
        // EventBus throws if a subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // Back closes the screen with a slide-out-right animation.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        // The 80 px top padding leaves room for the status bar made translucent in onCreate.
        mTopBar.setTitle("我的车辆").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    public void initList() {
        // Overrides the default row params so each row spans the full width with wrap-content
        // height.
        carlistview.setLayoutManager(new LinearLayoutManager(CarListActivity.this) {
            @Override
            public RecyclerView.LayoutParams generateDefaultLayoutParams() {
                return new RecyclerView.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
        });
        adapter = new BaseRecyclerAdapter<OwnerCar>(CarListActivity.this, data) {
            @Override
            public void bindData(final RecyclerViewHolder holder, int position, final OwnerCar model) {
                holder.getTextView(R.id.plate_number).setText(model.getPlate_number());
                holder.getTextView(R.id.phone).setText(model.getPhone());
                // Audit codes "1", "2" and "3" map to three labels; any other value leaves the
                // label untouched.
                if (model.getAudit_state().equals("1")) {
                    holder.getTextView(R.id.audit_state).setText("审核中");
                } else if (model.getAudit_state().equals("2")) {
                    holder.getTextView(R.id.audit_state).setText("已拒绝");
                } else if (model.getAudit_state().equals("3")) {
                    holder.getTextView(R.id.audit_state).setText("通过审核");
                }
                // One Bundle with plate_number and oc_id is shared by the look and edit buttons of
                // this row.
                final Bundle b = new Bundle();
                b.putString("plate_number", model.getPlate_number());
                b.putString("oc_id", model.getOc_id());
                QMUIButton look = (QMUIButton) holder.itemView.findViewById(R.id.look);
                look.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(CarListActivity.this, ShowCarInfoActivity.class).putExtra("data", b));
                    }
                });
                QMUIButton edit = (QMUIButton) holder.itemView.findViewById(R.id.edit);
                edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Request code 1 is the same one the add button uses.
                        startActivityForResult(new Intent(CarListActivity.this, EditOwnerCarActivity.class).putExtra("data", b), 1);
                    }
                });
                QMUIButton remove = (QMUIButton) holder.itemView.findViewById(R.id.remove);
                remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showMessageNegativeDialog(model);
                    }
                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_car;
            }
        };

        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
            }
        });
        carlistview.setAdapter(adapter);
        pullToRefresh.setOnPullListener(new QMUIPullRefreshLayout.OnPullListener() {
            @Override
            public void onMoveTarget(int offset) {

            }

            @Override
            public void onMoveRefreshView(int offset) {

            }

            @Override
            public void onRefresh() {
                // The reload starts 2000 ms after the pull; finishRefresh ends the spinner here,
                // and onFinished of the load ends it again.
                pullToRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        data.clear();
                        getCarsByUserid();
                        pullToRefresh.finishRefresh();
                    }
                }, 2000);
            }
        });
    }

    /**
     * Dismisses any earlier loading tip, then posts a JSON body with an empty is_busy, sending the
     * access token as a query parameter, and routes the reply to the list or the empty view.
     */
    private void getCarsByUserid() {
        if (tipDialog != null) {
            tipDialog.dismiss();
        }
        tipDialog = new QMUITipDialog.Builder(this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        AppPreferences preferences = new AppPreferences(this);
        RequestParams params = new RequestParams("https://api.fleet.example/api-ownersunaudited/appOwnersCar/getCarsByUserid?access_token=" + preferences.getString("access_token", ""));
        params.setAsJsonContent(true);
        params.addBodyParameter("is_busy", "");
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A null or empty body skips all handling; the loading tip then closes only in
                // onFinished.
                if (result != null && !result.equals("")) {
                    CarListActivity.this.tipDialog.dismiss();
                    Gson gson = new Gson();
                    Result re = gson.fromJson(result, Result.class);
                    int respCode = re.getResp_code();
                    // Only resp_code 0 is handled; any other code changes nothing on screen.
                    if (respCode == 0) {
                        Object datas = re.getDatas();
                        ToastUtils.showShortToast(CarListActivity.this, "获取车辆信息成功");
                        // Gson turns the untyped datas field into a generic list of maps, so it is
                        // written back to JSON and parsed again by fastjson into OwnerCar objects.
                        List carList = (List)datas;
                        if (carList != null && carList.size() > 0) {
                            List<OwnerCar> ownerCars = JSONObject.parseArray(gson.toJson(carList), OwnerCar.class);
                            System.out.println("carList==>" + ownerCars.get(0));
                            // add in reverse order of the response
                            for(int i = ownerCars.size() - 1; i > -1; i--){
                                data.add(ownerCars.get(i));
                            }
                            // Rebuilds the layout manager, adapter and pull listener on each
                            // successful load.
                            initList();
                            pullToRefresh.setVisibility(View.VISIBLE);
                            emptyView.setVisibility(View.GONE);
                            carlistview.setVisibility(View.VISIBLE);
                        } else {
                            carlistview.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                            pullToRefresh.setVisibility(View.GONE);
                            emptyView.show(false, "暂无数据", "请刷新重试", "点击重试", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getCarsByUserid();
                                }
                            });
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                CarListActivity.this.tipDialog.dismiss();
                System.out.println("ex==>" + ex.getMessage());
                carlistview.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                pullToRefresh.setVisibility(View.GONE);
                emptyView.show(false, "暂无数据", "请刷新重试", "点击重试", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getCarsByUserid();
                    }
                });
                // An "Unauthorized" message ends the session: every tray preference, the token
                // included, is cleared, login opens, and MyApplication exits.
                if(ex != null && "Unauthorized".equals(ex.getMessage())){
                    ToastUtils.showShortToast(CarListActivity.this, "用户权限已失效，请重新登录");
                    AppPreferences p = new AppPreferences(CarListActivity.this);
                    p.clear();
                    startActivity(new Intent(CarListActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
                CarListActivity.this.tipDialog.dismiss();
            }

            // xUtils calls onFinished after success, error or cancel, so the spinner and loading
            // tip always close here.
            @Override
            public void onFinished() {
                pullToRefresh.finishRefresh();
                CarListActivity.this.tipDialog.dismiss();
            }
        });
    }

    /**
     * Builds a confirmation with a cancel action and a destructive delete action; delete posts the
     * car's oc_id and, on resp_code 0, removes the car from data and redraws the list.
     */
    private void showMessageNegativeDialog(final OwnerCar ownerCar) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(CarListActivity.this);
        builder.setTitle("删除车辆信息")
                .setMessage("确定要该车辆信息吗？")
                .addAction("取消", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction(0, "删除", QMUIDialogAction.ACTION_PROP_NEGATIVE, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(final QMUIDialog dialog, int index) {
                        tipDialog = new QMUITipDialog.Builder(CarListActivity.this).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
                        tipDialog.show();
                        AppPreferences preferences = new AppPreferences(CarListActivity.this);
                        RequestParams params = new RequestParams("https://api.fleet.example/api-ownersunaudited/appOwnersCar/deleteOwnersCar?access_token=" + preferences.getString("access_token", ""));
                        params.setAsJsonContent(true);
                        params.addBodyParameter("oc_id", ownerCar.getOc_id());
                        NetUtil.postData(params, new Callback.CommonCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                tipDialog.dismiss();
                                dialog.dismiss();
                                // A null or empty body counts as a failed delete, just like a
                                // non-zero code.
                                Result re = (result == null || result.equals("")) ? null : new Gson().fromJson(result, Result.class);
                                if (re == null || re.getResp_code() != 0) {
                                    ToastUtils.showShortToast(CarListActivity.this, "删除失败");
                                    return;
                                }
                                ToastUtils.showShortToast(CarListActivity.this, "删除成功");
                                // Only a zero resp_code counts as a deletion. Removal uses
                                // OwnerCar equality against the list.
                                data.remove(ownerCar);
                                // Redraws every row, since the removed car's position is not kept.
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                tipDialog.dismiss();
                                ToastUtils.showShortToast(CarListActivity.this, "删除失败");
                                dialog.dismiss();
                                if(ex != null && "Unauthorized".equals(ex.getMessage())){
                                    ToastUtils.showShortToast(CarListActivity.this, "用户权限已失效，请重新登录");
                                    AppPreferences p = new AppPreferences(CarListActivity.this);
                                    p.clear();
                                    startActivity(new Intent(CarListActivity.this, LoginActivity.class));
                                    MyApplication.getInstance().exit();
                                }
                            }

                            @Override
                            public void onCancelled(CancelledException cex) {
                                dialog.dismiss();
                                tipDialog.dismiss();
                            }

                            @Override
                            public void onFinished() {
                                tipDialog.dismiss();
                                dialog.dismiss();
                            }
                        });
                    }
                })
                .create(mCurrentDialogStyle).show();

    }

    @Override
    public void onClick(View v) {
        // Only the add button is routed here; it opens the add screen with request code 1.
        if (v.getId() == R.id.addcar) {
            startActivityForResult(new Intent(CarListActivity.this, AddOwnerCarActivity.class), 1);
        }
    }

    /**
     * Posted refresh events are handled on the main thread: data is cleared and reloaded, and the
     * list is rebuilt when the reply is non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshPos(RefreshCarListEvent event){
        data.clear();
        getCarsByUserid();
    }

    @Override
    protected void onDestroy() {
        // Unregistering mirrors the guarded registration, so a destroyed screen receives no
        // further refresh events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
