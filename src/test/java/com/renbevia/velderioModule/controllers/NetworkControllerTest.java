package com.renbevia.velderioModule.controllers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.activities.WelcomeViewActivity;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.renbevia.velderioModule.entities.Competition;
import com.renbevia.velderioModule.entities.Event;
import com.renbevia.velderioModule.entities.Game;
import com.renbevia.velderioModule.entities.Market;
import com.renbevia.velderioModule.entities.Sport;
import com.renbevia.velderioModule.entities.SportRegion;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.utils.networker.CallCreator;
import com.velderio.Wait;
import com.velderio.stubs.swarm.SwarmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The network core against the betting-server stand-in: the session, signing in, pushed changes
 * and refused requests.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkControllerTest {

    private Activity screen;

    @Before
    public void setUp() throws Exception {
        SwarmServer.start();
        // The welcome screen loads the app config, whose websocket URL points at the stand-in.
        screen = Robolectric.buildActivity(WelcomeViewActivity.class).setup().visible().get();
        ViewController.getViewController().setContext(screen);
        NetworkController.getNetworkController().connect();
        Wait.until(() -> NetworkController.getNetworkController().isSocketOpen() && AppData.getSessionId() != null);
    }

    @After
    public void tearDown() {
        SwarmServer.stop();
    }

    @Test
    public void signInLoadsProfileAndPushedPricesReachAppData() throws Exception {
        NetworkController.getNetworkController().signIn("alice", "Secret123");
        final DataController dataController = DataController.getInstance();
        Wait.until(() -> dataController.isSignIn() && dataController.getProfileData().getUserProfileGlobal() != null);

        UserProfileGlobal profile = dataController.getProfileData().getUserProfileGlobal();
        assertEquals("alice", profile.getUsername());
        assertEquals(250f, profile.getBalance(), 0.001f);
        assertEquals("501", dataController.getUserID());
        assertTrue(dataController.getPassworHash().length() > 0);

        // The live football quick-bet list is a subscription: a price the server changes is pushed.
        NetworkController.getNetworkController().send(new CallCreator().getLiveQuickBetList("1"));
        Wait.until(() -> price(dataController.getAppData().getQuickBetGame(), "50021") == 1.3f);
        SwarmServer.setEventPrice(50021, 1.45);
        Wait.until(() -> price(dataController.getAppData().getQuickBetGame(), "50021") == 1.45f);
    }

    private static float price(Sport sport, String eventId) {
        if (sport == null) {
            return -1;
        }
        for (SportsTypes sportsTypes : sport.getSports()) {
            for (SportRegion region : sportsTypes.getRegion()) {
                for (Competition competition : region.getCompetition()) {
                    for (Game game : competition.getGame()) {
                        for (Market market : game.getMarket()) {
                            for (Event event : market.getEvent()) {
                                if (event.getId().equals(eventId)) {
                                    return event.getPrice();
                                }
                            }
                        }
                    }
                }
            }
        }
        return -1;
    }

    @Test
    public void refusedSignInShowsTheServersMessage() throws Exception {
        WelcomeViewActivity.sCanSignIn = false;
        NetworkController.getNetworkController().signIn("alice", "wrong");
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().toLowerCase().contains("password"));
        assertTrue(WelcomeViewActivity.sCanSignIn);
        assertFalse(DataController.getInstance().isSignIn());
    }
}
