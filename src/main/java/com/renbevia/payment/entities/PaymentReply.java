package com.renbevia.payment.entities;

import java.util.List;

/**
 * The payment system's answer to a payment: a status and message, or the next step's fields.
 */
public class PaymentReply<F> {

    /**
     * A status of "ok" ends the payment with message. Any other status makes PaymentGateway hand
     * the reply on so its fields are drawn.
     */
    private String status;
    private String message;
    private List<F> fields;
    private boolean actionExist;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public List<F> getFields() {
        return fields;
    }

    public boolean isActionExist() {
        return actionExist;
    }
}
