/*
 * Describes one discount coupon. Both times are epoch milliseconds, so expiry can be compared
 * directly with System.currentTimeMillis().
 */
package com.brarilin.tourism.common.bean;

/**
 * 打折券
 */
public class OrderCouponBean {
    public String couponFrom;//来源, 如Register
    public long createTime;//ms
    public long expiredTime;//ms
    /**
     * This is a count of days, while the two times above are milliseconds; convert before
     * comparing them.
     */
    public int expiredDayCount;//到期前提醒的天数
    public String couponData;//券的说明

    public String getCouponFrom() {
        return couponFrom;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getExpiredTime() {
        return expiredTime;
    }

    public int getExpiredDayCount() {
        return expiredDayCount;
    }

    public String getCouponData() {
        return couponData;
    }
}
