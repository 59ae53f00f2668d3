/*
 * Binds one instant order card, giving typed access to its address text views, header and info
 * containers, grab button, order type image views and tag flow layout. Callers either inflate a
 * fresh card, optionally adding it to a parent, or bind a card view that already exists. bind
 * searches for all ten children in declaration order. It builds the instance only when each one is
 * present; otherwise it throws a NullPointerException naming the first absent id.
 */
package ok;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.didi.sdk.business.core.orderselector.R;
import com.didi.sdk.business.core.orderselector.view.widgets.OrderSelectorGrabButton;
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.broadorder.BroadOrderTagFlowLayout;

public final class OrderCardBinding implements ViewBinding {

    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final KfTextView addressFromDotView;

    @NonNull
    public final KfTextView addressFromView;

    @NonNull
    public final KfTextView addressToDotView;

    @NonNull
    public final KfTextView addressToView;

    /**
     * The view with id fl_header must be a LinearLayout. Its type is checked when bind assigns the
     * lookup result, and a mismatch throws ClassCastException there.
     */
    @NonNull
    public final LinearLayout flHeader;

    @NonNull
    public final OrderSelectorGrabButton grabBtn;

    @NonNull
    public final LinearLayout infoLayout;

    @NonNull
    public final AutoFitNetImageView orderTypeTagView;

    @NonNull
    public final NetImageView orderTypeTipsIcon;

    /**
     * Bound from the id view_tagflow_layout, whose spelling differs from this field's name.
     */
    @NonNull
    public final BroadOrderTagFlowLayout viewTagflowLayout;

    /**
     * Takes eleven views, the root included, and stores them unchecked. Use bind unless every view
     * is already known to be present.
     */
    public OrderCardBinding(@NonNull FrameLayout rootView, @NonNull KfTextView addressFromDotView,
            @NonNull KfTextView addressFromView, @NonNull KfTextView addressToDotView,
            @NonNull KfTextView addressToView, @NonNull LinearLayout flHeader,
            @NonNull OrderSelectorGrabButton grabBtn, @NonNull LinearLayout infoLayout,
            @NonNull AutoFitNetImageView orderTypeTagView, @NonNull NetImageView orderTypeTipsIcon,
            @NonNull BroadOrderTagFlowLayout viewTagflowLayout) {
        this.rootView = rootView;
        this.addressFromDotView = addressFromDotView;
        this.addressFromView = addressFromView;
        this.addressToDotView = addressToDotView;
        this.addressToView = addressToView;
        this.flHeader = flHeader;
        this.grabBtn = grabBtn;
        this.infoLayout = infoLayout;
        this.orderTypeTagView = orderTypeTagView;
        this.orderTypeTipsIcon = orderTypeTipsIcon;
        this.viewTagflowLayout = viewTagflowLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates a detached card with no parent layout parameters; the caller is responsible for
        // adding it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches directly; addView below does it when asked, so parent must be
        // non-null if attachToParent is true. A non-null parent still supplies layout parameters.
        View root = inflater.inflate(R.layout.hh_orderselector_layout_instant_order_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderCardBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Stops at the first null. If only orderTypeTipsIcon is missing, eight lookups succeed,
        // the ninth breaks out with id set to R.id.orderTypeTipsIcon, and view_tagflow_layout is
        // never searched.
        missingId: {
            id = R.id.addressFromDotView;
            KfTextView addressFromDotView = ViewBindings.findChildViewById(rootView, id);
            if (addressFromDotView == null) {
                break missingId;
            }

            id = R.id.addressFromView;
            KfTextView addressFromView = ViewBindings.findChildViewById(rootView, id);
            if (addressFromView == null) {
                break missingId;
            }

            id = R.id.addressToDotView;
            KfTextView addressToDotView = ViewBindings.findChildViewById(rootView, id);
            if (addressToDotView == null) {
                break missingId;
            }

            id = R.id.addressToView;
            KfTextView addressToView = ViewBindings.findChildViewById(rootView, id);
            if (addressToView == null) {
                break missingId;
            }

            // The id is fl_header while the field is flHeader; renaming the id in the layout
            // requires changing this line as well.
            id = R.id.fl_header;
            LinearLayout flHeader = ViewBindings.findChildViewById(rootView, id);
            if (flHeader == null) {
                break missingId;
            }

            id = R.id.grabBtn;
            // The grab button is required like every other child, so a card layout without it
            // cannot be bound.
            OrderSelectorGrabButton grabBtn = ViewBindings.findChildViewById(rootView, id);
            if (grabBtn == null) {
                break missingId;
            }

            id = R.id.infoLayout;
            LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.orderTypeTagView;
            AutoFitNetImageView orderTypeTagView = ViewBindings.findChildViewById(rootView, id);
            if (orderTypeTagView == null) {
                break missingId;
            }

            id = R.id.orderTypeTipsIcon;
            NetImageView orderTypeTipsIcon = ViewBindings.findChildViewById(rootView, id);
            if (orderTypeTipsIcon == null) {
                break missingId;
            }

            id = R.id.view_tagflow_layout;
            BroadOrderTagFlowLayout viewTagflowLayout = ViewBindings.findChildViewById(rootView, id);
            if (viewTagflowLayout == null) {
                break missingId;
            }

            // The card's root must be a FrameLayout, or this cast throws ClassCastException.
            return new OrderCardBinding((FrameLayout) rootView, addressFromDotView, addressFromView,
                    addressToDotView, addressToView, flHeader, grabBtn, infoLayout, orderTypeTagView,
                    orderTypeTipsIcon, viewTagflowLayout);
        }
        // Reached only after a break; id still holds the failed lookup, and its resource name goes
        // into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
