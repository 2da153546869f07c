/*
 * Receives either a requested verification code or a failure code and message.
 */
package com.brarilin.tourism.business.account.register.inter;

public interface IdentifyListener {

    void onSuccess(String identifyCode);

    void onFail(int code, String msg);

}
