/*
 * Fills the trip detail's tip bar from the server's Tips: text, icon URL, optional font and
 * background colours, and a tap that opens the tip's URL through PageRouter. The bar hides when
 * there is no tip text.
 */
package com.peltelin.driver.order_serving.traveldetail.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.didi.sdk.business.api.PageRouter;
import com.peltelin.driver.order_serving.traveldetail.model.NTripInfoResponse;

import app.binding.TripDetailTipsBinding;

/** The tip bar at the top of the trip detail: icon, text in the server's colours, and its page. */
public class TravelDetailTipView extends FrameLayout {

    public final TripDetailTipsBinding binding;

    public TravelDetailTipView(Context context) {
        super(context);
        binding = TripDetailTipsBinding.inflate(LayoutInflater.from(context), this);
    }

    public void setData(final NTripInfoResponse.Tips tips) {
        if (tips == null || TextUtils.isEmpty(tips.tipsText)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        binding.tripDetailTips.setText(tips.tipsText);
        binding.tripDetailTipsIcon.setImageUrl(tips.tipsIcon);
        // Colours the server omits or that fail to parse leave the layout's own colours in place.
        Integer font = parseColor(tips.fontColor);
        if (font != null) {
            binding.tripDetailTips.setTextColor(font);
        }
        Integer background = parseColor(tips.backgroundColor);
        if (background != null) {
            binding.tripDetailTipsLayout.setBackgroundColor(background);
        }
        binding.tripDetailTipsLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tips object is captured, so the tap reads its url at click time; an empty
                // url makes the tap do nothing.
                if (!TextUtils.isEmpty(tips.url)) {
                    PageRouter.getInstance().openUrl(v.getContext(), tips.url);
                }
            }
        });
    }

    /**
     * Returns null instead of throwing: Color.parseColor accepts forms such as #RRGGBB or
     * #AARRGGBB and throws IllegalArgumentException on anything else.
     */
    static Integer parseColor(String color) {
        if (TextUtils.isEmpty(color)) {
            return null;
        }
        try {
            return Color.parseColor(color);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
