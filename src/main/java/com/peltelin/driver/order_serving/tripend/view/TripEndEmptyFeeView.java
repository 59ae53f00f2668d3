/*
 * Shows or hides itself from an EmptyFeeOrderDetail and hands the judged conditions to a
 * RecyclerView adapter that it owns. bind drives everything: a null detail hides the whole card, a
 * detail without a reward shows the title and rule link but hides the condition block, and a full
 * one also fills the reward name, the status and the rows. The adapter keeps its own copy of the
 * list and redraws all rows on each setItems.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.PageRouter;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndDetail;

import java.util.ArrayList;
import java.util.List;

import app.binding.EmptyFeeItemBinding;
import app.binding.TripEndEmptyFeeBinding;

/**
 * The cancel page's empty-drive fee card: whether the driver is paid for driving to a passenger
 * who cancelled, the conditions judged (one row each, with a pass/fail icon) and a link to the
 * rule page.
 */
public class TripEndEmptyFeeView extends FrameLayout {

    public final TripEndEmptyFeeBinding binding;
    /**
     * There is one adapter for the card's lifetime, and bind only swaps its items.
     */
    public final ConditionAdapter adapter = new ConditionAdapter();

    public TripEndEmptyFeeView(Context context) {
        this(context, null);
    }

    public TripEndEmptyFeeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = TripEndEmptyFeeBinding.inflate(LayoutInflater.from(context), this, true);
        // Rows can't be laid out until a layout manager is set; a default LinearLayoutManager lays
        // them out in a vertical list, one row per condition.
        binding.rlvEmptyFeeList.setLayoutManager(new LinearLayoutManager(context));
        binding.rlvEmptyFeeList.setAdapter(adapter);
    }

    public void bind(final Activity activity, TripEndDetail.EmptyFeeOrderDetail detail) {
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        binding.tvEmptyFeeTitle.setText(detail.title);
        final String url = detail.emptyDriveUrl;
        // The rule link is hidden when the URL is empty, but the click listener is set either way
        // and captures this bind's activity and url.
        binding.tvEmptyFeeRule.setVisibility(TextUtils.isEmpty(url) ? GONE : VISIBLE);
        binding.tvEmptyFeeRule.setOnClickListener(v -> PageRouter.getInstance().openUrl(activity, url));

        TripEndDetail.EmptyFeeOrderDetail.EmptyDriveReward reward = detail.emptyDriveReward;
        // The adapter is not cleared on this path, so rows from an earlier bind stay in it while
        // their block is hidden.
        if (reward == null) {
            binding.clEmptyFeeListView.setVisibility(GONE);
            return;
        }
        binding.clEmptyFeeListView.setVisibility(VISIBLE);
        binding.tvEmptyFeeListTitle.setText(reward.rightsName);
        binding.tvEmptyFeeListStatus.setText(reward.statusDesc);
        adapter.setItems(reward.conditionResultList);
    }

    /** The judged conditions, one row each. */
    public static class ConditionAdapter extends RecyclerView.Adapter<ConditionAdapter.Holder> {

        public final List<TripEndDetail.EmptyFeeOrderDetail.EmptyDriveReward.ConditionResult> items = new ArrayList<>();

        public void setItems(@Nullable List<TripEndDetail.EmptyFeeOrderDetail.EmptyDriveReward.ConditionResult> list) {
            // The rows come from the adapter's own list, so later changes to the caller's list
            // don't reach them until setItems runs again; a null list gives no rows.
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            // Every row is redrawn, since no per-item difference is computed.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The RecyclerView adds the row to its parent itself, so the row must not be attached
            // at inflation.
            return new Holder(EmptyFeeItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            TripEndDetail.EmptyFeeOrderDetail.EmptyDriveReward.ConditionResult item = items.get(position);
            // A null entry in the list still gets a row, with empty text and a null image URL.
            holder.binding.tvTitle.setText(item != null ? item.conditionName : "");
            holder.binding.ivImg.setImageUrl(item != null ? item.judgeResultIcon : null);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        public static class Holder extends RecyclerView.ViewHolder {
            public final EmptyFeeItemBinding binding;

            public Holder(EmptyFeeItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
