/*
 * Exercises MainActivity's bottom bar and its back handling; screens are opened through
 * TestSupport.open and all closed after each test. The camera root fragment is shown first with
 * the personal root hidden, and clicking the bar's third child swaps the two. Back works as a
 * double press: the first press keeps the screen, the second finishes it.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.fragment.cam.CamRootFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.PersonalRootFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void tappingThePersonalTabShowsItsRootAndHidesTheCameraRoot() {
        MainActivity activity = TestSupport.open(MainActivity.class, null);
        Fragment cam = activity.findFragment(CamRootFragment.class);
        Fragment personal = activity.findFragment(PersonalRootFragment.class);
        assertFalse(cam.isHidden());
        assertTrue(personal.isHidden());

        ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        // Idling runs any fragment transaction the click posted before hidden states are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(cam.isHidden());
        assertFalse(personal.isHidden());
    }

    @Test
    public void backTwiceExitsTheApp() {
        MainActivity main = TestSupport.open(MainActivity.class, null);
        // No clock time passes between the two presses, so the second follows the first
        // immediately.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
