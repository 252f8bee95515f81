/*
 * Shows the device names held by an AlbumRecordSource model in the view.
 */
package app.calverel.settings;

import android.support.annotation.NonNull;

import app.album.source.AlbumRecordSource;
import app.camera.control.DeviceNameRepository;
import app.camera.control.DeviceSelectListPresenter;

public class RecordSettingPresenter extends DeviceSelectListPresenter {

  @Override public void onViewAttached() {
  }

  @NonNull public static RecordSettingPresenter newInstance() {
    return new RecordSettingPresenter();
  }

  /**
   * Both the view and the model must be set; if either is null, the call returns without updating
   * the view.
   */
  @Override public void loadDevices() {

    if (view != null && model != null) {
      view.showDeviceNames(model.getDeviceNames());
    }
  }

  @Override public DeviceNameRepository createModel() {
    return AlbumRecordSource.create();
  }
}
