// Plain stand-in for XG push (com.tencent.android.tpush): no push service here, binding does nothing.
package com.tencent.android.tpush;

import android.content.Context;

public final class XGPushManager {
    private XGPushManager() {
    }

    public static void bindAccount(Context context, String account) {
    }
}
