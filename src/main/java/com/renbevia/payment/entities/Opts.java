package com.renbevia.payment.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One choice of a payment field's drop-down: the value sent and the title shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Opts {

    /**
     * Unknown JSON keys are skipped, so a choice may carry more than these two.
     */
    @JsonProperty("key")
    private String key;

    @JsonProperty("title")
    private String title;

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }
}
