/*
 * Wraps the WeChat order response. data holds the signed parameters the client passes on to start
 * payment, plus the order code and the page to open after success.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 微信下单结果
 */
public class WXPayBean extends BaseHttpResultBean {
    public WXPayInfo data;

    public WXPayInfo getData() {
        return data;
    }

    /**
     * 微信支付参数
     */
    public static class WXPayInfo {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;
        public String successUrl;//支付成功后打开的页面
        /**
         * Identifies this order in the app's own records, apart from prepayid.
         */
        public String orderCode;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getOrderCode() {
            return orderCode;
        }
    }
}
