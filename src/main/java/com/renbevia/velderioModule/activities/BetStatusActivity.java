/*
 * Looks up a bet by the ticket number typed in and writes the bet's id, state, amount and payout
 * into the result line once the bet-status reply arrives through performAction.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.BetStatus;
import com.renbevia.velderioModule.utils.ViewUtils;
import com.renbevia.velderioModule.utils.networker.RIdValues;

/**
 * The state of a bet found by its ticket number.
 */
public class BetStatusActivity extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_status, R.string.menu_bet_status);
    }

    public void check(View button) {
        String[] ticket = ViewUtils.texts((EditText) findViewById(R.id.bet_status_ticket));
        // Nothing is sent when the ticket field yields no text. The old result is cleared first,
        // so a previous bet is not shown while the new lookup is pending.
        if (ticket != null) {
            ((TextView) findViewById(R.id.bet_status_result)).setText("");
            NetworkController.getNetworkController().checkBetStatus(ticket[0]);
        }
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // The screen shows a ticket's state only as its reply comes.
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.BET_STATUS_RID) {
            // The reply is read from DataController, and its status number indexes the bet_states
            // array; e.g. status 0 shows the array's first entry, so the array's order must match
            // the server's codes.
            BetStatus status = DataController.getInstance().getBetStatus();
            ((TextView) findViewById(R.id.bet_status_result)).setText(getString(R.string.bet_status, status.getId(),
                    getResources().getStringArray(R.array.bet_states)[status.getStatus()], status.getAmount(), status.getPayout()));
        }
    }
}
