/*
 * Callbacks for the pre-call checks. One prepareCall on the presenter leads to at most one of
 * isUnlogin, showHasOrderDialog, canCall or showNoPackageDialog, with the loading pair around the
 * statistics fetch.
 */
package com.brarilin.tourism.common.basecall.presenter;

import com.brarilin.tourism.common.basecall.bean.OrderType;
import com.test.CallType;

/**
 * 呼叫译员前校验的页面
 */
public interface BaseCallTranslatorView {

    /**
     * 可以拨打
     */
    void canCall(String srcLanId, String tarLanId, OrderType orderType, CallType callType,
                 String translatorId, String callLocal, String callSource);

    /**
     * 已有进行中的订单, 询问是否重新呼叫
     */
    void showHasOrderDialog(String srcLanId, String tarLanId, OrderType orderType, CallType callType,
                            String translatorId, String callLocal, String callSource);

    /**
     * Not called by the presenter; both implementations here also set its recall-confirm flag.
     */
    void closeRecallCancleDialog();

    /**
     * 套餐不足
     */
    void showNoPackageDialog(OrderType orderType);

    void showLoading();

    void dismissLoading();

    /**
     * 未登录
     */
    void isUnlogin();
}
