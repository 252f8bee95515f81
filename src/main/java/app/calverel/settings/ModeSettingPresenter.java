/*
 * Shows the device names held by an AlbumFileSource model in the view.
 */
package app.calverel.settings;

import android.support.annotation.NonNull;

import app.album.source.AlbumFileSource;
import app.camera.control.DeviceNameProvider;
import app.camera.control.DeviceSelectPresenter;

public class ModeSettingPresenter extends DeviceSelectPresenter {

  @Override public void onViewAttached() {
  }

  @NonNull public static ModeSettingPresenter newInstance() {
    return new ModeSettingPresenter();
  }

  /**
   * Skipped until both the view and the model exist, so a call made earlier shows nothing.
   */
  @Override public void loadDevices() {
    if (view != null && model != null) {
      view.showDeviceNames(model.getDeviceNames());
    }
  }

  @Override public DeviceNameProvider createModel() {
    return AlbumFileSource.create();
  }
}
