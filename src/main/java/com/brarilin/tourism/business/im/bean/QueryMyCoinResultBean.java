package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

/**
 * 通话中查询剩余时长
 */
public class QueryMyCoinResultBean extends BaseHttpResultBean {

    /**
     * Remaining balance of the package the call is billed to; negative when nothing is left.
     */
    public int data;

    /**
     * Stays 0 when the response omits data.
     */
    public int getData() {
        return data;
    }
}
