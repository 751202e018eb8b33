/*
 * String helpers: a blank test and date re-formatting between two patterns.
 */
package com.yc.drvingtrain.ydj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringUtil {

    public static boolean isEmpty(String str) {
        // A whitespace-only string counts as empty.
        return str == null || str.trim().length() == 0;
    }

    /** 按 from 解析再按 to 输出；解析不了时原样返回 */
    public static String formatDate(String date, String from, String to) {
        try {
            // New formatters are built on each call. Only ParseException is caught, so an invalid
            // pattern still throws IllegalArgumentException to the caller.
            return new SimpleDateFormat(to, Locale.CHINA).format(new SimpleDateFormat(from, Locale.CHINA).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
