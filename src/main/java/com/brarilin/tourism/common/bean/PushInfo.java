/*
 * Carries the jump target attached to a push message. type says which kind of target applies, and
 * the other fields fill it in: a url, a payment url, a goods id, or a translator and language pair
 * for a call. Unlike most beans here it has setters, so it can be filled field by field.
 */
package com.brarilin.tourism.common.bean;

/**
 * 推送消息携带的跳转信息
 */
public class PushInfo {
    /**
     * Selects which of the following fields matter; the meaning of each value is not defined in
     * this class.
     */
    public String type;
    public String url;
    public String payUrl;
    public String goodsId;
    public String translatorId;
    public String srcLangId;
    public String tarLangId;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPayUrl() {
        return payUrl;
    }

    public void setPayUrl(String payUrl) {
        this.payUrl = payUrl;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getTranslatorId() {
        return translatorId;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }

    public String getSrcLangId() {
        return srcLangId;
    }

    public void setSrcLangId(String srcLangId) {
        this.srcLangId = srcLangId;
    }

    public String getTarLangId() {
        return tarLangId;
    }

    public void setTarLangId(String tarLangId) {
        this.tarLangId = tarLangId;
    }
}
