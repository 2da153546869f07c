/*
 * Describes an ad image: its URL, a type string and a nested data object. The data object holds
 * coin, discountMoney, goodsId, money, payUrl and showLowerTimes. Every value is a public field
 * with a plain getter and setter, and no value is checked when set.
 */
package com.brarilin.tourism.common.ServiceConfigBean;

/**
 * 广告图的实体类
 */

public class FristBuyADBean {

    public String imageUrl;
    public String type;
    /**
     * data stays null until set, so callers reading nested values through getData must handle that
     * case.
     */
    public FristBuyADDataBean data;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FristBuyADDataBean getData() {
        return data;
    }

    public void setData(FristBuyADDataBean data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so creating one with new needs an enclosing FristBuyADBean
     * instance, as in outer.new FristBuyADDataBean().
     */
    public class FristBuyADDataBean {
        /**
         * coin, discountMoney and money are kept as strings, so no arithmetic or format check
         * happens in this class.
         */
        public String coin;
        public String discountMoney;
        public String goodsId;
        public String money;
        public String payUrl;
        /**
         * showLowerTimes is the only int in the data object and reads as 0 when never set.
         */
        public int showLowerTimes;

        public String getCoin() {
            return coin;
        }

        public void setCoin(String coin) {
            this.coin = coin;
        }

        public String getDiscountMoney() {
            return discountMoney;
        }

        public void setDiscountMoney(String discountMoney) {
            this.discountMoney = discountMoney;
        }

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getPayUrl() {
            return payUrl;
        }

        public void setPayUrl(String payUrl) {
            this.payUrl = payUrl;
        }

        public int getShowLowerTimes() {
            return showLowerTimes;
        }

        public void setShowLowerTimes(int showLowerTimes) {
            this.showLowerTimes = showLowerTimes;
        }
    }
}
