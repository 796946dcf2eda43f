// Plain stand-in for the WeBank SDK logger (com.webank.normal.tools): writes to the Android log.
package com.webank.normal.tools;

import android.util.Log;

public final class WLogger {
    private WLogger() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
