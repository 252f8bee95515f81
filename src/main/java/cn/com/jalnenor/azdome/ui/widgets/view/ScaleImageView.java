/*
 * Feeds every touch event to a ScaleGestureDetector and a GestureDetector. A pinch changes the
 * view's own scaleX and scaleY, and a single tap runs performClick, which also calls the
 * OnMyClickListener. onTouchEvent always returns true, so the view keeps every gesture it starts.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * ImageView that pinching zooms (1x to 4x). A tap is a click and goes to the OnMyClickListener.
 */
public class ScaleImageView extends ImageView {

    public interface OnMyClickListener {
        void onMyClick(View view);
    }

    private OnMyClickListener listener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale builds on the current scaleX, so successive pinches multiply: 2.0
                // times a factor of 1.5 gives 3.0, and 3.0 times 1.5 is capped at 4.0. The view
                // itself is scaled, so it zooms around its pivot, not around the fingers.
                float scale = Math.max(1f, Math.min(4f, getScaleX() * detector.getScaleFactor()));
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return performClick();
            }
        });
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (listener != null) listener.onMyClick(this);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }
}
