/*
 * Holds the call parameters a web page passes in. An empty translatorId asks for a matched
 * translator, and articleTitle is set when the call starts from an article.
 */
package com.brarilin.tourism.common.bean;

/**
 * 网页发起呼叫的参数
 */
public class CallTranslatorDatabean {
    public String srcLangId;
    public String tarLangId;
    public String translatorId;//为空时匹配译员
    public String articleTitle;//从文章发起呼叫时的文章标题

    public String getSrcLangId() {
        return srcLangId;
    }

    public String getTarLangId() {
        return tarLangId;
    }

    public String getTranslatorId() {
        return translatorId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }
}
