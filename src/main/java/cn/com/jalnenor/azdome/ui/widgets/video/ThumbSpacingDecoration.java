/*
 * Gives the strip's outer items extra space: adapter position 0 gets the padding on the left,
 * position thumbCount - 1 on the right, and every other item gets no offset.
 */
package cn.com.jalnenor.azdome.ui.widgets.video;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Insets the thumbnail strip by the padding before its first and after its last thumbnail.
 */
public class ThumbSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int padding;
    private final int thumbCount;

    public ThumbSpacingDecoration(float padding, int thumbCount) {
        // The cast drops the fraction, so 27.5 px of padding becomes 27.
        this.padding = (int) padding;
        this.thumbCount = thumbCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.left = padding;
        }
        // This is a separate check, not an else-if, so with thumbCount 1 the single item gets
        // padding on both sides.
        if (position == thumbCount - 1) {
            outRect.right = padding;
        }
    }
}
