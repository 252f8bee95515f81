/*
 * Lists ResolutionBean choices, each row showing the bean's text and an icon whose selected state
 * mirrors isSelected(). A tap hands the whole list, the row's text view and its position to
 * OnResolutionClickListener, which must be set first because the click path does not check for
 * null. The adapter never changes a bean's selection.
 */
package app.camera.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.ResolutionBean;
import cn.com.dashview.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {

    private List<ResolutionBean> resolutions;
    private OnResolutionClickListener listener;

    public interface OnResolutionClickListener {
        void onResolutionSelected(List<ResolutionBean> resolutions, View view, int position);
    }

    public ResolutionAdapter(List<ResolutionBean> resolutions) {
        this.resolutions = resolutions;
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionViewHolder holder, int position) {
        // The icon reflects isSelected only at bind time, so the mark moves only after the beans
        // change and the adapter is notified.
        holder.selectIcon.setSelected(resolutions.get(position).isSelected());
        holder.resolutionText.setText(resolutions.get(position).getResolutionText());
        // The position is captured at bind time and is correct as long as rows are rebound
        // whenever the list changes.
        holder.itemLayout.setOnClickListener(v -> onResolutionClick(holder, position, v));
    }

    @NonNull
    @Override
    public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ResolutionViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_resolution, parent, false));
    }

    public void setResolutionListener(OnResolutionClickListener listener) {
        this.listener = listener;
    }

    private void onResolutionClick(ResolutionViewHolder holder, int position, View view) {
        // The text view is passed rather than the row layout that received the click.
        listener.onResolutionSelected(resolutions, holder.resolutionText, position);
    }

    @Override
    public int getItemCount() {
        return resolutions.size();
    }

    class ResolutionViewHolder extends RecyclerView.ViewHolder {
        private ImageView selectIcon;
        private TextView resolutionText;
        private RelativeLayout itemLayout;

        ResolutionViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.iv_Select);
            resolutionText = itemView.findViewById(R.id.tv_Resolution);
            itemLayout = itemView.findViewById(R.id.item_relat);
        }
    }

    public List<ResolutionBean> getResolutions() {
        // Returns the same list the adapter reads, not a copy.
        return resolutions;
    }
}
