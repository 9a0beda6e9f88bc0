/*
 * Builds the wallet screen. The config flags show or hide the profit and bet-shop rows. Each
 * resume shows the balance and asks for the withdrawal list, and performAction redraws from the
 * server replies. The withdrawal list held by DataController is both the source of the rows and
 * what a tapped position reads. Replies to a cancel or a bet-shop withdrawal ask for the status
 * again, and that reply rebuilds the list.
 */
package com.renbevia.velderioModule.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.renbevia.velderioModule.utils.networker.RIdValues;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet, from the drawer and the account screen: the balance, the ways on (profit where
 * the config has it), the withdrawals, of which a pending one is cancelled with a tap, and
 * withdrawals at a bet shop and transfers with the casino balance.
 */
public class WalletActivity extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet, R.string.menu_wallet);
        // A hidden row can't be tapped, so open reaches the profit screen only when the config has
        // profit.
        findViewById(R.id.wallet_profit).setVisibility(DataController.getInstance().getAppConfig().getMain().isHaveProfit() ? View.VISIBLE : View.GONE);
        findViewById(R.id.wallet_bet_shop).setVisibility(DataController.getInstance().getAppConfig().getMain().isHaveWithdrawFromBranches() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position reads the same list, in the same order, that the rows were last
                // built from.
                JSONObject withdrawal = DataController.getInstance().getWithdrawStatus().get(position);
                // Only a withdrawal with status 0 sends a cancel; a tap on any other row does
                // nothing.
                if (withdrawal.optInt("status") == 0) {
                    NetworkController.getNetworkController().cancelWithdrawal(withdrawal.optString("id"));
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBalance();
        // Asked for on every resume, so the list is fresh after coming back from the screens that
        // open starts.
        NetworkController.getNetworkController().getWithdrawStatus();
    }

    /**
     * Static and package-visible so other screens can show the same text: the formatted balance, a
     * space, then the currency name.
     */
    static String balanceText() {
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        return UtilsDevice.balanceWithFormat(profile.getBalance()) + " " + profile.getCurrencyName();
    }

    private void showBalance() {
        ((TextView) findViewById(R.id.wallet_balance)).setText(balanceText());
    }

    // the rows' android:onClick (WalletRow)
    public void open(View view) {
        int id = view.getId();
        // The history row opens the history tabs and the profit row the profit tabs; every other
        // row opens the deposit/withdraw tabs.
        Class<?> screen = id == R.id.wallet_history ? HistoryActivityTabs.class : id == R.id.wallet_profit ? ProfitTabsActivity.class : DepositWithdrawActivityTabs.class;
        // Only the withdraw row picks WITHDRAW; every other id, history and profit included,
        // passes the DEPOSIT ordinal.
        DepositWithdrawActivityTabs.Tab tab = id == R.id.wallet_withdraw ? DepositWithdrawActivityTabs.Tab.WITHDRAW : DepositWithdrawActivityTabs.Tab.DEPOSIT;
        // The extra carries the enum ordinal, so reordering Tab changes which tab the receiving
        // screen gets.
        startActivity(new Intent(this, screen).putExtra("fragment", tab.ordinal()));
    }

    /**
     * Moves an amount between the main balance and the casino's (handle type 0 to it, 1 back).
     */
    public void transfer(View row) {
        final EditText amount = amountField();
        // Both buttons share this listener, and which tells the direction.
        DialogInterface.OnClickListener send = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Prefixing "0" makes an empty field parse as 0 and ".5" as 0.5, while "5" becomes
                // "05", still 5.
                NetworkController.getNetworkController().balanceTransfer(Float.parseFloat("0" + amount.getText()),
                        which == DialogInterface.BUTTON_POSITIVE ? "0" : "1");
            }
        };
        new AlertDialog.Builder(this).setTitle(R.string.casino_transfer).setView(amount)
                .setPositiveButton(R.string.to_casino, send).setNegativeButton(R.string.from_casino, send).show();
    }

    /**
     * A withdrawal paid out at the bet shop tapped, of those the server listed at sign-in.
     */
    public void withdrawAtBetShop(View row) {
        final List<JSONObject> shops = DataController.getInstance().getBetshop();
        String[] names = new String[shops.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = shops.get(i).optString("name");
        }
        final EditText amount = amountField();
        // The dialog holds both the amount field and the shop list; tapping a shop sends the
        // withdrawal at once, with whatever amount is typed.
        new AlertDialog.Builder(this).setTitle(R.string.bet_shop_withdrawal).setView(amount)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The amount gets the same "0" prefix and goes out as a double's text, so
                        // "12" is sent as "12.0".
                        NetworkController.getNetworkController().withdrawToBranch(shops.get(which).optString("id"),
                                String.valueOf(Double.parseDouble("0" + amount.getText())));
                    }
                }).show();
    }

    private EditText amountField() {
        EditText amount = new EditText(this);
        amount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        amount.setHint(R.string.limit_amount_hint);
        return amount;
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // A session update asks for the profile again rather than redrawing from the data held
        // now.
        DataController.getInstance().getUserProfileFromNetworkController();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == ViewController.ACTION_WALLET_DATA) {
            showBalance();
        } else if (typeFlag == RIdValues.WITHDRAW_CANCEL_RID || typeFlag == RIdValues.WITHDRAW_TO_BETSHOP) {
            NetworkController.getNetworkController().getWithdrawStatus();
        } else if (typeFlag == RIdValues.WITHDRAW_STATUS_RID) {
            List<String> rows = new ArrayList<>();
            for (JSONObject withdrawal : DataController.getInstance().getWithdrawStatus()) {
                // The status indexes the withdrawal_states array directly: status 0 shows its
                // first entry, and each status the server sends needs an entry there.
                rows.add(getString(R.string.withdrawal_row, withdrawal.optString("id"), withdrawal.optDouble("amount"),
                        getResources().getStringArray(R.array.withdrawal_states)[withdrawal.optInt("status")]));
            }
            ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, R.layout.sport_row, rows));
        }
    }
}
