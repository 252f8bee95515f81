/*
 * Static helper around a single modal loading dialog. The static field is its only state, and a
 * dialog opened by show stays up until dismiss or back-key cancellation.
 */
package cn.com.privemex.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import cn.com.privemex.R;

/**
 * One loading dialog at a time: show replaces the one showing, dismiss closes it.
 */
public class LoadingDialog {

    /**
     * Refers to the activity the dialog was built for until dismiss clears it.
     */
    private static Dialog dialog;

    public static void show(Activity activity) {
        show(activity, activity.getString(R.string.loading_dialog_text), false);
    }

    public static void show(Activity activity, String message, boolean cancelable) {
        // Closing the previous dialog first keeps at most one on screen: after two show calls only
        // the second dialog remains.
        dismiss();
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        ((TextView) dialog.findViewById(R.id.loading_text)).setText(message);
        dialog.setCancelable(cancelable);
        // A touch outside never closes the dialog, even when cancelable lets the back key close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The field is cleared even when the dialog is not showing, so a dialog already cancelled
        // by the back key is forgotten too.
        dialog = null;
    }
}
