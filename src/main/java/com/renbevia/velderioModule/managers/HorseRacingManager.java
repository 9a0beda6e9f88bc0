/*
 * Shows a horse race on the shared game screen: the race name goes in the header title, the
 * each-way text in the info line, and the runners in their own adapter on the list. The score text
 * is always empty.
 */
package com.renbevia.velderioModule.managers;

import com.renbevia.velderioModule.adapters.types.GameHorseRaceTypeAdapter;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.horses.Race;

/**
 * Runs the horse-race screen: the race and its each-way terms above the runners and their prices.
 */
public class HorseRacingManager extends SportTypeManager {

    private GameHorseRaceTypeAdapter adapter;

    public HorseRacingManager(boolean isLive) {
        super(isLive);
    }

    @Override
    protected String getScoreText(Game game) {
        return "";
    }

    /**
     * setAdapter must run first, because adapter is null until then.
     */
    public void notifyAdapter() {
        adapter.notifyDataSetChanged();
    }

    public GameHorseRaceTypeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(GameHorseRaceTypeAdapter adapter) {
        this.adapter = adapter;
        // Once this adapter is set, setListViewAdapter finds an adapter on the list and only
        // notifies its markets adapter instead of installing it.
        listView.setAdapter(adapter);
    }

    public void setRaceMainInfo(Race race) {
        titleView.setText(race.getName());
    }

    public void setRaceSecondaryInfo(String eachWayData) {
        infoView.setText(eachWayData);
    }
}
