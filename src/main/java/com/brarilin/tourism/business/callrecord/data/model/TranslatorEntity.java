/*
 * Response wrapper that adds a TranslatorBean payload, held in data, to the shared HTTP result
 * base.
 */
package com.brarilin.tourism.business.callrecord.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

public class TranslatorEntity extends BaseHttpResultBean {
    public TranslatorBean data;

    public TranslatorBean getData() {
        return data;
    }

    public void setData(TranslatorBean data) {
        this.data = data;
    }
}
