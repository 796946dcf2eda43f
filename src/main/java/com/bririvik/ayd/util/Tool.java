package com.bririvik.ayd.util;

import android.content.Context;

public class Tool {

    /**
     * dp to pixels for the screen of the context, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
