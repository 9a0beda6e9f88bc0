package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Why do_bet refused one selection: its event, the reason and the event's price now.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EventDetails {

    @JsonProperty("event_id")
    private String eventId;

    @JsonProperty("status")
    private String status;

    /**
     * No getters: Jackson fills these private fields directly through the annotations.
     */
    @JsonProperty("price")
    private double price;
}
