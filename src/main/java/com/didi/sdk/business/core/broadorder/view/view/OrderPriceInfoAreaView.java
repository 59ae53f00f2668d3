/*
 * Rebuilds the price rows from a list each time setData is called. It inflates one row for each
 * entry that has a value and hides the whole area when no row is added.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderOrderCardFragmentPriceInfoAreaBinding;
import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

import java.util.List;

/**
 * The price rows of an order card: label, amount and unit per row. Price type 1 shows only the
 * first row unless all rows are asked for.
 */
public class OrderPriceInfoAreaView extends LinearLayout {

    public final HhBroadorderOrderCardFragmentPriceInfoAreaBinding binding;

    public OrderPriceInfoAreaView(Context context) {
        this(context, null);
    }

    public OrderPriceInfoAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = HhBroadorderOrderCardFragmentPriceInfoAreaBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setData(int priceType, @Nullable List<BroadOrder.PriceInfo> priceInfo, boolean showAll) {
        LinearLayout rows = binding.orderCardFragmentPriceInfoAreaLayout;
        rows.removeAllViews();
        if (priceInfo != null) {
            // Price type 1 without showAll caps the count at one, and min keeps an empty list at
            // 0; for example, type 1 with three entries and showAll false gives one row, while
            // type 2 or showAll true tries all three.
            int count = priceType == 1 && !showAll ? Math.min(1, priceInfo.size()) : priceInfo.size();
            for (int i = 0; i < count; i++) {
                BroadOrder.PriceInfo info = priceInfo.get(i);
                // Null entries and entries with no value are skipped, so fewer rows than count may
                // appear; with type 1 capped at one, a first entry that has no value leaves no
                // row, since later entries are not tried.
                if (info == null || TextUtils.isEmpty(info.value)) {
                    continue;
                }
                HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding item = HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding
                        .inflate(LayoutInflater.from(getContext()), rows, true);
                item.orderCardFragmentPriceInfo1.setText(info.title);
                item.orderCardFragmentPriceInfo2.setText(info.value);
                item.orderCardFragmentPriceInfo3.setText(info.unit);
            }
        }
        // A null list, or a list whose entries are all skipped, leaves no children and hides the
        // area.
        setVisibility(rows.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }
}
