package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.containers.AppData;
import com.velderio.Wait;
import com.velderio.stubs.CmsServer;
import com.velderio.stubs.swarm.SwarmServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * J2, J3, J4 from the launcher: signing in and out, the navigation drawer, the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void setUp() throws Exception {
        SwarmServer.start();
        CmsServer.start();
    }

    @After
    public void tearDown() {
        DataController.getInstance().logout();
        SwarmServer.stop();
        CmsServer.stop();
    }

    /**
     * The screen that the activity started, running.
     */
    private static Activity next(Activity from) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        try {
            @SuppressWarnings("unchecked")
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().visible().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static Activity welcome() throws Exception {
        Activity welcome = next(Robolectric.buildActivity(com.velderio.MainActivity.class).setup().get());
        Wait.until(() -> NetworkController.getNetworkController().isSocketOpen() && AppData.getSessionId() != null);
        return welcome;
    }

    private static Activity signIn(String password) throws Exception {
        Activity welcome = welcome();
        ((TextView) welcome.findViewById(R.id.welcome_username)).setText("alice");
        ((TextView) welcome.findViewById(R.id.welcome_password)).setText(password);
        welcome.findViewById(R.id.welcome_sign_in).performClick();
        return welcome;
    }

    private static Activity signedInGames() throws Exception {
        final Activity welcome = signIn("Secret123");
        Wait.until(() -> welcome.isFinishing() && DataController.getInstance().getProfileData().getUserProfileGlobal() != null);
        final Activity games = next(welcome);
        Wait.until(() -> ((ListView) games.findViewById(R.id.sports_list)).getCount() > 0);
        return games;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void signInOpensGamesAndDrawerLogoutSignsOut() throws Exception {
        Activity games = signedInGames();
        assertEquals(games.getString(R.string.sport_row, "Football", 4), ((ListView) games.findViewById(R.id.sports_list)).getItemAtPosition(0));
        assertEquals("alice", text(games, R.id.navigation_drawer_account_username));
        assertEquals("250", text(games, R.id.navigation_drawer_account_balance));
        assertEquals(View.VISIBLE, games.findViewById(R.id.signin_background).getVisibility());

        games.findViewById(R.id.item_logout).performClick();
        Wait.until(() -> games.findViewById(R.id.signout_background).getVisibility() == View.VISIBLE);
        assertFalse(DataController.getInstance().isSignIn());
    }

    @Test
    public void wrongPasswordShowsErrorAndGuestEntersSignedOut() throws Exception {
        Activity welcome = signIn("wrong");
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("password"));
        assertFalse(welcome.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        welcome.findViewById(R.id.welcome_guest).performClick();
        Activity games = next(welcome);
        assertEquals(View.VISIBLE, games.findViewById(R.id.signout_background).getVisibility());
        assertEquals(View.GONE, games.findViewById(R.id.signin_background).getVisibility());
    }

    @Test
    public void drawerOpensAccountWithBalanceWhoseHelpRowsAndLogoutWork() throws Exception {
        Activity games = signedInGames();
        games.findViewById(R.id.item_account).performClick();
        Activity account = next(games);
        assertEquals(AccountActivity.class, account.getClass());
        assertEquals("alice", text(account, R.id.user_name));
        assertEquals("250.0", text(account, R.id.balance));
        assertEquals("EUR", text(account, R.id.user_currency));

        account.findViewById(R.id.account_item_terms_conditions).performClick();
        assertEquals(TermsAndConditionsActivity.class.getName(), Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        account.findViewById(R.id.logout_btn).performClick();
        assertTrue(account.isFinishing());
        assertFalse(DataController.getInstance().isSignIn());
    }
}
