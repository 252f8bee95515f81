/*
 * Listener given to CamFragment's loading dialog; it only keeps the fragment it was built with.
 */
package cn.com.jalnenor.azdome.ui.fragment.cam.child;

import cn.com.jalnenor.azdome.ui.widgets.dialog.ActionSheetDialog;

public final class CamDialogListener implements ActionSheetDialog.DialogListener{
    public final CamFragment fragment;
    public CamDialogListener(CamFragment fragment){
        this.fragment = fragment;
    }
}
