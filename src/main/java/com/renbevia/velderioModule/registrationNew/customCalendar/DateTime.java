/*
 * Wraps a Calendar for a single day, built in one of three ways: by parsing yyyy-MM-dd text, from
 * year, month and day parts, or by moving today back a number of years. The getters read their
 * fields from that calendar.
 */
package com.renbevia.velderioModule.registrationNew.customCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTime {

    private Date date;
    private Calendar calendar = Calendar.getInstance();
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    /**
     * On a parse error the stack trace is printed, date stays null and the calendar keeps the
     * current time.
     */
    DateTime(String stringDate) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DATE_FORMAT);
        try {
            date = simpleDateFormat.parse(stringDate);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    DateTime(int year, int month, int day) {
        calendar.set(year, month, day);
        date = calendar.getTime();
    }

    /**
     * The time of day stays as now, and the lenient calendar turns February 29 into March 1 when
     * the target year is not a leap year.
     */
    DateTime(int minimumAge) {
        calendar.set(calendar.get(Calendar.YEAR) - minimumAge, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        date = calendar.getTime();
    }

    public Date getDate() {
        return date;
    }

    public int getYear() {
        return calendar.get(Calendar.YEAR);
    }

    public int getMonthOfYear() {
        return calendar.get(Calendar.MONTH);
    }

    public int getDayOfMonth() {
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    public long getMaximumDate(int minimumAge) {
        // Uses a fresh local calendar, so the result does not depend on this object's date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(calendar.get(Calendar.YEAR) - minimumAge, calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        return calendar.getTime().getTime();
    }
}
