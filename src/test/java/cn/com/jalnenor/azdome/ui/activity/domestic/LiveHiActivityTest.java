/*
 * Robolectric tests of LiveHiActivity against a StandInCamera started as "hi". setUp leaves the
 * AppConfig and preference state the connect flow would leave. Each test starts the screen with
 * startLive, taps controls and polls both the camera and the views. startLive waits for the first
 * replies and, when there is a card, for the screen to mark itself recording, so tests begin from
 * a known state. stopRecording must run before the resolution, gallery and settings taps. Camera
 * pushes arrive through MessageService and RxBus, and tearDown destroys the service and the
 * activity before the camera.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.cam.rx.CamRequester;
import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.service.MessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.widgets.DialogActivity;
import cn.com.privemex.rxbus.RxBus;
import cn.com.privemex.util.PrefsHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Hi live view against the stand-in camera, started as the connect flow starts it. */
@RunWith(RobolectricTestRunner.class)
public class LiveHiActivityTest {
    /**
     * The phone's address: it goes into AppConfig.cameraModel, and register makes the camera hold
     * it as its client.
     */
    private static final String PHONE_IP = "192.168.0.100";

    private final Application app = RuntimeEnvironment.getApplication();
    private StandInCamera camera;
    /**
     * Started only by cameraPushesAreShown and null otherwise, which is why tearDown checks it
     * first.
     */
    private ServiceController<MessageService> messageService;
    private ActivityController<LiveHiActivity> controller;
    /**
     * Set by startLive; every helper below reads views from it, so they need startLive to have
     * run.
     */
    private LiveHiActivity live;

    @Before
    public void setUp() throws Exception {
        camera = TestSupport.startCamera("hi");
        // what the splash and DomesticMainActivity's Hi branch leave behind
        new PrefsHelper(app, true).putInt2("Domestic", 1);
        AppConfig.cameraModel = PHONE_IP;
        AppConfig.wifiName = "HI-STANDIN";
        AppConfig.wifiPassword = "HI-STANDIN";
        AppConfig.retryCount = 1;
        // loggedIn starts false so that startLive can tell the card case, where it turns true,
        // from the no-card case.
        AppConfig.loggedIn = false;
        AppConfig.forceRefresh = false;
        AppConfig.recordingEnabled = false;
        // Cleared because portInUseOffersToLeave expects the screen to set it; a value left over
        // from another test would pass that assert for the wrong reason.
        MessageService.errorSuppressed = false;
    }

    @After
    public void tearDown() {
        // The service goes first, then the activity through pause, stop and destroy, and the
        // camera last.
        if (messageService != null) {
            messageService.destroy();
        }
        if (controller != null) controller.pause().stop().destroy();
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
    }

    @Test
    public void recordButtonStopsAndStartsRecording() throws Exception {
        startLive();
        // startLive leaves the camera recording, so the button first reads live_video_stop and one
        // tap stops the recording.
        assertEquals(app.getString(R.string.live_video_stop), text(R.id.tv_live_record));
        tap(R.id.cv_live_record);
        // Waits for both the camera to stop and the linear_gif_rec overlay to hide, since the
        // screen changes only after the reply.
        waitFor(() -> !camera.isRecording() && overlay() == View.GONE);
        assertEquals(R.mipmap.domestic_live_start_video, topDrawable(R.id.tv_live_record));
        assertEquals(app.getString(R.string.live_video_start), text(R.id.tv_live_record));

        Thread.sleep(1000); // the screen drops a second tap within a second
        tap(R.id.cv_live_record);
        waitFor(() -> camera.isRecording() && overlay() == View.VISIBLE);
        assertEquals(R.mipmap.domestic_live_stop_video, topDrawable(R.id.tv_live_record));
        assertEquals(app.getString(R.string.live_video_stop), text(R.id.tv_live_record));
    }

