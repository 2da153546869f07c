/*
 * Receives the result of one machine translation request. It keeps the request's text and
 * languages so that, on success, it can both hand back the translation and record it through the
 * manager; every other outcome only calls onFail.
 */
package com.test;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.tourism.common.bean.TextMachineResultBean;

/**
 * 机器翻译结果: 成功时回调译文并上报翻译记录
 */
public class TranslateSubscriber extends FlexObserver<TextMachineResultBean> {
    public final TranslateManager manager;
    public final TranslateManager.TranslateCallback callback;
    public final Context context;
    public final String content;
    public final String fromLan;
    public final String dstLan;

    public TranslateSubscriber(TranslateManager manager, TranslateManager.TranslateCallback callback, Context context,
                               String content, String fromLan, String dstLan) {
        super();
        this.manager = manager;
        this.callback = callback;
        this.context = context;
        this.content = content;
        this.fromLan = fromLan;
        this.dstLan = dstLan;
    }

    @Override
    public void onNext(TextMachineResultBean resultBean) {
        // Success needs result code 1 and a non-empty translation; code 1 with empty data, or any
        // other code, counts as failure.
        if (1 == resultBean.getResult() && !TextUtils.isEmpty(resultBean.getData())) {
            callback.onSuccess(resultBean.getData());
            // The caller gets the translation before the record is made, with the source text, the
            // translation and both languages.
            manager.countTranslation(context, content, resultBean.getData(), fromLan, dstLan);
        } else {
            callback.onFail();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Stream errors end the same way as a rejected result.
        callback.onFail();
    }

    @Override
    public void onComplete() {
    }

    @Override
    public boolean doInBackground(TextMachineResultBean value) {
        return false;
    }
}
