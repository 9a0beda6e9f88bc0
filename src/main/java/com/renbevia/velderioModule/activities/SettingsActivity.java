/*
 * Shows one row per setting with its current value. Tapping a row opens a dialog that lists every
 * constant of that setting's enum. The row position picks both the enum array in CHOICES and the
 * title in LABELS, so those two arrays and the order of current values in notifyViewUpdate must
 * stay aligned. A pick is written into the shared app settings and saved. The locale is then
 * applied, and the main screen starts on a cleared task.
 */
package com.renbevia.velderioModule.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.FormatTypes;
import com.renbevia.velderioModule.entities.LanguageTypes;
import com.renbevia.velderioModule.entities.OddTypes;
import com.renbevia.velderioModule.entities.TimePeriodTypes;
import com.renbevia.velderioModule.entities.settings.AppSettings;
import com.renbevia.velderioModule.entities.settings.SaveAppSettings;
import com.renbevia.velderioModule.utils.UtilsDevice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The settings: language, odds format, time format and time period. A choice is kept on the phone
 * and the screens start again from the Games screen, in the language and with the prices and times
 * it sets.
 */
public class SettingsActivity extends ScreenActivity {

    /**
     * Row i offers the values of CHOICES[i]; a new setting needs its enum here, its label in
     * LABELS, its current value in notifyViewUpdate and a branch in choose.
     */
    private static final Enum[][] CHOICES = {LanguageTypes.values(), OddTypes.values(), FormatTypes.values(), TimePeriodTypes.values()};
    private static final int[] LABELS = {R.string.settings_language, R.string.settings_odds, R.string.settings_time_format, R.string.settings_time_period};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list, R.string.menu_settings);
        ((ListView) findViewById(R.id.list)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                List<String> names = new ArrayList<>();
                for (Enum choice : CHOICES[position]) {
                    // The dialog shows the raw constant names, the same text the rows use for the
                    // current value.
                    names.add(choice.name());
                }
                new AlertDialog.Builder(SettingsActivity.this).setTitle(LABELS[position])
                        .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which indexes the same values() array the names came from, so
                                // the tapped name maps back to its constant.
                                choose(CHOICES[position][which]);
                            }
                        }).show();
            }
        });
        // Fills the rows at creation through the same method that session updates call.
        notifyViewUpdate(false);
    }

    private void choose(Enum choice) {
        AppSettings settings = DataController.appSettings;
        // The last branch takes whatever is not one of the first three types, so it relies on
        // CHOICES holding only these four enums.
        if (choice instanceof LanguageTypes) {
            settings.setCurrentLanguageType((LanguageTypes) choice);
        } else if (choice instanceof OddTypes) {
            settings.setCurrentOddType((OddTypes) choice);
        } else if (choice instanceof FormatTypes) {
            settings.setCurrentFormatType((FormatTypes) choice);
        } else {
            settings.setCurrentTimePeriodTypes((TimePeriodTypes) choice);
        }
        SaveAppSettings.saveAppSettingsInfo(getApplicationContext());
        // The locale comes from the stored language even when another setting changed, so every
        // pick applies it again.
        UtilsDevice.setLocale(this, LanguageTypes.getLocaleByLanguageType(settings.getCurrentLanguageType()));
        // Clearing the task closes every open screen, so each one is built again from MainActivity
        // with the new settings.
        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /**
     * Each setting with its current choice.
     */
    @Override
    public void notifyViewUpdate(boolean showError) {
        AppSettings settings = DataController.appSettings;
        List<Enum> current = Arrays.<Enum>asList(settings.getCurrentLanguageType(), settings.getCurrentOddType(),
                settings.getCurrentFormatType(), settings.getCurrentTimePeriodTypes());
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < LABELS.length; i++) {
            // A row reads as label, colon, constant name: a label L with a constant X gives "L:
            // X".
            rows.add(getString(LABELS[i]) + ": " + current.get(i).name());
        }
        showRows(rows);
    }

    @Override
    public void performAction(int typeFlag, String message) {
        // No reply of the server is for this screen.
    }
}
