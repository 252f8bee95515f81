package cn.com.dashview.testing;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import java.net.InetAddress;

import java.util.function.BooleanSupplier;

import camera.StandInCamera;
import cn.com.privemex.network.RetrofitHelper;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: the stand-in camera behind the proxy setting, and waiting for async work. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Starts the stand-in camera playing {@code family} and points the app's HTTP and sockets at it. */
    public static StandInCamera startCamera(String family) throws Exception {
        StandInCamera camera = StandInCamera.start(family, 0);
        StandInServer.useProxy(camera.port());
        return camera;
    }

    /** Stops the camera, clears the proxy setting and drops pooled connections to it. */
    public static void stopCamera(StandInCamera camera) {
        if (camera != null) {
            camera.stop();
        }
        StandInServer.clearProxy();
        RetrofitHelper.reset();
    }

    /** Runs the main looper until {@code condition} holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sets the Wi-Fi the phone has joined, as WifiManager reports it: its SSID and the phone's IP on it. */
    public static void joinWifi(String ssid, String phoneIp) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setInetAddress(InetAddress.getByName(phoneIp));
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
