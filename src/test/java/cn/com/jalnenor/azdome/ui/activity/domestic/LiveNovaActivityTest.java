/*
 * Drives LiveNovaActivity under Robolectric against a camera that TestSupport starts with the
 * "nova" profile, and checks that the screen's buttons change the camera's recording, photo mode,
 * settings and files, and that its views follow. Every test first calls open or openRecording.
 * These seed AppConfig and CalveRelApplication.mainHelper from the camera's current settings,
 * build the activity from an intent, and wait until the resolution text and sdCardInfo are filled.
 * Camera replies arrive asynchronously, so tests click, idle the main looper and then poll with
 * TestSupport.waitFor. tearDown undoes the controller, the message service, both RxJava hooks and
 * the camera, so that no scheduler or error handler carries into the next test.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.jalnenor.azdome.service.NovaMessageService;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraSettingsActivity;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LiveNovaActivity as the connect flow opens it, against the stand-in camera playing nova. */
@RunWith(RobolectricTestRunner.class)
public class LiveNovaActivityTest {
    /**
     * A fresh camera is started in setUp for each test and stopped in tearDown.
     */
    private StandInCamera camera;
    /**
     * Assigned only by open, so it stays null in a test that never opens the screen; tearDown
     * checks for that.
     */
    private ActivityController<LiveNovaActivity> controller;
    private LiveNovaActivity activity;
    /**
     * Only the push tests start this service. backGoesHomeAndRestartsRecording destroys it itself
     * and sets the field to null, so tearDown does not destroy it a second time.
     */
    private ServiceController<NovaMessageService> messages;

    @Before
    public void setUp() throws Exception {
        camera = TestSupport.startCamera("nova");
    }

    @After
    public void tearDown() {
        // The activity goes through pause, stop and destroy in lifecycle order before the camera
        // is stopped below.
        if (controller != null) controller.pause().stop().destroy();
        if (messages != null) messages.destroy();
        // Passing null restores RxJava's default handlers. This undoes the TestScheduler from the
        // countdown test and the error collector from the back test.
        RxJavaPlugins.setComputationSchedulerHandler(null);
        RxJavaPlugins.setErrorHandler(null);
        TestSupport.stopCamera(camera);
    }

    /** The state DomesticMainActivity leaves after 2019, 3024 (Value 1 with a card, 0 without), 3001 and 3014. */
    private void open(boolean sdCard) throws Exception {
        // One flag drives both the camera's card and AppConfig.loggedIn, so open(false) gives a
        // screen with no card and not logged in.
        camera.setSdCard(sdCard);
        AppConfig.autoConnect = true;
        AppConfig.loggedIn = sdCard;
        AppConfig.retryCount = 2;
        // Copies these four settings from the camera into mainHelper, so the screen starts from
        // the camera's real values. The opening assertions on the resolution text and the mic icon
        // depend on this.
        for (String cmd : new String[]{"2002", "2003", "2007", "3028"}) {
            CalveRelApplication.mainHelper.putString2(cmd, camera.setting(cmd));
        }
        CalveRelApplication.mainHelper.putString2("2001", "0");
        // sdCardInfo is static and survives from the previous test. Clearing it makes the wait
        // below see the value this run fetched, not a stale one.
        LiveNovaActivity.sdCardInfo = null;
        Intent intent = new Intent().putExtra("arg_key_file_browse_url", "rtsp://192.168.1.254/xxx.mov")
                .putExtra("arg_key_video_state", "noRecording");
        controller = Robolectric.buildActivity(LiveNovaActivity.class, intent).setup();
        activity = controller.get();
        // Both conditions must hold within 5000 ms. A blank resolution label or a null sdCardInfo
        // means the screen's opening requests have not finished.
        TestSupport.waitFor(() -> text(R.id.live_resolution_text).length() > 0 && LiveNovaActivity.sdCardInfo != null, 5000);
    }

