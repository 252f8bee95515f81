/*
 * Binds a list of camera files to a grid in which time-title rows and file rows alternate. The
 * file rows load thumbnails from local paths and show video or lock badges based on the page tag
 * passed at construction. A select mode shows a check icon on each row. After each file row is
 * bound, a task posted to the main thread sets a label on the most recently bound holder when a
 * file of that name already exists in the local folder matching the host activity's current
 * fragment. Clicks go to an ItemClickListener along with the full list and the row's image views.
 */
package app.camera.browse;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.jalnenor.azdome.constant.AppConfig;
import cn.com.jalnenor.azdome.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.azdome.ui.activity.cam.mstar.MstarCameraPhotosActivity;
import cn.com.dashview.R;
import cn.com.privemex.util.ContextHelper;
import cn.com.privemex.util.StorageHelper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * View type 0 is a title row and 1 is a file row; getItemViewType and onCreateViewHolder must
 * agree on these values.
 */
public class CameraFileAdapter extends RecyclerView.Adapter<CameraFileAdapter.FileViewHolder> {
    private Activity activity;
    private List<MstarCameraDevice> devices;
    private ItemClickListener clickListener;
    /**
     * Page tag checked with contains, so any tag holding type_video or type_emergency turns on the
     * matching badge.
     */
    private String strFormPage;
    /**
     * Set on every file-row bind and read by refreshVisibility, which updates this holder's label
     * rather than one picked by file name.
     */
    private CameraFileAdapter.FileViewHolder currentHolder;
    private boolean selectMode;

    public CameraFileAdapter(Activity activity, List<MstarCameraDevice> devices, String strForm) {
        this.activity = activity;
        this.devices = devices;
        this.strFormPage = strForm;
    }

    private FileViewHolder getCurrentHolder() {
        return this.currentHolder;
    }

    /**
     * getAdapterPosition is read when the click happens, so the position stays right after items
     * shift; clickListener must be set first because it is not checked for null.
     */
    private void onItemClicked(CameraFileAdapter.FileViewHolder viewHolder, View itemView) {
        clickListener.onItemClick(viewHolder.getAdapterPosition(), this.devices, viewHolder.thumbView, viewHolder.videoIcon);
    }

