/*
 * Fills an order card's body from one BroadOrder: it sets the start and end names, hands the key
 * facts and price rows to child views, and shows the extra line only when it has text. bindOrder
 * and setOrder both call bind.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderLayoutOrderCardInfoBinding;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/**
 * The body of an order card: where the trip starts and ends, its key facts, its prices and its
 * extra line.
 */
public class OrderCardInfoView extends FrameLayout {

    public final HhBroadorderLayoutOrderCardInfoBinding binding;

    public OrderCardInfoView(Context context) {
        this(context, null);
    }

    public OrderCardInfoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = HhBroadorderLayoutOrderCardInfoBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bind(@NonNull BroadOrder order) {
        binding.broadOrderCardAddressFromTv.setText(placeName(order.getStartPoi()));
        binding.broadOrderCardAddressToTv.setText(placeName(order.getEndPoi()));
        binding.broadOrderShowOrderKeyInfo.bind(order);
        // Passing true for showAll means an order of price type 1 still lists every price row
        // here.
        binding.broadOrderShowOrderPriceInfo.setData(order.mPriceType, order.mPriceInfo, true);
        BroadOrder.AdditionalInfo extra = order.mAdditionalInfo;
        // The extra-info layout is shown or hidden on every bind, so a view reused for an order
        // with no extra text hides the previous order's line.
        if (extra != null && !TextUtils.isEmpty(extra.getContent())) {
            binding.additionalInfoLayout.setVisibility(View.VISIBLE);
            binding.additionalInfoContent.setText(extra.getContent());
        } else {
            binding.additionalInfoLayout.setVisibility(View.GONE);
        }
    }

    public void bindOrder(@NonNull BroadOrder order) {
        bind(order);
    }

    public void setOrder(@NonNull BroadOrder order) {
        bind(order);
    }

    @Nullable
    private static String placeName(@NonNull MapServiceProvider.Poi poi) {
        // Needs a non-null POI; it gives null when base_info is absent, and setText(null) then
        // leaves the address empty.
        return poi.base_info != null ? poi.base_info.displayname : null;
    }
}
