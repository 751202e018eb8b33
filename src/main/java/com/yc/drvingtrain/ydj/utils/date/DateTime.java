/*
 * Formats and parses study-timer timestamps in one fixed pattern with the China locale, and
 * computes durations between them. Each call builds a new SimpleDateFormat, so these static
 * methods share no formatter between threads.
 */
package com.yc.drvingtrain.ydj.utils.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 学习计时用的时间：字符串格式为 yyyy-MM-dd HH:mm:ss
 */
public class DateTime {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 现在 */
    public static String time() {
        return format(System.currentTimeMillis(), PATTERN);
    }

    /** 现在加一秒（重新开始学习时的开始时间，不与上一条记录的结束时间重叠） */
    public static String timeAddSS() {
        return format(System.currentTimeMillis() + 1000, PATTERN);
    }

    public static Date now() {
        return new Date(System.currentTimeMillis());
    }

    /** 把 time() 格式的字符串转成 Date，格式不对时为 null */
    public static Date parse(String time) {
        try {
            // The parse uses the device's default time zone, the same one format uses, so time()
            // parsed back gives the current second.
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** 今天，yyyy-MM-dd */
    public static String today() {
        return format(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** 秒数转成时:分:秒，如 3725 为 01:02:05 */
    public static String timeConversion(int seconds) {
        // Hours are not wrapped at 24: 90000 seconds gives 25:00:00. Minutes are whole minutes
        // modulo 60.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * 两个时间的差：type 0 为秒，1 为分钟；start 为 null 时为 0
     */
    public static long getDifference(Date start, Date end, int type) {
        if (start == null || end == null) {
            return 0;
        }
        // Integer division truncates toward zero, so 1999 ms counts as 1 second. At type 1, 119
        // seconds reads as 1 minute. Any type other than 1 yields seconds.
        long seconds = (end.getTime() - start.getTime()) / 1000;
        return type == 1 ? seconds / 60 : seconds;
    }
}
