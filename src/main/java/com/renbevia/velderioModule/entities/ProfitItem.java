package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the net deposit history (an entry of get_client_net_deposit_withdraw_history's
 * "Objects"): the money paid in and out on a date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProfitItem {

    @JsonProperty("Date")
    private String date;

    @JsonProperty("InAmount")
    private double inAmount;

    @JsonProperty("OutAmount")
    private double outAmount;

    @JsonProperty("NetDeposit")
    private double netDeposit;
}
