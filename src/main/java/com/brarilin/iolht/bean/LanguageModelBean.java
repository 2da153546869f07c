/*
 * Groups a list of LangBean entries under a functionName. LanguageListBean holds several of these,
 * which makes a two-level list whose inner list is null until set.
 */
package com.brarilin.iolht.bean;

import java.util.List;

public class LanguageModelBean {
    public String functionName;
    public List<LangBean> list;

    public String getFunctionName() {
        return this.functionName;
    }

    public List<LangBean> getList() {
        return this.list;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setList(List<LangBean> list) {
        this.list = list;
    }
}
