package com.paypal.android.sdk.payments;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the PayPal SDK's configuration, as the app builds it; PaymentActivity needs a
 * client id in it.
 */
public final class PayPalConfiguration implements Parcelable {

    /**
     * Only the production environment is defined here; the SDK also offers sandbox and no-network
     * environment constants.
     */
    public static final String ENVIRONMENT_PRODUCTION = "live";

    String environment = ENVIRONMENT_PRODUCTION;
    boolean acceptCreditCards = true;
    String languageOrLocale;
    Uri merchantUserAgreementUri;
    Uri merchantPrivacyPolicyUri;
    String merchantName;
    String clientId;

    public PayPalConfiguration() {
    }

    public PayPalConfiguration environment(String environment) {
        this.environment = environment;
        return this;
    }

    public PayPalConfiguration acceptCreditCards(boolean accept) {
        this.acceptCreditCards = accept;
        return this;
    }

    public PayPalConfiguration languageOrLocale(String locale) {
        this.languageOrLocale = locale;
        return this;
    }

    public PayPalConfiguration merchantUserAgreementUri(Uri uri) {
        this.merchantUserAgreementUri = uri;
        return this;
    }

    public PayPalConfiguration merchantPrivacyPolicyUri(Uri uri) {
        this.merchantPrivacyPolicyUri = uri;
        return this;
    }

    public PayPalConfiguration merchantName(String name) {
        this.merchantName = name;
        return this;
    }

    public PayPalConfiguration clientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(environment);
        out.writeInt(acceptCreditCards ? 1 : 0);
        out.writeString(languageOrLocale);
        out.writeParcelable(merchantUserAgreementUri, flags);
        out.writeParcelable(merchantPrivacyPolicyUri, flags);
        out.writeString(merchantName);
        out.writeString(clientId);
    }

    public static final Creator<PayPalConfiguration> CREATOR = new Creator<PayPalConfiguration>() {
        @Override
        public PayPalConfiguration createFromParcel(Parcel in) {
            PayPalConfiguration c = new PayPalConfiguration();
            c.environment = in.readString();
            c.acceptCreditCards = in.readInt() != 0;
            c.languageOrLocale = in.readString();
            c.merchantUserAgreementUri = in.readParcelable(Uri.class.getClassLoader());
            c.merchantPrivacyPolicyUri = in.readParcelable(Uri.class.getClassLoader());
            c.merchantName = in.readString();
            c.clientId = in.readString();
            return c;
        }

        @Override
        public PayPalConfiguration[] newArray(int size) {
            return new PayPalConfiguration[size];
        }
    };
}
