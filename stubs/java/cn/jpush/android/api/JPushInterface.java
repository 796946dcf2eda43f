// Plain stand-in for JPush (cn.jpush.android.api): no push service here; starting it and setting the alias are only logged.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public final class JPushInterface {
    private JPushInterface() {
    }

    public static void init(Context context) {
        Log.i("JPush", "init");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        Log.i("JPush", "setAlias " + alias);
    }
}
