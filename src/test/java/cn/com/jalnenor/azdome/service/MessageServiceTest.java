/*
 * Verifies that MessageService, once started, accepts TCP connections on local port 9002. Every
 * message a client writes there is posted on RxBus under code 9002, where this test object
 * subscribes. Each test starts the service, registers, retries the connection until the server
 * accepts, and waits for the subscriber to see the text. It always unregisters and destroys the
 * service afterwards, so the port is free for the next test. The second test shows that a message
 * longer than 512 bytes arrives cut to its first 512.
 */
package cn.com.jalnenor.azdome.service;

import static cn.com.dashview.testing.TestSupport.waitFor;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.rxbus.Subscribe;

@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

    /**
     * A copy-on-write list lets the polling test thread see additions made by the bus's delivery
     * thread without extra locking.
     */
    private final List<String> received = new CopyOnWriteArrayList<>();

    /**
     * The code matches the one the service posts under; with any other code this method never
     * receives the messages.
     */
    @Subscribe(code = 9002)
    public void onCameraMessage(String message) {
        received.add(message);
    }

    @Test
    public void postsWhatACameraSendsToPort9002OnTheBus() throws Exception {
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        RxBus.getInstance().register(this);
        String push = "{\"eventid\":\"STATEMNG_START\",\"arg1\":\"\",\"payload\":\"\"}";
        try {
            // send returns false until the service's server socket is listening, so waitFor keeps
            // retrying the connect for up to 5 s.
            waitFor(() -> send(push), 5000);
            waitFor(() -> received.contains(push), 5000);
        } finally {
            RxBus.getInstance().unregister(this);
            service.destroy();
        }
    }

    @Test
    public void postsTheFirst512BytesOfALongerMessage() throws Exception {
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create().startCommand(0, 1);
        RxBus.getInstance().register(this);
        // 600 'x' characters are 600 UTF-8 bytes, so only the first 512 of them should reach the
        // bus.
        String push = new String(new char[600]).replace('\0', 'x');
        try {
            waitFor(() -> send(push), 5000);
            waitFor(() -> received.contains(push.substring(0, 512)), 5000);
        } finally {
            RxBus.getInstance().unregister(this);
            service.destroy();
        }
    }

    /** Connects as a camera does, writes the message and closes; false while the server is not listening yet. */
    private static boolean send(String message) {
        // try-with-resources closes the socket right after the write, so each call is one short
        // connection.
        try (Socket socket = new Socket("127.0.0.1", 9002)) {
            OutputStream out = socket.getOutputStream();
            out.write(message.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
