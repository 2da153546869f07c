/*
 * Plain data holder for one home-page banner: image path, title and link, exposed through
 * read-only getters.
 */
package com.brarilin.tourism.common.widget.banner2.bean;

/**
 * 首页轮播图(home/api/banner)
 */
public class BannerBean {
    public String img_path;
    public String title;
    public String link;

    public String getImg_path() {
        return img_path;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }
}
