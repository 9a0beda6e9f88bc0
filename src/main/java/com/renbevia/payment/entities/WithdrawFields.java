package com.renbevia.payment.entities;

/**
 * A field of the second step of a payment, shown under its label.
 */
public class WithdrawFields extends PaymentField {

    /**
     * Key, title and type come from PaymentField; only the label is added here.
     */
    private String label;

    public String getLabel() {
        return label;
    }
}
