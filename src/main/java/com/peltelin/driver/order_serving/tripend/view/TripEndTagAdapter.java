/*
 * Takes its own copy of the tags at construction and shows one icon item per tag. Nothing replaces
 * the tags later, so new tags need a new adapter. A null list gives an adapter with no items.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

import java.util.ArrayList;
import java.util.List;

import app.binding.EndDetailTagItemLayoutBinding;

/** The row of icon tags at the top of the trip end detail (TripEndDetail.topTags). */
public class TripEndTagAdapter extends RecyclerView.Adapter<TripEndTagAdapter.Holder> {

    /**
     * Built once from the constructor's context and reused for every item.
     */
    public final LayoutInflater inflater;
    public final List<TripEndDetail.Tags> tags = new ArrayList<>();

    public TripEndTagAdapter(Context context, List<TripEndDetail.Tags> tags) {
        this.inflater = LayoutInflater.from(context);
        if (tags != null) {
            this.tags.addAll(tags);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The RecyclerView attaches the item itself, so it is inflated unattached.
        return new Holder(EndDetailTagItemLayoutBinding.inflate(inflater, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        TripEndDetail.Tags tag = tags.get(position);
        // A null tag still takes a slot, with a null icon URL.
        holder.binding.tagIcon.setImageUrl(tag != null ? tag.iconUrl : null);
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final EndDetailTagItemLayoutBinding binding;

        public Holder(EndDetailTagItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
