/*
 * Shows and saves the user's day, week and month deposit limits. The app config decides which of
 * the three rows are visible. Opening the screen and every save reply fetch the limits again, and
 * the deposit-limits reply fills the fields from DataController. A save always sends all three
 * texts, hidden ones included.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.utils.networker.RIdValues;

/**
 * The deposit limits per day, week and month, each shown when the config has it.
 */
public class DepositLimitsActivity extends ScreenActivity {

    private EditText day, week, month;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_limits, R.string.menu_deposit_limits);
        AppConfig.DepositLimits config = DataController.getInstance().getAppConfig().getDepositLimits();
        // The fields are assigned before notifyViewUpdate runs, so the reply can fill them.
        day = limit(R.id.day_label, R.id.day_limit, config.isHaveDayDepost());
        week = limit(R.id.week_label, R.id.week_limit, config.isHaveWeekDepost());
        month = limit(R.id.month_label, R.id.month_limit, config.isHaveMonthDepost());
        notifyViewUpdate(false);
    }

    public void save(View v) {
        // Sends all three texts as typed, including any hidden field's text, which still holds
        // what the last reply put there.
        NetworkController.getNetworkController().setDepositLimits(new DepositLimits(day.getText().toString(),
                week.getText().toString(), month.getText().toString()));
    }

    /**
     * Hides or shows a label and its field together with GONE, so a hidden row takes no space. The
     * field is returned either way, so save and performAction can still use it.
     */
    private EditText limit(int labelId, int fieldId, boolean shown) {
        int visibility = shown ? View.VISIBLE : View.GONE;
        findViewById(labelId).setVisibility(visibility);
        EditText field = (EditText) findViewById(fieldId);
        field.setVisibility(visibility);
        return field;
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        NetworkController.getNetworkController().getDepositLimits();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.UPDATE_DEPOSIT_LIMITS_RID) {
            // After a save the limits are loaded again, so the fields show what the server now
            // holds.
            notifyViewUpdate(false);
        } else if (typeFlag == RIdValues.DEPOSIT_LIMITS_RID) {
            DepositLimits limits = DataController.getInstance().getDepositLimits();
            day.setText(limits.getMaxDayDeposit());
            week.setText(limits.getMaxWeekDeposit());
            month.setText(limits.getMaxMonthDeposit());
        }
    }
}
