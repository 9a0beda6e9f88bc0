/*
 * Drives the messages, documents, bonuses and notification-preferences screens of a signed-in user
 * through Robolectric. Each test starts from the Games screen that setUp opens. The helpers open a
 * screen by clicking a view and taking the activity that click starts, read list rows as strings,
 * and tap rows by position. Tests wait on list contents or profile state rather than asserting at
 * once, because rows and profile values change only after a reply. The last test feeds empty
 * replies straight into MessageReceiver and checks that no dialog appears and that a message can
 * still be sent.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.utils.networker.MessageReceiver;
import com.renbevia.velderioModule.utils.networker.RIdValues;
import com.velderio.Screens;
import com.velderio.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

/**
 * Messages, documents, bonuses and preferences, as alice.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends Screens {

    /**
     * The signed-in Games screen each test starts from; drawer items are clicked on it, and later
     * screens are opened from it.
     */
    private Activity games;

    @Before
    public void setUp() throws Exception {
        games = Screens.signedInGames();
    }

    /**
     * Clicks the view with the given id on the current screen and returns the activity that click
     * started, so a chain such as games, account, bonuses reads as nested opens.
     */
    private static Activity open(Activity from, int id) {
        from.findViewById(id).performClick();
        return Screens.next(from);
    }

    private static ListView list(Activity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    /**
     * Rows are cast to String, so this helper only fits lists whose adapters hold plain strings,
     * as the messages, documents and bonuses lists here do.
     */
    private static String row(Activity screen, int position) {
        return (String) list(screen).getItemAtPosition(position);
    }

    /**
     * Passes a null view and id 0, so the list's item-click handling has to act on the position
     * alone.
     */
    private static void tap(Activity screen, int position) {
        list(screen).performItemClick(null, position, 0);
    }

    @Test
    public void drawerMessagesReadAndSentAndDocumentsGetAPickedPicture() throws Exception {
        var messages = open(games, R.id.item_messages);
        // The first inbox row is marked as new; the test waits for that row before tapping it.
        Wait.until(() -> "New: Your free bet is ready".equals(row(messages, 0)));
        tap(messages, 0);
        // Reading the message opens a dialog; once it is dismissed, the Games screen's unread
        // badge must become invisible.
        ShadowDialog.getLatestDialog().dismiss();
        Wait.until(() -> games.findViewById(R.id.badge_message).getVisibility() == View.INVISIBLE);

        var write = open(messages, R.id.list_action);
        // Sending with both subject and body empty is refused with the message_empty text.
        write.findViewById(R.id.send_message).performClick();
        assertEquals(write.getString(R.string.message_empty), Screens.dialogMessage());
        ((TextView) write.findViewById(R.id.subject)).setText("Hello");
        ((TextView) write.findViewById(R.id.body)).setText("A question");
        write.findViewById(R.id.send_message).performClick();

        // The Sent list is the second tab (index 1), and the subject just sent must head it.
        var sent = open(games, R.id.item_messages);
        ((TabLayout) sent.findViewById(R.id.tabs)).getTabAt(1).select();
        Wait.until(() -> "Hello".equals(row(sent, 0)));

        var documents = open(games, R.id.sub_item_add_document);
        Wait.until(() -> "passport.jpg".equals(row(documents, 0)));
        // The list action starts an activity for a result; the test answers that request with
        // RESULT_OK and a file URI to a two-byte temporary PNG, and the new document must then
        // head the list under the temporary file's name.
        documents.findViewById(R.id.list_action).performClick();
        var shadow = Shadows.shadowOf(documents);
        var picture = File.createTempFile("photo", ".png");
        Files.write(picture.toPath(), new byte[] {1, 2});
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        Wait.until(() -> picture.getName().equals(row(documents, 0)));
    }

    @Test
    public void accountBonusesClaimAndCancelAndPreferencesKeepAChange() throws Exception {
        var account = open(games, R.id.item_account);
        var bonuses = open(account, R.id.account_item_bonuses);
        // Row 1 starts as available, and tapping it makes it active; tapping row 0 then cancels
        // the bonus in that row.
        Wait.until(() -> "Weekend multiple free bet (available)".equals(row(bonuses, 1)));
        tap(bonuses, 1);
        Wait.until(() -> row(bonuses, 1).endsWith("(active)"));
        tap(bonuses, 0);
        Wait.until(() -> row(bonuses, 0).endsWith("(cancelled)"));

        var preferences = open(account, R.id.account_item_manage_notifications);
        // Toggles row 2, which the wait below ties to the SMS subscription; the list action saves
        // and finishes the screen, and reopening the preferences must show row 2 checked from the
        // saved profile.
        tap(preferences, 2);
        preferences.findViewById(R.id.list_action).performClick();
        Wait.until(() -> preferences.isFinishing()
                && DataController.getInstance().getProfileData().getUserProfileGlobal().isSubscribeSms());
        assertTrue(list(open(account, R.id.account_item_manage_notifications)).isItemChecked(2));
    }

    @Test
    public void messageRepliesWithoutAResultAreNoSuccess() throws Exception {
        // Replies with no result field, for reading a message and for sending one, must count as
        // no success: no dialog may appear once the main looper runs its queued tasks, and
        // NewMessagesActivity.sCanSendMessage must be true afterwards.
        MessageReceiver.getInstance().onReceive("{}", RIdValues.READ_USER_MESSAGE);
        MessageReceiver.getInstance().onReceive("{}", RIdValues.NEW_MESSAGE);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(NewMessagesActivity.sCanSendMessage);
    }
}
