/*
 * Declares the contracts between the package module's three paged lists (driving, insurance and
 * travel) and the presenter that loads them. Each view takes its own entity's info list and is
 * typed to BaseView<Presenter>, so a single Presenter with one load method per list can serve all
 * three. loadError receives a page number, the same kind of value the load methods take as pageNo.
 */
package com.brarilin.tourism.business.mypackage.presentation;

import com.brarilin.tourism.business.mypackage.data.model.DrivingEntity;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.tourism.business.mypackage.data.model.TravelEntity;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

import java.util.List;

/**
 * @desc package模块的 mvp
 */

public interface PackagePresenter {

    /**
     * The three view interfaces declare the same four callbacks and differ only in element type.
     */
    interface DrivingView extends BaseView<Presenter> {

        void loadMore(List<DrivingEntity.DrivingInfo> newDatas);

        void refreshAll(List<DrivingEntity.DrivingInfo> newDatas);

        void initListView(List<DrivingEntity.DrivingInfo> datas);

        void loadError(int page);
    }

    interface InsuranceView extends BaseView<Presenter> {

        void loadMore(List<InsuranceEntity.InsuranceInfo> insuranceInfos);

        void refreshAll(List<InsuranceEntity.InsuranceInfo> insuranceInfos);

        void initListView(List<InsuranceEntity.InsuranceInfo> insuranceInfos);

        void loadError(int page);
    }

    interface TravelView extends BaseView<Presenter> {

        void loadMore(List<TravelEntity.TravelInfo> travelInfos);

        void refreshAll(List<TravelEntity.TravelInfo> travelInfos);

        void initListView(List<TravelEntity.TravelInfo> travelInfos);

        void loadError(int page);
    }

    interface Presenter extends BasePresenter {

        void loadDriving(int pageNo);

        void loadInsurance(int pageNo);

        void loadTravel(int pageNo);

    }
}
