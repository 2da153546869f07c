/*
 * Holds a verification code together with a flag saying whether an image code is also required;
 * NewIdentifyResultBean carries one as its data.
 */
package com.brarilin.tourism.business.account.login.bean;

/**
 * 类名：NewIdentifyBean.java
 * 描述：登陆时候获取的数据bean类
 */

public class NewIdentifyBean {
    public String identifyingCode;
    public boolean needImageCode;

    /**
     * Both values are set together here; needImageCode false means the plain code alone is
     * returned.
     */
    public NewIdentifyBean(String identifyingCode, boolean needImageCode) {
        this.identifyingCode = identifyingCode;
        this.needImageCode = needImageCode;
    }

    public String getIdentifyingCode() {
        return identifyingCode;
    }

    public boolean isNeedImageCode() {
        return needImageCode;
    }

    public void setIdentifyingCode(String identifyingCode) {
        this.identifyingCode = identifyingCode;
    }

    public void setNeedImageCode(boolean needImageCode) {
        this.needImageCode = needImageCode;
    }
}
