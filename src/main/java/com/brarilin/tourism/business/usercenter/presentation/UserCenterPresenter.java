/*
 * Defines the contract between the user center screen and its presenter. The presenter fetches
 * user statistics and can open the H5 pay package. The view receives the loaded statistics, a
 * load-error signal and a flag for each entry's red point.
 */
package com.brarilin.tourism.business.usercenter.presentation;

import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

/**
 * 个人中心数据请求以及展示逻辑
 */

public interface UserCenterPresenter {
    /**
     * 界面行为控制接口
     */
    interface View extends BaseView<Presenter> {
        /**
         * 初始化数据后
         *
         * @param entity 返回结果
         */
        void initData(UserStaticsEntity.UserStaticsInfo entity);

        void loadError();

        void showTelephoneRecordsRedPoint(boolean isHas);

        void showCollectRedPoint(boolean isHas);

        void showShoppingRedPoint(boolean isHas);

        void showMyPackageRedPoint(boolean isHas);

        void showOrderCouponRedPoint(boolean isHas);
    }

    /**
     * 界面交互接口
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取数据
         */
        void getUserStaticsData();

        /**
         * 跳转到h5支付包
         */
        void goH5PayPackage();
    }
}
