/*
 * Turns a timestamp in seconds into four display strings at once and caches them in static fields
 * for the getters to return. getFormattedUnixTime works the other way, turning date text back into
 * whole minutes since the epoch. setDataTime must run before the getters: each getter returns
 * whatever the latest call stored, or an empty string if none has run.
 */
package com.renbevia.velderioModule.utils;

import android.annotation.SuppressLint;

import com.renbevia.velderioModule.controllers.DataController;
import com.renbevia.velderioModule.entities.FormatTypes;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    /**
     * These four caches start empty and are all overwritten together on each setDataTime call.
     */
    private static String formattedDay = "";
    private static String formattedDateFull = "";
    private static String formattedTime = "";
    private static String formattedDayForPersonalFragment = "";

    @SuppressLint("SimpleDateFormat")
    public static void setDataTime(long utcTime) {

        // The argument is in seconds, so it is scaled to milliseconds; 90 becomes 90000 ms.
        Date datetime = new Date(utcTime * 1000);
        SimpleDateFormat sdfFull;
        String toTimeFormat24Hour = DataController.getInstance().getAppConfig().getMain().getDateFormat24Hour();
        String toTimeFormat12Hour = DataController.getInstance().getAppConfig().getMain().getDateFormat12Hour();
        String toDayFormat = "dd/MM/yyyy";
        String toDayFormatForPersonalFragment = "yyyy-MM-dd";
        SimpleDateFormat sdfDay;
        SimpleDateFormat sdfDayForPersonalFragment;
        SimpleDateFormat sdfTime;
        // The user's 24- or 12-hour setting picks both the configured full pattern and the short
        // time pattern, so "HH:mm" shows 14:05 where "h:mm a" shows 2:05 PM in an English locale.
        if (DataController.appSettings.getCurrentFormatType() == FormatTypes.HOURS24) {
            sdfFull = new SimpleDateFormat(toTimeFormat24Hour);
            sdfTime = new SimpleDateFormat("HH:mm");
        } else {
            sdfFull = new SimpleDateFormat(toTimeFormat12Hour);
            sdfTime = new SimpleDateFormat("h:mm a");
        }
        sdfDay = new SimpleDateFormat(toDayFormat);
        sdfDayForPersonalFragment = new SimpleDateFormat(toDayFormatForPersonalFragment);

        // All four outputs use the device's current zone, so the same timestamp can yield a
        // different day string on devices in other zones.
        sdfFull.setTimeZone(TimeZone.getDefault());
        sdfTime.setTimeZone(TimeZone.getDefault());
        sdfDay.setTimeZone(TimeZone.getDefault());
        sdfDayForPersonalFragment.setTimeZone(TimeZone.getDefault());

        formattedDateFull = sdfFull.format(datetime);
        formattedTime = sdfTime.format(datetime);
        formattedDay = sdfDay.format(datetime);
        formattedDayForPersonalFragment = sdfDayForPersonalFragment.format(datetime);
    }

    public static String getFormattedDateFull() {
        return formattedDateFull;
    }

    public static String getFormattedDay() {
        return formattedDay;
    }

    public static String getFormattedTime() {
        return formattedTime;
    }

    // Parses the date and returns it in minutes since the epoch.
    @SuppressLint("SimpleDateFormat")
    public static long getFormattedUnixTime(String date) {

        // "HH" is the 24-hour field, as the pattern has no AM/PM marker.
        SimpleDateFormat converter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        Date dDate = null;
        try {
            // Parsing also uses the device's default zone, so the same text maps to different
            // minute counts in different zones.
            dDate = converter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        // The result is whole minutes, not milliseconds; 120000 ms gives 2. Text that does not
        // parse gives 0.
        return dDate.getTime() / (60 * 1000);
    }

    public static String getFormattedDayForPersonalFragment() {
        return formattedDayForPersonalFragment;
    }
}
