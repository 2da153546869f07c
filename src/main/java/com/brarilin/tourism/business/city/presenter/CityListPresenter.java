/*
 * Contract between the city list screen and its presenter: the presenter loads a page and answers
 * with initListView, loadMore or loadError.
 */
package com.brarilin.tourism.business.city.presenter;

import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.business.main.bean.CityBean;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

import java.util.List;

public interface CityListPresenter {
    interface View extends BaseView<RecordPresenter.Presenter> {
        // 成功加载更多数据
        void loadMore(boolean isHasMore, List<CityBean> pCityBeans);

        // 成功加载数据后初始化列表
        void initListView(boolean isHasMore, List<CityBean> pCityBeans);

        // 加载失败
        void loadError(int pErrorCode);
    }

    /**
     * loadCityList takes 0 for refresh and 2 for load more; successful results reach the View only
     * for these two modes.
     */
    interface Presenter extends BasePresenter {

        // 加载数据
        void loadCityList(int mLoadingMode);
    }
}
