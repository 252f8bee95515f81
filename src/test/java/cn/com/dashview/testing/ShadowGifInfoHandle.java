/*
 * Robolectric shadow named by class string, so the GIF library need not be on the SDK classpath.
 * Each static method replaces the library's native call with a constant, whatever the handle.
 */
package cn.com.dashview.testing;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host side of android-gif-drawable's native decoder, which has no build for the JVM: Robolectric
 * turns the library's native calls into no-ops, and this shadow gives each GIF one 1x1 frame so a
 * GifDrawable can be made and shown. It decodes nothing.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    @Implementation
    protected static int getWidth(long gifInfoPtr) {
        // gifInfoPtr is ignored, so every GIF reports the same size whatever its file holds.
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifInfoPtr) {
        return 1;
    }

    @Implementation
    protected static int getNumberOfFrames(long gifInfoPtr) {
        return 1;
    }
}
