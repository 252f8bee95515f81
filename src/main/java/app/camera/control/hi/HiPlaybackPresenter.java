package app.camera.control.hi;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import app.camera.adapter.GalleryAdapter;
import app.nova.file.mvp.FilePresenter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * The third type argument fixes the FilePresenter item type to CalveRelFile, with HiFileUrlSource
 * as model.
 */
public abstract class HiPlaybackPresenter extends FilePresenter<HiFileUrlSource, HiFileView, CalveRelFile> {
    public abstract void setSelectMode(boolean select);

    public abstract void reset();

    /**
     * Works from a GalleryAdapter. Opening needs an Activity, while the dialog needs a
     * FragmentManager.
     */
    public abstract void openFile(GalleryAdapter adapter, Activity activity);

    public abstract void showFileDialog(FragmentManager fragmentManager, GalleryAdapter adapter);
}
