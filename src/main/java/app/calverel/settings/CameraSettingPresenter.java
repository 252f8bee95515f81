/*
 * Sends camera-list commands through an AlbumCamSource model and shows the model's device names in
 * the view.
 */
package app.calverel.settings;

import android.support.annotation.NonNull;

import app.album.source.AlbumCamSource;
import app.camera.control.CamListPresenter;
import app.camera.control.CamListSource;

import com.orhanobut.logger.Logger;

import cn.com.jalnenor.azdome.global.CalveRelApplication;
import cn.com.dashview.R;

public class CameraSettingPresenter extends CamListPresenter {

  /**
   * Any successful reply, whatever it holds, ends in view.showError.
   */
  private void onSettingApplied(Object listNames) {
    view.showError();
  }

  /**
   * On failure this logs the error text through Logger.d, switches the view to its empty state and
   * shows the localized setting-error message.
   */
  private void onSettingError(Object error) {
    Logger.d(String.valueOf(error));
    view.showEmpty();
    view.showMessage(CalveRelApplication.getInstance().getResources().getString(R.string.dash_setting_error));
  }

  @Override public void onViewAttached() {
  }

  @NonNull public static CameraSettingPresenter newInstance() {
    return new CameraSettingPresenter();
  }

  /**
   * The three arguments pass unchanged to fetchCamList, and the subscription is kept in
   * subscriptions.
   */
  @Override public void onCamListData(int channel, int key, int scope) {
    subscriptions.add(model.fetchCamList(channel, key, scope)
        .subscribe(cmdBean -> onSettingApplied(cmdBean), error -> onSettingError(error)));
  }

  /**
   * Does nothing until both the view and the model exist; otherwise it shows the model's current
   * names.
   */
  @Override public void refreshCamList() {
    if (view != null && model != null) {
      view.showDeviceNames(model.getDeviceNames());
    }
  }

  @Override public CamListSource createModel() {
    return AlbumCamSource.create();
  }
}
