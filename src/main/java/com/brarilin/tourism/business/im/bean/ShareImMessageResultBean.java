/*
 * Share reply type extending BaseHttpResultBean; its public data field holds a ShareBean,
 * reachable directly or through getData.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.business.collection.data.model.ShareBean;
import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 分享
 */

public class ShareImMessageResultBean extends BaseHttpResultBean {

    public ShareBean data;

    public ShareBean getData() {
        return data;
    }

    public void setData(ShareBean data) {
        this.data = data;
    }



}
