/*
 * Keep-alive reply type whose data field holds a KeepLiveBean; the sample in the field comment
 * shows a numeric syncTime.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

public class KeepLiveResultBean extends BaseHttpResultBean {

    /**
     * data : {"syncTime":123456}
     */

    public KeepLiveBean data;

    public KeepLiveBean getData() {
        return data;
    }

    public void setData(KeepLiveBean data) {
        this.data = data;
    }
}
