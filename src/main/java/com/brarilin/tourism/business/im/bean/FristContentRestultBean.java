/*
 * Reply type extending BaseHttpResultBean whose data field carries one FristContentBean, shaped
 * like the sample in the field comment; it is null when unset.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

public class FristContentRestultBean extends BaseHttpResultBean {
    /**
     * data : {"id":"计数器","content":"跑量 与 俩次","userId":"用户信息","flowId":"未知"}
     */

    public FristContentBean data;

    public FristContentBean getData() {
        return data;
    }

    public void setData(FristContentBean data) {
        this.data = data;
    }
}
