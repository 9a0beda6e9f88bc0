/*
 * Shows the profile's first name, last name, e-mail and postcode in four fields. A tap on save
 * writes the typed values into the shared profile object and sends that object through
 * NetworkController.updateProfile. The static sCanSave flag blocks further saves after one has
 * started; this class only ever sets it to false.
 */
package com.renbevia.velderioModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.NetworkController;
import com.renbevia.velderioModule.utils.ViewUtils;

/**
 * The account-details tab: the names, e-mail and postcode, saved with update_user; the flag keeps a second save
 * out while one is pending.
 */
public class AccountDetailsFragment extends Fragment {

    /**
     * Static, so it is shared by every instance and outlives a recreated fragment; once a save has
     * started, each later tap returns early until something sets it back to true.
     */
    public static boolean sCanSave = true;
    private EditText firstName;
    private EditText lastName;
    private EditText email;
    private EditText zipCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account_details, container, false);
        firstName = (EditText) v.findViewById(R.id.first_name);
        lastName = (EditText) v.findViewById(R.id.last_name);
        email = (EditText) v.findViewById(R.id.email);
        zipCode = (EditText) v.findViewById(R.id.zip_code);
        v.findViewById(R.id.save_details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null result ends the tap with nothing changed; the four strings come back in
                // argument order, which the indexes below rely on.
                String[] texts = ViewUtils.texts(firstName, lastName, email, zipCode);
                if (texts == null || !sCanSave) {
                    return;
                }
                // The shared profile is changed in place before the request, so it holds the new
                // values whatever the server answers.
                UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
                profile.setFirstName(texts[0]);
                profile.setLastName(texts[1]);
                profile.setEmail(texts[2]);
                profile.setZipCode(texts[3]);
                // Cleared before the request is sent, so a second tap while the first is pending
                // is ignored.
                sCanSave = false;
                NetworkController.getNetworkController().updateProfile(profile);
            }
        });
        // The profile must already be loaded when the view is created, because its getters are
        // called without a null check.
        UserProfileGlobal profile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        firstName.setText(profile.getFirstName());
        lastName.setText(profile.getLastName());
        email.setText(profile.getEmail());
        zipCode.setText(profile.getZipCode());
        return v;
    }
}
