/*
 * Formats millisecond timestamps with fixed patterns in the device's default time zone, and
 * formats durations as minutes and seconds.
 */
package com.dralalia.xldutils.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化，参数均为毫秒
 */
public class TimeUtils {

    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(String pattern, long time) {
        // A new SimpleDateFormat is made for each call, because instances are not thread-safe and
        // this one is never shared.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    private static String getWeek(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS
        // starting at its first entry.
        return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentTimeMillisecond(long time) {
        return format("yyyy-MM-dd HH:mm:ss", time);
    }

    /**
     * yyyy-MM-dd HH:mm
     */
    public static String getTimeYYYYMMDDHHmm(long time) {
        return format("yyyy-MM-dd HH:mm", time);
    }

    /**
     * yyyy年MM月dd日 周几
     */
    public static String getTimeAndWeek(long time) {
        return format("yyyy年MM月dd日", time) + " " + getWeek(time);
    }

    /**
     * MM月dd日 周几
     */
    public static String getMMDDWeek(long time) {
        return format("MM月dd日", time) + " " + getWeek(time);
    }

    /**
     * yyyy-MM-dd
     */
    public static String getMilliTimeYMD(long time) {
        return format("yyyy-MM-dd", time);
    }

    /**
     * 两个时间的间隔，mm:ss
     */
    public static String getTimeIntervalMMSS(long start, long end) {
        // Negative when end is before start; the overload below turns that into 00:00.
        return getTimeIntervalMMSS(end - start);
    }

    /**
     * 时长(毫秒)，mm:ss，分钟不封顶
     */
    public static String getTimeIntervalMMSS(long interval) {
        // Negative input clamps to zero and milliseconds are truncated: 3725000 gives 3725
        // seconds, printed as 62:05, and 1999 prints as 00:01.
        long seconds = Math.max(interval, 0) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
