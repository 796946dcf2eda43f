/*
 * Stand-in for QMUI's com.qmuiteam.qmui.layout.QMUIButton (QMUI is not served by the registry):
 * a plain clickable button that dims while pressed.
 */
package com.qmuiteam.qmui.layout;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class QMUIButton extends AppCompatButton {

    public QMUIButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
