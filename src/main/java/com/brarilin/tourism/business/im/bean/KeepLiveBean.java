package com.brarilin.tourism.business.im.bean;

/**
 * Payload of the keep-alive reply: {"syncTime":123456}.
 */
public class KeepLiveBean {
    /**
     * Stays 0 when the reply carries no syncTime.
     */
    public long syncTime;
}
