/*
 * View for HiFilePresenter, a FileView typed on HiCameraDevice.
 */
package app.camera.control.hi;

import app.nova.file.mvp.FileView;
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;

public interface HiFileListView extends FileView<HiCameraDevice> {
}
