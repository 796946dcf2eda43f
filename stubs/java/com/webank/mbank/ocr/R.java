// Plain stand-in for the WeBank OCR SDK's R class: the resources OcrProtocalActivity uses, which the
// stand-in resources stubs/res/layout/wb_cloud_ocr_protocol_layout.xml and values/wb_ocr_colors.xml
// give the app (a library R names the app's resource ids).
package com.webank.mbank.ocr;

public final class R {
    public static final class color {
        public static final int wb_ocr_sdk_guide_bg = com.bririvik.ayd.R.color.wb_ocr_sdk_guide_bg;
    }

    public static final class id {
        public static final int wbcf_protocol_ocr_left_button = com.bririvik.ayd.R.id.wbcf_protocol_ocr_left_button;
        public static final int wbcf_protocol_ocr_webview = com.bririvik.ayd.R.id.wbcf_protocol_ocr_webview;
    }

    public static final class layout {
        public static final int wb_cloud_ocr_protocol_layout = com.bririvik.ayd.R.layout.wb_cloud_ocr_protocol_layout;
    }
}
