/*
 * Shows an OK/cancel confirmation dialog at once.
 */
package com.renbevia.velderioModule.registrationNew.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    /**
     * With a null negative listener the cancel button gets no text, so AlertDialog shows only OK.
     */
    public static void showConfirmationDialog(Context context, String title, String message, OnClickListener positive, OnClickListener negative) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, positive)
                .setNegativeButton(negative == null ? null : context.getString(android.R.string.cancel), negative).show();
    }
}
