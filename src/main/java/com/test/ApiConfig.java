/*
 * Lazily creates one shared config whose base URL is read from ApiConstants.Config at the first
 * get(); later changes to that field do not reach the cached instance.
 */
package com.test;

/**
 * 翻译服务的地址配置
 */
public class ApiConfig {

    public static ApiConfig sApiConfig;

    public final String baseUrl;

    public ApiConfig(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public static ApiConfig get() {
        if (sApiConfig == null) {
            sApiConfig = new ApiConfig(com.test.ApiConstants.Config.baseUrl);
        }
        return sApiConfig;
    }

    public static class ApiConstants {
        /**
         * 谷歌存储上传根地址
         */
        public static final String GOOGLE = ApiUrls.baseUrl;
    }
}
