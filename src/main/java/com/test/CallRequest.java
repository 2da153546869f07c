/*
 * A call request is fixed once built: its fields are copied one by one from a mutable Builder,
 * whose setters each return the builder so calls can chain. Each build() takes a snapshot, so
 * later setter calls on the same builder leave requests already built unchanged. Only translatorId
 * has a default; the mode, languages, call type, image and nickname stay null, and appType stays
 * zero, unless set.
 */
package com.test;

/**
 * 呼叫译员的请求, built with CallRequest.Builder and placed through AppContextHolder2.call.
 */
public class CallRequest {
    public final CallMode callMode;
    public final String srcLang;
    public final String tarLang;
    public final CallType callType;
    public final int appType;
    public final String userImage;
    public final String nickName;
    public final String translatorId;

    /**
     * No field is checked here, so values never set on the builder pass through as null or zero.
     */
    public CallRequest(Builder builder) {
        this.callMode = builder.callMode;
        this.srcLang = builder.srcLang;
        this.tarLang = builder.tarLang;
        this.callType = builder.callType;
        this.appType = builder.appType;
        this.userImage = builder.userImage;
        this.nickName = builder.nickName;
        this.translatorId = builder.translatorId;
    }

    public static class Builder {
        public CallMode callMode;
        public String srcLang;
        public String tarLang;
        public CallType callType;
        public int appType;
        public String userImage;
        public String nickName;
        /**
         * Starts as an empty string, unlike the other fields, so an unset translator id reaches
         * the request as "" rather than null.
         */
        public String translatorId = "";

        public Builder setCallMode(CallMode callMode) {
            this.callMode = callMode;
            return this;
        }

        public Builder setSrcLang(String srcLang) {
            this.srcLang = srcLang;
            return this;
        }

        public Builder setTarLang(String tarLang) {
            this.tarLang = tarLang;
            return this;
        }

        public Builder setCallType(CallType callType) {
            this.callType = callType;
            return this;
        }

        public Builder setAppType(int appType) {
            this.appType = appType;
            return this;
        }

        public Builder setUserImage(String userImage) {
            this.userImage = userImage;
            return this;
        }

        public Builder setNickName(String nickName) {
            this.nickName = nickName;
            return this;
        }

        public Builder setTranslatorId(String translatorId) {
            this.translatorId = translatorId;
            return this;
        }

        public CallRequest build() {
            return new CallRequest(this);
        }
    }
}
