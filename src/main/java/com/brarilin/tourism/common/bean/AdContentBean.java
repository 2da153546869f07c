/*
 * One splash ad entry; the translator info stays a raw JSON string here and is not parsed by this
 * class.
 */
package com.brarilin.tourism.common.bean;

/**
 * 开屏广告
 */
public class AdContentBean {
    public String content;//广告图片地址
    public String url;//广告链接
    public String translatorInfo;//广告呼叫的译员信息(json)

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getTranslatorInfo() {
        return translatorInfo;
    }
}
