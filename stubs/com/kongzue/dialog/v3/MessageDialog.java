// Stand-in for DialogV3's MessageDialog (com.kongzue.dialog): a title, a message, an OK and an optional cancel button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {

    /** Returns true to keep the dialog open; false lets the OK button close it. */
    public interface OnOkButtonClickListener {
        boolean onClick(BaseDialog dialog, View v);
    }

    private OnOkButtonClickListener okListener;

    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton) {
        return show(activity, title, message, okButton, null);
    }

    /**
     * Built on the platform AlertDialog, so the activity's dialog theme sets its look rather than
     * DialogV3's own dialog layouts.
     */
    public static MessageDialog show(AppCompatActivity activity, String title, String message, String okButton, String cancelButton) {
        MessageDialog messageDialog = new MessageDialog();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(okButton, null);
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        AlertDialog dialog = builder.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(v -> {
            if (messageDialog.okListener == null || !messageDialog.okListener.onClick(messageDialog, v)) {
                dialog.dismiss();
            }
        });
        return messageDialog;
    }

    public MessageDialog setOnOkButtonClickListener(OnOkButtonClickListener listener) {
        okListener = listener;
        return this;
    }
}
