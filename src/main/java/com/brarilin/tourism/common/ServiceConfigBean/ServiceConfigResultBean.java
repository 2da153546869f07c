/*
 * Response of the server config call: data.list holds the config items, and both data and list
 * stay null unless the response sets them.
 */
package com.brarilin.tourism.common.ServiceConfigBean;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.ArrayList;

/**
 * 服务端配置接口的返回
 */
public class ServiceConfigResultBean extends BaseHttpResultBean {
    public ServiceConfigData data;

    public ServiceConfigData getData() {
        return data;
    }

    /**
     * 按key查到的配置项
     */
    public static class ServiceConfigData {
        public ArrayList<ServiceConfigBean> list;

        public ArrayList<ServiceConfigBean> getList() {
            return list;
        }
    }
}
