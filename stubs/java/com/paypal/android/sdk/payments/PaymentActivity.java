package com.paypal.android.sdk.payments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

/**
 * Stand-in for the PayPal SDK's payment screen (billing: no payment is made here). It checks
 * the configuration and payment it was started with (RESULT_EXTRAS_INVALID when unusable), then
 * answers RESULT_CANCELED, as if the user backed out, unless a test called answerPaid(true);
 * then it answers RESULT_OK with a PaymentConfirmation.
 */
public class PaymentActivity extends Activity {

    public static final String EXTRA_PAYPAL_CONFIGURATION = "com.paypal.android.sdk.paypalConfiguration";
    public static final String EXTRA_PAYMENT = "com.paypal.android.sdk.payment";
    public static final String EXTRA_RESULT_CONFIRMATION = "com.paypal.android.sdk.paymentConfirmation";
    public static final int RESULT_EXTRAS_INVALID = 2;

    private static volatile boolean answerPaid;

    /** For tests only: make the following payments answer paid (true) or cancelled (false). */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        PayPalConfiguration config = request.getParcelableExtra(EXTRA_PAYPAL_CONFIGURATION);
        PayPalPayment payment = request.getParcelableExtra(EXTRA_PAYMENT);
        if (config == null || config.clientId == null || config.clientId.length() == 0
                || payment == null || !payment.isProcessable()) {
            setResult(RESULT_EXTRAS_INVALID);
        } else if (!answerPaid) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra(EXTRA_RESULT_CONFIRMATION, new PaymentConfirmation(
                    "PAY-" + UUID.randomUUID().toString().replace("-", "").toUpperCase(),
                    config.environment, payment));
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
