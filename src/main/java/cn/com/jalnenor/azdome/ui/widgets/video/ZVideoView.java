/*
 * Replaces VideoView's own measuring, which fits the video's aspect ratio, with the plain sizes
 * that the measure specs give.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView that takes the size its layout params give it, so the trimming screen sets the
 * video's width and height itself.
 */
public class ZVideoView extends VideoView {

    public ZVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a default of 0 returns the spec size for EXACTLY and AT_MOST specs,
        // and 0 for an UNSPECIFIED spec.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
