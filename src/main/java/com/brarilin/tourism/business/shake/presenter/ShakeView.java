/*
 * Callbacks the presenter drives: showing and hiding loading, the login prompt, the drawn prize
 * dialog and the claim result dialog with a success flag.
 */
package com.brarilin.tourism.business.shake.presenter;

import com.brarilin.tourism.business.shake.bean.ShakeGiftBean;

/**
 * 描述：摇一摇view
 */
public interface ShakeView {
    void showShakeGiftDilog(ShakeGiftBean shakeGiftBean);

    void showLoginDialog();

    void creatLoading();

    void dimissLoading();

    void showShakeGiftResultDilog(boolean succ);
}
