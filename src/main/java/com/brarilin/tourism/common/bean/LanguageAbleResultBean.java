/*
 * Wraps the available-languages response: data holds a list in which each entry maps one source
 * language to the target languages it can be translated into.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;
import java.util.ArrayList;

/**
 * 可用语言列表
 */
public class LanguageAbleResultBean extends BaseHttpResultBean {
    public LanguageAbleData data;

    public LanguageAbleData getData() {
        return data;
    }

    /**
     * 可用语言
     */
    public static class LanguageAbleData {
        /**
         * Each element pairs one source language id with its allowed target ids.
         */
        public ArrayList<LanguageIdSupportLans> list;

        public ArrayList<LanguageIdSupportLans> getList() {
            return list;
        }
    }
}
