package com.test;

/**
 * 通话及上传服务的环境配置
 */
public class AppConfig {

    public static class Env {
        /**
         * 文件上传服务的根地址
         */
        public static final String baseUrl = ApiUrls.baseUrl;
        /**
         * 切换通话模式(图文/语音)的接口
         */
        public static final String clientId = "v6/call/switchMode";
    }
}
