/*
 * Pages through HiCameraDevice entries full screen, inflating one page per position and loading
 * the full image from getStrUrlPath with Glide. The page's progress bar is hidden once the image
 * is ready. Each page has an overlay with save and delete buttons, which hide the overlay and hand
 * the entry's fields to PhotoActionCallback when that field is non-null. Tapping the image hides a
 * visible overlay or otherwise closes the hosting activity, so the context must be an Activity.
 * The page view itself is the key object that instantiateItem returns and destroyItem removes.
 */
package app.camera.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.widgets.view.ScaleImageView;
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

import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private List<HiCameraDevice> devices;
    private PhotoActionCallback callback;

    public interface PhotoActionCallback {
        void onSave(String url, String name);
        void onDelete(String path);
    }

    public PhotoPagerAdapter(Context context, List<HiCameraDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches only the exact page view returned by instantiateItem, since that view is its own
        // key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // The page is inflated without a parent and attached to the container by hand at the end
        // of this method.
        View picture_item = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView imageView = picture_item.findViewById(R.id.pv_pic);
        ProgressBar progressBar = picture_item.findViewById(R.id.pb_pic_browse);
        RelativeLayout relativeLayout = picture_item.findViewById(R.id.linear_browse);
        Button button_save = picture_item.findViewById(R.id.save_browse);
        Button button_Dele = picture_item.findViewById(R.id.dele_browse);

        RequestOptions options = new RequestOptions().centerCrop().skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        // Pages load getStrUrlPath, the full image, while the grid in GalleryAdapter loads
        // getStrUrlImg.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(devices.get(position).getStrUrlPath());
        requestBuilder.apply(options);
        // Both callbacks return false, so Glide still sets the image or error on the view itself;
        // only onResourceReady hides the progress bar, so it stays visible after a failed load.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target,
                    DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        requestBuilder.into(imageView);

        // The position is captured when the page is created, so these handlers always act on the
        // entry shown on this page.
        imageView.setOnMyClickListener(view -> toggleOverlayOrFinish(relativeLayout, view));
        button_save.setOnClickListener(view -> onSaveClick(relativeLayout, position, view));
        button_Dele.setOnClickListener(view -> onDeleteClick(position, relativeLayout, view));

        container.addView(picture_item);
        return picture_item;
    }

    private void toggleOverlayOrFinish(RelativeLayout overlay, View view) {
        // With the overlay showing, a tap only hides it; with it hidden, a tap finishes the
        // activity and plays the finish animations.
        if (overlay.getVisibility() == View.VISIBLE) {
            overlay.setVisibility(View.GONE);
        } else {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    private void onSaveClick(RelativeLayout overlay, int position, View view) {
        overlay.setVisibility(View.GONE);
        if (callback != null) {
            // Save passes the entry's URL path and file name, and hides the overlay before calling
            // back.
            callback.onSave(devices.get(position).getStrUrlPath(), devices.get(position).getStrFileName());
        }
    }

    private void onDeleteClick(int position, RelativeLayout overlay, View view) {
        if (callback != null) {
            // Delete passes getStrNamePath instead of the URL and hides the overlay only after the
            // callback returns.
            callback.onDelete(devices.get(position).getStrNamePath());
        }
        overlay.setVisibility(View.GONE);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Pages are removed as soon as the pager drops them, so only the pages the pager keeps
        // stay in memory.
        container.removeView((View) object);
    }
}
