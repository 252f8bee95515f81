/*
 * Hosts PersonalRootFragment in a bare FragmentActivity and checks where three of its rows lead.
 * The settings row goes to LoginActivity, the about row to PersonalAboutActivity, and the log row
 * to PersonalLogActivity, whose pager is then built to check its two tabs. Each click is followed
 * by idling the main looper, so posted work runs before the started intent is read.
 */
package cn.com.jalnenor.azdome.ui.fragment.personal;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.dashview.R;
import cn.com.jalnenor.azdome.test.LoginActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalLogActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalRootFragmentTest {

    /**
     * Clicks the row, runs what the click posted to the main looper, then takes the next started
     * intent. Taking it consumes it, so each call sees only the activity its own click started.
     */
    private static Intent open(FragmentActivity host, int row) {
        host.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void personalTabOpensLoginAboutAndTheLogScreenWithItsTwoTabs() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PersonalRootFragment.newInstance()).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoginActivity.class.getName(), open(host, R.id.personal_setting).getComponent().getClassName());
        Intent about = open(host, R.id.personal_about);
        assertEquals(PersonalAboutActivity.class.getName(), about.getComponent().getClassName());
        // With a default of true, a missing extra fails too, so the about screen must be passed
        // false outright.
        assertFalse(about.getBooleanExtra("NovaAbout", true));
        Intent log = open(host, R.id.settings_log);

        // The log row's intent is used to build the real log screen.
        PersonalLogActivity logScreen = Robolectric.buildActivity(PersonalLogActivity.class, log).setup().get();
        ViewPager pager = logScreen.findViewById(R.id.personal_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        logScreen.findViewById(R.id.personal_registered).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping personal_registered moves the pager to its second page, index 1.
        assertEquals(1, pager.getCurrentItem());
    }
}
