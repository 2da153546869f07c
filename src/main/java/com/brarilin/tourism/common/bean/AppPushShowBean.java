/*
 * Describes one in-app push waiting to be shown: its type, the text to display, and an optional
 * payload such as a recommended article. It is built once through a constructor and then only
 * read.
 */
package com.brarilin.tourism.common.bean;

import com.test.AppPushType;

/**
 * 等待展示的应用内推送
 */
public class AppPushShowBean {
    public AppPushType appPushType;
    public String title;
    public String content;
    public Object data;//推送携带的数据, 如推荐文章

    /**
     * Use this form for pushes that carry no payload; data stays null, so readers of getData must
     * handle null.
     */
    public AppPushShowBean(AppPushType appPushType, String title, String content) {
        this(appPushType, title, content, null);
    }

    public AppPushShowBean(AppPushType appPushType, String title, String content, Object data) {
        this.appPushType = appPushType;
        this.title = title;
        this.content = content;
        this.data = data;
    }

    public AppPushType getAppPushType() {
        return appPushType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public Object getData() {
        return data;
    }
}
