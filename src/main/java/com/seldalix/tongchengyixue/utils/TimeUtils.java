package com.seldalix.tongchengyixue.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the server takes them (yyyy-MM-dd) and durations as the screens show them.
 */
public class TimeUtils {

    public static String getToday() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Calendar.getInstance().getTime());
    }

    /**
     * Today and the six days before it, newest first.
     */
    public static List<String> getCurr7Day() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        List<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(format.format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, -1);
        }
        return days;
    }

    /**
     * A duration in milliseconds, e.g. "03分05秒", with the hours in front from one hour on.
     */
    public static String getTimeFormat(long millis) {
        SimpleDateFormat format = new SimpleDateFormat(millis >= 3600000 ? "HH时mm分ss秒" : "mm分ss秒", Locale.CHINA);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format.format(millis);
    }
}
