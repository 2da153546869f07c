/*
 * Holds a recommendation message as two strings: a type and its data. The class comment says the
 * data is either the translator's contact details or a certificate.
 */
package com.brarilin.tourism.business.im.bean;

/**
 * 通信
 * recommendMessageType
 * 1通讯
 * data ：真实姓名、英文名、微信号
 * 翻译资格证  如果没有 服务端给空字符串就是了       注意：要根据recommendMessageType是否为0，来判断是通讯，还是资格证
 * 一前一后的，必须要！！
 */
public class RecommendMessageBean {

    /**
     * The type is a String; the class comment ties its value to which kind recommendData holds,
     * but no check is made here.
     */
    public String recommendMessageType;
    public String recommendData;//翻译的通讯，翻译证书

    public RecommendMessageBean(String recommendMessageType, String recommendData) {
        this.recommendMessageType = recommendMessageType;
        this.recommendData = recommendData;
    }

    public String getRecommendData() {
        return recommendData;
    }

    public String getRecommendMessageType() {
        return recommendMessageType;
    }


    public void setRecommendData(String recommendData) {
        this.recommendData = recommendData;
    }

    public void setRecommendMessageType(String recommendMessageType) {
        this.recommendMessageType = recommendMessageType;
    }
}
