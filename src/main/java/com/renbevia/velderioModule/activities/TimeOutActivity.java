/*
 * Reuses the self-exclusion list and confirmation flow. It swaps in the time-out title, takes the
 * options from the config's user time-out section, and sends a time-out request for the confirmed
 * period instead.
 */
package com.renbevia.velderioModule.activities;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.AppConfig;

/**
 * The time-out periods of the config, in seconds.
 */
public class TimeOutActivity extends SelfExclusionActivity {

    @Override
    protected int getTitleId() {
        return R.string.menu_time_out;
    }

    @Override
    protected AppConfig.Options[] getOptions() {
        return DataController.getInstance().getAppConfig().getMain().getUserTimeOutConfig().getOptions();
    }

    @Override
    protected void send(String period) {
        NetworkController.getNetworkController().setTimeOut(period);
    }
}
