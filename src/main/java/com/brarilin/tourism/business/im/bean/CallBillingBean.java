/*
 * Holds one call-billing record as public fields with matching getters and setters, so callers can
 * read it either way. The sample in the field comment shows how success, time, callId, billingId
 * and coin are filled.
 */
package com.brarilin.tourism.business.im.bean;

public class CallBillingBean {


    /**
     * success : false
     * time : 26
     * callId : b8c11f25c8a6
     * billingId : b8c11f25c8a6
     * coin : 30
     */
    public boolean success;
    /**
     * time and coin are ints and success is a boolean, so fields that are never set stay 0 and
     * false.
     */
    public int time;
    public String callId;
    public String billingId;
    public int coin;

    public String getBillingId() {
        return billingId;
    }

    public String getCallId() {
        return callId;
    }

    public int getCoin() {
        return coin;
    }

    public int getTime() {
        return time;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setBillingId(String billingId) {
        this.billingId = billingId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