    // Shows the "rep" label when the file already exists in the local folder of the current page
    private void refreshVisibility(String strFileName, boolean refresh){
        // The activity must be a MstarCameraPhotosActivity or this cast throws; fragment names
        // other than the three listed leave the label unchanged.
        switch (((MstarCameraPhotosActivity) activity).getCurrentFragmentName()){
            case "CameraFragment":
                getCurrentHolder().repLabel.setVisibility(StorageHelper.fileExists(AppConfig.AppDirectories.photoDir + strFileName) ? View.VISIBLE : View.GONE);
                break;
            case "EmergencyFragment":
                getCurrentHolder().repLabel.setVisibility(StorageHelper.fileExists(AppConfig.AppDirectories.recordDir + strFileName) ? View.VISIBLE : View.GONE);
                break;
            case "VideoFragment":
                getCurrentHolder().repLabel.setVisibility(StorageHelper.fileExists(AppConfig.AppDirectories.movieDir + strFileName) ? View.VISIBLE : View.GONE);
                break;
        }
        // Callers from onBindViewHolder pass false, because a full rebind here would bind rows
        // again, post another refresh and loop without end.
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    private void setCurrentHolder(CameraFileAdapter.FileViewHolder viewHolder) {
        this.currentHolder = viewHolder;
    }

    /**
     * Returns the same list the adapter renders, creating it when null, so callers that change it
     * must notify the adapter themselves.
     */
    public List<MstarCameraDevice> getDevices() {
        if (this.devices == null) {
            this.devices = new ArrayList<>();
        }
        return this.devices;
    }

    @Override
    public void onBindViewHolder(@NonNull CameraFileAdapter.FileViewHolder viewHolder, int position) {
        MstarCameraDevice devices = this.devices.get(position);
        // Title rows only set their text; their holder has no image or label views to touch.
        if (this.devices.get(position).isTimeTitle()) {
            viewHolder.titleView.setText(this.devices.get(position).getStrTitleTime());
        }else {
            // Must come before the posted refresh at the end of this branch, which reads the
            // current holder.
            setCurrentHolder(viewHolder);
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(R.mipmap.ic_placeholder)
                    .error(R.mipmap.ic_placeholder).priority(Priority.HIGH);
            // Loads from the item's local file path as a file URI, not from the camera's URL.
            RequestBuilder<Drawable> requestBuilder = Glide.with(this.activity.getApplicationContext()).load(Uri.fromFile(new File(devices.getStrLocalPath())));
            requestBuilder.apply(requestOptions);
            // Asks Glide for a copy at one tenth of full size to show while the full image loads.
            requestBuilder.thumbnail(0.1F);
            requestBuilder.into(viewHolder.thumbView);
            // INVISIBLE keeps the icon's space in the layout, so rows on video and non-video pages
            // line up the same.
            viewHolder.videoIcon.setVisibility(this.strFormPage.contains("type_video") ? View.VISIBLE : View.INVISIBLE);
            viewHolder.lockIcon.setVisibility(this.strFormPage.contains("type_emergency") ? View.VISIBLE : View.INVISIBLE);
            //设置时间显示:
            viewHolder.timeLabel.setText(devices.getStrFileTime());
            viewHolder.timeLabel.setVisibility(View.VISIBLE);
            //是否处于选择模式:
            if (!this.selectMode) {
                viewHolder.selectedIcon.setVisibility(View.GONE);
                viewHolder.repLabel.setVisibility(View.GONE);
            } else {
                viewHolder.selectedIcon.setVisibility(View.VISIBLE);
                viewHolder.selectedIcon.setImageResource(devices.getSelect() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
            }
            // Posted rather than run in place, and passes false so the bind does not trigger
            // another full rebind.
            refreshVisibilityAsync(devices.getStrFileName(),false);
            viewHolder.itemView.setOnClickListener(view -> onItemClicked(viewHolder, view));
        }
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (devices.get(position).isTimeTitle()) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public FileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.activity);
        // Matches getItemViewType: 0 builds a TitleViewHolder, anything else a PhotoViewHolder.
        if (viewType == 0) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_recycler_camera_title, parent, false));
        } else {
            return new PhotoViewHolder(inflater.inflate(R.layout.item_recycler_camera_title_, parent, false));
        }
    }

    /**
     * Rebinds every row so the check icons show or hide at once.
     */
    public void setSelectMode(Boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Safe to call from a background thread because the work is posted to the main thread; pass
     * true to rebind the whole list afterwards.
     */
    public void refreshVisibilityAsync(String strFileName, boolean refresh) {
        ContextHelper.runOnMainThread(() -> this.refreshVisibility(strFileName,refresh));
    }

    /**
     * Holds every view either row type may use; each subclass fills only its own views and leaves
     * the others null.
     */
    public class FileViewHolder extends RecyclerView.ViewHolder {

        TextView timeLabel;
        TextView titleView;
        TextView repLabel;

        ImageView thumbView;
        ImageView videoIcon;
        ImageView lockIcon;
        ImageView selectedIcon;

        public FileViewHolder(View view) {
            super(view);
        }
    }

    public class PhotoViewHolder extends FileViewHolder {
        PhotoViewHolder(View view) {
            super(view);
            this.thumbView = view.findViewById(R.id.iv_item_image);
            this.videoIcon = view.findViewById(R.id.gallery_video);
            this.lockIcon = view.findViewById(R.id.gallery_video_lock);
            this.selectedIcon = view.findViewById(R.id.gallery_selected);
            this.repLabel = view.findViewById(R.id.gallery_rep);
            this.timeLabel = view.findViewById(R.id.gallery_hi_live_time);
        }
    }

    public class TitleViewHolder extends FileViewHolder {
        TitleViewHolder(View view) {
            super(view);
            this.titleView = view.findViewById(R.id.item_title_time);
        }
    }

    /**
     * Receives the whole list and the clicked row's image views as well as the position.
     */
    public interface ItemClickListener {
        void onItemClick(int position, List<?> devices, ImageView thumbView, ImageView videoIcon);
    }
}
