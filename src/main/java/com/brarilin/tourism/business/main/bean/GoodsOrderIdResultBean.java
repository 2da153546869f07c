package com.brarilin.tourism.business.main.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 下单返回的订单号
 */
public class GoodsOrderIdResultBean extends BaseHttpResultBean {

    /**
     * The order id of the new order.
     */
    public String data;

    /**
     * Null when the response carries no order id.
     */
    public String getData() {
        return data;
    }
}
