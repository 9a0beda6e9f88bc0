/*
 * Keeps a date listener and a fragment manager so that a CustomCalendarDialog can be shown later.
 * showDatePicker only builds the helper, and each call to show creates a new dialog with the given
 * minimum age and start date, attaches the listener and shows it under a fixed tag.
 */
package com.renbevia.velderioModule.registrationNew.customCalendar;

import android.app.FragmentManager;

public class DatePickerHelper {
    private final CustomCalendarDialog.OnDateSetListener listener;
    private final FragmentManager fragmentManager;

    private DatePickerHelper(CustomCalendarDialog.OnDateSetListener listener, FragmentManager fragmentManager) {
        this.listener = listener;
        this.fragmentManager = fragmentManager;
    }

    /**
     * Only builds the helper; nothing appears until show is called.
     */
    public static DatePickerHelper showDatePicker(CustomCalendarDialog.OnDateSetListener listener, FragmentManager fragmentManager) {
        return new DatePickerHelper(listener, fragmentManager);
    }

    public void show(int minimumAge, String initDate) {
        CustomCalendarDialog dialog = CustomCalendarDialog.newInstance(minimumAge, initDate);
        dialog.setOnDateTimeSetListener(listener);
        dialog.show(fragmentManager, CustomCalendarDialog.TAG_FRAG_DATE_TIME);
    }
}
