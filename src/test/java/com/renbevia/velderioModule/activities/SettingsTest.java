/*
 * Checks three app-wide behaviours from a signed-in Games screen: the Our Apps list hands its
 * first entry's download address to a started activity, the odds format chosen in Settings shows
 * on game prices and survives a fresh MainActivity start, and Bet Status reports a known ticket
 * and refuses an unknown one. The odds setting lives in the static DataController.appSettings,
 * which tests share, so the odds test sets it back to DECIMAL at its end.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.OddTypes;
import com.velderio.Screens;
import com.velderio.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * Our apps, the settings in force on the Games screen and at the next start, and
 * the bet status of a ticket.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends Screens {

    @Test
    public void ourAppsHandOnTheirLinkAndFractionalOddsLastToTheNextStart() throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_our_apps).performClick();
        Activity apps = Screens.next(games);
        ((ListView) apps.findViewById(R.id.list)).performItemClick(null, 0, 0);
        // Tapping the first app must start an activity whose data string is that app's download
        // address.
        assertEquals("http://127.0.0.1:8091/apps/casino.apk", Shadows.shadowOf(apps).getNextStartedActivity().getDataString());

        games.findViewById(R.id.item_settings).performClick();
        // Row 1 of the settings list opens the odds-type dialog; choosing its item 1 selects
        // fractional odds, as the 17/20 price and the FRACTIONAL value read back below show.
        Activity settings = Screens.next(games);
        ((ListView) settings.findViewById(R.id.list)).performItemClick(null, 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Activity game = Screens.openGame(Screens.next(settings), 0, "Football", "England", "Premier League");
        assertEquals("17/20", Screens.price(game, 0, 0).getText().toString());

        // Setting DECIMAL in memory and then starting MainActivity shows that the fractional
        // choice is read back from storage at startup, not kept only in the static field.
        DataController.appSettings.setCurrentOddType(OddTypes.DECIMAL);
        Robolectric.buildActivity(com.velderio.MainActivity.class).setup();
        assertEquals(OddTypes.FRACTIONAL, DataController.appSettings.getCurrentOddType());
        // Leaves the shared static setting at decimal so that later tests see decimal prices.
        DataController.appSettings.setCurrentOddType(OddTypes.DECIMAL);
    }

    @Test
    public void betStatusFindsATicketAndRefusesAnUnknownOne() throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_bet_status_login).performClick();
        final BetStatusActivity status = (BetStatusActivity) Screens.next(games);
        ((TextView) status.findViewById(R.id.bet_status_ticket)).setText("900003");
        // check is invoked directly with a null view in place of a button press; ticket 900003
        // must produce a result line that starts with its open status.
        status.check(null);
        Wait.until(() -> Screens.text(status, R.id.bet_status_result).startsWith("Bet 900003: open"));

        ((TextView) status.findViewById(R.id.bet_status_ticket)).setText("12345");
        // An unknown ticket is refused with a dialog naming it, and the result text is left empty
        // rather than keeping the previous ticket's status.
        status.check(null);
        assertEquals("No ticket 12345", Screens.dialogMessage());
        assertTrue(Screens.text(status, R.id.bet_status_result).isEmpty());
    }
}
