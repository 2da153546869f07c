/*
 * IP location result with its own code field, since it does not extend BaseHttpResultBean; data
 * names the country, region and city.
 */
package com.brarilin.tourism.common.bean;

/**
 * IP定位结果
 */
public class AliLocalBean {
    public int code;//0为成功
    public AliLocalData data;

    public int getCode() {
        return code;
    }

    public AliLocalData getData() {
        return data;
    }

    /**
     * IP所在地区
     */
    public static class AliLocalData {
        /**
         * Any of the three names left unset stays null.
         */
        public String country;
        public String region;
        public String city;

        public String getCountry() {
            return country;
        }

        public String getRegion() {
            return region;
        }

        public String getCity() {
            return city;
        }
    }
}
