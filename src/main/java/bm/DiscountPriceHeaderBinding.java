/*
 * Holds typed references to the four KfTextView children of one inflated layout whose root is a
 * LinearLayout. Both inflate overloads create the view tree and pass its root to bind, which finds
 * each child by id and then calls the constructor. bind also works on a view tree inflated
 * elsewhere. All fields are final and set once, so an instance stays tied to the one view tree it
 * was built from.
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

/**
 * Layout binding for {@code hh_state_detection_layout_view_card_discount_price_header.xml}.
 * Root is {@link LinearLayout}.
 *
 * <pre>{@code
 * DiscountPriceHeaderBinding b = DiscountPriceHeaderBinding.inflate(getLayoutInflater());
 * setContentView(b.getRoot());
 * }</pre>
 */
public final class DiscountPriceHeaderBinding implements ViewBinding {

    /**
     * The rootView that bind received, cast to LinearLayout; getRoot returns this same object.
     */
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final KfTextView tvDiscountPricePos1;

    @NonNull
    public final KfTextView tvDiscountPricePos2;

    @NonNull
    public final KfTextView tvDiscountPricePos3;

    @NonNull
    public final KfTextView tvDiscountPriceTag;

    /**
     * Assigns the references as given, with no null or type checks; only bind verifies that each
     * child exists.
     */
    public DiscountPriceHeaderBinding(
            @NonNull LinearLayout root,
            @NonNull KfTextView tvDiscountPricePos1,
            @NonNull KfTextView tvDiscountPricePos2,
            @NonNull KfTextView tvDiscountPricePos3,
            @NonNull KfTextView tvDiscountPriceTag) {
        this.root = root;
        this.tvDiscountPricePos1 = tvDiscountPricePos1;
        this.tvDiscountPricePos2 = tvDiscountPricePos2;
        this.tvDiscountPricePos3 = tvDiscountPricePos3;
        this.tvDiscountPriceTag = tvDiscountPriceTag;
    }

    public static @NonNull DiscountPriceHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root gets no layout params from a parent and is
        // attached to nothing.
        return inflate(inflater, null, false);
    }

    public static @NonNull DiscountPriceHeaderBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The third argument is false whatever attachToParent says, so the parent only supplies
        // layout params; attaching is done by hand below, and a null parent with attachToParent
        // true ends in a NullPointerException at addView.
        View view = inflater.inflate(R.layout.hh_state_detection_layout_view_card_discount_price_header, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static @NonNull DiscountPriceHeaderBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before its lookup, so after a break id holds the first child not
        // found; if pos1 is found and pos2 is not, the lookups stop there and the message names
        // tv_discount_price_pos2.
        missingId: {
        id = R.id.tv_discount_price_pos1;
        KfTextView tvDiscountPricePos1 = ViewBindings.findChildViewById(rootView, id);
        if (tvDiscountPricePos1 == null) {
            break missingId;
        }

        id = R.id.tv_discount_price_pos2;
        KfTextView tvDiscountPricePos2 = ViewBindings.findChildViewById(rootView, id);
        if (tvDiscountPricePos2 == null) {
            break missingId;
        }

        id = R.id.tv_discount_price_pos3;
        KfTextView tvDiscountPricePos3 = ViewBindings.findChildViewById(rootView, id);
        if (tvDiscountPricePos3 == null) {
            break missingId;
        }

        id = R.id.tv_discount_price_tag;
        KfTextView tvDiscountPriceTag = ViewBindings.findChildViewById(rootView, id);
        if (tvDiscountPriceTag == null) {
            break missingId;
        }

        // The cast throws ClassCastException when rootView is not a LinearLayout.
        return new DiscountPriceHeaderBinding(
                (LinearLayout) rootView,
                tvDiscountPricePos1,
                tvDiscountPricePos2,
                tvDiscountPricePos3,
                tvDiscountPriceTag);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return root;
    }
}
