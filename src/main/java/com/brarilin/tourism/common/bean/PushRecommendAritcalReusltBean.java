/*
 * Wraps the recommended-article response; data is a PushRecommendAritcalBean with up to three
 * articles.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 推送的推荐文章
 */
public class PushRecommendAritcalReusltBean extends BaseHttpResultBean {
    public PushRecommendAritcalBean data;

    public PushRecommendAritcalBean getData() {
        return data;
    }
}
