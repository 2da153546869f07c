/*
 * Holds up to three recommended articles for a push: the most read, the newest and the important
 * one. Each may be absent independently.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.business.discovery.data.model.ArticleBean;

/**
 * 推送的推荐文章
 */
public class PushRecommendAritcalBean {
    public ArticleBean pvArticle;//阅读最多
    public ArticleBean pubArticle;//最新发布
    public ArticleBean importantArticle;//重要

    public ArticleBean getPvArticle() {
        return pvArticle;
    }

    public ArticleBean getPubArticle() {
        return pubArticle;
    }

    public ArticleBean getImportantArticle() {
        return importantArticle;
    }
}
