/*
 * Holds the player activity in a public final field for an action-sheet dialog listener to act on.
 */
package cn.com.jalnenor.azdome.ui.activity.video;

import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;

public final class VideoDialogListener implements ActionSheetDialog.DialogListener {
  public final NewIjkPlayerActivity activity;

  public VideoDialogListener(NewIjkPlayerActivity activity) {
    this.activity = activity;
  }
}
