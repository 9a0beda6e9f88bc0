package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A super bet of the user (a bet sent to the bookmaker for review) as the profile's "super_bet"
 * map gives it, keyed there by bet id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SuperBet {

    /**
     * Only this status number is named here; the others are compared as the server sends them.
     */
    public static final int UNDER_REVIEW = 0;

    /**
     * The bet's id.
     */
    @JsonProperty("id")
    private int id;
    /**
     * The state of the review as the server numbers it: UNDER_REVIEW until the bookmaker answers.
     */
    @JsonProperty("status")
    private int status;
    /**
     * The stake the bookmaker offers instead of the user's (a counter offer); 0 when there is
     * none.
     */
    @JsonProperty("amount")
    private float amount;

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public float getAmount() {
        return amount;
    }
}
