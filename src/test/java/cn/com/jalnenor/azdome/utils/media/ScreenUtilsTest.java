/*
 * Exercises ScreenUtils' clipping through its builder and callback on MP4s made by
 * VideoShareActivityTest.writeMp4. It checks that a cut copies samples without re-encoding, and so
 * starts on the key frame at or before the asked start, and that an unreadable file reaches
 * onError. clip blocks until a callback has set its result and hands that back as one string.
 */
package cn.com.jalnenor.azdome.utils.media;

import android.app.Activity;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;

import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivityTest;

import static cn.com.jalnenor.azdome.ui.activity.video.VideoShareActivityTest.durationMs;
import static cn.com.jalnenor.azdome.ui.activity.video.VideoShareActivityTest.writeMp4;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ScreenUtilsTest {

    @Before
    public void emptyStorage() throws Exception {
        TestSupport.useSharedExternalStorage();
    }

    /** Clips startMs..endMs of the video and returns what the callback got: a path, or "error ..." */
    private static String clip(File video, long startMs, long endMs) throws InterruptedException {
        ScreenUtils.VideoEditorBuilder builder = new ScreenUtils.VideoEditorBuilder(Robolectric.buildActivity(Activity.class).setup().get());
        builder.setVideoUri(Uri.parse(video.getPath()));
        ScreenUtils editor = builder.build();
        // A one-slot array lets the anonymous callback set the result; onCancel sets nothing.
        String[] result = new String[1];
        editor.setCallback(new ScreenUtils.VideoEditorCallback() {
            @Override
            public void onSuccess(String outputFile) {
                result[0] = outputFile;
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(String message) {
                result[0] = "error " + message;
            }
        });
        editor.clipVideo(false, video.getParent() + "/out", startMs, endMs);
        TestSupport.waitFor(() -> result[0] != null, 10_000);
        return result[0];
    }

    @Test
    public void cutStartsOnTheKeyFrameAtOrBeforeTheRange() throws Exception {
        // a sample each 0.1 s and a key frame each second: a copy without re-encoding starts on a whole second
        long[] keyFrames = new long[25];
        for (int s = 0; s < 25; s++) {
            // Sync sample numbers count from 1, so s * 10 + 1 is the first sample of second s: 1,
            // 11, 21 and so on mark 0.0, 1.0 and 2.0 s.
            keyFrames[s] = s * 10 + 1;
        }
        File video = writeMp4(LocalVideoActivityTest.place("Movie", "key.mp4"), 25, 10, keyFrames);

        Track cut = MovieCreator.build(clip(video, 2000, 7000)).getTracks().get(0);
        // 2000 to 7000 ms at ten samples a second is 50 samples, and the first is sample 20, the
        // one that starts at 2.0 s.
        assertEquals(50, cut.getSamples().size());
        // A text sample holds its text after a length prefix, so only the end of the decoded bytes
        // is checked.
        assertTrue(StandardCharsets.UTF_8.decode(cut.getSamples().get(0).asByteBuffer()).toString().endsWith("sample 20"));
        // A start of 2500 ms falls back to the key frame at 2000, so the copy runs 2000 to 7000,
        // which is 5000 ms, not 4500.
        assertEquals(5000, durationMs(new File(clip(video, 2500, 7000))));
    }

    @Test
    public void fileThatIsNoMp4IsReportedAsAnError() throws Exception {
        // Only place() is called here, with no writeMp4, so the file holds no MP4 and the clip
        // must end in onError.
        assertTrue(clip(LocalVideoActivityTest.place("Movie", "broken.mp4"), 7000, 12000).startsWith("error "));
    }
}
