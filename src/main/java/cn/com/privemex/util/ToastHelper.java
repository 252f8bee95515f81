/*
 * Shows toast messages through CustomToast from any thread. Each public show call first cancels
 * both cached toasts, the plain one and the centered one, then builds and shows the new toast on
 * the main thread, so a new message replaces whichever was showing. The Res variants resolve text
 * through ResourceHelper, so id 0 shows an empty message.
 */
package cn.com.privemex.util;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.widget.Toast;

import cn.com.privemex.widget.CustomToast;

public class ToastHelper {
    /**
     * cancelToasts nulls both toast fields before every display, so the display lambdas normally
     * find them null and build a new toast; the reuse branch runs only if another display filled
     * the field before this lambda ran.
     */
    private static CustomToast centeredToast;
    private static int messageId;
    private static CustomToast toast;


    public static void showShortRes(final int id) {
        showShort(ResourceHelper.getStringRes(id));
    }

    private static void displayToast(final Context context, final String msg, final int i) {
        ContextHelper.runOnMainThread(() -> {
            if (toast == null) {
                toast = CustomToast.makeText(context, msg, i);
            } else {
                toast.setText(msg);
                toast.setDuration(i);
            }
            toast.show();
        });
    }

    public static void showShort(final String msg) {
        showToast(msg, Toast.LENGTH_SHORT);
    }

    private static void showToast(String msg, int len) {
        cancelToasts();
        displayToast(ContextHelper.getAppContext(), msg, len);
    }

    public static void showCentered(String msg) {
        cancelToasts();
        displayCentered(msg);
    }

    public static void showLongRes(int msg) {
        showLong(ResourceHelper.getStringRes(msg));
    }

    public static void showLong(String msg) {
        showToast(msg, Toast.LENGTH_LONG);
    }

    private static void displayCentered(final String msg) {
        ContextHelper.runOnMainThread(() -> {
            if (centeredToast == null) {
                centeredToast = CustomToast.makeText(ContextHelper.getAppContext(), msg, Toast.LENGTH_SHORT);
            } else {
                centeredToast.setText(msg);
                centeredToast.setDuration(Toast.LENGTH_SHORT);
            }
            if (messageId == 0)
                messageId = Resources.getSystem().getIdentifier("message", "id", "android");
            centeredToast.setGravity(Gravity.CENTER, 0, 0);
            centeredToast.show();
        });
    }

    /**
     * Cancels any showing toast and drops its reference, so the next display builds a fresh one.
     */
    public static void cancelToasts() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        if (centeredToast != null) {
            centeredToast.cancel();
            centeredToast = null;
        }
    }

}
