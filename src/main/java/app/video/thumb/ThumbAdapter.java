/*
 * Shows a horizontal strip of video thumbnail bitmaps, appended one at a time, each sized to a
 * tenth of the screen width.
 */
package app.video.thumb;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.jalnenor.azdome.utils.media.ScreenUtils;
import cn.com.dashview.R;

import java.util.ArrayList;
import java.util.List;

public class ThumbAdapter extends RecyclerView.Adapter<ThumbAdapter.ThumbViewHolder> {

    private LayoutInflater inflater;
    /**
     * Grows without limit; bitmaps stay referenced until the adapter is discarded.
     */
    private List<Bitmap> thumbs = new ArrayList<>();

    public ThumbAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }
    /**
     * Rebinds every item on each add, although only one row is new.
     */
    public void addThumb(Bitmap thumb) {
        this.thumbs.add(thumb);
        notifyDataSetChanged();
    }

    public int getThumbCount() {
        return thumbs.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ThumbViewHolder holder, int position) {
        holder.thumbView.setImageBitmap(thumbs.get(position));
    }

    @NonNull
    @Override
    public ThumbViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ThumbViewHolder(inflater.inflate(R.layout.video_thumb_item_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return thumbs.size();
    }

    /**
     * The thumb view's parent must be a LinearLayout, or the cast of its layout params throws.
     */
    class ThumbViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;
        ThumbViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.thumb);
            // Ten thumbnails fill the screen width
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) thumbView.getLayoutParams();
            // Integer division: a 1080-pixel screen gives 108 per thumb, and 1085 also gives 108,
            // with the remainder left unused.
            layoutParams.width = ScreenUtils.screenWidth / 10;
            thumbView.setLayoutParams(layoutParams);
        }
    }
}
