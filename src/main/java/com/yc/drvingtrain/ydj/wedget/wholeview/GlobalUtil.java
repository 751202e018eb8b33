package com.yc.drvingtrain.ydj.wedget.wholeview;

/**
 * 练习页共享的答题状态：str[i] 为 "0" 答对、"1" 答错、null 未答
 */
public class GlobalUtil {
    public static String[] str;
    public static String[] strMore;
}
