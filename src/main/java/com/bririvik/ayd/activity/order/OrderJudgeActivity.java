/*
 * Lets the user rate the order passed in the intent. Four tag check boxes build a text of tags,
 * the star bar gives a score, and a free-text field adds remarks. onClick sends tag taps to
 * toggleTag, which keeps pingjiatext in step with the boxes, and sends the confirm tap to
 * evaluationDrivers. That method writes the score and the text into the shared order object, posts
 * the whole order as JSON with the stored access token, and shows a loading dialog until the
 * xUtils callback ends. A success code posts OwnersOrderRefreshEvent and closes the screen; an
 * Unauthorized error sends the user back to login.
 */
package com.bririvik.ayd.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.beardedhen.androidbootstrap.BootstrapEditText;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.OwnersOrderRefreshEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.PlaceOrder;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.valvalix.xlhratingbar.XLHRatingBar;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class OrderJudgeActivity extends BaseActivity implements View.OnClickListener {
    //评价
    String pingjiatext = "";
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.btnClean)
    CheckBox btnClean;
    @BindView(R.id.btnRenlu)
    CheckBox btnRenlu;
    @BindView(R.id.btnStill)
    CheckBox btnStill;
    @BindView(R.id.btnGoodService)
    CheckBox btnGoodService;
    @BindView(R.id.confirm)
    QMUIButton confirm;
    @BindView(R.id.otherSay)
    BootstrapEditText otherSay;
    @BindView(R.id.stars)
    XLHRatingBar stars;
    /**
     * Built fresh on every submit; the callback methods dismiss whichever dialog was built last.
     */
    QMUITipDialog tipDialog;
    /**
     * Filled from the "order" extra in onCreate and changed in place on submit, so the extra must
     * be present before confirm is tapped.
     */
    PlaceOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_judge);
        MyApplication.getInstance().addActivity(this);
        // Binding has to run before the listeners below are set, because the bound fields stay
        // null until then.
        ButterKnife.bind(this);
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        System.out.println("order===>"+order);
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        btnClean.setOnClickListener(this);
        btnRenlu.setOnClickListener(this);
        btnStill.setOnClickListener(this);
        btnGoodService.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }

    private void initTopBar() {

        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("双方评价").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);
    }

    /**
     * Checking a tag box appends that tag plus a space, in tap order, and unchecking it removes
     * that tag again. For example, btnClean then btnStill gives "技术精湛 货物完好 ".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClean:
                toggleTag(btnClean, "技术精湛");
                break;
            case R.id.btnGoodService:
                toggleTag(btnGoodService, "安全无违章");
                break;
            case R.id.btnRenlu:
                toggleTag(btnRenlu, "快速准时");
                break;
            case R.id.btnStill:
                toggleTag(btnStill, "货物完好");
                break;
            case R.id.confirm:
                evaluationDrivers();
                break;
        }
    }


    /**
     * A CheckBox flips its checked state before the click listener runs, so isChecked here already
     * gives the new state. Removal uses replace, which drops every copy of the tag plus its
     * trailing space; for example, removing 快速准时 from "快速准时 货物完好 " leaves "货物完好 ".
     */
    private void toggleTag(CheckBox box, String tag) {
        if (box.isChecked()) {
            pingjiatext = pingjiatext + tag + " ";
        } else {
            pingjiatext = pingjiatext.replace(tag + " ", "");
        }
    }

    //评价司机
    public void evaluationDrivers() {
        Log.e("pingjiatext==>", pingjiatext);

        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        Gson gson = new Gson();
        RequestParams eDrivers = new RequestParams("https://api.app-server.example/api-order/appOrder/evaluationDrivers");
        // The token comes from AppPreferences under access_token; with none stored, the empty
        // default leaves the header as just "bearer ".
        eDrivers.addHeader("Authorization", "bearer " + new AppPreferences(OrderJudgeActivity.this).getString("access_token", ""));
        // getRating is a float, and Math.round gives the nearest int with halves going up, so 3.5
        // stars is sent as 4.
        order.setDriving_star(Math.round(stars.getRating()));
        // The tag text is joined to the typed remark with no separator of its own, and the last
        // tag's trailing space serves instead; for example, "快速准时 " plus "很好" gives "快速准时 很好".
        order.setEvaluation_driver(pingjiatext + otherSay.getText().toString());
        eDrivers.setAsJsonContent(true);
        // The whole order, not just the two fields set above, goes into the JSON body.
        eDrivers.setBodyContent(gson.toJson(order));
        NetUtil.postData(eDrivers, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("eDriversresult==>", result);
                // The dialog is also dismissed in onFinished, which xUtils calls after success,
                // error or cancel; dismissing a dialog that is already closed does nothing.
                tipDialog.dismiss();
                Result result1 = gson.fromJson(result, Result.class);
                // Only resp_code 0 counts as success; in both branches the server's resp_msg is
                // shown as the toast.
                if (result1.getResp_code() == 0) {
                    ToastUtils.showShortToast(OrderJudgeActivity.this, result1.getResp_msg());
                    // Posted before finish, so any EventBus subscriber of OwnersOrderRefreshEvent
                    // learns that the rating was saved.
                    EventBus.getDefault().post(new OwnersOrderRefreshEvent());
                    finish();
                } else {
                    ToastUtils.showShortToast(OrderJudgeActivity.this, result1.getResp_msg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                // A null exception only closes the dialog, and no toast appears.
                if (ex != null) {
                    Log.e("ex==>", String.valueOf(ex.getMessage()));
                    // Only the message "Unauthorized" counts as an expired login. In that case all
                    // preferences, including the token, are cleared, login is opened and the app's
                    // tracked activities are closed. Any other error closes the dialog and tells
                    // the user the rating was not saved.
                    if ("Unauthorized".equals(ex.getMessage())) {
                        ToastUtils.showShortToast(OrderJudgeActivity.this, "用户权限已失效,请重新登录");
                        AppPreferences appPreferences = new AppPreferences(OrderJudgeActivity.this);
                        appPreferences.clear();
                        startActivity(new Intent(OrderJudgeActivity.this, LoginActivity.class));
                        MyApplication.getInstance().exit();
                    } else {
                        ToastUtils.showShortToast(OrderJudgeActivity.this, "评价提交失败,请重试");
                    }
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
}
