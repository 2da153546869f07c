/*
 * Response bean for the scenery list request, adding pagination metadata to the base HTTP result
 * fields.
 */
package com.brarilin.tourism.business.scenery.data;

import com.brarilin.tourism.common.BaseHttpGetResultBean;
import com.brarilin.tourism.common.bean.MetaBean;

public class SceneryEntity extends BaseHttpGetResultBean {
    //元数据
    public MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }
}
