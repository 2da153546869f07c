/*
 * Callback contract reporting the outcome of a login attempt.
 */
package com.brarilin.tourism.business.account.login.inter;

public interface LoginListener {
    /**
     * 登录成功
     */
    void onSuccess();

    /**
     * 执行取消或者失败都叫失败
     */
    void onFail();
}
