/*
 * Receives recommended-article results and queues display items on the AppPushManager. It adds one
 * item for each non-null article, in the order pv, pub and important, so zero to three items per
 * call. It starts showing only when the manager is not already pushing, and it ignores failures.
 */
package com.test;

import android.content.Context;

import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.common.bean.AppPushShowBean;
import com.brarilin.tourism.common.bean.PushRecommendAritcalBean;
import com.brarilin.tourism.common.inter.PushRecommendArticalListener;

public class RecommendPushListener implements PushRecommendArticalListener {
    public final AppPushManager homePresenter;
    public final Context context;

    public RecommendPushListener(AppPushManager homePresenter, Context context) {
        this.homePresenter = homePresenter;
        this.context = context;
    }

    @Override
    public void onSuccess(PushRecommendAritcalBean pushRecommendAritcalBean) {
        ArticleBean pvArticle = pushRecommendAritcalBean.getPvArticle();
        if (pvArticle != null) {
            // Each item has type RecommendArtical, the article's title and description, and the
            // article itself as its payload.
            AppPushShowBean app = new AppPushShowBean(AppPushType.RecommendArtical, pvArticle.getTitle(), pvArticle.getDescription(), pvArticle);
            homePresenter.pendingShows.add(app);
        }
        ArticleBean pubArticle = pushRecommendAritcalBean.getPubArticle();
        if (pubArticle != null) {
            AppPushShowBean app = new AppPushShowBean(AppPushType.RecommendArtical, pubArticle.getTitle(), pubArticle.getDescription(), pubArticle);
            homePresenter.pendingShows.add(app);
        }
        ArticleBean importantArticle = pushRecommendAritcalBean.getImportantArticle();
        if (importantArticle != null) {
            AppPushShowBean app = new AppPushShowBean(AppPushType.RecommendArtical, importantArticle.getTitle(), importantArticle.getDescription(), importantArticle);
            homePresenter.pendingShows.add(app);
        }
        // While pushing is true, this listener leaves the new items in pendingShows without
        // starting another show.
        if (!homePresenter.pushing)
            homePresenter.showNextPush(context);
    }

    @Override
    public void onFail() {
    }
}
