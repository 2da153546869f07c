/*
 * Response wrapper extending BaseHttpResultBean whose data holds a DiscoveryBean;
 * DiscoveryDataProvider both requests it and parses cached JSON into it.
 */
package com.brarilin.tourism.business.discovery.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

public class DiscoveryEntity extends BaseHttpResultBean{
    public DiscoveryBean data;

    public DiscoveryBean getData() {
        return data;
    }

    public void setData(DiscoveryBean data) {
        this.data = data;
    }
}
