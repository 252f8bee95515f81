/*
 * Shared plumbing of the stand-ins in stubs/ (the Wi-Fi camera device and the sign-in service): a small
 * HTTP server on 127.0.0.1 that the app reaches through Java's standard proxy settings, so the fixed
 * addresses in its code stay as they are. It takes proxy-form requests
 * ("GET http://192.168.1.254/?custom=1&cmd=3012 HTTP/1.1") and, on the same port, the SOCKS 5 handshake
 * a raw java.net.Socket does under socksProxyHost. Each request goes to the running stand-in that serves
 * its host; a host no stand-in serves gets no answer (SOCKS refused, HTTP 502), as an absent device would.
 */
package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class StandInServer {
    private static final List<StandInServer> RUNNING = new CopyOnWriteArrayList<>();
    private final ServerSocket server;

    protected StandInServer(int port) throws IOException {
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        RUNNING.add(this);
        Thread thread = new Thread(this::acceptLoop, getClass().getSimpleName());
        thread.setDaemon(true);
        thread.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() {
        RUNNING.remove(this);
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    /** Points the JVM's HTTP and SOCKS proxy settings at a stand-in on this machine. */
    public static void useProxy(int port) {
        for (String prefix : new String[]{"http.proxy", "socksProxy"}) {
            System.setProperty(prefix + "Host", "127.0.0.1");
            System.setProperty(prefix + "Port", String.valueOf(port));
        }
    }

    /** True if this stand-in answers for the host (an address or name from the app's code). */
    protected abstract boolean serves(String host);

    /** Answers one request; params are the decoded query pairs in their order. */
    protected abstract Reply answer(String method, String path, List<String[]> params);

    protected static String param(List<String[]> params, String name) {
        for (String[] p : params) {
            if (p[0].equals(name)) return p[1];
        }
        return null;
    }

    private StandInServer target(String host) {
        for (StandInServer s : RUNNING) {
            if (s.serves(host)) return s;
        }
        return null;
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread thread = new Thread(() -> serve(socket));
                thread.setDaemon(true);
                thread.start();
            } catch (IOException ignored) {
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            s.setSoTimeout(10000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String host = null;
            in.mark(1);
            int first = in.read();
            if (first == 5) {
                host = socks(new DataInputStream(in), out);
                if (host == null) return;
            } else {
                in.reset();
            }
            String line = readLine(in);
            if (line == null || line.isEmpty()) return;
            String[] request = line.split(" ");
            int length = 0;
            for (String h = readLine(in); h != null && !h.isEmpty(); h = readLine(in)) {
                String name = h.substring(0, Math.max(h.indexOf(':'), 0)).trim().toLowerCase();
                String value = h.substring(h.indexOf(':') + 1).trim();
                if (name.equals("content-length")) length = Integer.parseInt(value);
                if (name.equals("host") && host == null) host = value;
            }
            // Only a Content-Length body is skipped. A chunked body, which HTTP/1.1 allows, is
            // left unread, and the connection answers just this one request.
            for (int i = 0; i < length && in.read() >= 0; i++) ;
            String url = request[1];
            if (url.startsWith("http://")) {
                int slash = url.indexOf('/', 7);
                host = url.substring(7, slash < 0 ? url.length() : slash);
                url = slash < 0 ? "/" : url.substring(slash);
            }
            if (host != null) host = host.replaceFirst(":\\d+$", "");
            StandInServer to = target(host);
            Reply reply;
            if (to == null) {
                reply = new Reply(502, "text/plain", "no such host".getBytes(StandardCharsets.UTF_8));
            } else {
                int q = url.indexOf('?');
                try {
                    reply = to.answer(request[0], q < 0 ? url : url.substring(0, q), query(q < 0 ? "" : url.substring(q + 1)));
                } catch (RuntimeException e) {
                    reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
                }
            }
            out.write(("HTTP/1.1 " + reply.code + (reply.code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + reply.type
                    + "\r\nContent-Length: " + reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException ignored) {
            // a client that writes and closes without reading (CameraSocketSender) ends here
        }
    }

    /** The SOCKS 5 (no authentication) CONNECT handshake to an IPv4 address; returns the host, or null if refused. */
    private String socks(DataInputStream in, OutputStream out) throws IOException {
        in.readFully(new byte[in.readUnsignedByte()]);
        // Method 0 (no authentication) is chosen without checking that the client offered it,
        // whereas SOCKS 5 answers 0xFF when no offered method is acceptable.
        out.write(new byte[]{5, 0});
        out.flush();
        in.readFully(new byte[4]); // version, CONNECT, reserved, address type 1 (the app's addresses are IPv4)
        byte[] address = new byte[4];
        in.readFully(address);
        String host = InetAddress.getByAddress(address).getHostAddress();
        in.readUnsignedShort();
        boolean ok = target(host) != null;
        out.write(new byte[]{5, (byte) (ok ? 0 : 4), 0, 1, 0, 0, 0, 0, 0, 0});
        out.flush();
        return ok ? host : null;
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c = in.read();
        if (c < 0) return null;
        for (; c >= 0 && c != '\n'; c = in.read()) {
            if (c != '\r') line.write(c);
        }
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static List<String[]> query(String query) throws UnsupportedEncodingException {
        List<String[]> params = new ArrayList<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            // percent-decoding only: the app's raw-socket requests send '+' as itself
            params.add(new String[]{decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1))});
        }
        return params;
    }

    private static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    protected static final class Reply {
        final int code;
        final String type;
        final byte[] body;

        public Reply(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        public Reply(int code, String type, String body) {
            this(code, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }
}
