/*
 * Measures and empties the app's internal and external cache folders by walking them recursively.
 * The total is returned as display text rather than a number.
 */
package cn.com.privemex.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/**
 * The app's internal and external cache directories.
 */
public class CacheUtils {

    public static String getTotalCacheSize(Context context) {
        // getExternalCacheDir can return null when external storage is unavailable, and sizeOf
        // counts that as zero.
        long size = sizeOf(context.getCacheDir()) + sizeOf(context.getExternalCacheDir());
        // Formatter picks the unit and rounds, so the string is only approximate.
        return Formatter.formatFileSize(context, size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File child : file.listFiles()) {
            size += sizeOf(child);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        for (File child : dir.listFiles()) {
            deleteContents(child);
            // Children are emptied before they are deleted, because File.delete fails on a
            // directory that is not empty. The two cache folders themselves are kept.
            child.delete();
        }
    }
}
