/*
 * Issues the favourites-screen network calls: listing favourited translators, articles and chats,
 * fetching share info for a chat, unfavouriting each of the three kinds, and fetching recommended
 * articles. Each method takes the application Context from AppContextHolder, builds the default
 * parameter map, calls one method of the service from getTeServceRetrofit with a path, and
 * subscribes the caller's FlexObserver. Work runs on the network scheduler, unsubscription on the
 * I/O scheduler and callbacks on the main thread. The methods return nothing, so results and
 * errors reach the caller only through the observer.
 */
package com.brarilin.tourism.business.collection.data.provider;

import android.content.Context;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.collection.data.model.ArticleEntity;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.brarilin.tourism.business.collection.data.model.TranslatorEntity;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppContextHolder;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.HashMap;

public class CollectionDataProvider {
    public static CollectionDataProvider instance;

    /**
     * Returns the shared instance without locking once it is set. Otherwise it locks on the class
     * and checks again, so that two threads racing here create only one instance.
     */
    public static CollectionDataProvider getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (CollectionDataProvider.class) {
            if (instance == null) {
                instance = new CollectionDataProvider();
            }
        }
        return instance;
    }





    /**
     * 获取收藏的译员
     */
    public void getTranslatorList(String page, FlexObserver<TranslatorEntity> flexObserver) {
        // Each call builds its own default parameter map from the application Context, and page
        // reaches the service as the String it arrived as.
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        // subscribeOn puts the request on the network scheduler, and observeOn after it moves the
        // observer's callbacks to the main thread, so the observer can touch views. Without
        // observeOn, results would arrive on the network thread.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getCollectionTranslators("v6/favoriteTr/getFavoriteTrList", params, page)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }

    /**
     * 获取收藏的攻略文章列表
     */
    public void getArticleList(String page, FlexObserver<ArticleEntity> flexObserver) {
        // Unlike the other list calls, this one converts page with Integer.parseInt before the
        // request. A null or non-numeric page such as "2a" throws NumberFormatException here and
        // no request is made, while "2" becomes the int 2.
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getCollectionArticles("cms/api/accountCenter/listArticle", params, Integer.parseInt(page))
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }

    public void stopGetArticleList() {

    }

    /**
     * 获取收藏的聊天列表
     */
    public void getChatList(String page, FlexObserver<ChatEntity> flexObserver) {
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getChatList("v6/favoriteChart/listFavoriteChart", params, page)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }


    /**
     * 分享聊天详情
     */
    public void getShareInfo(String chatId, FlexObserver<ShareImMessageResultBean> flexObserver) {
        // The result comes back as ShareImMessageResultBean from the IM package rather than as a
        // ShareBean.
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .shareChat("v6/favoriteChart/shareChart", params, chatId)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }


    /**
     * 取消收藏聊天列表
     */
    public void cancelCollectionChat(String chatId, FlexObserver<BaseHttpResultBean> flexObserver) {
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .cancelChatList("v6/favoriteChart/unfavoriteChart", params, chatId)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }

    /**
     * 取消收藏攻略文章
     */
    public void cancleCollectionArticles(String articleId,  FlexObserver<BaseHttpResultBean> flexObserver) {
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        // Unfavouriting an article goes to the favoriteArticle path with false as the last
        // argument, while chats and translators use their own unfavourite paths.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .cancleCollectionArticles("cms/api/discovery/favoriteArticle", params, articleId, false)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }

    /**
     * 取消收藏译员
     */
    public void cancleCollectionTranslators(String translatorId, FlexObserver<BaseHttpResultBean> flexObserver) {
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .cancleCollectionTranslators("v6/favoriteTr/unFavoriteTranslator", params, translatorId)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }


    //获取推荐文章列表
    public void getRecommendAtrical(FlexObserver<com.brarilin.tourism.business.discovery.data.model.ArticleEntity> flexObserver) {
        // The observer is typed with the discovery package's ArticleEntity, written out in full
        // because the collection ArticleEntity is imported. This call passes no path or page, only
        // the default parameters.
        Context context = AppContextHolder.getInstance().getContext();
        HashMap<String, String> params = RetrofitUtlis.getDefaultParam(context);
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getRecommendArticals(params)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.getIoScheduler())
                .observeOn(MainThreadScheduler.getScheduler())
                .subscribe(flexObserver);
    }
}
