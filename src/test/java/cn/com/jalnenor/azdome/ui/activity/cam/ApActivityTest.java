/*
 * Sets the camera hotspot from ApActivity. With a StandInCamera started as "hi", the test types an
 * SSID and password and commits. It waits up to 10 s for the screen to finish, then checks that
 * the camera stored both values and that MainActivity was started.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApActivityTest {

    /**
     * Kept in a field so tearDown stops it even when the test fails.
     */
    private StandInCamera camera;

    @After
    public void tearDown() {
        TestSupport.stopCamera(camera);
    }

    @Test
    public void commitSetsTheCameraHotspotAndReturnsToTheTabs() throws Exception {
        camera = TestSupport.startCamera("hi");
        ApActivity ap = Robolectric.buildActivity(ApActivity.class).setup().get();
        ((EditText) ap.findViewById(R.id.et_login_wifi)).setText("ROAD-AP");
        ((EditText) ap.findViewById(R.id.et_login_password)).setText("secret99");
        ap.findViewById(R.id.btn_login_commit).performClick();
        // The commit talks to the camera over the network, so finishing is polled rather than
        // reached by idling.
        TestSupport.waitFor(ap::isFinishing, 10000);

        assertEquals("ROAD-AP", camera.ssid());
        assertEquals("secret99", camera.password());
        assertEquals(MainActivity.class.getName(), shadowOf(ap).getNextStartedActivity().getComponent().getClassName());
    }
}
