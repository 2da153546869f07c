/*
 * Describes one in-app push entry from configuration: a push flag and a title and text pair, plus
 * a second pair with the En suffix.
 */
package com.brarilin.tourism.common.bean;

/**
 * 一种应用内推送的配置
 */
public class AppPushBean {
    public boolean push;//是否推送
    public String title;
    public String text;
    public String titleEn;
    public String textEn;

    /**
     * Reports the push flag; callers read it to decide whether this entry may be shown at all.
     */
    public boolean isPush() {
        return push;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public String getTextEn() {
        return textEn;
    }
}
