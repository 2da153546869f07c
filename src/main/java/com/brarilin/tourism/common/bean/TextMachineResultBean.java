/*
 * Wraps the machine-translation response; data is the translated text as one string.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 机器翻译结果, data为译文
 */
public class TextMachineResultBean extends BaseHttpResultBean {
    public String data;

    public String getData() {
        return data;
    }
}
