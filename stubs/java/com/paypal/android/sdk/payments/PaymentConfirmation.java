package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the PayPal SDK's payment confirmation: the approved payment's id, state and the
 * payment it confirms, as JSON.
 */
public final class PaymentConfirmation implements Parcelable {

    /**
     * These fields are only package-visible in this stub; the SDK's confirmation exposes
     * getPayment() and getEnvironment() to callers.
     */
    final String paymentId;
    final String environment;
    final PayPalPayment payment;

    PaymentConfirmation(String paymentId, String environment, PayPalPayment payment) {
        this.paymentId = paymentId;
        this.environment = environment;
        this.payment = payment;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("client", new JSONObject().put("environment", environment).put("platform", "Android"));
            json.put("response", new JSONObject().put("id", paymentId).put("state", "approved")
                    .put("intent", payment.paymentIntent));
            json.put("payment", new JSONObject().put("amount", payment.amount.toPlainString())
                    .put("currency_code", payment.currencyCode).put("short_description", payment.shortDescription));
            json.put("response_type", "payment");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(paymentId);
        out.writeString(environment);
        out.writeParcelable(payment, flags);
    }

    public static final Creator<PaymentConfirmation> CREATOR = new Creator<PaymentConfirmation>() {
        @Override
        public PaymentConfirmation createFromParcel(Parcel in) {
            return new PaymentConfirmation(in.readString(), in.readString(),
                    (PayPalPayment) in.readParcelable(PayPalPayment.class.getClassLoader()));
        }

        @Override
        public PaymentConfirmation[] newArray(int size) {
            return new PaymentConfirmation[size];
        }
    };
}
