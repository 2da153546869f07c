/*
 * Holds one shake result from the server: prize content, number and type, times, claim times left,
 * claim status and an error text, each with a plain getter and setter.
 */
package com.brarilin.tourism.business.shake.bean;

/**
 * 描述：摇一摇奖品
 */
public class ShakeGiftBean {
    public String largessContent;//获得结果
    /**
     * Kept as a String, so any number format the server sends is passed through unchanged.
     */
    public String largessNum;
    public int times;
    public String errorMsg;//动作结果描述
    public int receiveTimes;//剩余领奖次数
    public String largessType;
    public boolean receiveStatus;//领取状态

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public String getLargessContent() {
        return largessContent;
    }

    public void setLargessContent(String largessContent) {
        this.largessContent = largessContent;
    }

    public String getLargessNum() {
        return largessNum;
    }

    public void setLargessNum(String largessNum) {
        this.largessNum = largessNum;
    }

    public String getLargessType() {
        return largessType;
    }

    public void setLargessType(String largessType) {
        this.largessType = largessType;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public int getReceiveTimes() {
        return receiveTimes;
    }

    public void setReceiveTimes(int receiveTimes) {
        this.receiveTimes = receiveTimes;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    /**
     * Prints only content, type and times; times is wrapped in quotes even though it is an int,
     * e.g. times='3'.
     */
    @Override
    public String toString() {
        return "ShakeGiftBean{" +
                "largessContent='" + largessContent + '\'' +
                ", largessType='" + largessType + '\'' +
                ", times='" + times + '\'' +
                '}';
    }
}
