package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The payment system's answer to a payment: a status and message, or the next step's fields.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PaymentReply<F> {

    @JsonProperty("status")
    private String status;
    @JsonProperty("message")
    private String message;
    @JsonProperty("fields")
    private List<F> fields;
    @JsonProperty("action_exist")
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
