// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that shows a photo.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    public PhotoView(Context context, AttributeSet attrs) {
        // No pinch or double-tap zoom here, unlike PhotoView.
        super(context, attrs);
    }
}
