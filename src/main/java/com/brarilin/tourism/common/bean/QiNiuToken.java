/*
 * Wraps the Qiniu upload-credential response. data holds the upload token and the prefix that,
 * joined with an uploaded file's key, gives that file's address.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 七牛上传凭证
 */
public class QiNiuToken extends BaseHttpResultBean {
    public QiNiuTokenData data;

    public QiNiuTokenData getData() {
        return data;
    }

    /**
     * 上传凭证
     */
    public static class QiNiuTokenData {
        public String token;
        /**
         * Example: prefix "p/" and key "a.jpg" give the address "p/a.jpg"; no separator is added
         * between them.
         */
        public String baseUrl;//文件地址前缀, 地址为baseUrl + key

        public String getToken() {
            return token;
        }

        public String getBaseUrl() {
            return baseUrl;
        }
    }
}
