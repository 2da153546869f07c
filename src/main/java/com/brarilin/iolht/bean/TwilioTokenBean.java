/*
 * Groups connection details: a client id, token and user id, XMPP host, port and domain, Openfire
 * host and port, an ip, a QiNiu token and two QiNiu URLs, and a UTC timestamp. All thirteen fields
 * are public Strings with plain getters and setters, so the bean does no parsing, validation or
 * defaulting and any field may be null.
 */
package com.brarilin.iolht.bean;

public class TwilioTokenBean {

    public String clientId;
    public String token;
    /**
     * xmppPort and openfirePort are kept as text, so a caller needing a number must parse it, for
     * example Integer.parseInt("80"), and handle the NumberFormatException thrown for empty or
     * non-numeric text.
     */
    public String xmppPort;
    public String userId;
    public String qiNiuToken;
    public String xmppHost;
    public String openfirePort;
    public String ip;
    public String openfireHost;
    public String xmppDomain;
    public String qiNiuUploadImageUrl;
    /**
     * utcTimestamp is also a String, with no format enforced here.
     */
    public String utcTimestamp;
    public String qiNiuBaseUrl;

    public String getClientId() {
        return clientId;
    }

    public String getIp() {
        return ip;
    }

    public String getOpenfireHost() {
        return openfireHost;
    }

    public String getOpenfirePort() {
        return openfirePort;
    }

    public String getQiNiuBaseUrl() {
        return qiNiuBaseUrl;
    }

    public String getQiNiuToken() {
        return qiNiuToken;
    }

    public String getQiNiuUploadImageUrl() {
        return qiNiuUploadImageUrl;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public String getUtcTimestamp() {
        return utcTimestamp;
    }

    public String getXmppDomain() {
        return xmppDomain;
    }

    public String getXmppHost() {
        return xmppHost;
    }

    public String getXmppPort() {
        return xmppPort;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setOpenfireHost(String openfireHost) {
        this.openfireHost = openfireHost;
    }

    public void setOpenfirePort(String openfirePort) {
        this.openfirePort = openfirePort;
    }

    public void setQiNiuBaseUrl(String qiNiuBaseUrl) {
        this.qiNiuBaseUrl = qiNiuBaseUrl;
    }

    public void setQiNiuToken(String qiNiuToken) {
        this.qiNiuToken = qiNiuToken;
    }

    public void setQiNiuUploadImageUrl(String qiNiuUploadImageUrl) {
        this.qiNiuUploadImageUrl = qiNiuUploadImageUrl;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUtcTimestamp(String utcTimestamp) {
        this.utcTimestamp = utcTimestamp;
    }

    public void setXmppDomain(String xmppDomain) {
        this.xmppDomain = xmppDomain;
    }

    public void setXmppHost(String xmppHost) {
        this.xmppHost = xmppHost;
    }

    public void setXmppPort(String xmppPort) {
        this.xmppPort = xmppPort;
    }
}
