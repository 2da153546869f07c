/*
 * Loads call-record pages and passes each page to the view according to its loading mode: 0 first
 * load, 1 pull-to-refresh, 2 load more. Modes 0 and 1 reset the paging offset to zero, and a
 * successful, non-empty page moves it forward by 10. An error or an empty page is reported as code
 * 1001, 1002 or 1003 by mode, and results that arrive after destroy are dropped. Deleting records
 * by id shows a toast when the server reports success.
 */
package com.brarilin.tourism.business.callrecord.presentation.impl;

import android.util.Log;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ToastUtil;
import com.brarilin.tourism.business.callrecord.data.model.TranslatorEntity;
import com.brarilin.tourism.business.callrecord.data.provider.RecordsDataProvider;
import com.brarilin.tourism.business.callrecord.presentation.RecordPresenter;
import com.brarilin.tourism.common.BaseHttpResultBean;

public class RecordPresenterImpl implements RecordPresenter.Presenter {


    public RecordPresenter.View mView;

    /**
     * Paging offset shared by all requests. A first load asks for 0 and moves it to 10, a load
     * more then asks for 10 and moves it to 20, and a refresh starts again at 0.
     */
    public int startCount = 0;
    /**
     * Set by destroy and checked by the record observer before it touches the view.
     */
    public boolean isDestory;

    public RecordPresenterImpl(RecordPresenter.View view) {
        mView = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRecordList(int loadingMode) {
        // Mode 2 keeps the current offset so the next page is requested; any other mode value also
        // keeps it.
        if (loadingMode == 0 || loadingMode == 1) {
            startCount = 0;
        }

        // Each request gets its own observer that remembers the mode, because the mode decides
        // which view method receives the result.
        RecordsDataProvider.getInstance().getRecordList(startCount, new GetRecordsObserver(loadingMode));
    }

    @Override
    public void updateRecordList(String callHistoryInfoIds) {

        // Only a result of 1 is acted on. Other results and errors are ignored, and the view is
        // not told about either.
        RecordsDataProvider.getInstance().updateRecordList(callHistoryInfoIds, new FlexObserver<BaseHttpResultBean>() {
            @Override
            public void onNext(BaseHttpResultBean bean) {
                if (bean.getResult() == 1) {
                    ToastUtil.showMessage("更新成功~");
                }
            }

            @Override
            public boolean doInBackground(BaseHttpResultBean entity) {
                return false;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onError(String s) {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void destroy() {
        isDestory = true;
    }

    class GetRecordsObserver extends FlexObserver<TranslatorEntity> {
        public int loadingMode;

        public GetRecordsObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public void onError(Throwable e) {
            // The error is logged before the destroy check, so it is logged even after the screen
            // is gone.
            Log.e("jdoe", "" + e.toString());
            if (isDestory) {
                return;
            }
            // A mode outside 0 to 2 reaches no view callback.
            if (loadingMode == 0) {
                mView.loadError(1001);
            } else if (loadingMode == 1) {
                mView.loadError(1002);
            } else if (loadingMode == 2) {
                mView.loadError(1003);
            }
        }

        @Override
        public boolean doInBackground(TranslatorEntity translateBean) {
            return false;
        }

        @Override
        public void onNext(TranslatorEntity translatorEntity) {
            // A result other than 1 reaches no view callback, neither data nor error.
            if (1 == translatorEntity.getResult()) {

                if (isDestory) {
                    return;
                }
                // A null data object, a null list or an empty list is treated as a failure for the
                // current mode.
                if (translatorEntity.getData() != null && translatorEntity.getData().getList() != null && translatorEntity.getData().getList().size() >= 1) {

                    if (loadingMode == 0) {//首次加载
                        mView.initListView(translatorEntity.getData().getList());
                    } else if (loadingMode == 1) {//下拉刷新
                        mView.refreshAll(translatorEntity.getData().getList());
                    } else if (loadingMode == 2) {//加载更多
                        mView.loadMore(translatorEntity.getData().getList());
                    }
                    // The offset moves by a fixed 10 whatever the page size, so a page of 3 items
                    // still moves it from 10 to 20.
                    startCount = startCount + 10;
                } else {
                    if (loadingMode == 0) {
                        mView.loadError(1001);
                    } else if (loadingMode == 1) {
                        mView.loadError(1002);
                    } else if (loadingMode == 2) {
                        mView.loadError(1003);
                    }
                }
            }
        }

        @Override
        public void onComplete() {

        }
    }
}
