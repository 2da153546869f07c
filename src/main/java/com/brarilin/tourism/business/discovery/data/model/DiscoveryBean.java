/*
 * Aggregates the discovery screen payload carried in DiscoveryEntity.data: a location list, a
 * slideshow list, a page of articles and one activity. No field has an initial value, so any part
 * left unfilled is null and readers must check for it.
 */
package com.brarilin.tourism.business.discovery.data.model;

import java.util.List;

public class DiscoveryBean {
    public List<LocationBean> locations;
    public List<SlideshowBean> slideshows;
    /**
     * Reuses ArticleEntity.ArticleInfo, so the embedded articles have the same list-plus-page
     * shape as a separate article request.
     */
    public ArticleEntity.ArticleInfo articles;
    public DiscoveryActivityBean activity;

    public DiscoveryActivityBean getActivity() {
        return activity;
    }

    public ArticleEntity.ArticleInfo getArticles() {
        return articles;
    }

    public List<LocationBean> getLocations() {
        return locations;
    }

    public List<SlideshowBean> getSlideshows() {
        return slideshows;
    }

    public void setActivity(DiscoveryActivityBean activity) {
        this.activity = activity;
    }

    public void setArticles(ArticleEntity.ArticleInfo articles) {
        this.articles = articles;
    }

    public void setLocations(List<LocationBean> locations) {
        this.locations = locations;
    }

    public void setSlideshows(List<SlideshowBean> slideshows) {
        this.slideshows = slideshows;
    }
}
