/*
 * Wraps the coupon list response; data.newList holds only the coupons newly granted, each an
 * OrderCouponBean.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;
import java.util.ArrayList;

/**
 * 打折券列表
 */
public class OrderCouponResultBean extends BaseHttpResultBean {
    public OrderCouponData data;

    public OrderCouponData getData() {
        return data;
    }

    /**
     * 打折券
     */
    public static class OrderCouponData {
        public ArrayList<OrderCouponBean> newList;//新获得的券

        public ArrayList<OrderCouponBean> getNewList() {
            return newList;
        }
    }
}
