/*
 * Reads the raw Alipay result map into three string fields.
 */
package com.brarilin.tourism.common.logic;

import java.util.Map;

/**
 * 支付宝支付结果
 */
public class AliPayResult {
    /**
     * 状态码, 9000为支付成功
     */
    public String resultStatus;
    public String result;
    public String memo;

    public AliPayResult(Map<String, String> rawResult) {
        // A null map leaves all three fields null instead of throwing.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
