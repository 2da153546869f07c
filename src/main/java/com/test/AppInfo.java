/*
 * Static shortcuts that read the channel id, app key, app secret, app id and user id from the
 * AppConfig singleton. Only the channel lookup passes a Context; the other getters use the
 * no-argument instance.
 */
package com.test;

import android.content.Context;

public class AppInfo {

    //获取渠道id
    public static String getChannelId(Context context) {
        return AppConfig.getInstance(context).getChannelId();
    }

    public static String getAppKey() {
        return AppConfig.getInstance().getAppKey();
    }

    public static String getAppSecret() {
        return AppConfig.getInstance().getAppSecret();
    }

    public static String getAppId() {
        return AppConfig.getInstance().getAppId();
    }

    public static String getUserId() {
        return AppConfig.getInstance().getUserId();
    }
}
