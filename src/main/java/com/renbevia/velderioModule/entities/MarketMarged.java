package com.renbevia.velderioModule.entities;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The events of all markets of a game that share one name (e.g. every "Total Goals" line), shown
 * as one market.
 */
public class MarketMarged {

    private final List<Event> event = new ArrayList<Event>();
    private int order;
    private final String eachWayData;

    public MarketMarged(Market market) {
        order = market.getOrder();
        // Each-way terms and the starting order come from the first market only; setOrder can
        // change the order later.
        eachWayData = market.eachWayData;
        addEvents(market.getEvent());
    }

    public List<Event> getEvent() {
        return event;
    }

    /**
     * Adds the events and keeps the whole list sorted by event order.
     */
    public void addEvents(List<Event> events) {
        if (events == null) {
            return;
        }
        event.addAll(events);
        Collections.sort(event);
    }

    public void removeEvents(List<Event> events) {
        if (events == null) {
            return;
        }
        // Removes by equals; no sort is needed, since removing keeps the rest in order.
        event.removeAll(events);
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getEachWayData() {
        return eachWayData;
    }
}
