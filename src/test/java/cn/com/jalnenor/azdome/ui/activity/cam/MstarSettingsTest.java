/*
 * Robolectric tests that drive the MStar camera settings screens against a StandInCamera started
 * for each test. Screens are built with ActivityController rather than TestSupport.open, so that a
 * test can pause, resume or destroy them. A settings row starts an option list whose intent
 * carries the current value in the "arg_key_mstar_setting_position" extra. optionList polls that
 * extra until the screen has read the camera's menu, and the tests then check the camera's stored
 * setting, password or files.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSSIDActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.setting.MstarSettinglistActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.DomesticMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MStar settings against the stand-in camera. */
@RunWith(RobolectricTestRunner.class)
public class MstarSettingsTest {
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        camera = TestSupport.startCamera("mstar");
        // Up to 3 retries here, where the Hi tests set 1.
        AppConfig.retryCount = 3;
        AppConfig.wifiConnected = true;
    }

    @After
    public void tearDown() {
        // Only the camera is stopped; activities built through controllers are not closed here.
        TestSupport.stopCamera(camera);
    }

    @Test
    public void changedSettingReachesCameraAndList() throws Exception {
        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        CameraSettingsActivity settings = controller.get();
        Intent intent = optionList(settings, R.id.mstar_resolution_set, "1080P30");
        MstarSettinglistActivity options = Robolectric.buildActivity(MstarSettinglistActivity.class, intent).setup().get();
        // The list first opens with the 1080 row selected, matching the value the intent carried.
        assertTrue(TestSupport.listRow(options.findViewById(R.id.rv), "1080").findViewById(R.id.iv_Select).isSelected());
        TestSupport.listRow(options.findViewById(R.id.rv), "720").findViewById(R.id.item_relat).performClick();
        TestSupport.waitFor(() -> "720P30".equals(camera.setting("Camera.Menu.VideoRes")), 5000);

        // back in the settings, the menu is read again and the list opens on the new value
        controller.pause().resume();
        optionList(settings, R.id.mstar_resolution_set, "720P30");
    }

    /** Taps a setting's row once the menu read on resume gives {@code value}; returns its option list's intent. */
    private static Intent optionList(CameraSettingsActivity settings, int row, String value) throws Exception {
        // Holds the intent from the latest poll so that it can be returned once the extra matches.
        Intent[] intent = {null};
        TestSupport.waitFor(() -> {
            settings.findViewById(row).performClick();
            intent[0] = shadowOf(settings).getNextStartedActivity();
            return value.equals(intent[0].getStringExtra("arg_key_mstar_setting_position"));
        }, 5000);
        return intent[0];
    }

    @Test
    public void formatEmptiesCardAfterTheUserLeaves() throws Exception {
        ActivityController<CameraSettingsActivity> controller = Robolectric.buildActivity(CameraSettingsActivity.class).setup();
        CameraSettingsActivity settings = controller.get();
        settings.findViewById(R.id.mstar_format_set).performClick();
        TestSupport.confirm();
        // The screen is destroyed before the camera answers, yet the note_settings_done toast must
        // still appear and the camera's file list must end up empty.
        controller.pause().stop().destroy(); // before the camera answers
        TestSupport.waitFor(() -> settings.getString(R.string.note_settings_done).equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(camera.files().isEmpty());
    }

    @Test
    public void passwordReachesCameraThenReset() throws Exception {
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        settings.findViewById(R.id.mstar_ssid_set).performClick();
        MstarSSIDActivity ssid = Robolectric.buildActivity(MstarSSIDActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) ssid.findViewById(R.id.ssid_edit_renew)).setText("newpass99");
        ssid.findViewById(R.id.ssid_settings).performClick();
        TestSupport.confirm();
        TestSupport.waitFor(() -> ssid.isFinishing(), 5000);
        assertEquals("newpass99", camera.password());
        // Once the password reaches the camera, the SSID screen finishes and starts
        // DomesticMainActivity.
        assertEquals(DomesticMainActivity.class.getName(), shadowOf(ssid).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedValueKeepsCheckOnCameraValue() throws Exception {
        CameraSettingsActivity settings = Robolectric.buildActivity(CameraSettingsActivity.class).setup().get();
        Intent intent = optionList(settings, R.id.mstar_exposure_set, "EV0");
        MstarSettinglistActivity options = Robolectric.buildActivity(MstarSettinglistActivity.class, intent).setup().get();
        // EV is dropped after the list opened on EV0, so choosing EVP100 is refused.
        camera.forget("Camera.Menu.EV");
        RecyclerView rv = options.findViewById(R.id.rv);
        TestSupport.listRow(rv, "EVP100").findViewById(R.id.item_relat).performClick();
        TestSupport.waitFor(() -> options.getString(R.string.note_not_support).equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the refusal the check stays on the row titled "EV0|", the camera's value, and does
        // not move to EVP100.
        assertTrue(TestSupport.listRow(rv, "EV0|").findViewById(R.id.iv_Select).isSelected());
        assertFalse(TestSupport.listRow(rv, "EVP100").findViewById(R.id.iv_Select).isSelected());
    }
}
