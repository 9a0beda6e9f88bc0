/*
 * Shows and saves three account limits, each with its own EditText, save button and
 * NetworkController request. onCreate sets up the toolbar and a locked drawer, wires the three
 * save buttons, then asks NetworkController for the current values. Reply strings come in through
 * initClientBetLimits, initUserLimits and initBalanceLimits, which move to the UI thread and copy
 * one field of the reply's details object into the matching EditText. A save disables the pressed
 * button and sends the field's text, and updateLimits shows a success toast and re-enables all
 * three buttons.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameLimitsActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    /**
     * Read once in onCreate; a missing config or main section sends the user to the welcome screen
     * and finishes this activity.
     */
    private AppConfig appConfig;
    private EditText txtMaxWeekDeposit, txtDailyBet, txtAutoWithdrawalThreshold;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_limits);

        appConfig = DataController.getInstance().getAppConfig();
        // finish() does not return early from onCreate, so the views below are still set up before
        // the activity closes.
        if (appConfig == null || appConfig.getMain() == null) {
            WelcomeViewActivity.startActivity(this, true);
            this.finish();
        }

        // Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(getString(R.string.game_limits_account_view));
        }
        // UtilsDevice.setStatusBar returns the layout params that are then applied to the toolbar.
        toolbar.setLayoutParams(UtilsDevice.setStatusBar(toolbar, this));

        // Interfaces
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        // Locked closed, so the drawer cannot be swiped open on this screen.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        txtMaxWeekDeposit = (EditText) findViewById(R.id.txt_max_week_deposit);
        txtDailyBet = (EditText) findViewById(R.id.txt_max_daily_bet);
        txtAutoWithdrawalThreshold = (EditText) findViewById(R.id.txt_withdrawal_threshold_spinner);
        View saveWithdrawalThresholdBtn = findViewById(R.id.btn_save_withdrawal_threshold);
        saveWithdrawalThresholdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stays disabled until updateLimits re-enables it; an empty field is sent as "0",
                // so a blank entry becomes a zero limit.
                findViewById(R.id.btn_save_withdrawal_threshold).setEnabled(false);
                String autoWithThreshold = txtAutoWithdrawalThreshold.getText().toString();
                if (TextUtils.isEmpty(autoWithThreshold)) {
                    autoWithThreshold = "0";
                }
                NetworkController.getNetworkController().setBalanceLimits(autoWithThreshold);
            }
        });
        View saveBets = findViewById(R.id.btn_save_bets);
        saveBets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the txtDailyBet text through setClientBetLimits, with the same disable and
                // empty-to-"0" steps as the other buttons.
                findViewById(R.id.btn_save_bets).setEnabled(false);
                String weeklyBetLimit = txtDailyBet.getText().toString();
                if (TextUtils.isEmpty(weeklyBetLimit)) {
                    weeklyBetLimit = "0";
                }
                NetworkController.getNetworkController().setClientBetLimits(weeklyBetLimit);
            }
        });

        View saveDeposits = findViewById(R.id.btn_save_deposit);
        saveDeposits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the txtMaxWeekDeposit text through setUserLimits; for example, an empty
                // field is sent as "0".
                findViewById(R.id.btn_save_deposit).setEnabled(false);
                String weeklyDepositLimit = txtMaxWeekDeposit.getText().toString();
                if (TextUtils.isEmpty(weeklyDepositLimit)) {
                    weeklyDepositLimit = "0";
                }
                NetworkController.getNetworkController().setUserLimits(weeklyDepositLimit);
            }
        });
        // Navigation Drawer configurations
        ToolbarManager toolbarManager = new ToolbarManager(getDelegate(), toolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // With isBackState true and drawer-slide sync off, the navigation icon acts as a back
        // arrow, and a click finishes the activity.
        toolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), toolbar, drawerLayout) {

            @Override
            public void onNavigationClick() {
                finish();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });

        toolbarManager.registerOnToolbarGroupChangedListener(this);
        int icon;
        // The arrow points right only for LanguageTypes.FAS and left for every other language.
        if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
            icon = R.drawable.ic_action_arrow_left;
        } else {
            icon = R.drawable.ic_action_arrow_right;
        }
        toolbar.setNavigationIcon(icon);
        ViewController.getViewController().setGameLimitsActivity(this);

        // Asks for the current values; the init methods below take reply strings and fill one
        // field each.
        NetworkController.getNetworkController().getClientBetLimits();
        NetworkController.getNetworkController().getUserLimits();
        NetworkController.getNetworkController().getBalanceLimits();

    }



    /**
     * Looks up a string resource by name in this package; an unknown name gives id 0, for which
     * getString throws Resources.NotFoundException.
     */
    private String getStringResourceByName(String name) {
        String packageName = getPackageName();
        int resId = getResources().getIdentifier(name, "string", packageName);
        return getString(resId);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, making this activity ViewController's context
        // again.
        ViewController.getViewController().setContext(this);

    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {

    }


    /**
     * Posts through runOnUiThread, so any thread may call it; uses the application context and
     * LENGTH_LONG.
     */
    public void showToast(final String message) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
                }
            });
    }


    /**
     * Re-enables all three save buttons, not only the one that was pressed, and shows the success
     * string.
     */
    public void updateLimits(){
      runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast(getString(R.string.success));
                findViewById(R.id.btn_save_withdrawal_threshold).setEnabled(true);
                findViewById(R.id.btn_save_bets).setEnabled(true);
                findViewById(R.id.btn_save_deposit).setEnabled(true);

            }
        });
    }


    /**
     * Takes the raw reply text and runs the matching parser on the UI thread, because it writes to
     * an EditText; the two methods below follow the same pattern.
     */
    public void initClientBetLimits(final String response){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               initClientBetLimitsData(response);
            }
        });
    }

    public void initUserLimits(final String response){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
               initUserLimitsData(response);
            }
        });
    }

    public void initBalanceLimits(final String response){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initBalanceLimitsData(response);
            }
        });
    }

    /**
     * Expects a JSON object with a details object; invalid JSON or a missing details leaves the
     * field unchanged. For example, {"details":{"SportMaxWeeklyBet":"50"}} shows 50, a missing key
     * gives the "" fallback, and the text "null" in any case is shown as blank.
     */
    private void initClientBetLimitsData(String response){
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            // The parse error is dropped without logging; json stays null and the check below
            // returns.
            e.getMessage();
        }
        if (json == null) {
            return;
        }
        JSONObject details = json.optJSONObject("details");
        if(details == null){
            return;
        }
       String limit = details.optString("SportMaxWeeklyBet", "");
        txtDailyBet.setText("null".equalsIgnoreCase(limit)?"":limit);
    }
    /**
     * Same parsing rules as initClientBetLimitsData, reading max_week_deposit into
     * txtMaxWeekDeposit.
     */
    private void initUserLimitsData(String response){
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.getMessage();
        }
        if (json == null) {
            return;
        }
        JSONObject details = json.optJSONObject("details");
        if(details == null){
            return;
        }
       String limit = details.optString("max_week_deposit", "");
       txtMaxWeekDeposit.setText("null".equalsIgnoreCase(limit)?"":limit);
    }
    /**
     * Same parsing rules again, reading Limit into txtAutoWithdrawalThreshold.
     */
    private void initBalanceLimitsData(String response){
        JSONObject json = null;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            e.getMessage();
        }
        if (json == null) {
            return;
        }
        JSONObject details = json.optJSONObject("details");
        if(details == null){
            return;
        }
        String limit = details.optString("Limit","");
        txtAutoWithdrawalThreshold.setText("null".equalsIgnoreCase(limit)?"":limit);
    }


}
