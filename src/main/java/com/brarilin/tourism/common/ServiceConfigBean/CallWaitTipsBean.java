/*
 * Pairs a language id with a list of wait tip strings. Both are plain fields with getters and
 * setters.
 */
package com.brarilin.tourism.common.ServiceConfigBean;

import java.util.ArrayList;

public class CallWaitTipsBean {

    /**
     * langId : zh
     */

    public String langId;
    /**
     * The setter stores the list reference as given, so later changes to that list show through
     * the getter.
     */
    public ArrayList<String> callWaitTips;

    public ArrayList<String> getCallWaitTips() {
        return callWaitTips;
    }

    public void setCallWaitTips(ArrayList<String> callWaitTips) {
        this.callWaitTips = callWaitTips;
    }

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

}
