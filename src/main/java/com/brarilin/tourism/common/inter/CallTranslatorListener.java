/*
 * Receives the result of checks made before calling a translator: success, a general failure, a
 * call already in progress, or too little package time.
 */
package com.brarilin.tourism.common.inter;

/**
 * 呼叫译员前检查的结果
 */
public interface CallTranslatorListener {
    void onSuccess();

    void onFail();

    /**
     * 已有进行中的通话
     */
    void onHasOrder();

    /**
     * 套餐时长不足
     */
    void onPackageInsufficient();
}
