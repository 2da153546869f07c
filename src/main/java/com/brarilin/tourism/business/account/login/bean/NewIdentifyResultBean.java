/*
 * Wraps a NewIdentifyBean as the data payload of a BaseHttpResultBean response; data stays null
 * until set.
 */
package com.brarilin.tourism.business.account.login.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 类名：NewIdentifyResultBean.java
 * 描述：登陆时候获取的数据bean类
 */

public class NewIdentifyResultBean extends BaseHttpResultBean {
    public NewIdentifyBean data;

    public NewIdentifyBean getData() {
        return data;
    }

    public void setData(NewIdentifyBean data) {
        this.data = data;
    }
}
