package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The payment page to open; a withdrawal may first ask to confirm its fee.
 */
public class DepositPaymentFields extends PaymentReply<DepositFields> {

    @JsonProperty("method")
    private String method;
    @JsonProperty("action")
    private String action;
    @JsonProperty("fee_confirmation")
    private boolean feeConfirmation;
    @JsonProperty("confirmation_message")
    private String confirmationMessage;

    public String getMethod() {
        return method;
    }

    public String getAction() {
        return action;
    }

    public boolean isFeeConfirmation() {
        return feeConfirmation;
    }

    public String getConfirmationMessage() {
        return confirmationMessage;
    }
}
