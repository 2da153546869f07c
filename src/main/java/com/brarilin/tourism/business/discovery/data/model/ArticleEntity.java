/*
 * Response wrapper extending BaseHttpResultBean whose data field carries one page of ArticleBean
 * items plus the page value returned with them.
 */
package com.brarilin.tourism.business.discovery.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.List;

public class ArticleEntity extends BaseHttpResultBean{
    public ArticleInfo data;

    public ArticleInfo getData() {
        return data;
    }

    public void setData(ArticleInfo data) {
        this.data = data;
    }

    /**
     * As a non-static inner class, an ArticleInfo can only be created with new through an
     * enclosing ArticleEntity instance; page is kept as a string.
     */
    public class ArticleInfo {
        public List<ArticleBean> articleList;
        public String page;

        public List<ArticleBean> getArticleList() {
            return articleList;
        }

        public String getPage() {
            return page;
        }

        public void setArticleList(List<ArticleBean> articleList) {
            this.articleList = articleList;
        }

        public void setPage(String page) {
            this.page = page;
        }
    }
}
