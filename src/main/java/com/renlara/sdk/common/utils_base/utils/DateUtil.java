/*
 * Formats dates and the client's UTC offset using the device's default locale and time zone.
 */
package com.renlara.sdk.common.utils_base.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {

    private DateUtil() {
    }

    public static String getCurrentTimeFormat() {
        return getTimeStringFormat(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    public static String getTimeStringFormat(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The client's offset from UTC in hours, e.g. "+8" or "-5".
     */
    public static String getTz() {
        // Integer division keeps whole hours toward zero, so +5:30 gives "+5" and -3:30 gives
        // "-3"; daylight saving in effect now is included.
        int hours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
        // Zero and positives get "+" and negatives already carry "-", so UTC gives "+0".
        return (hours < 0 ? "" : "+") + hours;
    }
}
