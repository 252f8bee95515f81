/*
 * Walks PersonalSettingLanguageActivity through its three language rows. Each pick must restart
 * the app at FlashActivity, and afterwards the home screen, the About page and the Nova Wi-Fi name
 * row must use that language. Nova settings are first fetched from the camera with getCamInfo and
 * stored in CalveRelApplication.novaSettings, before CameraSettingsActivity is opened. After the
 * loop, ContextHelper.applyLocale must put back the last stored choice over a different locale.
 */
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

import app.cam.rx.CamRequester;
import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.personal.PersonalAboutActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.privemex.util.ContextHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalSettingLanguageActivityTest {

    private StandInCamera camera;

    @After
    public void tearDown() {
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
    }

    /** Taps the Nova settings row titled the Wi-Fi name in the current language and checks that its screen opens. */
    private static void assertWifiNameRowOpensItsScreen() {
        CameraSettingsActivity settings = TestSupport.open(CameraSettingsActivity.class, null);
        // The row is found by its title in the current language, so this check also proves the
        // title was translated.
        TestSupport.listRow(settings.findViewById(R.id.rv_setting), settings.getString(R.string.settings_wifi_name)).findViewById(R.id.re_nova).performClick();
        assertEquals(NovaSSIDActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingALanguageSwitchesTheShownTextsStoresItAndRestartsTheApp() throws Exception {
        // a Nova camera's settings, used in English before the switches
        camera = TestSupport.startCamera("nova");
        AppConfig.retryCount = 2;
        // A one-element array lets the reply lambda set a flag that the waitFor poll can read.
        boolean[] done = {false};
        new CamRequester().getCamInfo(1, 3031, "all", TestSupport.onReply((NovaCamBean bean) -> {
            CalveRelApplication.novaSettings = bean.getItem();
            done[0] = true;
        }));
        TestSupport.waitFor(() -> done[0], 5000);
        assertWifiNameRowOpensItsScreen();

        PersonalSettingLanguageActivity activity = Robolectric.buildActivity(PersonalSettingLanguageActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.language_recycler);
        list.measure(0, 0);
        // Layout creates the rows as children, which getChildAt needs. The adapter must hold
        // exactly three rows.
        list.layout(0, 0, 480, 800);
        assertEquals(3, list.getAdapter().getItemCount());

        // each row, then after the restart in the same process: the home screen's cards, the About page's
        // own labels and the Nova Wi-Fi name row
        String[][] choices = {{"1", "连接|相册|关于|", "应用版本|"}, {"2", "連線|相簿|關於|", "應用程式版本|"}, {"0", "Connect|Album|About|", "App version|"}};
        for (String[] choice : choices) {
            list.getChildAt(Integer.parseInt(choice[0])).performClick();
            Intent restart = shadowOf(activity).getNextStartedActivity();
            assertEquals("cn.com.jalnenor.azdome.ui.activity.FlashActivity", restart.getComponent().getClassName());
            DomesticMainActivity home = TestSupport.open(DomesticMainActivity.class, null);
            // endsWith compares only the last texts on the home screen; the whole text is the
            // failure message.
            assertTrue(TestSupport.text(home.getWindow().getDecorView()), TestSupport.text(home.getWindow().getDecorView()).endsWith(choice[1]));
            String about = TestSupport.text(TestSupport.open(PersonalAboutActivity.class, null).getWindow().getDecorView());
            assertTrue(about, about.contains(choice[2]));
            assertWifiNameRowOpensItsScreen();
        }

        // the restarted app reads the stored choice back (FlashActivity through ContextHelper)
        Context app = RuntimeEnvironment.getApplication();
        // Traditional Chinese is set first, so English afterwards proves applyLocale replaced it
        // with the stored English choice. The return value must be 0, English's row index above.
        app.getResources().getConfiguration().locale = Locale.TRADITIONAL_CHINESE;
        assertEquals(0, ContextHelper.applyLocale(app));
        assertEquals(Locale.ENGLISH, app.getResources().getConfiguration().locale);
    }
}
