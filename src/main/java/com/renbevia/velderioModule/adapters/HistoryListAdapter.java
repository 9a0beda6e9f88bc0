/*
 * Turns each History entry into a two-line text row. The first line holds the transaction's kind,
 * its game if it has one, and the formatted amount. The second line holds the entry's date and the
 * balance after it. The list is held by reference, so changes to it appear after
 * notifyDataSetChanged.
 */
package com.renbevia.velderioModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.utils.DateUtils;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.List;

/**
 * The rows of a transaction history: type and game, amount, date and the balance after.
 */
public class HistoryListAdapter extends BaseAdapter {

    private final List<History> historyList;
    private final Context context;

    public HistoryListAdapter(List<History> historyList, Context context) {
        this.historyList = historyList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return historyList.size();
    }

    @Override
    public Object getItem(int position) {
        return historyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; the root of sport_row must be a TextView or this cast
        // fails.
        TextView row = (TextView) (convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.sport_row, parent, false));
        History history = historyList.get(position);
        // When the type map has no entry for this type, the label falls back to the entry's
        // operation name.
        Object type = DataController.getInstance().getTransTypeMap().get(history.getType());
        // DateUtils keeps the time it is given, so it must be set here before getFormattedDateFull
        // reads it below. A date string that does not parse as a long throws NumberFormatException
        // out of getView.
        DateUtils.setDataTime(Long.parseLong(history.getDateTime()));
        // For example, kind "Bet" with game "Chess" gives "Bet · Chess   amount", a line break,
        // then "date   balance"; without a game the " · " part is left out.
        row.setText((type != null ? type : history.getOperationName()) + (history.getGame() != null ? " · " + history.getGame() : "")
                + "   " + UtilsDevice.balanceWithFormat(history.getAmount()) + "\n" + DateUtils.getFormattedDateFull()
                + "   " + UtilsDevice.balanceWithFormat(history.getBalance()));
        return row;
    }
}
