/*
 * Wraps the key info area layout so callers get typed fields instead of repeated id lookups.
 * Either inflate overload builds the view tree from that layout and then calls bind. bind finds
 * the one required LinearLayout under a RelativeLayout root and keeps both views as final fields.
 * Callers can also pass an already inflated view straight to bind. Every path ends in bind, so a
 * layout without the child fails when the binding is created, not when the field is first used.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderOrderCardFragmentKeyInfoAreaBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout orderCardFragmentKeyInfoAreaLayout;

    public HhBroadorderOrderCardFragmentKeyInfoAreaBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout orderCardFragmentKeyInfoAreaLayout) {
        this.rootView = rootView;
        this.orderCardFragmentKeyInfoAreaLayout = orderCardFragmentKeyInfoAreaLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentKeyInfoAreaBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentKeyInfoAreaBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent lets it supply layout params, while attach stays false so that the
        // addView below is the only attach. A true attachToParent therefore needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.hh_broadorder_order_card_fragment_key_info_area, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentKeyInfoAreaBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.order_card_fragment_key_info_area_layout;
            LinearLayout orderCardFragmentKeyInfoAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfoAreaLayout == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout. Any other root type
            // throws ClassCastException here instead of the missing-view message.
            return new HhBroadorderOrderCardFragmentKeyInfoAreaBinding((RelativeLayout) rootView,
                    orderCardFragmentKeyInfoAreaLayout);
        }
        // Reached only through the break, when id still holds the lookup that failed.
        // getResourceName turns that id into a readable name for the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
