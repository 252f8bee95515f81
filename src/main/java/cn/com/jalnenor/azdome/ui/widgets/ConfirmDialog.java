/*
 * The static show methods take a dialog made by create and turn any resource ids into strings
 * through text. All of them end in open, which sets cancelability, title, message and buttons,
 * then shows the dialog. The String overloads skip the resource lookup, and neither of them takes
 * a confirm text, so their button always reads OK.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Message dialog with an optional title. A notice has a confirm button only; a confirm dialog has
 * cancel and confirm. Each button closes the dialog, then runs its callback. A title or confirm
 * text of 0 means none (the default text).
 */
public class ConfirmDialog extends AlertDialog {

    public interface CancelCallback {
        void onCancel();
    }

    public interface ConfirmCallback {
        void onConfirm();
    }

    private ConfirmDialog(Activity activity) {
        super(activity);
    }

    /**
     * The constructor is private, so every dialog comes from this factory.
     */
    public static ConfirmDialog create(Activity activity) {
        return new ConfirmDialog(activity);
    }

    public static void showNotice(ConfirmDialog dialog, boolean cancelable, int title, int message, ConfirmCallback confirm) {
        showNotice(dialog, cancelable, text(dialog, title), text(dialog, message), confirm);
    }

    public static void showNotice(ConfirmDialog dialog, boolean cancelable, String title, String message, ConfirmCallback confirm) {
        open(dialog, cancelable, title, message, null, null, confirm);
    }

    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, int title, int message, CancelCallback cancel, ConfirmCallback confirm) {
        // Passing 0 for confirmText makes text return null, so open falls back to the platform OK
        // label.
        showConfirm(dialog, cancelable, title, message, 0, cancel, confirm);
    }

    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, int title, int message, int confirmText,
                                   CancelCallback cancel, ConfirmCallback confirm) {
        open(dialog, cancelable, text(dialog, title), text(dialog, message), text(dialog, confirmText), cancel, confirm);
    }

    public static void showConfirm(ConfirmDialog dialog, boolean cancelable, String title, String message,
                                   CancelCallback cancel, ConfirmCallback confirm) {
        open(dialog, cancelable, title, message, null, cancel, confirm);
    }

    private static String text(ConfirmDialog dialog, int resId) {
        // 0 maps to null instead of reaching getString, which throws Resources.NotFoundException
        // for an id that does not exist.
        return resId == 0 ? null : dialog.getContext().getString(resId);
    }

    private static void open(ConfirmDialog dialog, boolean cancelable, String title, String message, String confirmText,
                             CancelCallback cancel, ConfirmCallback confirm) {
        // With cancelable false, the back key and outside taps cannot close the dialog; only the
        // buttons can.
        dialog.setCancelable(cancelable);
        dialog.setTitle(title);
        dialog.setMessage(message);
        // The negative button is added only when a cancel callback is given; this is what leaves
        // showNotice with one button.
        if (cancel != null) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, dialog.getContext().getString(android.R.string.cancel),
                    (d, which) -> cancel.onCancel());
        }
        // confirm is called without a null check, so every caller must pass one. Example:
        // showConfirm(d, true, t, m, cancel, ok) gives confirmText null, so this button reads
        // android.R.string.ok.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                confirmText != null ? confirmText : dialog.getContext().getString(android.R.string.ok),
                (d, which) -> confirm.onConfirm());
        // Buttons are set before show, since AlertDialog expects them in place before it is first
        // shown.
        dialog.show();
    }
}
