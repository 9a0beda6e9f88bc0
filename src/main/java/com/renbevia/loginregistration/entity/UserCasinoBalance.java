package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's balance as a get_balance reply gives it, or as the profile's "casino_balance" key
 * updates it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserCasinoBalance {

    @JsonProperty("balance")
    private float balance;
    /**
     * The bonus money as the server words it (a JSON number arrives as its text); null until a
     * get_balance reply has brought one.
     */
    @JsonProperty("bonus")
    private String bonus;

    /**
     * Jackson needs this no-argument constructor to read a get_balance reply.
     */
    public UserCasinoBalance() {
    }

    /**
     * Leaves bonus null, as it is before any get_balance reply.
     */
    public UserCasinoBalance(float balance) {
        this.balance = balance;
    }

    public float getBalance() {
        return balance;
    }

    /**
     * Changes only the balance; the bonus is kept.
     */
    public void setBalance(float balance) {
        this.balance = balance;
    }

    public String getBonus() {
        return bonus;
    }

    @Override
    public String toString() {
        return "UserCasinoBalance{balance=" + balance + ", bonus='" + bonus + "'}";
    }
}
