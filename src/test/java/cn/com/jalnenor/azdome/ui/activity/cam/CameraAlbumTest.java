/*
 * Drives the camera album screens for three camera kinds ("nova", "hi", "mstar") against a
 * StandInCamera started per test, on shared external storage. page() selects a tab and polls the
 * fragment manager until that tab's view has a list adapter or a visible empty view. shown() reads
 * file names from whichever adapter class the album uses, skipping date rows. cardFolder() lists
 * what the camera holds in a folder, so expected lists come from the camera and not from fixed
 * names. Tests cover sorting into tabs, the empty card, batch download, a failed download,
 * deleting from select mode, and opening a photo or video to delete it.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import static cn.com.dashview.testing.TestSupport.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.camera.adapter.GalleryAdapter;
import camera.StandInCamera;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.adapter.nova.CameraFileAdapter;
import cn.com.jalnenor.azdome.adapter.nova.GalleryFileAdapter;
import cn.com.jalnenor.azdome.adapter.nova.PlaybackFileAdapter;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.jalnenor.azdome.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.azdome.utils.MediaFormatUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The camera albums against the stand-in camera: list, empty card, download, delete, view a photo, play a video. */
@RunWith(RobolectricTestRunner.class)
public class CameraAlbumTest {
    private StandInCamera camera;

    @Before
    public void setUp() throws Exception {
        TestSupport.useSharedExternalStorage();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
        // AppConfig fields are static, so a value set by one test would otherwise still be there
        // in the next.
        AppConfig.retryCount = 0;
        AppConfig.wifiName = AppConfig.wifiPassword = null;
    }

    /** Shows page {@code tab} of the album and waits until its list (or its empty view) is shown. */
    private static View page(FragmentActivity album, int tab) throws InterruptedException {
        ((ViewPager) album.findViewById(R.id.vp_fragment)).setCurrentItem(tab);
        // A one-element array lets the lambda store the view, since a captured local must stay
        // effectively final.
        View[] page = new View[1];
        TestSupport.waitFor(() -> {
            for (Fragment f : album.getSupportFragmentManager().getFragments()) {
                // Fragment tags ending in ':' plus the tab index pick this tab's page; if several
                // match, the last one's view is kept.
                if (f.getTag() != null && f.getTag().endsWith(":" + tab)) page[0] = f.getView();
            }
            // Either condition means loading ended: an adapter when files were listed, or the
            // empty view when there was nothing.
            return page[0] != null && (list(page[0]).getAdapter() != null || page[0].findViewById(R.id.rv_ijk_null).getVisibility() == View.VISIBLE);
        }, 10000);
        return page[0];
    }

    private static RecyclerView list(View page) {
        return page.findViewById(R.id.rv_ijk_camera);
    }

    /** The file names a page shows, without the date rows. */
    private static List<String> shown(View page) {
        List<String> names = new ArrayList<>();
        RecyclerView.Adapter<?> adapter = list(page).getAdapter();
        // Each camera kind uses its own adapter class. The last branch casts without a check, so
        // an adapter of any other type throws ClassCastException.
        List<?> rows = adapter instanceof CameraFileAdapter ? ((CameraFileAdapter) adapter).getFiles()
                : adapter instanceof PlaybackFileAdapter ? ((PlaybackFileAdapter) adapter).getFiles()
                : adapter instanceof GalleryFileAdapter ? ((GalleryFileAdapter) adapter).getFiles()
                : adapter instanceof GalleryAdapter ? ((GalleryAdapter) adapter).getDevices()
                : ((app.camera.browse.CameraFileAdapter) adapter).getDevices();
        // Rows mix date headers and files, and each row type marks a header in its own way; only
        // file names are kept, in list order.
        for (Object row : rows) {
            if (row instanceof CalveRelFile && !((CalveRelFile) row).isTimeFlag()) names.add(((CalveRelFile) row).getName());
            if (row instanceof HiCameraDevice && !((HiCameraDevice) row).isTime()) names.add(((HiCameraDevice) row).getStrFileName());
            if (row instanceof MstarCameraDevice && !((MstarCameraDevice) row).isTimeTitle()) names.add(((MstarCameraDevice) row).getStrFileName());
        }
        return names;
    }

