/*
 * Wraps a company-profile reply: ResponseItem supplies result and errorCode, and the nested
 * Company holds address, name, industry, telephone and the start and end times, all as plain
 * strings with getters and setters.
 */
package com.dortevo.sdk.model;

import java.io.Serializable;

@SuppressWarnings("unused, WeakerAccess")
public class CompanyInfo extends ResponseItem {

    /**
     * Null until set, so check isSuccess and null before calling its getters.
     */
    private Company company;

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public static class Company implements Serializable {
        private String address; // 公司地址
        private String companyName; // 公司名称
        /**
         * startTime and endTime are stored unparsed, so comparing or formatting them needs parsing
         * by the caller; an empty or malformed value is kept as given.
         */
        private String endTime; //  合作时间（结束时间）
        private String industry; //  行业
        private String startTime; //  合作时间（开始时间）
        private String telephone; // 电话

        public String getAddress() {
            return address;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getIndustry() {
            return industry;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }
    }
}
