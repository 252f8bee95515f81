/*
 * Checks that Robolectric builds the manifest's application class and that its startup leaves the
 * global state the rest of the app reads. The same instance must come back from MyApp.instance,
 * GlobalApplication.getContext() and CalveRelApplication.getInstance(). Startup must also register
 * a connectivity receiver, set the driving-record device type and set the iOS dialog style.
 */
package cn.com.jalnenor.azdome.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.kongzue.dialog.util.DialogSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.jalnenor.azdome.constant.DeviceType;
import cn.com.privemex.MyApp;
import cn.com.privemex.global.GlobalApplication;

@RunWith(RobolectricTestRunner.class)
public class CalveRelApplicationTest {

    @Test
    public void manifestApplicationIsCreatedWhole() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(CalveRelApplication.class, app.getClass());
        assertSame(app, MyApp.instance);
        assertSame(app, GlobalApplication.getContext());
        assertSame(app, CalveRelApplication.getInstance());
        // Any receiver for CONNECTIVITY_ACTION satisfies this; which class receives it is not
        // checked.
        assertFalse(shadowOf(app).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
        assertEquals(DeviceType.Devices.DRIVING_RECORD, DeviceType.getDeviceType());
        assertEquals(DialogSettings.STYLE.STYLE_IOS, DialogSettings.style);
    }
}
