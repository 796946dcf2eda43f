/*
 * Stand-in for LitePal's org.litepal.LitePalApplication (LitePal is not served by the registry):
 * an Application that keeps its context where the app reads it back through getContext().
 */
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