    @Test
    public void withoutAnSdCardTheScreenSaysSoAndDoesNotRecord() throws Exception {
        // The card is removed before startLive, so the screen's first reads find none: it shows
        // the no-card icon, does not record and keeps the overlay hidden.
        camera.setSdCard(false);
        startLive();
        assertEquals(View.VISIBLE, live.findViewById(R.id.live_iv_sd_card_no).getVisibility());
        assertEquals(View.GONE, overlay());

        tap(R.id.cv_live_record);
        // The tap only brings the live_no_tf toast; the camera must still not be recording.
        waitFor(() -> app.getString(R.string.live_no_tf).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(camera.isRecording());
    }

    @Test
    public void snapshotAddsAPhotoOnTheCard() throws Exception {
        startLive();
        // photos counts the camera's files under /sd/front_photo/, so one snapshot must add
        // exactly one.
        int photos = photos();
        tap(R.id.tv_live_snap);
        // The live_captured alert is the screen's report; the file count then confirms the
        // camera's side.
        waitFor(() -> app.getString(R.string.live_captured).equals(alertMessage()));
        assertEquals(photos + 1, photos());
    }

    @Test
    public void cameraButtonSwitchesThePreviewToTheRearCamera() throws Exception {
        startLive();
        tap(R.id.cv_live_s_camera);
        // The camera's preview switches to 1 first, and the button icon follows once the reply is
        // handled, hence two waits.
        waitFor(() -> camera.previewCamera() == 1);
        waitFor(() -> topDrawable(R.id.tv_live_s_camera) == R.mipmap.domestic_live_camera_r);
        assertEquals(R.mipmap.ic_hifile_r, shadowOf(((ImageView) live.findViewById(R.id.iv_live_cam_id)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void resolutionIsPickedFromTheCamerasList() throws Exception {
        startLive();
        tap(R.id.cv_live_resolution); // refused while recording
        // The refusal shows live_stop_video in an alert; after stopRecording the next tap opens
        // the popup instead.
        waitFor(() -> app.getString(R.string.live_stop_video).equals(alertMessage()));
        stopRecording();

        tap(R.id.cv_live_resolution);
        // The popup the tap opened; its first child holds one TextView for each mode.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        // the camera's three modes, each under its own label
        String[] labels = {"1440P 30fps", "1080p 60fps", "1080p 30fps"};
        assertEquals(labels.length, items.getChildCount());
        for (int i = 0; i < labels.length; i++) assertEquals(labels[i], ((TextView) items.getChildAt(i)).getText().toString());
        // Picking item 0 should show "1440P 30fps" on screen and send "1440P30" as the camera's
        // MEDIAMODE.
        items.getChildAt(0).performClick();
        waitFor(() -> "1440P 30fps".equals(text(R.id.live_resolution_text)));
        assertEquals("1440P30", camera.setting("MEDIAMODE"));
    }

    @Test
    public void settingsTappedWithoutTheCamerasNameLeaveResolutionAvailable() throws Exception {
        startLive();
        stopRecording();
        AppConfig.wifiName = null; // the camera's name was not read
        tap(R.id.ijk_settings);
        // With wifiName null, the settings tap leaves the screen open, and the resolution popup
        // still lists all three modes.
        assertFalse(live.isFinishing());

        tap(R.id.cv_live_resolution);
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertEquals(3, ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildCount());
    }

    @Test
    public void micButtonTurnsTheCamerasAudioOff() throws Exception {
        // Cleared first, so that it turning true below can only come from this screen's read.
        AppConfig.CameraSettings.gSensorEnabled = false;
        startLive();
        // the screen's read of AUDIO ("1") sets the icon and the stored audio state
        waitFor(() -> AppConfig.CameraSettings.gSensorEnabled && topDrawable(R.id.tv_live_mic_v) == R.mipmap.domestic_live_mic_on_r);
        tap(R.id.cv_live_mic_v);
        // The tap sends AUDIO "0", and the icon changes to domestic_live_mic_off_r with it.
        waitFor(() -> "0".equals(camera.setting("AUDIO")));
        assertEquals(R.mipmap.domestic_live_mic_off_r, topDrawable(R.id.tv_live_mic_v));

        // an older model's settings screen shows the mic off and sends nothing back
        AppConfig.wifiName = "W2-K4";
        AppConfig.wifiPassword = "W2-K4";
        // Recording must stop before the settings tap, which then finishes the live screen and
        // starts CameraSettingsActivity.
        stopRecording();
        tap(R.id.ijk_settings);
        waitFor(() -> live.isFinishing());
        CameraSettingsActivity settings = TestSupport.open(CameraSettingsActivity.class, shadowOf(live).getNextStartedActivity());
        // APP_SET_PAGE becoming "1" marks that the settings screen has set up the camera. Its
        // hi_record_set switch is then off, and AUDIO stays "0".
        waitFor(() -> "1".equals(camera.setting("APP_SET_PAGE")));
        assertFalse(((CompoundButton) settings.findViewById(R.id.hi_record_set)).isChecked());
        assertEquals("0", camera.setting("AUDIO"));
    }

    @Test
    public void fullScreenHidesTheBarsAndBackReturns() throws Exception {
        startLive();
        tap(R.id.live_vertical_screen);
        // The full-screen tap only requests landscape. rotateToLandscape applies the configuration
        // change, and assertSame shows the activity handled it without being recreated.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, live.getRequestedOrientation());
        TestSupport.rotateToLandscape(controller);
        assertSame(live, controller.get());
        assertEquals(View.GONE, live.findViewById(R.id.app_bar).getVisibility());
        assertEquals(View.VISIBLE, live.findViewById(R.id.linearLayout_head).getVisibility());
        tap(R.id.frameLayout); // a tap on the video slides the controls away
        // 400 ms of looper time lets the delayed hide of linearLayout_head run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(View.GONE, live.findViewById(R.id.linearLayout_head).getVisibility());

        // In landscape, Back returns to portrait with the app bar shown instead of finishing the
        // screen.
        live.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, live.getRequestedOrientation());
        assertEquals(View.VISIBLE, live.findViewById(R.id.app_bar).getVisibility());
        assertFalse(live.isFinishing());
    }

    @Test
    public void cameraPushesAreShown() throws Exception {
        startLive();
        // Started after startLive, so the screen is already up when the camera's pushes arrive.
        messageService = TestSupport.runMessageService(MessageService.class);

        // "0" then "1" hides and then shows the recording overlay, so each wait sees a real change
        // from the state before.
        camera.push(null, "MD_MOTIONSTATE_CHANGE", "0");
        waitFor(() -> overlay() == View.GONE);
        camera.push(null, "MD_MOTIONSTATE_CHANGE", "1");
        waitFor(() -> overlay() == View.VISIBLE);

        // The emergency-begin push raises a dialog with live_urgent_now in message_tv. It is kept
        // so the test can see that the end push closes that same dialog.
        camera.push(null, "STATEMNG_EMR_BEGIN", "");
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && app.getString(R.string.live_urgent_now).equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message_tv)).getText().toString()));
        Dialog urgent = ShadowDialog.getLatestDialog();
        camera.push(null, "STATEMNG_EMR_END", "");
        waitFor(() -> !urgent.isShowing());

        // A plug-change push is shown as the note_rear_camera toast, and a reboot push makes the
        // screen start DialogActivity.
        camera.push(null, "AHDMNG_PLUG_CHANGE", "");
        waitFor(() -> app.getString(R.string.note_rear_camera).equals(ShadowToast.getTextOfLatestToast()));

        camera.push(null, "STATEMNG_SYSTEM_REBOOT", "");
        waitFor(() -> shadowOf(live).peekNextStartedActivity() != null);
        assertEquals(DialogActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void portInUseOffersToLeave() throws Exception {
        startLive();
        // The camera must first hold the phone as its client, so the leave path can be seen to
        // clear it.
        assertEquals(PHONE_IP, register());
        // what MessageService posts when its port is taken
        RxBus.getInstance().post(9002, new BindException("Address already in use").toString());
        waitFor(() -> app.getString(R.string.settings_socket_port).equals(alertMessage()));
        assertTrue(MessageService.errorSuppressed);
        // Accepting the alert finishes the screen and unregisters the phone, leaving the camera
        // with no client.
        ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> live.isFinishing());
        assertNull(camera.client());
    }

    @Test
    public void galleryStopsRecordingAndOpensThePlaybackMode() throws Exception {
        startLive();
        stopRecording();
        // The gallery tap finishes the screen, starts HiCameraPhotosActivity and leaves the camera
        // in PLAYBACK with APP_SET_PAGE "1".
        tap(R.id.cv_live_galley);
        waitFor(() -> live.isFinishing());
        assertEquals(HiCameraPhotosActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertEquals("PLAYBACK", camera.setting("WORKMODE"));
        assertEquals("1", camera.setting("APP_SET_PAGE"));
    }

    @Test
    public void settingsStopRecordingAndOpenTheSettingsScreen() throws Exception {
        startLive();
        stopRecording();
        tap(R.id.ijk_settings);
        waitFor(() -> live.isFinishing());
        assertEquals(CameraSettingsActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
        assertFalse(camera.isRecording());
    }

    @Test
    public void backUnregistersThePhoneAndLeaves() throws Exception {
        startLive();
        assertEquals(PHONE_IP, register());
        // Back unregisters the phone before leaving: the camera's client is null once the screen
        // is finishing.
        tap(R.id.ijk_back);
        waitFor(() -> live.isFinishing());
        assertNull(camera.client());
    }

    // ---- plumbing ----

    /** Starts the live view and waits for the camera's first replies to be shown. */
    private void startLive() throws Exception {
        // setup takes the screen through create, start and resume, with the secondary stream URL
        // as the connect flow passes it.
        controller = Robolectric.buildActivity(LiveHiActivity.class, new Intent().putExtra("arg_key_file_browse_url", AppConfig.StreamUrls.secondaryStreamUrl)).setup();
        live = controller.get();
        // Either branch of this condition means the card check was answered. The second wait then
        // reads the private isRecord field by reflection and passes at once when there is no card.
        waitFor(() -> !text(R.id.live_resolution_text).isEmpty()
                && (AppConfig.loggedIn || live.findViewById(R.id.live_iv_sd_card_no).getVisibility() == View.VISIBLE));
        // with a card, the reply to onStart's workmodecmd start marks the screen as recording
        waitFor(() -> !AppConfig.loggedIn || ReflectionHelpers.<Boolean>getField(live, "isRecord"));
    }

    /** The phone is registered as the connect flow leaves it; returns the camera's client then. */
    private String register() throws Exception {
        // The empty reply lambda only completes the request; the camera is polled for the client
        // instead.
        new CamRequester().setRecordMode("register", PHONE_IP, TestSupport.onReply(reply -> {
        }));
        waitFor(() -> PHONE_IP.equals(camera.client()));
        return camera.client();
    }

    /**
     * Leaves camera and screen not recording and past the one-second tap guard, so the caller's
     * next tap is not dropped.
     */
    private void stopRecording() throws Exception {
        tap(R.id.cv_live_record);
        waitFor(() -> !camera.isRecording() && overlay() == View.GONE);
        Thread.sleep(1000); // the screen drops a second tap within a second
    }

    /**
     * idle runs the main looper's queued work, so the click's posted effects happen before the
     * caller checks.
     */
    private void tap(int id) {
        live.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int overlay() {
        return live.findViewById(R.id.linear_gif_rec).getVisibility();
    }

    private String text(int id) {
        return ((TextView) live.findViewById(id)).getText().toString();
    }

    /**
     * Index 1 of getCompoundDrawables is the top drawable; its shadow gives the resource id it was
     * made from, to compare with R.mipmap ids.
     */
    private int topDrawable(int id) {
        return shadowOf(((TextView) live.findViewById(id)).getCompoundDrawables()[1]).getCreatedFromResId();
    }

    private int photos() {
        int n = 0;
        for (String f : camera.files()) if (f.startsWith("/sd/front_photo/")) n++;
        return n;
    }

    private static String alertMessage() {
        // Null when no alert has been shown yet. String.valueOf turns the CharSequence message
        // into a String for equals.
        android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    /**
     * Every wait in this class allows 20000 ms.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        TestSupport.waitFor(condition, 20000);
    }
}
