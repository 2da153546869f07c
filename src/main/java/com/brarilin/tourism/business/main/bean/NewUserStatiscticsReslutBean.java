/*
 * Wraps a NewUserStatiscticsBean as the data payload of a BaseHttpResultBean response. data stays
 * null until it is assigned.
 */
package com.brarilin.tourism.business.main.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 新用户统计
 */

public class NewUserStatiscticsReslutBean extends BaseHttpResultBean {

    public NewUserStatiscticsBean data;

    public NewUserStatiscticsBean getData() {
        return data;
    }

    public void setData(NewUserStatiscticsBean data) {
        this.data = data;
    }
}
