/*
 * Initializes the local language list through LangCodeMatcher, then emits 0 and completes.
 */
package com.test;

import com.brarilin.iolht.utils.LangCodeMatcher;

public final class LangListOnSubscribe implements SubscribeAction<Object> {
    @Override
    public void subscribe(Emitter<Object> e) throws Exception {
        LangCodeMatcher.initLocalLangList();
        e.onNext(0);
        e.onComplete();
    }
}
