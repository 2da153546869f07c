package com.brarilin.tourism.common.ServiceConfigBean;

public class AccountCenterADBean {

    /**
     * type : 1
     * data : {"url":""}
     */

    public String imageUrl;
    public String type;
    /**
     * Payload that depends on type. The sample above shows an object with a url field.
     */
    public AccountCenterADDataBean data;

    /**
     * Public inner class. Outside this file, getData's type can be named, so callers can use
     * the result of getData or pass one to setData.
     */
    public class AccountCenterADDataBean {

        public String url;

        public AccountCenterADDataBean() {}

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getType() {
        return type;
    }

    public AccountCenterADDataBean getData() {
        return data;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setData(AccountCenterADDataBean data) {
        this.data = data;
    }

}
