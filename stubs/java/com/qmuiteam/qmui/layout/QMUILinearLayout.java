/*
 * Stand-in for QMUI's com.qmuiteam.qmui.layout.QMUILinearLayout (QMUI is not served by the registry):
 * the app uses it only as a LinearLayout in its layouts.
 */
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class QMUILinearLayout extends LinearLayout {

    public QMUILinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
