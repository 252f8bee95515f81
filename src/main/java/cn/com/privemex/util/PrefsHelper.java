/*
 * Wraps either the private zMeRecord preferences file or the default shared preferences, chosen
 * once in the constructor, and offers typed reads plus writes that commit synchronously.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    private Context context = null;
    private SharedPreferences prefs = null;

    /**
     * With a null context prefs stays null, and every accessor except getPrefs then throws
     * NullPointerException.
     */
    public PrefsHelper(Context context, boolean useAppPrefs) {
        this.context = context;
        if (useAppPrefs) {
            prefs = openPrefs();
        } else {
            prefs = getDefaultPrefs();
        }
    }

    private SharedPreferences openPrefs() {
        if (context == null) return null;

        return context.getSharedPreferences("zMeRecord", Context.MODE_PRIVATE);
    }

    private SharedPreferences getDefaultPrefs() {
        if (context == null) return null;

        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public SharedPreferences getPrefs() {
        return prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    /**
     * commit writes on the calling thread; its result is discarded here, unlike in putInt2 and
     * putString2.
     */
    public void remove(String name) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(name);
        editor.commit();
    }

    /**
     * Returns commit's result: true once the value is stored, false if the write failed.
     */
    public boolean putInt2(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean putString2(String key, String val) {
        return prefs.edit().putString(key, val).commit();
    }
}
