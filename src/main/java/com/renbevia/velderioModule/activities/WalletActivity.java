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
 * The wallet, from the drawer and the account screen: the balance and the ways on.
 */
public class WalletActivity extends ScreenActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet, R.string.menu_wallet);
        findViewById(R.id.wallet_deposit).setOnClickListener(this);
        findViewById(R.id.wallet_withdraw).setOnClickListener(this);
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

    @Override
    public void onClick(View view) {
        DepositWithdrawActivityTabs.Tab tab = view.getId() == R.id.wallet_withdraw ? DepositWithdrawActivityTabs.Tab.WITHDRAW : DepositWithdrawActivityTabs.Tab.DEPOSIT;
        startActivity(new Intent(this, DepositWithdrawActivityTabs.class).putExtra("fragment", tab.ordinal()));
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
