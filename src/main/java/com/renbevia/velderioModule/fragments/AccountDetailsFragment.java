package com.renbevia.velderioModule.fragments;

import android.support.v4.app.Fragment;

/**
 * The account-details tab (its form comes with its own job); the flag keeps a second save out
 * while one is pending.
 */
public class AccountDetailsFragment extends Fragment {

    public static boolean sCanSave = true;
}
