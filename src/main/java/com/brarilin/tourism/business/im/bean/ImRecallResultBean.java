/*
 * Reply sent when the callee accepts a call: data holds a ResultData with the Agora app key, the
 * channel join key and an int code.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 受话者点击受话，返回agoraAPPKey和agoraJoinChannelByKey
 */
public class ImRecallResultBean extends BaseHttpResultBean {

    public ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing reply object.
     */
    public class ResultData{
        public String agoraAPPKey;
        public String agoraJoinChannelByKey;
        /**
         * code is an int, unlike the string codes used in other replies, and it is 0 when never
         * set.
         */
        public int code;

        public String getAgoraAPPKey() {
            return agoraAPPKey;
        }

        public String getAgoraJoinChannelByKey() {
            return agoraJoinChannelByKey;
        }

        public int getCode() {
            return code;
        }

        public void setAgoraAPPKey(String agoraAPPKey) {
            this.agoraAPPKey = agoraAPPKey;
        }

        public void setAgoraJoinChannelByKey(String agoraJoinChannelByKey) {
            this.agoraJoinChannelByKey = agoraJoinChannelByKey;
        }

        public void setCode(int code) {
            this.code = code;
        }
    }
}
