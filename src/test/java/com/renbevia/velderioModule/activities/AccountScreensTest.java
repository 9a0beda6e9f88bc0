/*
 * Drives alice's account screens under Robolectric, checking what each save reads back and what
 * dialogs and toasts follow. setUp signs in and keeps the account screen in account. open(item)
 * taps one of its rows and stores the started screen in screen, which view, shows and tap then
 * read, so open must come before them. message reads the latest dialog and closes it before the
 * next step. The second test confirms rows through choose and checks that self-exclusion signs
 * alice out and that signing in again is refused.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.fragments.PersonalFragment;
import com.velderio.Screens;
import com.velderio.Wait;
import com.velderio.stubs.swarm.SwarmServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account's own screens, opened from alice's account screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends Screens {

    /**
     * Parent of every screen the tests open; open always taps a row here, so each screen is
     * started from the same account screen.
     */
    private Activity account;
    /**
     * The screen the last open call started; view, shows and tap look up ids only in it.
     */
    private Activity screen;

    @Before
    public void setUp() throws Exception {
        // The account screen is whatever activity the account item's click starts from the
        // signed-in games screen.
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_account).performClick();
        account = Screens.next(games);
    }

    /**
     * Each call replaces screen, so views of the screen opened before are no longer reached
     * through view.
     */
    private void open(int item) {
        account.findViewById(item).performClick();
        screen = Screens.next(account);
    }

    private TextView view(int id) {
        return (TextView) screen.findViewById(id);
    }

    /**
     * Exact string match, so "400" does not match "400.0"; used inside Wait.until to poll until a
     * reply has filled the field.
     */
    private boolean shows(int id, String text) {
        return view(id).getText().toString().equals(text);
    }

    // Taps the view; the message of the dialog that then shows, which is closed.
    private String tap(int id) throws Exception {
        view(id).performClick();
        return message();
    }

    /**
     * Reads the text first, then dismisses the dialog so it no longer covers the screen for the
     * following taps.
     */
    private static String message() throws Exception {
        String message = Screens.dialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    /**
     * Row 3 of the personal list holds the first name; the count check keeps getItemAtPosition
     * from being called while the list is still shorter than four rows, so Wait.until can keep
     * polling.
     */
    private static boolean firstName(ListView list, String name) {
        return list.getCount() > 3 && ((PersonalFragment.AccountData) list.getItemAtPosition(3)).getData().equals(name);
    }

    @Test
    public void detailsLimitsPhoneAndPasswordAreSavedAndReadBack() throws Exception {
        open(R.id.account_item_personal_details);
        ListView list = screen.findViewById(R.id.personal_list_view);
        // Waits for the stored name Alice before editing, so the edit is made on loaded data.
        Wait.until(() -> firstName(list, "Alice"));
        view(R.id.first_name).setText("Alicia");
        assertEquals(screen.getString(R.string.acc_success_msg_edit_profile), tap(R.id.save_details));
        // Seeing Alicia in the list proves the save went out and the list was refreshed.
        Wait.until(() -> firstName(list, "Alicia"));

        open(R.id.account_item_game_limits);
        Wait.until(() -> shows(R.id.txt_max_daily_bet, "400"));
        view(R.id.txt_max_week_deposit).setText("900");
        view(R.id.txt_max_daily_bet).setText("300");
        view(R.id.txt_withdrawal_threshold_spinner).setText("20");
        // Each limit has its own save button, so all three are pressed before the screen is
        // reopened.
        view(R.id.btn_save_deposit).performClick();
        view(R.id.btn_save_bets).performClick();
        view(R.id.btn_save_withdrawal_threshold).performClick();
        // Reopening builds a new screen that loads the limits again, so the wait checks stored
        // values and not text still typed in the old views.
        open(R.id.account_item_game_limits);
        Wait.until(() -> shows(R.id.txt_max_week_deposit, "900") && shows(R.id.txt_max_daily_bet, "300")
                && shows(R.id.txt_withdrawal_threshold_spinner, "20"));

        open(R.id.account_item_deposit_limits);
        // The weekly deposit of 900 saved on the game limits screen shows here too, so both
        // screens read the same limit.
        Wait.until(() -> shows(R.id.week_limit, "900"));
        view(R.id.day_limit).setText("450");
        assertEquals(screen.getString(R.string.limits_saved), tap(R.id.save_limits));
        // Checks the saved daily limit held in DataController, not just the text in the view.
        Wait.until(() -> "450".equals(DataController.getInstance().getDepositLimits().getMaxDayDeposit()));

        open(R.id.account_item_verify_account);
        assertEquals(screen.getString(R.string.va_success_msg_send_code), tap(R.id.send_code));
        view(R.id.code).setText("00000");
        assertEquals("Wrong verification code", tap(R.id.verify));
        // The accepted code is the one SwarmServer recorded as sent to the phone number shown on
        // the screen.
        view(R.id.code).setText(SwarmServer.sentPhoneCode(view(R.id.phone).getText().toString()));
        assertEquals(screen.getString(R.string.va_success_msg_verified), tap(R.id.verify));

        open(R.id.account_item_change_password);
        view(R.id.old_password).setText("Wrong123");
        view(R.id.change_password).performClick();
        // With the new password still empty, the tap sets an error on that field instead of
        // showing a dialog.
        assertNotNull(view(R.id.new_password).getError());
        view(R.id.new_password).setText("Newpass789");
        assertEquals("The current password is wrong", tap(R.id.change_password));
        // Secret123 is alice's current password, the one the second test signs in with.
        view(R.id.old_password).setText("Secret123");
        view(R.id.change_password).performClick();
        // Success closes the screen and shows a toast, not a dialog.
        Wait.until(screen::isFinishing);
        assertEquals(screen.getString(R.string.password_changed), ShadowToast.getTextOfLatestToast());
        // Signing out and back in with Newpass789 shows the new password is in force.
        ViewController.getViewController().logoutView();
        Activity welcome = Screens.signIn("alice", "Newpass789");
        Wait.until(() -> welcome.isFinishing() && DataController.getInstance().isSignIn());
    }

    // Confirms the row; the message that follows.
    private String choose(int item, int row) throws Exception {
        open(item);
        ((ListView) screen.findViewById(R.id.list)).performItemClick(null, row, row);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> !confirm.isShowing());
        return message();
    }

    @Test
    public void timeOutStartsAndSelfExclusionSignsOut() throws Exception {
        // Row 0 of the time-out list.
        assertEquals(account.getString(R.string.time_out_done), choose(R.id.account_item_time_out, 0));

        assertEquals(account.getString(R.string.self_exclusion_done), choose(R.id.account_item_self_exclusion, 1));
        // After self-exclusion the row list is disabled, and alice is no longer signed in.
        Wait.until(() -> !screen.findViewById(R.id.list).isEnabled());
        assertFalse(DataController.getInstance().isSignIn());
        Screens.signIn("alice", "Secret123");
        assertTrue(Screens.dialogMessage().startsWith("The account is excluded"));
    }
}
