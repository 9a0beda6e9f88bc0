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

    @JsonProperty("status")
    private String status;

    @JsonProperty("amount")
    private double amount;

    @JsonProperty("payout")
    private double payout;
}
