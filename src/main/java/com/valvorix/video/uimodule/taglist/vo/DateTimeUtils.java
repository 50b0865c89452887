/*
 * Static date and time helpers built on Calendar, SimpleDateFormat and Android's DateFormat. They
 * format millis and calendar fields, parse strings to millis, shift dates by days or time zones,
 * render durations and relative "time ago" text, and convert between Calendar weekdays and a
 * Monday-based 0 to 6 index. getWeekIndexTimeZone chains changeTimeZone into getWeekendIndex, and
 * getDateFromWeekId maps that index back to a date. Only stringToMills parses in GMT.
 */
package com.valvorix.video.uimodule.taglist.vo;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import com.valvorix.video.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 代表date的工具接口
 */

public class DateTimeUtils extends DateUtils {

    public static final String FORMAT_DATE = "yyyy-MM-dd";
    public static final String YYYYMMDD = "yyyyMMdd";
    public static final String FORMAT_BIRTHDAY = "yyyy/MM/dd";
    public static final String FORMAT_TIME_SHORT = "kk:mm";
    public static final String FORMAT_DATE_TIME = "yyyy/MM/dd HH:mm:ss:SSS";
    public static final String FORMAT_UPLOAD_VIDEO_NAME = "yyyyMMdd_kkmmss";
    public static final String FORMAT_SUBTITLE_TIME_CODE = "HH:mm:ss,SSS";

    private DateTimeUtils() {

    }

    public static String formatMills( long mills, String formatString ) {
        return DateFormat.format(formatString, mills).toString();
    }

    public static String formatNow() {
        return new SimpleDateFormat(FORMAT_DATE_TIME, Locale.getDefault()).format(
                new Date());
    }

    /**
     * 在date的前(isMinus为true)或者后n天
     *
     * @return The milliseconds since January 1, 1970, 00:00:00 in the calculated day.
     */
    public static long getDaysSpanTime( Date date, int n, boolean isMinus ) {
        // Calendar.add on DAY_OF_YEAR rolls across month and year boundaries and keeps the time of
        // day, so the result is the same clock time n days away. A negative n reverses the
        // direction.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);

        if (isMinus) {
            calendar.add(Calendar.DAY_OF_YEAR, -n);
        } else {
            calendar.add(Calendar.DAY_OF_YEAR, n);
        }

        return calendar.getTimeInMillis();
    }

    public static long stringToMills( String timeString, String format ) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        // The string is read as GMT wall time whatever the device zone is. The result is 0 both
        // when parsing fails and for the epoch instant itself.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date date;
        try {
            date = dateFormat.parse(timeString);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        if (date != null) {
            return date.getTime();
        }
        return 0;
    }

    /**
     * 指定格式输出本地时间
     */
    public static String formatToLocaleDate( String format, int year, int month,
            int dayOfMonth ) {
        Calendar calendar = Calendar.getInstance();
        // month is Calendar's zero-based month (0 is January). Hours, minutes and seconds keep the
        // current moment's values because only the date fields are set.
        calendar.set(year, month, dayOfMonth);
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return dateFormat.format(calendar.getTime());
    }

    /**
     * Turn special time to millis
     */
    public static long getMills( int year, int month, int dayOfMonth ) {
        Calendar calendar = Calendar.getInstance();
        // The same applies here, so the returned millis depend on the time of day of the call.
        calendar.set(year, month, dayOfMonth);
        return calendar.getTimeInMillis();
    }

