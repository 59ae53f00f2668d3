/*
 * Holds direct references to the views of one key info item: four KfTextView fields, two
 * LinearLayouts and a NetImageView, all under a FrameLayout root. Either inflate overload builds
 * the item layout and passes it to bind. bind can also wrap a view that was inflated elsewhere.
 * bind looks each id up in a fixed order and constructs the object only when all seven are found,
 * so every field of an instance made this way is non-null. The first missing id ends the search
 * and is reported by resource name in a NullPointerException.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;

public final class HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final KfTextView orderCardFragmentKeyInfo1;

    @NonNull
    public final KfTextView orderCardFragmentKeyInfo2;

    @NonNull
    public final KfTextView orderCardFragmentKeyInfo3;

    @NonNull
    public final KfTextView orderCardFragmentKeyInfo5;

    @NonNull
    public final LinearLayout orderCardFragmentKeyInfoContainer;

    @NonNull
    public final NetImageView orderCardFragmentKeyInfoIcon;

    @NonNull
    public final LinearLayout orderCardFragmentKeyInfoLine1;

    /**
     * Stores the views as given without any checks. Only the path through bind guarantees that
     * none of them are null.
     */
    public HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding(@NonNull FrameLayout rootView,
            @NonNull KfTextView orderCardFragmentKeyInfo1, @NonNull KfTextView orderCardFragmentKeyInfo2,
            @NonNull KfTextView orderCardFragmentKeyInfo3, @NonNull KfTextView orderCardFragmentKeyInfo5,
            @NonNull LinearLayout orderCardFragmentKeyInfoContainer,
            @NonNull NetImageView orderCardFragmentKeyInfoIcon,
            @NonNull LinearLayout orderCardFragmentKeyInfoLine1) {
        this.rootView = rootView;
        this.orderCardFragmentKeyInfo1 = orderCardFragmentKeyInfo1;
        this.orderCardFragmentKeyInfo2 = orderCardFragmentKeyInfo2;
        this.orderCardFragmentKeyInfo3 = orderCardFragmentKeyInfo3;
        this.orderCardFragmentKeyInfo5 = orderCardFragmentKeyInfo5;
        this.orderCardFragmentKeyInfoContainer = orderCardFragmentKeyInfoContainer;
        this.orderCardFragmentKeyInfoIcon = orderCardFragmentKeyInfoIcon;
        this.orderCardFragmentKeyInfoLine1 = orderCardFragmentKeyInfoLine1;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so it can supply layout params, and attach stays false, so the
        // addView below is the only attach. A true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.hh_broadorder_order_card_fragment_key_info_area_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        // The order of the lookups decides which id is reported. For example, if both key_info_2
        // and the icon are absent, the search stops at key_info_2, since it comes first, and the
        // message names it.
        missingId: {
            id = R.id.order_card_fragment_key_info_1;
            KfTextView orderCardFragmentKeyInfo1 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfo1 == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_key_info_2;
            KfTextView orderCardFragmentKeyInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfo2 == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_key_info_3;
            KfTextView orderCardFragmentKeyInfo3 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfo3 == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_key_info_5;
            KfTextView orderCardFragmentKeyInfo5 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfo5 == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_key_info_container;
            LinearLayout orderCardFragmentKeyInfoContainer = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfoContainer == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_key_info_icon;
            NetImageView orderCardFragmentKeyInfoIcon = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfoIcon == null) {
                break missingId;
            }

            id = R.id.order_card_fragment_key_info_line_1;
            LinearLayout orderCardFragmentKeyInfoLine1 = ViewBindings.findChildViewById(rootView, id);
            if (orderCardFragmentKeyInfoLine1 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout. Any other root type fails
            // here with ClassCastException.
            return new HhBroadorderOrderCardFragmentKeyInfoAreaItemBinding((FrameLayout) rootView,
                    orderCardFragmentKeyInfo1, orderCardFragmentKeyInfo2, orderCardFragmentKeyInfo3,
                    orderCardFragmentKeyInfo5, orderCardFragmentKeyInfoContainer, orderCardFragmentKeyInfoIcon,
                    orderCardFragmentKeyInfoLine1);
        }
        // getResourceName returns the full package:type/entry name of the id that failed, so the
        // message points at the exact layout entry to check.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
