/*
 * Shows a dialog in which two taps on a calendar pick a date range. fromDate, toDate and
 * isNewRange carry the selection between taps: the first tap sets the start, and the second sets
 * the end, puts both in order and rejects ranges longer than MAX_RANGE_COUNT days. After each
 * change callDecorators hands the bounds to the decorators and redraws. The four decorators
 * registered with the widget paint the start, the middle days, the end or a single day. getFrom
 * and getTo turn the result into calendars covering whole days. Button listeners must be set
 * before onViewCreated, which attaches them.
 */
package com.renbevia.velderioModule.thirdviews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.renbevia.velderioModule.R;
import com.renbevia.velderioModule.controllers.ViewController;
import com.renbevia.velderioModule.utils.UtilsDevice;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.rey.material.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A DialogFragment that allows the user to select a date range
 */
@SuppressLint ("ValidFragment")
public class CustomCalendar extends DialogFragment implements OnDateSelectedListener {
    // Longest range in days, counting both ends; 31 by default and changed by setMAX_RANGE_COUNT.
    private int MAX_RANGE_COUNT = 31;


    // toDate is null after the first tap of a range until the second tap sets it.
    private CalendarDay fromDate, toDate;

    private MaterialCalendarView calendarWidget;
    // True when the next tap starts a new range, false while waiting for the end day.
    private boolean isNewRange = true;
    private View.OnClickListener doneOnClickListener, cancelOnClickListener;
    private TextView doneBtn , cancelBtn;

    private CalendarSelectorDecoratorRemover calendarSelectorDecoratorRemover;
    private CalendarSelectorDecoratorSingle calendarSelectorDecoratorSingle;
    private CalendarSelectorDecoratorRightEdge calendarSelectorDecoratorRightEdge;
    private CalendarSelectorDecoratorNode calendarSelectorDecoratorNode;
    private CalendarSelectorDecoratorLeftEdge calendarSelectorDecoratorLeftEdge;

    // Computed once in the constructor from the day count at that time; setMAX_RANGE_COUNT does
    // not update it.
    private final int MAX_RANGE_MILLIS;
    // Both ends come from the given calendars, so the dialog opens with that range marked.
    public CustomCalendar(Calendar from, Calendar to) {
        fromDate = new CalendarDay(from);
        toDate = new CalendarDay(to);
        MAX_RANGE_MILLIS = MAX_RANGE_COUNT * 24 * 60 * 60 * 1000;

    }

    // The framework recreates the dialog with this constructor after a rotation or a process
    // restore; it then shows today, and without the listeners of the screen that opened it its
    // buttons close it.
    public CustomCalendar() {
        this(Calendar.getInstance(), Calendar.getInstance());
        doneOnClickListener = cancelOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
    }

    // Affects later taps and the error text.
    public void setMAX_RANGE_COUNT(int MAX_RANGE_COUNT) {
        this.MAX_RANGE_COUNT = MAX_RANGE_COUNT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.custom_calendar_view, container, false);
        // Called in onCreateView because a window feature must be requested before the dialog's
        // content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        doneBtn = (TextView) view.findViewById(R.id.done);
        cancelBtn = (TextView) view.findViewById(R.id.cancel);

        // The listener fields are read here once; setting them after the view exists leaves the
        // buttons unchanged.
        doneBtn.setOnClickListener(doneOnClickListener);
        cancelBtn.setOnClickListener(cancelOnClickListener);

        calendarSelectorDecoratorNode = new CalendarSelectorDecoratorNode(getActivity());
        calendarSelectorDecoratorLeftEdge = new CalendarSelectorDecoratorLeftEdge(getContext());
        calendarSelectorDecoratorRightEdge = new CalendarSelectorDecoratorRightEdge(getContext());
        calendarSelectorDecoratorSingle = new CalendarSelectorDecoratorSingle(getContext());
        calendarSelectorDecoratorRemover = new CalendarSelectorDecoratorRemover(getContext());

