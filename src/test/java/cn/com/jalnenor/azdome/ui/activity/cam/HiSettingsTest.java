/*
 * Robolectric tests that drive the Hi camera settings screens against a StandInCamera started
 * fresh for each test, checking both the value the camera stores and the text the screen shows.
 * setUp first fetches the settings menu and the current values through CamRequester into the
 * static fields of CalveRelApplication, as the live screen does. Each test then opens
 * CameraSettingsActivity through openSettings, taps a row, opens the activity that row started
 * from its captured intent, and hands results back with receiveResult. The AppConfig statics
 * (connection flag, wifi name and password, frame rate) are global state the screens read, so
 * tests set them before opening a screen.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.cam.rx.CamRequester;
import app.hi.settings.HiSettingPresenter;
import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingListBean;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiLicensePlateActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiSGActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewHiWifiActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.HiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.NewHiSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticHiSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LiveHiActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsHelper;
import cn.com.jalnenor.azdome.ui.activity.personal.HiPersonalAboutActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Hi settings (the JSON menu) against the stand-in camera, entered the way the live screen enters them. */
@RunWith(RobolectricTestRunner.class)
public class HiSettingsTest {
    /**
     * Created in setUp and stopped in tearDown, so no test sees settings another test changed on
     * the camera.
     */
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = TestSupport.startCamera("hi");
        AppConfig.retryCount = 1;
        // Several tests overwrite wifiName and wifiPassword later on, so that the screen opened
        // next treats the camera as a different model.
        AppConfig.wifiConnected = true;
        AppConfig.wifiName = "HI_STANDIN";
        AppConfig.wifiPassword = "HI-STANDIN";
        // the live screen keeps the menu and the current values before it opens the settings
        int[] done = {0};
        new CamRequester().getHiSettingList(TestSupport.onReply((HiSettingListBean bean) -> {
            CalveRelApplication.hiMainTopics = bean.getMainTopic();
            done[0]++;
        }));
        new CamRequester().getHiSetting(TestSupport.onReply((HiGetSettingBean bean) -> {
            CalveRelApplication.hiCurrentValues = bean.getCurrentValues();
            done[0]++;
        }));
        // Polls for up to 5000 ms until both the menu and the current values are stored, since
        // every test opens screens that read them.
        TestSupport.waitFor(() -> done[0] == 2, 5000);
    }

    @After
    public void tearDown() {
        // Open screens are closed first and the camera is stopped after them.
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
    }

    /**
     * Returns only once the camera's APP_SET_PAGE setting reads "1", which opening the screen
     * causes; backReturnsToLiveScreenAndLeavesSettingsPage checks that leaving sets it back to
     * "0".
     */
    private CameraSettingsActivity openSettings() throws Exception {
        CameraSettingsActivity settings = TestSupport.open(CameraSettingsActivity.class, null);
        TestSupport.waitFor(() -> "1".equals(camera.setting("APP_SET_PAGE")), 5000);
        return settings;
    }

    @Test
    public void changedSettingReachesCameraAndRow() throws Exception {
        CameraSettingsActivity settings = openSettings();
        RecyclerView list = settings.findViewById(R.id.hi_recycler);
        TestSupport.listRow(list, "Loop recording").findViewById(R.id.re_nova).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(NewHiSettinglistActivity.class.getName(), intent.getComponent().getClassName());

        NewHiSettinglistActivity options = TestSupport.open(NewHiSettinglistActivity.class, intent);
        RecyclerView rv = options.findViewById(R.id.rv);
        TestSupport.listRow(rv, "5 minutes").findViewById(R.id.item_relat).performClick();
        // Waits on the camera's stored REC_SPLIT_TIME rather than on the screen, then checks that
        // the tapped row carries the selection mark.
        TestSupport.waitFor(() -> "5MIN".equals(camera.setting("REC_SPLIT_TIME")), 5000);
        assertTrue(TestSupport.listRow(rv, "5 minutes").findViewById(R.id.iv_Select).isSelected());

        // back hands the value to the settings list, whose row then shows it
        options.findViewById(R.id.ijk_back).performClick();
        // Passes the option list's result code and data to the settings screen, as the return to
        // that screen would.
        shadowOf(settings).receiveResult(intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        assertTrue(TestSupport.text(TestSupport.listRow(list, "Loop recording")).contains("5 minutes"));
    }

    @Test
    public void opensWithoutTheCurrentValues() throws Exception {
        // With no current values the screen must stay open and build no adapter for its list.
        CalveRelApplication.hiCurrentValues = null; // the live screen got no answer to getHiSetting
        CameraSettingsActivity settings = openSettings();
        assertFalse(settings.isFinishing());
        assertNull(((RecyclerView) settings.findViewById(R.id.hi_recycler)).getAdapter());
    }

    /**
     * Finds a list row by its title and clicks its re_nova container, the part of the row that
     * opens the setting.
     */
    private static void clickRow(CameraSettingsActivity settings, String name) {
        TestSupport.listRow(settings.findViewById(R.id.hi_recycler), name).findViewById(R.id.re_nova).performClick();
    }

    @Test
    public void clockSent() throws Exception {
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, "Date and time");
        // Accepts the dialog the row shows; success is shown as the dash_setting_toast text.
        TestSupport.confirm();
        TestSupport.waitFor(() -> settings.getString(R.string.dash_setting_toast).equals(ShadowToast.getTextOfLatestToast()), 5000);
    }

    @Test
    public void aboutShowsModelAndFirmware() throws Exception {
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, "About");
        HiPersonalAboutActivity about = TestSupport.open(HiPersonalAboutActivity.class, shadowOf(settings).getNextStartedActivity());
        TestSupport.waitFor(() -> "HI-STANDIN".equals(((TextView) about.findViewById(R.id.hi_about_model)).getText().toString()), 5000);
        assertEquals("V1.0.0-standin", ((TextView) about.findViewById(R.id.hi_about_softversion)).getText().toString());
    }

    @Test
    public void switchFailsWhenCameraGone() throws Exception {
        CameraSettingsActivity settings = openSettings();
        // The camera stops after the screen has loaded, so only the switch's own request fails.
        camera.stop();
        View row = TestSupport.listRow(settings.findViewById(R.id.hi_recycler), "Audio recording");
        SwitchCompat audio = row.findViewById(R.id.tv_nova_set);
        // The switch is marked pressed before it changes, as a finger tap would leave it.
        audio.setPressed(true);
        audio.setChecked(false);
        // A longer 15000 ms wait, for the failed request to surface as the dash_setting_error
        // toast.
        TestSupport.waitFor(() -> settings.getString(R.string.dash_setting_error).equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    @Test
    public void olderModelSettingReachesCameraAndLabel() throws Exception {
        // each older screen shows the values the live screen read, for two resolutions
        for (String resolution : new String[]{"1080P30", "1440P30"}) {
            camera.setSetting("MEDIAMODE", resolution);
            AppConfig.CameraSettings.frameRate = -1;
            TestSupport.open(LiveHiActivity.class, new Intent().putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl));
            TestSupport.waitFor(() -> AppConfig.CameraSettings.frameRate >= 0, 5000);
            for (String model : new String[]{"GS63S-ZX", "GS63T-ZX", "GS63E-KAPTURE", "W2-K4"}) {
                // Each model name is used as both wifi name and password, and is passed as the
                // assertion message so that a failure names its model.
                AppConfig.wifiName = model;
                AppConfig.wifiPassword = model;
                CameraSettingsActivity settings = openSettings();
                assertEquals(model, resolution, ((TextView) settings.findViewById(R.id.hi_resolution_get)).getText().toString());
                assertEquals(model, camera.setting("SCREEN_DORMANT"), ((TextView) settings.findViewById(R.id.hi_sleep_get)).getText().toString());
                assertEquals(model, camera.setting("GSR_SENSITIVITY"), ((TextView) settings.findViewById(R.id.hi_sens_get)).getText().toString());
            }
        }

        AppConfig.wifiName = "GS63T_STANDIN";
        // Only the password carries the model here, while the wifi name is a different string.
        AppConfig.wifiPassword = "GS63T-ZX";
        CameraSettingsActivity settings = openSettings();
        assertEquals("5MIN", chooseOption(settings, R.id.hi_duration_set, R.id.hi_duration_get, "5 minutes"));
        assertEquals("5MIN", camera.setting("REC_SPLIT_TIME"));

        // from 1440P30, each GS63T-ZX resolution row sets its own mode; the camera refuses a mode it lacks
        for (String mode : new String[]{"1080P30", "1440P30"}) {
            assertEquals(mode, chooseOption(settings, R.id.hi_resolution_set, R.id.hi_resolution_get, mode));
            assertEquals(mode, camera.setting("MEDIAMODE"));
        }
        chooseOption(settings, R.id.hi_resolution_set, R.id.hi_resolution_get, "720P30");
        // A refused option still produces a toast, the error text, which is why chooseOption waits
        // for any toast.
        assertEquals(settings.getString(R.string.dash_setting_error), ShadowToast.getTextOfLatestToast());
        assertEquals("1440P30", camera.setting("MEDIAMODE"));
        AppConfig.wifiPassword = "GS63E-ROVE";
        settings = openSettings();
        assertEquals("20%", chooseOption(settings, R.id.hi_sens_set, R.id.hi_sens_get, "20%"));
    }

    /** Opens an older screen's option list from its row, taps the option and comes back; returns the row's text. */
    private String chooseOption(CameraSettingsActivity settings, int row, int value, String option) throws Exception {
        // Clicks the row by its view id, takes the intent it started and opens
        // HiSettinglistActivity from that intent.
        settings.findViewById(row).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        HiSettinglistActivity options = TestSupport.open(HiSettinglistActivity.class, intent);
        ShadowToast.reset();
        TestSupport.listRow(options.findViewById(R.id.rv), option).findViewById(R.id.item_relat).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 5000); // the camera's answer
        options.findViewById(R.id.ijk_back).performClick();
        // The screen's label is read after the result is delivered, so the returned text reflects
        // what the option list sent back.
        shadowOf(settings).receiveResult(intent, shadowOf(options).getResultCode(), shadowOf(options).getResultIntent());
        return ((TextView) settings.findViewById(value)).getText().toString();
    }

    @Test
    public void backReturnsToLiveScreenAndLeavesSettingsPage() throws Exception {
        // With the Domestic preference set to 1, back is expected to start LiveHiActivity.
        new PrefsHelper(RuntimeEnvironment.getApplication(), true).putInt2("Domestic", 1);
        CameraSettingsActivity settings = openSettings();
        // Calls onKeyDown directly with a back key-down event instead of going through the
        // activity's dispatch.
        settings.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        TestSupport.waitFor(() -> settings.isFinishing(), 5000);
        assertEquals("0", camera.setting("APP_SET_PAGE"));
        assertEquals(LiveHiActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void gpsAndCardCapacityShown() throws Exception {
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, "GPS information");
        NewHiSGActivity gps = TestSupport.open(NewHiSGActivity.class, shadowOf(settings).getNextStartedActivity());
        // Before any push arrives the satellite count reads "0".
        assertEquals("0", ((TextView) gps.findViewById(R.id.gps_number)).getText().toString());
        // the camera's GPS push, as the message service hands it on
        RxBus.getInstance().post(9002, "{\"eventid\":\"GPS_DATA_PACK\",\"payload\":{\"SatelliteNum\":\"7\",\"Longitude\":\"8.5\","
                + "\"Latitude\":\"47.3\",\"Speed\":\"60\",\"StarId\":[\"3\",\"9\"],\"Strength\":[\"30\",\"41\"]}}");
        // Posting on RxBus code 9002 is how the screen receives the push; the wait ends when the
        // count shows the payload's SatelliteNum of 7.
        TestSupport.waitFor(() -> "7".equals(((TextView) gps.findViewById(R.id.gps_number)).getText().toString()), 5000);
        assertEquals("47.3", ((TextView) gps.findViewById(R.id.gps_latitude)).getText().toString());

        clickRow(settings, "SD card storage");
        // The same card checks run once for this model's list row and once for an older model's
        // hi_sd_set row.
        assertCardRows(TestSupport.open(NewHiSGActivity.class, shadowOf(settings).getNextStartedActivity()));
        // an older model reads the card space with getMediaInfo
        AppConfig.wifiName = "GS63S-ZX-1A2B";
        AppConfig.wifiPassword = "GS63S-ZX";
        settings = openSettings();
        settings.findViewById(R.id.hi_sd_set).performClick();
        assertCardRows(TestSupport.open(NewHiSGActivity.class, shadowOf(settings).getNextStartedActivity()));
    }

    private static void assertCardRows(NewHiSGActivity card) throws Exception {
        // Waits for the total space to read "8.00G" before checking the rows, so that all values
        // have been filled in.
        TestSupport.waitFor(() -> "8.00G".equals(((TextView) card.findViewById(R.id.sd_space)).getText().toString()), 5000);
        // no row shows a title without its value
        ViewGroup rows = card.findViewById(R.id.sd_line);
        // A visible bare TextView fails, as does a visible LinearLayout whose second child, its
        // value, has empty text; && binds tighter than ||, so the LinearLayout test applies only
        // to that case.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (row.getVisibility() == View.VISIBLE && (row instanceof TextView
                    || row instanceof LinearLayout && ((TextView) ((ViewGroup) row).getChildAt(1)).getText().length() == 0)) fail("empty row " + i);
        }
    }

    @Test
    public void plateRefusedByModelWithoutIt() throws Exception {
        AppConfig.wifiPassword = "Z380-STANDIN";
        CameraSettingsActivity settings = openSettings();
        // The camera drops CAR_NUM after the screen has opened, so saving the plate is refused.
        camera.forget("CAR_NUM");
        clickRow(settings, "License plate");
        HiLicensePlateActivity plate = TestSupport.open(HiLicensePlateActivity.class, shadowOf(settings).getNextStartedActivity());
        ((EditText) plate.findViewById(R.id.input_edit)).setText("XY789");
        plate.findViewById(R.id.ijk_settings).performClick();
        // The refusal must show note_not_support, and the plate screen must stay open instead of
        // finishing.
        TestSupport.waitFor(() -> plate.getString(R.string.note_not_support).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(plate.isFinishing());
    }

    @Test
    public void wifiNameAndPasswordOverSocketThenHome() throws Exception {
        new PrefsHelper(RuntimeEnvironment.getApplication(), true).putInt2("Domestic", 1);
        // the home screen keeps the camera's name prefix from getwifi while it connects
        TestSupport.joinWifi("W2-K4-1A2B", "192.168.0.100");
        DomesticMainActivity home = TestSupport.open(DomesticMainActivity.class, null);
        home.findViewById(R.id.cv_domestic_device_pic).performClick();
        // peekNextStartedActivity leaves the started intent in place, so the wait only confirms
        // that the home screen moved on.
        TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null, 10000);
        // The presenter's static wifiInfo is given the camera's current SSID before the Wi-Fi
        // screen reads it.
        HiSettingPresenter.wifiInfo.setWifissid(camera.ssid());
        CameraSettingsActivity settings = openSettings();
        clickRow(settings, "Wi-Fi");
        NewHiWifiActivity wifi = TestSupport.open(NewHiWifiActivity.class, shadowOf(settings).getNextStartedActivity());
        wifi.findViewById(R.id.hi_ssid_set).performClick();
        DomesticHiSSIDActivity name = TestSupport.open(DomesticHiSSIDActivity.class, shadowOf(wifi).getNextStartedActivity());
        assertEquals("HI_", ((TextView) name.findViewById(R.id.ssid_default)).getText().toString());
        ((EditText) name.findViewById(R.id.ssid_edit)).setText("DASH9");
        name.findViewById(R.id.ssid_settings).performClick();
        // The camera's new SSID is the default prefix "HI_" followed by the typed "DASH9".
        TestSupport.waitFor(() -> "HI_DASH9".equals(camera.ssid()), 5000);

        wifi.findViewById(R.id.hi_password_set).performClick();
        DomesticHiSSIDActivity ssid = TestSupport.open(DomesticHiSSIDActivity.class, shadowOf(wifi).getNextStartedActivity());
        ((EditText) ssid.findViewById(R.id.ssid_edit_pass)).setText("newpass&99");
        ((EditText) ssid.findViewById(R.id.ssid_edit_renew)).setText("newpass&99");
        ssid.findViewById(R.id.ssid_settings).performClick();
        // Saving starts DomesticMainActivity right away, before the camera has confirmed the
        // password, so the camera's value is waited for afterwards.
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(ssid).getNextStartedActivity().getComponent().getClassName());
        TestSupport.waitFor(() -> "newpass&99".equals(camera.password()), 5000);
        assertEquals("HI_DASH9", camera.ssid());
    }
}
