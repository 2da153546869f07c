/*
 * Lists the target language ids that can be translated from one source language id.
 */
package com.brarilin.tourism.common.bean;

import java.util.ArrayList;

/**
 * 源语言及其可译的目标语言
 */
public class LanguageIdSupportLans {
    public String src;//源语言id
    public ArrayList<String> tar;//可译的目标语言id

    public String getSrc() {
        return src;
    }

    public ArrayList<String> getTar() {
        return tar;
    }
}
