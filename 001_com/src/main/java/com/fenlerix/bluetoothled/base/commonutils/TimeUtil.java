package com.fenlerix.bluetoothled.base.commonutils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtil {

    public static final String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static final String dateFormatYMD = "yyyy-MM-dd";
    public static final String dateFormat = "yyyy-MM-dd HH:mm";

    public static String getStringByFormat(long milliseconds, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(milliseconds));
    }

    /** Today as yyyy-MM-dd. */
    public static String getCurrentDay() {
        return getStringByFormat(System.currentTimeMillis(), dateFormatYMD);
    }

    /**
     * A date text in the given format, told as the time of day for today, "昨天" plus the time for
     * yesterday, the weekday plus the time within the last week, and the date otherwise. A text
     * that does not parse is returned as it is.
     */
    public static String formatDateStr2DescAndWeekDay(String dateStr, String format) {
        Date date;
        try {
            date = new SimpleDateFormat(format, Locale.getDefault()).parse(dateStr);
        } catch (ParseException | NullPointerException e) {
            return dateStr;
        }
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        Calendar today = Calendar.getInstance();
        String time = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        int days = daysBetween(day, today);
        if (days == 0) {
            return time;
        } else if (days == 1) {
            return "昨天 " + time;
        } else if (days > 1 && days < 7) {
            return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date) + " " + time;
        }
        return new SimpleDateFormat(dateFormatYMD, Locale.getDefault()).format(date);
    }

    private static int daysBetween(Calendar from, Calendar to) {
        Calendar a = (Calendar) from.clone();
        Calendar b = (Calendar) to.clone();
        for (Calendar c : new Calendar[]{a, b}) {
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
        }
        return (int) Math.round((b.getTimeInMillis() - a.getTimeInMillis()) / (24.0 * 60 * 60 * 1000));
    }
}
