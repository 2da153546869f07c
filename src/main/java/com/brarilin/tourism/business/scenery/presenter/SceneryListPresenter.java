/*
 * Contract between the scenery list screens and their presenter: the view receives a first page,
 * an appended page or an error code, and the presenter loads pages on request.
 */
package com.brarilin.tourism.business.scenery.presenter;

import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.business.main.bean.SceneryBean;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

import java.util.List;

/**
 * 类描述：景点列表相关的接口定义
 */
public interface SceneryListPresenter {

    /**
     * The setPresenter type comes from BaseView typed with RecordPresenter.Presenter; both shown
     * activities leave that method empty.
     */
    interface View extends BaseView<RecordPresenter.Presenter> {
        //加载数据失败
        void loadError(int errorCode);

        //加载数据成功
        void initListView(boolean hasMore, List<SceneryBean> beans);

        /**
         * 加载更多（分页）
         */
        void loadMore(boolean hasMore, List<SceneryBean> beans);
    }

    /**
     * loadError codes sent by the implementation: 1001 for an empty first page, 1002 for an empty
     * next page, and 1003 for a failed request or a non-success result.
     */
    interface Presenter extends BasePresenter {
        /**
         * @param loadingMode 加载模式：0 刷新，2 加载更多
         * @param parentId 父景点id
         */
        void loadSceneryList(int loadingMode, String cityId, int parentId);
    }
}
