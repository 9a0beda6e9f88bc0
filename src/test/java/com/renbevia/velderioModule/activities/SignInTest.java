/*
 * Covers signing in and out from the launcher. It checks the signed-in Games screen with the
 * user's name, balance and background, logout from the drawer and from the account screen, a wrong
 * password followed by guest entry, and login replies that carry no token. The GDPR test signs in
 * a second user whose profile asks for consents and ticks the one requested. Sign-in state is read
 * through the DataController singleton, which the screens and MessageReceiver share.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.SportsTypes;
import com.renbevia.velderioModule.preferences.PreferencesActivity;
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
 * From the launcher: signing in and out, the navigation drawer, the account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends Screens {

    @Test
    public void signInOpensGamesAndDrawerLogoutSignsOut() throws Exception {
        Activity games = Screens.signedInGames();
        // The Games list adapter holds SportsTypes rather than strings, and its first sport is
        // Football.
        assertEquals("Football", ((SportsTypes) ((ListView) games.findViewById(R.id.sports_list)).getItemAtPosition(0)).getName());
        assertEquals("alice", Screens.text(games, R.id.navigation_drawer_account_username));
        // The drawer shows the balance as a whole number, 250, while the account screen below
        // shows the same balance as 250.0.
        assertEquals("250", Screens.text(games, R.id.navigation_drawer_account_balance));
        assertEquals(View.VISIBLE, games.findViewById(R.id.signin_background).getVisibility());

        // Logout swaps the backgrounds: the signed-out one becomes visible once sign-out
        // completes.
        games.findViewById(R.id.item_logout).performClick();
        Wait.until(() -> games.findViewById(R.id.signout_background).getVisibility() == View.VISIBLE);
        assertFalse(DataController.getInstance().isSignIn());
    }

    @Test
    public void wrongPasswordShowsErrorAndGuestEntersSignedOut() throws Exception {
        // A wrong password shows an error that mentions the password and keeps the welcome screen
        // open, with WelcomeViewActivity.sCanSignIn true so that another attempt is possible.
        Activity welcome = Screens.signIn("alice", "wrong");
        assertTrue(Screens.dialogMessage().contains("password"));
        assertTrue(WelcomeViewActivity.sCanSignIn);
        assertFalse(welcome.isFinishing());
        ShadowDialog.getLatestDialog().dismiss();

        // Entering as a guest opens Games with the signed-out background visible and the signed-in
        // one removed from layout (GONE).
        welcome.findViewById(R.id.welcome_guest).performClick();
        Activity games = Screens.next(welcome);
        assertEquals(View.VISIBLE, games.findViewById(R.id.signout_background).getVisibility());
        assertEquals(View.GONE, games.findViewById(R.id.signin_background).getVisibility());
    }

    @Test
    public void signInAndAutoLoginRepliesWithoutATokenLeaveTheUserSignedOut() throws Exception {
        Activity welcome = Screens.welcome();
        // Replies with result -1002 and no token, for both the login and the auto-login request,
        // must neither mark the user signed in nor close the welcome screen.
        MessageReceiver.getInstance().onReceive("{\"result\":\"-1002\"}", RIdValues.USER_LOGIN_RID);
        MessageReceiver.getInstance().onReceive("{\"result\":\"-1002\"}", RIdValues.USER_AUTO_LOGIN_RID);
        assertFalse(DataController.getInstance().isSignIn());
        assertFalse(welcome.isFinishing());
    }

    @Test
    public void drawerOpensAccountWithBalanceWhoseHelpRowsAndLogoutWork() throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_account).performClick();
        Activity account = Screens.next(games);
        assertEquals(AccountActivity.class, account.getClass());
        assertEquals("alice", Screens.text(account, R.id.user_name));
        assertEquals("250.0", Screens.text(account, R.id.balance));
        assertEquals("EUR", Screens.text(account, R.id.user_currency));
        // Masks the window flags so that only the translucent-status bit is compared, whatever
        // other flags the account screen sets.
        assertEquals(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                account.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        account.findViewById(R.id.account_item_terms_conditions).performClick();
        // Terms and conditions opens as a separate activity, identified by the class name on the
        // started intent.
        assertEquals(TermsAndConditionsActivity.class.getName(), Shadows.shadowOf(account).getNextStartedActivity().getComponent().getClassName());

        account.findViewById(R.id.logout_btn).performClick();
        assertTrue(account.isFinishing());
        assertFalse(DataController.getInstance().isSignIn());
    }

    @Test
    public void bobSignsInAndGivesTheConsentsThatGdprAsksFor() throws Exception {
        Activity welcome = Screens.signIn("bob", "Bobpass456");
        // Waits for welcome to finish and the profile to load; the consents screen is the second
        // activity on from welcome.
        Wait.until(() -> welcome.isFinishing() && DataController.getInstance().getProfileData().getUserProfileGlobal() != null);
        Activity consents = Screens.next(Screens.next(welcome));
        assertEquals(PreferencesActivity.class, consents.getClass());
        ((ListView) consents.findViewById(R.id.list)).performItemClick(null, 1, 0);
        // Row 1 was ticked just above; saving with the list action must finish the screen, turn on
        // the email subscription and mark the GDPR step as passed.
        consents.findViewById(R.id.list_action).performClick();
        Wait.until(() -> consents.isFinishing()
                && DataController.getInstance().getProfileData().getUserProfileGlobal().isSubscribeEmail());
        assertTrue(DataController.getInstance().getProfileData().getUserProfileGlobal().isGdprPassed());
    }
}
