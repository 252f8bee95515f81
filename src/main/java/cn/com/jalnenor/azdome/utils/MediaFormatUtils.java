/*
 * Formats byte counts, durations and the current clock time as display strings, and reads a media
 * file's length through MediaPlayer. Sizes keep two decimals built from integer hundredths,
 * truncated rather than rounded. getMediaDuration passes its result to formatDuration.
 */
package cn.com.jalnenor.azdome.utils;

import android.media.MediaPlayer;
import android.support.annotation.NonNull;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MediaFormatUtils {

    public static String getTimeZoneName() {
        TimeZone timeZone = TimeZone.getDefault();
        // Short name of the default zone, never its daylight-saving variant.
        return timeZone.getDisplayName(false, TimeZone.SHORT);
    }

    public static String formatGigabytes(long size) {
        long remainder;
        // The input counts 1024ths of a gigabyte; for example 1536 becomes 150 hundredths, giving
        // "1.50G".
        size = size * 100 / 1024;
        remainder = size % 100;

        long a = size / 100;
        long b = remainder;
        return String.valueOf(a) + "." + String.format("%02d", b) + "G";
    }

    public static String currentTimestamp() {
        //获取当前时间识别码
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        return sDateFormat.format(date);
    }

    public static String formatSize(long size) {
        long remainder;
        if (size < 1024) {
            return String.valueOf(size) + "B";
        }
        size = size / 1024;
        if (size < 1024) {
            return String.valueOf(size) + "KB";
        }
        // size is in kilobytes here. For example 5,000,000 bytes is 4882 KB, and 4882*100/1024 =
        // 476, which gives "4.76M".
        if (size / 1024 < 1024) {
            // hundredths of a megabyte, computed from the kilobyte value
            size = size * 100 / 1024;
            remainder = size % 100;

            long a = size / 100;
            long b = remainder;
            return String.valueOf(a) + "." + String.format("%02d", b) + "M";
        }
        // Converts kilobytes to whole megabytes first and then to hundredths of a gigabyte, so the
        // leftover kilobytes are dropped.
        size = size / 1024 * 100 / 1024;
        remainder = size % 100;

        long a = size / 100;
        long b = remainder;
        return String.valueOf(a) + "." + String.format("%02d", b) + "G";
    }

    public static String formatDuration(long duration) {
        SimpleDateFormat formatter;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(duration);
        // duration is in milliseconds; the hour field appears only when the whole minutes exceed
        // 60.
        if(60 < duration / (60 * 1000)) {
            formatter = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        }else {
            formatter = new SimpleDateFormat("mm:ss", Locale.getDefault());
        }
        // UTC keeps the local zone offset out of what is an elapsed time.
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(calendar.getTime());
    }

    @NonNull
    public static String currentDate() {
        Calendar mCalendar= Calendar.getInstance();
        int year = mCalendar.get(Calendar.YEAR);
        // Calendar months are zero-based, hence the +1; month and day are not zero-padded.
        int mon = (mCalendar.get(Calendar.MONTH) + 1);
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        return year + "-" + mon + "-" + day;
    }

    public static String currentTime() {
        Calendar mCalendar= Calendar.getInstance();
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);
        int second = mCalendar.get(Calendar.SECOND);
        // The fields are not zero-padded.
        return hour + ":" + minute + ":" + second;
    }

    public static String getMediaDuration(String uri) {
        if (uri == null) {
            return null;
        } else {
            MediaPlayer player = new MediaPlayer();
            try {
                player.setDataSource(uri);
                // The synchronous prepare blocks the calling thread while the source is opened.
                player.prepare();
            } catch (IOException e) {
                e.printStackTrace();
            }
            String time=MediaFormatUtils.formatDuration(player.getDuration());
            // Released before returning, so each call uses and frees its own player.
            player.release();
            return time;
        }
    }
}
