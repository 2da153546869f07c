/*
 * Drives the discovery home screen: banner, location strip, article list and activity section, all
 * filled from one DiscoveryEntity fetched from "v6/cms/content/index". start loads the whole
 * entity through DiscoveryObserver. On a result of 1, the observer writes the entity as JSON to a
 * preferences cache chosen by app language. After an error or another result, it falls back to
 * DiscoveryDataProvider's cached copy and sets isUseCache. mPage is the shared paging state: it
 * stays empty until the first successful or cached load, and it decides between the four section
 * init calls and refreshAll. refreshArticles sets mPage to "1", and loadArticles requests mPage +
 * 1.
 */
package com.brarilin.tourism.business.discovery.presentation.impl;

import android.text.TextUtils;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.R;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.tourism.business.discovery.data.provider.DiscoveryDataProvider;
import com.brarilin.tourism.business.discovery.presentation.DiscoveryPresenter;
import com.test.AppContextHolder;
import com.test.AppHelper;
import com.test.JsonParser;

public class DiscoveryPresenterImpl implements DiscoveryPresenter.Presenter {
    public static final String TAG = "DiscoveryPresenterImpl";
    public DiscoveryPresenter.View mView;
    /**
     * Empty means nothing has been shown yet; after a load it holds the page string from the
     * server, which loadArticles parses as an integer.
     */
    public String mPage = "";
    /**
     * True when the last full load fell back to the cache, false after a full load that returned a
     * result of 1.
     */
    public boolean isUseCache;

    public DiscoveryPresenterImpl(DiscoveryPresenter.View view) {
        this.mView = view;
    }

    public boolean isUseCache() {
        return isUseCache;
    }

