/*
 * Checks the Camera tab's connect flow against a StandInCamera of each family. tapConnect marks
 * the phone as on Wi-Fi at an address beside that family's host, opens MainActivity and taps the
 * connect label. connect then checks which live-view activity the started intent names and opens
 * it with that intent. The live-view tests go on to press the record button and watch the camera's
 * recording state and the screen's start and stop images change together. tearDown closes the
 * screens, stops the camera and puts back secondaryStreamUrl, so one test's probe does not leak
 * into the next.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.MainActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.CameraLinkActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.NovaVideoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The Camera tab's connect button probes the three families; the one the stand-in plays opens its live view. */
@RunWith(RobolectricTestRunner.class)
public class CamFragmentTest {

    /**
     * Set by each test that starts a camera so tearDown can stop it; the help-link test leaves it
     * null.
     */
    private StandInCamera camera;
    /**
     * JUnit builds a new instance for each test, so this holds the URL from before that test
     * began.
     */
    private final String streamUrl = AppConfig.StreamUrls.secondaryStreamUrl; // the Hi probe sets it; the home screen's flow reads it

    @After
    public void tearDown() {
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
        AppConfig.StreamUrls.secondaryStreamUrl = streamUrl;
    }

    /** A phone on the camera's Wi-Fi (at phoneIp) opens the app's Camera tab and taps its connect label. */
    private MainActivity tapConnect(String phoneIp) throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Reports a connected Wi-Fi network, so the app sees the phone on Wi-Fi when it probes.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        TestSupport.joinWifi("DashCam", phoneIp);
        MainActivity main = TestSupport.open(MainActivity.class, null);
        main.findViewById(R.id.isonline).performClick();
        // Any started activity ends the wait: a live view on success, or the Wi-Fi picker on
        // failure.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null, 10000);
        return main;
    }

    /** Connects and returns the live view that opens, which must be liveView. */
    private <T extends Activity> T connect(String phoneIp, Class<T> liveView) throws Exception {
        Intent intent = shadowOf(tapConnect(phoneIp)).getNextStartedActivity();
        // The intent is consumed here, then passed unchanged to the live view so its extras, such
        // as the stream URL, reach it.
        assertEquals(liveView.getName(), intent.getComponent().getClassName());
        return TestSupport.open(liveView, intent);
    }

    @Test
    public void hiCameraOpensHiVideoWhereRecordStops() throws Exception {
        camera = TestSupport.startCamera("hi");
        HiVideoActivity live = connect("192.168.0.100", HiVideoActivity.class);
        assertEquals("rtsp://192.168.0.1:554/livestream/1", live.getIntent().getStringExtra("arg_key_file_browse_url"));
        // The Hi view starts recording on the camera without a tap, and the stop image shows while
        // it records.
        TestSupport.waitFor(() -> camera.isRecording() && live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE, 10000);
        assertCardMark(live);

        // Tapping the record button while recording stops it, and the start image returns.
        live.findViewById(R.id.ijk_snap_shot).performClick();
        TestSupport.waitFor(() -> !camera.isRecording() && live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE, 10000);
    }

    /** The older views mark a card in the camera, without the no-card text. */
    private static void assertCardMark(Activity live) {
        assertEquals(View.VISIBLE, live.findViewById(R.id.ijk_img_sd).getVisibility());
        assertFalse(TestSupport.text(live.findViewById(R.id.ijk_img_sd)).contains(live.getString(R.string.live_no_tf)));
    }

    @Test
    public void novaCameraOpensNovaVideoWhereRecordStarts() throws Exception {
        camera = TestSupport.startCamera("nova");
        AppConfig.autoConnect = true; // the record button toggles 2001 (settings screens may turn it off)
        NovaVideoActivity live = connect("192.168.1.100", NovaVideoActivity.class);
        // The camera starts idle, and the Nova view, unlike Hi and MStar, does not start recording
        // by itself.
        assertFalse(camera.isRecording());
        // the screen's 3014 read marks it as not recording before the tap
        TestSupport.waitFor(() -> !ReflectionHelpers.<Boolean>getField(live, "isSnapEnabled"), 10000);

        live.findViewById(R.id.ijk_snap_shot).performClick();
        // The tap starts recording and the stop image shows, and the card mark is then checked as
        // for Hi.
        TestSupport.waitFor(() -> camera.isRecording() && live.findViewById(R.id.ijk_snap_img_stop).getVisibility() == View.VISIBLE, 10000);
        assertCardMark(live);
    }

    @Test
    public void mstarCameraOpensMstarVideoWhichRecordsAndRecordStops() throws Exception {
        camera = TestSupport.startCamera("mstar");
        MstarVideoActivity live = connect("192.72.1.100", MstarVideoActivity.class);
        // The MStar view also starts recording without a tap.
        TestSupport.waitFor(() -> camera.isRecording(), 10000);

        live.findViewById(R.id.ijk_snap_shot).performClick();
        TestSupport.waitFor(() -> !camera.isRecording() && live.findViewById(R.id.ijk_snap_img_start).getVisibility() == View.VISIBLE, 10000);
    }

    @Test
    public void mstarReplyWithoutOkCountsAsNoCameraAndOpensTheWifiPicker() throws Exception {
        camera = TestSupport.startCamera("mstar");
        // With that property gone, the camera's get for it matches no key and answers its failure
        // reply, which has no OK line.
        camera.forget("Camera.Preview.RTSP.av");
        MainActivity main = tapConnect("192.72.1.100");

        // The connect flow falls back to the system Wi-Fi picker and shows dash_connect_error as a
        // toast.
        assertEquals("android.net.wifi.PICK_WIFI_NETWORK", shadowOf(main).getNextStartedActivity().getAction());
        assertEquals(main.getString(R.string.dash_connect_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpLinkOpensTheConnectionHelpPage() throws Exception {
        MainActivity main = TestSupport.open(MainActivity.class, null);
        // The help link starts CameraLinkActivity, which is then opened with that intent so its
        // back button can be tried.
        main.findViewById(R.id.cam_link).performClick();
        Intent help = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraLinkActivity.class.getName(), help.getComponent().getClassName());
        CameraLinkActivity page = TestSupport.open(CameraLinkActivity.class, help);
        page.findViewById(R.id.ijk_back).performClick();
        TestSupport.waitFor(page::isFinishing, 1000); // also runs the click debouncer's re-enable, which outlives the test
    }
}
