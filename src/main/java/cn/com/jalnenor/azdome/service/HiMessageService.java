/*
 * Started service that listens on a TCP port and republishes each incoming message as text through
 * RxBus. onStartCommand starts one server thread, which opens a ServerSocket whose port depends on
 * DeviceType, accepts clients in a loop and hands each socket to its own ClientThread. A
 * ClientThread reads up to 512 bytes and posts them. The volatile stopped flag, shared by
 * onStartCommand, onDestroy and the server thread, ends the loops, and onDestroy also closes the
 * server socket to release a blocked accept.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

public class HiMessageService extends Service {

    private final static String TAG = "HiMessageService";
    private ServerSocket serverSocket = null;
    /**
     * volatile, so the server thread sees a value written by onDestroy or onStartCommand on the
     * main thread without extra locking.
     */
    private volatile boolean stopped = false;
    /**
     * Holds only the most recently accepted client, and each ClientThread closes its own socket.
     */
    private Socket clientSocket;

    private LocalBinder binder = new LocalBinder();
    private OutputStream outputStream;

    private Timer timer = new Timer();
    private TimerTask timerTask;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public HiMessageService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        stopped = true;
        try {
            // The task is cancelled before the timer, and both are set to null so a repeated call
            // skips them.
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }

            if (timer != null) {
                timer.purge();
                timer.cancel();
                timer = null;
            }

            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                outputStream = null;
            }

            // Closing the socket makes a blocked accept throw. With stopped already true, the
            // server thread then leaves both loops.
            if (serverSocket != null && !serverSocket.isClosed()) {
                serverSocket.close();
            }

            // An interrupt does not by itself release a blocking accept, so the close above is
            // what ends the wait.
            if (serverThread.isAlive()) {
                serverThread.interrupt();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopped = false;
        // A Thread object can be started only once. This check keeps repeated start commands from
        // starting it again while it runs.
        if (!serverThread.isAlive()) {
            serverThread.start();
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and restarts listening.
        return START_STICKY;
    }

    private final Thread serverThread = new Thread("messageServerThread") {
        @Override
        public void run() {

            // The outer loop builds a new server socket after any exception, such as a failed
            // bind, until stopped is set.
            do {
                try {
                    // Closes a socket left over from an earlier pass so the port can be bound
                    // again.
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        serverSocket.close();
                    }
                    Log.d("HiMessageService","Current DeviceType  is "+DeviceType.getDeviceType());
                    // SPORT_CAMERA and any unlisted type listen on port 9000, and DRIVING_RECORD
                    // listens on 9002.
                    switch (DeviceType.getDeviceType()) {
                        case SPORT_CAMERA:
                            serverSocket = new ServerSocket(9000);
                            break;
                        case DRIVING_RECORD:
                            serverSocket = new ServerSocket(9002);
                            break;
                        default:
                            serverSocket = new ServerSocket(9000);
                            break;
                    }

                    serverSocket.setReuseAddress(true);
                    while (!stopped) {
                        CalveRelLog.logDebug(TAG, "Server begin accept");
                        clientSocket = serverSocket.accept();
                        // A read on this socket throws SocketTimeoutException after 3000 ms of
                        // silence instead of blocking the ClientThread forever.
                        clientSocket.setSoTimeout(3000);
                        new ClientThread(HiMessageService.this, clientSocket).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CalveRelLog.logError(TAG, String.valueOf(e));
                    CalveRelLog.logError(TAG, e.getClass().getSimpleName());
                }
            } while (!stopped);
        }

    };


    /**
     * Static, so it keeps no reference to the service; the Context argument is accepted but not
     * stored.
     */
    private static class ClientThread extends Thread {

        private Socket socket;

        public ClientThread(Context context, Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            byte[] buffer = new byte[512];
            try {
                InputStream inputStream = socket.getInputStream();
                int count = 0, readed;
                // Loops until read returns -1 at end of stream or the buffer is full. Each read
                // continues filling from count onward.
                while (count < buffer.length && (readed = inputStream.read(buffer, count, buffer.length
                        - count)) >= 0) {
                    count += readed;
                }
                // A client that closes without sending anything gives count 0 and posts nothing.
                // If the timeout fires partway through, the exception skips the post and the bytes
                // already read are dropped. Decoding uses the platform default charset.
                if (count > 0) {
                    String resp = new String(buffer, 0, count);
                    CalveRelLog.logDebug(TAG, "Receive = " + resp);
                    RxBus.getInstance().post(9002,resp);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CalveRelLog.logError(TAG, e.getClass().getSimpleName());
                CalveRelLog.logError(TAG, String.valueOf(e));
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    CalveRelLog.logError(TAG, String.valueOf(e));

                }
            }
        }
    }


    /**
     * Declares no methods; onBind returns this single instance.
     */
    public class LocalBinder extends Binder{

    }
}
