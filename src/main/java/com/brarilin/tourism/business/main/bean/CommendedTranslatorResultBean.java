/*
 * Response body for recommended translators: BaseHttpResultBean's result fields, plus a data
 * object that nests the CommenedTranslatorInfo list.
 */
package com.brarilin.tourism.business.main.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;
import com.brarilin.tourism.common.bean.CommenedTranslatorInfo;

import java.util.ArrayList;

/**
 * 推荐翻译官列表
 */
public class CommendedTranslatorResultBean extends BaseHttpResultBean {

    /**
     * Read as getData().getList(), so the data object and then the list sit between the caller and
     * the translators.
     */
    public CommendedTranslatorData data;

    public CommendedTranslatorData getData() {
        return data;
    }

    public static class CommendedTranslatorData {
        /**
         * The recommended translators online for the language pair; may be empty.
         */
        public ArrayList<CommenedTranslatorInfo> list;

        public ArrayList<CommenedTranslatorInfo> getList() {
            return list;
        }
    }
}
