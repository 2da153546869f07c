/*
 * Serializable so it can travel to the home screen; it carries the language pair and translator to
 * call.
 */
package com.brarilin.tourism.common.bean;

import java.io.Serializable;

/**
 * 开屏广告上的呼叫译员信息, 传给首页
 */
public class CallTranslatorBean implements Serializable {
    public String srcLangId;
    public String tarLangId;
    public String translatorId;
}
