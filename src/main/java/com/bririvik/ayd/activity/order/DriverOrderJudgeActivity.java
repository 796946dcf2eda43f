/*
 * Collects a star rating, up to four tag checkboxes and free text from the driver, writes them
 * onto the order passed in, and posts the whole order to the owner-evaluation endpoint. Tag clicks
 * append to pingjiatext, but confirm rebuilds it from the boxes' checked state before sending. The
 * server message is shown whatever the result. On success a MyOrderEvent is posted so order lists
 * can refresh, and the screen closes.
 */
package com.bririvik.ayd.activity.order;

import android.content.Intent;
import android.os.Bundle;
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
import com.bririvik.ayd.Event.MyOrderEvent;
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

/**
 * The driver rates the owner of the paid order passed as the "order" extra (from
 * DriverAlreadyPayActivity), the counterpart of OrderJudgeActivity.
 */
public class DriverOrderJudgeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Tag words, each followed by a space, that are placed before the free text in
     * evaluation_owner.
     */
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
     * If the extra is absent, evaluationOwners returns without sending.
     */
    PlaceOrder order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_judge);
        MyApplication.getInstance().addActivity(this);
        ButterKnife.bind(this);
        order = (PlaceOrder) getIntent().getSerializableExtra("order");
        QMUIStatusBarHelper.translucent(this);
        initTopBar();
        // The layout's words rate a driver; this screen rates the owner, so its boxes show the words it stores.
        btnClean.setText("诚信守约");
        btnGoodService.setText("付款及时");
        btnRenlu.setText("描述相符");
        btnStill.setText("态度友好");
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
        mTopBar.setTitle("评价车主").setPadding(0, 80, 0, 0);
        mTopBar.setPadding(0, 80, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClean:
                // Appends on every click, including an uncheck, so this running text can hold
                // repeats; confirm replaces it.
                pingjiatext = pingjiatext + "诚信守约" + " ";
                break;
            case R.id.btnGoodService:
                pingjiatext = pingjiatext + "付款及时" + " ";
                break;
            case R.id.btnRenlu:
                pingjiatext = pingjiatext + "描述相符" + " ";
                break;
            case R.id.btnStill:
                pingjiatext = pingjiatext + "态度友好" + " ";
                break;
            case R.id.confirm:
                // Tags follow a fixed order: checking 态度友好 and then 诚信守约 gives "诚信守约 态度友好 ",
                // whatever order they were clicked in.
                pingjiatext = (btnClean.isChecked() ? "诚信守约 " : "") + (btnGoodService.isChecked() ? "付款及时 " : "")
                        + (btnRenlu.isChecked() ? "描述相符 " : "") + (btnStill.isChecked() ? "态度友好 " : "");
                evaluationOwners();
                break;
        }
    }

    public void evaluationOwners() {
        if (order == null) {
            return;
        }
        final Gson gson = new Gson();
        RequestParams params = new RequestParams("https://api.app-server.example/api-order/appOrder/evaluationOwners");
        params.addHeader("Authorization", "bearer " + new AppPreferences(this).getString("access_token", ""));
        // The rating is rounded to whole stars; a value of 3.5, for example, becomes 4.
        order.setOwner_star(Math.round(stars.getRating()));
        // Tags come first, then the typed text, with only the tags' trailing space between them;
        // with no tags checked it is just the typed text.
        order.setEvaluation_owner(pingjiatext + otherSay.getText().toString());
        params.setAsJsonContent(true);
        // The whole order is serialized, so its other fields go back unchanged along with the two
        // new values.
        params.setBodyContent(gson.toJson(order));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The message is shown on success and on failure; only code 0 refreshes the lists
                // and closes the screen.
                Result result1 = gson.fromJson(result, Result.class);
                ToastUtils.showShortToast(DriverOrderJudgeActivity.this, result1.getResp_msg());
                if (result1.getResp_code() == 0) {
                    EventBus.getDefault().post(new MyOrderEvent());
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unauthorized clears preferences, opens login and exits; any other error asks the
                // user to retry and keeps the screen open.
                if (ex != null && "Unauthorized".equals(ex.getMessage())) {
                    ToastUtils.showShortToast(DriverOrderJudgeActivity.this, "用户权限已失效,请重新登录");
                    new AppPreferences(DriverOrderJudgeActivity.this).clear();
                    startActivity(new Intent(DriverOrderJudgeActivity.this, LoginActivity.class));
                    MyApplication.getInstance().exit();
                } else {
                    ToastUtils.showShortToast(DriverOrderJudgeActivity.this, "评价提交失败,请重试");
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
