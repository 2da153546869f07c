/*
 * Holds global server-side configuration values as public fields, each with a getter and a setter
 * that read or replace it without checks. Of the 25 fields, 22 are strings, which stay null until
 * set. The 3 ints are bindPhoneCoin, firstCallCoin and feedbackOnOff, and they read as 0 until
 * set. Several text settings come in a base field and an English field, marked by an en prefix or
 * En suffix. The class stores both fields and never chooses between them or falls back from one to
 * the other.
 */
package com.brarilin.tourism.common.ServiceConfigBean;

/**
 * 服务端配置全局参数
 */
public class ConfigDataBean {

    /**
     * shareCoinTagContent and shareCoinTagContentEn are independent: setting one leaves the other
     * null if it was never set.
     */
    public String shareCoinTagContent;
    public String shareCoinTagContentEn;
    /**
     * Display names for the zh and en language options. Both are free text with no default.
     */
    public String zhLanguageName;
    public String enLanguageName;
    public String feedbackAD;
    public String enFeedbackAD;
    public String serverList;
    public String appPush;
    public String shareApp;
    /**
     * Coin amounts are ints, so an unset value reads as 0, not null. Through these fields a caller
     * cannot tell a missing setting from a real zero.
     */
    public int bindPhoneCoin;
    public int firstCallCoin;
    public String excludeProvince;
    /**
     * microsoftKey and the four NU_ fields are stored and returned verbatim as strings.
     */
    public String microsoftKey;
    public String NU_HOST;
    public String NU_KEY;
    public String NU_ID;
    /**
     * NU_PORT is a String, not an int, so its setter accepts any text and no numeric range is
     * enforced here.
     */
    public String NU_PORT;
    /**
     * Any int can be set here; the class does not restrict feedbackOnOff to 0 or 1.
     */
    public int feedbackOnOff;

    /**
     * callWaitTips is a single String here, unlike the list field in CallWaitTipsBean. This class
     * does no conversion between the two.
     */
    public String callWaitTips;
    /**
     * The ad settings come in base and en-prefixed pairs: newUserAD/enNewUserAD,
     * firstBuyAD/enFirstBuyAD and accountCenterAD/enAccountCenterAD. Each one is a single string.
     */
    public String newUserAD;
    public String enNewUserAD;
    public String firstBuyAD;
    public String enFirstBuyAD;
    public String accountCenterAD;
    public String enAccountCenterAD;

    public String getMicrosoftKey() {
        return microsoftKey;
    }

    public void setMicrosoftKey(String microsoftKey) {
        this.microsoftKey = microsoftKey;
    }

    public int getFirstCallCoin() {
        return firstCallCoin;
    }

    public void setFirstCallCoin(int firstCallCoin) {
        this.firstCallCoin = firstCallCoin;
    }

    public String getEnLanguageName() {
        return enLanguageName;
    }

    public void setEnLanguageName(String enLanguageName) {
        this.enLanguageName = enLanguageName;
    }

    public String getZhLanguageName() {
        return zhLanguageName;
    }

    public void setZhLanguageName(String zhLanguageName) {
        this.zhLanguageName = zhLanguageName;
    }

    public String getNewUserAD() {
        return newUserAD;
    }

    public void setNewUserAD(String newUserAD) {
        this.newUserAD = newUserAD;
    }

    public String getEnNewUserAD() {
        return enNewUserAD;
    }

    public void setEnNewUserAD(String enNewUserAD) {
        this.enNewUserAD = enNewUserAD;
    }

    public String getFirstBuyAD() {
        return firstBuyAD;
    }

    public void setFirstBuyAD(String firstBuyAD) {
        this.firstBuyAD = firstBuyAD;
    }

    public String getEnFirstBuyAD() {
        return enFirstBuyAD;
    }

    public void setEnFirstBuyAD(String enFirstBuyAD) {
        this.enFirstBuyAD = enFirstBuyAD;
    }

    public String getAccountCenterAD() {
        return accountCenterAD;
    }

    public void setAccountCenterAD(String accountCenterAD) {
        this.accountCenterAD = accountCenterAD;
    }

    public String getEnAccountCenterAD() {
        return enAccountCenterAD;
    }

    public void setEnAccountCenterAD(String enAccountCenterAD) {
        this.enAccountCenterAD = enAccountCenterAD;
    }

    public String getShareCoinTagContentEn() {
        return shareCoinTagContentEn;
    }

    public void setShareCoinTagContentEn(String shareCoinTagContentEn) {
        this.shareCoinTagContentEn = shareCoinTagContentEn;
    }

    public String getCallWaitTips() {
        return callWaitTips;
    }

    public void setCallWaitTips(String callWaitTips) {
        this.callWaitTips = callWaitTips;
    }

    public String getEnFeedbackAD() {
        return enFeedbackAD;
    }

    public void setEnFeedbackAD(String enFeedbackAD) {
        this.enFeedbackAD = enFeedbackAD;
    }

    public int getFeedbackOnOff() {
        return feedbackOnOff;
    }

    public void setFeedbackOnOff(int feedbackOnOff) {
        this.feedbackOnOff = feedbackOnOff;
    }

    public String getNU_PORT() {
        return NU_PORT;
    }

    public void setNU_PORT(String NU_PORT) {
        this.NU_PORT = NU_PORT;
    }

    public String getNU_ID() {
        return NU_ID;
    }

    public void setNU_ID(String NU_ID) {
        this.NU_ID = NU_ID;
    }

    public String getNU_KEY() {
        return NU_KEY;
    }

    public void setNU_KEY(String NU_KEY) {
        this.NU_KEY = NU_KEY;
    }

    public String getNU_HOST() {
        return NU_HOST;
    }

    public void setNU_HOST(String NU_HOST) {
        this.NU_HOST = NU_HOST;
    }

    public String getExcludeProvince() {
        return excludeProvince;
    }

    public void setExcludeProvince(String excludeProvince) {
        this.excludeProvince = excludeProvince;
    }

    public int getBindPhoneCoin() {
        return bindPhoneCoin;
    }

    public void setBindPhoneCoin(int bindPhoneCoin) {
        this.bindPhoneCoin = bindPhoneCoin;
    }

    public String getShareApp() {
        return shareApp;
    }

    public void setShareApp(String shareApp) {
        this.shareApp = shareApp;
    }

    public String getAppPush() {
        return appPush;
    }

    public void setAppPush(String appPush) {
        this.appPush = appPush;
    }

    public String getServerList() {
        return serverList;
    }

    public void setServerList(String serverList) {
        this.serverList = serverList;
    }

    public String getShareCoinTagContent() {
        return shareCoinTagContent;
    }

    public void setShareCoinTagContent(String shareCoinTagContent) {
        this.shareCoinTagContent = shareCoinTagContent;
    }

    public String getFeedbackAD() {
        return feedbackAD;
    }

    public void setFeedbackAD(String feedbackAD) {
        this.feedbackAD = feedbackAD;
    }
}
