/*
 * Pairs an icon resource id with a third-party name for display, plus an optional extra name that
 * only the three-argument constructor or setName fills.
 */
package com.brarilin.tourism.business.account.login.bean;

/**
 * 类名：ThirdLoginBean.java
 * 描述：第三方登陆时名称和图标
 */
public class ThirdLoginBean {

    public int mThirdIconId;
    public String mThirdName;
    public String mName;

    /**
     * Leaves mName null; getName returns null until setName is called.
     */
    public ThirdLoginBean(int ThirdIconId, String ThirdName) {
        this.mThirdIconId = ThirdIconId;
        this.mThirdName = ThirdName;
    }
    public ThirdLoginBean(int thirdIconId, String thirdName, String name) {
        this.mThirdIconId = thirdIconId;
        this.mThirdName = thirdName;
        this.mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Icon id and third-party name have no setters, so they stay fixed after construction.
     */
    public int getThirdIconId() {
        return mThirdIconId;
    }

    public String getThirdName() {
        return mThirdName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }
}
