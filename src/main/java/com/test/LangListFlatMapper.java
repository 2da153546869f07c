/*
 * Serves as an RxJava flatMap step. It ignores whatever the previous stage emits and switches the
 * stream to the server request for all mode language lists.
 */
package com.test;

import com.brarilin.iolht.bean.LanguageListBean;
import com.brarilin.iolht.http.BaseResponse;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * 本地语言列表加载后, 向服务器请求最新的各功能语言列表
 */
public class LangListFlatMapper implements Function<Object, ObservableSource<BaseResponse<LanguageListBean>>> {
    @Override
    public ObservableSource<BaseResponse<LanguageListBean>> apply(Object o) throws Exception {
        // The argument o is never read.
        return ApiServices.getMtService().getAllModeLangList();
    }
}
