/*
 * Describes one selectable language in a picker. Only currentState is mutable, so the picker can
 * move an item between its three states.
 */
package com.brarilin.tourism.common.bean;

/**
 * 语言
 */
public class LanguageBean {
    public String langId;
    public String langName;
    public int currentState;//选择状态: 0可选, 1已选, 2不可选

    public String getLangId() {
        return langId;
    }

    public String getLangName() {
        return langName;
    }

    public int getCurrentState() {
        return currentState;
    }

    /**
     * Set this to one of 0, 1 or 2, as listed on the field; other values fall outside the states
     * the field describes.
     */
    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }
}
