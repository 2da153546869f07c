/*
 * Handles the result of the coupon query. When the server reports success (result 1) and the
 * new-coupon list is non-null and non-empty, it stores the current time in preferences and asks
 * the push manager to queue the coupon push. Errors and completion do nothing, so a failed query
 * simply skips the push this time.
 */
package com.test;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.tourism.common.bean.OrderCouponResultBean;

/**
 * 打折券查询结果: 有可用的券时记录展示时间并加入打折券推送
 */
public class OrderCouponObserver extends FlexObserver<OrderCouponResultBean> {
    public final AppPushManager manager;
    public final Context context;

    public OrderCouponObserver(AppPushManager manager, Context context) {
        super();
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onNext(OrderCouponResultBean result) {
        if (1 == result.getResult() && result.getData() != null
                && result.getData().getNewList() != null && !result.getData().getNewList().isEmpty()) {
            // Stores epoch milliseconds from System.currentTimeMillis, and does so before the push
            // is queued.
            PreferenceHelper.write(context, "sp_app_config_gd", "app_push_show_coupons_push", System.currentTimeMillis());
            manager.queueCouponPush(context);
        }
    }

    @Override
    public void onError(Throwable e) {
        // 查询失败时本次不推送
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean doInBackground(OrderCouponResultBean value) {
        return false;
    }
}
