// Plain stand-in for the WeBank OCR SDK's status-bar helper (obfuscated name kept, as the project's
// OcrProtocalActivity imports it): a(activity, color) colours the status bar.
package com.webank.mbank.ocr.ui.component;

import android.app.Activity;

public class f {
    public static void a(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
