/*
 * Thin wrapper that holds one platform Toast made by makeText. Every setter changes that same
 * toast, so setText followed by show again reuses it instead of stacking a new one.
 */
package cn.com.privemex.widget;

import android.content.Context;
import android.widget.Toast;

/**
 * A text toast that can be updated and shown again.
 */
public class CustomToast {

    private final Toast toast;

    /**
     * Private, so instances come only from makeText.
     */
    private CustomToast(Toast toast) {
        this.toast = toast;
    }

    public static CustomToast makeText(Context context, String text, int duration) {
        return new CustomToast(Toast.makeText(context, text, duration));
    }

    public void setText(String text) {
        toast.setText(text);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
