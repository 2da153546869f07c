package com.test;

/**
 * 首页(home/api)接口的根地址, the same server as ApiUrls.
 */
public class UrlConstructor {
    /**
     * Follows ApiUrls.baseUrl, so changing the server there changes it here too.
     */
    public static final String baseUrl = ApiUrls.baseUrl;
}
