/*
 * Shows five subscription choices as a multiple-choice list, ticked from the profile when the
 * screen opens. On save, the ticked positions go out either as profile subscriptions, when
 * EXTRA_PREFERENCES is true, or as GDPR terms. The screen closes when a reply with the
 * subscription request id arrives, and in GDPR mode it first marks the profile as having passed
 * GDPR.
 */
package com.renbevia.velderioModule.preferences;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.activities.ScreenActivity;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.utils.networker.RIdValues;

/**
 * The notification subscriptions of the profile, or the consents that GDPR asks of a user after sign-in;
 * it closes when the server has saved them.
 */
public class PreferencesActivity extends ScreenActivity implements View.OnClickListener {

    /**
     * Set when the screen is opened from the account screen.
     */
    public static final String EXTRA_PREFERENCES = "EXTRA_PREFERENCES";

    private ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_notifications);
        list = (ListView) findViewById(R.id.list);
        // Multiple choice is what lets getCheckedItemPositions return every ticked row in onClick.
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice,
                getResources().getStringArray(R.array.subscriptions)));
        // onClick below handles this Save action.
        showAction(R.string.save, this);
        // Ticks the rows from the profile already held, without waiting for the server.
        notifyViewUpdate(false);
    }

    @Override
    public void onClick(View v) {
        // The extra picks the request; when it is absent, the default false sends the ticks as
        // GDPR consents.
        if (getIntent().getBooleanExtra(EXTRA_PREFERENCES, false)) {
            NetworkController.getNetworkController().updateProfileSubscribtion(list.getCheckedItemPositions());
        } else {
            NetworkController.getNetworkController().updateClientGdprTerms(list.getCheckedItemPositions());
        }
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // Positions 0 to 4 map to these five profile flags, and onClick sends the same positions,
        // so R.array.subscriptions must follow this order and hold at least five items.
        list.setItemChecked(0, profile.isSubscribeInternalMessage());
        list.setItemChecked(1, profile.isSubscribeEmail());
        list.setItemChecked(2, profile.isSubscribeSms());
        list.setItemChecked(3, profile.isSubscribeNotification());
        list.setItemChecked(4, profile.isSubscribeCall());
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // In both modes, only a reply under this id closes the screen; replies under any other id
        // do nothing here.
        if (typeFlag == RIdValues.UPDATE_PROFILE_SUBSCRIBTION_RID) {
            if (!getIntent().getBooleanExtra(EXTRA_PREFERENCES, false)) {
                // Sets the flag locally so the profile counts GDPR as passed without being
                // reloaded.
                DataController.getInstance().getProfileData().getUserProfileGlobal().setGdprPassed(true);
            }
            finish();
        }
    }
}
