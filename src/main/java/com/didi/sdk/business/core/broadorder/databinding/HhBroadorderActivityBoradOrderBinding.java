/*
 * Binds the activity layout, whose root FrameLayout also serves as the order show container.
 * inflate() builds the layout without attaching it, adds it to the parent only when asked, and
 * then hands the root to bind(), which wraps that root in a binding.
 */
package com.didi.sdk.business.core.broadorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.didi.sdk.business.core.broadorder.R;

public final class HhBroadorderActivityBoradOrderBinding implements ViewBinding {

    /**
     * The same view object as rootView, since bind() passes the root for both fields.
     */
    @NonNull public final FrameLayout orderShowLayout;

    @NonNull public final FrameLayout rootView;

    public HhBroadorderActivityBoradOrderBinding(@NonNull FrameLayout rootView,
                                     @NonNull FrameLayout orderShowLayout) {
        this.rootView = rootView;
        this.orderShowLayout = orderShowLayout;
    }

    @Override @NonNull public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HhBroadorderActivityBoradOrderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HhBroadorderActivityBoradOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate() return the layout root rather than the parent, which is
        // what bind() expects; attaching is then done by hand.
        View root = inflater.inflate(R.layout.hh_broadorder_activity_borad_order, parent, false);
        // A true flag with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HhBroadorderActivityBoradOrderBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done: the root is itself the show layout. A root that is not a
        // FrameLayout throws ClassCastException here.
        FrameLayout orderShowLayout = (FrameLayout) rootView;

        return new HhBroadorderActivityBoradOrderBinding((FrameLayout) rootView, orderShowLayout);
    }
}
