/*
 * Defines the contract between the discovery screen and its presenter. The presenter loads and
 * refreshes articles, fetches discovery data for a location string, and opens a location's detail
 * by list position. In return the view receives article lists, the whole discovery entity on
 * refresh, and separate calls for the banner slides, the activity block, the horizontal location
 * strip and the refresh indicator.
 */
package com.brarilin.tourism.business.discovery.presentation;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.business.discovery.data.model.ArticleEntity;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryActivityBean;
import com.brarilin.tourism.business.discovery.data.model.DiscoveryEntity;
import com.brarilin.tourism.business.discovery.data.model.LocationBean;
import com.brarilin.tourism.business.discovery.data.model.SlideshowBean;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

import java.util.List;

/**
 * <p>
 * 发现界面 - 发现列表接口
 */
public interface DiscoveryPresenter {

    interface Presenter extends BasePresenter {

        void loadArticles();

        void refreshArticles();

        /**
         * Unlike the other presenter methods, this one hands its result to the supplied callback
         * rather than to the view.
         */
        void loadDiscoveryData(String lat, FlexObserver<DiscoveryEntity> callBack);

        void goLocationDetail(int position);
    }

    interface View extends BaseView<Presenter> {

        void loadComplete(List<ArticleBean> articleBeens);

        void loadError();

        void loadMore(ArticleEntity.ArticleInfo articleBeens);

        void initListView(List<ArticleBean> articleBeens);

        void refreshAll(DiscoveryEntity discoveryEntity);

        void initBanner(List<SlideshowBean> slideshowBeens);

        void initActivity(DiscoveryActivityBean discoveryActivityBeens);

        void initHorizontalView(List<LocationBean> locationBeens);

        void setRefreshState(boolean isRefresh);
    }
}
