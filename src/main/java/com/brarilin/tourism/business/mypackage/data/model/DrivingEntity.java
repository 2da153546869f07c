/*
 * Response model for the driving-license package list: the result base class wraps data, data
 * holds list, and list holds one DrivingInfo per package. PackageDataProvider.getDrivingList
 * delivers this type to its observer. Every field is a plain String, so buy times and status reach
 * callers exactly as the server sends them.
 */
package com.brarilin.tourism.business.mypackage.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.List;

public class DrivingEntity extends BaseHttpResultBean {
    public DrivingBean data;

    public DrivingBean getData() {
        return data;
    }

    public void setData(DrivingBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance belongs to an enclosing DrivingEntity.
     */
    public class DrivingBean {
        /**
         * This list can be null if the response carries no list.
         */
        public List<DrivingInfo> list;

        public List<DrivingInfo> getList() {
            return list;
        }

        public void setList(List<DrivingInfo> list) {
            this.list = list;
        }
    }

    /**
     * Each row carries a packageId String, the same type that
     * PackageDataProvider.getDrivingItemInfo takes to fetch one package.
     */
    public class DrivingInfo {
        public String packageId;
        public String buyTime;
        public String title;
        public String status;

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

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

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
