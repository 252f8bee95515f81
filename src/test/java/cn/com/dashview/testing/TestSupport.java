/*
 * Static helpers the Robolectric tests share: starting and stopping the StandInCamera and pointing
 * the proxy setting at it, opening and closing screens, running the main looper until a condition
 * holds, and faking device parts that Robolectric lacks or that persist across tests, such as
 * external storage, the media store and Wi-Fi. Only screens and externalStorage are static state,
 * shared by every test in the JVM: closeScreens belongs in @After, and the first test that needs
 * externalStorage fixes it for all later ones.
 */
package cn.com.dashview.testing;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import app.cam.rx.CamObserver;
import camera.StandInCamera;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.privemex.network.RetrofitHelper;
import cn.com.privemex.util.StorageHelper;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test plumbing: the stand-in camera behind the proxy setting, and waiting for async work. */
public final class TestSupport {

    /** A loopback port where nothing listens; pom.xml points the tests' proxy setting at it while no stand-in runs. */
    public static final int NO_SERVER = 1;

    /**
     * Private constructor; the class has only static members.
     */
    private TestSupport() {
    }

    /** Starts the stand-in camera playing {@code family} and points the app's HTTP and sockets at it. */
    public static StandInCamera startCamera(String family) throws Exception {
        StandInCamera camera = StandInCamera.start(family, 0);
        StandInServer.useProxy(camera.port());
        return camera;
    }

    /** Stops the stand-in (camera or account server), points the proxy setting at NO_SERVER (late requests get no answer) and drops pooled connections. */
    public static void stopCamera(StandInServer camera) {
        // The proxy reset below runs even when camera is null, so a test that started no server
        // still leaves the setting at NO_SERVER.
        if (camera != null) {
            camera.stop();
        }
        StandInServer.useProxy(NO_SERVER);
        RetrofitHelper.reset();
    }

    /** An observer for a request the test sends itself: the reply goes to onReply, a failure is dropped. */
    public static <T> CamObserver<T> onReply(Consumer<T> onReply) {
        // onFailure is empty, so a failed request leaves the test to time out in waitFor rather
        // than fail at once.
        return new CamObserver<T>() {
            @Override
            protected void onSuccess(T reply) {
                onReply.accept(reply);
            }

            @Override
            protected void onFailure(Throwable e) {
            }
        };
    }

