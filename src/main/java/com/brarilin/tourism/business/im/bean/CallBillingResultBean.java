/*
 * Reply type that adds a CallBillingBean data field to BaseHttpResultBean; data stays null until
 * set.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

public class CallBillingResultBean extends BaseHttpResultBean {

    public CallBillingBean data;

    public CallBillingBean getData() {
        return data;
    }

    public void setData(CallBillingBean data) {
        this.data = data;
    }
}
