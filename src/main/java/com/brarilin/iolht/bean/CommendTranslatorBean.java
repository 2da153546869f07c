/*
 * Describes one translator by id, name, icon and remark as four public Strings with plain getters
 * and setters. RecommendationBean keeps a list of these, and the same four fields also appear flat
 * on ChatHistoryTxtBean.
 */
package com.brarilin.iolht.bean;

/**
 * No equals or hashCode is defined, so two instances with equal fields still compare unequal.
 */
public class CommendTranslatorBean {
    public String translatorIcon;
    public String translatorId;
    public String translatorName;
    public String translatorRemark;

    public String getTranslatorIcon() {
        return this.translatorIcon;
    }

    public String getTranslatorId() {
        return this.translatorId;
    }

    public String getTranslatorName() {
        return this.translatorName;
    }

    public String getTranslatorRemark() {
        return this.translatorRemark;
    }

    public void setTranslatorIcon(String translatorIcon) {
        this.translatorIcon = translatorIcon;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }

    public void setTranslatorName(String translatorName) {
        this.translatorName = translatorName;
    }

    public void setTranslatorRemark(String translatorRemark) {
        this.translatorRemark = translatorRemark;
    }
}
