/*
 * Records one conversation: its flowId and linkType, the caller on both sides, the translator, the
 * source and target language ids, the service and receive types, and its timing. All fourteen
 * fields are public Strings reached through plain getters and setters, with no checks between
 * them. Nothing keeps startTime before endTime or keeps duration in step with the two.
 */
package com.brarilin.iolht.bean;

public class ConversationInfo {
    public String callerId;
    public String clientCallerId;
    /**
     * Times and duration are held as text, so any arithmetic on them needs parsing by the caller,
     * and a malformed value only shows up there.
     */
    public String createTime;
    public String duration;
    public String endTime;
    /**
     * Kept as one opaque String; no structure is read from it here.
     */
    public String extraParams;
    public String flowId;
    public String linkType;
    /**
     * The field, getReceiveTyp and setReceiveTyp all share the spelling receiveTyp, so a rename
     * must change all three together.
     */
    public String receiveTyp;
    public String serviceType;
    /**
     * Source and target language are separate ids, and nothing checks that they differ.
     */
    public String sourceLanguageId;
    public String startTime;
    public String targetLanguageId;
    public String translatorId;

    public String getFlowId() {
        return this.flowId;
    }

    public String getLinkType() {
        return this.linkType;
    }

    public String getTranslatorId() {
        return this.translatorId;
    }

    public String getClientCallerId() {
        return this.clientCallerId;
    }

    public String getCallerId() {
        return this.callerId;
    }

    public String getSourceLanguageId() {
        return this.sourceLanguageId;
    }

    public String getTargetLanguageId() {
        return this.targetLanguageId;
    }

    public String getServiceType() {
        return this.serviceType;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getExtraParams() {
        return this.extraParams;
    }

    public String getEndTime() {
        return this.endTime;
    }

    public String getStartTime() {
        return this.startTime;
    }

    public String getReceiveTyp() {
        return this.receiveTyp;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }

    public void setClientCallerId(String clientCallerId) {
        this.clientCallerId = clientCallerId;
    }

    public void setCallerId(String callerId) {
        this.callerId = callerId;
    }

    public void setSourceLanguageId(String sourceLanguageId) {
        this.sourceLanguageId = sourceLanguageId;
    }

    public void setTargetLanguageId(String targetLanguageId) {
        this.targetLanguageId = targetLanguageId;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtraParams(String extraParams) {
        this.extraParams = extraParams;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setReceiveTyp(String receiveTyp) {
        this.receiveTyp = receiveTyp;
    }
}
