package cn.com.dashview.testing;

import android.os.Looper;

import java.io.File;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowEnvironment;

import camera.StandInCamera;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.util.StorageHelper;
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

    /**
     * Points Robolectric's external storage (new for each test) at the one that the app's static paths
     * (StorageHelper.externalDir, AppConfig.AppDirectories) were built on in this JVM, and empties its DASHVIEW30.
     */
    public static void useAppStorage() {
        String dcim = StorageHelper.externalDir;
        ShadowEnvironment.setExternalStoragePublicDirectory(Paths.get(dcim.substring(0, dcim.indexOf("/Android/data/"))));
        delete(new File(dcim, "DASHVIEW30"));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) delete(child);
        }
        file.delete();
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
}
