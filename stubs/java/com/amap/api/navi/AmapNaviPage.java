// Plain stand-in for AMap navigation (com.amap.api.navi): its native engine cannot run here, so the
// route page only says navigation is not available and reports the failure to start.
package com.amap.api.navi;

import android.content.Context;
import android.widget.Toast;

public class AmapNaviPage {
    private static final AmapNaviPage INSTANCE = new AmapNaviPage();

    public static AmapNaviPage getInstance() {
        return INSTANCE;
    }

    public void showRouteActivity(Context context, AmapNaviParams params, INaviInfoCallback callback) {
        Toast.makeText(context, "导航不可用", Toast.LENGTH_SHORT).show();
        if (callback != null) {
            callback.onInitNaviFailure();
        }
    }
}
