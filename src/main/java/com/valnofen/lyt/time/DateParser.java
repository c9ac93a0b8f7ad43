/*
 * Provides one shared parser that turns dash-separated
 * year-month-day-hour-minute-second-millisecond strings into Calendar objects in the default time
 * zone. getInstance creates the single instance lazily under the class lock. parseCalendar returns
 * null instead of throwing when its input is null or does not match.
 */
package com.valnofen.lyt.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 *
 * Date Parser class
 *
 */


public class DateParser {
    private static DateParser instance;
    long lastTimestamp = 0;


    private SimpleDateFormat folderFormat;
    private SimpleDateFormat fileFormat;


    private DateParser() {
        folderFormat = new SimpleDateFormat("yyyy-MM-dd/HH/mm/", Locale.getDefault());
        fileFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-SSS", Locale.getDefault());
    }

    public static synchronized DateParser getInstance() {
        if (instance == null) {
            instance = new DateParser();
        }
        return instance;
    }


    public Calendar parseCalendar(String timestamp) {
        Calendar result = null;
        if (timestamp != null) {
            try {
                // SimpleDateFormat keeps mutable state while parsing, so calls from several
                // threads are serialised on the formatter.
                synchronized (fileFormat) {
                    Date date = fileFormat.parse(timestamp);
                    result = Calendar.getInstance();
                    result.setTime(date);
                }
            } catch (Exception e) {
            }
        }
        return result;
    }
}
