/*
 * Rebuilds its list of order cards from scratch on each bind: the container is emptied, then one
 * card is inflated for each non-null order and appended in list order. Each card gets the
 * passenger's name and avatar, the pick-up, the drop-off, the stop line and the price (the last
 * two hidden when empty), plus a contact link that opens the given customer link through
 * PageRouter. bind only forwards to bindOrderInfo.
 */
package com.peltelin.driver.order_serving.tripend.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.PageRouter;
import com.peltelin.driver.order_serving.tripend.pojo.TripEndOrderInfo;

import java.util.List;

import app.binding.TripEndOrderBinding;
import app.binding.TripEndOrderCardBinding;

/**
 * The orders of an ended or cancelled trip on the trip end page, one card each: the passenger,
 * the pick-up, the stops and the drop-off, the price, and "contact us" (the customer link).
 */
public class TripEndOrderView extends LinearLayout {

    public final TripEndOrderBinding binding;
    /** "trip_end" or "trip_cancel": which page the cards are on. */
    public String pageName;

    public TripEndOrderView(Context context) {
        this(context, null);
    }

    public TripEndOrderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        binding = TripEndOrderBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bind(List<TripEndOrderInfo> orders, String pageName, String customerLink, String travelId) {
        bindOrderInfo(orders, pageName, customerLink, travelId);
    }

    public void bindOrderInfo(List<TripEndOrderInfo> orders, String pageName, final String customerLink, String travelId) {
        // pageName is stored before the null check, so it changes even when there are no orders.
        this.pageName = pageName;
        LinearLayout container = binding.tripEndOrderLayout;
        // Removing the old cards first keeps repeated binds from stacking duplicates; a null list
        // leaves the container empty.
        container.removeAllViews();
        if (orders == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (TripEndOrderInfo order : orders) {
            if (order == null) {
                continue;
            }
            // Each card is inflated unattached and added at the end of the loop body, so it gets
            // the container's layout params and the cards keep the list's order.
            TripEndOrderCardBinding card = TripEndOrderCardBinding.inflate(inflater, container, false);
            card.tvNickname.setText(order.getPassengerName());
            card.tripEndOrderPassengerHeaderIv.setImageUrl(order.mPsgHeadUrl);
            card.txtFrom.setText(order.startPOIName);
            card.txtTo.setText(order.endPOIName);
            boolean hasStopover = !TextUtils.isEmpty(order.stopoverPointText);
            card.txtStopover.setVisibility(hasStopover ? VISIBLE : GONE);
            card.txtStopover.setText(order.stopoverPointText);
            // A missing priceInfo and an empty price text both hide the price.
            String price = order.priceInfo != null ? order.priceInfo.getPriceText() : null;
            card.tripEndOrderPriceTv.setVisibility(TextUtils.isEmpty(price) ? GONE : VISIBLE);
            card.tripEndOrderPriceTv.setText(price);
            // Calling the passenger ends with the trip; the customer service link stays.
            card.layoutCallIm.setVisibility(GONE);
            // The ban notice is hidden on every card, like the call button above it.
            card.llContactBan.setVisibility(GONE);
            // The contact text and its divider follow one rule: both show only when customerLink
            // is non-empty.
            boolean hasLink = !TextUtils.isEmpty(customerLink);
            card.tvContactUs.setVisibility(hasLink ? VISIBLE : GONE);
            card.contactLine.setVisibility(hasLink ? VISIBLE : GONE);
            // customerLink is final so the anonymous listener can capture it; every card opens the
            // same link, and the listener is set even when the link is hidden.
            card.tvContactUs.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PageRouter.getInstance().openUrl(v.getContext(), customerLink);
                }
            });
            container.addView(card.getRoot());
        }
    }
}
