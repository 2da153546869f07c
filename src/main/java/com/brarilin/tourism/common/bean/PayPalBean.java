/*
 * Wraps the PayPal order response. data holds what the client needs to start payment (amount,
 * currency, summary and order id) and the page to open after success.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * PayPal下单结果
 */
public class PayPalBean extends BaseHttpResultBean {
    public PayPalInfo data;

    public PayPalInfo getData() {
        return data;
    }

    /**
     * PayPal支付参数
     */
    public static class PayPalInfo {
        public String successUrl;//支付成功后打开的页面
        /**
         * The amount is a string, so it keeps the server's formatting; parse it before doing any
         * arithmetic.
         */
        public String price;//金额
        public String currencyCode;
        public String summaryTitle;
        /**
         * Identifies the server-side order, so a finished payment can be matched to it.
         */
        public String orderId;

        public String getSuccessUrl() {
            return successUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getSummaryTitle() {
            return summaryTitle;
        }

        public String getOrderId() {
            return orderId;
        }
    }
}
