/*
 * Response body for the package list: the base result fields, plus a data object that holds the
 * list of PackageBean.
 */
package com.brarilin.tourism.business.im.bean;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.ArrayList;

/**
 * 套餐列表
 */
public class PackageListResultBean extends BaseHttpResultBean {

    public PackageListData data;

    public PackageListData getData() {
        return data;
    }

    public static class PackageListData {
        public ArrayList<PackageBean> list;

        public ArrayList<PackageBean> getList() {
            return list;
        }
    }
}
