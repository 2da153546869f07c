/*
 * Wraps a response whose data is a single verification code, with no image-code flag as
 * NewIdentifyBean has.
 */
package com.brarilin.tourism.business.account.login.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 类名：OldIdentifyResultBean.java
 * 描述：登陆时候获取的数据bean类
 */
public class OldIdentifyResultBean extends BaseHttpResultBean {
    public OldIdentifyBean data;

    /**
     * A non-static inner class, so every instance is tied to an enclosing OldIdentifyResultBean.
     */
    public class OldIdentifyBean {
        public String identifyingCode;

        public String getIdentifyingCode() {
            return identifyingCode;
        }

        public void setIdentifyingCode(String identifyingCode) {
            this.identifyingCode = identifyingCode;
        }
    }
}
