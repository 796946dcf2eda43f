// Plain stand-in for the crash reporter bundled in the WeBank SDK (com.tencent.bugly.webank): no report
// service here, a caught exception is only logged.
package com.tencent.bugly.webank.crashreport;

import android.util.Log;

public final class CrashReport {
    private CrashReport() {
    }

    public static void postCatchedException(Throwable throwable) {
        Log.w("CrashReport", "caught", throwable);
    }
}
