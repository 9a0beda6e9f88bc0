/*
 * Jackson fills one bonus from JSON, taking id, amount, name and status from keys of the same
 * names and ignoring any other key; the getters only return what was read.
 */
package com.renbevia.velderioModule.entities.bonuses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A free bet or bonus of the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BonuseItem {

    @JsonProperty("id")
    private String id;

    /**
     * A missing amount key leaves this at 0.0.
     */
    @JsonProperty("amount")
    private double amount;

    @JsonProperty("name")
    private String name;

    @JsonProperty("status")
    private String status;

    public String getId() {
        return id;
    }

    public double getAmount() {
        return amount;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }
}
