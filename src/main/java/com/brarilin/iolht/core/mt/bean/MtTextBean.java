package com.brarilin.iolht.core.mt.bean;

/**
 * Holds a single translated string.
 */
public class MtTextBean {
    public String translate;

    public String getTranslate() {
        return translate;
    }

    public void setTranslate(String translate) {
        this.translate = translate;
    }
}
