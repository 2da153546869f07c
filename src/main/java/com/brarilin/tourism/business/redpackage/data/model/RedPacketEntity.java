/*
 * Holds a server response whose data part describes a red packet share: an id, a share link,
 * title, text and image, and a count. It extends BaseHttpResultBean, so any common result fields
 * come from there. data stays null until it is set or filled in.
 */
package com.brarilin.tourism.business.redpackage.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.io.Serializable;

/**
 * 好友分享Bean
 */
public class RedPacketEntity extends BaseHttpResultBean {

    public RedPacketBean data;

    public RedPacketBean getData() {
        return data;
    }

    public void setData(RedPacketBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so every instance belongs to an enclosing RedPacketEntity,
     * and outside code has to create it through one.
     */
    public class RedPacketBean implements Serializable{

        public String id;
        public String shareUrl;
        public String shareTitle;
        public String shareContent;
        public String shareImage;
        /**
         * A primitive int, so a value that is never set reads as 0 rather than null.
         */
        public int num;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getShareUrl() {
            return shareUrl;
        }

        public void setShareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

}
