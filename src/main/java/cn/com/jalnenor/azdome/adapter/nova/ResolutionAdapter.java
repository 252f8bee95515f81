/*
 * Shows a single-choice list of resolution entries, each with a label from getmId and a check
 * icon. The icon's selected state mirrors the bean's flag. Tapping an entry that is not already
 * selected clears every bean's flag, sets the tapped one, rebinds all rows and reports the choice
 * to ResolutionSelectListener. The beans in the caller's list are changed directly.
 */
package cn.com.jalnenor.azdome.adapter.nova;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.dashview.R;

import java.util.List;

public class ResolutionAdapter extends RecyclerView.Adapter<ResolutionAdapter.ResolutionViewHolder> {

    private List<NovaCamRecyItemBean> items;
    private ResolutionSelectListener listener;

    public ResolutionAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull ResolutionViewHolder holder, final int position) {
        // The icon follows the bean's flag, so a rebind after selectItem moves the mark to the new
        // choice.
        holder.checkIcon.setSelected(items.get(position).isSelected());
        holder.resolutionView.setText(items.get(position).getmId());

        // The position is captured at bind time; each successful selection calls
        // notifyDataSetChanged, which binds again with current positions.
        holder.itemContainer.setOnClickListener(v -> {
            selectItem(position, holder, v);
        });
    }

    /**
     * For example, with A selected and B, C not, a tap on C sets A false, B false and C true,
     * rebinds, then calls the listener with the list, C's text view and 2; a second tap on C
     * returns at once and sends no callback.
     */
    private void selectItem(int position, ResolutionViewHolder holder, View v) {
        if (items.get(position).isSelected()) {
            return;
        }
        for (NovaCamRecyItemBean bean : items) {
            bean.setSelected(false);
        }
        items.get(position).setSelected(true);
        notifyDataSetChanged();
        // The listener must be set before the first tap on an unselected row, or this call throws
        // NullPointerException.
        listener.onItemSelected(items, holder.resolutionView, position);
    }

    @NonNull
    @Override
    public ResolutionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = inflater.inflate(R.layout.item_resolution, viewGroup, false);
        return new ResolutionViewHolder(itemView);
    }

    public void setListener(ResolutionSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface ResolutionSelectListener {
        /**
         * 选择事件
         */
        void onItemSelected(List<NovaCamRecyItemBean> items, View view, int pos);
    }

    /**
     * Views are looked up once here and reused for each bind of this holder.
     */
    class ResolutionViewHolder extends RecyclerView.ViewHolder {

        private TextView resolutionView;
        private ImageView checkIcon;
        private RelativeLayout itemContainer;

        ResolutionViewHolder(View itemView) {
            super(itemView);
            checkIcon = itemView.findViewById(R.id.iv_Select);
            resolutionView = itemView.findViewById(R.id.tv_Resolution);
            itemContainer = itemView.findViewById(R.id.item_relat);
        }
    }
}
