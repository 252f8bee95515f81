/*
 * Covers the splash screen's first run. On setup it starts MessageService, shows a dialog with the
 * GPS tip and asks for permissions. The test grants what was asked and passes an all-zero result
 * array to onRequestPermissionsResult; zero is PERMISSION_GRANTED for each entry. It then waits
 * until the splash finishes into DomesticMainActivity, having stored 1 under "Domestic" in
 * PrefsHelper.
 */
package cn.com.jalnenor.azdome.ui.activity;

import static cn.com.dashview.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import cn.com.dashview.R;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @Test
    public void splashAsksForPermissionsThenOpensHomeWithDomesticStored() throws Exception {
        FlashActivity splash = Robolectric.buildActivity(FlashActivity.class).setup().get();
        assertEquals(MessageService.class.getName(),
                shadowOf(splash.getApplication()).getNextStartedService().getComponent().getClassName());
        assertEquals(splash.getString(R.string.dialog_activity_gps_tips),
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage());

        // The host's part: the user grants what the splash asks for.
        PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        // Granting on the shadow application makes later permission checks agree with the result
        // handed to the callback.
        shadowOf(splash.getApplication()).grantPermissions(request.requestedPermissions);
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);

        // The move to the home screen is not done when the callback returns, so finishing is
        // polled for up to 5 s.
        waitFor(splash::isFinishing, 5000);
        assertEquals(DomesticMainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        // The value is read through a new PrefsHelper on the same context, so it proves the splash
        // wrote it to storage.
        assertEquals(1, new PrefsHelper(splash, true).getInt("Domestic", 0));
    }
}
