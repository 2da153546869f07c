/*
 * Wraps one ConfigDataBean together with a key string. Its getters and setters pass references
 * through unchanged.
 */
package com.brarilin.tourism.common.ServiceConfigBean;

/**
 * 服务端配置表实体Bean
 */

public class ServiceConfigBean {

    /**
     * configData is null until set, so callers reading nested settings through getConfigData must
     * handle that.
     */
    public ConfigDataBean configData;
    public String key;

    public ConfigDataBean getConfigData() {
        return configData;
    }

    public void setConfigData(ConfigDataBean configData) {
        this.configData = configData;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
