/*
 * Checks LocalVideoActivity's four album tabs against files written into the app's album folders,
 * and provides static helpers that NewIjkPlayerActivityTest reuses. place writes a small file.
 * namesOnTab selects a tab and hands its fragment to names, which waits until the page shows
 * either a populated list or the placeholder and then collects file names. listOf yields the list
 * only once it has an adapter, so callers can poll it. Tests write files before calling open,
 * because the activity reads the folders when it opens.
 */
package cn.com.jalnenor.azdome.ui.activity.domestic;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.com.dashview.R;
import cn.com.dashview.testing.TestSupport;
import cn.com.jalnenor.azdome.adapter.nova.LocalFileAdapter;
import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.privemex.util.StorageHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LocalVideoActivityTest {

    @Before
    public void emptyStorage() throws Exception {
        TestSupport.useSharedExternalStorage();
    }

    @After
    public void tearDown() {
        TestSupport.closeScreens();
    }

    private LocalVideoActivity open() {
        // The media store is installed before the activity is built, so it is in place when the
        // activity starts.
        TestSupport.installMediaStore();
        return TestSupport.open(LocalVideoActivity.class, null);
    }

    /** Writes a file into one of the album folders (Photo, Movie, Ro, Parking) and returns it. */
    public static File place(String folder, String name) throws IOException {
        File file = new File(StorageHelper.getDashViewDir(), folder + "/" + name);
        // mkdirs creates the folder when absent; its result is not checked, so an existing folder
        // is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Three bytes are enough, since the tests look only at names, order and existence.
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /** Shows tab {@code index} and waits for its list; returns the file names it lists. */
    public static List<String> namesOnTab(LocalVideoActivity activity, int index) throws InterruptedException {
        // Passing false switches tabs without smooth scrolling, so the page is selected at once.
        activity.vpFragment.setCurrentItem(index, false);
        return names(page(activity, index));
    }

    /** Waits for an album page's list (or its placeholder) and returns the file names it lists. */
    public static List<String> names(Fragment page) throws InterruptedException {
        // Either outcome ends the wait. An empty or unlistable folder shows rv_ijk_preview instead
        // of an adapter-backed list, as the placeholder tests below assert.
        TestSupport.waitFor(() -> page.getView() != null && (listOf(page) != null
                || page.getView().findViewById(R.id.rv_ijk_preview).getVisibility() == View.VISIBLE), 5000);
        List<String> names = new ArrayList<>();
        if (listOf(page) != null) {
            for (CalveRelFileLocal file : ((LocalFileAdapter) listOf(page).getAdapter()).getFileList()) {
                // Entries flagged by isTimeFlag are skipped, so only real files are returned. In
                // these tests the first file sits at adapter position 1.
                if (!file.isTimeFlag()) {
                    names.add(file.getFileName());
                }
            }
        }
        return names;
    }

    public static RecyclerView listOf(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_local);
        // null until an adapter is set, which names treats as the list not being ready yet.
        return list.getAdapter() == null ? null : list;
    }

    /** The album's page at {@code index}. */
    public static Fragment page(LocalVideoActivity activity, int index) {
        // Array order fixes the tab index: 0 to 3 match the Photo, Movie, Ro and Parking folders
        // in listsEachFolderInItsTab.
        Class<?> pageClass = new Class<?>[]{
                cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalCameraFragment.class,
                cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalVideoFragment.class,
                cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalEmerFragment.class,
                cn.com.jalnenor.azdome.ui.fragment.album.child.domestic.LocalParkingFragment.class}[index];
        // Picks the first fragment of that class. get() throws NoSuchElementException if the page
        // has not been added yet.
        return activity.getSupportFragmentManager().getFragments().stream().filter(f -> f.getClass() == pageClass).findFirst().get();
    }

    @Test
    public void listsEachFolderInItsTab() throws Exception {
        place("Photo", "IMG_0001.JPG");
        place("Movie", "2024_0101_120000_001.MP4");
        place("Ro", "2024_0101_120100_002.MP4");
        place("Parking", "2024_0101_120200_003.MP4");
        LocalVideoActivity activity = open();

        assertEquals(Arrays.asList("IMG_0001.JPG"), namesOnTab(activity, 0));
        assertEquals(Arrays.asList("2024_0101_120000_001.MP4"), namesOnTab(activity, 1));
        assertEquals(Arrays.asList("2024_0101_120100_002.MP4"), namesOnTab(activity, 2));
        assertEquals(Arrays.asList("2024_0101_120200_003.MP4"), namesOnTab(activity, 3));
    }

    @Test
    public void emptyFolderShowsThePlaceholder() throws Exception {
        LocalVideoActivity activity = open();

        assertEquals(Collections.emptyList(), namesOnTab(activity, 1));
        View page = page(activity, 1).getView();
        assertEquals(View.VISIBLE, page.findViewById(R.id.rv_ijk_preview).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.rv_local).getVisibility());
    }

    @Test
    public void unlistableFolderShowsThePlaceholder() throws Exception {
        assertTrue(new File(StorageHelper.getDashViewDir(), "Movie").createNewFile()); // a file where the folder belongs
        LocalVideoActivity activity = open();

        assertEquals(Collections.emptyList(), namesOnTab(activity, 1));
        assertEquals(View.VISIBLE, page(activity, 1).getView().findViewById(R.id.rv_ijk_preview).getVisibility());
    }

    @Test
    public void selectedFilesAreDeletedFromDiskAndList() throws Exception {
        place("Movie", "MOV_LONG.MP4");
        File keep = place("Parking", "PARK_1.MP4");
        File gone = place("Parking", "PARK_2.MP4");
        // Making PARK_2 one second newer than PARK_1 puts it first, as the order check below
        // shows, so position 1 is PARK_2.
        gone.setLastModified(keep.lastModified() + 1000);
        LocalVideoActivity activity = open();
        assertEquals(Arrays.asList("PARK_2.MP4", "PARK_1.MP4"), namesOnTab(activity, 3));
        Fragment page = page(activity, 3);
        RecyclerView list = listOf(page);
        RecyclerView.Adapter<?> shown = list.getAdapter();

        // a long press enters selection with that file checked; delete asks first
        list.measure(0, 0);
        // The list needs a size to create view holders; without layout,
        // findViewHolderForAdapterPosition returns null.
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        TestSupport.waitFor(() -> activity.line_display.getVisibility() == View.VISIBLE, 2000);
        page.getView().findViewById(R.id.lien_del).performClick();
        TestSupport.confirm();
        // The deletion replaces the list's adapter, so the wait ends when the adapter is no longer
        // the one saved before the delete.
        TestSupport.waitFor(() -> list.getAdapter() != shown, 5000);

        assertFalse(gone.exists());
        assertTrue(keep.exists());
        assertEquals(Arrays.asList("PARK_1.MP4"), namesOnTab(activity, 3));
    }
}
