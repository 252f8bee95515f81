/*
 * Shows a flat list of HiCameraDevice entries in a RecyclerView, drawing entries whose isTime() is
 * true as date headers and all others as media tiles. getItemViewType and onCreateViewHolder share
 * the codes 0 and 1, so each holder only fills the views its own layout has. onBindViewHolder
 * loads each tile's thumbnail with Glide and sets its badges from the entry, the folder filter,
 * the select mode and whether the file already exists locally. Tile clicks go to
 * OnMediaClickListener, and setSelectMode redraws every row. Binding casts the context to
 * HiCameraPhotosActivity, so the adapter only works inside that activity.
 */
package app.camera.adapter;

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
import cn.com.jalnenor.azdome.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.hi.HiCameraPhotosActivity;
import cn.com.dashview.R;
import cn.com.privemex.util.StorageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryViewHolder> {

    private Context context;
    /**
     * Backing list shared by reference: getDevices and the click callback hand out this same
     * object, so outside edits show only after a notify call.
     */
    private List<HiCameraDevice> devices;
    /**
     * Name of the folder the list was read from; binding shows hiLiveIcon only when it contains
     * the front or back emergency folder constant.
     */
    private String folderFilter;
    private boolean selectMode;
    /**
     * Must be set through setMediaListener before any tile is clicked, because onItemClick calls
     * it without a null check.
     */
    private OnMediaClickListener mediaListener;

    public interface OnMediaClickListener {
        void onMediaClick(int position, List<?> dataList, ImageView imageView, ImageView iconView);
    }

    public GalleryAdapter(Context context, List<HiCameraDevice> devices, String folderFilter) {
        this.context = context;
        this.devices = devices;
        this.folderFilter = folderFilter;
    }

    // 0: date header, 1: media item
    @Override
    public int getItemViewType(int position) {
        // Header rows get code 0 and media rows code 1, which onCreateViewHolder turns into
        // TimeViewHolder and MediaViewHolder.
        return devices.get(position).isTime() ? 0 : 1;
    }

    public List<HiCameraDevice> getDevices() {
        // A null list is replaced with an empty one, so callers always get a list they can add to.
        if (devices == null) {
            devices = new ArrayList<>();
        }
        return devices;
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are not inspected: a partial-change notification redraws the row the same way a
        // full bind does.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryViewHolder holder, int position) {
        HiCameraDevice device = devices.get(position);
        // Header rows bind only timeTitle; the media views of a TimeViewHolder are null and must
        // not be touched.
        if (devices.get(position).isTime()) {
            holder.timeTitle.setText(devices.get(position).getStrNameTime());
        } else {
            // The placeholder image shows while the thumbnail loads and stays if loading fails.
            RequestOptions baseOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_placeholder).error(R.mipmap.ic_placeholder);

            // Memory and disk caching are both kept, so scrolling back to a tile reuses the image
            // it already fetched.
            RequestOptions options = baseOptions.skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);
            RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(device.getStrUrlImg());
            requestBuilder.apply(options);
            // Glide first shows the same image at 20% of the view size, then replaces it with the
            // full one.
            requestBuilder.thumbnail(0.2f);
            requestBuilder.into(holder.thumbnail);

            holder.lockIcon.setVisibility(device.isLock() ? View.VISIBLE : View.GONE);
            // The video badge is hidden on every bind in this adapter.
            holder.videoIcon.setVisibility(View.GONE);
            holder.hiLiveIcon.setVisibility(folderFilter.contains(AppConfig.SdCardFolders.frontEmergencyFolder) ||
                    folderFilter.contains(AppConfig.SdCardFolders.backEmergencyFolder) ? View.VISIBLE : View.GONE);

            holder.liveTimeText.setVisibility(View.VISIBLE);
            holder.liveTimeText.setText(device.getStrLiveTime());

            // A getStrhifr() value of 3 hides hiIcon; 0 picks ic_hifile_f and any other value
            // picks ic_hifile_r.
            if (device.getStrhifr() == 3) {
                holder.hiIcon.setVisibility(View.GONE);
            } else {
                holder.hiIcon.setVisibility(View.VISIBLE);
                holder.hiIcon.setImageResource(device.getStrhifr() == 0 ? R.mipmap.ic_hifile_f : R.mipmap.ic_hifile_r);
            }

            // Both branches set the checkbox visibility because holders are recycled between rows
            // and must not keep another row's state.
            if (selectMode) {
                holder.selectedIcon.setVisibility(View.VISIBLE);
                holder.selectedIcon.setImageResource(device.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
            } else {
                holder.selectedIcon.setVisibility(View.GONE);
                // Outside select mode hiIcon is shown again for every value except 3, matching the
                // choice above.
                if (device.getStrhifr() != 3) {
                    holder.hiIcon.setVisibility(View.VISIBLE);
                }
            }

            // Mark files that already exist locally in the folder of the current fragment
            String fragmentName = ((HiCameraPhotosActivity) context).getCurrentFragmentName();
            // The current page name picks the local directory, and repText appears when a file
            // with this entry's file name exists there; any other page name leaves repText as it
            // was.
            switch (fragmentName) {
                case "VideoFragment":
                    holder.repText.setVisibility(StorageHelper.fileExists(AppConfig.AppDirectories.movieDir + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "EmergencyFragment":
                    holder.repText.setVisibility(StorageHelper.fileExists(AppConfig.AppDirectories.recordDir + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "CameraFragment":
                    holder.repText.setVisibility(StorageHelper.fileExists(AppConfig.AppDirectories.photoDir + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
                case "ParkingFragment":
                    holder.repText.setVisibility(StorageHelper.fileExists(AppConfig.AppDirectories.parkingDir + device.getStrFileName()) ? View.VISIBLE : View.GONE);
                    break;
            }


            // The lambda captures the holder rather than the position, so onItemClick reads the
            // position at click time.
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    private void onItemClick(GalleryViewHolder holder, View view) {
        // getAdapterPosition gives the row's current index, which stays correct after rows move
        // without being rebound.
        mediaListener.onMediaClick(holder.getAdapterPosition(), devices, holder.thumbnail, holder.videoIcon);
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (viewType) {
            case 0: return new TimeViewHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
            // Media tiles use their own layout; the header layout is inflated only for code 0.
            case 1: return new MediaViewHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
            default: return null;
        }
    }

    public void setMediaListener(OnMediaClickListener listener) {
        this.mediaListener = listener;
    }

    public void setSelectMode(Boolean select) {
        this.selectMode = select;
        // Every row is redrawn because each tile's checkbox visibility depends on this flag.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        /**
         * All views live in the shared base class so onBindViewHolder can work with one holder
         * type; each subclass fills only the fields its layout has and leaves the rest null.
         */
        ImageView thumbnail, videoIcon, selectedIcon, hiIcon, hiLiveIcon, lockIcon;
        TextView timeTitle, repText, liveTimeText;

        GalleryViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TimeViewHolder extends GalleryViewHolder {
        TimeViewHolder(@NonNull View itemView) {
            super(itemView);
            timeTitle = itemView.findViewById(R.id.item_title_time);
        }
    }

    public class MediaViewHolder extends GalleryViewHolder {
        MediaViewHolder(@NonNull View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            repText = itemView.findViewById(R.id.gallery_rep);
            liveTimeText = itemView.findViewById(R.id.gallery_hi_live_time);
            hiIcon = itemView.findViewById(R.id.gallery_hi);
            hiLiveIcon = itemView.findViewById(R.id.gallery_hi_live);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
        }
    }
}
