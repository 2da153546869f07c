package com.test;

import com.brarilin.iolht.bean.LanguageModelBean;

import java.util.List;

/**
 * 各功能支持的语言分组列表的类型
 */
public class LangListTypeToken extends com.google.gson.reflect.TypeToken<List<LanguageModelBean>> {
}
