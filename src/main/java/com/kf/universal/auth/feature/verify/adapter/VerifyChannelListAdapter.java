/*
 * Shows verification channels as a single-choice list in a RecyclerView, each row with a name, an
 * icon loaded through Glide and a checkbox image. The adapter keeps its own copy of the channels
 * and one selected index. setChannels replaces both and preselects the row whose ID matches the
 * given default. A row tap moves the selection and reports the position and channel ID to the
 * listener. Every change redraws all rows.
 */
package com.kf.universal.auth.feature.verify.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import com.kf.universal.pay.onecar.R;

import java.util.ArrayList;
import java.util.List;

public class VerifyChannelListAdapter extends RecyclerView.Adapter {
    /**
     * Filled only by setChannels, which copies the caller's items into this list, so later changes
     * to the caller's list do not reach the adapter.
     */
    public List<VerifyBean.ChannelBean> channels = new ArrayList<>();
    /**
     * Created once from the constructor's context, and bind uses it for every row icon.
     */
    public RequestManager requestManager;

    /**
     * Index into channels, -1 meaning no selection. It is reset when the list is replaced, so
     * a stale index does not outlive the data it pointed at.
     */
    public int selectedPosition = -1;
    public OnChannelSelectListener listener;

    public VerifyChannelListAdapter(Context context) {
        requestManager = Glide.with(context);
    }

    public void setListener(OnChannelSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the channel ID at the selected position, or 0 when nothing is selected.
     */
    public int getSelectedChannelId() {
        int id = 0;

        int i = 0;
        // Walking the list instead of indexing it means -1 or any index past the end returns 0;
        // with 3 channels and selectedPosition 5, nothing matches.
        for (VerifyBean.ChannelBean channelBean : channels) {
            if (i == selectedPosition) {
                id = channelBean.channelID;
                break;
            }
            i++;
        }

        return id;
    }

    public void setChannels(List<VerifyBean.ChannelBean> channels, int defaultChannelID) {
        // A null list is ignored: the old channels and selection stay and nothing is redrawn.
        if (channels == null) return;

        this.channels.clear();
        this.channels.addAll(channels);
        // Reset first because updateSelectedPosition assigns only on a match, so a default ID
        // missing from the new list leaves no selection.
        selectedPosition = -1;
        updateSelectedPosition(defaultChannelID);
        notifyDataSetChanged();
    }

    public final void updateSelectedPosition(int defaultChannelID) {
        int index = 0;
        for (VerifyBean.ChannelBean bean : channels) {
            // The first match wins, so with duplicate IDs the earliest row is selected.
            if (bean.channelID == defaultChannelID) {
                selectedPosition = index;
                break;
            }
            index++;
        }

    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).bind(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.auth_verify_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void clearSelection() {
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;
        public TextView nameView;
        public ImageView checkboxView;

        public ViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            checkboxView = itemView.findViewById(R.id.iv_checkbox);
            itemView.setOnClickListener(this);
        }

        public void bind(int position) {
            VerifyBean.ChannelBean channelBean = channels.get(position);
            nameView.setText(channelBean.channelName);
            requestManager.load(channelBean.icon).into(iconView);
            // The old checked row also needs repainting, which is why every selection change calls
            // notifyDataSetChanged.
            checkboxView.setImageResource(position == selectedPosition ? R.drawable.auth_btn_check_select : R.drawable.auth_btn_check_unselect);
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected row does nothing and fires no callback, so a user cannot clear
            // a selection; only clearSelection or setChannels resets it.
            if (selectedPosition == getAdapterPosition()) return;
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) listener.onChannelSelect(selectedPosition, getSelectedChannelId());
        }


    }

    public interface OnChannelSelectListener {
        void onChannelSelect(int selectedPosition, int selectedChannelID);
    }
}
