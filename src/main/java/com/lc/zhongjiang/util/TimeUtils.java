/*
 * Splits a count of seconds into hours, minutes and seconds and leaves out leading units that are
 * zero; 0 gives "0秒".
 */
package com.lc.zhongjiang.util;

/**
 * Time formatting.
 */
public class TimeUtils {

    /**
     * Seconds as answering time: 45 → "45秒", 125 → "2分5秒", 3725 → "1小时2分5秒".
     */
    public static String secondToTime(int seconds) {
        int hour = seconds / 3600;
        // These are the minutes left after whole hours: 3725 % 3600 = 125, and 125 / 60 = 2.
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return hour + "小时" + minute + "分" + second + "秒";
        }
        if (minute > 0) {
            return minute + "分" + second + "秒";
        }
        return second + "秒";
    }
}
