package com.renbevia.payment.entities;

/**
 * The payment page to open; a withdrawal may first ask to confirm its fee.
 */
public class DepositPaymentFields extends PaymentReply<DepositFields> {

    /**
     * PaymentGateway reads into this class any reply whose text holds an "action" key.
     */
    private String method;
    private String action;
    private boolean feeConfirmation;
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
