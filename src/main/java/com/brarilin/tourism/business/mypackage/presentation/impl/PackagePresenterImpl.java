/*
 * Loads paged lists of travel, insurance and driving records from PackageDataProvider and passes
 * each reply to the matching view according to a loading mode. Each load method resets the shared
 * offset count for an initial load or a refresh, then calls the provider with a new observer that
 * remembers the mode. That observer's onNext advances count by 10 after a non-empty page. Each
 * constructor sets only its own view field, so one presenter serves one view and only that view's
 * load method should be called. Once destroy has run, observer callbacks no longer reach any view.
 */
package com.brarilin.tourism.business.mypackage.presentation.impl;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.tourism.business.mypackage.data.model.DrivingEntity;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.tourism.business.mypackage.data.model.TravelEntity;
import com.brarilin.tourism.business.mypackage.data.provider.PackageDataProvider;
import com.brarilin.tourism.business.mypackage.presentation.PackagePresenter;

// Loading modes: 0 = initial load, 1 = refresh, 2 = load more.
// Error codes: 1001/1002/1003 = empty result for each mode, 1004 = request failed.
public class PackagePresenterImpl implements PackagePresenter.Presenter {
    /**
     * Only the field set by the chosen constructor is non-null; the other two view fields stay
     * null.
     */
    public PackagePresenter.DrivingView mDrivingView;
    public PackagePresenter.InsuranceView mInsuranceView;
    public PackagePresenter.TravelView mTravelView;
    /**
     * Set once by destroy and never cleared again.
     */
    public boolean isDestory;
    /**
     * Offset sent with the next request, shared by all three load methods. It grows by 10 for each
     * non-empty page, whatever the page's size.
     */
    public int count = 0;

    @Override
    public void destroy() {
        isDestory = true;
    }

    public PackagePresenterImpl(PackagePresenter.TravelView mTravelView) {
        this.mTravelView = mTravelView;
    }


    @Override
    public void onError(String message) {

    }


    @Override
    public void pause() {

    }


    @Override
    public void resume() {

    }


    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void loadTravel(int loadingMode) {
        // Modes 0 and 1 restart from offset 0, while mode 2 keeps the current offset. Example: an
        // initial load requests 0, a non-empty reply sets count to 10, then load-more requests 10
        // and its non-empty reply sets 20.
        if (loadingMode == 0 || loadingMode == 1) {
            count = 0;
        }
        PackageDataProvider.getInstance().getTravelList(count, new TravelObserver(loadingMode));
    }

    /**
     * Each request gets its own observer, so its reply is routed by the mode it was sent with even
     * if another load starts before it returns.
     */
    class TravelObserver extends FlexObserver<TravelEntity> {
        public int loadingMode;

        public TravelObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public void onError(Throwable throwable) {
            // Any request failure reports 1004 whatever the mode, unless the presenter is destroyed.
            if (isDestory) {
                return;
            }
            mTravelView.loadError(1004);
        }

        @Override
        public void onComplete() {

        }

        public void onNext(TravelEntity travelEntity) {
            // Only a result of 1 is handled. Any other result reaches no view callback, so the
            // view gets neither data nor an error code.
            if (1 == travelEntity.getResult()) {
                if (isDestory) {
                    return;
                }
                // A null data block or an empty list counts as an empty result. getList is called
                // without a null check.
                if (travelEntity.getData() != null && travelEntity.getData().getList().size() >= 1) {
                    if (loadingMode == 0) {
                        mTravelView.initListView(travelEntity.getData().getList());
                    } else if (loadingMode == 1) {
                        mTravelView.refreshAll(travelEntity.getData().getList());
                    } else if (loadingMode == 2) {
                        mTravelView.loadMore(travelEntity.getData().getList());
                    }
                    // count advances even for a mode outside 0 to 2, although no view method is
                    // called in that case.
                    count = count + 10;
                } else {
                    if (loadingMode == 0) {
                        mTravelView.loadError(1001);
                    } else if (loadingMode == 1) {
                        mTravelView.loadError(1002);
                    } else if (loadingMode == 2) {
                        mTravelView.loadError(1003);
                    }
                }
            }
        }

        @Override
        public boolean doInBackground(TravelEntity travelEntity) {
            return false;
        }
    }

