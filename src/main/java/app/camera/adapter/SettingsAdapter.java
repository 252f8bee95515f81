/*
 * Renders HiSettingBean rows in three shapes: a section title when getSubTopic() is non-null, a
 * switch row when getSwitch() equals "1", and a name and value row otherwise. All binding happens
 * in the payload overload of onBindViewHolder. A full bind fills a row by its holder type, while a
 * bind with payloads rewrites the name and value and sends the row click to the same item
 * listener. Value-row clicks go to OnSettingClickListener and switch changes made by the user go
 * to OnSwitchChangeListener, each with the shared list and the position.
 */
package app.camera.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.jalnenor.azdome.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.dashview.R;

import java.util.List;

public class SettingsAdapter extends RecyclerView.Adapter<SettingsAdapter.SettingViewHolder> {

    /**
     * Shared by reference with both listeners, which receive this list on every click.
     */
    private List<HiSettingBean> settings;
    private OnSettingClickListener itemListener;
    private OnSwitchChangeListener switchListener;

    public interface OnSettingClickListener {
        void onSettingClick(List<HiSettingBean> settings, int position);
    }

    public interface OnSwitchChangeListener {
        void onSwitchChange(List<HiSettingBean> settings, int position, boolean isChecked);
    }

    public SettingsAdapter(List<HiSettingBean> settings) {
        this.settings = settings;
    }

    @Override
    public int getItemCount() {
        return settings.size();
    }

    // 0: section title, 1: value item, 2: switch item
    @Override
    public int getItemViewType(int position) {
        HiSettingBean setting = settings.get(position);
        // Titles are checked first, so a bean with a subtopic is a title even if its switch flag
        // is "1"; every other bean needs a non-null getSwitch().
        if (setting.getSubTopic() != null) return 0;
        return setting.getSwitch().equals("1") ? 2 : 1;
    }

    /**
     * Left empty because RecyclerView calls the payload overload below, which does all the
     * binding.
     */
    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position) {
    }

    @Override
    public void onBindViewHolder(@NonNull SettingViewHolder holder, int position, @NonNull List<Object> payloads) {
        // The base method only forwards to the empty two-argument overload, so the code below is
        // the only binding.
        super.onBindViewHolder(holder, position, payloads);

        if (payloads.isEmpty()) {
            if (holder instanceof TitleViewHolder) {
                holder.titleView.setText(settings.get(position).getSubTopic());
            } else if (holder instanceof ItemViewHolder) {
                holder.nameView.setText(settings.get(position).getName());
                holder.valueView.setText(settings.get(position).getItem_title());
                holder.rowLayout.setOnClickListener(v -> onItemClick(position, v));
            } else if (holder instanceof SwitchViewHolder) {
                holder.nameView.setText(settings.get(position).getName());
                // The switch is on when getItem_title() equals "1"; a listener left from a
                // previous row may fire on this setChecked, and onSwitchChanged drops such calls
                // because the switch is not pressed.
                holder.switchView.setChecked(settings.get(position).getItem_title().equals("1"));
                holder.switchView.setOnCheckedChangeListener((buttonView, isChecked) ->
                        onSwitchChanged(position, buttonView, isChecked)
                );
            }
        } else {
            // A payload bind sets nameView, valueView and rowLayout, which only value rows have,
            // so payload notifications are for value rows.
            holder.nameView.setText(settings.get(position).getName());
            holder.valueView.setText(settings.get(position).getItem_title());
            holder.rowLayout.setOnClickListener(v -> onSecondaryClick(position, v));
        }
    }

    @NonNull
    @Override
    public SettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 0: return new TitleViewHolder(inflater.inflate(R.layout.item_hisetting_title, parent, false));
            case 1: return new ItemViewHolder(inflater.inflate(R.layout.item_hisetting, parent, false));
            case 2: return new SwitchViewHolder(inflater.inflate(R.layout.item_novasetting_switch, parent, false));
            default: return null;
        }
    }

    public void setItemListener(OnSettingClickListener listener) {
        this.itemListener = listener;
    }

    public void setSwitchListener(OnSwitchChangeListener listener) {
        this.switchListener = listener;
    }

    public void replaceSetting(int position, HiSettingBean newSetting) {
        // The bean is swapped without a notify; the caller must notify, for example with
        // notifyItemChanged(position, payload) to take the payload path.
        settings.set(position, newSetting);
    }

    private void onItemClick(int position, View view) {
        itemListener.onSettingClick(settings, position);
    }

    // Only react to changes made by the user, not to setChecked during binding
    private void onSwitchChanged(int position, CompoundButton buttonView, boolean isChecked) {
        if (!buttonView.isPressed()) return;
        switchListener.onSwitchChange(settings, position, isChecked);
    }

    private void onSecondaryClick(int position, View view) {
        // Sends the row to the same item listener as a full-bind click, so both paths give the
        // same callback.
        itemListener.onSettingClick(settings, position);
    }

    /**
     * Base holder with fields for all three row shapes; each subclass fills only the views in its
     * layout and leaves the rest null.
     */
    public class SettingViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, nameView, valueView;
        public RelativeLayout rowLayout;
        public SwitchCompat switchView;

        SettingViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TitleViewHolder extends SettingViewHolder {
        TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.hi_setting_text);
        }
    }

    public class ItemViewHolder extends SettingViewHolder {
        ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item);
            valueView = itemView.findViewById(R.id.tv_item_title);
            rowLayout = itemView.findViewById(R.id.re_nova);
        }
    }

    public class SwitchViewHolder extends SettingViewHolder {
        SwitchViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item);
            rowLayout = itemView.findViewById(R.id.re_nova);
            switchView = itemView.findViewById(R.id.tv_nova_set);
        }
    }
}
