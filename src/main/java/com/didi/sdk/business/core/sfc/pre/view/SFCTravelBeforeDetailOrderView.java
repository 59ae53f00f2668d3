package com.didi.sdk.business.core.sfc.pre.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import bl.TravelBeforeDetailOrderBinding;

/** The car-pool pre-trip detail page (bl/FragmentTravelBeforeDetailBinding): the orders of the pre-trip detail (travel_before_detail_order_view), the layout {@link TravelBeforeDetailOrderBinding} binds. */
public class SFCTravelBeforeDetailOrderView extends FrameLayout {

    public final TravelBeforeDetailOrderBinding binding;

    public SFCTravelBeforeDetailOrderView(Context context) {
        this(context, null);
    }

    public SFCTravelBeforeDetailOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = TravelBeforeDetailOrderBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
