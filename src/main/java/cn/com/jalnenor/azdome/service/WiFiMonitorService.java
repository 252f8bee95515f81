/*
 * Registers for Wi-Fi network state broadcasts for as long as the service lives. Whenever a
 * broadcast reports DISCONNECTED, it raises DialogActivity in a new task. The receiver is
 * registered in onCreate and removed in onDestroy, so its lifetime matches the service's. From
 * Android O on, each start command promotes the service to the foreground with a low-importance
 * notification. The service is only started, never bound.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;

/**
 * Runs while a live screen is in use. When the phone's Wi-Fi (the camera's network) drops, it opens
 * DialogActivity, which stops this service and leads back to the home screen. Screens stop it
 * before they change the camera's Wi-Fi or reset the camera.
 */
public class WiFiMonitorService extends Service {

    /**
     * Every DISCONNECTED broadcast starts the dialog again. States such as CONNECTING or CONNECTED
     * are ignored.
     */
    private final BroadcastReceiver wifiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            if (info != null && info.getState() == NetworkInfo.State.DISCONNECTED) {
                // FLAG_ACTIVITY_NEW_TASK is required because a Service context has no activity
                // task to launch into.
                startActivity(new Intent(context, DialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // BaseIjkVideoActivity starts this service with startForegroundService from Android O on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            // Creating a channel with an id that already exists does not fail, so this can run on
            // every start command.
            manager.createNotificationChannel(new NotificationChannel("wifi_monitor", "Wi-Fi", NotificationManager.IMPORTANCE_LOW));
            // After startForegroundService the service must call startForeground promptly, or the
            // system stops the app. The notification id must be non-zero.
            startForeground(1, new Notification.Builder(this, "wifi_monitor").setSmallIcon(android.R.drawable.stat_sys_warning).build());
        }
        // START_STICKY asks the system to recreate the service after it is killed, delivering a
        // null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(wifiReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service cannot be bound.
        return null;
    }
}
