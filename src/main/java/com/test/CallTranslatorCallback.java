package com.test;

import com.brarilin.iolht.bean.ConversationInfo;
import com.brarilin.iolht.bean.TranslatorInfoBean;

/**
 * 呼叫译员的回调
 */
public interface CallTranslatorCallback {
    /**
     * 译员接单
     */
    void onAnswerSuc(TranslatorInfoBean translatorInfoBean);

    /**
     * 等待接单, with the seconds waited so far
     */
    void onAnswerWaiting(long seconds);

    /**
     * 呼单失败, with the call server's code ("300002" = no translator matched yet)
     */
    void onCallFailed(String code);

    /**
     * 呼单成功, matching started
     */
    void onCallSuc();

    /**
     * 会话结束, with the call server's record of the conversation
     */
    void onConversationEnd(ConversationInfo conversationInfo);

    /**
     * The exception's code tells the cause: 6000x from the call, negative from the voice engine.
     */
    void onError(CallTranslatorException e);

    /**
     * 挂断: 0 = hung up by this side, 1 = hung up by the translator
     */
    void onHungUp(int type);
}
