/*
 * Drives VideoShareActivity under Robolectric against a real MP4 that writeMp4 builds with
 * mp4parser, then checks that a trimmed copy is written and shared. The test has to feed the
 * activity in order. Thumbnail frames go into the shadow metadata retriever. The shadow video view
 * is given a duration and its prepared listener is fired by hand. The window is measured and laid
 * out so the trim bar has a width. Only then is the start handle dragged and the complete button
 * tapped. writeMp4 and durationMs are public so ScreenUtilsTest can build and measure clips the
 * same way.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.TextTrackImpl;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;

import app.video.thumb.ThumbAdapter;
import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivityTest;
import cn.com.jalnenor.azdome.utils.media.ScreenUtils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoShareActivityTest {

    @Before
    public void emptyStorage() throws Exception {
        TestSupport.useSharedExternalStorage();
    }

    /** A real MP4 of perSecond samples a second (a text track: no encoder is needed), key frames at syncSamples. */
    public static File writeMp4(File file, int seconds, int perSecond, long[] syncSamples) throws IOException {
        // The anonymous subclass only replaces the sync sample list. With syncSamples null,
        // DefaultMp4Builder writes no sync sample table, and an MP4 without one treats every
        // sample as a key frame, which the share test relies on.
        TextTrackImpl track = new TextTrackImpl() {
            @Override
            public long[] getSyncSamples() {
                return syncSamples;
            }
        };
        // Sample i spans i*1000/perSecond to (i+1)*1000/perSecond ms, so consecutive lines meet
        // without gaps. At 10 a second, sample 3 covers 300 to 400 ms; 20 seconds at 1 a second
        // gives 20 samples ending at 20000 ms.
        for (int i = 0; i < seconds * perSecond; i++) {
            track.getSubs().add(new TextTrackImpl.Line(i * 1000L / perSecond, (i + 1) * 1000L / perSecond, "sample " + i));
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The whole movie is written through the stream's channel, and try-with-resources
            // closes the file before it is returned or a build error propagates.
            new DefaultMp4Builder().build(new Movie(Collections.singletonList(track))).writeContainer(out.getChannel());
        }
        return file;
    }

    /** Length of an MP4's first track, in ms. */
    public static long durationMs(File file) throws IOException {
        Track track = MovieCreator.build(file.getPath()).getTracks().get(0);
        // Duration is kept in timescale units, so it is multiplied by 1000 before dividing by the
        // timescale. For example, 71 units at timescale 10 give 7100 ms, where dividing first
        // would give 7000.
        return track.getDuration() * 1000 / track.getTrackMetaData().getTimescale();
    }

    @Test
    public void pickedRangeIsSavedUnderMovieAndShared() throws Exception {
        // Twenty one-second samples and no sync table, under the Movie folder with a camera-style
        // name whose stem later picks out the copy.
        File video = writeMp4(LocalVideoActivityTest.place("Movie", "2024_0101_120000_001.MP4"), 20, 1, null);
        Intent intent = new Intent().putExtra("arg_key_file_browse_url", video.getPath());
        VideoShareActivity activity = Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
        // One blank frame per whole second, keyed in microseconds (s * 1,000,000) as
        // MediaMetadataRetriever takes frame times; these feed the thumbnail strip.
        for (int s = 0; s < 20; s++) {
            ShadowMediaMetadataRetriever.addFrame(activity, Uri.parse(video.getPath()), s * 1_000_000L,
                    Bitmap.createBitmap(160, 90, Bitmap.Config.ARGB_8888));
        }

        // the player prepares the 20 s video: the window is its first 10 s, one thumbnail a second
        ShadowVideoView player = shadowOf(activity.mVideoView);
        // The shadow video view loads nothing, so the 20 s length is set here and the prepared
        // callback is fired by hand with an unused MediaPlayer.
        player.setDuration(20_000);
        player.getOnPreparedListener().onPrepared(new MediaPlayer());
        activity.mVideoView.seekTo(10_000); // playback reaches the window's end
        // Waits up to 5 s until the strip's adapter holds 20 thumbnails, matching the 20
        // one-second frames registered above, before any layout or drag.
        TestSupport.waitFor(() -> ((ThumbAdapter) activity.mVideoThumbRecyclerView.getAdapter()).getThumbCount() == 20, 5000);

        // the start handle is dragged from 0 to 3 s: handles span the bar less the strip's padding
        View screen = activity.getWindow().getDecorView();
        // Without an exact measure and layout every view has width 0, and bar.getWidth() below
        // would put every touch at the padding.
        screen.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 1080, 1920);
        View bar = activity.mSeekBarLayout.getChildAt(0);
        float padding = ScreenUtils.thumbPadding;
        // The handles move over the bar's width less the padding at each end, and the 10 s window
        // makes 0.3 of that span 3 s. On a 1000 px bar with 40 px padding this is 40 + 920 * 0.3 =
        // 316 px.
        float at3s = padding + (bar.getWidth() - 2 * padding) * 0.3f;
        // Down on the start handle's 0 s position, then move to 3 s and lift, all at y 10 inside
        // the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, padding, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, at3s, 10, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, at3s, 10, 0));
        activity.mVideoView.seekTo(10_000);

        // The complete button trims and shares; the wait allows up to 10 s for the copy to be
        // written before the next activity starts.
        activity.findViewById(R.id.ijk_complete).performClick();
        TestSupport.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null, 10_000);

        // The copy keeps the source's stem plus an underscore and a suffix, so this prefix matches
        // copies only, not the source, and exactly one must exist.
        File[] copies = new File(AppConfig.AppDirectories.movieDir).listFiles((dir, name) -> name.startsWith("2024_0101_120000_001_"));
        assertEquals(1, copies.length);
        // A start of 3 s and an end of 10 s give 7000 ms; since every sample is a key frame,
        // nothing pulls the start earlier.
        assertEquals(7_000, durationMs(copies[0]));
        // The started intent wraps the send intent in EXTRA_INTENT, as a chooser intent does.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The shared stream URI must end with the copy's file name, so the copy itself is what
        // gets sent.
        assertEquals(copies[0].getName(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment());
    }
}
