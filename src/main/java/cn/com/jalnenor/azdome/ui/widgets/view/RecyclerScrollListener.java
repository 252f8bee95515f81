/*
 * onScrolled picks at most one callback per scroll event, checked in order: top, bottom, then
 * direction. A list that can scroll in neither direction always reports onTop, and a zero dy in
 * mid-list reports nothing. The four hooks do nothing until a subclass overrides them.
 */
package cn.com.jalnenor.azdome.ui.widgets.view;

import android.support.v7.widget.RecyclerView;

/**
 * Scroll listener that reports reaching the top or the bottom of the list, or else the direction
 * of the scroll.
 */
public class RecyclerScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(-1)) {
            onTop();
        } else if (!recyclerView.canScrollVertically(1)) {
            onBottom();
        } else if (dy < 0) {
            onScrolledUp();
        } else if (dy > 0) {
            onScrolledDown();
        }
    }

    public void onTop() {
    }

    public void onBottom() {
    }

    public void onScrolledUp() {
    }

    public void onScrolledDown() {
    }
}
