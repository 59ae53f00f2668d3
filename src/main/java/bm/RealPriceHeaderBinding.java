/*
 * Binds the real-price header layout, a LinearLayout root with two text views, into final fields.
 * inflate loads the layout and passes the root to bind. bind looks up pos1 and then tag, builds
 * the binding only if both exist, and otherwise throws a NullPointerException naming the missing
 * id.
 */
package bm;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.statedetection.R;
import com.didi.sdk.tools.widgets.KfTextView;

public final class RealPriceHeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final KfTextView tvRealPricePos1;

    @NonNull
    public final KfTextView tvRealPriceTag;

    public RealPriceHeaderBinding(
            @NonNull LinearLayout rootView,
            @NonNull KfTextView tvRealPricePos1,
            @NonNull KfTextView tvRealPriceTag
    ) {
        this.rootView = rootView;
        this.tvRealPricePos1 = tvRealPricePos1;
        this.tvRealPriceTag = tvRealPriceTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RealPriceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RealPriceHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing false means bind gets the header root rather than the parent; a given parent
        // only supplies layout params.
        View root = inflater.inflate(R.layout.hh_state_detection_layout_view_card_real_price_header, parent, false);
        // attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RealPriceHeaderBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this block, skipping the return and reaching the throw
        // below.
        missingId: {
            id = R.id.tv_real_price_pos1;
            KfTextView tvRealPricePos1 = ViewBindings.findChildViewById(rootView, id);
            if (tvRealPricePos1 == null) {
                break missingId;
            }

            id = R.id.tv_real_price_tag;
            KfTextView tvRealPriceTag = ViewBindings.findChildViewById(rootView, id);
            if (tvRealPriceTag == null) {
                break missingId;
            }

            // The cast runs only after both children are found, and it throws ClassCastException
            // if the root is not a LinearLayout.
            return new RealPriceHeaderBinding((LinearLayout) rootView, tvRealPricePos1, tvRealPriceTag);
        }
        // With tv_real_price_pos1 found and tv_real_price_tag absent, id is
        // R.id.tv_real_price_tag, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
