/*
 * Holds one slide from DiscoveryBean.slideshows: an image, a title, a target url, destination
 * text, a tag name and color, a video flag and a translator count.
 */
package com.brarilin.tourism.business.discovery.data.model;

import java.io.Serializable;

/**
 * Implementing Serializable lets slides pass through Java serialization, which requires every
 * field to remain serializable; the current String and int fields are, and any new field type must
 * be too.
 */
public class SlideshowBean implements Serializable {

    public String dest;
    public String hasVideo;
    public String title;
    public String url;
    public String tagColor;
    public String image;
    public String tagName;
    /**
     * translatorNumber is the only numeric field; hasVideo, like the other fields, is text.
     */
    public int translatorNumber;

    public String getDest() {
        return dest;
    }

    public String getHasVideo() {
        return hasVideo;
    }

    public String getImage() {
        return image;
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

    public int getTranslatorNumber() {
        return translatorNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setDest(String dest) {
        this.dest = dest;
    }

    public void setHasVideo(String hasVideo) {
        this.hasVideo = hasVideo;
    }

    public void setImage(String image) {
        this.image = image;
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

    public void setTranslatorNumber(int translatorNumber) {
        this.translatorNumber = translatorNumber;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
