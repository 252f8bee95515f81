/*
 * Single-choice list of language names. Each row shows a name and a checkbox, and only the row at
 * selectedPosition is checked and marked selected. Taps go to the ItemClickListener with the row's
 * current position. The adapter never moves the selection on its own; it changes only through
 * setSelectedPosition, which redraws all rows.
 */
package cn.com.jalnenor.azdome.adapter.nova;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.dashview.R;

import java.util.List;

public class LanguageAdapter extends RecyclerView.Adapter {

    private List<String> items;
    private ItemClickListener listener;

    /**
     * Index 1, the second row, is checked until setSelectedPosition is called. A value outside 0
     * to size-1 leaves every row unchecked.
     */
    private int selectedPosition = 1;

    public LanguageAdapter(List<String> items) {
        this.items = items;
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        CheckBox checkBox;

        LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_recycle_language, parent, false);
        return new LanguageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The adapter is declared without a holder type, so the cast is guarded.
        // onCreateViewHolder only ever creates LanguageViewHolder.
        if (holder instanceof LanguageViewHolder) {
            LanguageViewHolder viewHolder = (LanguageViewHolder) holder;
            String name = items.get(position);
            viewHolder.nameText.setText(name);

            // Both branches set the checkbox and the selected state, so a recycled row drops its
            // old mark.
            if (selectedPosition == position) {
                viewHolder.checkBox.setChecked(true);
                viewHolder.itemView.setSelected(true);
            } else {
                viewHolder.checkBox.setChecked(false);
                viewHolder.itemView.setSelected(false);
            }

            // A row bound before setOnItemClickListener is called gets no click handler until it
            // is rebound.
            if (listener != null) {
                viewHolder.itemView.setOnClickListener(v -> {
                    onItemClick(viewHolder, v);
                });
            }
        }
    }

    /**
     * getAdapterPosition is read at tap time, so the position stays current after the list shifts.
     */
    private void onItemClick(LanguageViewHolder holder, View v) {
        listener.onItemClick(holder.itemView, holder.getAdapterPosition());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * notifyDataSetChanged rebinds every row, so the old row unchecks and the new one checks. For
     * example, moving from 1 to 3 redraws both rows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
