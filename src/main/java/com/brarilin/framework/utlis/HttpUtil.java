package com.brarilin.framework.utlis;

import java.util.Map;

public class HttpUtil {
    /**
     * get方式把map变成参数
     */
    public static String getParams(Map<String, String> map) {
        // Keys and values are joined as given, with no URL encoding; an empty map yields "", and
        // pair order follows the map's iteration order.
        String params = "";
        for (String key : map.keySet()) {
            if ("".equals(params)) {
                params += key + "=" + map.get(key);
            } else {
                params += "&" + key + "=" + map.get(key);
            }
        }
        return params;
    }
}
