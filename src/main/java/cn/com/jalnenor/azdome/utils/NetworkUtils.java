/*
 * Two independent helpers. isWifiConnected uses the legacy per-type NetworkInfo query, and
 * getVersionName reads the package's own versionName.
 */
package cn.com.jalnenor.azdome.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Wi-Fi link state and the app's version name.
 */
public class NetworkUtils {

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // A device without Wi-Fi gives null info, which is reported as not connected.
        return info != null && info.isConnected();
    }

    public static CharSequence getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Lookup failure gives an empty string, so callers never see the exception.
            return "";
        }
    }
}
