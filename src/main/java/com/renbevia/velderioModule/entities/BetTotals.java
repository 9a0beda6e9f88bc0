/*
 * Holds the three totals Jackson reads from the profit-and-loss reply; unknown keys are ignored,
 * and any total missing from the reply reads as 0.0.
 */
package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The user's betting profit and loss over a period (get_bet_pl_history).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BetTotals {

    @JsonProperty("total_bet")
    private double totalBet;

    @JsonProperty("total_win")
    private double totalWin;

    /**
     * Taken as sent, not worked out here from totalWin and totalBet.
     */
    @JsonProperty("profit")
    private double profit;

    public double getTotalBet() {
        return totalBet;
    }

    public double getTotalWin() {
        return totalWin;
    }

    public double getProfit() {
        return profit;
    }
}
