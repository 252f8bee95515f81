/*
 * The Builder collects the options, the selection colour, the size, the cancel behaviour, the fade
 * times and the listeners. show passes the Builder to the private constructor, which makes one
 * centred TextView per option in a vertical list inside a ScrollView. show then places the popup
 * at the centre of the activity's decor view. Each option's click handler captures its own index,
 * closes the popup and reports the index and text to the item listener. Only setItems returns the
 * Builder for chaining; the other setters return void.
 */
package app.widget.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.transition.Fade;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import app.widget.popup.listener.OnItemSelectedListener;
import app.widget.popup.listener.OnPopupStateListener;
import cn.com.dashview.R;

/**
 * List of options in a popup over the activity, the selected one drawn in a colour. Picking an
 * option closes the popup and reports its index and text.
 */
public class ListPopup extends PopupWindow {

    private ListPopup(Builder builder) {
        super(builder.activity);
        Activity activity = builder.activity;
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        // 12 dp converted to pixels, e.g. a density of 3.0 gives 36 px on every side of each
        // option.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        // setItems must have been called before show, because this loop reads items.length.
        for (int i = 0; i < builder.items.length; i++) {
            // Copied into a final local so that each lambda keeps its own position; the loop
            // variable i cannot be captured.
            final int index = i;
            TextView item = new TextView(activity);
            item.setText(builder.items[i]);
            item.setGravity(Gravity.CENTER);
            item.setPadding(padding, padding, padding, padding);
            // Only the option whose index equals selected gets selectedColorRes. A selected value
            // outside the array, such as -1, colours no option.
            item.setTextColor(activity.getResources().getColor(
                    i == builder.selected ? builder.selectedColorRes : R.color.widget_popup_text));
            item.setOnClickListener(v -> {
                dismiss();
                builder.itemListener.onItemSelected(index, builder.items[index]);
            });
            list.addView(item);
        }
        // The ScrollView lets a list taller than the popup's height scroll inside it.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        setContentView(scrollView);
        setBackgroundDrawable(new ColorDrawable(activity.getResources().getColor(R.color.widget_popup_background)));
        setWidth(builder.width);
        setHeight(builder.height);
        // With cancelable false the popup neither takes focus nor reacts to touches outside it, so
        // only picking an option closes it.
        setFocusable(builder.cancelable);
        setOutsideTouchable(builder.cancelable);
        // PopupWindow transitions exist from API 23 on; earlier devices show and hide the popup
        // without fading. Both durations are 0 unless set.
        if (Build.VERSION.SDK_INT >= 23) {
            setEnterTransition(new Fade().setDuration(builder.showDuration));
            setExitTransition(new Fade().setDuration(builder.dismissDuration));
        }
        // Fires on every close: a pick, an outside touch or the back key.
        if (builder.stateListener != null) setOnDismissListener(builder.stateListener::onDismiss);
    }

    public static class Builder {
        private final Activity activity;
        private String[] items;
        private int selected;
        private int selectedColorRes;
        private OnItemSelectedListener itemListener;
        private OnPopupStateListener stateListener;
        /**
         * WRAP_CONTENT unless set; setWidth and setHeight take pixels or a LayoutParams constant.
         */
        private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        private boolean cancelable = true;
        private long showDuration;
        private long dismissDuration;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The options, the index of the current one and the colour resource it is drawn in. */
        public Builder setItems(String[] items, int selected, int selectedColorRes, OnItemSelectedListener listener) {
            this.items = items;
            this.selected = selected;
            this.selectedColorRes = selectedColorRes;
            this.itemListener = listener;
            return this;
        }

        public void setStateListener(OnPopupStateListener stateListener) {
            this.stateListener = stateListener;
        }

        /** Width in px. */
        public void setWidth(int width) {
            this.width = width;
        }

        /** Height in px. */
        public void setHeight(int height) {
            this.height = height;
        }

        /** Whether a touch outside or the back key closes the popup without a choice. */
        public void setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
        }

        /** Fade-in time in ms. */
        public void setShowDuration(long showDuration) {
            this.showDuration = showDuration;
        }

        /** Fade-out time in ms. */
        public void setDismissDuration(long dismissDuration) {
            this.dismissDuration = dismissDuration;
        }

        public void show() {
            new ListPopup(this).showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            // onShow runs right after showAtLocation returns, not when the fade-in ends.
            if (stateListener != null) stateListener.onShow();
        }
    }
}