    public static String formatToLocaleDate( Context context, long time ) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat(context);
        return dateFormat.format(calendar.getTime());
    }

    public static String getDurationString( int durationInSeconds ) {
        // Example: 3725 seconds gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". 125 seconds
        // gives "02:05" because a zero hour part is dropped.
        int hours = durationInSeconds / 3600;
        int minutes = (durationInSeconds % 3600) / 60;
        int seconds = durationInSeconds % 60;

        if (hours == 0) {
            return twoDigitString(minutes) + ":" + twoDigitString(seconds);
        } else {
            return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":"
                    + twoDigitString(seconds);
        }
    }

    private static String twoDigitString( int number ) {
        if (number == 0) {
            return "00";
        }

        // Values 1 to 9 get a leading zero. Values of 10 or more, such as hours above 99, print in
        // full.
        if (number / 10 == 0) {
            return "0" + number;
        }

        return String.valueOf(number);
    }

    /**
     * 计算时间间隔
     */
    public static String parseStuffTime( Context context, long time ) {
        // time must be in seconds since the epoch to match this value. A month counts as 30 days
        // and a year as 360 days. Example: a time 7200 seconds ago gives 120 minutes, so 2 hours,
        // and returns "2" plus the hour suffix. A future time gives negative seconds and returns
        // the "just" text.
        long currentTime = System.currentTimeMillis() / 1000;

        long seconds = currentTime - time;
        long minutes = seconds / 60;
        long hours = minutes / 60;
        long days = hours / 24;

        //多少个月，以30天为1个月计算
        long months = days / 30;
        //多少年，12个月为1年
        long years = months / 12;

        String time_before_just = context.getString(R.string.text_time_just);
        String time_before_minate = context.getString(R.string.text_time_minute);
        String time_before_hour = context.getString(R.string.text_time_hour);
        String time_before_day = context.getString(R.string.text_time_day);
        String time_before_Month = context.getString(R.string.text_time_month);
        String time_before_year = context.getString(R.string.text_time_year);
        if (seconds < 60) {
            return time_before_just;
        } else if (minutes < 60) {
            return minutes + time_before_minate;
        } else if (hours < 24) {
            return hours + time_before_hour;
        } else if (days < 30) {
            return days + time_before_day;
        } else if (months < 12) {
            return months + time_before_Month;
        } else if (years >= 1) {
            return years + time_before_year;
        } else {
            return "";
        }
    }

    /**
     * Api example : 0 = monday  6 = sunday
     */
    public static int getWeekendIndex( Date date ) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);

        int value;
        // Calendar numbers Sunday as 1 through Saturday as 7, so Monday (2) maps to 0, Wednesday
        // (4) to 2 and Sunday to 6.
        int i = cal.get(Calendar.DAY_OF_WEEK);

        switch (i) {
        case 1:
            value = 6;
            break;
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            value = i - 2;
            break;
        default:
            value = 0;
            break;
        }

        return value;
    }

    public static int getWeekIndexTimeZone( Date date, String timezoneId ) {
        if (TextUtils.isEmpty(timezoneId)) {
            return getWeekendIndex(date);
        } else {
            return getWeekendIndex(
                    changeTimeZone(date, TimeZone.getDefault(), TimeZone.getTimeZone(timezoneId)));
        }
    }

    public static Date changeTimeZone( Date date, TimeZone oldZone, TimeZone newZone ) {
        Date dateTmp = null;

        if (date != null) {
            //毫秒ms
            int timeOffset = oldZone.getRawOffset() - newZone.getRawOffset();
            dateTmp = new Date(date.getTime() - timeOffset);
        }
        return dateTmp;
    }

    public static long getTimeDifference( String time1, String time2 ) {
        // kk is the 1 to 24 hour field, and both strings parse onto the same base day. For
        // example, "10:30" minus "09:00" gives 5,400,000 ms. A parse failure returns 0.
        SimpleDateFormat dateFormat = new SimpleDateFormat(FORMAT_TIME_SHORT, Locale.getDefault());

        long diffMs;
        try {
            long lo1 = dateFormat.parse(time1).getTime();
            long lo2 = dateFormat.parse(time2).getTime();
            diffMs = lo1 - lo2;
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
        return diffMs;
    }

    public static String getDateFromWeekId( int index, int offset ) {
        Calendar c = Calendar.getInstance();
        c.setFirstDayOfWeek(Calendar.MONDAY);

        // Reverses getWeekendIndex: 6 becomes Calendar.SUNDAY and 0 to 5 become MONDAY to
        // SATURDAY. With Monday as the first day, the date falls within the current Monday-started
        // week.
        int weekId = index == 6 ? 1 : index + 2;
        c.set(Calendar.DAY_OF_WEEK, weekId);
        return DateFormat.format(FORMAT_DATE, c.getTimeInMillis()).toString();
    }

}
