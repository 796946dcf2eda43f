/*
 * Stand-in for QMUI's com.qmuiteam.qmui.util.QMUIDisplayHelper (QMUI is not served by the registry):
 * dp/px conversions with the display density.
 */
package com.qmuiteam.qmui.util;

import android.content.Context;

public class QMUIDisplayHelper {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
