/*
 * Holds the title, image, text and URL for sharing content, as public String fields with matching
 * getters and setters and no other logic.
 */
package com.brarilin.tourism.business.collection.data.model;

public class ShareBean {
    /**
     * All four fields stay null until set, and nothing here supplies defaults.
     */
    public String shareTitle;
    public String shareImage;
    public String shareText;
    public String shareUrl;

    public String getShareImage() {
        return shareImage;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setShareText(String shareText) {
        this.shareText = shareText;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
