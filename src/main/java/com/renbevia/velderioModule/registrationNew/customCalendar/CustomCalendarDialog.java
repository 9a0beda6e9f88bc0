/*
 * Shows a date-picker dialog whose header text follows the picked date, and whose latest
 * selectable day is minimumAge years before today. newInstance packs the age and an optional
 * yyyy-MM-dd start date into the arguments. onCreateDialog inflates the layout and seeds a
 * DateTime from the start date, or from the age when the start date is empty. The OK button hands
 * the picked date to the registered OnDateSetListener and closes the dialog.
 */
package com.renbevia.velderioModule.registrationNew.customCalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.renbevia.velderioModule.R;

import java.text.DateFormatSymbols;
import java.util.Date;

public class CustomCalendarDialog extends DialogFragment {

    private TextView yearTextView;
    private TextView dayAndMonthView;
    private Bundle argument;
    private OnDateSetListener onDateSetListener;
    private DatePicker datePicker;
    /**
     * Set in onAttach and used by onCreateDialog to build the themed builder, so it relies on the
     * framework attaching the fragment before it creates the dialog.
     */
    private Context context;
    public final static String TAG_FRAG_DATE_TIME = "fragDateTime";
    private static final String KEY_INIT_DATE = "initDate";
    private static final String MINIMUM_AGE = "minimumAge";

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    /**
     * A null or empty initDate makes the dialog open on the latest allowed day instead of on a
     * parsed date.
     */
    public static CustomCalendarDialog newInstance(int minimumAge, String initDate) {
        CustomCalendarDialog pickerDialog = new CustomCalendarDialog();
        Bundle args = new Bundle();
        args.putInt(MINIMUM_AGE, minimumAge);
        args.putString(KEY_INIT_DATE, initDate);
        pickerDialog.setArguments(args);
        return pickerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        argument = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.style_date_picker_dialog));
        AlertDialog alertDialog = builder.create();
        // The layout is inflated with the dialog's own inflater, which carries the theme from the
        // wrapped context.
        alertDialog.setView(createDateTimeView(alertDialog.getLayoutInflater()));
        return alertDialog;
    }

    private View createDateTimeView(LayoutInflater layoutInflater) {

        @SuppressWarnings("ConstantConditions")
        View view = layoutInflater.inflate(R.layout.calendar_layout, null);
        int minimumAge = argument.getInt(MINIMUM_AGE);
        String initDate = argument.getString(KEY_INIT_DATE);
        DateTime dateTime;
        // For example, "1990-03-15" gives year 1990, month index 2 and day 15; with no date,
        // minimumAge 18 gives today's month and day eighteen years back.
        if (!TextUtils.isEmpty(initDate)) {
            dateTime = new DateTime(initDate);
        } else {
            dateTime = new DateTime(minimumAge);
        }

        yearTextView = view.findViewById(R.id.title_of_year);
        yearTextView.setText(String.valueOf(dateTime.getYear()));

        dayAndMonthView = view.findViewById(R.id.title_of_month);
        // Calendar months are zero-based, like this array, so month index 2 shows "March" in an
        // English locale.
        String[] months = new DateFormatSymbols().getMonths();
        String dayAndMonth = months[dateTime.getMonthOfYear()] + " " + String.valueOf(dateTime.getDayOfMonth());
        dayAndMonthView.setText(dayAndMonth);

        datePicker = view.findViewById(R.id.date_picker);
        // Days later than the same day minimumAge years before today cannot be picked.
        datePicker.setMaxDate(dateTime.getMaximumDate(minimumAge));
        datePicker.init(dateTime.getYear(), dateTime.getMonthOfYear(), dateTime.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                yearTextView.setText(String.valueOf(year));
                String[] months = new DateFormatSymbols().getMonths();
                String dayAndMonth = months[monthOfYear] + " " + String.valueOf(dayOfMonth);
                dayAndMonthView.setText(dayAndMonth);
            }
        });

        TextView positiveButton = view.findViewById(R.id.button_ok);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the click does nothing and the dialog stays open.
                if (onDateSetListener != null) {
                    // DatePicker months are zero-based, which matches the Calendar.set call inside
                    // DateTime.
                    DateTime dateTime = new DateTime(datePicker.getYear(),
                            datePicker.getMonth(),
                            datePicker.getDayOfMonth());
                    onDateSetListener.setDate(dateTime.getDate());
                    dismiss();
                }
            }
        });

        TextView negativeButton = view.findViewById(R.id.button_cancel);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        return view;
    }


    /**
     * Must be called on the instance that is shown, because the listener is held only in this
     * field and not in the arguments bundle.
     */
    public void setOnDateTimeSetListener(OnDateSetListener onDateTimeSetListener) {
        this.onDateSetListener = onDateTimeSetListener;
    }

    public interface OnDateSetListener {
        void setDate(Date date);
    }

}
