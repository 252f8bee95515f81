/*
 * Formats a count of seconds as minutes and seconds, or as hours, minutes and seconds once it
 * reaches an hour. Output is capped at 99 hours.
 */
package cn.com.jalnenor.azdome.utils;

public final class TimeFormatUtils {

    public static String formatMinutesSeconds(long time) {
        if(time <= 0) {
            return "00'00''";
        }
        int intTime = (int) time;
        // Whole minutes. For example 3725 gives 62, so hours is 1, minutes is 2 and seconds is
        // 3725-3600-120 = 5, printed as "01:02'05''".
        int minSeconds = intTime / 60;
        if (minSeconds < 60) {
            int sec = intTime % 60;
            return "" + padTwoDigits(minSeconds) + "'" + padTwoDigits(sec) + "''";
        }
        int hours = minSeconds / 60;
        if (hours > 99) {
            return "99:59'59''";
        }
        int minutes = minSeconds % 60;
        int seconds = (int) (time - (hours * 60 * 60) - (minutes * 60));
        return "" + padTwoDigits(hours) + ":" + padTwoDigits(minutes) + "'" + padTwoDigits(seconds) + "''";
    }

    // format 00:00:00
    public static String formatHoursMinutesSeconds(long time) {
        if(time <= 0) {
            // Non-positive input gives two fields here, but any positive value gives three.
            return "00:00";
        }
        int intTime = (int) time;
        int minSeconds = intTime / 60;
        if (minSeconds < 60) {
            int sec = intTime % 60;
            return "00:" + padTwoDigits(minSeconds) + ":" + padTwoDigits(sec);
        }
        int hours = minSeconds / 60;
        if (hours > 99) {
            return "99:59:59";
        }
        int minutes = minSeconds % 60;
        int seconds = (int) (time - (hours * 60 * 60) - (minutes * 60));
        return "" + padTwoDigits(hours) + ":" + padTwoDigits(minutes) + ":" + padTwoDigits(seconds);
    }

    private static String padTwoDigits(int num) {
        // Negative numbers and numbers of 10 or more are returned unpadded.
        return (num >= 0 && num < 10) ? ("0" + Integer.toString(num)) : ("" + num);
    }

}
