/*
 * Models a server response whose data is a list of favourited articles, each with a type, title,
 * images, id, link, favourite time and tag. It extends BaseHttpResultBean, and the inner
 * ArticleInfo class is the element type of that list.
 */
package com.brarilin.tourism.business.collection.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.List;

public class ArticleEntity extends BaseHttpResultBean {

    /**
     * Stays null until set, so callers must check it before iterating.
     */
    public List<ArticleInfo> data;

    public List<ArticleInfo> getData() {
        return data;
    }

    public void setData(List<ArticleInfo> data) {
        this.data = data;
    }


    /**
     * ArticleInfo is a non-static inner class, so creating one with new needs an enclosing
     * ArticleEntity instance.
     */
    public class ArticleInfo {
        public String topType;
        public String title;
        public List<String> imageList;
        public String id;
        public String articleURL;
        /**
         * The favourite time is kept twice, as favoriteTime and favoriteTimestamp, both Strings,
         * so any ordering by time must parse one of them first.
         */
        public String favoriteTime;
        public String favoriteTimestamp;
        public String tagName;
        public String tagColor;

        /**
         * The accessors are named articleId but read and write the field id, so anything that maps
         * by field name sees id.
         */
        public String getArticleId() {
            return id;
        }

        public String getArticleURL() {
            return articleURL;
        }

        public String getFavoriteTime() {
            return favoriteTime;
        }

        public String getFavoriteTimestamp() {
            return favoriteTimestamp;
        }

        public List<String> getImageList() {
            return imageList;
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

        public void setArticleId(String articleId) {
            this.id = articleId;
        }

        public void setArticleURL(String articleURL) {
            this.articleURL = articleURL;
        }

        public void setFavoriteTime(String favoriteTime) {
            this.favoriteTime = favoriteTime;
        }

        public void setFavoriteTimestamp(String favoriteTimestamp) {
            this.favoriteTimestamp = favoriteTimestamp;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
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
    }
}
