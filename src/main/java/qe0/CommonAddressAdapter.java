/*
 * Binds a list of RpcPoi entries to a RecyclerView, with each row shown in a CommonAddressItem
 * view built from the stored context. The list is held by reference and can be replaced, appended
 * to or cleared, and each change is followed by a change notification so the RecyclerView rebinds.
 * Every row uses the single default view type. Binding attaches a click handler that passes the
 * view and its bound position to the optional OnItemClickListener, so the owning screen can map
 * that position back into its own list.
 */
package qe0;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.address.commmomaddress.widget.CommonAddressItem;
import com.sdk.poibase.model.RpcPoi;

import java.util.ArrayList;
import java.util.List;

public class CommonAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor and setItems both store the caller's list object itself, so later changes
     * the caller makes to that list are seen here without a notification.
     */
    public List<RpcPoi> items;
    public Fragment fragment;
    public Context context;
    public FragmentManager fragmentManager = null;


    public final static int VIEW_TYPE_DEFAULT = 0;

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public CommonAddressAdapter(Fragment fragment,
                                Context context,
                                ArrayList<RpcPoi> items) {
        this.fragment = fragment;
        this.context = context;
        fragmentManager = fragment.getFragmentManager();
        this.items = items;
    }

    public static OnItemClickListener getListener(CommonAddressAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE_DEFAULT;
    }

    public List<RpcPoi> getItems() {
        return items;
    }

    public void addItems(List<RpcPoi> items) {
        // items must be non-null here because addAll runs on it directly.
        this.items.addAll(items);
        // The inserted range starts at the old size. For example, 3 existing items plus 2 added
        // gives a size of 5, so rows 3 and 4 are reported as inserted.
        notifyItemRangeInserted(this.items.size() - items.size(), items.size());
        notifyIfSizeMatches(items.size());
    }

    /**
     * A full refresh runs only when the current size equals the given size. Called from addItems,
     * this holds when the list was empty before, for example when 4 items are added to an empty
     * list.
     */
    public final void notifyIfSizeMatches(int size) {
        final int count = this.items == null ? 0 : this.items.size();
        if (count == size) {
            notifyDataSetChanged();
        }
    }

    public RpcPoi getItem(int position) {
        // Out-of-range positions return null instead of throwing, but items itself must not be
        // null.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }


    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }


    public void setItems(List<RpcPoi> items) {
        // Null is replaced with a fresh empty list so that later addItems, getItem and clearItems
        // calls have a list to work on.
        if (items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items = items;
        }
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int position) {
        switch (viewHolder.getItemViewType()) {
            case VIEW_TYPE_DEFAULT:
                final AddressViewHolder holder = (AddressViewHolder) viewHolder;
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks. The position passed is the one captured when the row was bound.
                holder.item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, position);
                        }
                    }
                });

                // When the list no longer covers the position, setPoi is skipped and the row keeps
                // whatever it showed before.
                if (items != null && position >= 0 && position < items.size()) {
                    holder.item.setPoi(items.get(position));
                }
                break;
        }
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored because only the default type exists, and the view is built from the
        // adapter's stored context rather than the parent's.
        return new AddressViewHolder(new CommonAddressItem(context));

    }

    public static class AddressViewHolder extends RecyclerView.ViewHolder {
        public CommonAddressItem item;

        public AddressViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast relies on the item view being a CommonAddressItem, which onCreateViewHolder
            // always supplies.
            item = (CommonAddressItem) itemView;
        }
    }
}
