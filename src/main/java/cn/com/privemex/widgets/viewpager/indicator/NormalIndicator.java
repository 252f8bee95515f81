/*
 * Dot indicator drawn entirely in code. setCount rebuilds one oval child per page and select
 * recolours them, so select affects only the dots that the latest setCount created.
 */
package cn.com.privemex.widgets.viewpager.indicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of dots, one per page; the current page's dot is white, the others grey.
 */
public class NormalIndicator extends LinearLayout {

    public NormalIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        removeAllViews();
        // 8dp converted to pixels: at a density of 2.0 each dot is 16 px square.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            dot.setBackground(shape);
            LayoutParams params = new LayoutParams(size, size);
            // Half a dot of margin on each side leaves one dot width between neighbours.
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        // A freshly built row always starts with the first dot highlighted.
        select(0);
    }

    public void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((GradientDrawable) getChildAt(i).getBackground()).setColor(i == position ? Color.WHITE : Color.GRAY);
        }
    }
}
