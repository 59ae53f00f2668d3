/*
 * Adapter for the list of nearby places on the confirm card. It keeps its own list, which setData
 * replaces in full before redrawing every row. Each row is a plain TextView built in code that
 * shows the place's display name, and a tap hands that row's place to the item listener.
 */
package com.sdk.address.address.confirm.search.card;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

/**
 * The confirm card's list of the places around the pin: one row a place (its name), a tap tells the
 * item listener.
 */
public class DeviceWrapper extends RecyclerView.Adapter<DeviceWrapper.PoiHolder> {

    public interface ItemClickListener {
        void onItemClick(RpcPoi poi);
    }

    /**
     * Owned copy: setData copies entries in, so later changes to the caller's list do not reach
     * the adapter.
     */
    public final List<RpcPoi> pois = new ArrayList<>();
    public ItemClickListener itemClickListener;

    /**
     * A null argument just empties the list; in both cases the whole list is redrawn.
     */
    public void setData(List<RpcPoi> data) {
        pois.clear();
        if (data != null) {
            pois.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @NonNull
    @Override
    public PoiHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        // Converts 12dp to pixels: at density 2 this is 24px, giving a 32px start padding and 24px
        // on the other sides.
        int padding = Math.round(12 * parent.getResources().getDisplayMetrics().density);
        row.setPadding(padding * 4 / 3, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PoiHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiHolder holder, int position) {
        final RpcPoi poi = pois.get(position);
        ((TextView) holder.itemView).setText(poi.base_info != null ? poi.base_info.displayname : "");
        // Each bind sets a new click handler that captures this row's place, so a recycled row
        // never reports the place it showed before.
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(poi);
            }
        });
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    public static class PoiHolder extends RecyclerView.ViewHolder {
        public PoiHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }
}
