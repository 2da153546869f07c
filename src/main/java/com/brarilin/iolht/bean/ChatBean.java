/*
 * Carries three Strings, downloadUrl, imLog and type, with plain accessors. The fields are public,
 * so setters and direct writes change the same state, and all three start null.
 */
package com.brarilin.iolht.bean;

public class ChatBean {
    public String downloadUrl;
    public String imLog;
    public String type;

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public String getType() {
        return this.type;
    }

    public String getImLog() {
        return this.imLog;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setImLog(String imLog) {
        this.imLog = imLog;
    }
}
