package cn.com.jalnenor.azdome.utils.media;

import android.app.Activity;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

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

    /** Clips 7..12 s of the video and returns what the callback got: a path, or "error ..." */
    private static String clip(File video) throws InterruptedException {
        ScreenUtils.VideoEditorBuilder builder = new ScreenUtils.VideoEditorBuilder(Robolectric.buildActivity(Activity.class).setup().get());
        builder.setVideoUri(Uri.parse(video.getPath()));
        ScreenUtils editor = builder.build();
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
        editor.clipVideo(false, video.getParent() + "/out", 7000, 12000);
        TestSupport.waitFor(() -> result[0] != null, 10_000);
        return result[0];
    }

    @Test
    public void cutStartsOnTheKeyFrameBeforeTheRange() throws Exception {
        // key frames at 0, 5, 10 and 15 s: a copy without re-encoding can only start at 5 s
        File video = writeMp4(LocalVideoActivityTest.place("Movie", "key.mp4"), 20, new long[]{1, 6, 11, 16});

        assertEquals(7000, durationMs(new File(clip(video))));
    }

    @Test
    public void fileThatIsNoMp4IsReportedAsAnError() throws Exception {
        assertTrue(clip(LocalVideoActivityTest.place("Movie", "broken.mp4")).startsWith("error "));
    }
}
