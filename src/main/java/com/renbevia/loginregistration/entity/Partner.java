package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * The partner (site) config of the partner.config source.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Partner {

    /**
     * The site's default currency name.
     */
    @JsonProperty("currency")
    private String currency;
    /**
     * The smallest stake of a bet, by currency name, e.g. {"EUR": 0.1}.
     */
    @JsonProperty("min_bet_stakes")
    private Map<String, Double> minBetStakes;

    /**
     * This is null when the reply has no min_bet_stakes. A currency missing from the map also
     * gives null from get().
     */
    public Map<String, Double> getMinBetStakes() {
        return minBetStakes;
    }
}
