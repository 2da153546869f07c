/*
 * Implements SplashModel on top of shared preferences, the coupon web service and AccountLogic.
 * discountLocalNotifycation fetches coupons on the network scheduler, then schedules expiry
 * notifications on the main thread for coupons that came from registration. getADData and
 * getLoginData parse JSON cached in preferences and return null when nothing usable is stored.
 * login simply delegates to AccountLogic.autoLogin.
 */
package com.brarilin.tourism.business.splash.model;

import android.content.Context;
import android.text.TextUtils;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.base.FlexObserver;
import com.brarilin.framework.utlis.PreferenceHelper;
import com.brarilin.framework.utlis.TLog;
import com.brarilin.framework.utlis.ThreadManager;
import com.brarilin.tourism.business.account.login.bean.AutoLoginBean;
import com.brarilin.tourism.common.bean.AdContentBean;
import com.brarilin.tourism.common.bean.OrderCouponBean;
import com.brarilin.tourism.common.bean.OrderCouponResultBean;
import com.brarilin.tourism.common.http.RetrofitUtlis;
import com.brarilin.tourism.common.logic.AccountLogic;
import com.test.AppHelper;
import com.test.JsonParser;
import com.test.SchedulerProvider;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SplashModelIml implements SplashModel {

    @Override
    public void discountLocalNotifycation(Context context) {

        RetrofitUtlis.getInstance().
                getTeServceRetrofit().getOrderCoupon(RetrofitUtlis.getDefaultParam(context))
                .subscribeOn(ThreadManager.getNetWorkScheduler()).
                observeOn(SchedulerProvider.mainThread())
                .subscribe(new FlexObserver<OrderCouponResultBean>() {
                    @Override
                    public boolean doInBackground(OrderCouponResultBean data) {
                        return false;
                    }

                    @Override
                    public void onNext(OrderCouponResultBean result) {
                        // Only a result code of 1 is handled, so other codes, and errors, schedule
                        // no notifications.
                        if (1 == result.getResult()) {
                            ArrayList<OrderCouponBean> couponList = result.getData().getNewList();
                            //新手券到期通知
                            if (couponList != null && couponList.size() > 0) {
                                for (OrderCouponBean orderCouponBean : couponList) {
                                    if ("Register".equals(orderCouponBean.getCouponFrom())) {
                                        // Whole days from creation to expiry minus the coupon's
                                        // expiredDayCount. For example, a 7-day span with
                                        // expiredDayCount 2 gives 5. The subtraction is done in
                                        // long, so the division by 86,400,000 ms truncates before
                                        // the cast to int.
                                        int expiredDayCount = (int) ((orderCouponBean.getExpiredTime() - orderCouponBean.getCreateTime()) / (1000 * 60 * 60 * 24)) - orderCouponBean.getExpiredDayCount();
                                        AppHelper.scheduleCouponNotifications(context, expiredDayCount, orderCouponBean.getCouponData());
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        TLog.d("");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public ArrayList<AdContentBean> getADData(Context context) {
        String adData;
        BaseApplication application = AppHelper.getTeApplication(context);
        // The app language picks the preference key, and zh is checked before en. A language
        // containing neither gets an empty string, so no ads are returned.
        if (application.getAppLanguage().contains("zh")) {
            adData = PreferenceHelper.readString(context, "service_config", "splash_ad_zh", "");
        } else if (application.getAppLanguage().contains("en")) {
            adData = PreferenceHelper.readString(context, "service_config", "splash_ad_en", "");
        } else {
            adData = "";
        }
        if (!TextUtils.isEmpty(adData)) {
            Type type = new TypeToken<ArrayList<AdContentBean>>() {
            }.getType();
            // The TypeToken passes the generic list type to the parser so that the elements come
            // back as AdContentBean.
            ArrayList<AdContentBean> adContent = new JsonParser().fromJson(adData, type);
            return adContent;
        }
        return null;
    }


    @Override
    public AutoLoginBean getLoginData(Context context) {
        // An empty stored value means there is no login data, and the method returns null before
        // any parsing.
        String loginDataJson = PreferenceHelper.readString(context, "sp_app_config_gd", "user_login_data_new", "");

        if (TextUtils.isEmpty(loginDataJson)) {
            return null;
        }


        AutoLoginBean autoLoginBean = new JsonParser().fromJson(loginDataJson, AutoLoginBean.class);
        return autoLoginBean;
    }

    @Override
    public void login(Context context, AutoLoginBean autoLoginBean, AccountLogic.LoginListener loginListener) {
        AccountLogic.autoLogin(context, autoLoginBean, loginListener);
    }

}
