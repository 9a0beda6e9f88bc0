/*
 * Shows the app's message dialogs. The warning, success, error and verify helpers each build a
 * MessageDialog whose title, message and finish flag travel in its arguments bundle, and show it
 * under one fixed tag. Every MessageDialog sets the shared isDialogOpen flag when it starts and
 * clears it when dismissed. The terms dialog is a plain AlertDialog that cannot be cancelled, so
 * the listener hears agree or disagree only from its buttons.
 */
package com.renbevia.velderioModule.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.interfaces.TermsAndConditionDialogListener;

public class DialogUtils {

    /**
     * True while one of these dialogs shows.
     */
    public static boolean isDialogOpen;

    public static void showWarningDialog(FragmentManager fragmentManager, String message, boolean finishActivity) {
        MessageDialog.newInstance(R.string.warning, message, finishActivity).show(fragmentManager, MessageDialog.TAG);
    }

    public static void showSuccessDialog(FragmentManager fragmentManager, String message, boolean finishActivity) {
        MessageDialog.newInstance(R.string.success, message, finishActivity).show(fragmentManager, MessageDialog.TAG);
    }

    /**
     * Unlike the other helpers, this one takes the title as text rather than as a resource id.
     */
    public static void showVerifyMessage(FragmentManager fragmentManager, String message, boolean finishActivity, String title) {
        MessageDialog.newInstance(title, message, finishActivity).show(fragmentManager, MessageDialog.TAG);
    }

    /**
     * Takes an activity and shows the dialog through its support fragment manager.
     */
    public static void showErrorDialog(FragmentActivity activity, String message, boolean finishActivity) {
        MessageDialog.newInstance(R.string.error, message, finishActivity).show(activity.getSupportFragmentManager(), MessageDialog.TAG);
    }

    /**
     * The terms, accepted or refused before a first deposit.
     */
    public static void showTermsAndConditionDialog(Context context, String tag, final TermsAndConditionDialogListener listener) {
        // One listener serves both buttons: positive means agree, and any other button means
        // disagree.
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.agree();
                } else {
                    listener.disAgree();
                }
            }
        };
        // Not cancelable, so back or an outside tap cannot close it without an answer.
        new AlertDialog.Builder(context).setTitle(R.string.terms_and_conditions_account_view).setMessage(R.string.first_deposit_terms)
                .setCancelable(false).setPositiveButton(android.R.string.ok, answer).setNegativeButton(android.R.string.cancel, answer).show();
    }

    /**
     * A message with an OK button; when finishActivity is set, OK also closes the screen below.
     */
    public static class MessageDialog extends DialogFragment {

        /**
         * The same tag is used for every message dialog shown from here.
         */
        static final String TAG = "MessageDialog";
        private static final String TITLE = "title";
        private static final String MESSAGE = "message";
        private static final String FINISH_ACTIVITY = "finishActivity";

        /**
         * Resolves the title resource through DataController's resources, then delegates to the
         * text version.
         */
        static MessageDialog newInstance(int title, String message, boolean finishActivity) {
            return newInstance(DataController.getResources().getString(title), message, finishActivity);
        }

        /**
         * The values go into the arguments rather than fields, so they survive the system
         * recreating the fragment.
         */
        static MessageDialog newInstance(String title, String message, boolean finishActivity) {
            Bundle arguments = new Bundle();
            arguments.putString(TITLE, title);
            arguments.putString(MESSAGE, message);
            arguments.putBoolean(FINISH_ACTIVITY, finishActivity);
            MessageDialog dialog = new MessageDialog();
            dialog.setArguments(arguments);
            // Not cancelable: only OK closes it, so back cannot skip the finishActivity step.
            dialog.setCancelable(false);
            return dialog;
        }

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Read once into a final local so the click listener can use it.
            final boolean finishActivity = getArguments().getBoolean(FINISH_ACTIVITY);
            return new AlertDialog.Builder(getActivity())
                    .setTitle(getArguments().getString(TITLE))
                    .setMessage(getArguments().getString(MESSAGE))
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (finishActivity) {
                                // Closes the host activity only when the flag was set at creation.
                                getActivity().finish();
                            }
                        }
                    })
                    .create();
        }

        @Override
        public void onStart() {
            super.onStart();
            // Set on every start, including when the screen returns with the dialog still showing.
            isDialogOpen = true;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            // The flag is static and shared: with two dialogs open, dismissing one clears it while
            // the other still shows.
            isDialogOpen = false;
        }
    }
}
