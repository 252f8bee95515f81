/*
 * Keeps the selected tab as an index into its children. addItem gives each tab its child index and
 * a click handler that calls select with that index. select moves the selected state from the old
 * child to the new one and then tells the listener. Tabs must be added only through addItem,
 * because select looks tabs up with getChildAt by that index.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Row of tabs of equal width. The first tab starts selected; a tap selects a tab and tells the
 * listener.
 */
public class BottomBar extends LinearLayout {

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }

    private OnTabSelectedListener listener;
    private int currentPosition;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItem(BottomBarTab tab) {
        final int position = getChildCount();
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(v -> select(position));
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        if (position == currentPosition) {
            if (listener != null) listener.onTabReselected(position);
            return;
        }
        int prePosition = currentPosition;
        currentPosition = position;
        // Deselecting the old tab before selecting the new one leaves exactly one tab selected.
        getChildAt(prePosition).setSelected(false);
        getChildAt(position).setSelected(true);
        if (listener != null) {
            // The listener hears onTabSelected before onTabUnselected for the old tab.
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }
}
