/*
 * Alipay order result in the common BaseHttpResultBean shape; data and each of its three strings
 * stay null unless the response sets them.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 支付宝下单结果
 */
public class AliPayBean extends BaseHttpResultBean {
    public AliPayInfo data;

    public AliPayInfo getData() {
        return data;
    }

    /**
     * 支付宝支付参数
     */
    public static class AliPayInfo {
        public String orderId;
        public String payInfo;//支付宝签名后的订单信息
        public String successUrl;//支付成功后打开的页面

        public String getOrderId() {
            return orderId;
        }

        public String getPayInfo() {
            return payInfo;
        }

        public String getSuccessUrl() {
            return successUrl;
        }
    }
}
