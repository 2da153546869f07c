/*
 * Response model for a single insurance package, as delivered by
 * PackageDataProvider.getInsuranceItemInfo to its observer. The result base class wraps one
 * InsuranceItem under data. That item holds the id, title, start and end times, policy holder, a
 * list of insured names, the company and the policy number. No field is parsed or checked here.
 */
package com.brarilin.tourism.business.mypackage.data.model;

import com.brarilin.tourism.common.BaseHttpResultBean;

import java.util.List;

public class InsuranceItemInfo extends BaseHttpResultBean {
    public InsuranceItem data;

    public InsuranceItem getData() {
        return data;
    }

    public void setData(InsuranceItem data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each InsuranceItem belongs to an enclosing
     * InsuranceItemInfo instance.
     */
    public class InsuranceItem {
        public String id;
        public String title;
        /**
         * The start and end times stay Strings, so any date parsing or range check is left to
         * whoever reads them.
         */
        public String startTime;
        public String endTime;
        public String policyHolder;
        /**
         * This is the only multi-valued field. It holds a list of strings and may be null or empty
         * when the response carries none.
         */
        public List<String> insurers;
        public String insuranceCompany;
        /**
         * The policy number is a String, so any leading zeros or letters are kept as sent.
         */
        public String insuranceNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getPolicyHolder() {
            return policyHolder;
        }

        public void setPolicyHolder(String policyHolder) {
            this.policyHolder = policyHolder;
        }

        public List<String> getInsurers() {
            return insurers;
        }

        public void setInsurers(List<String> insurers) {
            this.insurers = insurers;
        }

        public String getInsuranceCompany() {
            return insuranceCompany;
        }

        public void setInsuranceCompany(String insuranceCompany) {
            this.insuranceCompany = insuranceCompany;
        }

        public String getInsuranceNo() {
            return insuranceNo;
        }

        public void setInsuranceNo(String insuranceNo) {
            this.insuranceNo = insuranceNo;
        }
    }
}
