/*
 * Inflates or wraps a small LinearLayout that holds one image view and one text view, and exposes
 * both as typed fields. Both inflate overloads finish in bind. bind looks up the image before the
 * text, so when both are absent the exception names the image's ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.peltelin.driver.R;

public final class OrderFlowFreeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView orderFlowFreeIv;

    @NonNull
    public final TextView orderFlowFreeTv;

    public OrderFlowFreeBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView orderFlowFreeIv, @NonNull TextView orderFlowFreeTv) {
        this.rootView = rootView;
        this.orderFlowFreeIv = orderFlowFreeIv;
        this.orderFlowFreeTv = orderFlowFreeTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static OrderFlowFreeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attach false, the inflater uses parent only for layout params. addView then attaches
     * the root when requested, and parent must be non-null in that case.
     */
    @NonNull
    public static OrderFlowFreeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.hh_main_order_flow_free_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static OrderFlowFreeBinding bind(@NonNull View rootView) {
        // Records the last ID searched for. A break out of the labeled block leaves it pointing at
        // the child that returned null.
        int id;
        missingId: {
            id = R.id.order_flow_free_iv;
            // The result type comes from the assignment, so a child with this ID but a different
            // class fails with ClassCastException rather than a null.
            ImageView orderFlowFreeIv = ViewBindings.findChildViewById(rootView, id);
            if (orderFlowFreeIv == null) {
                break missingId;
            }

            id = R.id.order_flow_free_tv;
            TextView orderFlowFreeTv = ViewBindings.findChildViewById(rootView, id);
            if (orderFlowFreeTv == null) {
                break missingId;
            }

            // Runs only when both lookups succeed. The root must be a LinearLayout or this cast
            // throws.
            return new OrderFlowFreeBinding((LinearLayout) rootView, orderFlowFreeIv,
                    orderFlowFreeTv);
        }
        // For example, if the image is found but order_flow_free_tv is not, the message ends with
        // a name of the form package:id/order_flow_free_tv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
