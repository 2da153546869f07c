/*
 * Wraps the list of OcrBean lines for one result; the list is null until set.
 */
package com.brarilin.iolht.bean;

import java.util.List;

public class OcrListBean {
    public List<OcrBean> list;

    public List<OcrBean> getList() {
        return this.list;
    }

    public void setList(List<OcrBean> list) {
        this.list = list;
    }
}
