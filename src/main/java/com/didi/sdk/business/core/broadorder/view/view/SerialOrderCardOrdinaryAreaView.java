/*
 * Shows a serial order's pick-up and destination as two rows, each labelled with the POI's name or
 * else its address. The middle distance row is hidden once, when the view is inflated.
 */
package com.didi.sdk.business.core.broadorder.view.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.didi.sdk.business.api.MapServiceProvider;
import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderSerialOrderCardViewOrdnaryAreaBinding;
import com.didi.sdk.business.core.broadorder.databinding.HhBroadorderSerialOrderCardWayPointLayoutBinding;
import com.didi.sdk.business.core.broadorder.model.BroadOrder;

/**
 * The places of a serial order's card: the pick-up row and the destination row. The middle row
 * (with its spacer and second line) has nothing of the order to show and stays hidden.
 */
public class SerialOrderCardOrdinaryAreaView extends FrameLayout {

    public final HhBroadorderSerialOrderCardViewOrdnaryAreaBinding binding;

    public SerialOrderCardOrdinaryAreaView(Context context) {
        this(context, null);
    }

    public SerialOrderCardOrdinaryAreaView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        binding = HhBroadorderSerialOrderCardViewOrdnaryAreaBinding.inflate(LayoutInflater.from(context), this, true);
        // These views are hidden here and never shown again by this class, so bindData does not
        // need to touch them.
        binding.cardViewDistanceTop.setVisibility(View.GONE);
        binding.cardViewDistanceView.getRoot().setVisibility(View.GONE);
        binding.cardViewLine2.setVisibility(View.GONE);
    }

    public void bindData(BroadOrder order) {
        bindRow(binding.cardViewStartView, order.getStartPoi());
        bindRow(binding.cardViewEndView, order.getEndPoi());
        // The first line copies the end row's visibility, so with no destination the line is
        // hidden too; this step must come after the end row is bound.
        binding.cardViewLine1.setVisibility(binding.cardViewEndView.getRoot().getVisibility());
    }

    private void bindRow(HhBroadorderSerialOrderCardWayPointLayoutBinding row, @Nullable MapServiceProvider.Poi poi) {
        // The name is used before the address; a null POI, or one whose name and address are both
        // empty, gives null text and hides the row.
        String text = poi == null ? null : (TextUtils.isEmpty(poi.name) ? poi.address : poi.name);
        row.textOrderCardOrdinaryAreaAddress.setText(text);
        row.getRoot().setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
