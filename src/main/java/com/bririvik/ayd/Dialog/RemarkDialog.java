/*
 * Shows a bottom-anchored, full-width sheet where the user ticks any of twelve fixed tags and may
 * type free text. It saves the choices as one comma-separated string under the preference key
 * "remark" and announces them on EventBus. onCreate sets the layout, lets ButterKnife fill the
 * view fields and wire the confirm click, then calls initData, which needs OtherContent already
 * bound. initData builds the tag group into the content container. confirmBtn reads the group
 * back, writes the preference, posts an event chosen by page, and dismisses.
 */
package com.bririvik.ayd.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bririvik.ayd.Event.EditRemarkEvent;
import com.bririvik.ayd.Event.RemarkEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class RemarkDialog  extends Dialog {
    EditText OtherContent;
    TextView confirm;
    LinearLayout content;
    private Context context;
    FlowRadioGroup remarkGroup;
    List<String> remarkList;
    String page,remarktext;
    /**
     * page picks which event confirm posts; remarktext prefills the free-text box when initData
     * runs.
     */
    public RemarkDialog(Context context, int themeResId, String page, String remarktext) {
        super(context, themeResId);
        this.page = page;
        this.remarktext = remarktext;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remark);
        // Binding must come after setContentView so the layout views exist, and before initData,
        // which writes into OtherContent.
        ButterKnife.bind(this);
        // Bottom gravity, MATCH_PARENT width and y 0 together pin the dialog flush to the bottom
        // edge across the whole screen width.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 可设置dialog的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
        initData();
        // remarkList is created after initData but before any click can reach confirmBtn, its only
        // user.
        remarkList = new ArrayList<>();

    }

    public void initData() {
        OtherContent.setText(remarktext);
        // Screen width in pixels less a 20dp allowance, the base for the tag size below.
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - QMUIDisplayHelper.dp2px(getContext(), 20);
        // Three tags per row, with 15dp covering the three 5dp left margins. Example: 1080px at
        // density 3 minus 60px is 1020px, or 340dp, and (340 - 15) / 3 = 108dp.
        // Height is half the width, truncated, so 108dp wide gives 54dp high.
        int itemWidth = (QMUIDisplayHelper.px2dp(getContext(), width) - 15) / 3;
        LinearLayout linearLayout = findViewById(R.id.content);
        remarkGroup = new FlowRadioGroup(getContext());
        remarkGroup.setOrientation(LinearLayout.HORIZONTAL);
        remarkGroup.setGravity(Gravity.CENTER);
        List<String> list = new ArrayList<>();
        list.add("要求技术娴熟");
        list.add("要求线路熟悉");
        list.add("从业资格证");
        list.add("实习证");
        list.add("货已装好");
        list.add("三不超");
        list.add("提车审车");
        list.add("来回直达");
        list.add("生活费可分");
        list.add("包吃住");
        list.add("无需封车");
        list.add("车况良好");
        // Each tag is a CheckBox with its box drawable removed, so the checkbox_mstyle background
        // alone shows whether it is ticked; tag and text both hold the label.
        for (int i = 0; i < list.size(); i++){
            CheckBox rb = new CheckBox(getContext());
            rb.setBackgroundResource(R.drawable.checkbox_mstyle);
            rb.setGravity(Gravity.CENTER);
            int padding = QMUIDisplayHelper.dp2px(getContext(), 5);
            rb.setPadding(padding,padding,padding,padding);

            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(QMUIDisplayHelper.dp2px(getContext(),itemWidth), QMUIDisplayHelper.dp2px(getContext(),itemWidth/2));
            lp.leftMargin = QMUIDisplayHelper.dp2px(getContext(), 5);
            lp.topMargin = QMUIDisplayHelper.dp2px(getContext(), 10);
            rb.setTag(list.get(i));
            rb.setButtonDrawable(null);
            rb.setText(list.get(i));
            rb.setFitsSystemWindows(true);
            rb.setLayoutParams(lp);
            rb.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            rb.setTextColor(getContext().getResources().getColor(R.color.color_text_02));
            remarkGroup.addView(rb);
        }
        linearLayout.addView(remarkGroup);
    }

    public void confirmBtn(){
        // Children are read in the order they were added, so checked labels keep the list order,
        // and typed text, if any, comes last.
        if (remarkGroup != null && remarkGroup.getChildCount() > 0) {
            for (int i = 0; i < remarkGroup.getChildCount(); i++) {
                CheckBox radioButton = (CheckBox) remarkGroup.getChildAt(i);
                if (radioButton.isChecked()) {
                    String msg = radioButton.getText().toString();
                    remarkList.add(msg);
                }
            }
        }
        if (!Strings.isNullOrEmpty(OtherContent.getText().toString())){
            remarkList.add(OtherContent.getText().toString());
        }
        Log.e("remark", remarkList.toString());
        AppPreferences appPreferences =new AppPreferences(getContext());
        // List.toString gives "[a, b]", and dropping the first and last characters leaves "a, b";
        // with nothing chosen, "[]" becomes an empty string.
        appPreferences.put("remark", remarkList.toString().substring(1,remarkList.toString().length()-1));
        // A null or empty page still saves the preference but posts nothing; any other page except
        // "placeOrder" posts EditRemarkEvent.
        if (!Strings.isNullOrEmpty(page)){
            if (page.equals("placeOrder")){//发布订单
                EventBus.getDefault().post(new RemarkEvent());
            }else{//修改订单
                EventBus.getDefault().post(new EditRemarkEvent());
            }
        }
        RemarkDialog.this.dismiss();
    }
}
