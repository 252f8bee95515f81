/*
 * Holds the BaseIjkVideoActivity it was built with, as an ActionSheetDialog listener; it declares
 * no listener methods of its own.
 */
package cn.com.jalnenor.azdome.ui.activity.cam;

import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;

public final class BaseActivityCallback implements ActionSheetDialog.DialogListener {

  public final BaseIjkVideoActivity activity;

  public BaseActivityCallback(BaseIjkVideoActivity activity) {
    this.activity = activity;
  }
}
