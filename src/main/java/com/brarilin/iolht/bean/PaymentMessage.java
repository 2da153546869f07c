/*
 * Builds a message subtype from a RawMessage. The IolMessage superclass is constructed first, then
 * the body it exposes is parsed as a JSON object and eight optional string fields are copied out
 * of it. A missing key leaves its field null, and a parse failure is caught and printed rather
 * than thrown, so a bad body never makes construction fail. The setters let later code overwrite
 * any parsed value.
 */
package com.brarilin.iolht.bean;

import com.test.IolMessage;
import com.test.RawMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentMessage extends IolMessage {
    public String lensCount;
    public String orderType;
    public String orginMessageId;
    public String paymentMessageType;
    public String srcMessageContent;
    public String srcVoiceTime;
    public String translateContent;
    public String translateVoiceTime;

    public PaymentMessage(RawMessage message) {
        super(message);
        try {
            // Parsing runs after super(message), as Java requires, so getBodyContent reads state
            // the superclass built. A body that is not a JSON object throws here and leaves all
            // eight fields null.
            JSONObject object = new JSONObject(getBodyContent());
            // Each key is tested with has before getString, so an absent key is skipped instead of
            // throwing.
            if (object.has("lensCount")) {
                this.lensCount = object.getString("lensCount");
            }
            if (object.has("orderType")) {
                this.orderType = object.getString("orderType");
            }
            if (object.has("orginMessageId")) {
                this.orginMessageId = object.getString("orginMessageId");
            }
            if (object.has("paymentMessageType")) {
                this.paymentMessageType = object.getString("paymentMessageType");
            }
            if (object.has("srcMessageContent")) {
                this.srcMessageContent = object.getString("srcMessageContent");
            }
            if (object.has("translateContent")) {
                this.translateContent = object.getString("translateContent");
            }
            if (object.has("translateVoiceTime")) {
                this.translateVoiceTime = object.getString("translateVoiceTime");
            }
            // Assignments run in this order. Should any getString throw, the keys below it are
            // never read, while the fields above keep their values.
            if (object.has("srcVoiceTime")) {
                this.srcVoiceTime = object.getString("srcVoiceTime");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getLensCount() {
        return this.lensCount;
    }

    public void setLensCount(String lensCount) {
        this.lensCount = lensCount;
    }

    public String getOrderType() {
        return this.orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPaymentMessageType() {
        return this.paymentMessageType;
    }

    public void setPaymentMessageType(String paymentMessageType) {
        this.paymentMessageType = paymentMessageType;
    }

    public String getOrginMessageId() {
        return this.orginMessageId;
    }

    public void setOrginMessageId(String orginMessageId) {
        this.orginMessageId = orginMessageId;
    }

    public String getSrcMessageContent() {
        return this.srcMessageContent;
    }

    public void setSrcMessageContent(String srcMessageContent) {
        this.srcMessageContent = srcMessageContent;
    }

    public String getTranslateContent() {
        return this.translateContent;
    }

    public void setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
    }

    public String getTranslateVoiceTime() {
        return this.translateVoiceTime;
    }

    public void setTranslateVoiceTime(String translateVoiceTime) {
        this.translateVoiceTime = translateVoiceTime;
    }

    public String getSrcVoiceTime() {
        return this.srcVoiceTime;
    }

    public void setSrcVoiceTime(String srcVoiceTime) {
        this.srcVoiceTime = srcVoiceTime;
    }
}
