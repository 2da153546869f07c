/*
 * Response body for the city list request; it adds the meta block that carries paging data, such
 * as the last page.
 */
package com.brarilin.tourism.business.city.data;

import com.brarilin.tourism.common.BaseHttpGetResultBean;
import com.brarilin.tourism.common.bean.MetaBean;

public class CityEntity extends BaseHttpGetResultBean {
    public MetaBean meta;

    public MetaBean getMeta() {
        return meta;
    }
}
