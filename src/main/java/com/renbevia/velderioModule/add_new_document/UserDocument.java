package com.renbevia.velderioModule.add_new_document;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A document image the user uploaded for verification (an entry of get_images' "images").
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserDocument {

    /**
     * Fields this class does not know are skipped when parsing; only the name has a getter.
     */
    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("status")
    private int status;

    @JsonProperty("date")
    private String date;

    public String getName() {
        return name;
    }
}
