/*
 * Invoice application form: it receives the paid work orders to invoice, shows their summed
 * amount, and submits a company or personal invoice request to the server. onCreate binds views,
 * sets up the top bar, reads the order list from the intent, starts an asynchronous load of saved
 * titles into list, and registers the type toggle. Picking a saved title from the bottom sheet
 * fills the form through loadTitleInfo(). Submit validates the visible fields, posts an Invoice as
 * JSON, and on success posts RefreshVoiceTitleEvent and closes. The loader callback and the title
 * sheet share list.
 */
package com.bririvik.ayd.activity.invoice;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.bririvik.ayd.Event.RefreshVoiceTitleEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.model.Invoice;
import com.bririvik.ayd.model.InvoiceTitle;
import com.bririvik.ayd.model.InvoiceWorkPayed;
import com.bririvik.ayd.model.PageResult;
import com.bririvik.ayd.model.Result;
import com.bririvik.ayd.network.NetUtil;
import com.bririvik.ayd.util.GsonUtils;
import com.bririvik.ayd.util.ToastUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class PubInvoiceActivity extends AppCompatActivity {

    QMUITopBar topbar;
    TextView amount;
    RelativeLayout invoiceTitle;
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
    LinearLayout comlayout;
    LinearLayout personlayout;
    QMUIButton submit;
    TextView invoicecount;
    ImageButton chooseTitle;
    LinearLayout detailClick;
    EditText titlename;
    ImageButton chooseTitles;

    /**
     * Orders passed in under the "list" extra; null when the extra is absent, in which case the
     * amount text keeps its layout default.
     */
    List<InvoiceWorkPayed> workPayedList;
    Context context;
    /**
     * Incremented after each title load that returns at least one item.
     */
    private int page = 1;
    private int pagesize = 10;
    /**
     * Saved titles for the picker; it starts empty and is replaced by the loader callback, so
     * opening the sheet before the load ends shows no items.
     */
    List<InvoiceTitle> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pub_invoice);

        // Binding comes right after setContentView so every view field is set before initTopBar()
        // and the other setup calls use it.
        ButterKnife.bind(this);
        initTopBar();
        context = this;
        // The cast is unchecked; whatever list the caller put under "list" is used as is.
        workPayedList = (List<InvoiceWorkPayed>) getIntent().getSerializableExtra("list");
        // The title request completes later on a callback; the rest of onCreate does not wait for
        // it.
        getTitleList();
        radioCheckChanged();
        showAmount();
    }

    void showAmount() {
        // A null or empty order list leaves both the amount and the count text untouched.
        if (workPayedList != null && workPayedList.size() > 0) {
            BigDecimal allamount = BigDecimal.ZERO;
            for (InvoiceWorkPayed workPayed : workPayedList) {
                allamount = allamount.add(BigDecimal.valueOf(workPayed.getMoney()));
            }
            // Summed as decimals: orders of 50 and 30.5 show "80.5", and a whole sum
            // such as 100 shows "100.0".
            amount.setText("" + allamount);
            // Reads as "1 invoice covers N dispatch orders": all the selected orders go on a
            // single invoice.
            invoicecount.setText("1张发票含" + workPayedList.size() + "派工单");
        }
    }

    private void initTopBar() {
        topbar.setVisibility(View.VISIBLE);
        topbar.setBackgroundResource(R.mipmap.topbackground);
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        // Back finishes with a slide-out-right animation instead of the default transition.
        topbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_still, R.anim.slide_out_right);
            }
        });
        topbar.setTitle("开票").setTextColor(Color.parseColor("#ffffff"));
        // The 80px top padding on both the title and the bar keeps them below the status bar that
        // translucent() lets the layout draw under.
        topbar.setTitle("开票").setPadding(0, 80, 0, 0);
        topbar.setPadding(0, 80, 0, 0);
    }

    private void radioCheckChanged() {
        // Only changes made after this registration are handled; the layout decides which fields
        // show first. loadTitleInfo() also sets both layouts directly, so it does not depend on
        // this listener.
        comtype.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than the company button, including no selection, shows the
                // personal layout.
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

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detailClick:
                //查看开票明细
                startActivity(new Intent(this, InvoiceDetailActivity.class).putExtra("invoiceList", (Serializable) workPayedList));
                break;
            case R.id.submit:
                //提交数据
                subData();
                break;
            // Each layout has its own picker button, and both open the same sheet.
            case R.id.chooseTitle:
                //选择抬头
                showTitleList();
                break;
            case R.id.chooseTitles:
                //选择抬头
                showTitleList();
                break;
        }
    }

    /**
     * 获取发票抬头列表
     */
    private void getTitleList() {
        final RequestParams params = new RequestParams("https://api.example/api-order/appInvoiceTitle/queryTitles");
        // The token is read from Tray preferences; when none is stored, the header is just "bearer
        // ".
        params.addHeader("Authorization", "bearer "+new AppPreferences(this).getString("access_token", ""));
        params.setAsJsonContent(true);
        JSONObject json = new JSONObject();
        // The body is an empty JSON object, so no paging values are sent.
        params.setBodyContent(json.toJSONString());
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty or null response body leaves list as it was.
                if (!Strings.isNullOrEmpty(result)) {
                    PageResult response = new Gson().fromJson(result, new TypeToken<PageResult<InvoiceTitle>>() {
                    }.getType());
                    if (response != null) {
                        // Example: data holding two titles replaces list with those two and bumps
                        // page; null or empty data becomes a fresh empty list, so list never ends
                        // up null on this path.
                        list = response.getData();
                         if (response.getData()!=null&&response.getData().size() > 0) {
                            page++;
                        } else {
                            list = new ArrayList<>();
                        }
                    } else {
                        // A body that parses to null empties the current list in place.
                        list.clear();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure list keeps whatever it held, which is empty on the first load, so the
                // picker shows no titles.
                ToastUtils.showShortToast(context, "抬头加载失败，请重试！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 选择抬头
     */
    private void showTitleList() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this);
        builder.setTitle("请选择抬头");
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Items are added in list order, so the position given to the click handler is an
                // index into list.
                builder.addItem(list.get(i).getCompanyName());
            }
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView, int position, String tag) {
                //显示选择信息
                InvoiceTitle title = list.get(position);
                loadTitleInfo(title);
                dialog.dismiss();
            }
        });
        // With no titles, the sheet shows only its heading.
        builder.build().show();
    }

    /**
     * 显示抬头信息
     */
    private void loadTitleInfo(InvoiceTitle title) {
        // Any value other than 1 is treated as personal, and the personal title name is taken from
        // companyName.
        if (title.getInvoiceTitleType() == 1) {
            //code 1==公司抬头 2=个人抬头
            coms.setChecked(true);
            personal.setChecked(false);
            personlayout.setVisibility(View.GONE);
            comlayout.setVisibility(View.VISIBLE);
            companyname.setText(title.getCompanyName());
            companynum.setText(title.getCompanyTaxNum());
            companyaddress.setText(title.getCompanyAddress());
            companyphone.setText(title.getCompanyTelephone());
            companybank.setText(title.getBank());
            bankaccount.setText(title.getBankAccount());
            // email is filled in both branches, so one field serves both title types.
            email.setText(title.getEmail());
        } else {
            coms.setChecked(false);
            personal.setChecked(true);
            comlayout.setVisibility(View.GONE);
            personlayout.setVisibility(View.VISIBLE);
            titlename.setText(title.getCompanyName());
            email.setText(title.getEmail());
        }
    }

    /**
     * 发起请求，申请开票
     */
    private void subData() {
        // The loading dialog is shown before validation, so each early return below dismisses it
        // first.
        final QMUITipDialog tipDialog = new QMUITipDialog.Builder(context)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("正在加载")
                .create();
        tipDialog.show();
        RequestParams params = new RequestParams("https://api.example/api-order/appInvoice/makeInvoice");
        params.addHeader("Authorization", "bearer "+new AppPreferences(this).getString("access_token", ""));
        Invoice invoice = new Invoice();
        // The selected orders go into the request whichever title type is chosen.
        invoice.setWorkPayed(workPayedList);
        // The company branch requires a name and a tax number; address, phone, bank and account
        // may be sent as empty strings.
        if (coms.isChecked()) {
            if (Strings.isNullOrEmpty(companyname.getText().toString())) {
                tipDialog.dismiss();
                ToastUtils.showShortToast(context, "请填写公司名称！");
                return;
            }
            if (Strings.isNullOrEmpty(companynum.getText().toString())) {
                tipDialog.dismiss();
                ToastUtils.showShortToast(context, "请填写公司税号！");
                return;
            }
            invoice.setCompanyName(companyname.getText().toString());
            invoice.setCompanyAddress(companyaddress.getText().toString());
            invoice.setCompanyTaxNum(companynum.getText().toString());
            invoice.setCompanyTelephone(companyphone.getText().toString());
            invoice.setBank(companybank.getText().toString());
            invoice.setBankAccount(bankaccount.getText().toString());
            invoice.setEmail(email.getText().toString());
            // Type codes 1 and 2 match the ones loadTitleInfo() reads from saved titles.
            invoice.setInvoiceTitleType(1);
        } else {
            // The personal branch needs only the title name, and the typed name is sent as
            // companyName.
            if (Strings.isNullOrEmpty(titlename.getText().toString())) {
                tipDialog.dismiss();
                ToastUtils.showShortToast(context, "请填写发票抬头！");
                return;
            }
            invoice.setCompanyName(titlename.getText().toString());
            invoice.setEmail(email.getText().toString());
            invoice.setInvoiceTitleType(2);
        }
        params.setAsJsonContent(true);
        // GsonUtils serializes the whole Invoice, including the order list, as the JSON body.
        params.setBodyContent(GsonUtils.obj2Str(invoice));
        NetUtil.postData(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tipDialog.dismiss();
                // resp_msg is shown for any body. Only resp_code 0 posts RefreshVoiceTitleEvent and
                // closes the screen; a refusal keeps the form filled in for another try.
                if (!Strings.isNullOrEmpty(result)) {
                    Result resulta = new Gson().fromJson(result, Result.class);
                    if (resulta != null) {
                        ToastUtil.show(context, resulta.getResp_msg());
                        if (resulta.getResp_code() == 0) {
                            RefreshVoiceTitleEvent refreshVoiceTitleEvent=new RefreshVoiceTitleEvent();
                            EventBus.getDefault().post(refreshVoiceTitleEvent);
                            finish();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Errors and cancels dismiss the dialog without closing, so the form stays filled
                // in for another try.
                tipDialog.dismiss();
                ToastUtils.showShortToast(context, "提交失败，请重试！");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancelled request closes the dialog without showing a message.
                tipDialog.dismiss();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
