package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.UtilsDevice;

/**
 * The wallet, from the drawer and the account screen: the balance and the ways on (profit where
 * the config has it).
 */
public class WalletActivity extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet, R.string.menu_wallet);
        findViewById(R.id.wallet_profit).setVisibility(DataController.getInstance().getAppConfig().getMain().isHaveProfit() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBalance();
    }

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
        Class<?> screen = id == R.id.wallet_history ? HistoryActivityTabs.class : id == R.id.wallet_profit ? ProfitTabsActivity.class : DepositWithdrawActivityTabs.class;
        DepositWithdrawActivityTabs.Tab tab = id == R.id.wallet_withdraw ? DepositWithdrawActivityTabs.Tab.WITHDRAW : DepositWithdrawActivityTabs.Tab.DEPOSIT;
        startActivity(new Intent(this, screen).putExtra("fragment", tab.ordinal()));
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        DataController.getInstance().getUserProfileFromNetworkController();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == ViewController.ACTION_WALLET_DATA) {
            showBalance();
        }
    }
}
