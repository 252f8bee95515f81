/*
 * Holds the CameraSettingsActivity it was built with, as an ActionSheetDialog listener; it
 * declares no listener methods of its own.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;

public final class CameraSettingsCallback implements ActionSheetDialog.DialogListener {

  public final CameraSettingsActivity activity;

  public CameraSettingsCallback(CameraSettingsActivity activity) {
    this.activity = activity;
  }
}
