/*
 * Models a chat history: one flow and client user, the translator's id, name, icon and remark, and
 * an ordered list of message nodes held in the nested type. Every field is public and mutable, and
 * the accessors only read or assign them. A node list that was never set stays null rather than
 * empty, so code that walks the history must check imNodeList for null before iterating.
 */
package com.brarilin.iolht.bean;

import java.util.List;

public class ChatHistoryTxtBean {
    public String clientUserId;
    public String flowId;
    /**
     * Elements stay in the order the list was built; nothing here sorts them by creatTime.
     */
    public List<ImNodeListBean> imNodeList;
    public String translatorIcon;
    public String translatorId;
    public String translatorName;
    public String translatorRemark;

    public String getClientUserId() {
        return this.clientUserId;
    }

    public String getFlowId() {
        return this.flowId;
    }

    /**
     * Returns the stored list itself, so changes made through the returned reference are seen by
     * this bean.
     */
    public List<ImNodeListBean> getImNodeList() {
        return this.imNodeList;
    }

    public String getTranslatorName() {
        return this.translatorName;
    }

    public String getTranslatorId() {
        return this.translatorId;
    }

    public String getTranslatorIcon() {
        return this.translatorIcon;
    }

    public String getTranslatorRemark() {
        return this.translatorRemark;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public void setImNodeList(List<ImNodeListBean> imNodeList) {
        this.imNodeList = imNodeList;
    }

    public void setTranslatorName(String translatorName) {
        this.translatorName = translatorName;
    }

    public void setTranslatorId(String translatorId) {
        this.translatorId = translatorId;
    }

    public void setTranslatorIcon(String translatorIcon) {
        this.translatorIcon = translatorIcon;
    }

    public void setTranslatorRemark(String translatorRemark) {
        this.translatorRemark = translatorRemark;
    }

    /**
     * One message in the history, linking fromId and toId with a subject, a body and a messageId.
     * It is static, so a node can be created without an enclosing ChatHistoryTxtBean.
     */
    public static class ImNodeListBean {
        public String body;
        /**
         * Primitive long, so a node whose time was never set reads 0 rather than null.
         */
        public long creatTime;
        public String fromId;
        public String messageId;
        public String subject;
        public String toId;

        public String getSubject() {
            return this.subject;
        }

        public long getCreatTime() {
            return this.creatTime;
        }

        public String getFromId() {
            return this.fromId;
        }

        public String getToId() {
            return this.toId;
        }

        public String getBody() {
            return this.body;
        }

        public String getMessageId() {
            return this.messageId;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setCreatTime(long creatTime) {
            this.creatTime = creatTime;
        }

        public void setFromId(String fromId) {
            this.fromId = fromId;
        }

        public void setToId(String toId) {
            this.toId = toId;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setMessageId(String messageId) {
            this.messageId = messageId;
        }
    }
}
