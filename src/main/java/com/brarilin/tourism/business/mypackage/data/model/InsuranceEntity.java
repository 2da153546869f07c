package com.brarilin.tourism.business.mypackage.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.List;

/**
 * Response wrapper for the insurance package list; the payload is under data and may be null if
 * the response omits it.
 */
public class InsuranceEntity extends BaseHttpResultBean {
    public InsuranceBean data;

    public InsuranceBean getData() {
        return data;
    }

    public static class InsuranceBean {
        /**
         * Null when the response omits the list; check it before iterating.
         */
        public List<InsuranceInfo> list;

        public List<InsuranceInfo> getList() {
            return list;
        }
    }

    /**
     * One insurance package row; status is "WAIT" while the policy is being issued and "SUCCESS"
     * once it is.
     */
    public static class InsuranceInfo {
        public String packageId;
        public String title;
        public String status;

        public String getPackageId() {
            return packageId;
        }

        public String getTitle() {
            return title;
        }

        public String getStatus() {
            return status;
        }
    }
}
