// Stand-in for DialogV3's TipDialog (com.kongzue.dialog): a message with a success, warning or error icon.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

public class TipDialog {

    public enum TYPE { SUCCESS, WARNING, ERROR }

    /** The tip or wait dialog on screen; one at a time. */
    private static AlertDialog showing;

    public static void show(AppCompatActivity activity, int messageRes, TYPE type) {
        show(activity, activity.getString(messageRes), type);
    }

    public static void show(AppCompatActivity activity, String message, TYPE type) {
        ImageView icon = new ImageView(activity);
        icon.setImageResource(type == TYPE.SUCCESS ? android.R.drawable.checkbox_on_background
                : type == TYPE.WARNING ? android.R.drawable.ic_dialog_alert : android.R.drawable.ic_delete);
        // The tip stays until dismiss() or the next tip or wait dialog replaces it, whereas
        // DialogV3's TipDialog closes itself after a short time.
        open(new AlertDialog.Builder(activity).setCustomTitle(icon).setMessage(message));
    }

    /** Shows the builder's dialog in place of the one on screen (WaitDialog shares it). */
    static void open(AlertDialog.Builder builder) {
        dismiss();
        showing = builder.show();
    }

    /** Closes the tip or wait dialog on screen, if any. */
    public static void dismiss() {
        if (showing != null) {
            showing.dismiss();
            showing = null;
        }
    }
}
