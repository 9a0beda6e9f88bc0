/*
 * Places, cashes out and reviews bets through the game screens, the bet slip and My bets, checking
 * balances and dialogs. profile() fetches the signed-in profile from DataController anew on each
 * call, so the balance checks inside Wait.until follow later replies. The first four tests run as
 * alice, where a 10 stake brings the balance to 240. The last two sign in as bob, whose sign-in
 * shows a counter-offer dialog that must be read or answered before anything else.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.utils.networker.MessageReceiver;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.velderio.Screens;
import com.velderio.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The bet slip places a bet, My bets cashes one out, a starred game is a favorite;
 * bob takes the bookmaker's counter offer to his super bet and places another super bet.
 */
@RunWith(RobolectricTestRunner.class)
public class BetsTest extends Screens {

    /**
     * Not cached, so a lambda that calls it sees the balance as it is at each poll.
     */
    private static UserProfileGlobal profile() {
        return DataController.getInstance().getProfileData().getUserProfileGlobal();
    }

    @Test
    public void aStakeOfZeroIsRefusedASingleBetLowersTheBalanceAndAFreeBetDoesNot() throws Exception {
        Activity game = Screens.openGame(Screens.signedInGames(), 0, "Football", "England", "Premier League");
        // Screens.price(game, 0, 0) is, by its use here, the first price of the first market;
        // clicking it puts that selection on the slip.
        Screens.price(game, 0, 0).performClick();
        ((TextView) game.findViewById(R.id.bet_slip_stake)).setText("0");
        game.findViewById(R.id.bet_slip_place).performClick();
        // A zero stake is refused with the minimum-stake message; its arguments, 0.5 and "EUR",
        // must match the placeholders of stake_below_minimum.
        assertEquals(game.getString(R.string.stake_below_minimum, 0.5, "EUR"), Screens.dialogMessage());
        ShadowDialog.getLatestDialog().dismiss();

        ((TextView) game.findViewById(R.id.bet_slip_stake)).setText("10");
        game.findViewById(R.id.bet_slip_place).performClick();
        // A 10 stake leaves the balance at 240, and the accepted bet empties the slip.
        Wait.until(() -> profile().getBalance() == 240);
        assertEquals(game.getString(R.string.bet_accepted), Screens.dialogMessage());
        assertTrue(BetSlipController.getBetSlip().getBetList().isEmpty());

        Screens.price(game, 0, 0).performClick();
        // Waits for the free-bet switch to be shown before tapping it.
        Wait.until(() -> game.findViewById(R.id.bet_slip_free_bet).isShown());
        game.findViewById(R.id.bet_slip_free_bet).performClick();
        game.findViewById(R.id.bet_slip_place).performClick();
        Wait.until(() -> BetSlipController.getBetSlip().getBetList().isEmpty());
        // A delta of 0 makes the comparison exact: the free bet leaves the balance at 240.
        assertEquals(240, profile().getBalance(), 0);
    }

    @Test
    public void aMaxBetReplyWithoutDetailsLeavesTheStake() throws Exception {
        Activity games = Screens.signedInGames();
        ((TextView) games.findViewById(R.id.bet_slip_stake)).setText("10");
        // Feeds a max-bet reply with result -1 and no details straight into MessageReceiver;
        // idling the main looper runs the work it posted before the stake is checked.
        MessageReceiver.getInstance().onReceiveVelderioResponse("{\"result\":\"-1\"}", RIdValues.GET_MAX_BET, "76");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", Screens.text(games, R.id.bet_slip_stake));
    }

    @Test
    public void myBetsCashesOutAnOpenBet() throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_my_bets).performClick();
        Activity bets = Screens.next(games);
        final ListView list = bets.findViewById(R.id.list);
        // Three rows, the third offering a cash-out amount.
        Wait.until(() -> list.getCount() == 3 && list.getItemAtPosition(2).toString().contains("Cash out for"));

        list.performItemClick(null, 2, 2);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Cashing out raises the balance above 250 and removes that row.
        Wait.until(() -> profile().getBalance() > 250 && list.getCount() == 2);
    }

    @Test
    public void aStarredGameIsAmongTheFavoritesAndCountedInTheDrawer() throws Exception {
        Activity game = Screens.openGame(Screens.signedInGames(), 0, "Football", "England", "Premier League");
        Screens.price(game, 0, 0);
        game.findViewById(R.id.game_favorite).performClick();
        // The favorites badge appears and counts the one starred game.
        Wait.until(() -> game.findViewById(R.id.badge_favorite_count).getVisibility() == View.VISIBLE);
        assertEquals("1", Screens.text(game, R.id.badge_favorite_count));

        game.findViewById(R.id.item_my_lists).performClick();
        final ListView favorites = Screens.next(game).findViewById(R.id.list);
        Wait.until(() -> favorites.getCount() == 1);
        // The favorite is the game whose first team is Northbridge United.
        assertEquals("Northbridge United", ((Game) favorites.getItemAtPosition(0)).getTeam1Name());
    }

    @Test
    public void bobAcceptsTheCounterOfferAndGetsTheRestOfHisStakeBack() throws Exception {
        Activity games = Screens.signedInGames("bob", "Bobpass456");
        // The counter offer shows as soon as bob signs in, naming bet 900101 and the amounts 20.0
        // and 15.
        assertEquals(games.getString(R.string.counter_offer, "900101", 20.0, 15f), Screens.dialogMessage());
        // Balance captured before accepting; the expected rise of 5 is the difference between the
        // two amounts in the offer.
        double balance = profile().getBalance();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> profile().getBalance() == balance + 5);
    }

    @Test
    public void aSuperBetIsSentForReview() throws Exception {
        Activity games = Screens.signedInGames("bob", "Bobpass456");
        // Reads and dismisses the sign-in counter offer first, so the dialog read after placing
        // the bet is the super bet reply.
        Screens.dialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        Activity game = Screens.openGame(games, 0, "Football", "England", "Premier League");
        Screens.price(game, 0, 0).performClick();
        ((TextView) game.findViewById(R.id.bet_slip_stake)).setText("10");
        // With super bet switched on, the reply says the bet is under review, not accepted.
        game.findViewById(R.id.bet_slip_super_bet).performClick();
        game.findViewById(R.id.bet_slip_place).performClick();
        assertEquals(game.getString(R.string.super_bet_under_review), Screens.dialogMessage());
    }
}
