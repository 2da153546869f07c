/*
 * Holds the map of each translator's id to that translator's status.
 */
package com.brarilin.iolht.bean;

import java.util.Map;

/**
 * 译员在线状态, 译员id对应状态
 */
public class TranslatorStatusBean {
    public Map<String, String> status;
}
