/*
 * Binds one way point row: a ConstraintLayout root holding an ImageView icon and a TextView
 * address. inflate builds the row layout and hands it to bind. bind looks up the icon first and
 * then the address, and creates the binding only if both exist. A row inflated elsewhere can also
 * be passed to bind, under the same rules.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderOrderCardWayPointLayoutBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgOrderCardOrdinaryAreaIcon;

    @NonNull
    public final TextView textOrderCardOrdinaryAreaAddress;

    /**
     * Stores both views without checks. Only bind guarantees they were actually found under the
     * root.
     */
    public HhBroadorderOrderCardWayPointLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView imgOrderCardOrdinaryAreaIcon,
            @NonNull TextView textOrderCardOrdinaryAreaAddress) {
        this.rootView = rootView;
        this.imgOrderCardOrdinaryAreaIcon = imgOrderCardOrdinaryAreaIcon;
        this.textOrderCardOrdinaryAreaAddress = textOrderCardOrdinaryAreaAddress;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderOrderCardWayPointLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderOrderCardWayPointLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent provides layout params while attach stays false. The addView below does the
        // attach and requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_broadorder_order_card_way_point_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderOrderCardWayPointLayoutBinding bind(@NonNull View rootView) {
        // The id of the last lookup is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.img_order_card_ordinary_area_icon;
            ImageView imgOrderCardOrdinaryAreaIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgOrderCardOrdinaryAreaIcon == null) {
                break missingId;
            }

            // Reached only when the icon was found. If the address is missing, id now names it, so
            // the exception reports the address, not the icon.
            id = R.id.text_order_card_ordinary_area_address;
            TextView textOrderCardOrdinaryAreaAddress = ViewBindings.findChildViewById(rootView, id);
            if (textOrderCardOrdinaryAreaAddress == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a ConstraintLayout. Any other root type
            // throws ClassCastException here.
            return new HhBroadorderOrderCardWayPointLayoutBinding((ConstraintLayout) rootView,
                    imgOrderCardOrdinaryAreaIcon, textOrderCardOrdinaryAreaAddress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
