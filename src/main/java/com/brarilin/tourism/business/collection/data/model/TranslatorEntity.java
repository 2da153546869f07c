/*
 * Wraps a TranslatorBean of favourited translators as the data of a BaseHttpResultBean response.
 */
package com.brarilin.tourism.business.collection.data.model;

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
