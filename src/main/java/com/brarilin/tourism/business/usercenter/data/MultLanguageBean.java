/*
 * One row of the language setting list: a language type and a display name, both fixed at
 * construction, and a checked flag that setCheck can change later.
 */
package com.brarilin.tourism.business.usercenter.data;

/**
 * 多语言设置的一项：语言类型（follow_system、zh_CN、en_US）、显示名称、是否选中
 */
public class MultLanguageBean {
    public String mLanguageType;
    public String mLanguage;
    public boolean mCheck;

    public MultLanguageBean(String languageType, String language, boolean check) {
        this.mLanguageType = languageType;
        this.mLanguage = language;
        this.mCheck = check;
    }

    public String getLanguageType() {
        return mLanguageType;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public boolean isCheck() {
        return mCheck;
    }

    public void setCheck(boolean check) {
        this.mCheck = check;
    }
}
