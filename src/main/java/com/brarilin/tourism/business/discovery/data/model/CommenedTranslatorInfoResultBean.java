/*
 * Response wrapper extending BaseHttpResultBean whose data holds one CommenedTranslatorInfo; it is
 * the type ArticleDataProvider.getCommendedTranstor hands to its observer.
 */
package com.brarilin.tourism.business.discovery.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;

/**
 * 推荐翻译信息
 */

public class CommenedTranslatorInfoResultBean extends BaseHttpResultBean {

    public CommenedTranslatorInfo data;

    public CommenedTranslatorInfo getData() {
        return data;
    }

    public void setData(CommenedTranslatorInfo data) {
        this.data = data;
    }

}
