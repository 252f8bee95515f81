/*
 * setState looks for a Wi-Fi network among all the networks the system knows, then either binds
 * the whole process to it or clears the binding. Before Android M it returns at once, because
 * bindProcessToNetwork needs API 23.
 */
package cn.com.jalnenor.azdome.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

/**
 * Routes the app's traffic over the camera's Wi-Fi while connecting: a camera's Wi-Fi has no
 * internet, so without this a phone may send the requests over mobile data instead.
 */
public class ConnectUtils {

    /**
     * State 0 binds the process to the Wi-Fi network; any other state lets the system choose again.
     */
    public static void setState(Context context, int state) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network wifi = null;
        // If several Wi-Fi networks are listed, the last one wins. If there are none, wifi stays
        // null, so state 0 also unbinds.
        for (Network network : cm.getAllNetworks()) {
            NetworkCapabilities caps = cm.getNetworkCapabilities(network);
            if (caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                wifi = network;
            }
        }
        cm.bindProcessToNetwork(state == 0 ? wifi : null);
    }
}
