/*
 * Reply carrying a translator's online status string in data, with constants for the four listed
 * values: offline, online, busy and leave.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

public class TranslatorOnlineStatusResultBean extends BaseHttpResultBean {
    /**
     * Status constants are Strings, so compare with equals, as in BUSY.equals(status), which is
     * true for "2" and also handles a null status.
     */
    public static final String BUSY = "2";
    public static final String OFFLIN = "0";
    public static final String ONLINE = "1";

    public static final String LEAVE = "3";

    /**
     * 0  离线
     * 1上线
     * 2忙线
     * 3离开
     */

    /**
     * data : {"translatorStatus":"0"}
     */

    public ResultData data;

    public ResultData getData() {
        return data;
    }

    public void setData(ResultData data) {
        this.data = data;
    }


    public class ResultData{

        /**
         * translatorStatus : 0
         */

        public String translatorStatus;

        public String getTranslatorStatus() {
            return translatorStatus;
        }

        public void setTranslatorStatus(String translatorStatus) {
            this.translatorStatus = translatorStatus;
        }
    }
}
