package com.renbevia.velderioModule.registrationNew.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;
import android.support.v7.app.AlertDialog;

public class DialogUtils {

    public static void showConfirmationDialog(Context context, String title, String message, OnClickListener positive, OnClickListener negative) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, positive);
        if (negative != null) {
            builder.setNegativeButton(android.R.string.cancel, negative);
        }
        builder.show();
    }
}
