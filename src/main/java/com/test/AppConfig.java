/*
 * Lazy singleton that supplies the call and upload service settings. Channel, app id and user id
 * come from the application context recorded by getInstance(Context), while key and secret come
 * from ApiConstants. The context-based getters need getInstance(Context) to have run at least
 * once; otherwise context is null.
 */
package com.test;

import android.content.Context;

import com.brarilin.tourism.business.account.login.bean.UserBean;

/**
 * 通话及上传服务的环境配置
 */
public class AppConfig {

    public static AppConfig instance;

    /**
     * getInstance(Context) 时记下的应用上下文
     */
    public Context context;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /**
     * 取单例并记下应用上下文, 之后 getInstance() 取到的配置即可读出渠道、应用与用户信息
     */
    public static synchronized AppConfig getInstance(Context context) {
        AppConfig config = getInstance();
        // Keeping the application context rather than the caller's context avoids holding on to an
        // Activity.
        config.context = context.getApplicationContext();
        return config;
    }

    /**
     * 渠道: 用户当前选择的门户
     */
    public String getChannelId() {
        return AppHelper.getTeApplication(context).getSiteName();
    }

    public String getAppKey() {
        return ApiConstants.appKey;
    }

    public String getAppSecret() {
        return ApiConstants.appSecret;
    }

    /**
     * 应用标识(包名)
     */
    public String getAppId() {
        return context.getPackageName();
    }

    /**
     * 当前登录用户的id, 未登录时为null
     */
    public String getUserId() {
        UserBean user = AppHelper.getTeApplication(context).getUserBean();
        return user != null ? user.getUserId() : null;
    }

    public static class Env {
        /**
         * 文件上传服务的根地址
         */
        public static final String baseUrl = ApiUrls.baseUrl;
        /**
         * 切换通话模式(图文/语音)的接口
         */
        public static final String clientId = "v6/call/switchMode";
    }
}
