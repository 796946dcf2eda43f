/*
 * Stand-in for QMUI's com.qmuiteam.qmui.layout.QMUIFrameLayout (QMUI is not served by the registry):
 * the app uses it only as a FrameLayout (fragment container) in its layouts.
 */
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class QMUIFrameLayout extends FrameLayout {

    public QMUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
