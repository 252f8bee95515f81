/*
 * Pages through CalveRelFile pictures in a ViewPager, with one inflated page per file.
 * instantiateItem builds each page, starts a Glide load of the file's remote URL into a zoomable
 * image view, and wires up the tap, save and delete actions. The page view itself is returned as
 * the page key, which isViewFromObject and destroyItem rely on. Save and delete go to the
 * ImageActionListener when one is set. Tapping the image either hides the action panel or closes
 * the hosting Activity.
 */
package cn.com.jalnenor.azdome.adapter.nova;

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

import cn.com.jalnenor.azdome.constant.CalveRelFile;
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

public class PictureBrowseAdapter extends PagerAdapter {

    private Context context;

    /**
     * Optional. While it is null, the save and delete buttons only hide the panel.
     */
    private ImageActionListener listener;
    private List<CalveRelFile> files;

    public PictureBrowseAdapter(Context context, List<CalveRelFile> files) {
        this.context = context;
        this.files = files;
    }

    @Override
    public int getCount() {
        // Reads the list size on each call, so the pager only picks up list changes after
        // notifyDataSetChanged.
        return files.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        // Inflated without a parent and added to the container at the end, after all the listeners
        // are wired.
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView pvPic = view.findViewById(R.id.pv_pic);
        final ProgressBar pbPicBrowse = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linearBrowse = view.findViewById(R.id.linear_browse);
        final Button save = view.findViewById(R.id.save_browse);
        final Button dele = view.findViewById(R.id.dele_browse);

        // There is no placeholder or error image; the progress bar covers the wait instead.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        RequestBuilder<Drawable> builder = Glide.with(context).load(files.get(position).getRemoteUrl());
        builder.apply(options);
        // Only a successful load hides the progress bar; after a failure it stays visible. Both
        // methods return false, so Glide still sets the drawable or handles the failure itself.
        builder.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }
        });
        builder.into(pvPic);

        // While the panel is shown, a tap only hides it. Otherwise context is cast to Activity, so
        // this adapter requires an Activity context to close the screen with the custom exit
        // animation.
        pvPic.setOnMyClickListener(view1 -> {
            if (linearBrowse.getVisibility() == View.VISIBLE) {
                linearBrowse.setVisibility(View.GONE);
            } else {
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.activity_finish_trans_in, R.anim.activity_finish_trans_out);
            }
        });
        // position is captured when the page is created, so each button acts on that page's own
        // file.
        save.setOnClickListener(view12 -> {
            linearBrowse.setVisibility(View.GONE);
            if (listener != null) {
                listener.save(files.get(position).getRemoteUrl(),files.get(position).getName());
            }
        });
        dele.setOnClickListener(view13 -> {
            if (listener != null) {
                // Passes getRemoteDir, not the remote URL that is used for loading and saving.
                listener.delete(files.get(position).getRemoteDir());
            }
            linearBrowse.setVisibility(View.GONE);
        });
        container.addView(view);

        return view;
    }

    /**
     * save receives the picture's remote URL and name; delete receives its remote dir.
     */
    public interface ImageActionListener {
        void save(String url, String name);

        void delete(String url);
    }

}