    @Override
    public void start() {
        loadDiscoveryData("v6/cms/content/index", new DiscoveryObserver());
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
    public void onError(String error) {

    }

    @Override
    public void goLocationDetail(int locatoinId) {

    }

    @Override
    public void loadArticles() {
        // Example: mPage "3" requests "4", and an empty mPage counts as 1 and requests "2".
        // Integer.valueOf throws NumberFormatException if the server's page is not numeric.
        int mPageInt = !TextUtils.isEmpty(mPage) ? Integer.valueOf(mPage) : 1;
        DiscoveryDataProvider.getInstance().refreshDiscoveyData("v6/cms/content/index", (mPageInt + 1) + "", new FlexObserver<DiscoveryEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                TLog.e(TAG, e.toString() + "");
                mView.setRefreshState(false);
                mView.loadError();
            }

            @Override
            public boolean doInBackground(DiscoveryEntity discoveryEntity) {
                return false;
            }

            @Override
            public void onNext(DiscoveryEntity discoveryEntity) {
                if (1 == discoveryEntity.getResult()) {
                    // mPage moves forward only on success, so after a failed load the next call
                    // asks for the same page again.
                    mPage = discoveryEntity.getData().getArticles().getPage();
                    mView.loadMore(discoveryEntity.getData().getArticles());
                } else {
                    mView.setRefreshState(false);
                    mView.loadError();
                }
            }
        });
    }

    @Override
    public void loadDiscoveryData(String path, FlexObserver<DiscoveryEntity> f) {
        DiscoveryDataProvider.getInstance().getDiscoveyData(path, f);
    }

    @Override
    public void refreshArticles() {
        // Sends "-1" as the page. On success it replaces the list and sets mPage to "1", so the
        // following loadArticles requests "2".
        DiscoveryDataProvider.getInstance().refreshDiscoveyData("v6/cms/content/index", "-1", new FlexObserver<DiscoveryEntity>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {
                mView.setRefreshState(false);
                ToastUtil.showMessage(R.string.common_net_busy);
            }

            @Override
            public boolean doInBackground(DiscoveryEntity discoveryEntity) {
                return false;
            }

            @Override
            public void onNext(DiscoveryEntity discoveryEntity) {
                // The refresh indicator is cleared before the result is checked, so it stops in
                // both branches.
                mView.setRefreshState(false);
                if (1 == discoveryEntity.getResult()) {
                    mView.initListView(discoveryEntity.getData().getArticles().getArticleList());
                    mPage = "1";
                } else {
                    // On a result other than 1, the server's own message is shown and the list
                    // stays as it was.
                    ToastUtil.showMessage(discoveryEntity.getMsg());
                }
            }
        });
    }

    private class DiscoveryObserver extends FlexObserver<DiscoveryEntity> {

        @Override
        public void onComplete() {
            // Clears the refresh indicator once the full load completes; the error path clears it
            // itself.
            mView.setRefreshState(false);
        }

        @Override
        public void onError(Throwable e) {
            TLog.e("find使用缓存文章数据");
            isUseCache = true;
            TLog.e(TAG, e.toString() + "");
            mView.setRefreshState(false);
            // On a request error, the cached entity is used if one exists; with no cache, only
            // loadError runs and mPage keeps its value.
            DiscoveryEntity discoveryEntity = DiscoveryDataProvider.getInstance().getCacheData();
            if (discoveryEntity!= null) {
                // A non-empty mPage means the screen is already filled, so refreshAll replaces
                // everything at once. An empty mPage means first fill, which needs the four
                // separate init calls.
                if (!mPage.equals("")) {
                    mView.refreshAll(discoveryEntity);
                } else {
                    mView.initBanner(discoveryEntity.getData().getSlideshows());
                    mView.initHorizontalView(discoveryEntity.getData().getLocations());
                    mView.initListView(discoveryEntity.getData().getArticles().getArticleList());
                    mView.initActivity(discoveryEntity.getData().getActivity());
                }
                mPage = discoveryEntity.getData().getArticles().getPage();
            }
            // loadError still runs after showing cached data, so the view knows the content did
            // not come from a fresh request.
            mView.loadError();
        }

        @Override
        public boolean doInBackground(DiscoveryEntity discoveryEntity) {
            return false;
        }

        @Override
        public void onNext(DiscoveryEntity discoveryEntity) {
            TLog.e("find使用请求文章数据");
            // This logging reads the slideshows before the result is checked, so it needs data and
            // slideshows to be present even on a failed result.
            TLog.e(TAG, discoveryEntity.getData().getSlideshows().size() + "#####");
            if (1 == discoveryEntity.getResult()) {
                isUseCache = false;
                // The fresh entity is cached before the views update. Any app language containing
                // "zh" writes to cache_zh, and every other language writes to cache_en.
                String cacheStr = new JsonParser().toJson(discoveryEntity);
                if(AppHelper.getTeApplication(AppContextHolder.getInstance().getContext()).getAppLanguage().contains("zh")) {
                    PreferenceHelper.write(AppContextHolder.getInstance().getContext(), "cache_zh", "dicovery_data", cacheStr);
                }else{
                    PreferenceHelper.write(AppContextHolder.getInstance().getContext(), "cache_en", "dicovery_data", cacheStr);
                }
                if (!mPage.equals("")) {//加载
                    mView.refreshAll(discoveryEntity);
                } else {//刷新
                    mView.initBanner(discoveryEntity.getData().getSlideshows());
                    mView.initHorizontalView(discoveryEntity.getData().getLocations());
                    mView.initListView(discoveryEntity.getData().getArticles().getArticleList());
                    mView.initActivity(discoveryEntity.getData().getActivity());
                }
                mPage = discoveryEntity.getData().getArticles().getPage();
            } else {
                // A result other than 1 takes the same cache fallback as a request error,
                // including the final loadError.
                isUseCache = true;
                mView.setRefreshState(false);
                DiscoveryEntity discoveryCache = DiscoveryDataProvider.getInstance().getCacheData();
                if (discoveryCache!=null){
                    if (!mPage.equals("")) {//加载
                        mView.refreshAll(discoveryCache);
                    } else {//刷新
                        mView.initBanner(discoveryCache.getData().getSlideshows());
                        mView.initHorizontalView(discoveryCache.getData().getLocations());
                        mView.initListView(discoveryCache.getData().getArticles().getArticleList());
                        mView.initActivity(discoveryCache.getData().getActivity());
                    }
                    mPage = discoveryCache.getData().getArticles().getPage();
                }
                mView.loadError();
            }
        }
    }

    /**
     * Lets outside code set the flag; the next full load overwrites it.
     */
    public void setUseCache(boolean useCache) {
        isUseCache = useCache;
    }
}
