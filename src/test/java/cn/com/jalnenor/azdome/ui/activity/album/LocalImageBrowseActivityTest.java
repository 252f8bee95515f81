/*
 * Follows a photo from the local album into LocalImageBrowseActivity and back. Two photos are
 * placed in shared external storage with LocalVideoActivityTest's helpers, the second one second
 * newer, so the album lists it first. Tapping the older photo opens the viewer at index 1, and
 * paging to 0 shows the newer name. Deleting through the confirm dialog removes that file and
 * finishes the viewer. The album must then set a new adapter listing only the remaining photo.
 */
package cn.com.jalnenor.azdome.ui.activity.album;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivityTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalImageBrowseActivityTest {

    @Before
    public void emptyStorage() throws Exception {
        TestSupport.useSharedExternalStorage();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void photoOpensSwipesAndIsDeleted() throws Exception {
        TestSupport.installMediaStore();
        File older = LocalVideoActivityTest.place("Photo", "IMG_0001.JPG");
        File newer = LocalVideoActivityTest.place("Photo", "IMG_0002.JPG");
        // The newer timestamp makes IMG_0002 newest, so it is listed first.
        newer.setLastModified(older.lastModified() + 1000);
        LocalVideoActivity album = TestSupport.open(LocalVideoActivity.class, null);
        assertEquals(Arrays.asList("IMG_0002.JPG", "IMG_0001.JPG"), LocalVideoActivityTest.namesOnTab(album, 0));
        RecyclerView list = LocalVideoActivityTest.listOf(LocalVideoActivityTest.page(album, 0));
        RecyclerView.Adapter<?> shown = list.getAdapter();
        // Measuring and laying out at a phone-sized frame creates view holders, so the holder
        // lookup below is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        // a tap on the older photo (after the date row and the newer one) opens it
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent open = shadowOf(album).getNextStartedActivity();
        LocalImageBrowseActivity viewer = Robolectric.buildActivity(LocalImageBrowseActivity.class, open).setup().get();
        // The adapter rows are date, newer, older; the tapped position 2 minus the date row gives
        // index 1 in the viewer.
        assertEquals(1, viewer.mViewPager.getCurrentItem());
        assertEquals("IMG_0001.JPG", viewer.mLocalName.getText().toString());

        viewer.mViewPager.setCurrentItem(0);
        assertEquals("IMG_0002.JPG", viewer.mLocalName.getText().toString());

        viewer.findViewById(R.id.local_file_del).performClick();
        TestSupport.confirm();
        TestSupport.waitFor(viewer::isFinishing, 2000);
        // The photo on screen when delete was pressed, the newer one, is the file removed.
        assertFalse(newer.exists());
        // the album reloads 300 ms after the viewer's bus event
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // A reload sets a new adapter, so a changed adapter instance marks that the album has read
        // storage again.
        TestSupport.waitFor(() -> list.getAdapter() != shown, 5000);
        assertEquals(Arrays.asList("IMG_0001.JPG"), LocalVideoActivityTest.namesOnTab(album, 0));
    }
}
