/*
 * Serves a ViewPager with full-screen photo pages, one for each preview in the list passed in.
 * instantiateItem inflates a page, starts a Glide load into its PhotoView, adds the page to the
 * container and returns the view itself as the page key. Because of that, isViewFromObject
 * compares by identity and destroyItem removes that same view. The page's progress bar is hidden
 * only when an image has loaded.
 */
package cn.com.jalnenor.azdome.adapter.nova;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import cn.com.jalnenor.azdome.constant.CalveRelFilePreview;
import cn.com.dashview.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {
    private Context context;
    private List<CalveRelFilePreview> previews;

    public PhotoPagerAdapter(Context context, List<CalveRelFilePreview> previews) {
        this.context = context;
        this.previews = previews;
    }

    /**
     * The object is the page view returned by instantiateItem, so the cast holds.
     */
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return previews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity is the whole check.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent so it can be attached to the container at the end, after the
        // load has been started.
        View contentView = View.inflate(context, R.layout.item_local_picture, null);
        PhotoView photoView = contentView.findViewById(R.id.pv_pic);
        ProgressBar progressBar = contentView.findViewById(R.id.pb_pic_browse);
        // With a null path no load starts, and the page is still added with its progress bar left
        // in its inflated state.
        if (previews.get(position).getFilePath() != null) {
            // SIZE_ORIGINAL loads the image at its full pixel size instead of the view's size, so
            // zooming keeps detail; centerCrop still fills the view.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .override(Target.SIZE_ORIGINAL)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            RequestBuilder<Drawable> load = Glide.with(context).load(previews.get(position).getFilePath());
            load.apply(options);
            // Both callbacks return false, so Glide still sets the drawable or error handling
            // itself; only success hides the progress bar, so after a failure it stays visible.
            load.listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            });
            load.into(photoView);
        }
        // The page must be in the container before it is returned, otherwise the pager would hold
        // a key for a view it never shows.
        container.addView(contentView);
        return contentView;
    }
}
