/*
 * View for MstarFilePresenter, a FileView typed on MstarCameraDevice.
 */
package app.camera.control.mstar;

import app.nova.file.mvp.FileView;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;

public interface MstarCamListView extends FileView<MstarCameraDevice> {
}
