/*
 * Shows one list made of two parts: the first tools.size() rows are tools, and the rest are
 * banners in order. Tool taps go to the attached click listener, which finds the tapped tool in
 * the row's tag. Banner taps open the banner's url through the page router, from the activity
 * passed with the banners. Each setter replaces only its own part and refreshes the whole list.
 */
package ri;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.PageRouter;
import com.didi.sdk.business.core.home.model.HomeDInfoResponse;

import java.util.ArrayList;
import java.util.List;

import ui.SideBarItemBinding;

/**
 * The side bar's list: the driver's tools, then the banner entries. A tool row carries its
 * ToolItem as the view tag and hands its tap to the attached fragment; a banner row opens its page
 * from the activity the banners came with.
 */
public class SideBarToolsAdapter extends RecyclerView.Adapter<SideBarToolsAdapter.RowHolder> {

    private final List<HomeDInfoResponse.ToolItem> tools = new ArrayList<>();
    private final List<HomeDInfoResponse.BannerItem> banners = new ArrayList<>();
    private View.OnClickListener toolClick;
    /**
     * Kept until the next setBanners call; while it is null, banner rows take no taps.
     */
    private Activity bannerHost;

    /** The fragment that takes the taps on tools. */
    public void attachFragment(View.OnClickListener fragment) {
        this.toolClick = fragment;
    }

    public void setTools(List<HomeDInfoResponse.ToolItem> toolsInfo) {
        tools.clear();
        if (toolsInfo != null) {
            tools.addAll(toolsInfo);
        }
        // A change in the tool count shifts every banner row, so the whole list is refreshed.
        notifyDataSetChanged();
    }

    public void setBanners(List<HomeDInfoResponse.BannerItem> items, Activity activity) {
        banners.clear();
        bannerHost = activity;
        if (items != null) {
            banners.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RowHolder(SideBarItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RowHolder holder, int position) {
        SideBarItemBinding row = holder.binding;
        // Example: with 3 tools and 2 banners, positions 0 to 2 bind tools, and positions 3 and 4
        // bind banners 0 and 1 (position minus 3).
        if (position < tools.size()) {
            HomeDInfoResponse.ToolItem tool = tools.get(position);
            row.content.setText(tool.mToolName);
            row.icon.setImageUrl(tool.mToolIconUrl);
            // The red dot shows only when the flag is exactly 1; a null flag hides it.
            row.ivRedDot.setVisibility(tool.utilShowLittleRedDot != null && tool.utilShowLittleRedDot == 1 ? View.VISIBLE : View.GONE);
            row.tvTips.setVisibility(View.GONE);
            row.getRoot().setTag(tool);
            row.getRoot().setOnClickListener(toolClick);
        } else {
            final HomeDInfoResponse.BannerItem banner = banners.get(position - tools.size());
            row.content.setText(banner.title);
            row.icon.setImageUrl(banner.icon);
            row.ivRedDot.setVisibility(View.GONE);
            row.tvTips.setVisibility(View.GONE);
            // Views are reused across both kinds of row, so everything a tool row sets is set
            // again here, including clearing the tag.
            row.getRoot().setTag(null);
            // With no url or no activity the row gets no click listener, which also drops a
            // listener left from an earlier tool bind.
            row.getRoot().setOnClickListener(TextUtils.isEmpty(banner.url) || bannerHost == null ? null
                    : v -> PageRouter.getInstance().openPage(bannerHost, banner.url));
        }
    }

    @Override
    public int getItemCount() {
        return tools.size() + banners.size();
    }

    static final class RowHolder extends RecyclerView.ViewHolder {
        final SideBarItemBinding binding;

        RowHolder(SideBarItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
