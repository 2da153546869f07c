/*
 * Singleton that fetches package lists and single-package details from a remote service through
 * Retrofit and RxJava. Each of the five methods builds the default request parameters from the
 * application context and calls one service method with a relative path, those parameters and
 * either a type or a package id. The request runs on the network scheduler and disposes on a
 * background scheduler. Results reach the caller's FlexObserver on the main thread. Apart from the
 * singleton field, the methods share no state and can be called in any order.
 */
package com.brarilin.tourism.business.mypackage.data.provider;

import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.mypackage.data.model.DrivingEntity;
import com.brarilin.tourism.business.mypackage.data.model.DrivingItemInfo;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceEntity;
import com.brarilin.tourism.business.mypackage.data.model.InsuranceItemInfo;
import com.brarilin.tourism.business.mypackage.data.model.TravelEntity;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.test.AppContextHolder;
import com.test.MainThreadScheduler;
import com.test.SchedulerProvider;

import java.util.HashMap;

public class PackageDataProvider {

    /**
     * getInstance creates this lazily on first use and returns the same object afterwards.
     */
    public static PackageDataProvider instance;

    public static PackageDataProvider getInstance() {
        // Once the instance exists, callers return here without taking the lock.
        if (instance != null) {
            return instance;
        }
        synchronized (PackageDataProvider.class) {
            // The second check inside the lock stops a thread that waited on the lock from
            // replacing an instance another thread just created.
            if (instance == null) {
                instance = new PackageDataProvider();
            }
        }
        return instance;
    }

    public void getTravelList(int type, FlexObserver<TravelEntity> observer) {
        // The default parameters are rebuilt on every call from the held application context, so
        // their values reflect the state at request time.
        HashMap<String, String> baseParam = RetrofitUtlis
                .getDefaultParam(AppContextHolder.getInstance().getContext());
        // The int type travels as its own argument beside the parameter map. Because observeOn
        // uses the main thread, the observer's callbacks can update views directly.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getTravelList("v6/phonePackage/listPhonePackage", baseParam, type)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    public void getDrivingList(int type, FlexObserver<DrivingEntity> observer) {
        HashMap<String, String> baseParam = RetrofitUtlis
                .getDefaultParam(AppContextHolder.getInstance().getContext());
        // This uses the same chain as getTravelList, with the driving-license list path and
        // response type.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getDrivingList("v6/drivingLicensePackage/listDrivingLicensePackage", baseParam, type)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    public void getInsuranceList(int type, FlexObserver<InsuranceEntity> observer) {
        HashMap<String, String> baseParam = RetrofitUtlis
                .getDefaultParam(AppContextHolder.getInstance().getContext());
        // This uses the same chain as the other list calls, with the insurance list path and
        // InsuranceEntity as the result.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getInsuranceList("v6/insurancePackage/listInsurancePackage", baseParam, type)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    /**
     * The detail calls take a String packageId in place of the int type used by the list calls.
     */
    public void getDrivingItemInfo(String packageId, FlexObserver<DrivingItemInfo> observer) {
        HashMap<String, String> baseParam = RetrofitUtlis
                .getDefaultParam(AppContextHolder.getInstance().getContext());
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getDrivingItemInfo("v6/drivingLicensePackage/getDrivingLicensePackage", baseParam, packageId)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }

    public void getInsuranceItemInfo(String packageId, FlexObserver<InsuranceItemInfo> observer) {
        HashMap<String, String> baseParam = RetrofitUtlis
                .getDefaultParam(AppContextHolder.getInstance().getContext());
        // The detail result is parsed into InsuranceItemInfo and delivered on the main thread,
        // like every other call here.
        RetrofitUtlis.getInstance().getTeServceRetrofit()
                .getnsuranceItemInfo("v6/insurancePackage/getInsurancePackage", baseParam, packageId)
                .subscribeOn(ThreadManager.getNetWorkScheduler())
                .unsubscribeOn(SchedulerProvider.background())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(observer);
    }
}
