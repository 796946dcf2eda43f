// Plain stand-in for the WeBank OCR SDK (com.webank.mbank.ocr.tools): its settings; IPv4 here.
package com.webank.mbank.ocr.tools;

public class WbCloudOcrConfig {
    private static final WbCloudOcrConfig INSTANCE = new WbCloudOcrConfig();

    public static WbCloudOcrConfig getInstance() {
        return INSTANCE;
    }

    public boolean isIpv6() {
        return false;
    }
}
