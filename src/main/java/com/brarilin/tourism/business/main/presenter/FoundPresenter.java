package com.brarilin.tourism.business.main.presenter;

import com.brarilin.tourism.business.main.bean.CityBean;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;
import com.brarilin.tourism.common.widget.banner2.bean.BannerBean;

import java.util.List;

/**
 * Contract between the discovery screen's presenter and its view: the presenter loads banner, city
 * and scenery data, and the view receives each list or an error value.
 */
public interface FoundPresenter {
    /**
     * Three load requests, one per section; each has a matching init method on View.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取轮播间视图数据
         */
        void loadBannerData();

        /**
         * 获取城市发现视图数据
         */
        void loadCityData();

        /**
         * 获取景点推荐视图数据
         */
        void loadSceneryData();
    }

    /**
     * Besides the three list callbacks, loadError takes an int error value.
     */
    interface View extends BaseView<Presenter> {
        /**
         * 初始化轮播视图
         *
         * @param data
         */
        void initBannerListView(List<BannerBean> data);

        /**
         * 初始化城市发现视图
         *
         * @param data
         */
        void initCityListView(List<CityBean> data);

        /**
         * 初始化景点推荐
         *
         * @param data
         */
        void initSceneryListView(List<SceneryBean> data, boolean isHasMiore);

        /**
         * 刷新错误
         *  @param it
         */
        void loadError(int it);
    }
}
