/*
 * Gives typed access to the three KfTextView price info fields of one price item under a
 * RelativeLayout root. inflate creates the item layout and bind resolves the views. bind can also
 * wrap a view created by other code. bind returns only after finding all three ids, in the order
 * 1, 2, 3. Otherwise it throws a NullPointerException naming the first id that is missing.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final KfTextView orderCardFragmentPriceInfo1;

    @NonNull
    public final KfTextView orderCardFragmentPriceInfo2;

    @NonNull
    public final KfTextView orderCardFragmentPriceInfo3;

    /**
     * Assigns the views without checks. Instances made through bind have every field non-null;
     * direct construction gives no such guarantee.
     */
    public HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding(@NonNull RelativeLayout rootView,
            @NonNull KfTextView orderCardFragmentPriceInfo1, @NonNull KfTextView orderCardFragmentPriceInfo2,
            @NonNull KfTextView orderCardFragmentPriceInfo3) {
        this.rootView = rootView;
        this.orderCardFragmentPriceInfo1 = orderCardFragmentPriceInfo1;
        this.orderCardFragmentPriceInfo2 = orderCardFragmentPriceInfo2;
        this.orderCardFragmentPriceInfo3 = orderCardFragmentPriceInfo3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attach stays false, so the addView below is the
        // only attach. A true attachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.hh_broadorder_order_card_fragment_price_info_area_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        // A break out of this block skips the return. For example, if only price_info_3 is absent,
        // ids 1 and 2 are found and id is left at price_info_3. That name then goes into the
        // exception.
        missingId: {
            id = R.id.order_card_fragment_price_info_1;
            KfTextView orderCardFragmentPriceInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentPriceInfo1 == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_price_info_2;
            KfTextView orderCardFragmentPriceInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentPriceInfo2 == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_price_info_3;
            KfTextView orderCardFragmentPriceInfo3 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentPriceInfo3 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout. Any other root type
            // throws ClassCastException here.
            return new HhBroadorderOrderCardFragmentPriceInfoAreaItemBinding((RelativeLayout) rootView,
                    orderCardFragmentPriceInfo1, orderCardFragmentPriceInfo2, orderCardFragmentPriceInfo3);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
