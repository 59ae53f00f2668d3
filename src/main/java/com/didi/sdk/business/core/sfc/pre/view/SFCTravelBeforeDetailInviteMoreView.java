package com.didi.sdk.business.core.sfc.pre.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import bl.TravelBeforeDetailInviteMoreBinding;

/** The car-pool pre-trip detail page (bl/FragmentTravelBeforeDetailBinding): the invite-more row of the pre-trip detail (travel_before_detail_invite_more_view), the layout {@link TravelBeforeDetailInviteMoreBinding} binds. */
public class SFCTravelBeforeDetailInviteMoreView extends FrameLayout {

    public final TravelBeforeDetailInviteMoreBinding binding;

    public SFCTravelBeforeDetailInviteMoreView(Context context) {
        this(context, null);
    }

    public SFCTravelBeforeDetailInviteMoreView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = TravelBeforeDetailInviteMoreBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
