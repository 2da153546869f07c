package com.brarilin.iolht.bean;

/**
 * 某功能支持的一种语言
 */
public class LangBean {
    /**
     * 语言ISO简写
     */
    public String code;
    /**
     * 合成引擎, "ms"为支持朗读
     */
    public String tts;
    /**
     * 识别(图片/语音)引擎
     */
    public String engine;
}
