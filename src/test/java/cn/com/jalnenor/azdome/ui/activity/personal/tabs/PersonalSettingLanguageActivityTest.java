package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import cn.com.dashview.R;
import cn.com.privemex.util.ContextHelper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingLanguageActivityTest {

    @Test
    public void choosingALanguageSwitchesTheLocaleStoresItAndRestartsTheApp() {
        PersonalSettingLanguageActivity activity = Robolectric.buildActivity(PersonalSettingLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());

        list.getChildAt(2).performClick();
        assertEquals(Locale.TRADITIONAL_CHINESE, activity.getResources().getConfiguration().locale);
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals("cn.com.jalnenor.azdome.ui.activity.FlashActivity", restart.getComponent().getClassName());

        // the restarted app reads the stored choice back (FlashActivity through ContextHelper)
        Context app = RuntimeEnvironment.getApplication();
        app.getResources().getConfiguration().locale = Locale.ENGLISH;
        assertEquals(2, ContextHelper.applyLocale(app));
        assertEquals(Locale.TRADITIONAL_CHINESE, app.getResources().getConfiguration().locale);
    }
}
