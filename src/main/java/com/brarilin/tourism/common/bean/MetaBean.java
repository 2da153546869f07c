/*
 * Carries paging info; last_page tells a loader when to stop asking for pages.
 */
package com.brarilin.tourism.common.bean;

/**
 * 分页信息
 */
public class MetaBean {
    public int last_page;//最后一页

    public int getLast_page() {
        return last_page;
    }
}
