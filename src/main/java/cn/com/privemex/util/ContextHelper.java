/*
 * Static helpers around the application-wide context: applying the saved language choice to
 * resources, reaching the context, main handler and main thread id held by GlobalApplication, and
 * running work on the main thread. runOnMainThread relies on isMainThread, which compares the
 * calling thread with getMainThreadId.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Process;
import android.util.DisplayMetrics;
import android.util.Log;

import cn.com.privemex.global.GlobalApplication;

import java.util.Locale;

public class ContextHelper {
    /**
     * Reads the Language int from the zMeRecord preferences: 0 selects English, 1 Simplified
     * Chinese, 2 Traditional Chinese. Any other value, including -1 when nothing is stored, keeps
     * the current locale, though updateConfiguration still runs; returning the raw index lets a
     * caller see that no choice was saved.
     */
    public static int applyLocale(Context context) {
        int languageIndex = new PrefsHelper(context, true).getPrefs().getInt("Language", -1);
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        switch (languageIndex) {
            case 0:
                config.locale = Locale.ENGLISH;
                break;
            case 1:
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case 2:
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
        }

        resources.updateConfiguration(config, dm);
        return languageIndex;
    }

    public static Context getAppContext() {
        return GlobalApplication.getContext();
    }

    public static Handler getMainHandler() {
        return GlobalApplication.getHandler();
    }

    public static int getMainThreadId() {
        return GlobalApplication.getMainThreadId();
    }

    public static boolean isMainThread() {
        return Process.myTid() == getMainThreadId();
    }

    /**
     * True when the language code ends with zh or contains hk in any case, so zh gives true and en
     * false; each call also logs the code at error level.
     */
    public static boolean isChineseLocale(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("lt-isZh", String.valueOf(language));
        return (language.endsWith("zh") || language.toLowerCase().contains("hk"));
    }

    /**
     * Off the main thread the runnable is only posted, so it runs later and its effects are not in
     * place when this returns.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else getMainHandler().post(runnable);
    }
}
