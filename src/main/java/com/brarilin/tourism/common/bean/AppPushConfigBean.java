/*
 * Groups the in-app push settings by trigger, one AppPushBean per case: register, first call,
 * first purchase, returned coins, shake and coupons. The class has getters only, so values reach
 * it through the public fields.
 */
package com.brarilin.tourism.common.bean;

/**
 * 应用内推送配置(服务配置中的appPush)
 */
public class AppPushConfigBean {
    public AppPushBean register;//注册
    public AppPushBean callDiscount;//首呼
    public AppPushBean orderDiscount;//首购
    public AppPushBean purchaseCoin;//返还巴币
    public AppPushBean shake;//摇一摇
    public AppPushBean coupons;//打折券

    public AppPushBean getRegister() {
        return register;
    }

    public AppPushBean getCallDiscount() {
        return callDiscount;
    }

    public AppPushBean getOrderDiscount() {
        return orderDiscount;
    }

    public AppPushBean getPurchaseCoin() {
        return purchaseCoin;
    }

    public AppPushBean getShake() {
        return shake;
    }

    public AppPushBean getCoupons() {
        return coupons;
    }
}
