/*
 * Lists a race's events as price rows. Each event's name is prefixed with the cloth number of the
 * horse of the same name in the given Race. ViewUtils.getPriceRow builds each row and receives the
 * recycled view.
 */
package com.renbevia.velderioModule.adapters.types;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.horses.Horse;
import com.renbevia.velderioModule.entities.horses.Race;
import com.renbevia.velderioModule.utils.ViewUtils;

import java.util.List;

/**
 * The runners of a race that can be bet on, each with its saddle-cloth number from the race's
 * feed and its price.
 */
public class GameHorseRaceTypeAdapter extends BaseAdapter {

    private final List<Event> eventList;
    private final Race race;

    public GameHorseRaceTypeAdapter(Context context, List<Event> eventList, Race race) {
        this.eventList = eventList;
        this.race = race;
    }

    @Override
    public int getCount() {
        return eventList.size();
    }

    @Override
    public Event getItem(int position) {
        return eventList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Event event = getItem(position);
        String name = event.getName();
        // Every row scans all the race's horses. Names must match exactly (case-sensitive equals),
        // and an event with no matching horse keeps its bare name.
        for (Horse horse : race.getHorses()) {
            if (horse.get_name().equals(event.getName())) {
                // For example, horse "Blue Star" with cloth number 7 gives "7  Blue Star". The
                // prefix is added onto name, so if two horses share the name both numbers appear,
                // the later horse's first.
                name = horse.getCloth().get_number() + "  " + name;
            }
        }
        return ViewUtils.getPriceRow(convertView, parent, name, event);
    }
}
