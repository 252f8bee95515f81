/*
 * Declares an abstract file presenter over MstarFileSource and MstarDeviceView whose subclasses
 * reset, show a file dialog, open a file through a CameraFileAdapter and switch an int mode.
 */
package app.camera.control.mstar;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import app.camera.browse.CameraFileAdapter;
import app.nova.file.mvp.FilePresenter;
import cn.com.jalnenor.azdome.constant.CalveRelFile;

public abstract class MstarFileListPresenter extends FilePresenter<MstarFileSource, MstarDeviceView, CalveRelFile> {
    public abstract void reset();

    public abstract void showFileDialog(FragmentManager fragmentManager, CameraFileAdapter adapter);

    public abstract void openFile(CameraFileAdapter adapter, Activity activity);

    public abstract void setMode(int mode);
}
