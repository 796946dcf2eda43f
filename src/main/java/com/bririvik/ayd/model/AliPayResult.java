/*
 * Copies the three known keys out of the raw map; a null map, or a missing key, leaves the
 * matching fields null.
 */
package com.bririvik.ayd.model;

import java.util.Map;

import lombok.Data;

/**
 * 支付宝支付结果，由 PayTask.payV2 返回的 Map 构造。resultStatus "9000" 为成功。
 */
@Data
public class AliPayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public AliPayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }
}
