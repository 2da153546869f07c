/*
 * Holds the share parameters a web page passes in: title, text, link and picture, plus fields that
 * identify what is being shared. formType tells where the share came from. All values are strings
 * and have getters only.
 */
package com.brarilin.tourism.common.bean;

/**
 * 网页调起分享的参数
 */
public class CommonShareBean {
    public String shareTitle;
    public String shareText;
    public String shareUrl;
    public String sharePic;
    public String articleId;
    public String formType;//分享来源
    public String purId;
    public String shareNum;

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareText() {
        return shareText;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getSharePic() {
        return sharePic;
    }

    public String getArticleId() {
        return articleId;
    }

    public String getFormType() {
        return formType;
    }

    public String getPurId() {
        return purId;
    }

    public String getShareNum() {
        return shareNum;
    }
}
