/*
 * Walks the Games screen from sport to region to competition to games and back, tries search, and
 * opens game screens to check markets, pushed prices, selection and horse-race runners. Judging by
 * its use, Screens.tap taps a row of a list after checking its title and returns the list of the
 * next level, and Screens.level returns the list shown under a given level title. The game tests
 * reach a game through Screens.openGame with the row of the sport and the names of region and
 * competition.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.ourApps.activities.OurAppsActivity;
import com.velderio.Screens;
import com.velderio.Wait;
import com.velderio.stubs.swarm.SwarmServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * The Games screen's levels and search, and the game screen with its markets or runners.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest extends Screens {

    @Test
    public void sportRegionCompetitionGamesAndBackClimbs() throws Exception {
        Activity games = Screens.signedInGames();
        // Row 0 of the top level is Football, whose first region is England.
        ListView list = Screens.tap(games, Screens.level(games, "Games"), 0, "Football");
        assertEquals("England", ((SportRegion) list.getItemAtPosition(0)).getName());
        list = Screens.tap(games, Screens.tap(games, list, 0, "England"), 0, "Premier League");
        // Premier League lists two games, the first with Northbridge United as first team.
        assertEquals(2, list.getCount());
        assertEquals("Northbridge United", ((Game) list.getItemAtPosition(0)).getTeam1Name());

        // Each back press climbs one level: first to the England level, then to Football, whose
        // first row is still England.
        games.onBackPressed();
        Screens.level(games, "England");
        games.onBackPressed();
        assertEquals("England", ((SportRegion) Screens.level(games, "Football").getItemAtPosition(0)).getName());
    }

    @Test
    public void gameShowsMarketsWhosePricesThePushChangesAndATapSelects() throws Exception {
        Activity game = Screens.openGame(Screens.signedInGames(), 0, "Football", "England", "Premier League");
        TextView price = Screens.price(game, 0, 0);
        assertEquals("1.85", price.getText().toString());
        // The first game's markets list has three groups.
        final ExpandableListView markets = (ExpandableListView) Screens.gameList(game);
        assertEquals(3, markets.getExpandableListAdapter().getGroupCount());

        // Pushes a new price for event 50001; the wait reads the price shown in the list again
        // rather than the captured view.
        SwarmServer.setEventPrice(50001, 2.05);
        Wait.until(() -> "2.05".equals(Screens.priceShown(markets, 0, 0).getText().toString()));

        price.performClick();
        assertTrue(price.isSelected());
        // Selecting the price puts event 50001 on the bet slip.
        assertTrue(BetSlipController.getBetSlip().contains("50001"));
        price.performClick();
    }

    @Test
    public void gameDrawerOpensOurApps() throws Exception {
        Activity game = Screens.openGame(Screens.signedInGames(), 0, "Football", "England", "Premier League");
        game.findViewById(R.id.item_our_apps).performClick();
        // Only the intent is checked; the drawer item starts OurAppsActivity, which is not run.
        assertEquals(OurAppsActivity.class.getName(), Shadows.shadowOf(game).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gameScreenWithNoGameOpenGoesToTheWelcomeScreen() throws Exception {
        Screens.welcome();
        // With no current game set, GameActivity finishes during setup.
        DataController.getInstance().setCurrentGame(null);
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        assertTrue(game.isFinishing());
    }

    @Test
    public void searchFindsATeamAndSaysSoWhenNothingMatches() throws Exception {
        Activity games = Screens.signedInGames();
        ((TextView) games.findViewById(R.id.games_search)).setText("Lakeside");
        games.findViewById(R.id.games_search_button).performClick();
        assertEquals("Kingsport City", ((Game) Screens.level(games, "Lakeside").getItemAtPosition(0)).getTeam2Name());

        ((TextView) games.findViewById(R.id.games_search)).setText("Nobody");
        games.findViewById(R.id.games_search_button).performClick();
        // A search with no match shows the no-data view and leaves the sports list empty.
        Wait.until(() -> games.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) games.findViewById(R.id.sports_list)).getCount());
    }

    @Test
    public void horseRaceShowsItsRunnersWithTheirNumbers() throws Exception {
        // Horse Racing is row 3 of the top level.
        Activity race = Screens.openGame(Screens.signedInGames(), 3, "Horse Racing", "United Kingdom", "Ashford Downs");
        final ListView runners = (ListView) Screens.gameList(race);
        // The runners adapter has five rows; the test reads position 1 as the first runner.
        Wait.until(() -> runners.getAdapter() != null && runners.getAdapter().getCount() == 5);
        View first = runners.getAdapter().getView(1, null, runners);
        // A runner's name is its number, two spaces, then its name.
        assertEquals("3  Silver Arrow", ((TextView) first.findViewById(R.id.row_name)).getText().toString());
        assertEquals("3.50", ((TextView) first.findViewById(R.id.row_price)).getText().toString());
    }
}
