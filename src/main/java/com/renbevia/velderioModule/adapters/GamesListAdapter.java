/*
 * Draws a mixed list of sports, regions, competitions and games from a public rows field that
 * callers fill, using two view types. The first three show as plain text rows, each the sport_row
 * string with a name and a game count. For a competition, that count is the size of its game list.
 * Game rows show the title, then the live score or the full start date, then one price cell per
 * event of the first market.
 */
package com.renbevia.velderioModule.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sports, regions and competitions with their numbers of games, and games with their start or
 * score and the prices of their main market.
 */
public class GamesListAdapter extends BaseAdapter {

    /**
     * Callers fill or replace this list directly; the list view redraws from it only after
     * notifyDataSetChanged.
     */
    public List<Object> rows = new ArrayList<>();

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 for games and 0 for the rest, within the count of 2, so a recycled view for a
        // game is always a game_row and otherwise a TextView.
        return rows.get(position) instanceof Game ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (!(row instanceof Game)) {
            TextView view = (TextView) (convertView != null ? convertView : inflater.inflate(R.layout.sport_row, parent, false));
            if (row instanceof SportsTypes) {
                view.setText(parent.getContext().getString(R.string.sport_row, ((SportsTypes) row).getName(), ((SportsTypes) row).getGameCount()));
            } else if (row instanceof SportRegion) {
                view.setText(parent.getContext().getString(R.string.sport_row, ((SportRegion) row).getName(), ((SportRegion) row).getGameCount()));
            } else {
                view.setText(parent.getContext().getString(R.string.sport_row, ((Competition) row).getName(), ((Competition) row).getGame().size()));
            }
            return view;
        }
        Game game = (Game) row;
        View view = convertView != null ? convertView : inflater.inflate(R.layout.game_row, parent, false);
        ((TextView) view.findViewById(R.id.game_row_title)).setText(ViewUtils.getGameTitle(game));
        ((TextView) view.findViewById(R.id.game_row_info)).setText(game.isLive()
                ? parent.getContext().getString(R.string.live) + "   " + game.getInfo().getLiveScoreString() : game.getFormattedDateFull());
        LinearLayout prices = (LinearLayout) view.findViewById(R.id.game_row_prices);
        // A recycled row still holds the previous game's cells, so they are removed before new
        // ones are added.
        prices.removeAllViews();
        // No market, or an empty one, leaves the price strip empty; only the first market's events
        // are shown, one cell each.
        if (game.getMarket() != null && !game.getMarket().isEmpty()) {
            for (Event event : game.getMarket().get(0).getEvent()) {
                TextView price = (TextView) inflater.inflate(R.layout.price_cell, prices, false);
                ViewUtils.setPriceView(price, event);
                prices.addView(price);
            }
        }
        return view;
    }
}
