/*
 * Holds one article for display: a type code, tag name and colour, title, description, image URLs,
 * a video flag, view and share counts and a link. Every field is public and can also be reached
 * through plain getters and setters, and the class has no logic of its own.
 */
package com.brarilin.tourism.business.collection.data.model;

import java.util.List;

public class ArticleBean {


    /**
     * Every field is a String, the counts and the video flag included, so callers must parse
     * viewNumber or shareNumber before doing arithmetic, and a null or non-numeric value would
     * make that parse fail.
     */
    public String topType;
    public String tagName;
    public String tagColor;
    public String title;
    public String description;
    public List<String> imageList;
    public String hasVideo;
    public String viewNumber;
    public String shareNumber;
    public String articleURL;

    /**
     * The type codes are Strings, so compare them with topType using equals rather than ==.
     */
    public static final String TYPE_NOPIC="0";
    public static final String TYPE_SINGLE="1";
    public static final String TYPE_MORE="3";
    public static final String TYPE_AD="8";

    /**
     * The parameters come in a different order from the fields: tagName follows imageList and
     * tagColor comes last, so positional arguments must follow this signature and not the field
     * list.
     */
    public ArticleBean(String topType, String title, String description, List<String> imageList, String tagName, String hasVideo, String viewNumber, String shareNumber, String articleURL, String tagColor) {
        this.topType = topType;
        this.title = title;
        this.description = description;
        this.imageList = imageList;
        this.tagName=tagName;
        this.hasVideo = hasVideo;
        this.shareNumber = shareNumber;
        this.articleURL = articleURL;
        this.tagColor = tagColor;
        this.viewNumber = viewNumber;
    }

    public String getArticleURL() {
        return articleURL;
    }

    public String getDescription() {
        return description;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    /**
     * Returns the stored list itself, so changes made through it change this bean.
     */
    public List<String> getImageList() {
        return imageList;
    }

    public String getShareNumber() {
        return shareNumber;
    }

    public String getTagColor() {
        return tagColor;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTitle() {
        return title;
    }

    public String getTopType() {
        return topType;
    }

    public String getViewNumber() {
        return viewNumber;
    }

    public void setArticleURL(String articleURL) {
        this.articleURL = articleURL;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }

    public void setShareNumber(String shareNumber) {
        this.shareNumber = shareNumber;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopType(String topType) {
        this.topType = topType;
    }

    public void setViewNumber(String viewNumber) {
        this.viewNumber = viewNumber;
    }
}
