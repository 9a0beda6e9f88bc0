package com.renbevia.loginregistration.entity;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A currency of the config.currency source: the user's currency, read after the profile arrives.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CurrencyObject {

    /**
     * The annotations on private fields let Jackson fill them without setters. Keys not listed are
     * ignored.
     */
    @JsonProperty("name")
    private String name;
    /**
     * The number of decimal places amounts in this currency are shown with.
     */
    @JsonProperty("rounding")
    private int rounding;
    @JsonProperty("rate")
    private double rate;

    public String getName() {
        return name;
    }
}
