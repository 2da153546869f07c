/*
 * Lights the coupon red point in the user center and the red point on the main "myself" entry,
 * then asks RedPointLogic to refresh the shown points.
 */
package com.test;

import android.content.Context;

import com.brarilin.tourism.common.logic.RedPointLogic;

/**
 * 新获得优惠券的提示
 */
public class CouponHelper {

    /**
     * 有新的优惠券时点亮个人中心的优惠券红点
     *
     * @param couponData 新获得的优惠券数量
     */
    public static void notifyCouponData(Context context, int couponData) {
        // A zero or negative count changes nothing: no red point is lit and no refresh is sent.
        if (couponData <= 0) {
            return;
        }
        RedPointLogic.getInstance().changeRedPointData(RedPointLogic.USERCENTER_ORDERCOUPON_RED_POINT, true);
        RedPointLogic.getInstance().changeRedPointData(RedPointLogic.MAIN_MYSELF_RED_POINT, true);
        RedPointLogic.getInstance().notifyUpdateRedPoint(context);
    }
}