    /** Taps row {@code position} of a page's list (row 0 is the first date row). */
    private static void tap(View page, int position) {
        // Without that layout pass the holder lookup returns null and the click throws.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // a frame, so the list is laid out
        list(page).findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs what the click posted, such as a selection change or an activity start.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like TestSupport.waitFor, but lets the main looper's clock run too, for posts with a delay. */
    private static void waitWithClock(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 100 ms looper time and a 20 ms real sleep: about 50 s of clock and
        // at least 10 s of wall time before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static byte[] cameraBytes(String url) throws Exception {
        // The bytes the camera serves for a file are what a downloaded copy must equal.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    /** The names of a folder on the camera's card, newest first. */
    private List<String> cardFolder(String folder) {
        List<String> names = new ArrayList<>();
        for (String path : camera.files()) {
            // Only direct children pass, meaning no further '/' after the prefix, so
            // "/CARDV/MOVIE/RO/x" is not counted under "/CARDV/MOVIE/". Inserting at index 0
            // reverses the order of files(): "/CARDV/PHOTO/A" then "/CARDV/PHOTO/B" yields [B, A].
            if (path.startsWith(folder) && path.indexOf('/', folder.length()) < 0) names.add(0, path.substring(folder.length()));
        }
        return names;
    }

    @Test
    public void novaAlbumSortsTheCardIntoPhotoVideoAndEmergencyTabs() throws Exception {
        camera = TestSupport.startCamera("nova");
        CameraPhotosActivity album = open(CameraPhotosActivity.class, null);

        // The lists must be equal, so both order and the absence of date rows count; the movie tab
        // must exclude the RO subfolder's files.
        assertEquals(cardFolder("/CARDV/PHOTO/"), shown(page(album, 0)));
        assertEquals(cardFolder("/CARDV/MOVIE/"), shown(page(album, 1)));
        assertEquals(cardFolder("/CARDV/MOVIE/RO/"), shown(page(album, 2)));
    }

    @Test
    public void novaAlbumWithoutACardShowsEveryTabEmpty() throws Exception {
        camera = TestSupport.startCamera("nova");
        // With no card reported, every tab must show the empty view and hide the list.
        camera.setSdCard(false);
        CameraPhotosActivity album = open(CameraPhotosActivity.class, null);

        for (int tab = 0; tab < 3; tab++) {
            View page = page(album, tab);
            assertEquals(View.VISIBLE, page.findViewById(R.id.rv_ijk_null).getVisibility());
            assertEquals(View.GONE, list(page).getVisibility());
        }
    }

    @Test
    public void hiAlbumShowsEachFolderPairInItsTabAndAgainOnReturn() throws Exception {
        camera = TestSupport.startCamera("hi");
        AppConfig.wifiName = AppConfig.wifiPassword = "HI-STANDIN"; // as the connect flow reads them (getwifi.cgi)
        HiCameraPhotosActivity album = open(HiCameraPhotosActivity.class, null);

        String[] folders = {"photo", "norm", "emr", "park"};
        for (int tab = 0; tab < 4; tab++) {
            // Each hi tab merges the front and back folders of one kind; sorted sets compare
            // contents regardless of order.
            Set<String> card = new TreeSet<>(cardFolder("/sd/front_" + folders[tab] + "/"));
            card.addAll(cardFolder("/sd/back_" + folders[tab] + "/"));
            assertEquals(card, new TreeSet<>(shown(page(album, tab))));
        }
        // the photo page was out of the pager's reach on the parking tab, so its view is new
        assertEquals(4, shown(page(album, 0)).size());
    }

    /** Selects rows 1 and 2 of a page (its first two files) and downloads them; false when no download dialog shows. */
    private static boolean downloadFirstTwo(FragmentActivity album, View page) throws InterruptedException {
        Dialog shown = ShadowDialog.getLatestDialog(); // small files can be done before the looper stops
        // re_select enters select mode, so the taps below select rows instead of opening them.
        album.findViewById(R.id.re_select).performClick();
        tap(page, 1);
        tap(page, 2);
        page.findViewById(R.id.lien_down).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // If the latest dialog is still the one noted before, no download dialog appeared; the
        // repeat calls rely on this.
        if (ShadowDialog.getLatestDialog() == shown) return false;
        // The download dialog is a fragment tagged "dialog", and its removal marks the end of the
        // batch.
        TestSupport.waitFor(() -> album.getSupportFragmentManager().findFragmentByTag("dialog") == null, 10000);
        return true;
    }

    /** The local album's photo folder holds the camera's file. */
    private static void assertInLocalPhotos(String name, String url) throws Exception {
        // The saved file must match the camera's byte for byte, so a partial or wrong file fails.
        assertArrayEquals(cameraBytes(url), Files.readAllBytes(new File(AppConfig.AppDirectories.photoDir + name).toPath()));
    }

    @Test
    public void hiAndMstarPhotosDownloadedTogetherLandInTheLocalAlbumThenAreSkipped() throws Exception {
        camera = TestSupport.startCamera("hi");
        HiCameraPhotosActivity hiAlbum = open(HiCameraPhotosActivity.class, null);
        View hiPhotos = page(hiAlbum, 0);
        List<HiCameraDevice> hiRows = ((GalleryAdapter) list(hiPhotos).getAdapter()).getDevices();
        assertTrue(downloadFirstTwo(hiAlbum, hiPhotos));
        // subList(1, 3) holds the rows at positions 1 and 2, the two that were tapped; position 0
        // is a date row.
        for (HiCameraDevice photo : hiRows.subList(1, 3)) assertInLocalPhotos(photo.getStrFileName(), photo.getStrUrlPath());
        // A second download of the same photos shows no dialog, so files already saved are
        // skipped.
        assertFalse(downloadFirstTwo(hiAlbum, hiPhotos));

        // The hi screens and camera are closed here because tearDown only stops the camera last
        // stored in the field.
        TestSupport.closeScreens();
        TestSupport.stopCamera(camera);
        camera = TestSupport.startCamera("mstar");
        MstarCameraPhotosActivity mstarAlbum = open(MstarCameraPhotosActivity.class, null);
        View mstarPhotos = page(mstarAlbum, 0);
        List<MstarCameraDevice> mstarRows = ((app.camera.browse.CameraFileAdapter) list(mstarPhotos).getAdapter()).getDevices();
        assertTrue(downloadFirstTwo(mstarAlbum, mstarPhotos));
        for (MstarCameraDevice photo : mstarRows.subList(1, 3)) assertInLocalPhotos(photo.getStrFileName(), photo.getStrUrlPath());
        assertFalse(downloadFirstTwo(mstarAlbum, mstarPhotos));
    }

    @Test
    public void hiDownloadWhoseSecondFileCannotConnectKeepsTheFirstFile() throws Exception {
        camera = TestSupport.startCamera("hi");
        HiCameraPhotosActivity album = open(HiCameraPhotosActivity.class, null);
        View photos = page(album, 0);
        List<HiCameraDevice> rows = ((GalleryAdapter) list(photos).getAdapter()).getDevices();
        // rows download from the last selected up, so row 1 comes second; nothing listens on port 1
        rows.get(1).setStrUrlPath("http://127.0.0.1:1/" + rows.get(1).getStrFileName());
        assertTrue(downloadFirstTwo(album, photos));
        // Row 2 is checked alone; nothing is asserted about the failed row 1.
        assertInLocalPhotos(rows.get(2).getStrFileName(), rows.get(2).getStrUrlPath());
    }

    @Test
    public void aDownloadedVideosDurationIsRightInAHalfHourZone() {
        // a duration of "00:00" makes the download delete the video
        TimeZone zone = TimeZone.getDefault();
        // The zone's offset is five and a half hours, yet 30 * 60 * 1000 = 1,800,000 ms must still
        // format as "30:00".
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            assertEquals("30:00", MediaFormatUtils.formatDuration(30 * 60 * 1000));
        } finally {
            // Restoring the saved default keeps the zone change from reaching other tests.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void mstarDeletingEveryFrontPhotoLeavesTheRearPhotosListed() throws Exception {
        camera = TestSupport.startCamera("mstar");
        MstarCameraPhotosActivity album = open(MstarCameraPhotosActivity.class, null);
        View photos = page(album, 0);
        List<MstarCameraDevice> rows = ((app.camera.browse.CameraFileAdapter) list(photos).getAdapter()).getDevices();
        List<String> chosen = new ArrayList<>();
        RecyclerView.Adapter<?> before = list(photos).getAdapter();

        album.findViewById(R.id.re_select).performClick();
        // The walk goes from the bottom up and skips date rows and names not ending in "F.JPG", so
        // only front photos are tapped; index 0 is never visited.
        for (int i = rows.size() - 1; i > 0; i--) {
            if (rows.get(i).isTimeTitle() || !rows.get(i).getStrFileName().endsWith("F.JPG")) continue;
            chosen.add(rows.get(i).getStrFileName());
            tap(photos, i);
        }
        photos.findViewById(R.id.lien_del).performClick();
        // Delete asks through a popup window; its last child is clicked as the confirm choice.
        ViewGroup tip = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tip.getChildAt(tip.getChildCount() - 1).performClick();
        // done when the album is back from select mode and has read the card again, whose front folder is now empty
        waitWithClock(() -> album.findViewById(R.id.line_display).getVisibility() == View.GONE && list(photos).getAdapter() != before);
        assertEquals(View.VISIBLE, list(photos).getVisibility());
        // Two front photos must have been selected, so the check fails if the loop selected
        // nothing.
        assertEquals(2, chosen.size());
        for (String name : chosen) assertFalse(camera.files().contains("/SD/Photo/F/" + name));
        // The expected list is read from the rear folder on the card, newest first.
        assertEquals(cardFolder("/SD/Photo/R/"), shown(photos)); // the rear photos are still listed
    }

    @Test
    public void mstarPhotoOpensInTheViewerWhichDeletesIt() throws Exception {
        camera = TestSupport.startCamera("mstar");
        // tearDown resets this to 0 after the test.
        AppConfig.retryCount = 3;
        MstarCameraPhotosActivity album = open(MstarCameraPhotosActivity.class, null);
        View photos = page(album, 0);
        // Row 1 is the first photo under the date row, the one tapped below.
        MstarCameraDevice photo = ((app.camera.browse.CameraFileAdapter) list(photos).getAdapter()).getDevices().get(1);

        tap(photos, 1);
        Intent request = shadowOf(album).getNextStartedActivity();
        NewCameraImageActivity viewer = open(NewCameraImageActivity.class, request);
        // The progress bar hides when loading ends; a non-null drawable then shows the image
        // arrived.
        TestSupport.waitFor(() -> viewer.findViewById(R.id.pb_pic_browse).getVisibility() == View.GONE, 10000);
        assertNotNull(((ImageView) viewer.findViewById(R.id.img_camera)).getDrawable());

        viewer.findViewById(R.id.image_del).performClick();
        TestSupport.confirm();
        TestSupport.waitFor(viewer::isFinishing, 10000);
        // Cutting off the URL's host prefix gives the file's path on the card.
        assertFalse(camera.files().contains(photo.getStrUrlPath().substring("http://192.72.1.1".length())));
        // Robolectric does not pass results between separately built activities, so the viewer's
        // result is handed to the album here.
        shadowOf(album).receiveResult(request, shadowOf(viewer).getResultCode(), shadowOf(viewer).getResultIntent());
        // Three names must remain, without the deleted photo.
        waitWithClock(() -> shown(photos).size() == 3 && !shown(photos).contains(photo.getStrFileName()));
    }

    @Test
    public void hiParkingVideoPlaysInThePlayerWhichDownloadsAndDeletesIt() throws Exception {
        camera = TestSupport.startCamera("hi");
        // tearDown resets this to 0 after the test.
        AppConfig.retryCount = 1;
        AppConfig.wifiName = AppConfig.wifiPassword = "HI-STANDIN"; // the parking page reads them
        HiCameraPhotosActivity album = open(HiCameraPhotosActivity.class, null);
        // Tab 3 is the parking tab, the "park" folders in the tab test above.
        View videos = page(album, 3);
        int count = shown(videos).size();
        HiCameraDevice video = ((GalleryAdapter) list(videos).getAdapter()).getDevices().get(1);

        tap(videos, 1);
        Intent request = shadowOf(album).getNextStartedActivity();
        NewIjkPlayerActivity player = open(NewIjkPlayerActivity.class, request);
        assertEquals(video.getStrFileName(), ((TextView) player.findViewById(R.id.ijk_path_name)).getText().toString());
        player.findViewById(R.id.video_down).performClick();
        // A parking video is saved into parkingDir, not the photo folder.
        File saved = new File(AppConfig.AppDirectories.parkingDir + video.getStrFileName());
        byte[] bytes = cameraBytes(video.getStrUrlPath());
        // The download runs off the main thread and the file grows as it is written, so its length
        // is polled until it equals the camera's.
        TestSupport.waitFor(() -> saved.length() == bytes.length, 10000);
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));

        player.findViewById(R.id.video_del).performClick();
        TestSupport.confirm();
        TestSupport.waitFor(player::isFinishing, 10000);
        // The card path is getStrNamePath with a leading "/" and any "//" collapsed to a single
        // "/".
        assertFalse(camera.files().contains("/" + video.getStrNamePath().replace("//", "/")));
        shadowOf(album).receiveResult(request, shadowOf(player).getResultCode(), shadowOf(player).getResultIntent());
        assertFalse(shown(videos).contains(video.getStrFileName()));
        // Exactly one fewer name, so nothing else left the list.
        assertEquals(count - 1, shown(videos).size());
    }
}