    /**
     * Builds a presenter for the insurance list only, so loadInsurance is the load method to call
     * on it.
     */
    public PackagePresenterImpl(PackagePresenter.InsuranceView mInsuranceView) {
        this.mInsuranceView = mInsuranceView;
    }

    @Override
    public void loadInsurance(int loadingMode) {
        if (loadingMode == 0 || loadingMode == 1) {
            count = 0;
        }
        // Reads the same count that the travel and driving loads update.
        PackageDataProvider.getInstance().getInsuranceList(count, new InsuranceObserver(loadingMode));
    }

    class InsuranceObserver extends FlexObserver<InsuranceEntity> {
        public int loadingMode;

        public InsuranceObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public void onError(Throwable throwable) {
            if (isDestory) {
                return;
            }
            mInsuranceView.loadError(1004);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public boolean doInBackground(InsuranceEntity insuranceEntity) {
            return false;
        }

        @Override
        public void onNext(InsuranceEntity insuranceEntity) {
            // Unlike the travel path, this does not check the result flag; after destroy the
            // response is ignored.
            if (isDestory) {
                return;
            }
            // Same empty test as the travel path: data must be non-null and its list must hold at
            // least one item.
            if (insuranceEntity.getData() != null && insuranceEntity.getData().getList().size() >= 1) {
                if (loadingMode == 0) {
                    mInsuranceView.initListView(insuranceEntity.getData().getList());
                } else if (loadingMode == 1) {
                    mInsuranceView.refreshAll(insuranceEntity.getData().getList());
                } else if (loadingMode == 2) {
                    mInsuranceView.loadMore(insuranceEntity.getData().getList());
                }
                // Advances the shared offset by a fixed 10, so a page of 3 items still moves the
                // next load-more request on by 10.
                count = count + 10;
            } else {
                if (loadingMode == 0) {
                    mInsuranceView.loadError(1001);
                } else if (loadingMode == 1) {
                    mInsuranceView.loadError(1002);
                } else if (loadingMode == 2) {
                    mInsuranceView.loadError(1003);
                }
            }
        }

    }

    /**
     * Builds a presenter for the driving list only, so loadDriving is the load method to call on
     * it.
     */
    public PackagePresenterImpl(PackagePresenter.DrivingView mDrivingView) {
        this.mDrivingView = mDrivingView;
    }

    @Override
    public void loadDriving(int loadingMode) {
        // As with the other lists, initial load and refresh restart paging at offset 0.
        if (loadingMode == 0 || loadingMode == 1) {
            count = 0;
        }
        PackageDataProvider.getInstance().getDrivingList(count, new DrivingObserver(loadingMode));
    }

    class DrivingObserver extends FlexObserver<DrivingEntity> {
        public int loadingMode;

        public DrivingObserver(int loadingMode) {
            this.loadingMode = loadingMode;
        }

        @Override
        public void onError(Throwable throwable) {
            if (isDestory) {
                return;
            }
            mDrivingView.loadError(1004);
        }

        @Override
        public void onComplete() {

        }

        @Override
        public boolean doInBackground(DrivingEntity drivingEntity) {
            return false;
        }

        @Override
        public void onNext(DrivingEntity drivingEntity) {
            // This does not check the result flag; after destroy the response is ignored.
            if (isDestory) {
                return;
            }
            // Treats a null data block or an empty list as an empty result, which maps to code
            // 1001, 1002 or 1003 by mode.
            if (drivingEntity.getData() != null && drivingEntity.getData().getList().size() >= 1) {
                if (loadingMode == 0) {
                    mDrivingView.initListView(drivingEntity.getData().getList());
                } else if (loadingMode == 1) {
                    mDrivingView.refreshAll(drivingEntity.getData().getList());
                } else if (loadingMode == 2) {
                    mDrivingView.loadMore(drivingEntity.getData().getList());
                }
                // Moves the next load-more request on by 10 after a page is shown.
                count = count + 10;
            } else {
                if (loadingMode == 0) {
                    mDrivingView.loadError(1001);
                } else if (loadingMode == 1) {
                    mDrivingView.loadError(1002);
                } else if (loadingMode == 2) {
                    mDrivingView.loadError(1003);
                }
            }
        }


    }
}
