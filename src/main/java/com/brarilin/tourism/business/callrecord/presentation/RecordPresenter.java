/*
 * Contract between the call-record screen and its presenter: the presenter asks for record pages
 * by loading mode and the view receives them as an initial list, a full refresh, an appended page,
 * or an error code.
 */
package com.brarilin.tourism.business.callrecord.presentation;

import com.brarilin.tourism.business.callrecord.data.model.TranslatorBean;
import com.brarilin.tourism.common.BasePresenter;
import com.brarilin.tourism.common.BaseView;

import java.util.List;

public interface RecordPresenter {

    //viewcontroller 具备动作
    interface View extends BaseView<Presenter> {

        /**
         * Receives the first page when the list is loaded for the first time.
         */
        void initListView(List<TranslatorBean.TranslatorInfo> translatorInfo);

        void loadMore(List<TranslatorBean.TranslatorInfo> translatorInfo);

        void refreshAll(List<TranslatorBean.TranslatorInfo> translatorInfo);

        /**
         * RecordPresenterImpl sends 1001, 1002 or 1003 for loading modes 0, 1 and 2, on failure or
         * on an empty page.
         */
        void loadError(int errorCode);
    }

    //presenter 具备动作
    interface Presenter extends BasePresenter {

        /**
         * RecordPresenterImpl treats 0 as the first load, 1 as a refresh and 2 as load more.
         */
        void loadRecordList(int loadingMode);

        void updateRecordList(String callHistoryInfoIds);
    }
}
