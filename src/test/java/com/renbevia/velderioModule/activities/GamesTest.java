package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.BetSlipController;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.SportRegion;
import com.velderio.Screens;
import com.velderio.Wait;
import com.velderio.stubs.swarm.SwarmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J5 and J6: the Games screen's levels and search, and the game screen with its markets or runners.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServers();
    }

    @After
    public void tearDown() {
        Screens.stopServers();
    }

    /**
     * The list of the level with this title, once its rows came.
     */
    private static ListView level(final Activity games, final String title) throws Exception {
        final ListView list = (ListView) games.findViewById(R.id.sports_list);
        Wait.until(() -> title.equals(((AppCompatActivity) games).getSupportActionBar().getTitle()) && list.getCount() > 0);
        return list;
    }

    private static ListView tap(Activity games, ListView list, int position, String title) throws Exception {
        list.performItemClick(null, position, position);
        return level(games, title);
    }

    /**
     * The game screen of the first game of a competition, reached level by level.
     */
    private static Activity openGame(Activity games, int sport, String... titles) throws Exception {
        ListView list = tap(games, level(games, "Games"), sport, titles[0]);
        list = tap(games, list, 0, titles[1]);
        tap(games, list, 0, titles[2]).performItemClick(null, 0, 0);
        return Screens.next(games);
    }

    private static View gameList(Activity game) {
        return ((AppCompatActivity) game).getSupportFragmentManager().findFragmentById(R.id.game_fragment).getView();
    }

    @Test
    public void sportRegionCompetitionGamesAndBackClimbs() throws Exception {
        Activity games = Screens.signedInGames();
        ListView list = tap(games, level(games, "Games"), 0, "Football");
        assertEquals("England", ((SportRegion) list.getItemAtPosition(0)).getName());
        list = tap(games, tap(games, list, 0, "England"), 0, "Premier League");
        assertEquals(2, list.getCount());
        assertEquals("Northbridge United", ((Game) list.getItemAtPosition(0)).getTeam1Name());

        games.onBackPressed();
        level(games, "England");
        games.onBackPressed();
        assertEquals("England", ((SportRegion) level(games, "Football").getItemAtPosition(0)).getName());
    }

    @Test
    public void gameShowsMarketsWhosePricesThePushChangesAndATapSelects() throws Exception {
        Activity game = openGame(Screens.signedInGames(), 0, "Football", "England", "Premier League");
        final ExpandableListView markets = (ExpandableListView) gameList(game);
        Wait.until(() -> markets.getExpandableListAdapter() != null && markets.getExpandableListAdapter().getGroupCount() == 3);
        TextView price = (TextView) markets.getExpandableListAdapter().getChildView(0, 0, false, null, markets).findViewById(R.id.row_price);
        assertEquals("1.85", price.getText().toString());

        SwarmServer.setEventPrice(50001, 2.05);
        Wait.until(() -> "2.05".equals(((TextView) markets.getExpandableListAdapter().getChildView(0, 0, false, null, markets)
                .findViewById(R.id.row_price)).getText().toString()));

        price.performClick();
        assertTrue(price.isSelected());
        assertTrue(BetSlipController.getBetSlip().contains("50001"));
        price.performClick();
    }

    @Test
    public void searchFindsATeamAndSaysSoWhenNothingMatches() throws Exception {
        Activity games = Screens.signedInGames();
        ((TextView) games.findViewById(R.id.games_search)).setText("Lakeside");
        games.findViewById(R.id.games_search_button).performClick();
        assertEquals("Kingsport City", ((Game) level(games, "Lakeside").getItemAtPosition(0)).getTeam2Name());

        ((TextView) games.findViewById(R.id.games_search)).setText("Nobody");
        games.findViewById(R.id.games_search_button).performClick();
        Wait.until(() -> games.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) games.findViewById(R.id.sports_list)).getCount());
    }

    @Test
    public void horseRaceShowsItsRunnersWithTheirNumbers() throws Exception {
        Activity race = openGame(Screens.signedInGames(), 3, "Horse Racing", "United Kingdom", "Ashford Downs");
        final ListView runners = (ListView) gameList(race);
        Wait.until(() -> runners.getAdapter() != null && runners.getAdapter().getCount() == 5);
        View first = runners.getAdapter().getView(1, null, runners);
        assertEquals("3  Silver Arrow", ((TextView) first.findViewById(R.id.row_name)).getText().toString());
        assertEquals("3.50", ((TextView) first.findViewById(R.id.row_price)).getText().toString());
    }
}
