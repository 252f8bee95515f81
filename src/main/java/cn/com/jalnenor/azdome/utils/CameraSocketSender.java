/*
 * Writes a hand-built HTTP/1.1 GET request to a camera over a fresh socket on each call, then
 * closes the socket at once. The log tag is the only shared state.
 */
package cn.com.jalnenor.azdome.utils;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

public class CameraSocketSender {
    /**
     * Tag for the failure logs; the request text itself is logged under "socket".
     */
    private static String TAG = "SocketNoReplyUtil";

    /**
     * Sends one GET to port 80 at /cgi-bin/synenex followed by str as given, and never reads the
     * reply. Failures are logged and not thrown to the caller.
     */
    public static void sendNoReply(String str, String host) {
        Socket socket = null;
        OutputStream os = null;
        try {
            socket = new Socket(host, 80);
            socket.setSoTimeout(6000);
            os = socket.getOutputStream();
            StringBuilder sb = new StringBuilder();
            // str is appended straight after the path, so callers supply the leading ? or / and
            // any URL encoding. A space in str would split the request line.
            sb.append("GET ").append("/cgi-bin/synenex").append(str).append(" HTTP/1.1\r\n");
            sb.append("Host: " + host + "\r\n");
            sb.append("Connection: Keep-Alive\r\n");
            sb.append("User-Agent: HiCamera\r\n\r\n");
            Log.d("socket", sb.toString());
            // Encoded with the platform default charset.
            os.write(sb.toString().getBytes(Charset.defaultCharset()));
        } catch (UnknownHostException e){
            Log.d(TAG,"strUrl:UnknownHostException");
                e.printStackTrace();
        } catch (IOException e) {
            Log.d(TAG,"strUrl:IOException");
            e.printStackTrace();
        } finally {
            // Runs on success and on failure alike, so the socket is closed once the write returns
            // or fails.
            try {
                if (socket != null) {
                    socket.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
