package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A field of the second step of a payment, shown under its label.
 */
public class WithdrawFields extends PaymentField {

    @JsonProperty("label")
    private String label;

    public String getLabel() {
        return label;
    }
}
