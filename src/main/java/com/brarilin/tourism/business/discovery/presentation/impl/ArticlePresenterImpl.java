/*
 * Loads a destination's articles page by page and fetches recommended translators, pushing the
 * results into ArticlePresenter.View. start sets mPage to "0" and requests the first page.
 * loadArticles requests whatever page mPage holds. ArticlesObserver then stores the page string
 * from each accepted response, so the server decides which page comes next. Page "0" means a
 * refresh (initListView), and any other page means load-more (loadMore). getCommendedTranstor
 * calls itself again after an error or a result other than 1, while the shared counter
 * mAttempteTime is below 3.
 */
package com.brarilin.tourism.business.discovery.presentation.impl;

import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.business.discovery.data.model.CommenedTranslatorInfoResultBean;
import com.brarilin.tourism.business.discovery.data.provider.ArticleDataProvider;
import com.brarilin.tourism.business.discovery.presentation.ArticlePresenter;

import java.util.ArrayList;

public class ArticlePresenterImpl implements ArticlePresenter.Presenter {
    public static final String TAG = "ArticlePresenterImpl";
    public ArticlePresenter.View mView;
    /**
     * "0" marks the first page; after each accepted response it holds the page string the server
     * returned.
     */
    public String mPage = "0";
    public String mLocationId = "";
    /**
     * Retry counter shared by every getCommendedTranstor call, and reset only when a result of 1
     * arrives. Example: starting at 0 with every attempt failing, the counter goes 1, 2, 3, so
     * there are four requests in all; after that, later calls make one request each with no
     * retries.
     */
    public int mAttempteTime;
    public ArticlePresenterImpl(ArticlePresenter.View mView,String locationID) {
        mLocationId = locationID;
        this.mView = mView;
    }

    @Override
    public void onError(String error) {

    }

    @Override
    public void start() {
        mPage = "0";
        // Same endpoint as loadArticles; mPage is reset first so the observer handles the reply as
        // a refresh and not as load-more.
        ArticleDataProvider.getInstance().getArticleList("cms/api/discovery/listArticleByDest", mPage, mLocationId, new ArticlesObserver());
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

    @Override
    public void destroy() {

    }

    @Override
    public void getCommendedTranstor(){
        ArticleDataProvider.getInstance().getCommendedTranstor(mLocationId,new FlexObserver<CommenedTranslatorInfoResultBean>() {
            @Override
            public void onError(Throwable e) {
                // Each failure calls the whole method again, which creates a new observer for the
                // new request.
                if(mAttempteTime < 3){
                    mAttempteTime++;
                    getCommendedTranstor();
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public boolean doInBackground(CommenedTranslatorInfoResultBean commenedTranslatorInfoResultBean) {
                return false;
            }

            @Override
            public void onNext(CommenedTranslatorInfoResultBean commenedTranslatorInfoResultBean) {
                // A result of 1 counts as success; any other value is retried like an error.
                if(1 == commenedTranslatorInfoResultBean.getResult()){
                    mAttempteTime = 0;
                    mView.showCommenedTranslator(commenedTranslatorInfoResultBean.getData());
                }else{
                    if(mAttempteTime < 3){
                        mAttempteTime++;
                        getCommendedTranstor();
                    }
                }
            }
        });
    }
    @Override
    public void loadArticles() {
        Log.e("devlog",mPage+mLocationId);
        // mPage is not reset here, so the request continues from the page the last accepted
        // response gave.
        ArticleDataProvider.getInstance().getArticleList("cms/api/discovery/listArticleByDest", mPage, mLocationId, new ArticlesObserver());
    }


    class ArticlesObserver extends FlexObserver<ArticleEntity> {
        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable e) {
            TLog.e(TAG, e.toString() + "");
            // 1002 tells the view the request failed, as opposed to 1001 for a page with no
            // articles.
            mView.loadError(1002);
        }

        @Override
        public boolean doInBackground(ArticleEntity articleEntity) {
            return false;
        }

        @Override
        public void onNext(ArticleEntity articleEntity) {
            // A response is accepted if its list has at least one entry, or if it answers the
            // first page. Example: page "0" with a null list calls initListView with an empty
            // ArrayList. Page "2" with an empty list calls loadError(1001) and leaves mPage at
            // "2", so the next loadArticles asks for the same page again.
            if ((articleEntity.getData().getArticleList() != null && articleEntity.getData().getArticleList().size() >= 1) ||
                    mPage.equals("0")) {
                TLog.e(TAG, (articleEntity.getData().getArticleList() == null ? 0 : articleEntity.getData().getArticleList().size()) + "#####");
                if (!mPage.equals("0")) {//加载
                    mView.loadMore(articleEntity.getData());
                } else {//刷新
                    mView.initListView(articleEntity.getData().getArticleList() == null ? new ArrayList<ArticleBean>() : articleEntity.getData().getArticleList());
                }
                // mPage is updated only after dispatch, so the refresh or load-more check above
                // used the page that was requested.
                mPage = articleEntity.getData().getPage();
            } else {
                //没有数据
                mView.loadError(1001);
            }

        }
    }
}
