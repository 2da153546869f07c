/*
 * Carries the user id, phone, email and third-party id used as input for an automatic login; the
 * constructor fills all four and the accessors read or replace each one.
 */
package com.brarilin.tourism.business.account.login.bean;

/**
 * 类名：AutoLoginBean.java
 * 描述：自动登陆时发送执行登陆时候的入参的对象
 */
public class AutoLoginBean {
    public String userId;
    public String phone;
    public String email;
    public String thirdPartyId;

    /**
     * Stores the arguments as given with no checks, so any of them may be null or empty.
     */
    public AutoLoginBean(String userId, String phone, String email, String thirdPartyId) {
        this.userId = userId;
        this.phone = phone;
        this.email = email;
        this.thirdPartyId = thirdPartyId;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getThirdPartyId() {
        return thirdPartyId;
    }

    public String getUserId() {
        return userId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setThirdPartyId(String thirdPartyId) {
        this.thirdPartyId = thirdPartyId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
