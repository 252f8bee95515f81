/*
 * Receives the picked option's position in the items array and its text.
 */
package app.widget.popup.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index, String item);
}
