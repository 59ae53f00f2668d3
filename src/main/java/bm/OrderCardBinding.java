/*
 * Binds the order card item layout, whose root is a LinearLayout, to typed references for its grab
 * button, header, address rows, order type tag views and price tag flow. Both inflate overloads
 * inflate the card and hand it to bind. Bind resolves eleven children in order and throws, naming
 * the first id it cannot find. One field, llCyOrderCard, is not looked up at all but aliases the
 * root, so it and rootView refer to the same object.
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
import com.didi.sdk.tools.widgets.AutoFitNetImageView;
import com.didi.sdk.tools.widgets.KfTextView;
import com.didi.sdk.tools.widgets.NetImageView;
import com.didi.sdk.tools.widgets.tag.broadorder.BroadOrderTagFlowLayout;

public final class OrderCardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final KfTextView btGrab;

    @NonNull
    public final LinearLayout flHeader;

    @NonNull
    public final View line;

    @NonNull
    public final LinearLayout llCardInfo;

    /**
     * The same instance as rootView, so changes made through either field affect the one card
     * container.
     */
    @NonNull
    public final LinearLayout llCyOrderCard;

    @NonNull
    public final AutoFitNetImageView orderTypeTagView;

    @NonNull
    public final NetImageView orderTypeTipsIcon;

    @NonNull
    public final BroadOrderTagFlowLayout tflPriceTagFlow;

    @NonNull
    public final KfTextView tvAddressFrom;

    @NonNull
    public final KfTextView tvAddressFromDot;

    @NonNull
    public final KfTextView tvAddressTo;

    @NonNull
    public final KfTextView tvAddressToDot;

    /**
     * Takes views that bind has already resolved and checks none of them. Bind passes the root as
     * both rootView and llCyOrderCard, which is what keeps the two fields aliased.
     */
    public OrderCardBinding(@NonNull LinearLayout rootView, @NonNull KfTextView btGrab,
                            @NonNull LinearLayout flHeader, @NonNull View line,
                            @NonNull LinearLayout llCardInfo, @NonNull LinearLayout llCyOrderCard,
                            @NonNull AutoFitNetImageView orderTypeTagView,
                            @NonNull NetImageView orderTypeTipsIcon,
                            @NonNull BroadOrderTagFlowLayout tflPriceTagFlow,
                            @NonNull KfTextView tvAddressFrom, @NonNull KfTextView tvAddressFromDot,
                            @NonNull KfTextView tvAddressTo, @NonNull KfTextView tvAddressToDot) {
        this.rootView = rootView;
        this.btGrab = btGrab;
        this.flHeader = flHeader;
        this.line = line;
        this.llCardInfo = llCardInfo;
        this.llCyOrderCard = llCyOrderCard;
        this.orderTypeTagView = orderTypeTagView;
        this.orderTypeTipsIcon = orderTypeTipsIcon;
        this.tflPriceTagFlow = tflPriceTagFlow;
        this.tvAddressFrom = tvAddressFrom;
        this.tvAddressFromDot = tvAddressFromDot;
        this.tvAddressTo = tvAddressTo;
        this.tvAddressToDot = tvAddressToDot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static OrderCardBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the parent, when given, only supplies layout parameters. Attaching is
        // done below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.hh_state_detection_item_item_common_cyboarg_order_card_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderCardBinding bind(@NonNull View rootView) {
        // Each lookup stores its id first so a missing view can be reported by name.
        int id;
        // Each failed lookup breaks out of this block to the shared error path below, and the
        // order of lookups decides which id gets reported. For example, if tv_address_from is
        // absent, the seven views before it resolve, id is left as R.id.tv_address_from, and the
        // remaining dot and destination ids are not checked.
        missingId: {
            id = R.id.bt_grab;
            KfTextView btGrab = ViewBindings.findChildViewById(rootView, id);
            if (btGrab == null) {
                break missingId;
            }

            id = R.id.fl_header;
            LinearLayout flHeader = ViewBindings.findChildViewById(rootView, id);
            if (flHeader == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.ll_card_info;
            LinearLayout llCardInfo = ViewBindings.findChildViewById(rootView, id);
            if (llCardInfo == null) {
                break missingId;
            }

            // The card container is the root view itself.
            LinearLayout llCyOrderCard = (LinearLayout) rootView;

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

            id = R.id.tfl_price_tag_flow;
            BroadOrderTagFlowLayout tflPriceTagFlow = ViewBindings.findChildViewById(rootView, id);
            if (tflPriceTagFlow == null) {
                break missingId;
            }

            id = R.id.tv_address_from;
            KfTextView tvAddressFrom = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressFrom == null) {
                break missingId;
            }

            id = R.id.tv_address_from_dot;
            KfTextView tvAddressFromDot = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressFromDot == null) {
                break missingId;
            }

            id = R.id.tv_address_to;
            KfTextView tvAddressTo = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressTo == null) {
                break missingId;
            }

            id = R.id.tv_address_to_dot;
            KfTextView tvAddressToDot = ViewBindings.findChildViewById(rootView, id);
            if (tvAddressToDot == null) {
                break missingId;
            }

            // This cast cannot fail here, because the same root was already cast to LinearLayout
            // for llCyOrderCard. That earlier cast throws the ClassCastException first for any
            // other root type.
            return new OrderCardBinding((LinearLayout) rootView, btGrab, flHeader, line, llCardInfo,
                    llCyOrderCard, orderTypeTagView, orderTypeTipsIcon, tflPriceTagFlow, tvAddressFrom,
                    tvAddressFromDot, tvAddressTo, tvAddressToDot);
        }
        // Reached only through a break, with id still holding the failing lookup. getResourceName
        // yields package:type/name, so the exception names the missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
