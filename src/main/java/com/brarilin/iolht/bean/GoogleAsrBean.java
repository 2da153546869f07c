/*
 * Holds recognized text and its translation, each both as a single String and as a List of
 * Strings, with plain accessors.
 */
package com.brarilin.iolht.bean;

import java.util.List;

public class GoogleAsrBean {
    public String text;
    /**
     * The single and list forms are set independently, so nothing keeps text equal to the joined
     * textList or the two lists the same length.
     */
    public List<String> textList;
    public String translation;
    public List<String> translationList;

    public String getText() {
        return this.text;
    }

    public List<String> getTextList() {
        return this.textList;
    }

    public String getTranslation() {
        return this.translation;
    }

    public List<String> getTranslationList() {
        return this.translationList;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public void setTranslationList(List<String> translationList) {
        this.translationList = translationList;
    }
}
