/*
 * FlexObserver that turns a recommend-article push result into listener calls. onNext reports
 * success with the data only when getResult is 1, and failure otherwise. onError reports failure,
 * and onComplete does nothing.
 */
package com.test;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.tourism.common.bean.PushRecommendAritcalReusltBean;
import com.brarilin.tourism.common.inter.PushRecommendArticalListener;

public final class PushRecommendObserver extends FlexObserver<PushRecommendAritcalReusltBean> {

    public  final PushRecommendArticalListener listener;

    public PushRecommendObserver(final PushRecommendArticalListener listener){
        super();
        this.listener = listener;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        listener.onFail();
    }

    @Override
    public boolean doInBackground(PushRecommendAritcalReusltBean pushRecommendAritcalReusltBean) {
        return false;
    }

    @Override
    public void onNext(PushRecommendAritcalReusltBean pushRecommendArticalReult) {
        // For example, a result of 0 or 2 calls onFail, and only 1 delivers getData to onSuccess.
        if (1 == pushRecommendArticalReult.getResult()) {
            listener.onSuccess(pushRecommendArticalReult.getData());
        } else {
            listener.onFail();
        }
    }

}
