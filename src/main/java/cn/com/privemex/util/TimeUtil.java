/*
 * Turns epoch milliseconds into a calendar day in the device's default time zone.
 */
package cn.com.privemex.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * The day of a file time in milliseconds, e.g. "2021/09/21"; the album lists group files by it.
     */
    public static String formatTime(long millis) {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(new Date(millis));
    }
}
