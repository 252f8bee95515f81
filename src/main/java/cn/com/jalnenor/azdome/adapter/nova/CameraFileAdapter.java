/*
 * Shows a list of CalveRelFile entries as a RecyclerView of two row kinds: date headers and file
 * tiles. getItemViewType reads each entry's isTimeFlag to pick type 0 or 1. onCreateViewHolder
 * then inflates the matching layout and holder, and onBindViewHolder fills in either the header
 * text or the tile's remote thumbnail, badges and selection marks. One selection flag is shared by
 * all tiles and changes only through setSelectionMode, which redraws every row. Tile taps go to
 * the ItemClickListener, which has to be set before a tile is tapped.
 */
package cn.com.jalnenor.azdome.adapter.nova;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.constant.CalveRelFile;
import cn.com.dashview.R;
import cn.com.privemex.util.StorageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class CameraFileAdapter extends RecyclerView.Adapter<CameraFileAdapter.FileViewHolder> {

    private ItemClickListener clickListener;
    /**
     * When true, tiles show a checked or unchecked mark taken from each file's isSelected flag,
     * plus the already-saved label; when false, both are hidden.
     */
    private boolean selectionMode;
    /**
     * The caller's list is kept by reference, not copied, so changes made to it outside the
     * adapter show up after a notify call.
     */
    private List<CalveRelFile> files;

    private Context context;


    public CameraFileAdapter(Context context, List<CalveRelFile> files) {
        if (this.files != null) {
            this.files.clear();
        }
        this.context = context;
        this.files = files;
    }

    /**
     * One holder type lets a single bind method serve both row kinds. The title holder fills only
     * titleText and the image holder fills only the tile views, so the other fields stay null.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        ImageView thumbnail;
        ImageView videoIcon;
        ImageView selectedIcon;
        ImageView hiIcon;
        public TextView repeatText;

        FileViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up the tile views once per inflated tile, so rebinding a recycled tile skips the
     * lookups.
     */
    public class ImageItemHolder extends FileViewHolder {

        ImageItemHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repeatText = itemView.findViewById(R.id.gallery_rep);
            hiIcon = itemView.findViewById(R.id.gallery_hi);

        }

    }

    public class TitleItemHolder extends FileViewHolder {

        TitleItemHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.item_title_time);
        }

    }

    /**
     * Type 0 inflates the header layout into a TitleItemHolder and type 1 inflates the tile layout
     * into an ImageItemHolder. Passing false for attachToRoot uses the parent's layout params but
     * lets the RecyclerView attach the view itself.
     */
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.item_recycler_camera_title, parent, false);
                return new TitleItemHolder(view);
            case 1:
                view = inflater.inflate(R.layout.item_recycler_camera_title_, parent, false);
                return new ImageItemHolder(view);
            default:
                break;
        }
        return null;
    }

    /**
     * The payloads are not read: both branches do the same full bind, so a partial-change
     * notification redraws the whole row.
     */
    @Override
    public void onBindViewHolder(@NonNull final FileViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * Relies on getItemViewType using the same isTimeFlag test, so a header entry reaches a holder
     * with titleText set and a file entry reaches one with the tile views set.
     */
    @Override
    public void onBindViewHolder(@NonNull final FileViewHolder holder, int position) {
        final CalveRelFile file = files.get(position);

        if (files.get(position).isTimeFlag()) {
            holder.titleText.setText(files.get(position).getTime());
        } else {

            // The substring test is case-sensitive. "clip.MP4" and "clip.mp4" show the play mark,
            // while "clip.mov" gets INVISIBLE, which still keeps its space in the layout.
            holder.videoIcon.setVisibility(file.getName().contains(".MOV")
                    || file.getName().contains(".MP4")
                    || file.getName().contains(".mp4") ? View.VISIBLE : View.INVISIBLE);

            // Calling into() on a recycled ImageView replaces any Glide request still running for
            // its previous item. thumbnail(0.2F) first shows a copy at a fifth of the size while
            // the full image loads.
            if (holder.thumbnail != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);

                RequestBuilder<Drawable> builder = Glide.with(context).load(file.getRemoteUrl());
                builder.apply(options);
                builder.thumbnail(0.2F);
                builder.into(holder.thumbnail);
            }

            // The checks run in order, so a name matching both patterns gets the first badge. For
            // example, "0101A.JPG" gets ic_hifile_f, "0101B.MP4" gets ic_hifile_r and "0101.JPG"
            // hides the badge. Each branch sets the visibility so a recycled tile does not keep an
            // old badge.
            if (file.getName().contains("A.JPG") || file.getName().contains("A.MP4")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_f);
            } else if (file.getName().contains("B.JPG") || file.getName().contains("B.MP4")) {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(R.mipmap.ic_hifile_r);
            } else {
                holder.hiIcon.setVisibility(View.GONE);
            }

            // In selection mode, the label is shown when StorageHelper.fileExists reports a file
            // of the same name under photoDir.
            if (!selectionMode) {
                holder.selectedIcon.setVisibility(View.GONE);
                holder.repeatText.setVisibility(View.GONE);
            } else {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(file.isSelected() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                holder.repeatText.setVisibility((StorageHelper.fileExists(AppConfig.AppDirectories.photoDir + file.getName())) ? View.VISIBLE : View.GONE);
            }

            // The handler is reattached on every bind and reads getAdapterPosition at tap time, so
            // it reports the row's current position even after rows above it are inserted or
            // removed.
            holder.itemView.setOnClickListener(v -> {
                onItemClick(holder, v);
            });
        }
    }

    private void onItemClick(FileViewHolder holder, View v) {
        clickListener.onItemClick(holder.getAdapterPosition(), files, holder.thumbnail, holder.videoIcon);
    }

    /**
     * The Boolean is unboxed here, so passing null throws a NullPointerException.
     * notifyDataSetChanged rebinds every row because the flag affects every tile.
     */
    public void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Returns 0 for header entries and 1 for files. It must stay in step with the case labels in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        if (files.get(position).isTimeFlag()) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Returns the live list, creating an empty one first if it is null. A caller that changes the
     * list must notify the adapter itself.
     */
    public List<CalveRelFile> getFiles() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for tile taps. The two ImageView arguments are the tapped tile's own thumbnail and
     * play-mark views.
     */
    public interface ItemClickListener {
        void onItemClick(int position, List<?> files, ImageView imageView, ImageView videoIcon);
    }
}
