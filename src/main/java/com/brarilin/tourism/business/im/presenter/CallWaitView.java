/*
 * Callbacks a call-waiting screen provides for cancel prompts and switching its text or layout.
 */
package com.brarilin.tourism.business.im.presenter;

public interface CallWaitView {
    void show5SCancleDialog();   //提示5s钟取消

    void showMax5CancleDialog();  //提示5分钟取消

    void changeTextTranslatorGetOrder(); //呼叫中修改为翻译官直接抢单
    void changToPriorUI();//呼叫中恢复到进入之前的界面
}
