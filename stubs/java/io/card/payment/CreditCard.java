package io.card.payment;

/**
 * Stand-in for card.io's scanned card: the number and expiry a scan read.
 */
public class CreditCard {

    /**
     * card.io's CreditCard also has cvv and postalCode, which are absent here.
     */
    public String cardNumber;
    public int expiryMonth;
    public int expiryYear;
}
