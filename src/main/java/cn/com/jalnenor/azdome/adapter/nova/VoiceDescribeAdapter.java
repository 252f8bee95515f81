/*
 * Displays a read-only list of voice command descriptions, one text row for each bean in the list
 * passed in, using the bean's getmId value as the text. There are no click handlers or selection
 * state, so changes to the list only show after the caller notifies the adapter.
 */
package cn.com.jalnenor.azdome.adapter.nova;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.cam.NovaSetting.NovaCamRecyItemBean;
import cn.com.dashview.R;

import java.util.List;

public class VoiceDescribeAdapter extends RecyclerView.Adapter<VoiceDescribeAdapter.DescribeViewHolder> {

    private List<NovaCamRecyItemBean> items;

    public VoiceDescribeAdapter(List<NovaCamRecyItemBean> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull DescribeViewHolder holder, int position) {
        // Only the text is set; the row layout supplies everything else.
        holder.describeView.setText(items.get(position).getmId());
    }

    @NonNull
    @Override
    public DescribeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated with the parent for layout parameters but not attached, as RecyclerView needs.
        View itemView = inflater.inflate(R.layout.item_voice_control_describe, viewGroup, false);
        return new DescribeViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Caches the one text view so binds skip repeated findViewById calls.
     */
    class DescribeViewHolder extends RecyclerView.ViewHolder {

        private TextView describeView;

        DescribeViewHolder(View itemView) {
            super(itemView);
            describeView = itemView.findViewById(R.id.tv_vcd);
        }
    }
}
