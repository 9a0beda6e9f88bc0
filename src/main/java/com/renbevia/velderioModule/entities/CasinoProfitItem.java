package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One row of the casino profit history (an entry of get_casino_pl_history's "Rows"): the profit of
 * a game.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CasinoProfitItem {

    @JsonProperty("GameName")
    private String gameName;

    @JsonProperty("Profit")
    private double profit;

    /**
     * The row the profit list shows.
     */
    @Override
    public String toString() {
        // A null name prints as "null"; the profit uses Double's own format, e.g. 12.5 or 1.0E7.
        return gameName + "   " + profit;
    }
}
