/*
 * Rebuilds the key-fact rows of a card on every bind. There are at most two rows: the title with
 * the city name under it, and the extra info on its own line. Each row is skipped when its main
 * text is empty, and the whole area is hidden when no row is left.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderOrderCardFragmentKeyInfoAreaBinding;
import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/**
 * The key facts of an order card, one row each: the order's title and its extra info.
 */
public class OrderKeyInfoAreaView extends RelativeLayout {

    public final HhBroadorderOrderCardFragmentKeyInfoAreaBinding binding;

    public OrderKeyInfoAreaView(Context context) {
        this(context, null);
    }

    public OrderKeyInfoAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = HhBroadorderOrderCardFragmentKeyInfoAreaBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bind(@NonNull BroadOrder order) {
        // Removes the previous order's rows first, because addRow only appends; without this step,
        // rebinding a reused view would stack the rows.
        binding.orderCardFragmentKeyInfoAreaLayout.removeAllViews();
        addRow(order.orderTitle, order.getCityName());
        addRow(order.mExtraInfo, null);
        // With no title and no extra info, no row is added, so the area has no children and is
        // hidden.
        setVisibility(binding.orderCardFragmentKeyInfoAreaLayout.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }

    private void addRow(@Nullable String text, @Nullable String subText) {
        // An empty main text adds no row even when subText has content, so the city name never
        // shows without a title.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding item = HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding
                .inflate(LayoutInflater.from(getContext()), binding.orderCardFragmentKeyInfoAreaLayout, true);
        item.orderCardFragmentKeyInfo1.setText(text);
        item.orderCardFragmentKeyInfo2.setText(subText);
        item.orderCardFragmentKeyInfo2.setVisibility(TextUtils.isEmpty(subText) ? View.GONE : View.VISIBLE);
        // The third and fifth lines and the icon are not used by these rows and are always hidden.
        item.orderCardFragmentKeyInfo3.setVisibility(View.GONE);
        item.orderCardFragmentKeyInfo5.setVisibility(View.GONE);
        item.orderCardFragmentKeyInfoIcon.setVisibility(View.GONE);
    }
}
