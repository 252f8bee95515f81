/*
 * Pages through camera photos full screen, loading each from its URL with Glide while a progress
 * bar shows. A tap on the photo first hides the page's action bar and, once it is hidden, closes
 * the host activity with a custom exit animation. The save and delete buttons hide the bar and
 * pass the item's URL and name or its name path to a PhotoActionListener when one is set.
 */
package app.camera.browse;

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

import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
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
    private List<MstarCameraDevice> devices;
    /**
     * Save and delete callbacks are skipped while this is null; the bar still hides.
     */
    private PhotoActionListener listener;

    public PhotoPagerAdapter(Context context, List<MstarCameraDevice> devices) {
        this.context = context;
        this.devices = devices;
    }

    /**
     * The context must be an Activity or the cast throws; the transition is set after finish so
     * the closing animation uses these resources.
     */
    private void onPhotoClicked(RelativeLayout layout, View view) {
        if (layout.getVisibility() == View.VISIBLE) {
            layout.setVisibility(View.GONE);
        } else {
            Activity activity = (Activity) this.context;
            activity.finish();
            activity.overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
        }
    }

    /**
     * Hides the bar before calling back, so the button reads as handled even if no listener is
     * set.
     */
    private void onSaveClicked(RelativeLayout layout, int position, View view) {
        layout.setVisibility(View.GONE);
        if (listener != null) {
            listener.onSave(devices.get(position).getStrUrlPath(), devices.get(position).getStrFileName());
        }
    }

    /**
     * Reports the name path, not the URL, to the listener.
     */
    private void onDeleteClicked(int position, RelativeLayout layout, View view) {
        if (listener != null) {
            listener.onDelete(devices.get(position).getStrNamePath());
        }
        layout.setVisibility(View.GONE);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the same view instantiateItem added, which isViewFromObject depends on.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with a null root, so the page's layout params come from addView on the
        // container.
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        //实例化
        ScaleImageView photoView = view.findViewById(R.id.pv_pic);
        ProgressBar progressBar = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout layout = view.findViewById(R.id.linear_browse);
        Button saveButton = view.findViewById(R.id.save_browse);
        Button deleteButton = view.findViewById(R.id.dele_browse);
        //设置
        RequestOptions requestOptions = new RequestOptions().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(devices.get(position).getStrUrlPath());
        requestBuilder.apply(requestOptions);
        // Both callbacks return false so Glide still places the drawable or error into the view;
        // on failure the progress bar stays visible.
        requestBuilder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }
        });
        requestBuilder.into(photoView);
        //点击事件
        photoView.setOnMyClickListener(v -> onPhotoClicked(layout, v));
        saveButton.setOnClickListener(v -> onSaveClicked(layout, position, v));
        deleteButton.setOnClickListener(v -> onDeleteClicked(position, layout, v));
        // The page must be added to the container here; the returned view is the key
        // isViewFromObject compares.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface PhotoActionListener {
        void onSave(String strURlPath, String strFileName);

        void onDelete(String strNamePath);
    }
}
