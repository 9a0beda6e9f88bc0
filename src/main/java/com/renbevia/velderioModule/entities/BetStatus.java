package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The state of a bet looked up by its ticket (check_bet_status).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetStatus {

    @JsonProperty("id")
    private String id;

    /**
     * The bet's outcome: 0 open, 1 lost, 2 returned, 3 won, 5 cashed out.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("amount")
    private double amount;

    /**
     * An absent payout or amount parses to 0.0, so 0 does not tell a missing value from a real
     * zero.
     */
    @JsonProperty("payout")
    private double payout;

    public String getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public double getAmount() {
        return amount;
    }

    public double getPayout() {
        return payout;
    }
}
