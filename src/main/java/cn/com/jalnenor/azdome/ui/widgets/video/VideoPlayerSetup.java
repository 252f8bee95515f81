/*
 * Holds the application's player set-up hook. init has an empty body, so calling it has no effect
 * and it can be called at any time.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;

/**
 * App-wide set-up of the video player, run once by the Application. The player here is the
 * renderer stand-in in stubs/com/dueeeke, which loads no native decoder, so there is nothing to
 * prepare before the first IjkVideoView plays.
 */
public class VideoPlayerSetup {

    public static void init(Context context) {
    }
}
