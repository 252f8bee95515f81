/*
 * Thin wrapper over android.util.Log that writes debug and error lines under prefixed tags, with
 * one static on/off flag shared by every caller in the process.
 */
package cn.com.privemex.util;

import android.util.Log;

/**
 * Every tag gets the "CalveRel_" prefix. setEnabled(false) silences all three methods.
 */
public class CalveRelLog {
    private static boolean enabled = true;

    public static void logDebug(String tag, String what) {
        if (enabled) {
            Log.d("CalveRel_" + tag, what);
        }
    }

    public static void logDebugFormat(String format, Object... args) {
        if (enabled) {
            // With no arguments the format is logged as is, so a literal % in a plain message is
            // never parsed by String.format; this method always uses the bare prefix as its tag.
            if (args.length == 0) {
                Log.d("CalveRel_", format);
            } else {
                Log.d("CalveRel_", String.format(format, args));
            }
        }
    }

    public static void logError(String tag, String what) {
        if (enabled) {
            Log.e("CalveRel_" + tag, what);
        }
    }

    public static void setEnabled(boolean enabled) {
        CalveRelLog.enabled = enabled;
    }
}
