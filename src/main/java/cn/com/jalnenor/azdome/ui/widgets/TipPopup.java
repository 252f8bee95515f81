/*
 * The Builder collects resources and timing. show builds the popup, places it on the decor view
 * with the Builder's gravity and posts its own dismiss after the duration. The content is a
 * horizontal LinearLayout with the optional icon first, then the message, then the optional
 * action.
 */
package cn.com.jalnenor.azdome.ui.widgets;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.dashview.R;

/**
 * Tip bar shown over the activity for a while: an optional icon, the message and an optional
 * action button, on a coloured background.
 */
public class TipPopup extends PopupWindow {

    public interface ActionClickListener {
        void onActionClick();
    }

    private TipPopup(Builder builder) {
        super(builder.activity);
        Activity activity = builder.activity;
        LinearLayout layout = new LinearLayout(activity);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 12 dp converted to pixels, e.g. a density of 2.0 gives 24 px. The same value is the gap
        // after the icon.
        int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackgroundColor(activity.getResources().getColor(builder.colorRes));
        // 0, the field's default, means no icon.
        if (builder.iconRes != 0) {
            ImageView icon = new ImageView(activity);
            icon.setImageResource(builder.iconRes);
            icon.setPadding(0, 0, padding, 0);
            layout.addView(icon);
        }
        TextView message = new TextView(activity);
        message.setText(builder.messageRes);
        message.setTextColor(activity.getResources().getColor(R.color.widget_tip_text));
        // Width 0 with weight 1 makes the message fill whatever the icon and action leave, which
        // pushes the action to the right edge.
        layout.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The action is shown only when a listener is set, so setAction is its one switch. Its
        // textRes must name a real string resource.
        if (builder.actionListener != null) {
            TextView action = new TextView(activity);
            action.setText(builder.actionRes);
            action.setTextColor(activity.getResources().getColor(R.color.widget_tip_text));
            // Tapping the action closes the tip before the callback runs.
            action.setOnClickListener(v -> {
                dismiss();
                builder.actionListener.onActionClick();
            });
            layout.addView(action);
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {
        private final Activity activity;
        private int iconRes;
        private int messageRes;
        private int colorRes = R.color.widget_tip_background;
        /**
         * 0 by default, which is Gravity.NO_GRAVITY.
         */
        private int gravity;
        /**
         * 0 by default, so the posted dismiss runs on the next pass of the main loop and a tip
         * without setDuration closes almost at once.
         */
        private long duration;
        private int actionRes;
        private ActionClickListener actionListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setIcon(int iconRes) {
            this.iconRes = iconRes;
            return this;
        }

        public Builder setMessage(int messageRes) {
            this.messageRes = messageRes;
            return this;
        }

        /** Background colour resource. */
        public Builder setColor(int colorRes) {
            this.colorRes = colorRes;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Time in ms before the tip closes itself. */
        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setAction(int textRes, ActionClickListener listener) {
            this.actionRes = textRes;
            this.actionListener = listener;
            return this;
        }

        public void show() {
            TipPopup popup = new TipPopup(this);
            popup.showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
            // The dismiss is posted on the content view, so it runs on the main thread after
            // duration ms. It is the only timer the popup has.
            popup.getContentView().postDelayed(popup::dismiss, duration);
        }
    }
}
