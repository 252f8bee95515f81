/*
 * Checks the guide screen. Opening it stores 1 under "Guide", its pager has three pages, and the
 * start button stays hidden until the last page (index 2) is selected. A click on the button then
 * starts MainActivity.
 */
package cn.com.jalnenor.azdome.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.dashview.R;
import cn.com.privemex.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @Test
    public void guidePagesEndInAStartButtonThatOpensTheMainScreen() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(1, new PrefsHelper(guide, true).getInt("Guide", 0));
        ViewPager pager = guide.findViewById(R.id.splase_viewpager);
        View start = guide.findViewById(R.id.splase_start_btn);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.getVisibility());

        // The button's visibility follows the selected page right after setCurrentItem, with no
        // looper idle in between.
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }
}
