/*
 * Names the kinds of in-app push messages the app tells apart.
 */
package com.test;

/**
 * 应用内推送类型
 */
public enum AppPushType {
    FristCall, FrisBuy, Register, RecommendArtical, ReturnCoin, Shake, Coupons, Favorite
}
