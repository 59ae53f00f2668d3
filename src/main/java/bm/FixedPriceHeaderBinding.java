/*
 * Binds the fixed-price header layout, a RelativeLayout root holding four text views, into final
 * fields. inflate loads the layout and passes its root to bind. bind looks up the views in
 * declared order and builds the binding only when all four exist, and the first missing one ends
 * binding with a NullPointerException naming its id.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class FixedPriceHeaderBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final KfTextView tvFixedPricePos1;

    @NonNull
    public final KfTextView tvFixedPricePos2;

    @NonNull
    public final KfTextView tvFixedPricePos3;

    @NonNull
    public final KfTextView tvFixedPriceTag;

    public FixedPriceHeaderBinding(
        @NonNull RelativeLayout rootView,
        @NonNull KfTextView tvFixedPricePos1,
        @NonNull KfTextView tvFixedPricePos2,
        @NonNull KfTextView tvFixedPricePos3,
        @NonNull KfTextView tvFixedPriceTag
    ) {
        this.rootView = rootView;
        this.tvFixedPricePos1 = tvFixedPricePos1;
        this.tvFixedPricePos2 = tvFixedPricePos2;
        this.tvFixedPricePos3 = tvFixedPricePos3;
        this.tvFixedPriceTag = tvFixedPriceTag;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FixedPriceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FixedPriceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false means bind receives the header root itself; a given parent only supplies
        // layout params.
        View root = inflater.inflate(R.layout.hh_state_detection_layout_view_card_fixed_price_header, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FixedPriceHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // The lookups run pos1, pos2, pos3, then tag; a break skips the return and reaches the
        // throw below.
        missingId: {
            id = R.id.tv_fixed_price_pos1;
            KfTextView tvFixedPricePos1 = ViewBindings.findChildViewById(rootView, id);
            if (tvFixedPricePos1 == null) {
                break missingId;
            }

            id = R.id.tv_fixed_price_pos2;
            KfTextView tvFixedPricePos2 = ViewBindings.findChildViewById(rootView, id);
            if (tvFixedPricePos2 == null) {
                break missingId;
            }

            id = R.id.tv_fixed_price_pos3;
            KfTextView tvFixedPricePos3 = ViewBindings.findChildViewById(rootView, id);
            if (tvFixedPricePos3 == null) {
                break missingId;
            }

            id = R.id.tv_fixed_price_tag;
            KfTextView tvFixedPriceTag = ViewBindings.findChildViewById(rootView, id);
            if (tvFixedPriceTag == null) {
                break missingId;
            }

            // The cast runs last, so a root that is not a RelativeLayout throws ClassCastException
            // only after all four children are found.
            return new FixedPriceHeaderBinding((RelativeLayout) rootView, tvFixedPricePos1, tvFixedPricePos2,
                    tvFixedPricePos3, tvFixedPriceTag);
        }
        // If pos1 and pos2 are found but pos3 is not, id is R.id.tv_fixed_price_pos3, and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
