/*
 * Enumerates the kinds of hang-up. Each constant carries a fixed string code, "1" to "5" in
 * declaration order, returned by getHangUpType.
 */
package com.brarilin.tourism.common.basecall.bean;

/**
 * 挂断枚举
 */

public enum  HangUpType {
    /**
     * 取消请求订单
     */
    NORMAL_CANCLE_ORDER("1"),
    /**
     * 正常挂断
     */
    NORMAL_HANGUPTYPE("2"),
    /**
     * 被动挂断
     */
    PASSIVE_HANGUPTYPE("3"),
    /**
     * 强行挂断
     */
    FORCE_HANGUPTYPE("4"),
    /**
     * 异常挂断
     */
    EXCEPTION_HANGUPTYPE("5");
    public String hangUpType;
    /**
     * Stores the code from each constant's declaration; for example, FORCE_HANGUPTYPE("4") makes
     * getHangUpType() return "4".
     */
    HangUpType(String chargeType) {
        this.hangUpType = chargeType;
    }
    public String getHangUpType() {
        return this.hangUpType;
    }
}
