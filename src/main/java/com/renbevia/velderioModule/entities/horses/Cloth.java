package com.renbevia.velderioModule.entities.horses;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The saddle cloth a runner wears; its number is the runner's number in the race.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Cloth {

    @JsonProperty("number")
    private String number;

    /**
     * Null when the runner's cloth has no number.
     */
    public String get_number() {
        return number;
    }
}
