/*
 * Response of the hang-up call request. It inherits result, code and msg from BaseHttpResultBean
 * and adds a data object describing the call.
 */
package com.brarilin.tourism.common.basecall.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 挂断电话接口返回的结果
 */

public class HangupCallResult extends BaseHttpResultBean {
    /**
     * data has no initializer and stays null until set.
     */
    public ReturnData data;
    /**
     * ReturnData is a non-static inner class, so it can only be created through an enclosing
     * HangupCallResult instance.
     */
    public class ReturnData {
        /**
         * linkType : r2b
         * callerId : 0384e7d5-c2ee-48ce-8584-a0b90b53c801
         * serviceType : 1
         * clientCallerId :
         * createTime :
         * duration :
         * extraParams :
         * flowId :
         * sourceLanguageId :
         * startTime :
         * targetLanguageId :
         * translatorId :
         * endTime
         */

        public String linkType;
        public String callerId;
        /**
         * The fields initialized to "" read as an empty string rather than null when unset.
         * linkType, callerId and serviceType have no initializer and stay null.
         */
        public String clientCallerId = "";
        public String createTime = "";
        public String duration = "";
        public String extraParams = "";
        public String flowId = "";
        public String sourceLanguageId = "";
        public String startTime = "";
        public String targetLanguageId = "";
        public String translatorId = "";
        public String serviceType;
        public String endTime = "";
    }
}
