/*
 * Holds the share-reward configuration as four integer counts. It has getters only and no logic,
 * so any meaning of these numbers is applied by callers.
 */
package com.brarilin.tourism.common.bean;

/**
 * 分享应用的奖励配置
 */
public class ShareAppGiftBean {
    public int firstSharedNum;
    public int calledShareNum;
    public int registeredShareNum;
    public int maxRegisterNum;

    public int getFirstSharedNum() {
        return firstSharedNum;
    }

    public int getCalledShareNum() {
        return calledShareNum;
    }

    public int getRegisteredShareNum() {
        return registeredShareNum;
    }

    public int getMaxRegisterNum() {
        return maxRegisterNum;
    }
}
