/*
 * Holds the call-service credentials and the endpoint paths that are appended to the service base
 * URL.
 */
package com.test;

/**
 * 通话/翻译服务的接口常量
 */
public class ApiConstants {

    public static String appKey;
    public static String appSecret;

    /**
     * 使用应用自带的appKey, appSecret由调用方传入
     */
    public static void init() {
        // Only appKey is set here; appSecret stays null until a caller assigns it.
        appKey = AppInitializer.appKeyPrimary;
    }

    /**
     * Config.baseUrl is mutable, unlike ApiUrls.baseUrl, so it can be redirected before
     * ApiConfig.get() first reads it.
     */
    public static class Config {
        /**
         * 机器翻译服务根地址
         */
        public static String baseUrl = ApiUrls.baseUrl;
    }

    /**
     * 通话接口(相对于服务根地址)
     */
    public static class Holder {
        public static final String clientId = "v6/call/getTwilioToken";
        public static final String sessionId = "v6/call/callTranslator";
        public static final String hangupId = "v6/call/hangupCall";
    }

    public static class ApiConstantsHolder {
        public static final String qiNiuTokenType = "v6/im/getQiNiuToken";
    }
}
