/*
 * Represents a user's login credentials and profile, including the login type and name, contact
 * details, languages, verification-code state and channel. TeApplication keeps the current one in
 * its user field, and UserResultBean carries one as response data. Fields are public and mutable,
 * with matching getters and setters. The class is Serializable, so instances can be written to
 * streams or passed through Android's Serializable extras.
 */
package com.brarilin.tourism.business.account.login.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and previously serialized copies then fail to deserialize.
 */
public class UserBean implements Serializable {

    public String loginType;//登陆类型
    public String loginName;//登陆名称
    public String password;//登陆密码
    public String thirdPartyId;//第三方id
    public String nickName;//昵称
    /**
     * Unlike the other String fields, which start null, image starts as "", so a user whose image
     * was never set returns "" from getImage.
     */
    public String image = "";//用户头像
    public String userId;//用户的userId
    public String email;//用户邮箱
    public String phone;//用户手机号

    /**
     * userType and type are two separate fields with their own accessors; setting one does not
     * change the other.
     */
    public String userType;//用户类型
    public String type;

    public String trueName;//真实姓名
    public String translatorType;//译者类型

    public String firstLanguage;//第一语言
    public String secondLanguage;//第二语言

    /**
     * Primitive, so it reads 0 when never set and cannot express "absent".
     */
    public int times;

    public String newOrOld;

    public String present;
    public String identifyingCode; // 验证码
    public String channelName; // 渠道名称
    /**
     * Defaults to 0, and it is the only field left out of toString.
     */
    public int couponData;

    /**
     * Defaults to false until setNeedImageCode(true) is called.
     */
    public boolean needImageCode;//是否需要图形验证码

    public String getChannelName() {
        return channelName;
    }

    public int getCouponData() {
        return couponData;
    }

    public String getEmail() {
        return email;
    }

    public String getFirstLanguage() {
        return firstLanguage;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public String getImage() {
        return image;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getNewOrOld() {
        return newOrOld;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPassword() {
        return password;
    }

    public String getPhone() {
        return phone;
    }

    public String getPresent() {
        return present;
    }

    public String getSecondLanguage() {
        return secondLanguage;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public int getTimes() {
        return times;
    }

    public String getTranslatorType() {
        return translatorType;
    }

    public String getTrueName() {
        return trueName;
    }

    public String getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isNeedImageCode() {
        return needImageCode;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setCouponData(int couponData) {
        this.couponData = couponData;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFirstLanguage(String firstLanguage) {
        this.firstLanguage = firstLanguage;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public void setNeedImageCode(boolean needImageCode) {
        this.needImageCode = needImageCode;
    }

    public void setNewOrOld(String newOrOld) {
        this.newOrOld = newOrOld;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPresent(String present) {
        this.present = present;
    }

    public void setSecondLanguage(String secondLanguage) {
        this.secondLanguage = secondLanguage;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setTranslatorType(String translatorType) {
        this.translatorType = translatorType;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Lists every field in declaration order except couponData. Null strings are printed inside
     * quotes as the text null, for example nickName='null', and primitives are printed unquoted,
     * for example times=0.
     */
    @Override
    public String toString() {
        return "UserBean{" +
                "loginType='" + loginType + '\'' +
                ", loginName='" + loginName + '\'' +
                ", password='" + password + '\'' +
                ", thirdPartyId='" + thirdPartyId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", image='" + image + '\'' +
                ", userId='" + userId + '\'' +
                ", email='" + email + '\'' +
                ", phone='" + phone + '\'' +
                ", userType='" + userType + '\'' +
                ", type='" + type + '\'' +
                ", trueName='" + trueName + '\'' +
                ", translatorType='" + translatorType + '\'' +
                ", firstLanguage='" + firstLanguage + '\'' +
                ", secondLanguage='" + secondLanguage + '\'' +
                ", times=" + times +
                ", newOrOld='" + newOrOld + '\'' +
                ", present='" + present + '\'' +
                ", identifyingCode='" + identifyingCode + '\'' +
                ", channelName='" + channelName + '\'' +
                ", needImageCode=" + needImageCode +
                '}';
    }
}
