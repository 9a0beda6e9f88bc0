package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of a balance_history or casino_balance_history reply: a transaction on the user's
 * account.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class History {

    /**
     * A numeric id is kept as its digits, so it can be passed straight on as text.
     */
    @JsonProperty("id")
    private String id;
    /**
     * The transaction type number, the same numbers the history screen filters by.
     */
    @JsonProperty("type")
    private int type;
    /**
     * A float keeps about seven significant digits. For example, 123456789.5 is read as
     * 1.23456792E8. The same holds for balance.
     */
    @JsonProperty("amount")
    private float amount;
    /**
     * The balance after this transaction.
     */
    @JsonProperty("balance")
    private float balance;
    /**
     * As the server sends it; a number of seconds arrives as its text.
     */
    @JsonProperty("date_time")
    private String dateTime;
    @JsonProperty("operation_name")
    private String operationName;
    /**
     * The casino game the transaction belongs to; casino history only.
     */
    @JsonProperty("game")
    private String game;

    public String getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public float getAmount() {
        return amount;
    }

    public float getBalance() {
        return balance;
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getOperationName() {
        return operationName;
    }

    public String getGame() {
        return game;
    }
}
