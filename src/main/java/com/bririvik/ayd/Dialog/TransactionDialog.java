/*
 * Shows a bottom sheet of seven fixed transaction-type buttons. On confirm, it posts a
 * TransactionDialogEvent carrying the label of each checked button, then dismisses. onCreate sets
 * the layout, binds views through ButterKnife, which wires the sure button to confirmBtn, pins the
 * window to the bottom at full width, and builds the buttons in initData. The label text is the
 * only data passed on; nothing is stored.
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
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bririvik.ayd.Event.TransactionDialogEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TransactionDialog extends Dialog{
    FlowRadioGroup Group;
    LinearLayout content;
    List<String> list;
    QMUIButton sure;
    public TransactionDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_transaction);
        // Binding needs the layout set first; initData then adds its group into the bound layout's
        // content container.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 可设置dialog的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
        initData();
        list = new ArrayList<>();
    }

    public void initData(){
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - QMUIDisplayHelper.dp2px(getContext(), 20);
        // Three buttons fit per row after 15dp for three 5dp left margins; for example 800px at
        // density 2, less 40px, is 760px or 380dp, and (380 - 15) / 3 truncates to 121dp wide and
        // 60dp high.
        int itemWidth = (QMUIDisplayHelper.px2dp(getContext(), width) - 15) / 3;
        LinearLayout linearLayout = findViewById(R.id.content);
        Group = new FlowRadioGroup(getContext());
        Group.setOrientation(LinearLayout.HORIZONTAL);
        Group.setGravity(Gravity.CENTER);
        List<String> list = new ArrayList<>();
        list.add("充值");
        list.add("签到");
        list.add("佣金");
        list.add("返利");
        list.add("提现");
        list.add("灵活用工充值");
        list.add("查看信息扣币");
        // Each entry is a RadioButton with its button drawable removed, so only the
        // checkbox_mstyle background shows the checked state.
        for (int i = 0; i < list.size(); i++){
            RadioButton rb = new RadioButton(getContext());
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
            Group.addView(rb);
        }
        linearLayout.addView(Group);
    }

    public void confirmBtn(){
        if (Group != null && Group.getChildCount() > 0) {
            // One event is posted per checked child; with none checked, nothing is posted and the
            // dialog still closes.
            for (int i = 0; i < Group.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) Group.getChildAt(i);
                if (radioButton.isChecked()) {
                    String msg = radioButton.getText().toString();
                    Log.e("wweweew",msg);
                    TransactionDialogEvent event = new TransactionDialogEvent();
                    event.setData(radioButton.getText().toString());
                    EventBus.getDefault().post(event);
                }
            }
        }
        TransactionDialog.this.dismiss();
    }
}
