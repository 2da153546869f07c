/*
 * Wraps a list of CommendTranslatorBean entries; the list is null until set.
 */
package com.brarilin.iolht.bean;

import java.util.List;

public class RecommendationBean {
    public List<CommendTranslatorBean> list;

    public List<CommendTranslatorBean> getList() {
        return this.list;
    }

    public void setList(List<CommendTranslatorBean> list) {
        this.list = list;
    }
}
