/*
 * The wallet screen: a pager with a deposit tab and a withdraw tab, and the balance as the
 * action-bar subtitle. It registers itself with ViewController, asks DataController about the
 * first deposit, and refreshes the balance when wallet data arrives. A successful result from
 * another activity is passed to the deposit tab as a payment result, and a flag set from outside
 * sends the user to the welcome screen on the next resume.
 */
package com.renbevia.velderioModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.fragments.DepositFragment;
import com.renbevia.velderioModule.fragments.WithdrawFragment;

/**
 * The cashier: the deposit and withdraw tabs under the balance, opened on the tab of the
 * "fragment" extra. The payment page comes back here with its "status=".
 */
public class DepositWithdrawActivityTabs extends ScreenActivity {

    /**
     * The ordinals match the tab positions: DEPOSIT is 0 and WITHDRAW is 1.
     */
    public enum Tab {
        DEPOSIT, WITHDRAW
    }

    /**
     * Both tabs are created once per screen, and the adapter hands out these same instances; index
     * 0 must stay the deposit tab, as onActivityResult casts it.
     */
    private final Fragment[] tabs = {DepositFragment.newInstance(), WithdrawFragment.newInstance()};
    private boolean goToWelcomeActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tabs, R.string.menu_wallet);
        ViewController.getViewController().setDepositWithdrawActivityTabs(this);
        DataController.getInstance().isFirstDeposit();
        showBalance();
        ViewPager pager = (ViewPager) findViewById(R.id.main_vp);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Position 0 is titled deposit and every other position withdraw.
                return getString(position == 0 ? R.string.deposit : R.string.withdraw);
            }
        });
        ((TabLayout) findViewById(R.id.main_tpi)).setupWithViewPager(pager);
        // Opens the tab given by the "fragment" extra, e.g. 1 opens withdraw; without the extra
        // the deposit tab opens.
        pager.setCurrentItem(getIntent().getIntExtra("fragment", 0));
    }

    /**
     * Without an app config nothing can be paid: the screen goes back to the welcome screen.
     */
    public void setGoToWelcomeActivity(boolean goToWelcomeActivity) {
        this.goToWelcomeActivity = goToWelcomeActivity;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on resume, so a flag set while the screen is hidden takes effect when it comes
        // back; finish keeps this screen off the back stack.
        if (goToWelcomeActivity) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        }
    }

    private void showBalance() {
        getSupportActionBar().setSubtitle(WalletActivity.balanceText());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK counts. Its "data" extra is handed to the deposit tab,
        // even when the withdraw tab started the activity.
        if (resultCode == RESULT_OK) {
            ((DepositFragment) tabs[0]).resultHandlerPayment(data.getStringExtra("data"));
        }
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        // Refreshes the first-deposit check and the user profile; the balance is redrawn when
        // ACTION_WALLET_DATA arrives.
        DataController.getInstance().isFirstDeposit();
        DataController.getInstance().getUserProfileFromNetworkController();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == ViewController.ACTION_WALLET_DATA) {
            showBalance();
        }
    }
}
