/*
 * A form for adding a bank card, or for editing one passed in as the "userBank" intent extra. When
 * a card is passed in, its non-empty values fill the four text fields. On confirm, a card with an
 * id goes to the edit endpoint and any other case goes to the create endpoint. Both paths check
 * that no field is empty, copy the fields into userBank, post it as JSON with the stored access
 * token, and on a success code post RefreshBankListEvent and close the screen. An "Unauthorized"
 * error clears stored preferences and returns to login.
 */
package com.bririvik.ayd.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshBankListEvent;
import com.bririvik.ayd.MyApplication;
import com.bririvik.ayd.R;
import com.bririvik.ayd.activity.BaseActivity;
import com.bririvik.ayd.activity.LoginActivity;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.model.UserBank;
import com.bririvik.ayd.network.NetUtil;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

public class AddBankActivity extends BaseActivity implements View.OnClickListener {

    QMUITopBar mTopBar;
    QMUILinearLayout bankcard;
    EditText carnumtext;
    QMUILinearLayout bankname;
    EditText banknametext;
    QMUILinearLayout phonenum;
    EditText phonenumtext;
    QMUIButton confirm;
    /**
     * The card being edited, taken from the intent. It is null when the screen opens for a new
     * card. bindBankCard creates it in that case and reuses it on later attempts.
     */
    UserBank userBank;
    QMUILinearLayout branch;
    EditText branchtext;
    private int status=1;
    /**
     * Shared by the request callbacks so they can close the loading tip shown before posting.
     */
    QMUITipDialog tipDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank);
        MyApplication.getInstance().addActivity(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View v = layoutInflater.inflate(R.layout.activity_add_bank, null);
        // Binding must come before initData and initTopBar, because both use the bound fields.
        // Those fields belong to v, which becomes the content view only at setContentView(v)
        // below.
        ButterKnife.bind(this, v);
        QMUIStatusBarHelper.translucent(this);
        userBank = (UserBank) getIntent().getSerializableExtra("userBank");
        initData();
        initTopBar();
        setContentView(v);
        confirm.setOnClickListener(this);

    }
    private void initTopBar() {
        mTopBar.setBackgroundResource(R.mipmap.topbackground);
        mTopBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still,R.anim.slide_out_right);
            }
        });
        // The title depends only on whether a card was passed in. A card without an id gets the
        // "modify" title but is still saved through bindBankCard.
        if(userBank!=null){
            mTopBar.setTitle("修改银行卡").setPadding(0,80,0,0);
        }else{
            mTopBar.setTitle("绑定银行卡").setPadding(0,80,0,0);
        }
        mTopBar.setPadding(0,80,0,0);
    }
    @Override
    public void onClick(View view) {
        // Three cases. With no card, or a card whose id is null, the request goes to bindBankCard,
        // which posts to /userBank. Only a card with an id goes to editBindCard, which posts to
        // /userBank/edit.
        switch (view.getId()){
            case R.id.confirm:
                if(userBank!=null){
                    if(userBank.getId()!=null){
                        editBindCard();
                    }else{
                        bindBankCard();
                    }
                }else{
                    bindBankCard();
                }
                break;
        }
    }
    /**
     * Fields are checked in the order card number, bank, branch, phone, and the first empty one
     * stops with its own toast. The check is an exact match against "", so a field holding only
     * spaces passes.
     */
    public void bindBankCard(){
        if(carnumtext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入银行卡号");
            return;
        }
        if(banknametext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入开户行");
            return;
        }
        if(branchtext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入开户支行");
            return;
        }
        if(phonenumtext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入银行预留手机号");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        // a new card is opened without a passed-in UserBank
        if(userBank==null){
            userBank = new UserBank();
        }
        // The form values overwrite the card's four fields. Any other values already in userBank,
        // such as an id, are kept and sent in the JSON body as well.
        userBank.setBank_name(banknametext.getText().toString());
        userBank.setCard_no(carnumtext.getText().toString());
        userBank.setBranch(branchtext.getText().toString());
        userBank.setPhone(phonenumtext.getText().toString());
        final Gson gson =new Gson();
        final AppPreferences appPreferences = new AppPreferences(this);
        RequestParams rp = new RequestParams("https://server.example/api-user/userBank");
        rp.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
        rp.setAsJsonContent(true);
        rp.setBodyContent(gson.toJson(userBank));
        NetUtil.postData(rp,new org.xutils.common.Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                // The tip is dismissed here only for a non-empty body. onFinished dismisses it
                // again, which covers an empty response.
                if(result!=null&&!result.equals("")){
                    tipDialog.dismiss();
                    Result result1 = gson.fromJson(result,Result.class);
                    if(result1!=null){
                        // On code 0 the event lets a bank-list screen reload before this one
                        // closes. Any other code shows the server message and keeps the form open
                        // for correction.
                        if(result1.getResp_code()==0){
                            ToastUtils.showShortToast(AddBankActivity.this,result1.getResp_msg());
                            EventBus.getDefault().post(new RefreshBankListEvent());
                            finish();
                        }else{
                            ToastUtils.showShortToast(AddBankActivity.this,result1.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println("ex===>"+ex.getMessage());
                // The generic failure toast appears for every error. An "Unauthorized" message
                // also clears the stored preferences, starts login and exits the application.
                Toast.makeText(AddBankActivity.this,"绑定银行卡失败",Toast.LENGTH_SHORT).show();
                if(ex!=null){
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(AddBankActivity.this,"用户权限已失效,请重新登录");
                        AppPreferences        appPreferences1 = new AppPreferences(AddBankActivity.this);
                        appPreferences1.clear();
                        Intent intent = new Intent(AddBankActivity.this,LoginActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().exit();

                    }
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Copies only non-empty values from the passed-in card, so a missing field leaves that
     * EditText as the layout defines it. With no card, nothing is filled.
     */
    private void initData(){
        if(userBank!=null){
            if(!Strings.isNullOrEmpty(userBank.getCard_no())){
                carnumtext.setText(userBank.getCard_no());
            }
            if(!Strings.isNullOrEmpty(userBank.getBank_name())){
                banknametext.setText(userBank.getBank_name());
            }
            if(!Strings.isNullOrEmpty(userBank.getBranch())){
                branchtext.setText(userBank.getBranch());
            }
            if(!Strings.isNullOrEmpty(userBank.getPhone())){
                phonenumtext.setText(userBank.getPhone());
            }
        }
    }

    /**
     * Runs only from onClick when userBank and its id are non-null. It applies the same four
     * empty-field checks as bindBankCard, then posts the updated card to /userBank/edit with the
     * same result handling.
     */
    public void editBindCard(){
        if(carnumtext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入银行卡号");
            return;
        }
        if(banknametext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入开户行");
            return;
        }
        if(branchtext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入开户支行");
            return;
        }
        if(phonenumtext.getText().toString().equals("")){
            ToastUtils.showShortToast(this,"请输入银行预留手机号");
            return;
        }
        tipDialog = new QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        userBank.setBank_name(banknametext.getText().toString());
        userBank.setCard_no(carnumtext.getText().toString());
        userBank.setBranch(branchtext.getText().toString());
        userBank.setPhone(phonenumtext.getText().toString());
        final Gson gson =new Gson();
        final AppPreferences appPreferences = new AppPreferences(this);
        RequestParams rp = new RequestParams("https://server.example/api-user/userBank/edit");
        rp.addHeader("Authorization","bearer "+appPreferences.getString("access_token",""));
        rp.setAsJsonContent(true);
        rp.setBodyContent(gson.toJson(userBank));
        NetUtil.postData(rp,new org.xutils.common.Callback.CommonCallback<String>(){
            @Override
            public void onSuccess(String result) {
                // The same callback logic as the create path: code 0 refreshes the bank list and
                // closes the screen, and any other code shows the server message.
                if(result!=null&&!result.equals("")){
                    tipDialog.dismiss();
                    Result result1 = gson.fromJson(result,Result.class);
                    if(result1!=null){
                        if(result1.getResp_code()==0){
                            ToastUtils.showShortToast(AddBankActivity.this,result1.getResp_msg());
                            EventBus.getDefault().post(new RefreshBankListEvent());
                            finish();
                        }else{
                            ToastUtils.showShortToast(AddBankActivity.this,result1.getResp_msg());
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                tipDialog.dismiss();
                System.out.println("ex===>"+ex.getMessage());
                // The same message is shown for failures on the edit path too. Only "Unauthorized"
                // also resets the session and returns to login.
                Toast.makeText(AddBankActivity.this,"绑定银行卡失败",Toast.LENGTH_SHORT).show();
                if(ex!=null){
                    if("Unauthorized".equals(ex.getMessage())){
                        ToastUtils.showShortToast(AddBankActivity.this,"用户权限已失效,请重新登录");
                        AppPreferences        appPreferences1 = new AppPreferences(AddBankActivity.this);
                        appPreferences1.clear();
                        Intent intent = new Intent(AddBankActivity.this,LoginActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().exit();

                    }
                }

            }

            @Override
            public void onCancelled(CancelledException cex) {
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {
                tipDialog.dismiss();
            }
        });
    }
}
