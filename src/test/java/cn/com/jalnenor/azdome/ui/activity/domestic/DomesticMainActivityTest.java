/*
 * Robolectric tests of the home screen's connect flow. Each test starts a StandInCamera of one
 * family ("nova" or "hi"), joins the phone to a Wi-Fi with a given SSID and IP, and builds
 * DomesticMainActivity through setup. connect taps the camera picture and waits for one of three
 * endings: a started screen, a toast or a ConfirmDialog. Tests check which live screen is chosen,
 * with which stream URL and AppConfig.retryCount, or which message appears when the camera is busy
 * or silent. tearDown takes the activity through pause, stop and destroy before the camera stops.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import static cn.com.dashview.testing.TestSupport.joinWifi;
import static cn.com.dashview.testing.TestSupport.startCamera;
import static cn.com.dashview.testing.TestSupport.stopCamera;
import static cn.com.dashview.testing.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.widgets.ConfirmDialog;

@RunWith(RobolectricTestRunner.class)
public class DomesticMainActivityTest {

    private StandInCamera camera;
    /**
     * Kept in a field so that tearDown can destroy the activity even when a test fails midway.
     */
    private ActivityController<DomesticMainActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy(); // leaves the bus, which outlives the test
        stopCamera(camera);
    }

    /** The home screen on a phone that has joined the Wi-Fi, with a stand-in camera of the family behind it. */
    private ActivityController<DomesticMainActivity> home(String family, String ssid, String phoneIp) throws Exception {
        // The camera and Wi-Fi must be in place before setup, because the screen reads them as it
        // is created.
        camera = startCamera(family);
        joinWifi(ssid, phoneIp);
        controller = Robolectric.buildActivity(DomesticMainActivity.class).setup();
        return controller;
    }

    /** Taps the camera picture and waits until a screen is started or the flow has ended with a message. */
    private Intent connect(DomesticMainActivity home) throws Exception {
        // The 10000 ms wait ends on whichever outcome comes first. peekNextStartedActivity leaves
        // the Intent in place for the return line to take, so a null result means the flow ended
        // with a toast or dialog.
        home.findViewById(R.id.cv_domestic_device_pic).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
                || ShadowDialog.getLatestDialog() instanceof ConfirmDialog, 10000);
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void showsTheModelOfACameraWifiAndTheNotConnectedCardForAnother() throws Exception {
        // With SSID "MobilCam_M6_1A2B", the screen is expected to show "MobilCam_M6", without the
        // "_1A2B" ending, and the device_ls01 picture.
        ActivityController<DomesticMainActivity> controller = home("nova", "MobilCam_M6_1A2B", "192.168.1.100");
        DomesticMainActivity home = controller.get();
        assertEquals("MobilCam_M6", ((TextView) home.findViewById(R.id.tv_domestic_device)).getText().toString());
        assertEquals(R.mipmap.device_ls01,
                shadowOf(((ImageView) home.findViewById(R.id.iv_domestic_device)).getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_domestic_connect).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.cv_domestic_disconnect).getVisibility());

        // Back from the Wi-Fi picker on a network that is no camera's.
        joinWifi("HomeNetwork", "192.168.50.20");
        // Pausing and resuming, as on a return from another screen, makes the screen look at the
        // Wi-Fi again; it then swaps the connect card for the disconnect card.
        controller.pause().resume();
        assertEquals(View.GONE, home.findViewById(R.id.cv_domestic_connect).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cv_domestic_disconnect).getVisibility());
    }

    @Test
    public void novaCameraOpensLiveNova() throws Exception {
        Intent live = connect(home("nova", "DashView50R", "192.168.1.100").get());
        assertEquals(LiveNovaActivity.class.getName(), live.getComponent().getClassName());
        // The Nova branch passes the stream URL and the camera's recording state as extras and
        // leaves retryCount at 2.
        assertEquals("rtsp://192.168.1.254/xxx.mov", live.getStringExtra("arg_key_file_browse_url"));
        assertEquals("noRecording", live.getStringExtra("arg_key_video_state"));
        assertEquals(2, AppConfig.retryCount);
    }

    @Test
    public void hiCameraOpensLiveHi() throws Exception {
        Intent live = connect(home("hi", "W2-K4-1A2B", "192.168.0.100").get());
        assertEquals(LiveHiActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("rtsp://192.168.0.1:554/livestream/5", live.getStringExtra("arg_key_file_browse_url"));
        // The Hi branch also leaves the camera in the NORM_REC work mode and retryCount at 1.
        assertEquals("NORM_REC", camera.setting("WORKMODE"));
        assertEquals(1, AppConfig.retryCount);
    }

    @Test
    public void busyHiCameraRefusesWithItsMessage() throws Exception {
        DomesticMainActivity home = home("hi", "W2-K4-1A2B", "192.168.0.100").get();
        // A busy camera refuses the connect: no screen starts and the main_occupied text is
        // toasted.
        camera.setBusy(true);
        assertNull(connect(home));
        assertEquals(home.getString(R.string.main_occupied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cameraThatDoesNotAnswerLeadsBackToTheWifiPicker() throws Exception {
        DomesticMainActivity home = home("nova", "DashView50R", "192.168.1.100").get();
        // With the camera stopped nothing answers, so the flow ends with a dialog showing
        // connect_wifi instead of a started screen.
        camera.stop();
        assertNull(connect(home));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(home.getString(R.string.connect_wifi), shadowOf((android.app.AlertDialog) dialog).getMessage());
    }
}
