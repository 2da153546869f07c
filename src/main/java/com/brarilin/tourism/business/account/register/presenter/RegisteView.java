/*
 * View contract the registration presenter uses to read form fields, toggle loading, and change
 * steps.
 */
package com.brarilin.tourism.business.account.register.presenter;

public interface RegisteView {
    void creatLoading(String tag);
    void dimissLoading();
    void changeToCommit();
    String getAccount();
    String getPassword();
    String getIdentify();
    String getNickName();
    void startRunTime();
    void stopRunTime();
    void onFinish();
}
