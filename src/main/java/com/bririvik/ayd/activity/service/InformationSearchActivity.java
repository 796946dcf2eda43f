/*
 * Looks up a deduction record. The search button checks that both text fields are filled, posts
 * them with the stored access token to the getDeduction endpoint, and shows the returned score in
 * a dialog. The reset button only empties the two fields. Each search creates a new loading dialog
 * in the tipDialog field, and either the success callback or the error callback dismisses it. An
 * "Unauthorized" error clears all stored preferences, opens the login screen and calls the
 * application's exit.
 */
package com.bririvik.ayd.activity.service;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.common.base.Strings;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Deduction;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;

import net.grandcentrix.tray.AppPreferences;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class InformationSearchActivity extends BaseActivity {
    /**
     * Inflated in onCreate and passed to ButterKnife as the view to search. The bound fields below
     * therefore point into this view, which is also the one set as content.
     */
    View rootView;
    /**
     * Holds the activity itself, so the network callbacks, toasts and dialogs can use it as their
     * Context.
     */
    Context context;
    QMUITipDialog tipDialog;
    @BindView(R.id.topbar)
    QMUITopBar mTopBar;
    @BindView(R.id.licensenumber)
    EditText licensenumber;
    @BindView(R.id.recordnumber)
    EditText recordnumber;
    @BindView(R.id.searchBtn)
    QMUIButton searchBtn;
    @BindView(R.id.resetBtn)
    QMUIButton resetBtn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_search);
        // Registers the activity with the application-wide instance, which the Unauthorized path
        // later calls exit on.
        MyApplication.getInstance().addActivity(this);
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_information_search,null);
        setContentView(rootView);
        // Binding has to come before initTopBar, because mTopBar is null until this call fills it
        // from rootView.
        ButterKnife.bind(this,rootView);

        QMUIStatusBarHelper.translucent(this);

        context = this;
        initTopBar();

    }
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        // The back button finishes the activity and plays the slide_still and slide_out_right
        // animations as it closes.
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                InformationSearchActivity.this.overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        mTopBar.setTitle("违章查询").setPadding(0,80,0,0);
        mTopBar.setPadding(0,80,0,0);

    }

    /**
     * Shows the search result in a modal dialog. Only the score from the Deduction is put into the
     * item_informationdetail layout, after a label, and both buttons just dismiss the dialog.
     */
    public void showInformation(Deduction deduction){
        Log.e("deduction",deduction.toString());
        AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.MyDialogStyle);
        builder.setTitle("查询结果");
        View view = LayoutInflater.from(context).inflate(R.layout.item_informationdetail,null);

        TextView score = view.findViewById(R.id.score);
        score.setText("扣分：" + deduction.getScore());

        builder.setView(view);
        //取消按钮点击事件
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 隐藏该对话框
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 隐藏该对话框
                dialog.dismiss();

            }
        });
        builder.show();
    }


    /**
     * The two fields are checked in order, so an empty first field shows its toast and the second
     * field is not checked. No request is sent unless both fields hold text. A field holding only
     * spaces counts as filled.
     */
    @OnClick(R.id.searchBtn)
    public void searchBtn(){
        if (Strings.isNullOrEmpty(licensenumber.getText().toString())){
            ToastUtils.showShortToast(context,"请输入驾驶证号");
            return;
        }
        if (Strings.isNullOrEmpty(recordnumber.getText().toString())){
            ToastUtils.showShortToast(context,"请输入档案号");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(context).setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING).setTipWord("正在加载").create();
        tipDialog.show();
        AppPreferences appPreferences = new AppPreferences(context);

        RequestParams apparams = new RequestParams("https://api.example/api-apps/appQueryLicense/getDeduction");
        apparams.addHeader("Authorization", "bearer " + appPreferences.getString("access_token", ""));
        // The recordnumber field is sent as licenseId. setAsJsonContent makes both body parameters
        // go out as one JSON object rather than as a form.
        apparams.addBodyParameter("licenseNumber",licensenumber.getText().toString());
        apparams.addBodyParameter("licenseId",recordnumber.getText().toString());
        apparams.setAsJsonContent(true);

        NetUtil.postData(apparams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The loading dialog is dismissed first, so it closes on every success. That
                // includes an empty response body, which shows nothing else.
                tipDialog.dismiss();
                if (!Strings.isNullOrEmpty(s)){
                    Log.e("result",s);
                    Result result = GsonUtils.json2Obj(s,Result.class);
                    // A resp_code of 0 is the success case. Any other code shows the server's
                    // resp_msg as a toast.
                    if (result.getResp_code()==0){
                        //成功返回
                        Deduction deduction = GsonUtils.json2Obj(GsonUtils.obj2Str(result.getDatas()),Deduction.class);
                        showInformation(deduction);
                    }else {
                        ToastUtils.showShortToast(context,result.getResp_msg());
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
                tipDialog.dismiss();
                Log.e("ex==<",throwable.toString());
                // Only an error whose message is exactly "Unauthorized" logs the user out. Any
                // other error just closes the loading dialog and is logged.
                if (throwable!=null&&"Unauthorized".equals(throwable.getMessage())){
                    ToastUtils.showShortToast(context,"用户权限已失效,请重新登录");
                    AppPreferences appPreferences = new AppPreferences(context);
                    // Clearing every preference removes the stored access token along with
                    // everything else, so the next login starts from an empty store.
                    appPreferences.clear();
                    InformationSearchActivity.this.startActivity(new Intent(context,LoginActivity.class));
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

    /**
     * Only empties the two inputs. No request is sent or cancelled.
     */
    @OnClick(R.id.resetBtn)
    public void reset(){
        licensenumber.setText("");
        recordnumber.setText("");
    }
}
