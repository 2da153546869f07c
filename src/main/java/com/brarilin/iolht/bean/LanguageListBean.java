/*
 * Wraps a list of LanguageModelBean groups; the list is null until set.
 */
package com.brarilin.iolht.bean;

import java.util.List;

public class LanguageListBean {
    public List<LanguageModelBean> list;

    public List<LanguageModelBean> getList() {
        return this.list;
    }

    public void setList(List<LanguageModelBean> list) {
        this.list = list;
    }
}
