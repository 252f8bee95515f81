/*
 * Abstract presenter over MstarCamSource and MstarCamListView, like MstarFileListPresenter but
 * without openFile, so its subclasses reset, show a file dialog and set a mode.
 */
package app.camera.control.mstar;

import android.support.v4.app.FragmentManager;

import app.camera.browse.CameraFileAdapter;
import app.nova.file.mvp.FilePresenter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

public abstract class MstarFilePresenter extends FilePresenter<MstarCamSource, MstarCamListView, CalveRelFile> {
    public abstract void reset();

    public abstract void showFileDialog(FragmentManager fragmentManager, CameraFileAdapter adapter);

    public abstract void setMode(int mode);
}
