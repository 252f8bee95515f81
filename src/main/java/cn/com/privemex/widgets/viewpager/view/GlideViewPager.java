/*
 * ViewPager whose adapter is built from a PageConfig. Each page is inflated when needed and filled
 * through the binder. A page-change listener keeps the indicator and start button in step.
 * setPageListener installs both and then sets the button for the current page itself, because
 * onPageSelected does not fire for the page already shown.
 */
package cn.com.privemex.widgets.viewpager.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.privemex.widget.pager.binder.PageItemBinder;
import cn.com.privemex.widget.pager.config.PageConfig;

/**
 * Pages through the config's data, one layoutId view per item filled by the binder. The indicator
 * follows the page and the start button shows only on the last page.
 */
public class GlideViewPager extends ViewPager {

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * All three config fields must be non-null. getCount reads config.data each time, while the
     * dot count is fixed by the size of the list at the moment of this call.
     */
    public void setPageListener(final PageConfig config, final int layoutId, final PageItemBinder binder) {
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return config.data.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key, so an identity check is
                // enough.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot is false and the view is added below, because the pager expects
                // instantiateItem to add its page to the container.
                View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
                binder.bindItem(view, config.data.get(position));
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Pages that fall outside the offscreen limit are removed, then inflated and bound
                // again when the user returns to them.
                container.removeView((View) object);
            }
        });
        config.indicator.setCount(config.data.size());
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                config.indicator.select(position);
                showStartButton(config, position);
            }
        });
        showStartButton(config, getCurrentItem());
    }

    private void showStartButton(PageConfig config, int position) {
        // With 3 pages the button is VISIBLE only at position 2; an empty list gives a last index
        // of -1, which no position matches, so the button stays GONE.
        config.startButton.setVisibility(position == config.data.size() - 1 ? VISIBLE : GONE);
    }
}
