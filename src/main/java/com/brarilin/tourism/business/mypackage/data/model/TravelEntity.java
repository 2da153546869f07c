/*
 * Response model for the travel package list, delivered by PackageDataProvider.getTravelList to
 * its observer. The result base class wraps data, data holds list, and list holds TravelInfo rows
 * with a buy time, title, content text and package id. All fields are Strings taken as received,
 * with no conversion.
 */
package com.brarilin.tourism.business.mypackage.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.List;

public class TravelEntity extends BaseHttpResultBean {
    public TravelBean data;

    public TravelBean getData() {
        return data;
    }

    public void setData(TravelBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so it needs an enclosing TravelEntity instance.
     */
    public class TravelBean {
        /**
         * This list can be null if the response has no list.
         */
        public List<TravelInfo> list;

        public List<TravelInfo> getList() {
            return list;
        }

        public void setList(List<TravelInfo> list) {
            this.list = list;
        }
    }

    /**
     * Unlike the driving rows, these rows carry content text and no status field.
     */
    public class TravelInfo {
        public String buyTime;
        public String title;
        public String content;
        public String packageId;

        public String getBuyTime() {
            return buyTime;
        }

        public void setBuyTime(String buyTime) {
            this.buyTime = buyTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }
    }
}
