/*
 * Reports a login outcome: onLoginSuc on success, onLoginError with the failure cause.
 */
package com.test;

/**
 * 登录回调
 */
public interface LoginCallback2 {
    void onLoginSuc();

    void onLoginError(Throwable throwable);
}
