/*
 * Shows the user profile held by DataController as a list of label and value rows. onCreateView
 * reads the main config, registers the fragment with ViewController and calls setProfileInfo,
 * which loads resources and the profile and then redraws. drawPersonalDataItemsList turns the
 * profile into AccountData rows through sortAndMoveToList. It puts them into a single adapter kept
 * in a static field, so the adapter outlives a fragment instance and is refilled rather than
 * rebuilt. Rows come in a fixed order, with banking, status and date rows added only when the
 * France WL flag is set in the main config.
 */
package com.renbevia.velderioModule.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.adapters.PersonalDetailsListAdapter;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.entities.AppConfig;
import com.renbevia.velderioModule.entities.settings.AccountStatus;
import com.renbevia.velderioModule.utils.DateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalFragment extends Fragment {
    /**
     * These static fields are shared by all instances. The list view reference is replaced each
     * time a view is created.
     */
    private static ListView dataItemsListView;
    private static PersonalDetailsListAdapter personalDetailsListAdapter;
    private static Map<String, String> dataMap;
    private Resources resources;
    private UserProfileGlobal userProfile;
    private AppConfig.MainConfig mainConfig;

    public static PersonalFragment newInstance() {
        return new PersonalFragment();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_personal, container, false);
        dataItemsListView = (ListView) v.findViewById(R.id.personal_list_view);
        // The header is inflated with no parent and added with default arguments, so unlike the
        // history screens it counts as a selectable list row.
        View header = inflater.inflate(R.layout.header, null);
        dataItemsListView.addHeaderView(header);
        // mainConfig must be set before setProfileInfo, because building the rows reads its France
        // WL flag.
        mainConfig = DataController.getInstance().getAppConfig().getMain();
        dataMap = new HashMap<>();
        ViewController.getViewController().setPersonalFragment(this);
        setProfileInfo();
        drawPersonalDataItemsList();
        return v;
    }

    public void setProfileInfo() {
        // Resources come from DataController rather than from the fragment's context, and are
        // reloaded together with the profile on every call.
        resources = DataController.getResources();
        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // The list is redrawn here, so calling setProfileInfo alone is enough to refresh the rows
        // after the profile changes.
        drawPersonalDataItemsList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void drawPersonalDataItemsList() {
        List<AccountData> sortedList = sortAndMoveToList();

        // The adapter is created once, with the application context; later draws hand it the new
        // list through setDataList. Because the field is static, a new fragment instance reuses
        // the adapter built by an earlier one.
        if (personalDetailsListAdapter == null) {
            personalDetailsListAdapter = new PersonalDetailsListAdapter(sortedList, getActivity().getApplicationContext());
        } else {
            personalDetailsListAdapter.setDataList(sortedList);
        }
        // The adapter is set on the current list view every time, since each onCreateView replaces
        // the static list view reference.
        dataItemsListView.setAdapter(personalDetailsListAdapter);
        personalDetailsListAdapter.notifyDataSetChanged();
    }

    private List<AccountData> sortAndMoveToList() {
        // A null profile yields an empty list, leaving only the header visible.
        List<AccountData> list = new ArrayList<AccountData>();
        if (userProfile != null) {
            // Gender falls back to the male label for a null value or anything other than "F" in
            // any case, so the gender row is always added.
            String gender = resources.getString(R.string.male);
            if (userProfile.getGender() != null && userProfile.getGender().equalsIgnoreCase("F"))
                gender = resources.getString(R.string.female);

            // The row appears when getId is not null, and it shows getUniqueId, which AccountData
            // turns into an empty string if it is null.
            if (userProfile.getId() != null)
                list.add(new AccountData(resources.getString(R.string.id), userProfile.getUniqueId()));

            if (userProfile.getUsername() != null)
                list.add(new AccountData(resources.getString(R.string.username_personal_details_view), userProfile.getUsername()));

            if (userProfile.getFirstName() != null)
                list.add(new AccountData(resources.getString(R.string.first_name_personal_details_view), userProfile.getFirstName() + ""));

            if (userProfile.getLastName() != null)
                list.add(new AccountData(resources.getString(R.string.last_name_personal_details_view), userProfile.getLastName() + ""));

            if (userProfile.getBirthDate() != null)
                list.add(new AccountData(resources.getString(R.string.birth_date_personal_details_view), userProfile.getBirthDate() + ""));

            list.add(new AccountData(resources.getString(R.string.gender_personal_details_view), gender + ""));

            if (userProfile.getEmail() != null)
                list.add(new AccountData(resources.getString(R.string.email_personal_details_view), userProfile.getEmail() + ""));

            if (mainConfig.isHaveFranceWL()) {

                if (userProfile.getIban() != null) {
                    list.add(new AccountData(resources.getString(R.string.iban_personal_details_view), userProfile.getIban() + ""));
                }

                if (userProfile.getSwift() != null) {
                    list.add(new AccountData(resources.getString(R.string.swift_personal_details_view), userProfile.getSwift() + ""));
                }

                // getAccountStatus is treated as one-based: a status of 1 matches ordinal 0, the
                // first AccountStatus constant. A status of 0, or one above the number of
                // constants, adds no row.
                int indexOfAccountStatus = userProfile.getAccountStatus();
                AccountStatus[] accountStatuses = AccountStatus.values();

                for (int i = 0; i < accountStatuses.length; i++) {

                    if ((indexOfAccountStatus - 1) == accountStatuses[i].ordinal()) {
                        list.add(new AccountData(resources.getString(R.string.account_status_personal_details_view), accountStatuses[i].toString() + ""));
                    }
                }

                if (userProfile.getAdditionalAddress() != null) {
                    list.add(new AccountData(resources.getString(R.string.additional_address_personal_details_view), userProfile.getAdditionalAddress() + ""));
                }

                if (userProfile.getZipCode() != null) {
                    list.add(new AccountData(resources.getString(R.string.postZip_code_personal_details_view), userProfile.getZipCode() + ""));
                }

                if (userProfile.getRegDate() != null) {
                    list.add(new AccountData(resources.getString(R.string.registration_date_personal_details_view), userProfile.getRegDate() + ""));
                }

                if (userProfile.getLastLoginDate() != null) {
                    // setDataTime has to run before getFormattedDayForPersonalFragment, which
                    // formats the value just stored. The login date must be a decimal long, or
                    // parseLong throws NumberFormatException.
                    DateUtils.setDataTime(Long.parseLong(userProfile.getLastLoginDate()));
                    String date = DateUtils.getFormattedDayForPersonalFragment();
                    list.add(new AccountData(resources.getString(R.string.last_login_date_personal_details_view), date + ""));
                }

                if (userProfile.getTermsAndConditionsAcceptanceDate() != null) {
                    list.add(new AccountData(resources.getString(R.string.last_terms_condition_date_personal_details_view), userProfile.getTermsAndConditionsAcceptanceDate() + ""));
                }
            }

            // The three document rows sit outside the France WL block, so they show for every
            // profile. Each is skipped when its value is null or empty.
            if (userProfile.getDocNumber() != null && !userProfile.getDocNumber().isEmpty()) {
                list.add(new AccountData(resources.getString(R.string.doc_number_personal_details_view), userProfile.getDocNumber() + ""));
            }

            if (userProfile.getDocIssueCode() != null && !userProfile.getDocIssueCode().equals("")) {
                list.add(new AccountData(resources.getString(R.string.doc_issue_code_personal_details_view), userProfile.getDocIssueCode() + ""));
            }

            if (userProfile.getDocIssuedBy() != null && !userProfile.getDocIssuedBy().equals("")) {
                list.add(new AccountData(resources.getString(R.string.doc_issued_by_personal_details_view), userProfile.getDocIssuedBy() + ""));
            }
        }
        return list;
    }

    /**
     * A row model with a label and a value. A null value is stored as "", so getData never returns
     * null to the adapter.
     */
    public class AccountData {

        String label;
        String data;

        public AccountData(String label, String data) {
            this.label = label;
            if (data == null) {
                this.data = "";
            } else {
                this.data = data;
            }
        }

        public String getData() {
            return data;
        }

        public String getLabel() {
            return label;
        }
    }
}
