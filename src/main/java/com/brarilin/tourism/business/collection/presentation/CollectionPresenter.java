/*
 * Declares the contract between the favorites screen's presenter and its three list views:
 * articles, translators and chats. One Presenter serves all three views. Each view takes a first
 * page, a full refresh or an appended page of its own item type, and reports a failed load through
 * loadError. Only the article view also receives recommended articles.
 */
package com.brarilin.tourism.business.collection.presentation;

import com.brarilin.tourism.business.collection.data.model.ArticleEntity;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.brarilin.tourism.business.collection.data.model.TranslatorBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

import java.util.List;

/**
 * describe：收藏
 */

public interface CollectionPresenter {

    /**
     * The load methods take a page number and the update methods take one item id. Results from
     * loadRecommendArtical go only to ArticleView.loadRecommendArtical.
     */
    interface Presenter extends BasePresenter {

        void loadArticles(int page);

        void loadTranslators(int page);

        void loadChats(int page);

        void updateArticles(String articleId);

        void updateTranslators(String translatorId);

        void updateChats(String chatId);

        /**
         * 分享聊天记录
         */
        void shareChat(String shareUrl);

        void loadRecommendArtical();

    }

    interface TranslatorView extends BaseView<Presenter> {
        void initListView(List<TranslatorBean.TranslatorInfo> data);

        void refreshAll(List<TranslatorBean.TranslatorInfo> data);

        void loadMore(List<TranslatorBean.TranslatorInfo> data);

        void loadError(int total);
    }

    interface ArticleView extends BaseView<Presenter> {
        void initListView(List<ArticleEntity.ArticleInfo> data);

        void refreshAll(List<ArticleEntity.ArticleInfo> data);

        void loadMore(List<ArticleEntity.ArticleInfo> data);

        void loadError(int total);

        void loadRecommendArtical(List<ArticleBean> data);
    }

    interface ChatView extends BaseView<Presenter> {
        void initListView(List<ChatEntity.ChatInfo> data);

        void refreshAll(List<ChatEntity.ChatInfo> data);

        void loadMore(List<ChatEntity.ChatInfo> data);

        void loadError(int total);
    }
}
