// Stand-in for EasyNavigationBar's NavigationUtil: screen size and dp conversion.
package com.next.easynavigation.utils;

import android.content.Context;

public class NavigationUtil {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeith(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
