package cn.com.jalnenor.azdome.ui.activity.personal.tabs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.util.ContextHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingLanguageActivityTest {

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void choosingALanguageSwitchesTheShownTextsStoresItAndRestartsTheApp() {
        PersonalSettingLanguageActivity activity = Robolectric.buildActivity(PersonalSettingLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_recycler);
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());

        // each row, then the home screen's cards after the restart
        String[][] choices = {{"1", "连接|相册|关于|"}, {"2", "連線|相簿|關於|"}, {"0", "Connect|Album|About|"}};
        for (String[] choice : choices) {
            list.getChildAt(Integer.parseInt(choice[0])).performClick();
            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertEquals("cn.com.jalnenor.azdome.ui.activity.FlashActivity", restart.getComponent().getClassName());
            DomesticMainActivity home = TestSupport.open(DomesticMainActivity.class, null);
            assertTrue(TestSupport.text(home.getWindow().getDecorView()), TestSupport.text(home.getWindow().getDecorView()).endsWith(choice[1]));
        }

        // the restarted app reads the stored choice back (FlashActivity through ContextHelper)
        Context app = RuntimeEnvironment.getApplication();
        app.getResources().getConfiguration().locale = Locale.TRADITIONAL_CHINESE;
        assertEquals(0, ContextHelper.applyLocale(app));
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().locale);
    }
}
