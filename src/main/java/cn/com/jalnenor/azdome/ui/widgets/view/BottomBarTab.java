/*
 * Builds a centred vertical LinearLayout that holds the icon above the title and fills the tab
 * with it. setSelected recolours both views from colour resources every time it runs.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dashview.R;

/**
 * Tab of the BottomBar: an icon above a title, both drawn in the selected or the unselected colour.
 */
public class BottomBarTab extends FrameLayout {

    private final ImageView icon;
    private final TextView title;

    public BottomBarTab(Context context, int iconRes, String title) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        icon = new ImageView(context);
        icon.setImageResource(iconRes);
        this.title = new TextView(context);
        this.title.setText(title);
        layout.addView(icon);
        layout.addView(this.title);
        addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // This call must come after both views exist, because setSelected tints them. It gives a
        // new tab the unselected colours.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        int color = getResources().getColor(selected ? R.color.widget_tab_selected : R.color.widget_tab_unselected);
        // setColorFilter tints the whole icon with one colour, so the colours of the icon resource
        // are replaced.
        icon.setColorFilter(color);
        title.setTextColor(color);
    }
}
