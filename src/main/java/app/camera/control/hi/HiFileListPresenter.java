/*
 * Declares an abstract Hi camera file presenter whose subclasses switch selection mode, reset,
 * open a file from a GalleryAdapter with an Activity, and show a file dialog through a
 * FragmentManager.
 */
package app.camera.control.hi;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import app.camera.adapter.GalleryAdapter;
import app.nova.file.mvp.FilePresenter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * Same members as HiPlaybackPresenter, but over HiFileUrlRepository and HiFileDetailView with
 * CalveRelFile items.
 */
public abstract class HiFileListPresenter extends FilePresenter<HiFileUrlRepository, HiFileDetailView, CalveRelFile> {
    /**
     * Selection is a boolean toggle here, unlike the int setMode on the Mstar presenters.
     */
    public abstract void setSelectMode(boolean select);

    public abstract void reset();

    public abstract void openFile(GalleryAdapter adapter, Activity activity);

    public abstract void showFileDialog(FragmentManager fragmentManager, GalleryAdapter adapter);
}
