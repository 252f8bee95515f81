/*
 * Puts one file in each of the Photo, Movie and Ro folders, hosts AlbumRootFragment in a bare
 * SupportActivity, and checks that the album's first three pages each list only their own folder's
 * file. The root fragment adds AlbumFragment as a child, and the album builds its pager later, so
 * the test waits on each level before reading pages. tearDown closes the screens the test opened.
 */
package cn.com.jalnenor.azdome.ui.fragment.album.child;

import android.support.v4.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.ui.activity.domestic.LocalVideoActivityTest;
import cn.com.jalnenor.azdome.ui.fragment.album.AlbumRootFragment;
import me.yokeyword.fragmentation.SupportActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    @Before
    public void emptyStorage() throws Exception {
        TestSupport.useSharedExternalStorage();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    @Test
    public void albumTabListsPhotosVideosAndEmergencyFiles() throws Exception {
        LocalVideoActivityTest.place("Photo", "IMG_0001.JPG");
        LocalVideoActivityTest.place("Movie", "2024_0101_120000_001.MP4");
        LocalVideoActivityTest.place("Ro", "2024_0101_120100_002.MP4");
        // the tabbed main screen holds the album tab's root fragment
        SupportActivity host = TestSupport.open(SupportActivity.class, null);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, AlbumRootFragment.newInstance()).commitNow();
        // commitNow only adds the root, and its child appears later, so this polls for up to 2 s
        // until the root's child manager holds a fragment.
        TestSupport.waitFor(() -> !host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().isEmpty(), 2000);
        // The root's first child is taken to be the album; any other fragment there fails the
        // cast.
        AlbumFragment album = (AlbumFragment) host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(0);
        TestSupport.waitFor(() -> album.vpFragment.getAdapter() != null, 2000);
        // Pages are read from the album's child manager in the order they were added.
        List<Fragment> pages = album.getChildFragmentManager().getFragments();

        // Page order is photos, then normal movies, then the Ro folder's files.
        assertEquals(Arrays.asList("IMG_0001.JPG"), LocalVideoActivityTest.names(pages.get(0)));
        assertEquals(Arrays.asList("2024_0101_120000_001.MP4"), LocalVideoActivityTest.names(pages.get(1)));
        assertEquals(Arrays.asList("2024_0101_120100_002.MP4"), LocalVideoActivityTest.names(pages.get(2)));
    }
}
