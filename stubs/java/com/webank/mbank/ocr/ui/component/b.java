// Plain stand-in for the WeBank OCR SDK's home-key watcher (obfuscated name kept, as the project's
// OcrProtocalActivity imports it): a() starts and b() stops watching; nothing is watched here.
package com.webank.mbank.ocr.ui.component;

import android.content.Context;

public class b {
    public interface b_2 {
        /** Home pressed. */
        void a();

        /** Home long-pressed. */
        void b();
    }

    public b(Context context) {
    }

    public void a(b_2 listener) {
    }

    public void a() {
    }

    public void b() {
    }
}
