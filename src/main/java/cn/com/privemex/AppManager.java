/*
 * Keeps every open activity in one static list in creation order. exitApp can therefore finish
 * them newest first and then empty the list.
 */
package cn.com.privemex;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open activities; the base activity adds itself on create and removes itself on
 * destroy.
 */
public class AppManager {

    /**
     * An activity added twice is listed twice, and removeActivity drops one occurrence.
     */
    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every open activity, newest first.
     */
    public static void exitApp() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
    }
}
