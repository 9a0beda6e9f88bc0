package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The automatic cash-out rule set on a bet: cash out (partial_amount of it) once the offer
 * reaches min_amount.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AutoBetInfo {

    @JsonProperty("bet_id")
    private String betId;

    /**
     * A missing min_amount or partial_amount stays 0.0, since these fields are primitives.
     */
    @JsonProperty("min_amount")
    private double minAmount;

    @JsonProperty("partial_amount")
    private double partialAmount;

    public double getPartialAmount() {
        return partialAmount;
    }
}
