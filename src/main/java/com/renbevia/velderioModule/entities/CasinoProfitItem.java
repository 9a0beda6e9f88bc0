package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the casino profit history (an entry of get_casino_pl_history's "Rows"): the stakes
 * and wins on a date.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CasinoProfitItem {

    @JsonProperty("Date")
    private String date;

    @JsonProperty("TotalBet")
    private double totalBet;

    @JsonProperty("TotalWin")
    private double totalWin;
}
