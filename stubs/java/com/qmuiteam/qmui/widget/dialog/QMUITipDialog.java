/*
 * Stand-in for QMUI's com.qmuiteam.qmui.widget.dialog.QMUITipDialog (QMUI is not served by the registry):
 * a small dark box in the middle of the screen with an icon (a spinner for the loading type) and a tip word.
 */
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;

        private final Context mContext;
        private int mIconType;
        private CharSequence mTipWord;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setIconType(int iconType) {
            mIconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            mTipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(mContext);
            int pad = QMUIDisplayHelper.dp2px(mContext, 20);
            LinearLayout box = new LinearLayout(mContext);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER_HORIZONTAL);
            box.setPadding(pad, pad, pad, pad);
            GradientDrawable background = new GradientDrawable();
            background.setColor(0xCC000000);
            background.setCornerRadius(QMUIDisplayHelper.dp2px(mContext, 12));
            box.setBackground(background);
            // Only the loading type gets an icon in this stub, unlike QMUI, which also draws
            // success, fail and info icons for those types.
            if (mIconType == ICON_TYPE_LOADING) {
                box.addView(new ProgressBar(mContext));
            }
            if (mTipWord != null) {
                TextView word = new TextView(mContext);
                word.setText(mTipWord);
                word.setTextColor(Color.WHITE);
                word.setPadding(0, pad / 2, 0, 0);
                box.addView(word);
            }
            dialog.setContentView(box);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            return dialog;
        }
    }
}
