/*
 * Takes the server's language list response and, when it succeeds with a non-null list, writes
 * that list into the static LangCodeMatcher.langBeanList shared across the app. Errors are only
 * printed.
 */
package com.test;

import com.brarilin.iolht.bean.LanguageListBean;
import com.brarilin.iolht.http.BaseResponse;
import com.brarilin.iolht.utils.LangCodeMatcher;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 服务器返回的语言列表替换本地列表; 失败时保留本地列表
 */
public class LangListSubscriber implements Observer<BaseResponse<LanguageListBean>> {
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<LanguageListBean> response) {
        // A failed response, missing data or a null list leaves the current static list untouched.
        if (response.isSuccess() && response.data != null && response.data.getList() != null) {
            LangCodeMatcher.langBeanList = response.data.getList();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Nothing is retried, and the static list is not changed.
        e.printStackTrace();
    }

    @Override
    public void onComplete() {
    }
}
