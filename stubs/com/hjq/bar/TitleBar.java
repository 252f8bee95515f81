// Stand-in for TitleBar (com.hjq.bar): a bar whose left, middle and right thirds are the back, title and right
// buttons; a tap on one calls the listener's matching method.
package com.hjq.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class TitleBar extends View {

    private OnTitleBarListener listener;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && listener != null) {
            // The library hears clicks on its own left, title and right views, which need not be
            // equal thirds.
            float third = getWidth() / 3f;
            if (event.getX() < third) {
                listener.onLeftClick(this);
            } else if (event.getX() < 2 * third) {
                listener.onTitleClick(this);
            } else {
                listener.onRightClick(this);
            }
        }
        return true;
    }
}
