package com.test;

import android.content.Context;

import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.common.bean.AppPushShowBean;
import com.brarilin.tourism.common.bean.PushRecommendAritcalBean;
import com.brarilin.tourism.common.inter.PushRecommendArticalListener;

/**
 * Queues recommended articles for display on the home screen.
 */
public class RecommendPushListener implements PushRecommendArticalListener {
    public final HomePresenter homePresenter;
    public final Context context;

    public RecommendPushListener(HomePresenter homePresenter, Context context) {
        this.homePresenter = homePresenter;
        this.context = context;
    }

    @Override
    public void onSuccess(PushRecommendAritcalBean pushRecommendAritcalBean) {
        ArticleBean pvArticle = pushRecommendAritcalBean.getPvArticle();
        if (pvArticle != null) {
            AppPushShowBean app = new AppPushShowBean(PushType.RecommendArtical, pvArticle.getTitle(), pvArticle.getDescription(), pvArticle);
            // Entries are only appended here, never removed or deduplicated.
            HomePresenter.getPendingShows(homePresenter).add(app);
        }
        ArticleBean pubArticle = pushRecommendAritcalBean.getPubArticle();
        if (pubArticle != null) {
            AppPushShowBean app = new AppPushShowBean(PushType.RecommendArtical, pubArticle.getTitle(), pubArticle.getDescription(), pubArticle);
            HomePresenter.getPendingShows(homePresenter).add(app);
        }
        ArticleBean importantArticle = pushRecommendAritcalBean.getImportantArticle();
        if (importantArticle != null) {
            AppPushShowBean app = new AppPushShowBean(PushType.RecommendArtical, importantArticle.getTitle(), importantArticle.getDescription(), importantArticle);
            HomePresenter.getPendingShows(homePresenter).add(app);
        }
        // Showing starts only when no push is in progress; otherwise the new entries stay queued.
        if (!HomePresenter.isPushing(homePresenter))
            homePresenter.showNextPush(context);
    }

    @Override
    public void onFail() {
    }
}
