/*
 * Carries the result of collecting or uncollecting a translator: the record id, the two party ids
 * and the two message texts. All of them are public fields with getters and setters.
 */
package com.brarilin.tourism.business.im.bean;

public class CollectTranslatorBean {


    /**
     * collectTxt : 收藏成功
     * id : 1552
     * srcId : 33
     * tarId : 1117
     * unCollectTxt : 取消收藏成功
     */

    public String collectTxt;
    /**
     * The ids are kept as strings even though the sample values are numeric, so they compare by
     * text: "033" and "33" differ.
     */
    public String id;
    public String srcId;
    public String tarId;
    public String unCollectTxt;

    public String getCollectTxt() {
        return collectTxt;
    }

    public String getId() {
        return id;
    }

    public String getSrcId() {
        return srcId;
    }

    public String getTarId() {
        return tarId;
    }

    public String getUnCollectTxt() {
        return unCollectTxt;
    }

    public void setCollectTxt(String collectTxt) {
        this.collectTxt = collectTxt;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSrcId(String srcId) {
        this.srcId = srcId;
    }

    public void setTarId(String tarId) {
        this.tarId = tarId;
    }

    public void setUnCollectTxt(String unCollectTxt) {
        this.unCollectTxt = unCollectTxt;
    }
}
