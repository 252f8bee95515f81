/*
 * Ties an ActionSheetDialog listener to a single NewCameraImageActivity, held in a final field set
 * once when the listener is built.
 */
package cn.com.jalnenor.azdome.ui.activity.cam.hi;

import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;

public final class NewCameraImageListener implements  ActionSheetDialog.DialogListener {
    public final NewCameraImageActivity activity;

    public NewCameraImageListener(NewCameraImageActivity activity) {
        this.activity = activity;
    }
}
