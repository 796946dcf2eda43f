/*
 * Stand-in for QMUI's com.qmuiteam.qmui.alpha.QMUIAlphaImageButton (QMUI is not served by the registry):
 * an image button that turns half transparent while pressed.
 */
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.widget.ImageButton;

public class QMUIAlphaImageButton extends ImageButton {

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
