package com.paypal.android.sdk.payments;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * Stand-in for the PayPal SDK's payment request: amount, currency, description, intent.
 */
public final class PayPalPayment implements Parcelable {

    /**
     * Only the sale intent is defined here; the SDK also has authorize and order intents.
     */
    public static final String PAYMENT_INTENT_SALE = "sale";

    final BigDecimal amount;
    final String currencyCode;
    final String shortDescription;
    final String paymentIntent;

    public PayPalPayment(BigDecimal amount, String currencyCode, String shortDescription, String paymentIntent) {
        this.amount = amount;
        this.currencyCode = currencyCode;
        this.shortDescription = shortDescription;
        this.paymentIntent = paymentIntent;
    }

    /** A payment is processable with a positive amount, a three-letter currency and a description. */
    boolean isProcessable() {
        return amount != null && amount.signum() > 0 && currencyCode != null && currencyCode.length() == 3
                && shortDescription != null && shortDescription.length() > 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(amount == null ? null : amount.toPlainString());
        out.writeString(currencyCode);
        out.writeString(shortDescription);
        out.writeString(paymentIntent);
    }

    public static final Creator<PayPalPayment> CREATOR = new Creator<PayPalPayment>() {
        @Override
        public PayPalPayment createFromParcel(Parcel in) {
            String amount = in.readString();
            return new PayPalPayment(amount == null ? null : new BigDecimal(amount), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public PayPalPayment[] newArray(int size) {
            return new PayPalPayment[size];
        }
    };
}
