/*
 * Bound service that reports a download to a DownloadListener and mirrors its progress in
 * notification id 0. Messages handled by the constructor's Handler move the download through
 * prepare, progress, completion or error, and the last two end the service with stopSelf. The
 * handler reads listener, fileName, notificationBuilder and notificationManager, so these must be
 * set before messages arrive. unbindService and onDestroy clear the notification references.
 */
package cn.com.jalnenor.azdome.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import cn.com.dashview.R;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class DownloadService extends Service {


    private DownloadBinder binder = new DownloadBinder();
    private DownloadListener listener;
    private String fileName;

    private NotificationCompat.Builder notificationBuilder;
    private NotificationManager notificationManager;

    public DownloadService() {
        // Handler(Callback) binds to the looper of the constructing thread, which for a Service is
        // the main thread, so listener calls and notification updates run there.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // msg.what selects the step: 0 prepare, 1 error, 2 progress, 3 complete.
                switch (msg.what) {
                    case 0:
                        listener.onPrepare();
                        break;
                    case 1:
                        // The progress notification is removed before the error text in msg.obj, a
                        // String, is reported.
                        notificationManager.cancel(0);
                        listener.onError((String) msg.obj);
                        stopSelf();
                        break;
                    case 2:
                        //更新进度
                        int progress = (int) msg.obj;
                        listener.onProgress(progress);
                        //虚通知 进度条
                        notificationBuilder.setContentTitle(getResources().getString(R.string.dash_download_down) + fileName)
                                .setContentText(String.format(Locale.CHINESE, "%d%%", progress))
                                .setProgress(100, progress, false)
                                .setWhen(System.currentTimeMillis());
                        Notification notification = notificationBuilder.build();
                        // Assigning flags replaces whatever flags build() set and leaves only
                        // auto-cancel, so tapping the notification dismisses it.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notificationManager.notify(0, notification);
                        break;
                    case 3:
                        //下载完成,stopSelf->停止服务
                        listener.onComplete((File) msg.obj);
                        // In the foreground the notification is removed. Otherwise the builder's
                        // last state is posted again under id 0, so the user still sees it.
                        if (isAppInForeground()) {
                            notificationManager.cancel(0);
                        } else {
                            //后台下载 发送实通知
                            notification = notificationBuilder.build();
                            notification.flags = Notification.FLAG_AUTO_CANCEL;
                            notificationManager.notify(0, notification);
                        }
                        // No break follows, so control falls into default, which only breaks.
                        stopSelf();
                    default:
                        break;
                }
                // Returning false also lets the Handler's own handleMessage run after this
                // callback.
                return false;
            }
        });
    }

    /**
     * Finds this app's process by package name and returns true only when its importance is
     * IMPORTANCE_FOREGROUND. A null or empty process list counts as background.
     */
    private boolean isAppInForeground() {
        ActivityManager taskAm = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processAppList = taskAm.getRunningAppProcesses();
        if (processAppList == null || processAppList.isEmpty()) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processAppInfo : processAppList) {
            if (processAppInfo.processName.equals(getPackageName())) {
                if (processAppInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        return false;
    }


    public interface DownloadListener {

        void onPrepare();

        void onProgress(int progress);

        void onComplete(File file);

        void onError(String message);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }


    @Override
    public void onDestroy() {
        notificationManager = null;
        super.onDestroy();
    }

    @Override
    public void unbindService(ServiceConnection conn) {
        super.unbindService(conn);
        // notificationManager must still be non-null here. cancelAll removes every notification
        // this app posted, and then both notification references are dropped.
        notificationManager.cancelAll();
        notificationManager = null;
        notificationBuilder = null;
    }

    /**
     * Declares no methods; onBind returns this one instance to every client.
     */
    public class DownloadBinder extends Binder {

    }
}
