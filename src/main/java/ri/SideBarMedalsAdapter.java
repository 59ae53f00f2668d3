/*
 * Shows a list of medal image URLs as icons, one row per URL, and reports taps by adapter position
 * to a listener that can be set or replaced at any time. The list is copied when the adapter is
 * built and never changes afterwards, so later edits to the caller's own list do not show here.
 */
package ri;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ui.SideBarMedalsItemBinding;

/**
 * The driver's medals in the side bar, one icon each; a tap tells the listener which one.
 */
public class SideBarMedalsAdapter extends RecyclerView.Adapter<SideBarMedalsAdapter.MedalHolder> {

    /** Told which medal was tapped. */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    private final List<String> medals;
    private OnItemClickListener listener;

    public SideBarMedalsAdapter(Context context, List<String> medals) {
        this.context = context;
        // A null list becomes empty, which gives zero rows instead of a failure in getItemCount.
        this.medals = medals == null ? new ArrayList<>() : new ArrayList<>(medals);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MedalHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MedalHolder(SideBarMedalsItemBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MedalHolder holder, int position) {
        holder.binding.icon.setImageUrl(medals.get(position));
        // The position is read at tap time rather than at bind time, so a reused or moved holder
        // reports its current row; it can be RecyclerView.NO_POSITION while the row is being
        // removed. With no listener set, taps do nothing.
        holder.binding.getRoot().setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return medals.size();
    }

    static final class MedalHolder extends RecyclerView.ViewHolder {
        final SideBarMedalsItemBinding binding;

        MedalHolder(SideBarMedalsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
