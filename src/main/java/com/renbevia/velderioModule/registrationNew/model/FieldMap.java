package com.renbevia.velderioModule.registrationNew.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One choice of a registration drop-down (an entry of "field_select_items_map"): the key sent and
 * the value shown.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FieldMap {

    /**
     * Unknown properties of an entry are ignored, so only key and value are read.
     */
    @JsonProperty("key")
    private String key;

    @JsonProperty("value")
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
