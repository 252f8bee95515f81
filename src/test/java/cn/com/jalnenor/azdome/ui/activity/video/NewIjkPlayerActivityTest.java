/*
 * Exercises NewIjkPlayerActivity on local files written with LocalVideoActivityTest.place. The
 * first test goes from a tap in the album's Movie tab to playback and deletion, using the intent
 * the album started. The second opens the player directly from a hand-built intent and checks that
 * the share button's target depends on the clip length.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewIjkPlayerActivityTest {

    @Before
    public void emptyStorage() throws Exception {
        TestSupport.useSharedExternalStorage();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void tappedVideoPlaysAndIsDeleted() throws Exception {
        // The media store is installed before the album opens, since the album reads it at start.
        TestSupport.installMediaStore();
        File video = LocalVideoActivityTest.place("Movie", "2024_0101_120000_001.MP4");
        LocalVideoActivity album = TestSupport.open(LocalVideoActivity.class, null);
        assertEquals(Arrays.asList(video.getName()), LocalVideoActivityTest.namesOnTab(album, 1));
        RecyclerView list = LocalVideoActivityTest.listOf(LocalVideoActivityTest.page(album, 1));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The laid-out list has a holder at position 1, which holds the only video placed here.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent open = shadowOf(album).getNextStartedActivity();
        NewIjkPlayerActivity player = TestSupport.open(NewIjkPlayerActivity.class, open);
        // videoView's url and state fields are read by reflection and compared with the placed
        // file's path.
        assertEquals("file://" + video.getPath(), ReflectionHelpers.getField(player.videoView, "url"));
        assertEquals(3, (int) ReflectionHelpers.getField(player.videoView, "state")); // playing

        player.findViewById(R.id.video_del).performClick();
        TestSupport.confirm();
        // Confirming the delete finishes the player within 2000 ms, and the file is gone from
        // disk.
        TestSupport.waitFor(player::isFinishing, 2000);
        assertFalse(video.exists());
    }

    /**
     * Builds the extras the player reads for a local file. seconds is the clip length that decides
     * what the share button does.
     */
    private NewIjkPlayerActivity openLocal(File video, int seconds) {
        Intent intent = new Intent().putExtra("arg_key_device", 1).putExtra("arg_key_file_browse_local", video.getPath())
                .putExtra("arg_key_file_browse_videotime", seconds).putExtra("arg_key_file_browse_file", "Movie");
        return TestSupport.open(NewIjkPlayerActivity.class, intent);
    }

    @Test
    public void shortClipIsSharedAndLongerOneGoesToTrimming() throws Exception {
        File video = LocalVideoActivityTest.place("Movie", "2024_0101_120000_001.MP4");

        NewIjkPlayerActivity shortClip = openLocal(video, 15);
        shortClip.findViewById(R.id.ijk_share).performClick();
        Intent chooser = shadowOf(shortClip).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        assertTrue(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath().endsWith(video.getName()));

        // At 16 s, one second over, the same button goes instead to VideoShareActivity with the
        // file's path for trimming.
        NewIjkPlayerActivity longClip = openLocal(video, 16);
        longClip.findViewById(R.id.ijk_share).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        Intent trim = shadowOf(longClip).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), trim.getComponent().getClassName());
        assertEquals(video.getPath(), trim.getStringExtra("arg_key_file_browse_url"));
    }
}
