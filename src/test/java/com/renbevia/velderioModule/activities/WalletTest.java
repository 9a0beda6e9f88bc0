package com.renbevia.velderioModule.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.velderio.Screens;
import com.velderio.Wait;
import com.velderio.stubs.CmsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * J10, J11, J12: the wallet's balance, deposits and their warnings, a transfer to bob.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() throws Exception {
        Screens.startServers();
    }

    @After
    public void tearDown() {
        CmsServer.paid = false;
        Screens.stopServers();
    }

    private static float balance() {
        return DataController.getInstance().getProfileData().getUserProfileGlobal().getBalance();
    }

    private static Activity cashier(int row) throws Exception {
        Activity games = Screens.signedInGames();
        games.findViewById(R.id.item_wallet).performClick();
        Activity wallet = Screens.next(games);
        assertEquals("250 EUR", Screens.text(wallet, R.id.wallet_balance));
        wallet.findViewById(row).performClick();
        Activity cashier = Screens.next(wallet);
        Wait.until(() -> cashier.findViewById(R.id.payment_submit_button) != null);
        return cashier;
    }

    private static String pay(Activity cashier, String amount) throws Exception {
        ((TextView) cashier.findViewById(R.id.editText)).setText(amount);
        cashier.findViewById(R.id.payment_submit_button).performClick();
        String message = Screens.dialogMessage();
        ShadowDialog.getLatestDialog().dismiss();
        return message;
    }

    @Test
    public void depositAnsweredUnpaidShowsTheErrorAndWarnsOfTheAmount() throws Exception {
        Activity cashier = cashier(R.id.wallet_deposit);
        assertEquals(cashier.getString(R.string.wallet_fill_empty_fields), pay(cashier, ""));
        assertEquals(cashier.getString(R.string.deposit_amount_min_value_message) + " 10 EUR", pay(cashier, "5"));
        assertEquals(cashier.getString(R.string.transaction_failed), pay(cashier, "20"));
        CmsServer.paid = true;
        assertEquals(cashier.getString(R.string.transaction_success), pay(cashier, "20"));
        assertEquals(250, balance(), 0);
    }

    @Test
    public void transferToBobLowersTheBalance() throws Exception {
        Activity cashier = cashier(R.id.wallet_withdraw);
        cashier.findViewById(9999).performClick();
        View withdraw = (View) cashier.findViewById(9999).getParent().getParent().getParent().getParent();
        ((TextView) withdraw.findViewWithTag("to_user")).setText("bob");
        ((TextView) withdraw.findViewWithTag("amount")).setText("10");
        withdraw.findViewById(R.id.payment_submit_button).performClick();
        assertEquals(cashier.getString(R.string.transfer_done), Screens.dialogMessage());
        Wait.until(() -> balance() == 240);
    }
}
