/*
 * Adapts a flat list of local media entries, in which date header rows and file rows are
 * interleaved, to a RecyclerView grid. getItemViewType uses each entry's time flag to pick view
 * type 0 (title layout) or 1 (file layout), and onCreateViewHolder inflates the matching holder.
 * For file rows, the mediaType string chosen at construction decides which overlays show. The
 * selection-mode flag decides whether a checked or unchecked mark is drawn, and Glide loads the
 * thumbnail from the file path. Taps and long presses reach FileActionListener with the bound
 * position and the whole list, but only if the listener was set before the holder was created.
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

import cn.com.jalnenor.azdome.constant.CalveRelFileLocal;
import cn.com.dashview.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

public class LocalFileAdapter extends RecyclerView.Adapter<LocalFileAdapter.BaseViewHolder2> {

    private Context context;
    /**
     * Kept by reference, so the caller's list decides the row count and, through each entry's time
     * flag, each row's type; it must be non-null before getItemCount or a bind runs.
     */
    private List<CalveRelFileLocal> files;
    private FileActionListener listener;
    /**
     * Must be non-null once a file row is bound, because switching on a null String throws
     * NullPointerException.
     */
    private String mediaType;//媒体类型-视频或者图片
    /**
     * Starts false, so check marks stay hidden until setSelectionMode(true) is called.
     */
    private boolean selectionMode;//选择模式

    public LocalFileAdapter(Context context, List<CalveRelFileLocal> files, String mediaType) {
        this.context = context;
        this.files = files;
        this.mediaType = mediaType;
    }

    /**
     * Replaces a null list with an empty one and stores it, so callers always get a list they can
     * fill; getDataList does exactly the same.
     */
    public List<CalveRelFileLocal> getFileList() {
        if (files==null){
            files = new ArrayList<>();
        }
        return files;
    }

    public List<CalveRelFileLocal> getDataList() {
        if (files == null) {
            files = new ArrayList<>();
        }
        return files;
    }

    /**
     * Header rows only fill titleView, because a TitleViewHolder has no other views; every other
     * row goes through the file branch below.
     */
    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder2 baseViewHolder, int i) {
        //绑定每个类型的视图item
        if (files.get(i).isTimeFlag()) {//标题item
            //设置标题栏
            baseViewHolder.titleView.setText(files.get(i).getFileTime());
        } else {

            // Only FileViewHolder fills thumbnail, so this skips the file branch when a title
            // holder is handed a non-header row.
            if (baseViewHolder.thumbnail != null) {

                // Only the three listed values change the overlays; any other value leaves them as
                // an earlier, recycled bind set them.
                switch (mediaType) {
                    // Pictures have no duration, so both the video icon and the length label are
                    // hidden, the label with INVISIBLE so it keeps its space.
                    case "type_picture"://图片
                        baseViewHolder.videoIcon.setVisibility(View.INVISIBLE);
                        baseViewHolder.fileSizeView.setVisibility(View.INVISIBLE);
                        baseViewHolder.lockIcon.setVisibility(View.GONE);// 锁文件
                        break;
                    case "type_video"://视频
                        baseViewHolder.fileSizeView.setText(files.get(i).getDuration());//视频长度
                        baseViewHolder.fileSizeView.setVisibility(View.VISIBLE);//视频长度
                        baseViewHolder.videoIcon.setVisibility(View.VISIBLE);//视频图标
                        baseViewHolder.lockIcon.setVisibility(View.GONE);// 锁文件
                        break;
                    // Locked recordings show their length like videos, but the lock icon takes the
                    // place of the video icon.
                    case "type_emergency"://锁文件
                        baseViewHolder.fileSizeView.setText(files.get(i).getDuration());//视频长度
                        baseViewHolder.fileSizeView.setVisibility(View.VISIBLE);
                        baseViewHolder.videoIcon.setVisibility(View.GONE);
                        baseViewHolder.lockIcon.setVisibility(View.VISIBLE);// 锁文件图标
                        break;
                    default:
                        break;
                }

                //设置文件名
                baseViewHolder.liveTimeView.setText(files.get(i).getFileName());

                // The same placeholder appears while the image loads and when it fails, so an
                // unreadable file looks like a tile that has not loaded yet.
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                RequestBuilder<Drawable> load = Glide.with(context).load(files.get(i).getFilePath());
                load.apply(requestOptions);
                // Asks Glide for a copy at 0.2 of full size as a preview before the full image is
                // ready.
                load.thumbnail(0.2f);
                load.into(baseViewHolder.thumbnail);

                // setSelectionMode calls notifyDataSetChanged, which brings every visible file row
                // back here so the check marks follow the new mode.
                if (!selectionMode) {
                    baseViewHolder.selectedIcon.setVisibility(View.GONE);
                } else {
                    baseViewHolder.selectedIcon.setVisibility(View.VISIBLE);
                    baseViewHolder.selectedIcon.setImageResource(files.get(i).isChecked() ? R.mipmap.ic_checked : R.mipmap.ic_uncheck);
                }

                // This only refreshes the position and list stored in the holder's listeners; they
                // are attached to the item view in the holder constructor, not here.
                if (listener != null) {
                    baseViewHolder.clickListener.bind(baseViewHolder, baseViewHolder.getAdapterPosition(), files);
                    baseViewHolder.longClickListener.bind(baseViewHolder, baseViewHolder.getAdapterPosition(), files);
                }
            }
        }
    }

    /**
     * Payloads are not used: both branches do a full bind.
     */
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder2 baseViewHolder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(baseViewHolder, position);
        } else {
            onBindViewHolder(baseViewHolder, position);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder2 onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        //创建视图holder
        switch (viewType) {
            case 0:
                return new TitleViewHolder(inflater.inflate(R.layout.item_recycler_camera_title, viewGroup, false));
            case 1:
            default:
                return new FileViewHolder(inflater.inflate(R.layout.item_recycle_camera, viewGroup, false));
        }
    }

    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException; otherwise
     * every row is rebound to show or hide its mark.
     */
    public void setSelectionMode(Boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Uses the same time flag as onBindViewHolder, so a header row always gets a TitleViewHolder
     * and a file row a FileViewHolder.
     */
    @Override
    public int getItemViewType(int position) {//根据数据源对应的position来设置viewtype
        if (files.get(position).isTimeFlag()) {
            return 0;//标题视图
        } else {
            return 1;//文件视图
        }
    }

    /**
     * 设置事件监听器
     */
    public void setListener(FileActionListener listener) {
        // Holders created before this call have no click handlers attached, so set the listener
        // before the RecyclerView first creates rows.
        this.listener = listener;
    }

    /**
     * Holds the views of both row kinds; each subclass looks up only its own, and the rest stay
     * null.
     */
    class BaseViewHolder2 extends RecyclerView.ViewHolder {
        ImageView thumbnail;//缩略图
        ImageView videoIcon, selectedIcon, lockIcon;//视频图标、相册选择标记、锁文件图标
        TextView liveTimeView, fileSizeView;//文件名、视频时长
        TextView titleView;//相册标题时间
        BaseViewHolder2.LongClickListener longClickListener;
        BaseViewHolder2.ClickListener clickListener;

        BaseViewHolder2(@NonNull View itemView) {
            super(itemView);
            clickListener = new BaseViewHolder2.ClickListener();
            longClickListener = new BaseViewHolder2.LongClickListener();
            // Checked once, when the holder is built; a listener set later does not add handlers
            // to holders that already exist.
            if (listener != null) {
                itemView.setOnClickListener(clickListener);//设置点击事件
                itemView.setOnLongClickListener(longClickListener);//设置长点击事件
            }
        }

        /**
         * Holds the position and list from the latest bind, so a recycled holder reports the row
         * it shows now rather than the one it was created for.
         */
        class ClickListener implements View.OnClickListener {

            private int position;
            private List<CalveRelFileLocal> files;

            public void bind(BaseViewHolder2 holder, int position, List<CalveRelFileLocal> files) {
                this.position = position;
                this.files = files;
            }

            @Override
            public void onClick(View v) {
                listener.onItemClick(position, files);
            }
        }

        /**
         * Returning true marks the long press as handled, so Android does not also fire the click
         * handler for the same touch.
         */
        class LongClickListener implements View.OnLongClickListener {

            private int position;
            private List<CalveRelFileLocal> files;

            public void bind(BaseViewHolder2 holder, int position, List<CalveRelFileLocal> files) {
                this.position = position;
                this.files = files;
            }

            @Override
            public boolean onLongClick(View v) {

                listener.onItemLongClick(position, files);
                return true;

            }
        }
    }

    /**
     * 标题视图，一级列
     */
    public class TitleViewHolder extends BaseViewHolder2 {
        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // A title row looks up only the date text; every file-specific view stays null, and
            // that is what the thumbnail check in onBindViewHolder relies on.
            titleView = itemView.findViewById(R.id.item_title_time);
        }
    }

    /**
     * 文件视图，二级列
     */
    public class FileViewHolder extends BaseViewHolder2 {
        FileViewHolder(@NonNull View itemView) {
            super(itemView);
            // A file row looks up every view used by the file branch except titleView.
            thumbnail = itemView.findViewById(R.id.iv_item_image);
            videoIcon = itemView.findViewById(R.id.gallery_video);
            lockIcon = itemView.findViewById(R.id.gallery_video_lock);
            selectedIcon = itemView.findViewById(R.id.gallery_selected);
            fileSizeView = itemView.findViewById(R.id.gallery_filesize);
            liveTimeView = itemView.findViewById(R.id.gallery_live_time);
        }
    }

    /**
     * 接口定义
     */
    public interface FileActionListener {
        /**
         * 单击事件
         */
        void onItemClick(int pos, List<CalveRelFileLocal> files);

        /**
         * 长按事件
         */
        void onItemLongClick(int pos, List<CalveRelFileLocal> files);
    }
}
