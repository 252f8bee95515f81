/*
 * Told when a ListPopup opens and again when it closes, for any reason.
 */
package app.widget.popup.listener;

public interface OnPopupStateListener {
    void onShow();

    void onDismiss();
}
