/*
 * Holds credentials and endpoints for speech and storage services as a plain data object: a Google
 * storage bucket, file id and operate token with one expiry, and for each of the msStt and msTts
 * groups a host, a token and its own expiry. Every field is public and is also reachable through a
 * getter and setter that only read or write it, so nothing checks a token against its expiry or
 * ties the values together.
 */
package com.brarilin.iolht.bean;

public class TokenConfigs {
    public String googleStorageBucket;
    public String msSttToken;
    /**
     * The three expiry fields are plain longs whose unit this class does not fix; each stays 0
     * until its setter runs or the field is assigned directly, so 0 here means never set.
     */
    public long googleExpireTime;
    public String googleStorageFileId;
    public String googleOperateToken ;
    public long msSttTokenExpireTime;
    public String msTtsHost;
    public String msTtsToken;
    public long msTtsTokenExpireTime;
    public String msSttHost;
    public long getGoogleExpireTime() {
        return googleExpireTime;
    }

    public String getGoogleOperateToken() {
        return googleOperateToken;
    }

    public String getGoogleStorageBucket() {
        return googleStorageBucket;
    }

    public String getGoogleStorageFileId() {
        return googleStorageFileId;
    }

    public String getMsSttHost() {
        return msSttHost;
    }

    public String getMsSttToken() {
        return msSttToken;
    }

    public long getMsSttTokenExpireTime() {
        return msSttTokenExpireTime;
    }

    public String getMsTtsHost() {
        return msTtsHost;
    }

    public String getMsTtsToken() {
        return msTtsToken;
    }

    public long getMsTtsTokenExpireTime() {
        return msTtsTokenExpireTime;
    }

    public void setGoogleExpireTime(long googleExpireTime) {
        this.googleExpireTime = googleExpireTime;
    }

    public void setGoogleOperateToken(String googleOperateToken) {
        this.googleOperateToken = googleOperateToken;
    }

    public void setGoogleStorageBucket(String googleStorageBucket) {
        this.googleStorageBucket = googleStorageBucket;
    }

    public void setGoogleStorageFileId(String googleStorageFileId) {
        this.googleStorageFileId = googleStorageFileId;
    }

    public void setMsSttHost(String msSttHost) {
        this.msSttHost = msSttHost;
    }

    public void setMsSttToken(String msSttToken) {
        this.msSttToken = msSttToken;
    }

    public void setMsSttTokenExpireTime(long msSttTokenExpireTime) {
        this.msSttTokenExpireTime = msSttTokenExpireTime;
    }

    public void setMsTtsHost(String msTtsHost) {
        this.msTtsHost = msTtsHost;
    }

    public void setMsTtsToken(String msTtsToken) {
        this.msTtsToken = msTtsToken;
    }

    public void setMsTtsTokenExpireTime(long msTtsTokenExpireTime) {
        this.msTtsTokenExpireTime = msTtsTokenExpireTime;
    }
}
