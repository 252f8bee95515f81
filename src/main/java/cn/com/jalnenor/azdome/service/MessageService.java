/*
 * Started service that receives short TCP messages and posts them as text on RxBus. One server
 * thread, started from onStartCommand, binds a ServerSocket on a port chosen by DeviceType,
 * accepts clients and passes each one to a ClientThread, which reads up to 512 bytes. Server-side
 * exceptions are posted under the same RxBus code as their toString text unless errorSuppressed is
 * set. onDestroy sets the volatile stopped flag and closes the socket to end the loops.
 */
package cn.com.jalnenor.azdome.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.CalveRelLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;

public class MessageService extends Service {

    /**
     * Static, so one setting applies to every instance. While it is true, server exceptions are
     * only written to the Android log and are not posted on RxBus.
     */
    public static boolean errorSuppressed = false;
    /**
     * Becomes true once the accept loop is reached, and no code in this class sets it back to
     * false.
     */
    public static boolean serverListening;
    private ServerSocket serverSocket = null;
    private volatile boolean stopped = false;

    /**
     * Returning null means clients get no interface from binding; the service is meant to be
     * started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        CalveRelLog.logDebug("MessageService", "onDestroy");
        stopped = true;
        try {
            // Closing the socket makes the blocked accept throw. The thread then exits because
            // stopped is already true, but the exception text is still posted on RxBus unless
            // errorSuppressed is true.
            if (serverSocket != null && !serverSocket.isClosed()) {
                this.serverSocket.close();
            }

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
        CalveRelLog.logDebug("MessageService", "onStartCommand");
        stopped = false;
        CalveRelLog.logDebug("MessageService", "服务状态: " + serverThread.isAlive());
        // Repeated start commands while the thread is running do not start it a second time.
        if (!serverThread.isAlive()) {
            CalveRelLog.logDebug("MessageService", "服务: 开启");
            serverThread.start();
        }
        return START_STICKY;
    }

    private final Thread serverThread = new Thread("messageServerThread") {
        @Override
        public void run() {
            CalveRelLog.logDebug("MessageService", "线程: 开启");
            do {
                try {
                    // Closes a socket left by an earlier failed pass before a new one is bound.
                    if (serverSocket != null && !serverSocket.isClosed()) {
                        MessageService.this.serverSocket.close();
                    }

                    // Port 9000 is used for SPORT_CAMERA and any unlisted type, and port 9002 for
                    // DRIVING_RECORD.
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
                        serverListening = true;
                        CalveRelLog.logDebug("MessageService", "Server begin accept");
                        Socket clientSocket = null;
                        clientSocket = serverSocket.accept();
                        clientSocket.setSoTimeout(3000);// 3 seconds
                        // Each client gets its own thread, so a slow sender does not block the
                        // accept loop.
                        new ClientThread(MessageService.this, clientSocket).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Exception text goes out under the same RxBus code 9002 as client messages,
                    // so one subscriber receives both.
                    if (!errorSuppressed) {
                        RxBus.getInstance().post(9002,e.toString());
                    }
                    android.util.Log.e("MessageServiceException", e.toString());
                }
            } while (!stopped);
        }
    };

    private static class ClientThread extends Thread {
        private Socket socket;

        ClientThread(Context context, Socket socket) {
            this.socket = socket;
        }

        @Override
        public void run() {
            // Only the first 512 bytes are kept, and anything a client sends after that is not
            // read before the socket closes.
            byte[] buffer = new byte[512];
            try {
                InputStream inputStream = socket.getInputStream();
                int count = 0, readed;
                int bufferLength = buffer.length;
                // Ends when read returns -1, meaning the peer closed its side, or when the buffer is
                // full.
                while (count < bufferLength && (readed = inputStream.read(buffer, count, bufferLength - count)) >= 0) {
                    count += readed;
                }

                // Bytes are decoded with the platform default charset. A client that sends nothing
                // gives count 0, and nothing is posted.
                if (count > 0) {
                    String resp = new String(buffer, 0, count);
                    RxBus.getInstance().post(9002,resp);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    socket.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
