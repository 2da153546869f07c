/*
 * Keeps the app's shared session and configuration state on the Application subclass, so every
 * component that reaches the application object reads and writes one copy. The state is held in
 * public mutable fields with plain getters and setters. Callers can bypass the accessors and write
 * the fields directly, and nothing here synchronizes access. onCreate runs base setup first, then
 * registers this instance with AppContextHolder, then asks AppInitializer to start the SDKs. On
 * devices below Android 8.0 it also starts a keep-alive service through Utils. The static pushInfo
 * is shared class-wide rather than per instance.
 */
package com.brarilin.tourism;

import android.os.Build;

import com.brarilin.framework.base.BaseApplication;
import com.brarilin.framework.utlis.Utils;
import com.brarilin.iolht.bean.TranslatorInfoBean;
import com.brarilin.tourism.business.account.login.bean.UserBean;
import com.brarilin.tourism.business.main.bean.NewUserStatiscticsBean;
import com.brarilin.tourism.business.usercenter.data.model.UserStaticsEntity;
import com.brarilin.tourism.common.ServiceConfigBean.ConfigDataBean;
import com.brarilin.tourism.common.bean.LanguageBean;
import com.brarilin.tourism.common.bean.LanguageIdSupportLans;
import com.brarilin.tourism.common.bean.PushInfo;
import com.test.AppContextHolder;
import com.test.AppInitializer;

import java.util.ArrayList;
import java.util.HashMap;

public class TeApplication extends BaseApplication {

    /**
     * Starts null until setConfigData is called; getConfigData returns whatever was last assigned,
     * including null.
     */
    public ConfigDataBean ConfigData;//服务相关基本信息
    public ArrayList<LanguageBean> languages;//语言列表
    public ArrayList<LanguageIdSupportLans> gotLanguages;//当前支持的语言列表
    public UserBean user;//当前用户VO
    public NewUserStatiscticsBean newUserStatistics;//新用户统计数据
    /**
     * Null until setUserStatics runs, so callers of getUserStatics must handle null before
     * statistics arrive.
     */
    public UserStaticsEntity.UserStaticsInfo userStatics = null;//当前用户统计数据
    public long sessionTime;//当前用户登录token时间
    /**
     * Set independently of loggedIn; nothing in this class keeps the token and the login flag
     * consistent with each other.
     */
    public String access_token;//当前用户token
    public boolean loggedIn;//当前用户登录状态
    public boolean userVerified;//当前用户是否已认证
    public String currentCity;//当前城市名称
    public boolean pushEnabled;//当前用户收到推送的选择状态
    public boolean shakeCallFlag;//摇一摇后去呼叫
    /**
     * Created eagerly so getFlags never returns null; getFlags hands out this live map, so a
     * caller's put changes the shared state, and the HashMap is not synchronized.
     */
    public HashMap<String, Boolean> flags = new HashMap<>();//单次使用状态缓存

    public String getCurrentCity() {
        return currentCity;
    }

    /**
     * Returns the default "中国" until setRegion replaces it; a setRegion(null) makes this return
     * null.
     */
    public String getRegion() {
        return region;
    }

    public String getSiteName() {
        return siteName;
    }

    public ConfigDataBean getConfigData() {
        return ConfigData;
    }

    /**
     * Initialized at construction even though declared after the getters, so getRegion and
     * getSiteName see these defaults from the first call.
     */
    public String region = "中国";//当前用户选择地区
    public String siteName = "官网"; //当前用户选择的门户
    public TranslatorInfoBean translatorInfo;

    /**
     * Static, so it is written through the static setPushInfo and survives independently of any
     * particular instance's fields.
     */
    public static PushInfo pushInfo;

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setUserVerified(boolean userVerified) {
        this.userVerified = userVerified;
    }

    public void setTranslatorInfo(TranslatorInfoBean translatorInfo) {
        this.translatorInfo = translatorInfo;
    }

    public void setSessionTime(long sessionTime) {
        this.sessionTime = sessionTime;
    }

    public void setLanguages(ArrayList<LanguageBean> languages) {
        this.languages = languages;
    }

    public void setConfigData(ConfigDataBean configData) {
        ConfigData = configData;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public ArrayList<LanguageBean> getLanguages() {
        return this.languages;
    }

    public long getSessionTime() {
        return sessionTime;
    }

    public String getAccessToken() {
        return access_token;
    }

    public UserBean getUserBean() {
        return user;
    }

    public TranslatorInfoBean getTranslatorInfo() {
        return translatorInfo;
    }

    public HashMap<String, Boolean> getFlags() {
        return flags;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public boolean isUserVerified() {
        return userVerified;
    }

    @Override
    public void onCreate() {
        // The holder receives this instance before initSdks runs; swapping these two calls would
        // start SDK initialisation before AppContextHolder has been given the context.
        super.onCreate();
        AppContextHolder.init(this);
        AppInitializer.getInstance().initSdks(this);
        // Build.VERSION_CODES.O is API 26, so the keep-alive service is started only on API 25 and
        // lower.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            Utils.openKeepLiveService(this);
        }
    }

    public void setCurrentCity(String currentCity) {
        this.currentCity = currentCity;
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
    }

    public boolean isPushEnabled() {
        return pushEnabled;
    }

    public UserStaticsEntity.UserStaticsInfo getUserStatics() {
        return userStatics;
    }

    public void setUserStatics(UserStaticsEntity.UserStaticsInfo userStatics) {
        this.userStatics = userStatics;
    }

    public void setAccessToken(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Returns gotLanguages, a separate list from languages; setLanguages does not affect what this
     * returns.
     */
    public ArrayList<LanguageIdSupportLans> getSupportedLanguages() {
        return gotLanguages;
    }

    public void setSupportedLanguages(ArrayList<LanguageIdSupportLans> languages) {
        this.gotLanguages = languages;
    }

    public static void setPushInfo(PushInfo pushInfo) {
        TeApplication.pushInfo = pushInfo;
    }

    public void setNewUserStatistics(NewUserStatiscticsBean newUserStatistics) {
        this.newUserStatistics = newUserStatistics;
    }

    public void setShakeCallFlag(boolean shakeCallFlag) {
        this.shakeCallFlag = shakeCallFlag;
    }
}
