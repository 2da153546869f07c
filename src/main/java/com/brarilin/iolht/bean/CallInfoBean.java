/*
 * Holds the result of a call-related request as seven public String fields, each also reachable
 * through a matching getter and setter. Nothing is validated or derived, so every field starts
 * null and returns exactly what was last assigned, whether that was through the setter or a direct
 * write to the public field.
 */
package com.brarilin.iolht.bean;

public class CallInfoBean {
    public String agoraAPPKey;
    public String agoraJoinChannelByKey;
    public String agoraRecordingServiceKey;
    /**
     * code and msg sit in the same flat object as the payload fields, not in a wrapper, so a
     * caller reads status and data from one instance.
     */
    public String code;
    public String flowId;
    public String linkType;
    public String msg;

    public String getCode() {
        return this.code;
    }

    public String getMsg() {
        return this.msg;
    }

    public String getFlowId() {
        return this.flowId;
    }

    public String getAgoraRecordingServiceKey() {
        return this.agoraRecordingServiceKey;
    }

    public String getAgoraAPPKey() {
        return this.agoraAPPKey;
    }

    public String getAgoraJoinChannelByKey() {
        return this.agoraJoinChannelByKey;
    }

    public String getLinkType() {
        return this.linkType;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setAgoraRecordingServiceKey(String agoraRecordingServiceKey) {
        this.agoraRecordingServiceKey = agoraRecordingServiceKey;
    }

    public void setAgoraAPPKey(String agoraAPPKey) {
        this.agoraAPPKey = agoraAPPKey;
    }

    public void setAgoraJoinChannelByKey(String agoraJoinChannelByKey) {
        this.agoraJoinChannelByKey = agoraJoinChannelByKey;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }
}
