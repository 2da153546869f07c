/*
 * Upload credential for Qiniu: a token to sign with, and the domain that file URLs start from.
 */
package com.brarilin.iolht.bean;

/**
 * 七牛上传凭证, 文件地址为domain + key
 */
public class QINiuTokenBean {
    public String token;
    public String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
