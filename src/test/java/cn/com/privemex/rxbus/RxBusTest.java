/*
 * Registers a Subscriber with the RxBus singleton and checks three things about post. It delivers
 * an event only to methods annotated with its code that take a matching argument type. It delivers
 * on the main thread even when posted from another thread. It delivers nothing after unregister.
 * Deliveries are queued, so the test idles the main looper before each assertion.
 */
package cn.com.privemex.rxbus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// The bus needs no application of its own, so the plain one stands in for the manifest's.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RxBusTest {

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        @Subscribe(code = 10007)
        public void onSelectMode(Integer mode) {
            // A delivery off the main looper would add the suffix and fail the first assertion.
            received.add("10007:" + mode + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off the main thread"));
        }

        @Subscribe(code = 10008)
        public void onAlbumCommand(Integer command) {
            received.add("10008:" + command);
        }

        @Subscribe(code = 10086)
        public void onRefresh() {
            received.add("10086");
        }
    }

    @Test
    public void postReachesOnlyTheMethodsOfItsCodeOnTheMainThread() throws Exception {
        Subscriber subscriber = new Subscriber();
        RxBus.getInstance().register(subscriber);

        // Posting from a joined background thread shows that the bus moves the delivery onto the
        // main thread.
        Thread socketThread = new Thread(() -> RxBus.getInstance().post(10007, 1));
        socketThread.start();
        socketThread.join();
        RxBus.getInstance().post(10086);
        // A String for an Integer parameter reaches no method, so 10008 never appears.
        RxBus.getInstance().post(10008, "not an Integer");
        shadowOf(Looper.getMainLooper()).idle();
        // 10007 comes before 10086 because it was posted first.
        assertEquals(Arrays.asList("10007:1", "10086"), subscriber.received);

        // The bus is one shared instance, so without this the subscriber would stay registered for
        // later tests.
        RxBus.getInstance().unregister(subscriber);
        RxBus.getInstance().post(10007, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, subscriber.received.size());
    }
}
