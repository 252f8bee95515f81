/*
 * performClick saves the current text, disables the view and runs a Runnable that rewrites the
 * label once a second through postDelayed. cancel removes that pending Runnable and restores the
 * saved text and the enabled state.
 */
package cn.com.jalnenor.azdome.test;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.com.dashview.R;

/**
 * Button text for requesting an SMS code: a click starts a 60 s countdown, during which the view
 * is disabled; at the end, or on cancel, its text and state come back.
 */
public class CountdownView extends TextView {

    private static final int SECONDS = 60;
    private CharSequence idleText;
    private int remaining;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (remaining == 0) {
                cancel();
                return;
            }
            // Shows remaining, then decrements it, so the labels run from 60 down to 1. The tick
            // after 1 finds 0 and cancels, so the original text returns about 60 s after the
            // click.
            setText(getContext().getString(R.string.widget_countdown, remaining--));
            postDelayed(this, 1000);
        }
    };

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        idleText = getText();
        remaining = SECONDS;
        setEnabled(false);
        tick.run();
        return super.performClick();
    }

    public void cancel() {
        removeCallbacks(tick);
        setText(idleText);
        setEnabled(true);
    }
}
