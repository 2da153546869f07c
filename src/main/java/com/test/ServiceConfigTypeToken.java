/*
 * Subclasses TypeToken so that the ArrayList<LanguageBean> type argument is kept at runtime for
 * Gson deserialization.
 */
package com.test;

import com.brarilin.tourism.common.bean.LanguageBean;

import java.util.ArrayList;

/**
 * 服务配置中语言列表的类型
 */
public class ServiceConfigTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<LanguageBean>> {
    public final StartupConfigManager manager;

    public ServiceConfigTypeToken(StartupConfigManager manager) {
        this.manager = manager;
    }
}
