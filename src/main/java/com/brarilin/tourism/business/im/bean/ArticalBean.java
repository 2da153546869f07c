/*
 * Holds one article pushed during a call: its title, description, image, category tag and link,
 * each read through a plain getter.
 */
package com.brarilin.tourism.business.im.bean;

/**
 * 通话中推送的文章
 */
public class ArticalBean {
    public String title;
    public String description;
    public String image;
    /**
     * The article's category, shown as its tag; may be empty.
     */
    public String cateTitle;
    public String articleURL;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getImage() {
        return image;
    }

    public String getCateTitle() {
        return cateTitle;
    }

    public String getArticleURL() {
        return articleURL;
    }
}
