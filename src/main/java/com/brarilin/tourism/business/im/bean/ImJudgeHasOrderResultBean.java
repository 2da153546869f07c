/*
 * Reply to a service-order lookup: data holds a ResultData with the conversation mode, flow id,
 * callback flag and language direction, all as strings.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 获取服务订单号
 */
public class ImJudgeHasOrderResultBean extends BaseHttpResultBean {

    /**
     * data : {"conversationMode":0,"flowId":"190300000013668"}
     */

    public ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    /**
     * ResultData is a non-static inner class, so each instance is tied to an enclosing
     * ImJudgeHasOrderResultBean and cannot be created without one.
     */
    public class ResultData{

        /**
         * conversationMode : 0   一次性的
         * conversationMode : 1   按需的
         */

        public String conversationMode;
        /**
         * flowId is kept as a String; the sample value has 15 digits, more than an int can hold.
         */
        public String flowId;
        /**
         * hasCallBack has no listed values here and is stored exactly as given.
         */
        public String hasCallBack;
        //TC：表示 中→en  FT 表示 英→中
        public String langDirection;

        public String getConversationMode() {
            return conversationMode;
        }

        public String getFlowId() {
            return flowId;
        }

        public String getHasCallBack() {
            return hasCallBack;
        }

        public String getLangDirection() {
            return langDirection;
        }

        public void setConversationMode(String conversationMode) {
            this.conversationMode = conversationMode;
        }

        public void setFlowId(String flowId) {
            this.flowId = flowId;
        }

        public void setHasCallBack(String hasCallBack) {
            this.hasCallBack = hasCallBack;
        }

        public void setLangDirection(String langDirection) {
            this.langDirection = langDirection;
        }
    }
}
