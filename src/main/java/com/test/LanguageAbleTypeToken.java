/*
 * Gson type token for ArrayList<LanguageIdSupportLans>; it keeps the generic element type
 * available at runtime for that list. It also holds a StartupConfigManager reference passed in at
 * construction.
 */
package com.test;

import com.brarilin.tourism.common.bean.LanguageIdSupportLans;

import java.util.ArrayList;

/**
 * 可用语言(源语言及可译目标语言)列表的类型
 */
public class LanguageAbleTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LanguageIdSupportLans>> {
    public final StartupConfigManager manager;

    public LanguageAbleTypeToken(StartupConfigManager manager) {
        this.manager = manager;
    }
}
