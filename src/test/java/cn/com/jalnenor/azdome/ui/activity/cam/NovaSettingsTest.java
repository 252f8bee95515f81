/*
 * Robolectric tests that drive the Nova camera settings screens against a StandInCamera started
 * for each test, checking that every action both reaches the camera and shows on screen. setUp
 * starts the camera, sets the static AppConfig flags the screens read, and fetches the camera info
 * with getCamInfo, blocking until the reply's items are stored in
 * CalveRelApplication.novaSettings. Each test opens CameraSettingsActivity, finds a row by its
 * title and clicks it, then either confirms a dialog or opens the recorded Intent with
 * TestSupport.open. Results are checked by polling the camera's settings, files or SSID with
 * waitFor.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import app.cam.rx.CamRequester;
import app.hi.settings.HiSettingPresenter;
import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamBean;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.NovaSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.nova.VoiceControlDescribeActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NovaSettinglistActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nova settings against the stand-in camera, entered the way the live screen enters them. */
@RunWith(RobolectricTestRunner.class)
public class NovaSettingsTest {
    /**
     * A fresh camera for each test, created in setUp and stopped in tearDown; tests read its
     * settings and files to see what the app sent.
     */
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = TestSupport.startCamera("nova");
        // The screens read these static flags, so they must be set before any screen is opened.
        AppConfig.retryCount = 2;
        AppConfig.wifiConnected = true;
        AppConfig.loggedIn = true;
        // the live screen keeps the 3031 menu before it opens the settings
        boolean[] done = {false};
        // The one-element array lets the reply lambda raise a flag that the waitFor below polls
        // for up to 5000 ms, so setUp returns only once the menu is stored.
        new CamRequester().getCamInfo(1, 3031, "all", TestSupport.onReply((NovaCamBean bean) -> {
            CalveRelApplication.novaSettings = bean.getItem();
            done[0] = true;
        }));
        TestSupport.waitFor(() -> done[0], 5000);
    }

    @After
    public void tearDown() {
        // Open screens are closed before the camera they talk to is stopped.
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
    }

    @Test
    public void changedSettingReachesCameraAndList() throws Exception {
        // the switch states the home screen keeps from 3014
        CalveRelApplication.mainHelper.putString2("2006", camera.setting("2006"));
        // Both keys are seeded from the camera's own values. The last two asserts expect 2006 to
        // still be "0" and 2007 to still be "1", which holds only if the rebinding below sent no
        // toggle.
        CalveRelApplication.mainHelper.putString2("2007", camera.setting("2007"));
        CameraSettingsActivity settings = openSettings();
        RecyclerView list = settings.findViewById(R.id.rv_setting);
        // scrolling binds one recycled switch row to other items, which sends nothing
        int motion = position(list, settings.getString(R.string.cam_settings_detection));
        int audio = position(list, settings.getString(R.string.cam_settings_record));
        // One holder of the motion row's view type is created and then bound to motion, audio and
        // motion again, so every checked-state change from rebinding happens on the same switch
        // view.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(motion));
        list.getAdapter().bindViewHolder(row, motion);
        list.getAdapter().bindViewHolder(row, audio);
        list.getAdapter().bindViewHolder(row, motion);

        // The click only records the started Intent on the shadow; getNextStartedActivity takes
        // it, and the test opens the screen itself.
        View loop = TestSupport.listRow(list, settings.getString(R.string.settings_loop_recording));
        loop.findViewById(R.id.re_nova).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(NovaSettinglistActivity.class.getName(), intent.getComponent().getClassName());

        // Builds the options screen from the captured Intent, so it gets the extras the settings
        // screen put there.
        NovaSettinglistActivity options = TestSupport.open(NovaSettinglistActivity.class, intent);
        RecyclerView rv = options.findViewById(R.id.rv);
        TestSupport.listRow(rv, "5 minutes").findViewById(R.id.item_relat).performClick();
        // The camera is polled rather than the screen: its 2003 value turning "3" shows that the
        // pick was sent.
        TestSupport.waitFor(() -> "3".equals(camera.setting("2003")), 5000);

        // the list opened again checks what the camera now has
        options = TestSupport.open(NovaSettinglistActivity.class, intent);
        // The row shows as selected only if the freshly opened list marks the option the camera
        // now holds.
        assertTrue(TestSupport.listRow(options.findViewById(R.id.rv), "5 minutes").findViewById(R.id.iv_Select).isSelected());
        assertEquals("0", camera.setting("2006"));
        assertEquals("1", camera.setting("2007"));
    }

    /**
     * Finds an adapter position by title without laid-out views: for i from 0 it creates and binds
     * a new holder and checks its text. The loop ends only on a match, so the title must be in the
     * list.
     */
    private static int position(RecyclerView list, String title) {
        for (int i = 0; ; i++) {
            RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
            list.getAdapter().bindViewHolder(holder, i);
            if (TestSupport.text(holder.itemView).contains(title)) return i;
        }
    }

    /**
     * Opens with no Intent, so the screen starts only from the static state set in setUp and by
     * the test.
     */
    private CameraSettingsActivity openSettings() {
        return TestSupport.open(CameraSettingsActivity.class, null);
    }

    /**
     * Clicks the row's re_nova view if it has one, else its novaSetDefault view, so one helper
     * serves rows of either layout.
     */
    private static void clickRow(CameraSettingsActivity settings, int title) {
        View row = TestSupport.listRow(settings.findViewById(R.id.rv_setting), settings.getString(title));
        View target = row.findViewById(R.id.re_nova);
        (target != null ? target : row.findViewById(R.id.novaSetDefault)).performClick();
    }

    @Test
    public void formatEmptiesTheCardAndShowsItsSpace() throws Exception {
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, R.string.settings_format_tf_card);
        // The format goes ahead only after TestSupport.confirm accepts the dialog the click
        // raised.
        TestSupport.confirm();
        // Polls the format row until its text shows the emptied card's space, 8.00G, and then
        // checks the camera holds no files.
        TestSupport.waitFor(() -> TestSupport.text(TestSupport.listRow(settings.findViewById(R.id.rv_setting),
                settings.getString(R.string.settings_format_tf_card))).contains("8.00G"), 5000);
        assertTrue(camera.files().isEmpty());
    }

    @Test
    public void resetRestoresDefaultsAndGoesHome() throws Exception {
        // Moves 2003 off its default first, so the wait for "2" proves that the reset reached the
        // camera.
        camera.setSetting("2003", "3");
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, R.string.settings_reset_device);
        TestSupport.confirm();
        TestSupport.waitFor(() -> "2".equals(camera.setting("2003")), 5000);
        // Each poll advances the main looper by 100 ms so that posted and delayed work can run.
        // The wait ends once the next started screen is DomesticMainActivity.
        TestSupport.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(settings).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(DomesticMainActivity.class.getName());
        }, 5000);
    }

    @Test
    public void wifiNameReachesCameraThenHome() throws Exception {
        // With deviceName "NOVA_", the SSID screen shows "NOVA_STANDIN" as "STANDIN", and entering
        // "CAR1" sends "NOVA_CAR1" to the camera.
        TestSupport.joinWifi("NOVA_STANDIN", "192.168.1.100");
        AppConfig.deviceName = "NOVA_";
        CameraSettingsActivity settings = openSettings();
        TestSupport.waitFor(() -> HiSettingPresenter.wifiInfo.getWifissid() != null, 5000);
        clickRow(settings, R.string.settings_wifi_name);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        NovaSSIDActivity ssid = TestSupport.open(NovaSSIDActivity.class, intent);
        assertEquals("STANDIN", ((EditText) ssid.findViewById(R.id.ssid_edit)).getText().toString());
        ((EditText) ssid.findViewById(R.id.ssid_edit)).setText("CAR1");
        ssid.findViewById(R.id.ssid_settings).performClick();
        // isFinishing turns true once the SSID screen has sent the name and closed; only then are
        // the camera's SSID and the next screen checked.
        TestSupport.waitFor(() -> ssid.isFinishing(), 5000);
        assertEquals("NOVA_CAR1", camera.ssid());
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(ssid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void plateTextStored() throws Exception {
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, R.string.dash_plate_car);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        NewHiLicensePlateActivity plate = TestSupport.open(NewHiLicensePlateActivity.class, intent);
        EditText input = plate.findViewById(R.id.input_edit);
        // The field starts with the camera's stored plate text, and the change is confirmed by the
        // camera's 6810 value.
        assertEquals("ABC123", input.getText().toString());
        input.setText("XY789");
        plate.findViewById(R.id.ijk_settings).performClick();
        TestSupport.waitFor(() -> "XY789".equals(camera.setting("6810")), 5000);
    }

    @Test
    public void voiceCommandsListed() throws Exception {
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, R.string.settings_voice_control_describe);
        Intent intent = shadowOf(settings).getNextStartedActivity();
        VoiceControlDescribeActivity voice = TestSupport.open(VoiceControlDescribeActivity.class, intent);
        // No assert follows; the test rests on listRow locating a row with this text.
        TestSupport.listRow(voice.findViewById(R.id.rv), "Start recording");
    }
}
