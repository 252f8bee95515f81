/*
 * Callback that GlideViewPager calls for each page it creates, passing the inflated view and the
 * data item at that position.
 */
package cn.com.privemex.widget.pager.binder;

import android.view.View;

/**
 * Fills one page's view with its data item.
 */
public interface PageItemBinder {
    void bindItem(View view, Object data);
}
