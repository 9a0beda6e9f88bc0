/*
 * Puts two tabs on a ViewPager with TabLayout, and each notifyViewUpdate asks the server for the
 * profile settings again. An UPDATE_PROFILE_RID reply starts such a request, so after an update
 * the profile is fetched again, not patched on the device. Other replies are ignored.
 */
package com.renbevia.velderioModule.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.fragments.AccountDetailsFragment;
import com.renbevia.velderioModule.fragments.PersonalFragment;
import com.renbevia.velderioModule.utils.networker.RIdValues;

/**
 * The personal details: the profile's fields, and a tab that edits the names, e-mail and postcode.
 */
public class PersonalDetailsTabs extends ScreenActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tabs, R.string.menu_personal_details);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the profile's fields and position 1 the edit tab;
                // FragmentPagerAdapter asks for a fragment only when it doesn't already hold one
                // for that position.
                return position == 0 ? PersonalFragment.newInstance() : new AccountDetailsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.menu_personal_details : R.string.acc_menu_title);
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(pager);
        // Asks for the profile as soon as the pager is set up.
        notifyViewUpdate(false);
    }

    @Override
    public void notifyViewUpdate(boolean showError) {
        NetworkController.getNetworkController().getUserProfileSettings();
    }

    @Override
    public void performAction(int typeFlag, String message) {
        if (typeFlag == RIdValues.UPDATE_PROFILE_RID) {
            // Any other reply leaves the profile as it is.
            notifyViewUpdate(false);
        }
    }
}
