/*
 * Reply type that adds a CollectTranslatorBean data field to BaseHttpResultBean. The field is
 * public, so getData and direct access return the same object.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

public class CollectTranslatorResultBean extends BaseHttpResultBean {

    /**
     * data : {"collectTxt":"收藏成功","id":"1552","srcId":"33","tarId":"1117","unCollectTxt":"取消收藏成功"}
     */

    public CollectTranslatorBean data;

    public CollectTranslatorBean getData() {
        return data;
    }

    public void setData(CollectTranslatorBean data) {
        this.data = data;
    }
}
