/*
 * Defines the contract between the article list screen and its presenter. The presenter loads
 * articles and the recommended translator, and sends results back through the view: a first list,
 * a full refresh, an appended page, a load failure for a page, and the translator card.
 */
package com.brarilin.tourism.business.discovery.presentation;

import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;

import java.util.List;

/**
 * <p>
 * 发现界面 - 文章列表接口
 */
public interface ArticlePresenter {

    interface Presenter extends BasePresenter {

        void loadArticles();

        void getCommendedTranstor();

    }

    interface View extends BaseView<ArticlePresenter.Presenter> {

        void loadComplete(List<ArticleBean> articleBeens);

        void loadError(int page);

        void loadMore(ArticleEntity.ArticleInfo articleBeens);

        void initListView(List<ArticleBean> articleBeens);

        void refreshAll(List<ArticleBean> articleBeens);

        void showCommenedTranslator(CommenedTranslatorInfo bean);
    }
}
