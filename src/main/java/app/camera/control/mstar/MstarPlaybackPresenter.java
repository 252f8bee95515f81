/*
 * Declares reset, file-dialog, open-file and int-mode hooks for Mstar playback; the file dialog
 * and openFile both receive a CameraFileAdapter rather than the GalleryAdapter the Hi presenters
 * take.
 */
package app.camera.control.mstar;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import app.camera.browse.CameraFileAdapter;
import app.nova.file.mvp.FilePresenter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

/**
 * FilePresenter over CalveRelFile items with MstarRepository as model and MstarCamView as view.
 */
public abstract class MstarPlaybackPresenter extends FilePresenter<MstarRepository, MstarCamView, CalveRelFile> {
    public abstract void reset();

    public abstract void showFileDialog(FragmentManager fragmentManager, CameraFileAdapter adapter);

    public abstract void openFile(CameraFileAdapter adapter, Activity activity);

    public abstract void setMode(int mode);
}
