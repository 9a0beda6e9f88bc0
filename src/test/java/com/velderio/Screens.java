package com.velderio;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.velderio.stubs.CmsServer;
import com.velderio.stubs.swarm.SwarmServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app driven from the launcher as a user drives it; a test that extends this runs on the
 * stand-in servers, started before each test and stopped after it, signed out.
 */
public abstract class Screens {

    @Before
    public void startServers() throws Exception {
        SwarmServer.start();
        CmsServer.start();
    }

    @After
    public void stopServers() {
        // The controller singleton would keep the session into the next test.
        DataController.getInstance().logout();
        SwarmServer.stop();
        CmsServer.stop();
    }

    /**
     * The screen that the activity started, running.
     */
    public static Activity next(Activity from) {
        // Takes the intent off Robolectric's queue of started activities. If none was started, the
        // intent is null and this throws NullPointerException.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            // Set up and made visible, so its views are laid out and can be found.
            return Robolectric.buildActivity(screen, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The welcome screen, with its session on the betting server.
     */
    public static Activity welcome() throws Exception {
        Activity welcome = next(Robolectric.buildActivity(com.velderio.MainActivity.class).setup().get());
        // Signing in needs the open socket and a session id.
        Wait.until(() -> NetworkController.getNetworkController().isSocketOpen() && AppData.getSessionId() != null);
        return welcome;
    }

    public static Activity signIn(String user, String password) throws Exception {
        Activity welcome = welcome();
        ((TextView) welcome.findViewById(R.id.welcome_username)).setText(user);
        ((TextView) welcome.findViewById(R.id.welcome_password)).setText(password);
        // Only clicks. The answer comes later, so callers wait for it.
        welcome.findViewById(R.id.welcome_sign_in).performClick();
        return welcome;
    }

    /**
     * The Games screen that alice reaches by signing in, with its sports and her profile.
     */
    public static Activity signedInGames() throws Exception {
        return signedInGames("alice", "Secret123");
    }

    public static Activity signedInGames(String user, String password) throws Exception {
        final Activity welcome = signIn(user, password);
        // The welcome screen must finish and the profile must load before the next screen is
        // taken.
        Wait.until(() -> welcome.isFinishing() && DataController.getInstance().getProfileData().getUserProfileGlobal() != null);
        final Activity games = next(welcome);
        Wait.until(() -> ((ListView) games.findViewById(R.id.sports_list)).getCount() > 0);
        return games;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The message of the dialog in front, once one shows.
     */
    public static String dialogMessage() throws Exception {
        // Any showing latest dialog matches, so an older one still up returns at once.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The list of the level with this title, once its rows came.
     */
    public static ListView level(final Activity games, final String title) throws Exception {
        final ListView list = games.findViewById(R.id.sports_list);
        // Every level fills the same sports_list view, so only the action bar title tells which
        // level has loaded.
        Wait.until(() -> title.equals(((AppCompatActivity) games).getSupportActionBar().getTitle()) && list.getCount() > 0);
        return list;
    }

    public static ListView tap(Activity games, ListView list, int position, String title) throws Exception {
        // Clicks with no row view, using the position as the item id.
        list.performItemClick(null, position, position);
        return level(games, title);
    }

    /**
     * The game screen of the first game of a competition, reached level by level.
     */
    public static Activity openGame(Activity games, int sport, String... titles) throws Exception {
        // Needs three titles: for the sport, region and competition levels. sport is a row
        // position on the "Games" level.
        ListView list = tap(games, level(games, "Games"), sport, titles[0]);
        list = tap(games, list, 0, titles[1]);
        tap(games, list, 0, titles[2]).performItemClick(null, 0, 0);
        return Screens.next(games);
    }

    public static View gameList(Activity game) {
        return ((AppCompatActivity) game).getSupportFragmentManager().findFragmentById(R.id.game_fragment).getView();
    }

    /**
     * The price view of an event of the game's markets, once they show.
     */
    public static TextView price(Activity game, int market, int event) throws Exception {
        final ExpandableListView markets = (ExpandableListView) gameList(game);
        // Only the group count is waited for. The event index is not checked.
        Wait.until(() -> markets.getExpandableListAdapter() != null && markets.getExpandableListAdapter().getGroupCount() > market);
        return priceShown(markets, market, event);
    }

    public static TextView priceShown(ExpandableListView markets, int market, int event) {
        // A null convert view makes the adapter build a fresh row, not the one on screen.
        return (TextView) markets.getExpandableListAdapter().getChildView(market, event, false, null, markets).findViewById(R.id.row_price);
    }
}
