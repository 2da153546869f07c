/*
 * Observes one HTTP result bean and logs whether the count request succeeded, logging the
 * exception text on error. onComplete does nothing and doInBackground returns false. The
 * TranslateManager passed to the constructor is kept in a final field.
 */
package com.test;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.common.BaseHttpResultBean;

public class CountSubscriber extends FlexObserver<BaseHttpResultBean> {
    public final TranslateManager statListener;

    @Override
    public void onComplete() {
    }

    @Override
    public boolean doInBackground(BaseHttpResultBean baseHttpResultBean) {
        return false;
    }

    @Override
    public void onError(Throwable e) {
        TLog.d("" + e.toString());
    }

    @Override
    public void onNext(BaseHttpResultBean t) {
        // Only a result of exactly 1 logs success, so a result of 0 or 2 logs failure.
        if (1 == t.getResult()) {
            TLog.d("统计成功");
        } else {
            TLog.d("统计失败");
        }
    }

    public CountSubscriber(TranslateManager statListener2) {
        this.statListener = statListener2;
    }
}
