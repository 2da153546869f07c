/*
 * Holds a single integer, purchaseCoin, which is 0 until set, behind a plain getter and setter.
 */
package com.brarilin.tourism.business.main.bean;

/**
 * 新用户统计Bean
 */

public class NewUserStatiscticsBean {

    public int purchaseCoin;

    public int getPurchaseCoin() {
        return purchaseCoin;
    }

    public void setPurchaseCoin(int purchaseCoin) {
        this.purchaseCoin = purchaseCoin;
    }
}
