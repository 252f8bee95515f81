/*
 * Runs the app's start-up as a console walk-through. It builds each activity that the previous one
 * launched, one after another, and prints every screen's visible texts, pictures, dialogs and
 * toasts. Between screens it starts and stops the services the app asked for, answers the latest
 * permission request, and idles the main looper until an activity intent appears or five seconds
 * pass. The loop ends when a screen starts nothing, and the finally block tears down the services
 * and the camera whatever went wrong.
 */
package cn.com.dashview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.StandInCamera;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.FlashActivity;

/**
 * Starts the app under Robolectric as the host would and prints each screen it shows (README "Start the app"):
 * the manifest's Application, then FlashActivity from the launcher. The host's part only: it answers the
 * permission request (-Dpermissions=deny to refuse), runs the services the app starts and lets the main looper
 * run until a screen opens the next one. -Dwifi=SSID joins a Wi-Fi; -Dcamera=nova|hi puts a stand-in camera
 * of that family behind it (phone IP 192.168.1.100 for nova, else 192.168.0.100). Its name keeps it out of
 * surefire's default test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    /**
     * Keyed by service class name in insertion order, so each class has one controller and
     * teardown destroys them in the order they started.
     */
    private final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * Index into Robolectric's list of shown dialogs: those below it were already handled, so each
     * dialog is printed at most once across all screens.
     */
    private int dialogsSeen;
    /**
     * The last toast text handled, so a latest toast that has not changed is not printed again for
     * every screen.
     */
    private String lastToast;

    @Test
    public void start() throws Exception {
        String family = System.getProperty("camera");
        // Without -Dcamera no camera is started; camera stays null, which stopCamera accepts.
        StandInCamera camera = family == null ? null : TestSupport.startCamera(family);
        if (System.getProperty("wifi") != null) {
            // Only the family nova gets the first phone address; any other family, or none, gets
            // the second.
            TestSupport.joinWifi(System.getProperty("wifi"), "nova".equals(family) ? "192.168.1.100" : "192.168.0.100");
        }
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Application: " + app.getClass().getName());
        try {
            // The first screen is launched the way the launcher does it, with MAIN and LAUNCHER,
            // and aimed directly at FlashActivity.
            Intent next = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, FlashActivity.class);
            ActivityController<? extends Activity> previous = null;
            while (next != null) {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                if (previous != null) {
                    // The previous screen is paused and stopped only after the new one is up. It
                    // is destroyed only if it called finish, so screens left on the back stack
                    // stay alive.
                    previous.pause().stop();
                    if (previous.get().isFinishing()) previous.destroy();
                }
                // Services started from the new screen's create or resume callbacks run before its
                // views are printed.
                runServices(app);
                print(screen.get());
                // Answered after printing, so the printed screen shows its state before the
                // permission result.
                answerPermissionRequest(screen.get());
                // null when no screen was started within the wait, which ends the loop.
                next = awaitNextScreen(screen.get());
                previous = screen;
            }
        } finally {
            // Services still running are destroyed even when a screen threw.
            for (ServiceController<? extends Service> service : services.values()) service.destroy();
            TestSupport.stopCamera(camera);
        }
    }

    /** Starts the services the app asked for (one instance per class, as Android keeps) and ends those it stopped. */
    private void runServices(Application app) throws ClassNotFoundException {
        // Each recorded start intent is taken off the queue once, so a later call sees only starts
        // made since this one.
        for (Intent intent = shadowOf(app).getNextStartedService(); intent != null; intent = shadowOf(app).getNextStartedService()) {
            // A class is built once; later intents go to the existing instance as new startCommand
            // calls, as a running service is reused.
            ServiceController<? extends Service> service = services.get(intent.getComponent().getClassName());
            if (service == null) {
                service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create();
                services.put(intent.getComponent().getClassName(), service);
                System.out.println("service started: " + intent.getComponent().getClassName().replaceAll(".*\\.", ""));
            }
            // withIntent makes the service's intent match this start; every call passes flags 0
            // and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        // Stop requests for services not built here find nothing in the map and are ignored.
        for (Intent intent = shadowOf(app).getNextStoppedService(); intent != null; intent = shadowOf(app).getNextStoppedService()) {
            ServiceController<? extends Service> service = services.remove(intent.getComponent().getClassName());
            if (service != null) service.destroy();
        }
    }

    private void answerPermissionRequest(Activity screen) {
        PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // Only the screen's latest request is answered; a screen that asked for nothing returns
        // here.
        if (request == null) return;
        boolean grant = !"deny".equals(System.getProperty("permissions"));
        // Granting on the application's shadow also makes later permission checks pass, not only
        // the callback.
        if (grant) shadowOf(screen.getApplication()).grantPermissions(request.requestedPermissions);
        System.out.println((grant ? "host grants: " : "host denies: ") + String.join(", ", request.requestedPermissions));
        int[] results = new int[request.requestedPermissions.length];
        // 0 and -1 are PERMISSION_GRANTED and PERMISSION_DENIED; every permission in the request
        // gets the same answer.
        Arrays.fill(results, grant ? 0 : -1);
        // The result is delivered by calling the screen's callback directly, with the request code
        // it asked with.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** Runs the main looper and the services until the screen opens another one (its intent), or for at most five seconds. */
    private Intent awaitNextScreen(Activity screen) throws Exception {
        Intent started = null;
        // Polls every 10 ms against wall-clock time, so work on other threads gets up to five
        // seconds to open a screen.
        for (long end = System.currentTimeMillis() + 5000; started == null && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // idle runs everything queued on the main looper, including posts from network threads
            // and RxBus deliveries.
            shadowOf(Looper.getMainLooper()).idle();
            runServices(screen.getApplication());
            started = shadowOf(screen).getNextStartedActivity();
            // An intent with no component cannot be built by this loop, so it is discarded and
            // polling goes on.
            if (started != null && started.getComponent() == null) started = null;
        }
        // A toast shown during the wait is printed even when no next screen follows.
        printToast();
        return started;
    }

    private void print(Activity screen) {
        System.out.println("== screen up: " + screen.getClass().getSimpleName());
        // Starting at the decor view covers the action bar as well as the content.
        printViews(screen.getWindow().getDecorView());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Starts from dialogsSeen: with 3 dialogs shown and 1 seen, indexes 1 and 2 are checked
        // and dialogsSeen ends at 3.
        for (; dialogsSeen < dialogs.size(); dialogsSeen++) {
            // A dialog already dismissed is counted as seen but not printed.
            if (dialogs.get(dialogsSeen).isShowing()) {
                System.out.println("   dialog:");
                printViews(dialogs.get(dialogsSeen).getWindow().getDecorView());
            }
        }
        printToast();
    }

    private void printToast() {
        String toast = ShadowToast.getTextOfLatestToast();
        // Printed only when the text differs from the last one, so the same toast shown twice in a
        // row appears once.
        if (toast != null && !toast.equals(lastToast)) System.out.println("   toast: " + toast);
        lastToast = toast;
    }

    /** Prints the texts and pictures (by resource name) of the views that are shown. */
    private static void printViews(View view) {
        // isShown is false when this view or any ancestor is hidden or detached, so a hidden
        // subtree is skipped as a whole.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            Drawable picture = ((ImageView) view).getDrawable();
            // The resource id the drawable was loaded from; a drawable built in code gives 0 and
            // is not printed.
            int id = shadowOf(picture).getCreatedFromResId();
            if (id > 0) System.out.println("   [picture " + view.getResources().getResourceEntryName(id) + "]");
        }
        if (view instanceof ViewGroup) {
            // Depth first in child order, so a container's texts follow the container's own.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printViews(((ViewGroup) view).getChildAt(i));
        }
    }
}
