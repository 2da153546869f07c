/*
 * Data operations for the splash flow: coupon expiry notifications, cached splash ad entries,
 * stored auto-login data and the login call.
 */
package com.brarilin.tourism.business.splash.model;

import android.content.Context;

import com.brarilin.tourism.business.account.login.bean.AutoLoginBean;
import com.brarilin.tourism.common.bean.AdContentBean;
import com.brarilin.tourism.common.logic.AccountLogic;

import java.util.ArrayList;

public interface SplashModel {
    void discountLocalNotifycation(Context context);

    ArrayList<AdContentBean> getADData(Context context);

    /**
     * SplashModelIml returns null here when no login data is stored.
     */
    AutoLoginBean getLoginData(Context context);

    void login(Context context, AutoLoginBean autoLoginBean, AccountLogic.LoginListener loginListener);


}
