package cn.com.jalnenor.azdome.ui.activity;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cn.com.dashview.R;
import cn.com.jalnenor.azdome.ui.fragment.cam.CamRootFragment;
import cn.com.jalnenor.azdome.ui.fragment.personal.PersonalRootFragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tappingThePersonalTabShowsItsRootAndHidesTheCameraRoot() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment cam = activity.findFragment(CamRootFragment.class);
        Fragment personal = activity.findFragment(PersonalRootFragment.class);
        assertFalse(cam.isHidden());
        assertTrue(personal.isHidden());

        ((ViewGroup) activity.findViewById(R.id.bottomBar)).getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(cam.isHidden());
        assertFalse(personal.isHidden());
    }

    @Test
    public void backTwiceExitsTheApp() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onBackPressed();
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
    }
}