        calendarWidget = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calendarWidget.setX(- UtilsDevice.dp2px(getContext(), 1));
        calendarWidget.setOnDateChangedListener(this);
        Calendar minimumCalendar = Calendar.getInstance();
        minimumCalendar.set(minimumCalendar.get(Calendar.YEAR), Calendar.MARCH, 5);
        // This later set replaces the year, month and day from the previous call, so the earliest
        // pickable day is 1 January 1999.
        minimumCalendar.set(1999, Calendar.JANUARY, 1);
        calendarWidget.state().edit().setMinimumDate(minimumCalendar.getTime()).commit();

        // Today is the last pickable day, so no future date can start or end a range.
        calendarWidget.state().edit().setMaximumDate(new Date()).commit();

        // Opens on the month holding the range end.
        calendarWidget.setCurrentDate(toDate);

        // Decorators get the initial bounds before they are added, so the first draw shows the
        // constructor's range.
        callDecorators();
        calendarWidget.addDecorators(calendarSelectorDecoratorLeftEdge,
                calendarSelectorDecoratorNode,
                calendarSelectorDecoratorRightEdge,
                calendarSelectorDecoratorSingle);
    }

    public void setCancelOnClickListener(View.OnClickListener listener) {
        this.cancelOnClickListener = listener;
    }

    public void setDoneOnClickListener(View.OnClickListener doneOnClickListener) {
        this.doneOnClickListener = doneOnClickListener;
    }


    // Start of the first day: hour, minute and second are set to zero on fromDate's date.
    public Calendar getFrom() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(fromDate.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar;
    }

    // After a single tap toDate is null, so the range becomes that one day; the fallback also
    // stores fromDate into toDate.
    public Calendar getTo() {
        if (toDate == null) {
            toDate = fromDate;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(toDate.getDate());
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        return calendar;
    }

    // Trace with the default 31: taps on 10 March then 5 March give from 5 March, to 10 March
    // after the swap. Taps on 1 January then 1 February: the limit is 31 January, and 1 February
    // lies after it, so both ends become 1 February and the next tap closes a range from there.
    // Tapped in reverse order, the swap leaves from 1 January, and both ends become 1 January,
    // again the day just tapped.
    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        if (isNewRange) {
            fromDate = null;
            toDate = null;
            isNewRange = false;
            fromDate = date;
        } else {
            // Tapping the start day again is ignored; the dialog keeps waiting for a different end
            // day.
            if (fromDate.equals(date)) {
                return;
            }

            isNewRange = true;
            toDate = date;
            // put the dates in order
            boolean isReverseDates = false;
            if (toDate.isBefore(fromDate)) {
                // A copy of fromDate is kept before fromDate is overwritten.
                CalendarDay temp = new CalendarDay(fromDate.getCalendar());
                fromDate = toDate;
                toDate = temp;
                isReverseDates = true;
            }

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(fromDate.getDate());
            // Minus one because both ends count: from 1 January with 31, the last allowed end is
            // 31 January.
            calendar.add(Calendar.DAY_OF_MONTH, MAX_RANGE_COUNT - 1);
            CalendarDay secondRangeLimit = CalendarDay.from(calendar);
            if (toDate.isAfter(secondRangeLimit)) {
                // Both ends collapse onto the tapped day, which becomes the start of a range still
                // open for its end.
                isNewRange = false;
                if (isReverseDates) {
                    toDate = fromDate;
                } else {
                    fromDate = toDate;
                }
                // Every "31" in the max_day text is replaced by the current limit, so with a limit
                // of 14 the message names 14.
                String maxDayError = widget.getContext().getResources().getString(R.string.max_day).replaceAll("31", MAX_RANGE_COUNT + "");
                ViewController.getViewController().showToast(maxDayError);
            }
        }
        // Runs after every tap, including the first, when toDate is null and only the Single
        // decorator matches.
        callDecorators();
    }

    // All five decorators get the same bounds; invalidateDecorators makes the widget ask each
    // registered decorator about every day again.
    private void callDecorators(){
        calendarSelectorDecoratorLeftEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorNode.setDate(fromDate, toDate);
        calendarSelectorDecoratorRightEdge.setDate(fromDate, toDate);
        calendarSelectorDecoratorSingle.setDate(fromDate, toDate);
        calendarSelectorDecoratorRemover.setDate(fromDate, toDate);

        calendarWidget.invalidateDecorators();
    }


    // Marks the start day of a range spanning more than one day with the left-edge background.
    public class CalendarSelectorDecoratorLeftEdge implements DayViewDecorator {

        private CalendarDay startDay, endDay;
        private Context context;

        public CalendarSelectorDecoratorLeftEdge(final Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(final CalendarDay day) {
            return startDay != null && endDay != null && startDay.equals(day) && !startDay.equals(endDay);
        }


        @Override
        public void decorate(final DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cal_el_left));
        }

        /**
         * We're changing the internals, so make sure to call {@linkplain com.prolificinteractive.materialcalendarview.MaterialCalendarView#invalidateDecorators()}
         */
        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    // Marks the end day of a multi-day range with the right-edge background.
    public class CalendarSelectorDecoratorRightEdge implements DayViewDecorator {

        private CalendarDay startDay, endDay;
        private Context context;

        public CalendarSelectorDecoratorRightEdge(final Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(final CalendarDay day) {
            return startDay != null && endDay != null && endDay.equals(day) && !startDay.equals(endDay);
        }


        @Override
        public void decorate(final DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.cal_el_right));
        }

        /**
         * We're changing the internals, so make sure to call {@linkplain com.prolificinteractive.materialcalendarview.MaterialCalendarView#invalidateDecorators()}
         */
        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }

    // Marks the days strictly between start and end.
    public class CalendarSelectorDecoratorNode implements DayViewDecorator {

        private CalendarDay startDay, endDay;
        private Context context;
        public CalendarSelectorDecoratorNode(final Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(final CalendarDay day) {
            return startDay != null && endDay != null && !startDay.equals(endDay) && day.isAfter(startDay) && day.isBefore(endDay);
        }

        @Override
        public void decorate(final DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        /**
         * We're changing the internals, so make sure to call {@linkplain com.prolificinteractive.materialcalendarview.MaterialCalendarView#invalidateDecorators()}
         */
        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;

        }
    }

    // Marks the start day when no end is chosen yet, or a range whose start and end are the same
    // day.
    public class CalendarSelectorDecoratorSingle implements DayViewDecorator {

        private CalendarDay startDay, endDay;
        private Context context;

        public CalendarSelectorDecoratorSingle(final Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(final CalendarDay day) {
            return (startDay != null && endDay == null && day.equals(startDay)) || (startDay != null && endDay != null && day.equals(startDay) && endDay.equals(startDay));
        }

        @Override
        public void decorate(final DayViewFacade view) {
            view.addSpan(new TextAppearanceSpan(context, R.style.CalendarSelectedDate));
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.edge_calendar_selector));
        }

        /**
         * We're changing the internals, so make sure to call {@linkplain com.prolificinteractive.materialcalendarview.MaterialCalendarView#invalidateDecorators()}
         */
        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;

        }
    }

    // Its condition matches only the end day of a multi-day range, where it sets the plain
    // selector background without a text span.
    public class CalendarSelectorDecoratorRemover implements DayViewDecorator {

        private CalendarDay startDay, endDay;
        private Context context;

        public CalendarSelectorDecoratorRemover(final Context context) {
            this.context = context;
        }

        @Override
        public boolean shouldDecorate(final CalendarDay day) {
            return startDay != null && endDay != null && !(day.isAfter(startDay) && day.isBefore(endDay)) && !startDay.equals(day) && endDay.equals(day);
        }

        @Override
        public void decorate(final DayViewFacade view) {
            view.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.calendar_selector));
        }

        /**
         * We're changing the internals, so make sure to call {@linkplain com.prolificinteractive.materialcalendarview.MaterialCalendarView#invalidateDecorators()}
         */
        public void setDate(CalendarDay startDay, CalendarDay endDay) {
            this.startDay = startDay;
            this.endDay = endDay;
        }
    }
}
