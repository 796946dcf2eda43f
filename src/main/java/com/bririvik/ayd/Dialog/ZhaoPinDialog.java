/*
 * Reuses the remark layout to let the user pick from six fixed requirement tags plus optional free
 * text. It saves them as one comma-separated string under the preference key "remark", the same
 * key RemarkDialog writes, and posts one of four events chosen by page. onCreate binds views, pins
 * the window to the bottom at full width and calls initData, which prefills the text box and
 * builds the tags. confirmBtn collects the choices, stores them, posts the event and dismisses.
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

import butterknife.ButterKnife;

import com.google.common.base.Strings;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.bririvik.ayd.Event.EditPositionEvent;
import com.bririvik.ayd.Event.EditRecruitEvent;
import com.bririvik.ayd.Event.PlacePositionEvent;
import com.bririvik.ayd.Event.PlaceRecruitEvent;
import com.bririvik.ayd.R;
import com.bririvik.ayd.view.FlowRadioGroup;

import java.util.ArrayList;
import java.util.List;

import net.grandcentrix.tray.AppPreferences;

import org.greenrobot.eventbus.EventBus;

public class ZhaoPinDialog extends Dialog {
    EditText OtherContent;
    QMUIButton confirm;
    LinearLayout content;
    private Context context;
    FlowRadioGroup remarkGroup;
    List<String> remarkList;
    String page,remarktext;
    /**
     * page selects the event posted on confirm; remarktext prefills the free-text box.
     */
    public ZhaoPinDialog(Context context, int themeResId, String page, String remarktext) {
        super(context, themeResId);
        this.page = page;
        this.remarktext = remarktext;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_remark);
        // Must follow setContentView and precede initData, which sets text on the bound
        // OtherContent.
        ButterKnife.bind(this);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);// 可设置dialog的位置
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;// 宽度
        lp.y = 0;// 新位置Y坐标
        dialogWindow.setAttributes(lp);
        initData();
        // Created after initData but before any confirm click can add to it.
        remarkList = new ArrayList<>();

    }

    public void initData() {
        OtherContent.setText(remarktext);
        int width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - QMUIDisplayHelper.dp2px(getContext(), 20);
        // Same three-per-row sizing as the other dialogs; each tag's height is half its truncated
        // dp width.
        int itemWidth = (QMUIDisplayHelper.px2dp(getContext(), width) - 15) / 3;
        LinearLayout linearLayout = findViewById(R.id.content);
        remarkGroup = new FlowRadioGroup(getContext());
        remarkGroup.setOrientation(LinearLayout.HORIZONTAL);
        remarkGroup.setGravity(Gravity.CENTER);
        List<String> list = new ArrayList<>();
        list.add("不压工资");
        list.add("交保险");
        list.add("有安全意识");
        list.add("无不良驾驶记录");
        list.add("无重大事故");
        list.add("无交通违章");
        for (int i = 0; i < list.size(); i++){
            // Each tag is an independent CheckBox with no box drawable, so several can be ticked
            // and the background shows the state.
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
        if (remarkGroup != null && remarkGroup.getChildCount() > 0) {
            // Labels are read in insertion order, so the saved string follows the list order, with
            // typed text appended last.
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
        // Trimming the brackets from List.toString turns ["x"] into "x", and an empty list into
        // "".
        appPreferences.put("remark", remarkList.toString().substring(1,remarkList.toString().length()-1));
        // Only the four exact page values post an event; null, empty or any other value posts
        // nothing, though the preference is still written and the dialog closes.
        if (!Strings.isNullOrEmpty(page)){
            if (page.equals("placeRecruit")){
                EventBus.getDefault().post(new PlaceRecruitEvent());
            }else if (page.equals("editRecruit")){
                EventBus.getDefault().post(new EditRecruitEvent());
            }
            else if (page.equals("placePosition")){
                EventBus.getDefault().post(new PlacePositionEvent());
            }else if (page.equals("editPosition")){
                EventBus.getDefault().post(new EditPositionEvent());
            }
        }
        ZhaoPinDialog.this.dismiss();
    }
}
