/*
 * Binds a layout whose root is itself the price info LinearLayout. bind does no child lookups and
 * stores the same view object in both rootView and orderCardFragmentPriceInfoAreaLayout. inflate
 * builds the layout and forwards it to bind. The only ways binding can fail are a null view or a
 * root that is not a LinearLayout.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderOrderCardFragmentPriceInfoAreaBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout orderCardFragmentPriceInfoAreaLayout;

    public HhBroadorderOrderCardFragmentPriceInfoAreaBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout orderCardFragmentPriceInfoAreaLayout) {
        this.rootView = rootView;
        this.orderCardFragmentPriceInfoAreaLayout = orderCardFragmentPriceInfoAreaLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentPriceInfoAreaBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentPriceInfoAreaBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. Attaching happens in the addView below,
        // which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_broadorder_order_card_fragment_price_info_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentPriceInfoAreaBinding bind(@NonNull View rootView) {
        // This explicit check fails on null with the message rootView, before either cast runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The field is the root itself, cast again, so writing to either field acts on the same
        // view.
        LinearLayout orderCardFragmentPriceInfoAreaLayout = (LinearLayout) rootView;

        return new HhBroadorderOrderCardFragmentPriceInfoAreaBinding((LinearLayout) rootView,
                orderCardFragmentPriceInfoAreaLayout);
    }
}
