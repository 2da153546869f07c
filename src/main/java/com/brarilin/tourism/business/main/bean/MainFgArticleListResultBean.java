/*
 * A response type whose data field holds the article list. The other response fields come from
 * BaseHttpResultBean, and data stays null until it is set.
 */
package com.brarilin.tourism.business.main.bean;

import com.brarilin.tourism.business.discovery.data.model.ArticleBean;
import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.ArrayList;

/**
 * 获取到的文章列表
 */

public class MainFgArticleListResultBean extends BaseHttpResultBean {

    public ArrayList<ArticleBean> data;

    public ArrayList<ArticleBean> getData() {
        return data;
    }

    public void setData(ArrayList<ArticleBean> data) {
        this.data = data;
    }
}
