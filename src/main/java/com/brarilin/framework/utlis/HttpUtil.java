package com.brarilin.framework.utlis;

import android.net.Uri;

import java.util.Map;

public class HttpUtil {
    /**
     * get方式把map变成参数
     */
    public static String getParams(Map<String, String> map) {
        // Keys and values are URL-encoded; an empty map yields "", and pair order follows the
        // map's iteration order.
        String params = "";
        for (String key : map.keySet()) {
            if ("".equals(params)) {
                params += Uri.encode(key) + "=" + Uri.encode(map.get(key));
            } else {
                params += "&" + Uri.encode(key) + "=" + Uri.encode(map.get(key));
            }
        }
        return params;
    }
}
