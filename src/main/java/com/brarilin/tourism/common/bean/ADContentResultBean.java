/*
 * Response wrapper for the splash ad list: data.list holds AdContentBean entries, and both stay
 * null unless the response sets them.
 */
package com.brarilin.tourism.common.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;
import java.util.ArrayList;

/**
 * 开屏广告列表
 */
public class ADContentResultBean extends BaseHttpResultBean {
    public ADContentData data;

    public ADContentData getData() {
        return data;
    }

    /**
     * 广告列表
     */
    public static class ADContentData {
        public ArrayList<AdContentBean> list;

        public ArrayList<AdContentBean> getList() {
            return list;
        }
    }
}
