/*
 * Holds one article card of a discovery article list, as carried in
 * ArticleEntity.ArticleInfo.articleList and in the article page inside DiscoveryBean. The
 * constructor fills the content fields. The pin-to-top state (isShowTop, mTopContent, mTopColor)
 * and enTitle are set only afterwards, through setters or direct field access. Every field is
 * public, so the getters and setters are conveniences rather than the only way to reach the data.
 */
package com.brarilin.tourism.business.discovery.data.model;

import java.util.List;

public class ArticleBean {
    public String topType;
    public String title;
    public String enTitle;
    public String description;
    public List<String> imageList;
    public String tagName;
    public String tagColor;     //标签颜色代码
    /**
     * hasVideo, shareNumber and viewNumber are kept as strings, so any numeric or true/false use
     * of them needs parsing by the caller.
     */
    public String hasVideo;
    public String shareNumber;
    public String articleURL;
    public String viewNumber;
    public boolean isShowTop;       //该文章是否有置顶的标志
    public String mTopContent;  //置顶的内容
    public int mTopColor;       //置顶的颜色

    /**
     * The type codes are strings to match the String topType field; nothing in this class checks
     * that topType holds one of them.
     */
    public static final String TYPE_NOPIC = "0";        //无图片的文章
    public static final String TYPE_SINGLE = "1";        //单图显示的文章
    public static final String TYPE_MORE = "3";        //多图显示的文章
    public static final String TYPE_AD = "8";        //广告显示
    public static final String BOTTOM = "9";

    /**
     * Parameter order differs from field order: viewNumber comes before shareNumber and tagColor
     * comes last, so positional callers must follow this signature; type is stored as topType.
     * enTitle, isShowTop, mTopContent and mTopColor keep their defaults of null, false, null and 0
     * until set.
     */
    public ArticleBean(String type, String title, String description, List<String> imageList,
                       String tagName, String hasVideo, String viewNumber, String shareNumber,
                       String articleURL, String tagColor) {
        this.topType = type;
        this.title = title;
        this.description = description;
        // The list reference is stored as given, so later changes to the caller's list show up in
        // this bean.
        this.imageList = imageList;
        this.tagName = tagName;
        this.hasVideo = hasVideo;
        this.shareNumber = shareNumber;
        this.articleURL = articleURL;
        this.tagColor = tagColor;
        this.viewNumber = viewNumber;
    }

    public String getArticleURL() {
        return articleURL;
    }

    public List<String> getImageList() {
        return imageList;
    }

    public String getShareNumber() {
        return shareNumber;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getTagName() {
        return tagName;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getTopType() {
        return topType;
    }

    public String getTitle() {
        return title;
    }

    public String getEnTitle() {
        return enTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getViewNumber() {
        return viewNumber;
    }

    public boolean getIsShowTop() {
        return isShowTop;
    }

    public void setIsShowTop(boolean showTop) {
        this.isShowTop = showTop;
    }

    public int getTopColor() {
        return mTopColor;
    }

    public void setTopColor(int mTopColor) {
        this.mTopColor = mTopColor;
    }

    public String getTopContent() {
        return mTopContent;
    }

    public void setTopContent(String mTopContent) {
        this.mTopContent = mTopContent;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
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
