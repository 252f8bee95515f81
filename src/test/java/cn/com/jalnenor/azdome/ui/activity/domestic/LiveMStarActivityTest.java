/*
 * Robolectric tests of LiveMStarActivity against a StandInCamera started as "mstar". The @Before
 * method opens the screen with an RTSP URL extra and waits up to 10000 ms until both the camera
 * and the screen's recording field report recording, so every test starts while recording.
 * stopRecording taps the record button and waits for that field to clear. Tests then tap one
 * control and poll the camera's settings and files, or the text of the screen's latest popup tip.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The MStar live screen against the stand-in playing mstar. Opening it starts recording and sets the camera clock. */
@RunWith(RobolectricTestRunner.class)
public class LiveMStarActivityTest {

    private StandInCamera camera;
    /**
     * Its recording field is read directly as the screen's own view of the recording state.
     */
    private LiveMStarActivity live;

    @Before
    public void open() throws Exception {
        camera = TestSupport.startCamera("mstar");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMStarActivity.class)
                .putExtra("arg_key_file_browse_url", "rtsp://192.72.1.1/liveRTSP/v1");
        live = TestSupport.open(LiveMStarActivity.class, intent);
        TestSupport.waitFor(() -> camera.isRecording() && live.recording, 10000);
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
    }

    private void stopRecording() throws Exception {
        live.findViewById(R.id.cv_live_record).performClick();
        TestSupport.waitFor(() -> !live.recording, 10000);
    }

    @Test
    public void openingSetsTheCameraClock() {
        // The camera's TimeSettings value must begin with today's year, month and day, each
        // followed by $. Only the date part is compared, so seconds passing between open and check
        // don't matter.
        assertTrue(camera.setting("TimeSettings").startsWith(new SimpleDateFormat("yyyy$MM$dd$").format(new Date())));
    }

    @Test
    public void recordButtonStopsTheRecording() throws Exception {
        stopRecording();

        assertFalse(camera.isRecording());
        assertEquals(live.getString(R.string.live_video_start), ((TextView) live.findViewById(R.id.tv_live_record)).getText().toString());
        // Stopping also shows the live_stopped_video tip in a popup.
        waitForTip(R.string.live_stopped_video);

        // With the card removed, the next tap must be refused with the live_no_tf tip and leave
        // the camera not recording.
        camera.setSdCard(false);
        Thread.sleep(2100); // the screen drops a second tap within 1 s, and a tip within 2 s of the last
        live.findViewById(R.id.cv_live_record).performClick();
        waitForTip(R.string.live_no_tf);
        assertFalse(camera.isRecording());
    }

    private void waitForTip(int text) throws Exception {
        // Tips are popup windows; the text of the latest popup's content view is polled for the
        // string.
        TestSupport.waitFor(() -> TestSupport.text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).contains(live.getString(text)), 10000);
    }

    @Test
    public void snapButtonTakesAPhotoOnTheCard() throws Exception {
        // Counts the camera's files under /SD/Photo/F/, so one snap must add exactly one.
        int photos = photos();
        live.findViewById(R.id.tv_live_snap).performClick();
        TestSupport.waitFor(() -> photos() == photos + 1, 10000);
    }

    @Test
    public void cameraButtonSwitchesToTheRearCamera() throws Exception {
        live.findViewById(R.id.cv_live_s_camera).performClick();
        // The switch is confirmed by the camera's Camera.Preview.Source.1.Camid becoming "rear".
        TestSupport.waitFor(() -> "rear".equals(camera.setting("Camera.Preview.Source.1.Camid")), 10000);
    }

    @Test
    public void resolutionPickedInThePopupIsSetOnTheCamera() throws Exception {
        stopRecording();
        live.findViewById(R.id.cv_live_resolution).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup items = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        items.getChildAt(items.getChildCount() - 1).performClick(); // 720P30, last in the list

        // The screen shows "720P" while the camera holds "720P30", so the label leaves the frame
        // rate off.
        TestSupport.waitFor(() -> "720P".equals(((TextView) live.findViewById(R.id.live_resolution_text)).getText().toString()), 10000);
        assertEquals("720P30", camera.setting("Camera.Menu.VideoRes"));
    }

    @Test
    public void galleryIsRefusedWhileRecordingAndOpensOnceStopped() throws Exception {
        // While recording, the gallery tap shows a waiting dialog that closes with no screen
        // started.
        live.findViewById(R.id.cv_live_galley).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        TestSupport.waitFor(() -> !waiting.isShowing(), 10000);
        assertNull(shadowOf(live).peekNextStartedActivity());

        stopRecording();
        // Once recording has stopped, the same tap starts MstarCameraPhotosActivity.
        live.findViewById(R.id.cv_live_galley).performClick();
        TestSupport.waitFor(() -> shadowOf(live).peekNextStartedActivity() != null, 10000);
        assertEquals(MstarCameraPhotosActivity.class.getName(), shadowOf(live).getNextStartedActivity().getComponent().getClassName());
    }

    private int photos() {
        int n = 0;
        for (String file : camera.files()) if (file.startsWith("/SD/Photo/F/")) n++;
        return n;
    }
}
