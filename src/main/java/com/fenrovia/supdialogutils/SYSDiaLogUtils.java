/*
 * Static helper that keeps at most one progress dialog in a static field: each call to e closes
 * the previous dialog before it builds the next one.
 */
package com.fenrovia.supdialogutils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

/**
 * Loading dialog: a spinner above a message (layout dialog_progress_view). One is open at a time;
 * e shows it and b closes it.
 */
public class SYSDiaLogUtils {

    /** The look of the dialog; IosType is a spinner with the message under it. */
    public enum SYSDiaLogType {
        IosType
    }

    private static Dialog dialog;

    public static void e(Activity activity, SYSDiaLogType type, String message) {
        b();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(LayoutIds.dialog_progress_view);
        ((TextView) dialog.findViewById(ViewIds.message_tv)).setText(message);
        // Dialogs are cancelable by default, so the back key can close this one while the field
        // still refers to it.
        dialog.show();
    }

    public static void b() {
        // The field is cleared only when it is set, and dismissing a dialog that is already closed
        // has no effect, so b can be called any number of times.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
