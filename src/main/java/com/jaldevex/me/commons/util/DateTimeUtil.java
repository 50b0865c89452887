package com.jaldevex.me.commons.util;

import android.content.Context;
import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time formatting and arithmetic on milliseconds.
 */
public class DateTimeUtil {

    private static final long DAY_MILLS = 24L * 60 * 60 * 1000;

    private DateTimeUtil() {
    }

    /**
     * Formats epoch milliseconds with the pattern in the default time zone, e.g. "yyyy/MM/dd".
     */
    public static String formatMills(long mills, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(mills));
    }

    /**
     * Formats epoch milliseconds as a medium date in the user's locale.
     */
    public static String formatToLocaleDate(Context context, long mills) {
        return DateFormat.getDateInstance(DateFormat.MEDIUM, context.getResources().getConfiguration().locale)
                .format(new Date(mills));
    }

    /**
     * The time the given number of days before (before true) or after the date, in milliseconds.
     */
    public static long getDaysSpanTime(Date date, int days, boolean before) {
        long span = days * DAY_MILLS;
        return before ? date.getTime() - span : date.getTime() + span;
    }

    /**
     * Midnight of the given day in milliseconds; month counts from 0 as in Calendar.
     */
    public static long getMills(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis();
    }

    /**
     * Relative time such as "5 minutes ago" for epoch milliseconds.
     */
    public static CharSequence getRelativeTimeSpanString(long mills) {
        return DateUtils.getRelativeTimeSpanString(mills, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS);
    }

    /**
     * Parses a time of day with the pattern into milliseconds from its start, e.g.
     * "00:01:02,500" with "HH:mm:ss,SSS" gives 62500. An unparsable string gives -1.
     */
    public static long stringToMills(String time, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return format.parse(time.trim()).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }
}
