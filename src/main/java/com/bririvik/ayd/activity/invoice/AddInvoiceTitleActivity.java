/*
 * Form screen for creating or editing an invoice title: either a company title with tax number and
 * bank details, or a personal title with a name and email. onCreate binds the views, reads an
 * optional "invoice" extra into editingTitle, sets up the top bar and the radio toggle, and
 * prefills the form when editing. The submit button runs onViewClicked, which validates the
 * visible fields, builds a fresh InvoiceTitle and posts it as JSON with the stored access token.
 * It goes to the update URL when editing and the add URL otherwise. A non-empty reply shows the
 * server message, posts RefreshVoiceTitleEvent and closes the screen.
 */
package com.bririvik.ayd.activity.invoice;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshVoiceTitleEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.InvoiceTitle;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class AddInvoiceTitleActivity extends AppCompatActivity {

    /**
     * The view fields are package-private and carry no annotations because
     * AddInvoiceTitleActivity_ViewBinding assigns them directly from the same package; they stay
     * null until ButterKnife.bind runs.
     */
    Context context;
    /**
     * Null when adding. When set, the form is prefilled, the button reads as an update, and the
     * submit goes to the update URL carrying this title's id.
     */
    InvoiceTitle editingTitle;
    QMUITopBar topbar;
    RadioButton coms;
    RadioButton personal;
    RadioGroup comtype;
    EditText companyname;
    EditText companynum;
    EditText companyaddress;
    EditText companyphone;
    EditText companybank;
    EditText bankaccount;
    EditText email;
    Switch switchs;
    RelativeLayout invoiceTitle;
    QMUIButton submit;
    LinearLayout comlayout;
    EditText titlename;
    LinearLayout personlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice_title);
        // Must come before the init calls below, since they all touch bound views that are null
        // until this returns.
        ButterKnife.bind(this);
        editingTitle= (InvoiceTitle) getIntent().getSerializableExtra("invoice");
        context = this;
        initTopBar();
        radioCheckChanged();
        // The listener is installed first, so the setChecked calls in initEditView also fire it;
        // initEditView sets the same visibilities itself anyway.
        initEditView();
    }

    private void radioCheckChanged(){
        comtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Reads the group's current selection rather than checkedId. Any state other than
                // the company button, including no selection, shows the personal layout.
                if (group.getCheckedRadioButtonId() == R.id.coms) {
                    personlayout.setVisibility(View.GONE);
                    comlayout.setVisibility(View.VISIBLE);
                } else {
                    comlayout.setVisibility(View.GONE);
                    personlayout.setVisibility(View.VISIBLE);
                }
            }
        });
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

        // The title text is white, and both the title and the bar get 80 px of top padding so they
        // sit clear of the status bar made translucent just above.
        topbar.setTitle("发票抬头").setTextColor(Color.parseColor("#ffffff"));
        topbar.setTitle("发票抬头").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);

    }
    private void initEditView(){
        if (editingTitle!=null){
            submit.setText("更新");
            // Comparing through Integer.valueOf(1).equals leaves the switch off when bdefault is
            // null or any value other than 1, instead of unboxing it.
            switchs.setChecked(Integer.valueOf(1).equals(editingTitle.getBdefault()));
            ToastUtils.showLongToast(context, GsonUtils.obj2Str(editingTitle));
            // Type 1 is a company title; every other value is shown as personal.
            if (editingTitle.getInvoiceTitleType().intValue() == 1) {
                coms.setChecked(true);
                personlayout.setVisibility(View.GONE);
                comlayout.setVisibility(View.VISIBLE);
                companyname.setText(editingTitle.getCompanyName());
                companynum.setText(editingTitle.getCompanyTaxNum());
                companyaddress.setText(editingTitle.getCompanyAddress());
                companyphone.setText(editingTitle.getCompanyTelephone());
                companybank.setText(editingTitle.getBank());
                bankaccount.setText(editingTitle.getBankAccount());
                email.setText(editingTitle.getEmail());
            }else{
                personal.setChecked(true);
                comlayout.setVisibility(View.GONE);
                personlayout.setVisibility(View.VISIBLE);
                // A personal title's name is kept in the companyName field, the same field
                // onViewClicked writes it to.
                titlename.setText(editingTitle.getCompanyName());
                email.setText(editingTitle.getEmail());
            }
        }

    }

    /**
     * Called by the debounced click listener on the submit button. Validation runs before the
     * loading dialog appears, so a rejected form sends nothing and leaves the screen as it was.
     */
    public void onViewClicked() {
        RequestParams params;
        if (editingTitle!=null){
            params=new RequestParams("https://api.invoice-service.example/api-order/appInvoiceTitle/updateTitle");
        }else{
            params=new RequestParams("https://api.invoice-service.example/api-order/appInvoiceTitle/addTitle");
        }

        params.setAsJsonContent(true);
        // The token is read from tray preferences on each submit; if none is stored, the header
        // carries "bearer " followed by an empty token.
        params.addHeader("Authorization", "bearer " + new AppPreferences(context).getString("access_token", ""));
        // Sent as bdefault: 1 when the default switch is on, 0 otherwise.
        int switchCheck = switchs.isChecked() ? 1 : 0;
        ToastUtils.showShortToast(context, switchCheck + "");
        InvoiceTitle invoiceTitle = new InvoiceTitle();
        if (coms.isChecked()) {
            // Company titles need both a name and a tax number; the first empty one gets a toast
            // and the method returns. Address, phone, bank, account and email may go out as empty
            // strings.
            if (Strings.isNullOrEmpty(companyname.getText().toString())) {
                ToastUtils.showShortToast(context, "请填写公司名称！");
                return;
            } else if (Strings.isNullOrEmpty(companynum.getText().toString())) {
                ToastUtils.showShortToast(context, "请填写公司税号！");
                return;
            }
            invoiceTitle.setCompanyName(companyname.getText().toString());
            invoiceTitle.setBdefault(switchCheck);
            invoiceTitle.setCompanyAddress(companyaddress.getText().toString());
            invoiceTitle.setCompanyTaxNum(companynum.getText().toString());
            invoiceTitle.setCompanyTelephone(companyphone.getText().toString());
            invoiceTitle.setBank(companybank.getText().toString());
            invoiceTitle.setBankAccount(bankaccount.getText().toString());
            invoiceTitle.setEmail(email.getText().toString());
        } else{
            if (Strings.isNullOrEmpty(titlename.getText().toString())) {
                ToastUtils.showShortToast(context, "请填写发票抬头！");
                return;
            }
            invoiceTitle.setCompanyName(titlename.getText().toString());
            invoiceTitle.setBdefault(switchCheck);
            invoiceTitle.setEmail(email.getText().toString());
        }
        // 1 = company title, 2 = personal title
        if (coms.isChecked()) {
            invoiceTitle.setInvoiceTitleType(1);
        } else if (personal.isChecked()) {
            invoiceTitle.setInvoiceTitleType(2);
        }
        // Copying the id is what lets the update request target the existing record; a new title
        // goes out without one.
        if (editingTitle!=null){
            invoiceTitle.setTitleId(editingTitle.getTitleId());
        }
        final QMUITipDialog dialog = new QMUITipDialog.Builder(AddInvoiceTitleActivity.this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        dialog.show();
        params.setBodyContent(GsonUtils.obj2Str(invoiceTitle));

        // Only a non-empty body closes the screen. The message toast appears only if the body
        // parsed, but the refresh event and finish happen either way.
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                dialog.dismiss();
                if (!Strings.isNullOrEmpty(response)) {
                    Gson gson = new Gson();
                    Result result = gson.fromJson(response, Result.class);
                    if (result != null) {
                        ToastUtil.show(context, result.getResp_msg());
                    }
                    EventBus.getDefault().post(new RefreshVoiceTitleEvent());
                    finish();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancellations only remove the dialog, leaving the filled form in
                // place for another submit.
                dialog.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                dialog.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
