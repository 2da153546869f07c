/*
 * Carries a translator's profile and session details, all as Strings: user name, image, user id,
 * version, flow id, conversation mode, language direction, a remark and a callback type. It
 * implements Serializable so instances can go through Java object serialization, and since the
 * fields are public the getters and setters only add a second way to read and write them.
 */
package com.brarilin.iolht.bean;

import java.io.Serializable;

public class TranslatorInfoBean  implements Serializable{

    public String userName;
    public String image;
    public String callBackType;
    public String userid;
    public String version;
    public String flowId;
    public String conversationMode;
    public String langDirection;
    public String translatorRemark;

    public String getCallBackType() {
        return callBackType;
    }

    public String getConversationMode() {
        return conversationMode;
    }

    public String getFlowId() {
        return flowId;
    }

    public String getImage() {
        return image;
    }

    public String getLangDirection() {
        return langDirection;
    }

    public String getTranslatorRemark() {
        return translatorRemark;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserid() {
        return userid;
    }

    public String getVersion() {
        return version;
    }

    public void setCallBackType(String callBackType) {
        this.callBackType = callBackType;
    }

    public void setConversationMode(String conversationMode) {
        this.conversationMode = conversationMode;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLangDirection(String langDirection) {
        this.langDirection = langDirection;
    }

    public void setTranslatorRemark(String translatorRemark) {
        this.translatorRemark = translatorRemark;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Builds a one-line dump with every field quoted in declaration order; a null field prints as
     * the text null inside its quotes, so a bean with only userName "x" set begins
     * TranslatorInfoBean{userName='x', image='null' and ends translatorRemark='null'}.
     */
    @Override
    public String toString() {
        return "TranslatorInfoBean{" +
                "userName='" + userName + '\'' +
                ", image='" + image + '\'' +
                ", callBackType='" + callBackType + '\'' +
                ", userid='" + userid + '\'' +
                ", version='" + version + '\'' +
                ", flowId='" + flowId + '\'' +
                ", conversationMode='" + conversationMode + '\'' +
                ", langDirection='" + langDirection + '\'' +
                ", translatorRemark='" + translatorRemark + '\'' +
                '}';
    }
}
