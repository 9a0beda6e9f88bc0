/*
 * Lists the user's free bets as name and state rows and changes a tapped bet. Every change, and
 * the opening of the screen, asks again for the free-bet history, and the rows are rebuilt when
 * that reply arrives through performAction. A row's position is used as an index into
 * ViewController's bonus list, so the rows must keep that list's order.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.bonuses.BonuseItem;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's free bets with their state; a tapped one is claimed when available, else cancelled.
 */
public class BonusesActivityTabs extends ScreenActivity implements AdapterView.OnItemClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_bonuses);
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(this);
        // The first history request, which fills the list.
        notifyViewUpdate(false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the rows were built from. A bet whose id is not a
        // number makes parseInt throw NumberFormatException.
        BonuseItem bonus = ViewController.getViewController().getBonuseList().get(position);
        // Passes true for an "available" bet and false for any other state, then reloads the
        // history so the row shows its new state.
        NetworkController.getNetworkController().changeBonus("available".equals(bonus.getStatus()), Integer.parseInt(bonus.getId()));
        notifyViewUpdate(false);
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        NetworkController.getNetworkController().getFreeBetHistory();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.FREE_BET_HISTORY) {
            List<String> rows = new ArrayList<>();
            // One row per bet, in list order, which onItemClick relies on.
            for (BonuseItem item : ViewController.getViewController().getBonuseList()) {
                rows.add(getString(R.string.bonus_row, item.getName(), item.getStatus()));
            }
            showRows(rows);
        }
    }
}
