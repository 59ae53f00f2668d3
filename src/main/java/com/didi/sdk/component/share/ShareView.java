package com.didi.sdk.component.share;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import registry.ComponentRegistry;

/**
 * The share panel: a row of the channels that the registry lists (ShareItemProvider), in the order
 * each asks for; a tap on a channel's item tells the item listener its platform and has the channel
 * share to it.
 */
public class ShareView extends LinearLayout implements View.OnClickListener {

    /** Told which platform the driver chose. */
    public interface ItemListener {
        void onItemClick(int platform);
    }

    /** Told how a channel's share went. */
    public interface ShareListener {
    }

    private final List<ShareItemProvider> providers = new ArrayList<>();
    private final ItemListener itemListener;
    private final ShareListener shareListener;

    public ShareView(Context context, ItemListener itemListener, ShareListener shareListener) {
        super(context);
        this.itemListener = itemListener;
        this.shareListener = shareListener;
        setOrientation(HORIZONTAL);
        for (ShareItemProvider provider : ComponentRegistry.getAll(ShareItemProvider.class)) {
            provider.setListener(itemListener);
            provider.attachTo(this);
            providers.add(provider);
        }
    }

    /** Adds a channel's item at its place in the row (order: lower first). */
    public ShareItemView addItem(int iconRes, int order, String label) {
        ShareItemView item = new ShareItemView(getContext(), iconRes, label);
        item.setTag(order);
        int index = 0;
        while (index < getChildCount() && (int) getChildAt(index).getTag() <= order) {
            index++;
        }
        addView(item, index, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    @Override
    public void onClick(View view) {
        for (ShareItemProvider provider : providers) {
            if (provider.getItemView() == view) {
                if (itemListener != null) {
                    itemListener.onItemClick(provider.getPlatform());
                }
                provider.share(provider.getPlatform(), getContext(), shareListener);
                return;
            }
        }
    }
}
