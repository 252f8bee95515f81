/*
 * Reads theme settings from the default shared preferences: the pNightMode flag, false if unset,
 * and the ThemeIndex int, 5 if unset.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.preference.PreferenceManager;

public class ThemePrefs {
    public static boolean isNightMode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pNightMode", false);
    }

    public static int getThemeIndex(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("ThemeIndex", 5);
    }
}
