/*
 * Checks PersonalAboutActivity: its version labels, the cache size and clearing it, the update
 * button's view intent, and the privacy row leading to AboutProtocolActivity on a bundled HTML
 * asset. Each test builds the screen with setup and clicks a row. Where a confirmation appears,
 * TestSupport.confirm answers it, and the main looper is idled so the posted work finishes before
 * the assertions.
 */
package cn.com.jalnenor.azdome.ui.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Scanner;

import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.constant.AppConfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalAboutActivityTest {

    private static String text(PersonalAboutActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionsAndCacheSizeAndClearsTheCache() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A 4096-byte file gives a known cache size. The expected label comes from Formatter, so
        // the assertion follows the platform's size formatting rather than a fixed string.
        File cached = new File(app.getCacheDir(), "thumb.jpg");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        // With the firmware cleared, the camera version label reads "v1.0".
        AppConfig.CameraSettings.firmware = null;
        PersonalAboutActivity about = Robolectric.buildActivity(PersonalAboutActivity.class).setup().get();

        assertEquals("1.0", text(about, R.id.progress_version));
        assertEquals("v1.0", text(about, R.id.progress_cam_version));
        assertEquals(Formatter.formatFileSize(app, 4096), text(about, R.id.about_clear_size));

        about.findViewById(R.id.about_clear).performClick();
        TestSupport.confirm();
        // The looper is idled so that the clearing and the label refresh have run.
        shadowOf(about.getMainLooper()).idle();
        assertFalse(cached.exists());
        // After clearing, the label must show the formatted size of 0 bytes.
        assertEquals(Formatter.formatFileSize(app, 0), text(about, R.id.about_clear_size));
    }

    @Test
    public void updateCheckOpensTheStorePage() {
        PersonalAboutActivity about = Robolectric.buildActivity(PersonalAboutActivity.class).setup().get();
        about.findViewById(R.id.about_upgrade).performClick();
        TestSupport.confirm();
        shadowOf(about.getMainLooper()).idle();
        Intent store = shadowOf(about).getNextStartedActivity();
        // ACTION_VIEW is used; with no market app present, the data is the web page.
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // no market app here, so the store's web page
        assertEquals("https://play.google.com/store/apps/details?id=cn.com.dashview", store.getDataString());
    }

    @Test
    public void privacyPolicyRowOpensThePolicyPageOnItsAsset() throws Exception {
        PersonalAboutActivity about = Robolectric.buildActivity(PersonalAboutActivity.class).setup().get();
        about.findViewById(R.id.about_privacy_policy).performClick();
        shadowOf(about.getMainLooper()).idle();
        Intent next = shadowOf(about).getNextStartedActivity();

        // The intent the row started is fed to AboutProtocolActivity to see which URL its WebView
        // loads.
        AboutProtocolActivity page = Robolectric.buildActivity(AboutProtocolActivity.class, next).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacy_policy_google.html", url);
        // Removing the asset URL prefix leaves the asset path for AssetManager. The "\A" delimiter
        // makes Scanner read the whole file as one token.
        try (InputStream in = page.getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("Privacy policy"));
        }
    }
}
