/*
 * Date formatting and conversion helpers, plus a stored difference between the server clock and
 * the device clock.
 */
package com.evnetro.speed.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /** 服务器时间与本机时间之差(毫秒) */
    private static long serverTimeOffset;

    private TimeUtil() {
    }

    public static String dateFormatToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** 秒 */
    public static int dateToTimestampS(Date date) {
        return (int) (date.getTime() / 1000);
    }

    public static void setServerTime(long serverTime) {
        // Positive when the server is ahead, e.g. a server time of 5000 ms against a device time
        // of 3000 ms stores 2000.
        serverTimeOffset = serverTime - System.currentTimeMillis();
    }
}
