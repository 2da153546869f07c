package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 文本所属语言查询结果
 */
public class TextBelongLanguageResult extends BaseHttpResultBean {
}
