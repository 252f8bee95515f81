/*
 * Drives the crash page that CustomActivityOnCrash opens after an uncaught exception. The test
 * builds the same intent the library's handler would, with a one-line trace and a config whose
 * restart target is the app's launcher activity, then checks the shown trace and the restart
 * button's text. Clicking restart ends in System.exit, so an exit-refusing SecurityManager is
 * installed only around that click. After the click, the test checks the started intent, the
 * finishing state and the killed pid.
 */
package cn.com.jalnenor.azdome.error;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.security.Permission;

import cat.ereza.customactivityoncrash.config.CaocConfig;
import cn.com.dashview.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomErrorActivityTest {

    /** Stops the System.exit that follows a restart, which would end the test JVM. */
    @SuppressWarnings("removal")
    private static final class ExitTrap extends SecurityManager {
        /**
         * Every other permission is allowed, so Robolectric and the activity keep working while
         * this manager is installed; only exit is refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            // The status is put into the message so the test can assert which status the restart
            // passed to System.exit.
            throw new SecurityException("exit " + status);
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void crashPageShowsTheTraceAndRestartsTheApp() throws Exception {
        // the intent CustomActivityOnCrash's handler builds for the crash page; it restarts the launcher activity
        Context app = RuntimeEnvironment.getApplication();
        // The launcher class is read from the package manager instead of being named, so the test
        // follows whatever the manifest marks as launcher. If there is none, the intent is null
        // and this line throws.
        String launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent().getClassName();
        // asSubclass throws ClassCastException when the launcher class is not an Activity.
        CaocConfig config = CaocConfig.Builder.create().restartActivity(Class.forName(launcher).asSubclass(Activity.class)).get();
        Intent crash = new Intent(app, CustomErrorActivity.class)
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_STACK_TRACE", "java.lang.IllegalStateException: boom")
                .putExtra("cat.ereza.customactivityoncrash.EXTRA_CONFIG", config);
        // setup() runs create, start and resume, so the views are bound before the assertions read
        // them.
        CustomErrorActivity page = Robolectric.buildActivity(CustomErrorActivity.class, crash).setup().get();
        assertEquals("java.lang.IllegalStateException: boom", ((TextView) page.findViewById(R.id.error_details)).getText().toString());
        Button restart = page.findViewById(R.id.restart_button);
        assertEquals(page.getString(R.string.restart_app), restart.getText().toString());

        // The manager is set only for the click and cleared in finally, so no later code runs with
        // exits refused.
        System.setSecurityManager(new ExitTrap());
        try {
            restart.performClick();
            fail("the restart ends the process");
        } catch (SecurityException expected) {
            assertEquals("exit 10", expected.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        // The restart intent was recorded before exit was attempted, so the shadow still holds it
        // after the exception.
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(launcher, next.getComponent().getClassName());
        // CLEAR_TASK makes the relaunched activity start in a new task instead of on top of the
        // crashed screens.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(page.isFinishing());
        // ShadowProcess records killProcess calls instead of ending the JVM, so the kill can be
        // asserted.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