    /** Taps the positive button of the dialog shown last (a platform or support AlertDialog). */
    public static void confirm() {
        // android.R.id.button1 is the positive button id that both AlertDialog kinds use.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /**
     * Every controller that open built, in order; static, so screens a test opened stay reachable
     * until closeScreens.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<>();

    /** Starts a screen as the host does; closeScreens() in the test's @After destroys it. */
    public static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup takes the screen through create, start, resume and visible before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Destroys the screens open started: they leave the app-wide bus, which outlives a test, and send nothing more. */
    public static void closeScreens() {
        // Screens close in the order they were opened, and the list is cleared, so a second call
        // does nothing.
        for (ActivityController<?> screen : screens) screen.pause().stop().destroy();
        screens.clear();
    }

    /** Turns the device to landscape as a real rotation does: the screen is kept when the manifest lets it handle the change, else recreated. */
    public static void rotateToLandscape(ActivityController<?> screen) {
        // A copy of the current configuration with only the orientation changed, so locale, size
        // and the rest stay as they were.
        Configuration landscape = new Configuration(screen.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        screen.configurationChange(landscape);
    }

    /** Runs the main looper until {@code condition} holds (network replies arrive on other threads). */
    public static void waitFor(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
        // The deadline is wall-clock time; each pass idles the main looper and then sleeps 10 ms,
        // so work posted from network threads gets to run.
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            // Checked before each idle: with timeoutMs 20000 there are at most about 2000 passes
            // before the assertion fails with this message.
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle after the condition holds runs work posted with it, such as UI updates
        // queued by the same reply.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the push receiver a screen started (Robolectric only records the start) and waits until it listens on 9002. */
    public static <T extends MessageService> ServiceController<T> runMessageService(Class<T> service) throws InterruptedException {
        Intent started;
        // The wanted service must already be queued; starts of other classes are taken off the
        // queue and discarded on the way.
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!started.getComponent().getClassName().equals(service.getName()));
        // Reset before the service is built, so waitFor sees the flag the new service sets and not
        // one left over from an earlier test.
        MessageService.serverListening = false;
        ServiceController<T> controller = Robolectric.buildService(service, started).create().startCommand(0, 1);
        // Allows up to 20 seconds for the service to start listening.
        waitFor(() -> MessageService.serverListening, 20000);
        return controller;
    }

    /**
     * Set once per JVM from StorageHelper.externalDir and reused by every later test.
     */
    private static Path externalStorage;

    /**
     * StorageHelper and AppConfig keep the external files folder in statics that outlive a test, while
     * Robolectric gives each test a new one: every test gets the folder those statics were built on
     * (in whichever test first used them), emptied first.
     */
    public static void useSharedExternalStorage() throws IOException {
        if (externalStorage == null) {
            String dcim = StorageHelper.externalDir;
            // Cuts the path at /Android/data/ to leave the storage root:
            // /x/Android/data/pkg/files/DCIM becomes /x. externalDir must contain that segment, or
            // substring throws.
            externalStorage = Paths.get(dcim.substring(0, dcim.indexOf("/Android/data/")));
        }
        // For the current test, Robolectric then resolves external storage to this folder.
        ShadowEnvironment.setExternalStoragePublicDirectory(externalStorage);
        try (java.util.stream.Stream<Path> files = Files.walk(externalStorage)) {
            // reverseOrder lists children before their parents, so files go before the folders
            // that hold them; the root itself is kept.
            files.sorted(Comparator.reverseOrder()).filter(path -> !path.equals(externalStorage)).map(Path::toFile).forEach(File::delete);
        }
    }

    /** Registers the device's media store, which Robolectric lacks, as a provider with no rows. */
    public static void installMediaStore() {
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        // Registering under MediaStore.AUTHORITY makes resolver calls on media URIs reach
        // EmptyMediaStore.
        Robolectric.buildContentProvider(EmptyMediaStore.class).create(info);
    }

    public static class EmptyMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Callers get no cursor at all, not an empty one.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Binds each row of {@code list} and returns the first one whose text contains {@code text}. */
    public static View listRow(RecyclerView list, String text) {
        // Rows are built by calling the adapter directly, so rows outside the visible area, or a
        // list never laid out, are still searched.
        RecyclerView.Adapter adapter = list.getAdapter();
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            // bindViewHolder rather than onBindViewHolder, so the holder's position is set as in a
            // real bind.
            adapter.bindViewHolder(holder, i);
            String rowText = text(holder.itemView);
            // text is matched as a substring of the row's joined texts, and the first matching row
            // wins.
            if (rowText.contains(text)) return holder.itemView;
            all.append(rowText).append(" / ");
        }
        // The message lists every row's text, separated by " / ", to show what the list held.
        throw new AssertionError("no row " + text + " in " + all);
    }

    /** The texts shown in {@code view} and its children, each followed by "|". */
    public static String text(View view) {
        // A TextView ends the walk; Button and EditText are TextViews, so their text counts too.
        if (view instanceof TextView) return ((TextView) view).getText() + "|";
        StringBuilder sb = new StringBuilder();
        // A row holding the texts name and size gives "name|size|"; a view with no TextView gives
        // the empty string.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) sb.append(text(((ViewGroup) view).getChildAt(i)));
        return sb.toString();
    }

    /** Sets the Wi-Fi the phone has joined, as WifiManager reports it: its SSID and the phone's IP on it. */
    public static void joinWifi(String ssid, String phoneIp) throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        // getByName parses a numeric address without a DNS lookup.
        shadowOf(info).setInetAddress(InetAddress.getByName(phoneIp));
        // Set as the WifiManager's connection info, so getConnectionInfo reports this SSID and
        // address.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
    }
}