    /** Opens the screen with the camera recording, as it is after the start that opening sends. */
    private void openRecording() throws Exception {
        open(true);
        // The camera's recording flag and the visible rec indicator are both required, so tests
        // begin only after the camera and the views agree.
        TestSupport.waitFor(() -> camera.isRecording() && view(R.id.linear_gif_rec).getVisibility() == View.VISIBLE, 5000);
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Runs the work the click posted to the main looper, so view changes are visible to the
        // next assertion.
        ShadowLooper.idleMainLooper();
    }

    /** Record, gallery and settings ignore a second click within a second. */
    private void clickAfterASecond(int id) throws InterruptedException {
        // 1100 ms leaves a 100 ms margin over the one-second window in which a repeat click is
        // ignored.
        Thread.sleep(1100);
        click(id);
    }

    private void waitForTip(int message) throws InterruptedException {
        String expected = activity.getString(message);
        // Compares the message text rather than just checking for a dialog, because an earlier
        // dialog from the same test may still be the latest one.
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 5000);
    }

    private void pick(int index) {
        // Takes the first child of the latest popup's content view as the option list. index
        // counts its rows from zero, so pick(2) clicks the third row.
        ViewGroup list = (ViewGroup) ((ViewGroup) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        list.getChildAt(index).performClick();
    }

    private int drawableRes(int imageView) {
        // getCreatedFromResId reports which resource the drawable was loaded from, so icons can be
        // compared with mipmap ids.
        return shadowOf(((ImageView) view(imageView)).getDrawable()).getCreatedFromResId();
    }

    private Intent nextStarted() {
        // Robolectric removes each intent from the queue as it is returned; once the queue is
        // empty this gives null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The expected label and icon come from settings 2002 and 2007 as copied in open. The camera
     * switch is enabled because the card is present.
     */
    @Test
    public void opensWithTheCameraStateAndStartsRecording() throws Exception {
        openRecording();
        assertEquals("1920x1080 P30", text(R.id.live_resolution_text));
        assertEquals(View.GONE, view(R.id.live_progress).getVisibility());
        assertEquals(R.mipmap.domestic_live_mic_on_w, drawableRes(R.id.iv_live_mic));
        assertTrue(view(R.id.cv_live_s_camera).isEnabled());
        assertEquals(View.VISIBLE, view(R.id.live_iv_sd_card).getVisibility());
        assertEquals(activity.getString(R.string.live_video_stop), text(R.id.tv_live_record));
        // 3017: the stand-in's 8 GiB card less its few files
        assertEquals("7.99G", LiveNovaActivity.sdCardInfo);
    }

    @Test
    public void recordButtonStopsAndStartsRecordingWithTheLoopCountdown() throws Exception {
        // With computation work routed to a TestScheduler, the loop countdown moves only when
        // clock.advanceTimeBy is called. That lets the test stop exactly one second short of the
        // restart and then cross it.
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        openRecording();
        // The stop succeeds and the note_settings_done tip appears; the label flips back to start
        // and the rec indicator hides.
        click(R.id.cv_live_record);
        TestSupport.waitFor(() -> !camera.isRecording(), 5000);
        waitForTip(R.string.note_settings_done);
        assertEquals(activity.getString(R.string.live_video_start), text(R.id.tv_live_record));
        assertEquals(View.GONE, view(R.id.linear_gif_rec).getVisibility());

        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS); // the stopped timer's base falls behind
        clickAfterASecond(R.id.cv_live_record);
        TestSupport.waitFor(camera::isRecording, 5000);
        assertEquals(activity.getString(R.string.live_video_stop), text(R.id.tv_live_record));
        // 2016 (0 s into the new recording) sets the timer to now; 2003 index 2 is cam_loop_time_z[2] = 18
        // tens of seconds, after which the timer starts again from 00:00
        Chronometer timer = (Chronometer) view(R.id.live_tv_video_time);
        // A base within 1000 ms of elapsedRealtime means the timer shows about 00:00 for the new
        // recording.
        TestSupport.waitFor(() -> SystemClock.elapsedRealtime() - timer.getBase() < 1000, 5000);
        // Moving the looper's clock on by 30 s puts the recorded base 30 s in the past. The final
        // wait can then only pass if the timer really resets.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        long base = timer.getBase();
        // 179 s is one second short of 18 × 10 = 180 s, so the base must still be unchanged.
        clock.advanceTimeBy(179, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertEquals(base, timer.getBase());
        // The 180th second completes the loop. The timer base jumps to the current time, which is
        // 30 s after the base saved above.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        TestSupport.waitFor(() -> SystemClock.elapsedRealtime() - timer.getBase() < 1000, 5000);
    }

    @Test
    public void recordChangeTooFastIsRefused() throws Exception {
        openRecording();
        // A busy camera refuses the change. The screen shows the too-fast tip, and the camera
        // keeps recording.
        camera.setBusy(true);
        click(R.id.cv_live_record);
        waitForTip(R.string.dash_hi_setting_fast);
        assertTrue(camera.isRecording());
    }

    @Test
    public void withoutSdCardRecordingIsRefused() throws Exception {
        open(false);
        // Opening without a card already toasts live_no_tf. The reset below lets the second check
        // prove that the record click toasted again.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.live_no_tf)));
        assertEquals(View.VISIBLE, view(R.id.live_iv_sd_card_no).getVisibility());
        // Without a card the mode button is disabled.
        assertFalse(view(R.id.cv_live_s_mode).isEnabled());
        ShadowToast.reset();
        click(R.id.cv_live_record);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.live_no_tf)));
        assertFalse(camera.isRecording());
    }

    @Test
    public void snapshotWhileRecordingAddsAPhoto() throws Exception {
        openRecording();
        // The count is taken before the snapshot, so exactly one new file proves a single capture.
        int files = camera.files().size();
        click(R.id.tv_live_snap);
        waitForTip(R.string.live_captured);
        assertEquals(files + 1, camera.files().size());
    }

    @Test
    public void photoModeTakesAPhotoAndSwitchesBack() throws Exception {
        openRecording();
        // Recording is stopped first. Once the camera reports photo mode, the record button is
        // disabled until the mode button switches back.
        click(R.id.cv_live_record);
        TestSupport.waitFor(() -> !camera.isRecording(), 5000);
        click(R.id.cv_live_s_mode);
        TestSupport.waitFor(camera::isPhotoMode, 5000);
        assertFalse(view(R.id.cv_live_record).isEnabled());
        int files = camera.files().size();
        click(R.id.tv_live_snap);
        waitForTip(R.string.live_captured);
        assertEquals(files + 1, camera.files().size());

        click(R.id.cv_live_s_mode);
        TestSupport.waitFor(() -> !camera.isPhotoMode(), 5000);
        assertTrue(view(R.id.cv_live_record).isEnabled());
    }

    @Test
    public void resolutionPickerSetsTheCameraResolution() throws Exception {
        openRecording();
        click(R.id.cv_live_record);
        TestSupport.waitFor(() -> !camera.isRecording(), 5000);
        click(R.id.cv_live_resolution);
        // The third row of the resolution list yields "1280x720 P30" on screen and "2" in the
        // camera's setting 2002.
        pick(2);
        TestSupport.waitFor(() -> text(R.id.live_resolution_text).equals("1280x720 P30"), 5000);
        assertEquals("2", camera.setting("2002"));
    }

    @Test
    public void micButtonMutesTheCamera() throws Exception {
        openRecording();
        click(R.id.cv_live_mic_v);
        TestSupport.waitFor(() -> "0".equals(camera.setting("2007")), 5000);
        assertEquals(R.mipmap.domestic_live_mic_off_w, drawableRes(R.id.iv_live_mic));
    }

    @Test
    public void pipPickerSetsTheLayout() throws Exception {
        openRecording();
        // The chosen layout is checked in two places: the camera's setting 3028 and the local copy
        // in mainHelper.
        click(R.id.cv_live_s_camera);
        pick(2);
        waitForTip(R.string.note_settings_done);
        assertEquals("2", camera.setting("3028"));
        assertEquals("2", CalveRelApplication.mainHelper.getString("3028", null));
    }

    @Test
    public void fullScreenShowsTheRecordingTimeAndControlsToggle() throws Exception {
        openRecording();
        // Waits past the one-second click window before the full-screen button is pressed.
        Thread.sleep(1100);
        click(R.id.live_vertical_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // assertSame shows that the rotation reused the same activity instead of recreating it, so
        // the view lookups still reach the live screen.
        TestSupport.rotateToLandscape(controller);
        assertSame(activity, controller.get());
        assertEquals(View.GONE, view(R.id.app_bar).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.linearLayout_head).getVisibility());
        // In landscape the header's own time label must move past "00:00" while the recording
        // runs.
        TestSupport.waitFor(() -> !text(R.id.live_tv_video_time_h).equals("00:00"), 5000);

        click(R.id.live_back);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(View.VISIBLE, view(R.id.app_bar).getVisibility());
        // Taps on frameLayout toggle domestic_live_view: the first hides it and the second shows
        // it again.
        click(R.id.frameLayout);
        assertEquals(View.GONE, view(R.id.domestic_live_view).getVisibility());
        click(R.id.frameLayout);
        assertEquals(View.VISIBLE, view(R.id.domestic_live_view).getVisibility());
    }

    @Test
    public void cameraPushesStopRestartAndRearCameraChange() throws Exception {
        openRecording();
        // The message service must run for camera pushes to reach the screen. Pushes "2", "1" and
        // "8" are checked here as stop, restart and rear-camera change.
        messages = TestSupport.runMessageService(NovaMessageService.class);
        camera.push(null, "2", "");
        TestSupport.waitFor(() -> view(R.id.linear_gif_rec).getVisibility() == View.GONE, 5000);
        camera.push(null, "1", "");
        TestSupport.waitFor(() -> view(R.id.linear_gif_rec).getVisibility() == View.VISIBLE, 5000);
        assertTrue(camera.isRecording());
        camera.push(null, "8", "");
        TestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && activity.getString(R.string.note_rear_camera).equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 5000);
        // Confirming the rear-camera dialog sends the user to DomesticMainActivity and finishes
        // this screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(DomesticMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void galleryOpensAfterRecordingStops() throws Exception {
        openRecording();
        click(R.id.cv_live_record);
        TestSupport.waitFor(() -> !camera.isRecording(), 5000);
        // Waiting past the one-second window keeps the gallery click from being ignored right
        // after the record click.
        clickAfterASecond(R.id.cv_live_galley);
        TestSupport.waitFor(activity::isFinishing, 5000);
        assertEquals(CameraPhotosActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void settingsOpenOnlyWhenNotRecording() throws Exception {
        openRecording();
        // While recording, settings only toast live_stop_video, so nothing is queued and
        // nextStarted returns null.
        click(R.id.ijk_settings);
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.live_stop_video)));
        assertNull(nextStarted());
        // Each of these clicks waits past the one-second window, since the previous click came
        // just before it.
        clickAfterASecond(R.id.cv_live_record);
        TestSupport.waitFor(() -> !camera.isRecording(), 5000);
        clickAfterASecond(R.id.ijk_settings);
        TestSupport.waitFor(activity::isFinishing, 5000);
        assertEquals(CameraSettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backGoesHomeAndRestartsRecording() throws Exception {
        openRecording();
        messages = TestSupport.runMessageService(NovaMessageService.class);
        List<Throwable> errors = new ArrayList<>();
        // Collects every error RxJava could not deliver. The list must still be empty after the
        // service is destroyed below.
        RxJavaPlugins.setErrorHandler(errors::add);
        click(R.id.cv_live_record);
        TestSupport.waitFor(() -> !camera.isRecording(), 5000);
        click(R.id.ijk_back);
        assertEquals(DomesticMainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // Leaving through back makes the camera record again even though recording was stopped on
        // this screen.
        TestSupport.waitFor(camera::isRecording, 5000);
        // the stopped push receiver closes its socket while the screen still listens on 9002
        messages.destroy();
        messages = null;
        // 300 ms gives background threads time to report an error before the list is checked.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(new ArrayList<>(), errors);
    }
}
