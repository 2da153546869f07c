package com.brarilin.tourism.common.basecall.bean;

/**
 * 订单类型枚举
 */

public enum  OrderType {
    /**
     * 机器翻译
     */
    Machine,
    /**
     * 第一交流（免费不扣费）
     */
    FirstContent,
    /**
     * 文字翻译
     */
    Text,
    /**
     * 拍照翻译
     */
    Picture,
    /**
     * 录音翻译
     */
    Voice
}
