/*
 * Runs the wallet screens for the signed-in user, whose balance starts at 250 EUR. It covers
 * withdrawal list actions, casino and bet-shop transfers, deposit warnings and outcomes in the
 * cashier, a two-step withdrawal with a fee, a transfer to another user, history filtering and
 * date ranges, and profit totals. After each action the test waits on the balance in
 * DataController's shared profile, since it changes only when a reply arrives. CmsServer.paid is a
 * static switch that decides whether a deposit succeeds, so tearDown turns it off after every
 * test.
 */
package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.fragments.DepositFragment;
import com.renbevia.velderioModule.fragments.HistoryFragment;
import com.rey.material.widget.Spinner;
import com.velderio.Screens;
import com.velderio.Wait;
import com.velderio.stubs.CmsServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * Deposit, withdrawal, transfer, history and profit, from the drawer's wallet.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends Screens {

    /**
     * One test sets the static paid flag to true; resetting it here keeps paid deposits from
     * leaking into other tests.
     */
    @After
    public void tearDown() {
        CmsServer.paid = false;
    }

    private static float balance() {
        return DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance();
    }

    /**
     * Each call signs in afresh and asserts the starting balance, so every test using it starts
     * from 250 EUR; it returns once the opened screen's loading view is GONE.
     */
    private static Activity open(int row) throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_wallet).performClick();
        Activity wallet = Screens.next(games);
        assertEquals("250 EUR", Screens.text(wallet, R.id.wallet_balance));
        wallet.findViewById(row).performClick();
        Activity screen = Screens.next(wallet);
        Wait.until(() -> screen.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        return screen;
    }

    /**
     * Returns the dialog text that the submit produced and dismisses that dialog, so the next
     * call's dialogMessage reads a fresh one.
     */
    private static String pay(Activity cashier, String amount) throws Exception {
        ((TextView) cashier.findViewById(R.id.editText)).setText(amount);
        cashier.findViewById(R.id.payment_submit_button).performClick();
        String message = Screens.dialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    @Test
    public void withdrawalsAreCancelledAndMadeAtABetShopAndTheCasinoTakesATransfer() throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_wallet).performClick();
        final ListView withdrawals = Screens.next(games).findViewById(R.id.list);
        // The wallet lists two withdrawals; after tapping row 1 and then row 0, the balance must
        // rise from 250 to 280 and row 0 must read as cancelled.
        Wait.until(() -> withdrawals.getCount() == 2);
        withdrawals.performItemClick(null, 1, 1);
        withdrawals.performItemClick(null, 0, 0);
        Wait.until(() -> balance() == 280 && withdrawals.getItemAtPosition(0).toString().endsWith("cancelled"));

        // The casino dialog's amount field is the first child of the AlertDialog's custom view;
        // moving 30 to the casino brings the balance from 280 back to 250.
        withdrawals.getRootView().findViewById(R.id.wallet_casino).performClick();
        AlertDialog transfer = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) transfer.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("30");
        transfer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until(() -> balance() == 250);

        // Picking shop 0 with an amount of 20 takes the balance from 250 to 230 and adds a third
        // withdrawal to the list.
        withdrawals.getRootView().findViewById(R.id.wallet_bet_shop).performClick();
        AlertDialog shops = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) shops.findViewById(android.support.v7.appcompat.R.id.custom)).getChildAt(0)).setText("20");
        shops.getListView().performItemClick(null, 0, 0);
        Wait.until(() -> balance() == 230 && withdrawals.getCount() == 3);
    }

    @Test
    public void depositUnpaidAndAmountWarnings() throws Exception {
        Activity cashier = open(R.id.wallet_deposit);
        // The warnings are checked in order: an empty amount, 5 against the 10 EUR minimum, and a
        // deposit of 20 that fails while CmsServer.paid is false.
        assertEquals(cashier.getString(R.string.wallet_fill_empty_fields), pay(cashier, ""));
        assertEquals(cashier.getString(R.string.deposit_amount_min_value_message) + " 10 EUR", pay(cashier, "5"));
        assertEquals(cashier.getString(R.string.transaction_failed), pay(cashier, "20"));
        CmsServer.paid = true;
        assertEquals(cashier.getString(R.string.transaction_success), pay(cashier, "20"));
        // Right after the success message, the profile balance still reads 250.
        assertEquals(250, balance(), 0);

        // The payment page's return: cancelled, with a token after the status.
        for (Fragment tab : ((AppCompatActivity) cashier).getSupportFragmentManager().getFragments()) {
            // Only the DepositFragment handles the payment page's return URL; a cancelled status
            // followed by a further query parameter must still be read as a cancellation.
            if (tab instanceof DepositFragment) {
                ((DepositFragment) tab).resultHandlerPayment(DataController.getInstance().getNetworkConstants().getReturnUrl()
                        + "?status=cancelled&token=tok_4f2a");
            }
        }
        assertEquals(cashier.getString(R.string.transaction_cancel), Screens.dialogMessage());
    }

    @Test
    public void withdrawalWithACountryAndNoProfileCurrencyPassesBothStepsAndTheFee() throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_wallet).performClick();
        Activity wallet = Screens.next(games);
        // Clears the profile currency before withdrawal opens, so the min-max line ends with a
        // space and no currency: "20 - 1000 ".
        DataController.getInstance().getProfileData().getUserProfileGlobal().setCurrencyName(null);
        wallet.findViewById(R.id.wallet_withdraw).performClick();
        Activity cashier = Screens.next(wallet);
        // The form's fields are reached from the view with id 9999 by going four parents up, and
        // each field is then found by its tag.
        Wait.until(() -> cashier.findViewById(9999) != null);
        View withdraw = (View) cashier.findViewById(9999).getParent().getParent().getParent().getParent();
        assertEquals("20 - 1000 ", ((TextView) withdraw.findViewById(R.id.min_max_value)).getText().toString());

        ((TextView) withdraw.findViewWithTag("iban")).setText("DE89370400440532013000");
        ((TextView) withdraw.findViewWithTag("amount")).setText("30");
        // Submit is the first step and reveals the confirm button; confirming brings up the 2 EUR
        // fee dialog, and accepting it sends the withdrawal, which is reported as not paid.
        withdraw.findViewById(R.id.payment_submit_button).performClick();
        Wait.until(() -> withdraw.findViewById(R.id.payment_confirm_button).getVisibility() == View.VISIBLE);
        withdraw.findViewById(R.id.payment_confirm_button).performClick();
        assertEquals("A fee of 2 EUR applies.", Screens.dialogMessage());
        AlertDialog fee = (AlertDialog) ShadowDialog.getLatestDialog();
        fee.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits until the latest dialog is no longer the fee dialog, so that dialogMessage reads
        // the result and not the fee text.
        Wait.until(() -> ShadowDialog.getLatestDialog() != fee);
        assertEquals("Not paid.", Screens.dialogMessage());
    }

    @Test
    public void transferToBobLowersBalance() throws Exception {
        Activity cashier = open(R.id.wallet_withdraw);
        // Clicks the view with id 9999, then fills the to_user and amount fields of the form four
        // parents up; transferring 10 to bob must lower the balance from 250 to 240.
        cashier.findViewById(9999).performClick();
        View withdraw = (View) cashier.findViewById(9999).getParent().getParent().getParent().getParent();
        ((TextView) withdraw.findViewWithTag("to_user")).setText("bob");
        ((TextView) withdraw.findViewWithTag("amount")).setText("10");
        withdraw.findViewById(R.id.payment_submit_button).performClick();
        assertEquals(cashier.getString(R.string.transfer_done), Screens.dialogMessage());
        Wait.until(() -> balance() == 240);
    }

    @Test
    public void historyFilterAndEmptyRange() throws Exception {
        open(R.id.wallet_history);
        HistoryFragment history = ViewController.getViewController().getHistoryFragment();
        ListView list = history.getView().findViewById(R.id.history_listView);
        // The list count is larger than the ten history entries by two, and row 1 holds the
        // multiple bet.
        assertEquals(10, list.getCount() - 2);
        assertEquals("Multiple (2)", ((History) list.getItemAtPosition(1)).getGame());
        ((Spinner) history.getView().findViewById(R.id.transactions_spinner)).performItemClick(null, 3, 3);
        // After spinner choice 3, the count of 3 minus the same two extra rows leaves one entry,
        // and it has type 3.
        Wait.until(() -> list.getCount() == 3);
        assertEquals(3, ((History) list.getItemAtPosition(1)).getType());

        // A range of a single day one year back holds no entries, so after historyCall the no-data
        // view must show.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        history.setFrom(yearAgo);
        history.setTo(yearAgo);
        ViewController.getViewController().historyCall();
        Wait.until(() -> history.getView().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void historyCalendarOpensWithoutAppConfigAndOutlivesARotation() throws Exception {
        Screens.signedInGames();
        ActivityController<HistoryActivityTabs> history = Robolectric.buildActivity(HistoryActivityTabs.class).setup().visible();
        Wait.until(() -> history.get().findViewById(R.id.loading_view).getVisibility() == View.GONE);
        // The app config not loaded, as the screen allows.
        AppConfig appConfig = DataController.getInstance().appConfig;
        // The app config is cleared only around the calendar click and restored in finally, so a
        // failing click cannot leave later tests without a config.
        DataController.getInstance().appConfig = null;
        try {
            history.get().findViewById(R.id.action_open_calendar_view).performClick();
        } finally {
            DataController.getInstance().appConfig = appConfig;
        }
        Wait.until(() -> history.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);
        // Recreating the activity must bring the calendar dialog back under the same tag; its done
        // button then closes it.
        history.recreate();
        Wait.until(() -> history.get().getSupportFragmentManager().findFragmentByTag("dialog") != null);
        history.get().getSupportFragmentManager().findFragmentByTag("dialog").getView().findViewById(R.id.done).performClick();
        Wait.until(() -> history.get().getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    @Test
    public void profitTotals() throws Exception {
        Activity profit = open(R.id.wallet_profit);
        // Deposits of 100 less withdrawals of 80 give the final balance of 20.
        assertEquals("100", Screens.text(profit, R.id.txt_total_deposits));
        assertEquals("80", Screens.text(profit, R.id.txt_total_withdrawals));
        assertEquals("20", Screens.text(profit, R.id.txt_final_balance));
    }
}
