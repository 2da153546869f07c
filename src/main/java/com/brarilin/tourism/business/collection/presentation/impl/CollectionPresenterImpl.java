/*
 * Connects the collection screens for articles, translators and chats to CollectionDataProvider,
 * and pushes the results back to a view. Each constructor sets just one of the three view fields
 * and leaves the other two null, so a presenter should only run the loads for the view it was
 * built with. The list loaders follow one pattern: loadingMode 0 or 1 resets a paging cursor and 2
 * keeps it. The observer then picks initListView, refreshAll or loadMore by the same mode and
 * advances the cursor. Observers that override onSubscribe add their handle to mDisposables, which
 * onDestroy disposes.
 */
package com.brarilin.tourism.business.collection.presentation.impl;

import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.TeApplication;
import com.brarilin.tourism.business.collection.data.model.ChatEntity;
import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.business.collection.data.model.TranslatorEntity;
import com.brarilin.tourism.business.collection.data.provider.CollectionDataProvider;
import com.brarilin.tourism.business.collection.presentation.CollectionPresenter;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.business.im.bean.ShareImMessageResultBean;
import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.BasePresenter;
import com.test.AppHelper;
import com.test.DisposableHandle;
import com.test.ShareHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CollectionPresenterImpl implements CollectionPresenter.Presenter {
    /**
     * Paging cursors, one per list, kept as strings: page counts article pages from 1, creattime
     * holds the createTime of the last translator favourite received, and startCount is the chat
     * offset from 0.
     */
    public String page="1";
    public String creattime="";
    public String startCount="0";
    public CollectionPresenter.ArticleView mArticleView;
    public CollectionPresenter.TranslatorView mTranslatorView;
    public CollectionPresenter.ChatView mChatView;
    /**
     * Set by destroy(). Only the recommended-article callbacks check it before touching the view
     * or retrying.
     */
    public boolean isDestory;
    public final String TAG = "CollectionPresenterImpl";
    /**
     * Subscriptions from the article, translator, chat, share and recommended-article observers
     * are appended here; nothing removes them.
     */
    public ArrayList<DisposableHandle> mDisposables = new ArrayList<>();
    /**
     * Retry count for loadRecommendArtical, shared across its chain of retries and reset to 0 only
     * on a successful result.
     */
    public int mAttemptTime;

    public CollectionPresenterImpl(CollectionPresenter.TranslatorView view) {
        mTranslatorView = view ;
    }

    public CollectionPresenterImpl(CollectionPresenter.ChatView view) {
        mChatView = view;
    }


    public CollectionPresenterImpl(CollectionPresenter.ArticleView view) {
        mArticleView = view;
    }

    /**
     * Disposes each registered handle that is not already disposed; the list itself is not
     * cleared.
     */
    private void onDestroy() {
        if(!mDisposables.isEmpty()){
            for(DisposableHandle disposable : mDisposables){
                if(!disposable.isDisposed()){
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * start, stop, pause and resume do nothing, so requests are not tied to the screen's
     * lifecycle.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    /**
     * Only raises the flag: requests already running continue, and the list observers still call
     * their views.
     */
    @Override
    public void destroy() {
        isDestory = true;
    }

    @Override
    public void onError(String msg) {

    }


    @Override
    public void loadArticles(int loadingMode) {
        // Modes 0 and 1 restart from page 1; any other mode requests the page left by the last
        // response.
        if(loadingMode==0||loadingMode==1){
            page="1";
        }
        CollectionDataProvider.getInstance().getArticleList(page,
                new ArticlesObserver(loadingMode));
    }

    @Override
    public void loadTranslators(int loadingMode) {
        if(loadingMode==1||loadingMode==0){
            // A first load or refresh resets creattime to empty, the value it starts with.
            creattime="";
        }
        CollectionDataProvider.getInstance().getTranslatorList(creattime, new TranslatorsObserver(loadingMode));
    }
    
    @Override
    public void loadChats(int loadingMode) {
        if(loadingMode==0||loadingMode==1){
            startCount="0";
        }
        CollectionDataProvider.getInstance().getChatList(startCount, new ChatsObserver(loadingMode));
    }

    @Override
    public void shareChat(String chatId) {
        // Fetches share data for the chat and opens the share flow; request errors are ignored and
        // nothing reaches a view.
        CollectionDataProvider.getInstance().getShareInfo(chatId, new FlexObserver<ShareImMessageResultBean>() {



            @Override
            public void onSubscribe(DisposableHandle disposable) {
                super.onSubscribe(disposable);
                mDisposables.add(disposable);
            }

            @Override
            public boolean doInBackground(ShareImMessageResultBean res) {
                return false;
            }

            @Override
            public void onNext(ShareImMessageResultBean res) {
                // A null response, or one without data, is ignored.
                if(res == null || res.getData() == null){
                    return;
                }
                // BasePresenter.mContext must be the TeApplication instance, because it is cast to
                // read the app language. The share URL goes through AppHelper.buildRequestUrl
                // first.
                ShareBean shareBean = res.getData();
                ShareHelper.share(BasePresenter.mContext, shareBean.getShareTitle(), AppHelper.buildRequestUrl(BasePresenter.mContext,shareBean.getShareUrl(),null,false), shareBean.getShareText(),
                        shareBean.getShareImage(), true, null, ((TeApplication) BasePresenter.mContext).getAppLanguage(), new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        TLog.e("分享成功");
                        ToastUtil.showMessage(R.string.ssdk_oks_share_completed);
                    }

                    // Any share error logs the throwable and shows the please_install_app message,
                    // whatever the cause.
                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        TLog.e(throwable.toString());
                        ToastUtil.showMessage(R.string.please_install_app);
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        ToastUtil.showMessage(R.string.ssdk_oks_share_canceled);
                    }
                }, "collect", 0);
            }

            @Override
            public void onError(Throwable t) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loadRecommendArtical() {
        CollectionDataProvider.getInstance().getRecommendAtrical(new FlexObserver<ArticleEntity>() {

            @Override
            public void onSubscribe(DisposableHandle disposable) {
                super.onSubscribe(disposable);
                mDisposables.add(disposable);
            }

            @Override
            public boolean doInBackground(ArticleEntity res) {
                return false;
            }

            @Override
            public void onNext(ArticleEntity res) {
                // Only a result of 1 counts as success: the retry counter resets, and unless
                // destroyed the article list goes to the article view. Any other result retries in
                // the same way as a transport error.
                if(1==res.getResult()){
                    mAttemptTime=0;
                    if (!isDestory){
                        List<ArticleBean> data = res.getData().getArticleList();
                        mArticleView.loadRecommendArtical(data);
                    }
                }else{
                    if(!isDestory){
                        // Each retry is a new call, so it brings a fresh observer and disposable.
                        // Trace: failures move mAttemptTime 0→1→2→3 with a retry each time, so at
                        // most four requests run. At 3 the chain stops, and since the counter is
                        // not reset then, a later call that fails gets no retry until one
                        // succeeds.
                        if(mAttemptTime<3){
                            mAttemptTime++;
                            loadRecommendArtical();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable t) {
                // Transport errors draw on the same three-retry budget as results other than 1.
                if(!isDestory){
                    if(mAttemptTime<3){
                        mAttemptTime++;
                        loadRecommendArtical();
                    }
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The three update methods cancel a collection on the server. Their observer ignores the reply
     * and errors, so the view is never told the outcome.
     */
    @Override
    public void updateArticles(String articleId) {
        CollectionDataProvider.getInstance().cancleCollectionArticles(articleId, new BaseHttpResultBeanObserver());
    }

    @Override
    public void updateTranslators(String translatorId) {
        CollectionDataProvider.getInstance().cancleCollectionTranslators(translatorId, new BaseHttpResultBeanObserver());
    }

    @Override
    public void updateChats(String chatId) {
        CollectionDataProvider.getInstance().cancelCollectionChat(chatId, new BaseHttpResultBeanObserver());
    }

    class ArticlesObserver extends FlexObserver<com.brarilin.tourism.business.collection.data.model.ArticleEntity> {
        public int loadingMode;
        public ArticlesObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public void onSubscribe(DisposableHandle disposable) {
            super.onSubscribe(disposable);
            mDisposables.add(disposable);
        }

        @Override
        public boolean doInBackground(com.brarilin.tourism.business.collection.data.model.ArticleEntity res) {
            return  false;
        }

        @Override
        public void onNext(com.brarilin.tourism.business.collection.data.model.ArticleEntity res) {

            // The mode picks the view callback; a mode other than 0, 1 or 2 delivers nothing but
            // still advances the page.
            if(loadingMode == 0){
               mArticleView.initListView(res.getData());
            }else if(loadingMode == 1){
                mArticleView.refreshAll(res.getData());
            }else if(loadingMode == 2){
                mArticleView.loadMore(res.getData());
            }
            // The page advances on every response without checking its result, so "1" becomes "2".
            // parseInt relies on page holding digits, which the reset to "1" and this increment
            // keep.
            page=(Integer.parseInt(page)+1)+"";
        }

        @Override
        public void onError(Throwable t) {
            // An error reports 1003 but leaves page unchanged, so the next load-more asks for the
            // same page again.
            Log.e(TAG,t.toString());
            mArticleView.loadError(1003);
        }

        @Override
        public void onComplete() {

        }
    }

    class TranslatorsObserver extends FlexObserver<TranslatorEntity> {
        public int loadingMode;
        public TranslatorsObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public void onSubscribe(DisposableHandle disposable) {
            super.onSubscribe(disposable);
            mDisposables.add(disposable);
        }

        @Override
        public boolean doInBackground(TranslatorEntity res) {

            return false;
        }

        @Override
        public void onNext(TranslatorEntity res) {
            // Only a result of 1 updates the view and the cursor; otherwise the view gets 1003 and
            // the server message is shown as a toast.
            if (res.getResult() == 1) {
                if(loadingMode == 0){
                mTranslatorView.initListView(res.getData().getFavorites());
            }else if(loadingMode == 1){
                mTranslatorView.refreshAll(res.getData().getFavorites());
            }else if(loadingMode == 2){
                mTranslatorView.loadMore(res.getData().getFavorites());
            }
                // The cursor becomes the createTime of the last favourite in this response. An
                // empty page leaves it as it was, so the next load-more repeats the same request.
                int size = res.getData().getFavorites().size();
                if(size>0){
                    creattime = res.getData().getFavorites().get(size-1).getCreateTime();
                }
            } else {
                mTranslatorView.loadError(1003);
                ToastUtil.showMessage(res.getMsg());
            }

        }

        @Override
        public void onError(Throwable t) {
            Log.e(TAG,t.toString());
            mTranslatorView.loadError(1003);
        }

        @Override
        public void onComplete() {

        }
    }

    class ChatsObserver extends FlexObserver<ChatEntity> {
        public int loadingMode;
        public ChatsObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public void onSubscribe(DisposableHandle disposable) {
            super.onSubscribe(disposable);
            mDisposables.add(disposable);
        }

        @Override
        public boolean doInBackground(ChatEntity res) {
            return false;
        }

        @Override
        public void onNext(ChatEntity res) {
            if (res.getResult() == 1) {
                if(loadingMode == 0){
                    mChatView.initListView(res.getData().getList());
                }else if(loadingMode == 1){
                    mChatView.refreshAll(res.getData().getList());
                }else if(loadingMode == 2){
                    mChatView.loadMore(res.getData().getList());
                }
                // The offset grows by a fixed 10 per successful response, however many chats came
                // back: "0" → "10" → "20".
                startCount=(Integer.parseInt(startCount)+10)+"";
            } else {
                // A result other than 1 reports 1001 here, while a transport error below reports
                // 1003.
                mChatView.loadError(1001);
                ToastUtil.showMessage(res.getMsg());
            }
        }

        @Override
        public void onError(Throwable t) {
            Log.e(TAG,t.toString());
            mChatView.loadError(1003);
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * Used for the cancel-collection calls. Every callback is empty and onSubscribe is not
     * overridden, so these requests are not added to mDisposables.
     */
    class BaseHttpResultBeanObserver  extends FlexObserver<BaseHttpResultBean> {

        @Override
        public boolean doInBackground(BaseHttpResultBean res) {
            return false;
        }

        @Override
        public void onNext(BaseHttpResultBean res) {

        }

        @Override
        public void onError(Throwable t) {

        }

        @Override
        public void onComplete() {

        }
    }
}
