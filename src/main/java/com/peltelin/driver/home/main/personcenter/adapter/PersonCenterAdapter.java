/*
 * Shows the person center's rows as one plain text view each, with the text size and content
 * picked by the row's type. Taps are not acted on here: each row posts its item as an
 * ItemClickEvent on the default EventBus, and a subscriber decides what the tap does.
 */
package com.peltelin.driver.home.main.personcenter.adapter;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltelin.driver.R;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;
import com.peltelin.driver.home.main.personcenter.model.pojo.PersonCenterItem;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The person center's rows: the driver's name, the edit-info entry, the tools. A tap on a row posts
 * an {@link ItemClickEvent} on the default EventBus.
 */
public class PersonCenterAdapter extends RecyclerView.Adapter<PersonCenterAdapter.RowHolder> {

    /** A row of the person center was tapped. */
    public static final class ItemClickEvent {
        /**
         * The same row object that setData was given, so a subscriber can read its type and data.
         */
        public final PersonCenterItem item;

        public ItemClickEvent(PersonCenterItem item) {
            this.item = item;
        }
    }

    /**
     * Filled only by setData, so later changes to the caller's list do not change the shown rows.
     */
    private final List<PersonCenterItem> items = new ArrayList<>();

    /** Shows these rows; null shows none. */
    public void setData(List<PersonCenterItem> data) {
        items.clear();
        if (data != null) {
            for (PersonCenterItem item : data) {
                // Null entries are dropped, so every position has an item; for example, [header,
                // null, tool] shows two rows.
                if (item != null) {
                    items.add(item);
                }
            }
        }
        // The whole list is redrawn, since rows may have been added, removed or reordered.
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // A vertical linear layout is set only when the host gave the list no layout manager, so a
        // manager the host set is kept.
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.hh_main_person_center_row_padding);
        row.setPadding(padding, padding, padding, padding);
        // Header rows get 20sp text and every other type gets 16sp; viewType is the item's type,
        // from getItemViewType.
        row.setTextSize(viewType == PersonCenterItem.TYPE_HEADER ? 20 : 16);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        final PersonCenterItem item = items.get(position);
        TextView row = (TextView) holder.itemView;
        switch (item.type) {
            case PersonCenterItem.TYPE_HEADER:
                // A header row's data is cast without a check, so a header must carry a
                // DriverInfo.
                row.setText(((DInfoNewInfo.DriverInfo) item.data).mName);
                break;
            case PersonCenterItem.TYPE_MODIFY_INFO:
                row.setText(R.string.hh_main_person_center_modify_info);
                break;
            default:
                // Tool rows and any other type show the tool's name when the data is a DInfoTool,
                // and empty text otherwise, so a reused view does not keep an old title.
                row.setText(item.data instanceof DInfoNewInfo.DInfoTool ? ((DInfoNewInfo.DInfoTool) item.data).mToolName : "");
                break;
        }
        // The listener is set on every bind, so a recycled view posts the item it shows now.
        row.setOnClickListener(v -> EventBus.getDefault().post(new ItemClickEvent(item)));
    }

    @Override
    public int getItemViewType(int position) {
        // The row's own type is used as the view type, so onCreateViewHolder gets TYPE_HEADER and
        // the other constants directly.
        return items.get(position).type;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(TextView itemView) {
            super(itemView);
        }
    }
}
