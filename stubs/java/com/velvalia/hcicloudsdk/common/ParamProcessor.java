package com.velvalia.hcicloudsdk.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the HCI cloud SDK's config-string parser: a config is "key=value" pairs joined by
 * commas, e.g. "capKey=asr.cloud.freetalk,audioFormat=pcm16k16bit,realtime=yes".
 */
public class ParamProcessor {

    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void parseStringConfig(String config) {
        params.clear();
        if (config == null) {
            return;
        }
        for (String pair : config.split(",")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
