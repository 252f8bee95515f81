/*
 * Application subclass that, after the parent's setup, fills static fields the rest of the app
 * reads without a Context, and turns on the crash page. Every getter returns null or zero until
 * onCreate has run.
 */
package cn.com.privemex.global;

import android.content.Context;
import android.os.Handler;
import android.os.Process;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import cn.com.privemex.MyApp;

/**
 * Keeps the application context, a main-thread handler and the main thread id for static access,
 * and installs the crash page. The error screen is the activity whose manifest intent filter has
 * the action cat.ereza.customactivityoncrash.ERROR.
 */
public class GlobalApplication extends MyApp {

    private static Context context;
    private static Handler handler;
    private static int mainThreadId;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        // Created in onCreate, which runs on the main thread, so this handler posts to the main
        // looper.
        handler = new Handler();
        // The main thread's id, recorded here so it can be compared with Process.myTid() on any
        // thread.
        mainThreadId = Process.myTid();
        CustomActivityOnCrash.install(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns the same object as getContext.
     */
    public static Context getInstance() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getMainThreadId() {
        return mainThreadId;
    }
}
