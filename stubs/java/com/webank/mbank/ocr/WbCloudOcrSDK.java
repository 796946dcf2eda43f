// Plain stand-in for the WeBank OCR SDK (com.webank.mbank.ocr): no OCR service here; no protocol
// company is configured and nobody listens for scan results.
package com.webank.mbank.ocr;

public class WbCloudOcrSDK {
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public String getProtocolCorpName() {
        return "";
    }

    public IDCardScanResultListener getIDCardScanResultListener() {
        return null;
    }
}
