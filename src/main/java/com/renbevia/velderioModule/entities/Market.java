package com.renbevia.velderioModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A market of a game (e.g. "Match Result") with the events (outcomes) that can be bet on.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Market implements Comparable<Market> {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("type")
    private String type;

    @JsonProperty("order")
    private int order;

    @JsonProperty("express_id")
    private int expressId;

    @JsonProperty("deleted")
    private boolean deleted;

    /**
     * Each-way terms of a horse-racing market, shown above its runners.
     */
    @JsonProperty("each_way_data")
    String eachWayData;

    @JsonProperty("event")
    private List<Event> event = new ArrayList<Event>();

    @JsonIgnore
    private Map<String, Event> eventMap;

    @JsonIgnore
    private Game game;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getOrder() {
        return order;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public List<Event> getEvent() {
        return event;
    }

    /**
     * Sorts the events by their order and indexes them by id, so that update finds them without a
     * loop.
     */
    public void initMap() {
        // Always a fresh map, so a second call rebuilds the index rather than adding to it.
        eventMap = new HashMap<String, Event>();
        if (event == null) {
            event = new ArrayList<Event>();
        }
        // Sorted before indexing; events sharing an id all stay in the list but only the last one
        // is in the map.
        Collections.sort(event);
        for (Event e : event) {
            eventMap.put(e.getId(), e);
        }
    }

    /**
     * Applies a received copy of this market: a known event takes the new price, a deleted one
     * leaves, an unknown one joins. The events stay sorted by their order.
     */
    public void update(Market market) {
        // A market never indexed builds its map on its first update.
        if (eventMap == null) {
            initMap();
        }
        // A null name in the copy keeps the old one, so a partial copy does not blank it.
        if (market.name != null) {
            name = market.name;
        }
        // A copy without events changes only the name, and the list is not re-sorted.
        if (market.event == null) {
            return;
        }
        for (Event newEvent : market.event) {
            Event localEvent = eventMap.get(newEvent.getId());
            if (localEvent == null) {
                // A deletion of an event never seen here is ignored.
                if (!newEvent.isDeleted()) {
                    // The new event joins this market, not the copy it came in.
                    newEvent.setCurrentMarket(this);
                    event.add(newEvent);
                    eventMap.put(newEvent.getId(), newEvent);
                }
            } else if (newEvent.isDeleted()) {
                event.remove(localEvent);
                eventMap.remove(localEvent.getId());
            } else {
                localEvent.update(newEvent);
            }
        }
        // Sorted once after all changes, since new events join at the end of the list.
        Collections.sort(event);
    }

    public Game getGame() {
        return game;
    }

    /**
     * Links this market to its game and its events to this market.
     */
    public void addCurrentGame(Game game) {
        this.game = game;
        if (event == null) {
            return;
        }
        for (Event e : event) {
            e.setCurrentMarket(this);
        }
    }

    @Override
    public int compareTo(Market another) {
        if (order != another.order) {
            return order < another.order ? -1 : 1;
        }
        // With equal order and a missing name the two compare as equal, so a sort keeps their
        // earlier positions.
        if (name == null || another.name == null) {
            return 0;
        }
        return name.compareTo(another.name);
    }
}
